/*
 * Provides fixed iterators over the coroutine service implementations for Android in place of a
 * ServiceLoader lookup. One iterator yields a single AndroidExceptionPreHandler and the other a
 * single AndroidDispatcherFactory.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class ServiceLoaders {
   public static Iterator exceptionHandlers() {
      try {
         List handlers = Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()});
         return handlers.iterator();
      } catch (Throwable e) {
         // A failure while building the handler is rethrown as ServiceConfigurationError, the
         // error type service loading reports, with the original kept as its cause.
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }

   public static Iterator mainDispatcherFactories() {
      try {
         List factories = Arrays.asList(new MainDispatcherFactory[]{new kotlinx.coroutines.android.AndroidDispatcherFactory()});
         return factories.iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }
}
