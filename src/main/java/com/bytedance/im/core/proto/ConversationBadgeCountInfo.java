package com.bytedance.im.core.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * One conversation's badge count in a pull's answer (MessagePerUserInboxResponse.conversation_badge_count);
 * nothing reads its fields, so they are kept as they came and re-encoded unchanged.
 */
public final class ConversationBadgeCountInfo extends Message<ConversationBadgeCountInfo, ConversationBadgeCountInfo.Builder> {
  public static final ProtoAdapter<ConversationBadgeCountInfo> ADAPTER = new ProtoAdapter_ConversationBadgeCountInfo();

  private static final long serialVersionUID = 0L;

  public ConversationBadgeCountInfo(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    return other == this || other instanceof ConversationBadgeCountInfo
        && unknownFields().equals(((ConversationBadgeCountInfo) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  public static final class Builder extends Message.Builder<ConversationBadgeCountInfo, Builder> {
    @Override
    public ConversationBadgeCountInfo build() {
      return new ConversationBadgeCountInfo(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationBadgeCountInfo extends ProtoAdapter<ConversationBadgeCountInfo> {
    ProtoAdapter_ConversationBadgeCountInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationBadgeCountInfo.class);
    }

    @Override
    public int encodedSize(ConversationBadgeCountInfo value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationBadgeCountInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationBadgeCountInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ConversationBadgeCountInfo redact(ConversationBadgeCountInfo value) {
      return value.newBuilder().clearUnknownFields().build();
    }
  }
}
