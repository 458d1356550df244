package unnamed;

import java.nio.ByteBuffer;

public final class MessageChannel {
   public final BinaryMessenger messenger;
   public final String name;
   public final MessageCodecHolder codec;

   public MessageChannel(BinaryMessenger messenger, String name, MessageCodecHolder codec) {
      this.messenger = messenger;
      this.name = name;
      this.codec = codec;
   }

   public MessageChannel(BinaryMessenger messenger, String name) {
      this(messenger, name, DefaultCodec.INSTANCE);
   }

   public final void invokeMethod(String method, Object args, MessageReply callback) {
      // Note the argument order: args comes before method.
      FieldLookup call = new FieldLookup(args, method);
      ByteBuffer message = this.codec.encode(call);
      // A null callback sends with no reply handler attached.
      ReplyHandler replyHandler = callback == null ? null : new ReplyHandler(1, this, callback);

      this.messenger.send(this.name, message, replyHandler);
   }

   public final void setMessageHandler(MessageHandler handler) {
      // A null handler is passed to the messenger as null instead of being wrapped in a
      // HandlerTask.
      HandlerTask task = handler == null ? null : new HandlerTask(20, this, handler);

      this.messenger.setHandler(this.name, task);
   }
}
