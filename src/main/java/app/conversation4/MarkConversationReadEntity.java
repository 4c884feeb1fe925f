/*
 * Immutable Wire protobuf message pairing an optional 64-bit conversation short id (field 1) with
 * an optional 64-bit user id (field 2), both named for Gson. The nested adapter encodes field 1,
 * then field 2, then the retained unknown fields, and encodedSize totals the same parts. Decode
 * reads tags until the message ends, routing the two known ones into the builder setters and
 * keeping the rest. newBuilder copies an instance into a builder, and redact rebuilds it without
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

public final class MarkConversationReadEntity extends Message<MarkConversationReadEntity, MarkConversationReadEntity.MarkConversationReadEntityBuilder> {
   public static final ProtoAdapter<MarkConversationReadEntity> ADAPTER = new MarkConversationReadEntity.MarkConversationReadEntityAdapter();
   private static final long serialVersionUID = 0L;
   /**
    * Neither default is applied by decode; a missing tag leaves its field null.
    */
   public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;
   public static final Long DEFAULT_USER_ID = 0L;
   /**
    * Both fields use INT64 varints: values from 0 to 127 take one byte, and negatives take ten.
    */
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
   )
   @SerializedName("conversation_short_id")
   public final Long conversation_short_id;
   @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
   )
   @SerializedName("user_id")
   public final Long user_id;

   /**
    * Fields are stored as given, so nulls are allowed and mean that the field is absent.
    */
   public MarkConversationReadEntity(Long conversation_short_id, Long user_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.conversation_short_id = conversation_short_id;
      this.user_id = user_id;
   }

   @Override
   public MarkConversationReadEntity.MarkConversationReadEntityBuilder newBuilder() {
      MarkConversationReadEntity.MarkConversationReadEntityBuilder builder = new MarkConversationReadEntity.MarkConversationReadEntityBuilder();
      builder.conversationShortId = this.conversation_short_id;
      builder.userId = this.user_id;
      // Unknown fields are carried over so that an edited copy still re-encodes them.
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

      if (this.user_id != null) {
         builder.append(", user_id=");
         builder.append(this.user_id);
      }

      // The first ", " separator becomes the label. Short id 4 and user id 9 print
      // "MarkConversationReadEntity{conversation_short_id=4, user_id=9}", and a user id alone
      // prints "MarkConversationReadEntity{user_id=9}".
      return builder.replace(0, 2, "MarkConversationReadEntity{").append('}').toString();
   }

   private static final class MarkConversationReadEntityAdapter extends ProtoAdapter<MarkConversationReadEntity> {
      public MarkConversationReadEntityAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, MarkConversationReadEntity.class);
      }

      @Override
      public int encodedSize(MarkConversationReadEntity value) {
         // For short id 4 and user id 300: field 1 costs 2 bytes, field 2 costs key byte 16 plus
         // two varint bytes (3), so 5 plus unknown bytes. A null field contributes 0.
         return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id)
            + ProtoAdapter.INT64.encodedSizeWithTag(2, value.user_id)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, MarkConversationReadEntity value) throws IOException {
         // The write order of tag 1, tag 2 and then unknown bytes must match the sum in
         // encodedSize.
         ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
         ProtoAdapter.INT64.encodeWithTag(writer, 2, value.user_id);
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public MarkConversationReadEntity decode(ProtoReader reader) throws IOException {
         MarkConversationReadEntity.MarkConversationReadEntityBuilder builder = new MarkConversationReadEntity.MarkConversationReadEntityBuilder();
         long token = reader.beginMessage();

         while (true) {
            // -1 signals the end of this message. Only then is the scope closed with endMessage
            // and the builder built.
            int tag = reader.nextTag();
            if (tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch (tag) {
               case 1:
                  // The fields may arrive in either order; if a tag repeats, the later value
                  // replaces the earlier one.
                  builder.setConversationShortId(ProtoAdapter.INT64.decode(reader));
                  break;
               case 2:
                  builder.setUserId(ProtoAdapter.INT64.decode(reader));
                  break;
               default:
                  // Unrecognised tags are decoded raw by their wire encoding and kept, so they can
                  // be written back unchanged.
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                  builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }

      @Override
      public MarkConversationReadEntity redact(MarkConversationReadEntity value) {
         MarkConversationReadEntity.MarkConversationReadEntityBuilder builder = value.newBuilder();
         // Both ids are kept; only unknown fields are cleared.
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class MarkConversationReadEntityBuilder extends Message.Builder<MarkConversationReadEntity, MarkConversationReadEntity.MarkConversationReadEntityBuilder> {
      public Long conversationShortId;
      public Long userId;

      public MarkConversationReadEntity.MarkConversationReadEntityBuilder setConversationShortId(Long conversationShortId) {
         this.conversationShortId = conversationShortId;
         return this;
      }

      public MarkConversationReadEntity.MarkConversationReadEntityBuilder setUserId(Long userId) {
         this.userId = userId;
         return this;
      }

      @Override
      public MarkConversationReadEntity build() {
         // Fields never set on the builder become null on the message.
         return new MarkConversationReadEntity(this.conversationShortId, this.userId, super.buildUnknownFields());
      }
   }
}
