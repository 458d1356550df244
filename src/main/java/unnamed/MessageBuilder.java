/*
 * A builder bound to a LiteMessage delegate, which getDelegate exposes; clone returns copy() in
 * place of Object.clone.
 */
package unnamed;

public final class MessageBuilder extends LiteBuilder implements LiteMessageOrBuilder {
   @Override
   public final LiteMessage getDelegate() {
      return this.delegate;
   }

   @Override
   public final Object clone() {
      // Returns copy() instead of calling super.clone().
      return this.copy();
   }

   public MessageBuilder(LiteMessage delegate) {
      super(delegate);
   }
}
