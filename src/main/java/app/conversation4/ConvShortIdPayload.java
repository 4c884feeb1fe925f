/*
 * Immutable Wire protobuf message carrying one optional 64-bit conversation short id as field 1,
 * with a Gson name that matches the proto field name. The nested adapter converts it to and from
 * protobuf bytes. Encode writes field 1 and then any unknown fields kept from an earlier decode,
 * and encodedSize must predict exactly those bytes. Decode fills the nested builder tag by tag
 * before building. newBuilder turns an instance back into a builder for edits, and redact returns
 * a copy without the unknown fields.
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

public final class ConvShortIdPayload extends Message<ConvShortIdPayload, ConvShortIdPayload.FirstMessageEntityBuilder> {
   public static final ProtoAdapter<ConvShortIdPayload> ADAPTER = new ConvShortIdPayload.FirstMessageEntityAdapter();
   private static final long serialVersionUID = 0L;
   /**
    * Neither decode nor build applies this constant, so an absent field 1 leaves
    * conversation_short_id null.
    */
   public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
   )
   @SerializedName("conversation_short_id")
   public final Long conversation_short_id;

   public ConvShortIdPayload(Long conversation_short_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.conversation_short_id = conversation_short_id;
   }

   @Override
   public ConvShortIdPayload.FirstMessageEntityBuilder newBuilder() {
      ConvShortIdPayload.FirstMessageEntityBuilder builder = new ConvShortIdPayload.FirstMessageEntityBuilder();
      // Null when field 1 was absent; Wire's INT64 adapter then writes nothing for it and counts
      // zero bytes for it.
      builder.conversationShortId = this.conversation_short_id;
      // Carrying the unknown fields over means a message rebuilt from this builder still
      // re-encodes fields this class does not declare.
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

      // Whenever a field was appended, the buffer starts with ", ", so replacing its first two
      // characters swaps that separator for the prefix: id 7 gives
      // "FirstMessageEntity{conversation_short_id=7}". With a null id the buffer is empty, replace
      // clamps its end to length 0, and the result is "FirstMessageEntity{}".
      return builder.replace(0, 2, "FirstMessageEntity{").append('}').toString();
   }

   private static final class FirstMessageEntityAdapter extends ProtoAdapter<ConvShortIdPayload> {
      public FirstMessageEntityAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, ConvShortIdPayload.class);
      }

      @Override
      public int encodedSize(ConvShortIdPayload value) {
         // For id 300 this is one key byte (tag 1, varint type) plus two varint bytes, so 3, plus
         // the raw length of the retained unknown fields. It has to agree byte for byte with
         // encode.
         return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ConvShortIdPayload value) throws IOException {
         ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public ConvShortIdPayload decode(ProtoReader reader) throws IOException {
         ConvShortIdPayload.FirstMessageEntityBuilder builder = new ConvShortIdPayload.FirstMessageEntityBuilder();
         long token = reader.beginMessage();

         while (true) {
            int tag = reader.nextTag();
            // nextTag returns -1 once the reader reaches the end of this message, and
            // endMessage(token) must then close the scope that beginMessage opened.
            if (tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch (tag) {
               case 1:
                  // If tag 1 repeats in the input, each read overwrites the previous one, so the
                  // last value wins.
                  builder.setConversationShortId(ProtoAdapter.INT64.decode(reader));
                  break;
               default:
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  // An undeclared tag is decoded raw according to its wire encoding and stored on
                  // the builder, so it survives a decode and re-encode round trip.
                  Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                  builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }

      @Override
      public ConvShortIdPayload redact(ConvShortIdPayload value) {
         ConvShortIdPayload.FirstMessageEntityBuilder builder = value.newBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class FirstMessageEntityBuilder extends Message.Builder<ConvShortIdPayload, ConvShortIdPayload.FirstMessageEntityBuilder> {
      public Long conversationShortId;

      public ConvShortIdPayload.FirstMessageEntityBuilder setConversationShortId(Long conversationShortId) {
         this.conversationShortId = conversationShortId;
         return this;
      }

      @Override
      public ConvShortIdPayload build() {
         return new ConvShortIdPayload(this.conversationShortId, super.buildUnknownFields());
      }
   }
}
