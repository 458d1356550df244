/*
 * Represents an array type whose element type is itself generic, for Gson's type handling.
 */
package unnamed;

import com.google.gson.internal.GsonTypes;
import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
   public final Type componentType;

   public GenericArrayTypeImpl(Type type) {
      Objects.requireNonNull(type);
      // Canonicalizing the component lets equals and hashCode agree with other GenericArrayType
      // implementations compared through GsonTypes.
      this.componentType = GsonTypes.canonicalize(type);
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof GenericArrayType && GsonTypes.equals(this, (GenericArrayType)other)) {
         return true;
      }

      return false;
   }

   @Override
   public final Type getGenericComponentType() {
      return this.componentType;
   }

   @Override
   public final int hashCode() {
      return this.componentType.hashCode();
   }

   @Override
   public final String toString() {
      // For a String component this prints java.lang.String[].
      return GsonTypes.typeToString(this.componentType) + "[]";
   }
}
