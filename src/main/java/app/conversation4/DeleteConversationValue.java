/*
 * Immutable Wire protobuf message with two optional numbers: a 32-bit read badge count as field 1
 * and a 64-bit conversation minimum index as field 2, each also named for Gson. The nested adapter
 * encodes field 1, then field 2, then any retained unknown fields, and encodedSize sums those same
 * three parts. Decode accepts the fields in any order, keeps unknown tags, and builds only after
 * the message ends. newBuilder and redact both work on a builder copy of an instance.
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

public final class DeleteConversationValue extends Message<DeleteConversationValue, DeleteConversationValue.DeleteConversationValueBuilder> {
  public static final ProtoAdapter<DeleteConversationValue> ADAPTER =
      new DeleteConversationValue.DeleteConversationValueAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Decode and build leave absent fields null rather than using these two defaults.
   */
  public static final Integer DEFAULT_READ_BADGE_COUNT = 0;

  public static final Long DEFAULT_CONVERSATION_MIN_INDEX = 0L;

  /**
   * Field 1 uses protobuf INT32, which is sign-extended to 64 bits on the wire, so a negative
   * count takes ten varint bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @SerializedName("read_badge_count")
  public final Integer read_badge_count;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @SerializedName("conversation_min_index")
  public final Long conversation_min_index;

  /**
   * Either number may be null, meaning that field is not present when encoded.
   */
  public DeleteConversationValue(Integer read_badge_count, Long conversation_min_index,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.read_badge_count = read_badge_count;
    this.conversation_min_index = conversation_min_index;
  }

  @Override
  public DeleteConversationValue.DeleteConversationValueBuilder newBuilder() {
    DeleteConversationValue.DeleteConversationValueBuilder builder = new DeleteConversationValue.DeleteConversationValueBuilder();
    builder.readBadgeCount = read_badge_count;
    builder.conversationMinIndex = conversation_min_index;
    // Copies unknown fields as well, so rebuilding after a change keeps undeclared data.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (read_badge_count != null) builder.append(", read_badge_count=").append(read_badge_count);
    if (conversation_min_index != null) builder.append(", conversation_min_index=").append(conversation_min_index);
    // Each present field adds ", name=value", and replace turns the first separator into the
    // label. With only the index set to 9, the result is
    // "DeleteConversationValue{conversation_min_index=9}"; with both null, it is
    // "DeleteConversationValue{}".
    return builder.replace(0, 2, "DeleteConversationValue{").append('}').toString();
  }

  private static final class DeleteConversationValueAdapter extends ProtoAdapter<DeleteConversationValue> {
    public DeleteConversationValueAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, DeleteConversationValue.class);
    }

    @Override
    public int encodedSize(DeleteConversationValue value) {
      // For a count of 3 and an index of 1000: field 1 costs a key byte plus one varint byte (2),
      // field 2 costs key byte 16 plus two varint bytes (3), totalling 5 plus unknown bytes. A
      // null field adds 0.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.read_badge_count)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_min_index)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeleteConversationValue value) throws IOException {
      // The fixed order of field 1, field 2 and then unknown bytes has to stay in step with
      // encodedSize.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.read_badge_count);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_min_index);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeleteConversationValue decode(ProtoReader reader) throws IOException {
      DeleteConversationValue.DeleteConversationValueBuilder builder = new DeleteConversationValue.DeleteConversationValueBuilder();
      long token = reader.beginMessage();
      // The loop condition reads the next tag and ends on -1, the end of this message. Tags may
      // arrive in any order, and a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setReadBadgeCount(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setConversationMinIndex(ProtoAdapter.INT64.decode(reader)); break;
          // Undeclared tags are decoded raw by their wire encoding and stored, so they survive a
          // re-encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must run after the loop so that the reader leaves this message's scope before the result
      // is returned.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DeleteConversationValue redact(DeleteConversationValue value) {
      DeleteConversationValue.DeleteConversationValueBuilder builder = value.newBuilder();
      // Keeps both numbers and discards only the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class DeleteConversationValueBuilder extends Message.Builder<DeleteConversationValue, DeleteConversationValueBuilder> {
    public Integer readBadgeCount;

    public Long conversationMinIndex;

    public DeleteConversationValue.DeleteConversationValueBuilder setConversationMinIndex(Long conversationMinIndex) {
      this.conversationMinIndex = conversationMinIndex;
      return this;
    }

    public DeleteConversationValue.DeleteConversationValueBuilder setReadBadgeCount(Integer readBadgeCount) {
      this.readBadgeCount = readBadgeCount;
      return this;
    }

    @Override
    public DeleteConversationValue build() {
      // Unset builder fields become null fields on the message.
      return new DeleteConversationValue(readBadgeCount, conversationMinIndex,
          super.buildUnknownFields());
    }
  }
}
