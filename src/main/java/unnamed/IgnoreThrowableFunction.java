/*
 * Supplies a Kotlin one-argument function that discards its throwable argument and returns null,
 * shared through two preallocated instances.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// One-argument function that ignores the given throwable and returns null
public final class IgnoreThrowableFunction extends Lambda implements Function1 {
   public static final IgnoreThrowableFunction ZERO_ARITY = new IgnoreThrowableFunction(0);
   public static final IgnoreThrowableFunction ONE_ARITY = new IgnoreThrowableFunction(1);
   public final int arity;

   public IgnoreThrowableFunction(int arity) {
      // Both instances report Kotlin lambda arity 1, whatever value the stored field holds.
      super(1);
      this.arity = arity;
   }

   @Override
   public final Object invoke(Object throwable) {
      int variant = this.arity;
      // Variants 0 and 1 behave the same; any other value throws a NullPointerException.
      if(variant != 0) {
         if(variant != 1) {
            throw null;
         } else {
            return null;
         }
      } else {
         return null;
      }
   }
}
