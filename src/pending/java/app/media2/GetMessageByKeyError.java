/*
 * Models a protobuf message pairing a message key with an integer status code, serialized through
 * Wire and mapped to JSON names by Gson annotations. The nested adapter reads fields by tag into
 * the builder and writes them back in tag order. The builder refuses to build unless both fields
 * are present. newBuilder copies an instance into a builder, which redact then uses to produce a
 * scrubbed copy.
 */
package app.media2;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import okio.ByteString;

public final class GetMessageByKeyError extends Message<GetMessageByKeyError, GetMessageByKeyError.GetMessageByKeyErrorBuilder> {
   /**
    * Created in the static block and handed to the superclass by the constructor, so every
    * instance serializes through it.
    */
   public static final ProtoAdapter<GetMessageByKeyError> ADAPTER;
   public static final Integer DEFAULT_STATUS_CODE = 0;
   private static final long serialVersionUID = 0L;
   @WireField(
      adapter = "com.bytedance.im.core.proto.MessageKey#ADAPTER",
      label = WireField.Label.REQUIRED,
      tag = 1
   )
   @SerializedName("key")
   public final MessageKey key;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 2
   )
   @SerializedName("status_code")
   public final Integer status_code;

   static {
      ADAPTER = new GetMessageByKeyError.GetMessageByKeyErrorAdapter();
   }

   /**
    * Unknown-field bytes are stored as given, so tags this class does not model survive a decode
    * and re-encode.
    */
   public GetMessageByKeyError(MessageKey key, Integer statusCode, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.key = key;
      this.status_code = statusCode;
   }

   public GetMessageByKeyError.GetMessageByKeyErrorBuilder newBuilder() {
      GetMessageByKeyError.GetMessageByKeyErrorBuilder builder = new GetMessageByKeyError.GetMessageByKeyErrorBuilder();
      builder.key = this.key;
      builder.statusCode = this.status_code;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   /**
    * Each part starts with ", " and the first two characters are then swapped for the prefix, so
    * key K and code 5 give "GetMessageByKeyError{key=K, status_code=5}".
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      StringBuilder part = builder.append(", key=");
      part.append(this.key);
      part = builder.append(", status_code=");
      part.append(this.status_code);
      builder.replace(0, 2, "GetMessageByKeyError{");
      builder.append('}');
      return builder.toString();
   }

   private static final class GetMessageByKeyErrorAdapter extends ProtoAdapter<GetMessageByKeyError> {
      public GetMessageByKeyErrorAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, GetMessageByKeyError.class);
      }

      /**
       * Loops until nextTag reports -1 at the end of the message. A repeated tag overwrites the
       * earlier value, and a missing tag 1 or 2 makes build() throw.
       */
      public GetMessageByKeyError decode(ProtoReader reader) throws IOException {
         GetMessageByKeyError.GetMessageByKeyErrorBuilder builder = new GetMessageByKeyError.GetMessageByKeyErrorBuilder();
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if (tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            if (tag != 1) {
               if (tag != 2) {
                  // Any other tag is read raw under its own wire encoding and kept, so re-encoding
                  // writes it back.
                  FieldEncoding encoding = reader.peekFieldEncoding();
                  builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
               } else {
                  builder.setStatusCode(ProtoAdapter.INT32.decode(reader));
               }
            } else {
               builder.setKey(MessageKey.ADAPTER.decode(reader));
            }
         }
      }

      /**
       * Unknown fields are appended after the known ones.
       */
      public void encode(ProtoWriter writer, GetMessageByKeyError value) throws IOException {
         MessageKey.ADAPTER.encodeWithTag(writer, 1, value.key);
         ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status_code);
         writer.writeBytes(value.unknownFields());
      }

      /**
       * Must match the bytes encode writes, field for field.
       */
      public int encodedSize(GetMessageByKeyError value) {
         return MessageKey.ADAPTER.encodedSizeWithTag(1, value.key) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.status_code) + value.unknownFields().size();
      }

      /**
       * Keeps status_code, passes the key through its adapter's redact and drops unknown fields.
       * The key needs no null check because build() already required it.
       */
      public GetMessageByKeyError redact(GetMessageByKeyError value) {
         GetMessageByKeyError.GetMessageByKeyErrorBuilder builder = value.newBuilder();
         builder.key = MessageKey.ADAPTER.redact(builder.key);
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class GetMessageByKeyErrorBuilder extends Builder<GetMessageByKeyError, GetMessageByKeyError.GetMessageByKeyErrorBuilder> {
      public MessageKey key;
      public Integer statusCode;

      /**
       * If either field is null, the thrown error names each missing one; for example, only
       * status_code unset reports status_code.
       */
      public GetMessageByKeyError build() {
         MessageKey key = this.key;
         if (key == null || this.statusCode == null) {
            throw Internal.missingRequiredFields(key, "key", this.statusCode, "status_code");
         }

         return new GetMessageByKeyError(this.key, this.statusCode, super.buildUnknownFields());
      }

      public GetMessageByKeyError.GetMessageByKeyErrorBuilder setKey(MessageKey key) {
         this.key = key;
         return this;
      }

      public GetMessageByKeyError.GetMessageByKeyErrorBuilder setStatusCode(Integer statusCode) {
         this.statusCode = statusCode;
         return this;
      }
   }
}
