/*
 * Extends the standard message codec with three custom tags for shared-preferences messages: an
 * enum written as its raw number, and two classes written as field lists. writeValue emits the tag
 * byte and then the payload, and readValueOfType matches the same tag read back as a signed byte,
 * so 129, 130 and 131 arrive as -127, -126 and -125.
 */
package io.flutter.plugins.sharedpreferences;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.StandardMessageCodec;

public abstract class MessagesPigeonCodec extends StandardMessageCodec {
   @Override
   public final Object readValueOfType(byte type, ByteBuffer buffer) {
      if (type == -127) {
         Long raw = (Long) this.readValue(buffer);
         // The raw long is narrowed to int before the enum lookup; a null payload gives null.
         return raw == null ? null : StringListLookupResultType.Companion.ofRaw((int) raw.longValue());
      } else if (type == -126) {
         Object value = this.readValue(buffer);
         List list = (value instanceof List ? (List) value : null);
         if (list == null) {
            return null;
         }
         // The list order must match the writer: the name first, then the flag, and a null flag
         // would throw when it is unboxed.
         String name = (String) list.get(0);
         boolean enabled = (Boolean) list.get(1);
         return new SharedPreferencesPigeonOptions(name, enabled);
      } else if (type == -125) {
         Object value = this.readValue(buffer);
         List list = (value instanceof List ? (List) value : null);
         if (list == null) {
            return null;
         }
         String result = (String) list.get(0);
         // The cast expects the second element to come back already decoded as the enum.
         StringListLookupResultType resultType = (StringListLookupResultType) list.get(1);
         return new StringListResult(result, resultType);
      } else {
         // Unknown tags fall through to the standard codec's types.
         return super.readValueOfType(type, buffer);
      }
   }

   @Override
   public final void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof StringListLookupResultType) {
         stream.write(129);
         this.writeValue(stream, (long)((StringListLookupResultType)value).getRaw());
      } else if (value instanceof SharedPreferencesPigeonOptions) {
         stream.write(130);
         this.writeValue(stream, ((SharedPreferencesPigeonOptions)value).toList());
      } else if (value instanceof StringListResult) {
         stream.write(131);
         this.writeValue(stream, ((StringListResult)value).toList());
      } else {
         super.writeValue(stream, value);
      }
   }
}
