/*
 * Immutable Wire protobuf message holding one optional 32-bit read badge count as field 1, named
 * read_badge_count for Gson. The nested adapter encodes the count and then any retained unknown
 * fields, encodedSize predicts those bytes, and decode collects tags into the nested builder until
 * the message ends. newBuilder and redact each produce a builder copy, and redact drops the
 * unknown fields before rebuilding.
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

public final class ReadBadgePayload extends Message<ReadBadgePayload, ReadBadgePayload.DeleteMessageValueBuilder> {
   public static final ProtoAdapter<ReadBadgePayload> ADAPTER = new ReadBadgePayload.DeleteMessageValueAdapter();
   private static final long serialVersionUID = 0L;
   /**
    * Decode does not use this default; an absent tag 1 gives a null count.
    */
   public static final Integer DEFAULT_READ_BADGE_COUNT = 0;
   /**
    * INT32 under tag 1: non-negative counts take one to five varint bytes, negative ones are
    * sign-extended to ten, and a null count is not written.
    */
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
   )
   @SerializedName("read_badge_count")
   public final Integer read_badge_count;

   public ReadBadgePayload(Integer read_badge_count, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.read_badge_count = read_badge_count;
   }

   @Override
   public ReadBadgePayload.DeleteMessageValueBuilder newBuilder() {
      ReadBadgePayload.DeleteMessageValueBuilder builder = new ReadBadgePayload.DeleteMessageValueBuilder();
      builder.readBadgeCount = this.read_badge_count;
      // Copies the unknown fields so that an edited and rebuilt copy keeps them.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.read_badge_count != null) {
         builder.append(", read_badge_count=");
         builder.append(this.read_badge_count);
      }

      // The leading ", " becomes the label: a count of 5 prints
      // "DeleteMessageValue{read_badge_count=5}", and a null count prints "DeleteMessageValue{}".
      return builder.replace(0, 2, "DeleteMessageValue{").append('}').toString();
   }

   private static final class DeleteMessageValueAdapter extends ProtoAdapter<ReadBadgePayload> {
      public DeleteMessageValueAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, ReadBadgePayload.class);
      }

      @Override
      public int encodedSize(ReadBadgePayload value) {
         // A count of 5 costs one key byte plus one varint byte, so 2; a count of -1 costs 1 + 10
         // = 11, plus the unknown bytes.
         return ProtoAdapter.INT32.encodedSizeWithTag(1, value.read_badge_count) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ReadBadgePayload value) throws IOException {
         ProtoAdapter.INT32.encodeWithTag(writer, 1, value.read_badge_count);
         // Writing unknown bytes after field 1 keeps the output consistent with encodedSize.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public ReadBadgePayload decode(ProtoReader reader) throws IOException {
         ReadBadgePayload.DeleteMessageValueBuilder builder = new ReadBadgePayload.DeleteMessageValueBuilder();
         long token = reader.beginMessage();

         while (true) {
            int tag = reader.nextTag();
            // -1 marks the end of this message; the scope is closed before building.
            if (tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch (tag) {
               case 1:
                  // A repeated tag 1 overwrites the earlier count, so the last value wins.
                  builder.setReadBadgeCount(ProtoAdapter.INT32.decode(reader));
                  break;
               default:
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  // Undeclared tags are decoded raw and kept so they survive re-encoding.
                  Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                  builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }

      @Override
      public ReadBadgePayload redact(ReadBadgePayload value) {
         ReadBadgePayload.DeleteMessageValueBuilder builder = value.newBuilder();
         // The count is preserved, and only unknown fields are removed.
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class DeleteMessageValueBuilder extends Message.Builder<ReadBadgePayload, ReadBadgePayload.DeleteMessageValueBuilder> {
      public Integer readBadgeCount;

      public ReadBadgePayload.DeleteMessageValueBuilder setReadBadgeCount(Integer readBadgeCount) {
         this.readBadgeCount = readBadgeCount;
         return this;
      }

      @Override
      public ReadBadgePayload build() {
         return new ReadBadgePayload(this.readBadgeCount, super.buildUnknownFields());
      }
   }
}
