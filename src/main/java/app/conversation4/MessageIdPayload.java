/*
 * Immutable Wire protobuf message carrying one optional 64-bit message id as field 1, named
 * message_id for Gson. The nested adapter writes the id and then any retained unknown fields,
 * sizes exactly those bytes, and decodes by filling the nested builder until the message ends.
 * newBuilder copies an instance into a builder for edits, and redact returns a copy without
 * unknown fields.
 */
package app.conversation4;

import com.google.gson.annotations.SerializedName;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

public final class MessageIdPayload extends Message<MessageIdPayload, MessageIdPayload.DeleteMessageEntityBuilder> {
   public static final ProtoAdapter<MessageIdPayload> ADAPTER = new MessageIdPayload.DeleteMessageEntityAdapter();
   private static final long serialVersionUID = 0L;
   /**
    * Decode never substitutes this value; without tag 1, message_id stays null.
    */
   public static final Long DEFAULT_MESSAGE_ID = 0L;
   /**
    * INT64 varint under tag 1; a null id is omitted from the output.
    */
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
   )
   @SerializedName("message_id")
   public final Long message_id;

   public MessageIdPayload(Long message_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.message_id = message_id;
   }

   @Override
   public MessageIdPayload.DeleteMessageEntityBuilder newBuilder() {
      MessageIdPayload.DeleteMessageEntityBuilder builder = new MessageIdPayload.DeleteMessageEntityBuilder();
      builder.messageId = this.message_id;
      // Unknown fields travel with the builder so a rebuilt copy re-encodes them.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.message_id != null) {
         builder.append(", message_id=");
         builder.append(this.message_id);
      }

      // Swaps the leading ", " for the label: id 42 prints "DeleteMessageEntity{message_id=42}",
      // and a null id prints "DeleteMessageEntity{}".
      return builder.replace(0, 2, "DeleteMessageEntity{").append('}').toString();
   }

   private static final class DeleteMessageEntityAdapter extends ProtoAdapter<MessageIdPayload> {
      public DeleteMessageEntityAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, MessageIdPayload.class);
      }

      @Override
      public int encodedSize(MessageIdPayload value) {
         // An id of 42 costs one key byte plus one varint byte, so 2; an id of 128 needs two
         // varint bytes, so 3, plus the unknown bytes.
         return ProtoAdapter.INT64.encodedSizeWithTag(1, value.message_id) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, MessageIdPayload value) throws IOException {
         ProtoAdapter.INT64.encodeWithTag(writer, 1, value.message_id);
         // Unknown bytes follow field 1, which is the same order that encodedSize assumes.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public MessageIdPayload decode(ProtoReader reader) throws IOException {
         MessageIdPayload.DeleteMessageEntityBuilder builder = new MessageIdPayload.DeleteMessageEntityBuilder();
         long token = reader.beginMessage();

         while (true) {
            int tag = reader.nextTag();
            // nextTag gives -1 at the end of this message. endMessage must close the scope before
            // the built result is returned.
            if (tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch (tag) {
               case 1:
                  // If tag 1 repeats, the last decoded value replaces earlier ones.
                  builder.setMessageId(ProtoAdapter.INT64.decode(reader));
                  break;
               default:
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  // Other tags are read raw by their wire encoding and preserved as unknown
                  // fields.
                  Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                  builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }

      @Override
      public MessageIdPayload redact(MessageIdPayload value) {
         MessageIdPayload.DeleteMessageEntityBuilder builder = value.newBuilder();
         // The message id is kept; only unknown fields are dropped.
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class DeleteMessageEntityBuilder extends Message.Builder<MessageIdPayload, MessageIdPayload.DeleteMessageEntityBuilder> {
      public Long messageId;

      public MessageIdPayload.DeleteMessageEntityBuilder setMessageId(Long messageId) {
         this.messageId = messageId;
         return this;
      }

      @Override
      public MessageIdPayload build() {
         return new MessageIdPayload(this.messageId, super.buildUnknownFields());
      }
   }
}
