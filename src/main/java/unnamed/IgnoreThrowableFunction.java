package unnamed;

import k.o.b.l;
import k.o.c.h_2;

// One-argument function that ignores the given throwable and returns null
public final class IgnoreThrowableFunction extends h_2 implements l {
   public static final IgnoreThrowableFunction ZERO_ARITY = new IgnoreThrowableFunction(0);
   public static final IgnoreThrowableFunction ONE_ARITY = new IgnoreThrowableFunction(1);
   public final int arity;

   public IgnoreThrowableFunction(int arity) {
      // The superclass always receives 1, whatever arity holds.
      super(1);
      this.arity = arity;
   }

   @Override
   public final Object e(Object throwable) {
      int variant = this.arity;
      // Both variants return null. Any other value throws NullPointerException.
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
