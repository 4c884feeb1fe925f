/*
 * Immutable Wire protobuf message holding an optional conversation id string as field 1, named
 * conversation_id for Gson as well. Its nested adapter writes the string and then any unknown
 * fields, sizes those same bytes, and reads them back through the nested builder. Decode stops at
 * the end of the message and builds once. newBuilder copies an instance into a mutable builder,
 * and redact yields a copy without unknown fields.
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

public final class DeleteConversationEntity extends Message<DeleteConversationEntity, DeleteConversationEntity.DeleteConversationEntityBuilder> {
   public static final ProtoAdapter<DeleteConversationEntity> ADAPTER = new DeleteConversationEntity.DeleteConversationEntityAdapter();
   private static final long serialVersionUID = 0L;
   /**
    * Decode never applies this constant; when tag 1 is absent, conversation_id stays null.
    */
   public static final String DEFAULT_CONVERSATION_ID = "";
   /**
    * Tag 1 with Wire's STRING adapter: the text is written as UTF-8 bytes after a length prefix,
    * and a null value is omitted.
    */
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   @SerializedName("conversation_id")
   public final String conversation_id;

   public DeleteConversationEntity(String conversation_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      // The value is stored without any check, so a null or any string is accepted.
      this.conversation_id = conversation_id;
   }

   @Override
   public DeleteConversationEntity.DeleteConversationEntityBuilder newBuilder() {
      DeleteConversationEntity.DeleteConversationEntityBuilder builder = new DeleteConversationEntity.DeleteConversationEntityBuilder();
      builder.conversationId = this.conversation_id;
      // Unknown fields are copied so a message rebuilt after editing the id still round-trips
      // them.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.conversation_id != null) {
         builder.append(", conversation_id=");
         builder.append(this.conversation_id);
      }

      // The leading ", " from the append is replaced by the label: id "c1" prints
      // "DeleteConversationEntity{conversation_id=c1}". With a null id the result is
      // "DeleteConversationEntity{}".
      return builder.replace(0, 2, "DeleteConversationEntity{").append('}').toString();
   }

   private static final class DeleteConversationEntityAdapter extends ProtoAdapter<DeleteConversationEntity> {
      public DeleteConversationEntityAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, DeleteConversationEntity.class);
      }

      @Override
      public int encodedSize(DeleteConversationEntity value) {
         // The size counts UTF-8 bytes, not chars. "abc" costs one key byte (tag 1,
         // length-delimited) plus one length byte plus 3 data bytes, so 5, and "é" needs 2 data
         // bytes.
         return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, DeleteConversationEntity value) throws IOException {
         ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
         // Unknown fields are written after field 1, consistent with the total counted in
         // encodedSize.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public DeleteConversationEntity decode(ProtoReader reader) throws IOException {
         DeleteConversationEntity.DeleteConversationEntityBuilder builder = new DeleteConversationEntity.DeleteConversationEntityBuilder();
         long token = reader.beginMessage();

         while (true) {
            // -1 marks the end of this message's bytes. The loop returns only from that branch,
            // after endMessage closes the scope.
            int tag = reader.nextTag();
            if (tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch (tag) {
               case 1:
                  // A repeated tag 1 overwrites the earlier string, so the last occurrence wins.
                  builder.setConversationId(ProtoAdapter.STRING.decode(reader));
                  break;
               default:
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  // Unrecognised tags are read raw according to their wire encoding and kept, so
                  // they are written back out by encode.
                  Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                  builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }

      @Override
      public DeleteConversationEntity redact(DeleteConversationEntity value) {
         // Only unknown fields are removed; conversation_id passes through unchanged.
         DeleteConversationEntity.DeleteConversationEntityBuilder builder = value.newBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class DeleteConversationEntityBuilder extends Message.Builder<DeleteConversationEntity, DeleteConversationEntity.DeleteConversationEntityBuilder> {
      public String conversationId;

      public DeleteConversationEntity.DeleteConversationEntityBuilder setConversationId(String conversationId) {
         this.conversationId = conversationId;
         return this;
      }

      @Override
      public DeleteConversationEntity build() {
         // Fields still null on the builder stay null in the message.
         return new DeleteConversationEntity(this.conversationId, super.buildUnknownFields());
      }
   }
}
