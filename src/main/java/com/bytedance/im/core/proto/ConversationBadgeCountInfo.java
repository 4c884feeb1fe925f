/*
 * Holds one conversation's badge count as an immutable Wire protobuf message and converts it to
 * and from its wire form. The private adapter decodes by filling a Builder tag by tag and then
 * building the message. newBuilder copies a message back into a Builder so that a changed copy can
 * be built. Fields with tags other than 1 to 3 are kept as unknown fields and written back after
 * the known ones.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * One conversation's badge count in a pull's answer (MessagePerUserInboxResponse.conversation_badge_count):
 * the conversation, its unread count and that count's version (the receive buffer reads them); other fields
 * are kept as they came and re-encoded unchanged.
 */
public final class ConversationBadgeCountInfo extends Message<ConversationBadgeCountInfo, ConversationBadgeCountInfo.Builder> {
  /**
   * A single shared codec that the constructors hand to the Message base, so encoding or decoding
   * any instance goes through this object.
   */
  public static final ProtoAdapter<ConversationBadgeCountInfo> ADAPTER = new ProtoAdapter_ConversationBadgeCountInfo();

  private static final long serialVersionUID = 0L;

  public final String conv_id;

  public final Integer badge_count_v2;

  public final Long badge_version;

  /**
   * Builds a message with all three known fields null, so encoding it writes only the given
   * unknown bytes.
   */
  public ConversationBadgeCountInfo(ByteString unknownFields) {
    this(null, null, null, unknownFields);
  }

  public ConversationBadgeCountInfo(String conv_id, Integer badge_count_v2, Long badge_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conv_id = conv_id;
    this.badge_count_v2 = badge_count_v2;
    this.badge_version = badge_version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conv_id = conv_id;
    builder.badge_count_v2 = badge_count_v2;
    builder.badge_version = badge_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Unknown fields count too: two messages with the same conv_id, count and version are not
    // equal if their unrecognised bytes differ.
    return other == this || other instanceof ConversationBadgeCountInfo
        && unknownFields().equals(((ConversationBadgeCountInfo) other).unknownFields())
        && java.util.Objects.equals(conv_id, ((ConversationBadgeCountInfo) other).conv_id)
        && java.util.Objects.equals(badge_count_v2, ((ConversationBadgeCountInfo) other).badge_count_v2)
        && java.util.Objects.equals(badge_version, ((ConversationBadgeCountInfo) other).badge_version);
  }

  @Override
  public int hashCode() {
    // Computed afresh on each call rather than cached, from the same four values that equals
    // compares, so equal messages hash alike.
    return java.util.Objects.hash(unknownFields(), conv_id, badge_count_v2, badge_version);
  }

  public static final class Builder extends Message.Builder<ConversationBadgeCountInfo, Builder> {
    public String conv_id;

    public Integer badge_count_v2;

    public Long badge_version;

    public Builder conv_id(String conv_id) {
      this.conv_id = conv_id;
      return this;
    }

    public Builder badge_count_v2(Integer badge_count_v2) {
      this.badge_count_v2 = badge_count_v2;
      return this;
    }

    public Builder badge_version(Long badge_version) {
      this.badge_version = badge_version;
      return this;
    }

    @Override
    public ConversationBadgeCountInfo build() {
      return new ConversationBadgeCountInfo(conv_id, badge_count_v2, badge_version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationBadgeCountInfo extends ProtoAdapter<ConversationBadgeCountInfo> {
    ProtoAdapter_ConversationBadgeCountInfo() {
      // LENGTH_DELIMITED because a nested message of this type is written as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, ConversationBadgeCountInfo.class);
    }

    @Override
    public int encodedSize(ConversationBadgeCountInfo value) {
      // Each null field adds 0 because Wire skips nulls; for example, conv_id "abc" alone costs 1
      // key byte, 1 length byte and 3 bytes, which is 5.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conv_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.badge_count_v2)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.badge_version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationBadgeCountInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conv_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.badge_count_v2);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.badge_version);
      // Unknown fields are appended after tags 1 to 3, so their original position among the known
      // fields is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationBadgeCountInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; if a tag repeats, the later value
      // overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conv_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.badge_count_v2(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.badge_version(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The raw adapter reads the value by its wire type alone, so an unrecognised field is
            // kept and re-encoded without knowing its meaning.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ConversationBadgeCountInfo redact(ConversationBadgeCountInfo value) {
      // Only unknown fields are dropped; conv_id, count and version come through unchanged.
      return value.newBuilder().clearUnknownFields().build();
    }
  }
}
