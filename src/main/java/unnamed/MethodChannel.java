/*
 * Sends method calls over one named channel through a messenger and registers a handler for
 * incoming calls on that name, with payloads encoded by the channel's codec.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class MethodChannel {
   public final BinaryMessenger messenger;
   public final String name;
   public final MethodCodec codec;

   public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
      this.messenger = messenger;
      this.name = name;
      this.codec = codec;
   }

   /**
    * A channel built without a codec uses the shared StandardMethodCodec instance.
    */
   public MethodChannel(BinaryMessenger messenger, String name) {
      this(messenger, name, StandardMethodCodec.INSTANCE);
   }

   public final void invokeMethod(String method, Object args, MessageReply callback) {
      // MethodCall takes the arguments first and the method name second.
      MethodCall call = new MethodCall(args, method);
      ByteBuffer message = this.codec.encode(call);
      IncomingResultHandler replyHandler = callback == null ? null : new IncomingResultHandler(1, this, callback);

      this.messenger.send(this.name, message, replyHandler);
   }

   public final void setMethodCallHandler(MethodCallHandler handler) {
      // A null handler is passed to the messenger as null instead of being wrapped in a
      // IncomingMethodCallHandler.
      IncomingMethodCallHandler task = handler == null ? null : new IncomingMethodCallHandler(20, this, handler);

      this.messenger.setHandler(this.name, task);
   }
}
