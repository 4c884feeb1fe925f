/*
 * Holds the list of per-inbox pages that one combined pull returns, as an immutable Wire message
 * with a Builder to assemble it and a nested adapter that writes the list as repeated tag 1.
 * Decoding appends each tag-1 element in wire order and keeps any other tag as unknown bytes,
 * which encode writes back after the list.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * The answer of a combined pull (GET_MESSAGES_BY_USER_COMBO, MessagesPerUserComboRequestBody): one
 * page per inbox and cursor type asked, each naming its inbox_type and cursor_type.
 */
public final class MessagesPerUserComboResponseBody extends Message<MessagesPerUserComboResponseBody, MessagesPerUserComboResponseBody.Builder> {
  public static final ProtoAdapter<MessagesPerUserComboResponseBody> ADAPTER = new ProtoAdapter_MessagesPerUserComboResponseBody();

  private static final long serialVersionUID = 0L;

  public final List<MessagePerUserInboxResponse> responses;

  public MessagesPerUserComboResponseBody(List<MessagePerUserInboxResponse> responses, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The list is stored as an unmodifiable copy; a null list or a null element throws here
    // instead of being stored.
    this.responses = Internal.immutableCopyOf("responses", responses);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder a mutable copy, so appending to the builder's list doesn't change this
    // message.
    builder.responses = Internal.copyOf("responses", responses);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "MessagesPerUserComboResponseBody{responses=" + responses + "}";
  }

  public static final class Builder extends Message.Builder<MessagesPerUserComboResponseBody, Builder> {
    /**
     * Starts empty, so decode can append to it without any setter call.
     */
    public List<MessagePerUserInboxResponse> responses = Internal.newMutableList();

    public Builder responses(List<MessagePerUserInboxResponse> responses) {
      // Rejects null elements, then holds the caller's list by reference until build copies it.
      Internal.checkElementsNotNull(responses);
      this.responses = responses;
      return this;
    }

    @Override
    public MessagesPerUserComboResponseBody build() {
      return new MessagesPerUserComboResponseBody(responses, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MessagesPerUserComboResponseBody extends ProtoAdapter<MessagesPerUserComboResponseBody> {
    ProtoAdapter_MessagesPerUserComboResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, MessagesPerUserComboResponseBody.class);
    }

    @Override
    public int encodedSize(MessagesPerUserComboResponseBody value) {
      // Has to match encode exactly: the repeated elements' sizes with their tags, plus the kept
      // unknown bytes.
      return MessagePerUserInboxResponse.ADAPTER.asRepeated().encodedSizeWithTag(1, value.responses)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessagesPerUserComboResponseBody value) throws IOException {
      MessagePerUserInboxResponse.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.responses);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessagesPerUserComboResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        if (tag == 1) {
          // Each tag-1 field is one response, appended as it arrives, so the pages keep the order
          // they had on the wire.
          builder.responses.add(MessagePerUserInboxResponse.ADAPTER.decode(reader));
        } else {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          // Unknown tags are read with the raw adapter for their encoding and kept rather than
          // lost.
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MessagesPerUserComboResponseBody redact(MessagesPerUserComboResponseBody value) {
      // Redaction only drops the unknown fields; the nested responses are kept as they are, unlike
      // MessageBody, which redacts its media elements.
      return value.newBuilder().clearUnknownFields().build();
    }
  }
}
