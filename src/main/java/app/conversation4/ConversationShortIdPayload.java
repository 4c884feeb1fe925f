/*
 * Immutable Wire protobuf message whose only declared field is an optional 64-bit conversation
 * short id under tag 1, also named for Gson JSON mapping. The nested adapter is the single path
 * between instances and bytes. Its encode and encodedSize walk field 1 and then the retained
 * unknown fields in the same order. Its decode collects fields into the nested builder until the
 * message ends, and build then freezes them into a new instance. newBuilder and redact both go
 * through a builder copy of an existing instance.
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

public final class ConversationShortIdPayload extends Message<ConversationShortIdPayload, ConversationShortIdPayload.DissolveConversationEntityBuilder> {
   public static final ProtoAdapter<ConversationShortIdPayload> ADAPTER = new ConversationShortIdPayload.DissolveConversationEntityAdapter();
   private static final long serialVersionUID = 0L;
   /**
    * Decode does not fall back to this value; a message without tag 1 keeps a null id.
    */
   public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;
   /**
    * Binds this field to tag 1 and to Wire's INT64 adapter. A null value is skipped entirely when
    * encoding.
    */
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
   )
   @SerializedName("conversation_short_id")
   public final Long conversation_short_id;

   public ConversationShortIdPayload(Long conversation_short_id, ByteString unknownFields) {
      // The shared static ADAPTER is the first static field initialized, so it is already set
      // whenever an instance is constructed.
      super(ADAPTER, unknownFields);
      this.conversation_short_id = conversation_short_id;
   }

   @Override
   public ConversationShortIdPayload.DissolveConversationEntityBuilder newBuilder() {
      ConversationShortIdPayload.DissolveConversationEntityBuilder builder = new ConversationShortIdPayload.DissolveConversationEntityBuilder();
      builder.conversationShortId = this.conversation_short_id;
      // Copies unknown fields too, so editing only the id and rebuilding keeps any undeclared data
      // intact.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.conversation_short_id != null) {
         builder.append(", conversation_short_id=");
         builder.append(this.conversation_short_id);
      }

      // Drops the leading ", " and adds the label: id 12 prints
      // "DissolveConversationEntity{conversation_short_id=12}". A null id leaves an empty buffer,
      // giving "DissolveConversationEntity{}".
      return builder.replace(0, 2, "DissolveConversationEntity{").append('}').toString();
   }

   private static final class DissolveConversationEntityAdapter extends ProtoAdapter<ConversationShortIdPayload> {
      public DissolveConversationEntityAdapter() {
         // LENGTH_DELIMITED means that, when nested inside another message, this one is written as
         // a length prefix followed by its bytes.
         super(FieldEncoding.LENGTH_DELIMITED, ConversationShortIdPayload.class);
      }

      @Override
      public int encodedSize(ConversationShortIdPayload value) {
         // A negative id such as -1 is sign-extended to a ten-byte varint under protobuf INT64
         // rules, so the field alone costs 11 bytes, while 5 costs 2.
         return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ConversationShortIdPayload value) throws IOException {
         ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
         // Unknown fields go after field 1, which matches the order that encodedSize counts.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public ConversationShortIdPayload decode(ProtoReader reader) throws IOException {
         ConversationShortIdPayload.DissolveConversationEntityBuilder builder = new ConversationShortIdPayload.DissolveConversationEntityBuilder();
         long token = reader.beginMessage();

         while (true) {
            int tag = reader.nextTag();
            // Stopping on -1 and calling endMessage is required before returning, or the reader's
            // nested position would be left open.
            if (tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch (tag) {
               case 1:
                  builder.setConversationShortId(ProtoAdapter.INT64.decode(reader));
                  break;
               default:
                  // Any other tag is read raw by its encoding and kept as an unknown field, not
                  // dropped.
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                  builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }

      @Override
      public ConversationShortIdPayload redact(ConversationShortIdPayload value) {
         ConversationShortIdPayload.DissolveConversationEntityBuilder builder = value.newBuilder();
         // Redaction here only strips unknown fields; the id itself is kept as is.
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class DissolveConversationEntityBuilder extends Message.Builder<ConversationShortIdPayload, ConversationShortIdPayload.DissolveConversationEntityBuilder> {
      public Long conversationShortId;

      public ConversationShortIdPayload.DissolveConversationEntityBuilder setConversationShortId(Long conversationShortId) {
         this.conversationShortId = conversationShortId;
         return this;
      }

      @Override
      public ConversationShortIdPayload build() {
         return new ConversationShortIdPayload(this.conversationShortId, super.buildUnknownFields());
      }
   }
}
