package unnamed;

public final class ArrayWrapper extends ObjectWrapper implements Delegating {
   @Override
   public final Callback getDelegate() {
      return this.delegate;
   }

   @Override
   public final Object clone() {
      // Returns copy() instead of calling super.clone().
      return this.copy();
   }

   public ArrayWrapper(Callback delegate) {
      super(delegate);
   }
}
