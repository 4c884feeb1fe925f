package com.bytedance.im.core.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Wire body of a client request (CommonRequest.body): the body of the request's command, held under
 * that body's field number. A body is put with its own message's adapter, so it goes on the wire
 * as that field would, and a body this build has no field for is kept and re-encoded unchanged.
 */
public final class ConversationRequest2 extends Message<ConversationRequest2, ConversationRequest2.Builder> {
  public static final ProtoAdapter<ConversationRequest2> ADAPTER = new ProtoAdapter_ConversationRequest2();

  private static final long serialVersionUID = 0L;

  public ConversationRequest2(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  /**
   * The create-conversation body (under CREATE_CONVERSATION_V2), or null.
   */
  public CreateConversationBody getCreate_conversation_v2_body() {
    return getBody(IMCMD.CREATE_CONVERSATION_V2.getValue(), CreateConversationBody.ADAPTER);
  }

  /**
   * The body put under field number tag, decoded by its adapter, or null.
   */
  public <M> M getBody(int tag, ProtoAdapter<M> adapter) {
    try {
      ProtoReader reader = new ProtoReader(new okio.Buffer().write(unknownFields()));
      M found = null;
      long token = reader.beginMessage();
      for (int t; (t = reader.nextTag()) != -1;) {
        if (t == tag) {
          found = adapter.decode(reader);
        } else {
          reader.skip();
        }
      }
      reader.endMessage(token);
      return found;
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConversationRequest2)) return false;
    return unknownFields().equals(((ConversationRequest2) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    return "ConversationRequest2{" + unknownFields().size() + " bytes}";
  }

  public static final class Builder extends Message.Builder<ConversationRequest2, Builder> {
    public Builder() {
    }

    /**
     * Puts body under field number tag, encoded by its adapter.
     */
    public <M> Builder putBody(int tag, ProtoAdapter<M> adapter, M body) {
      addUnknownField(tag, FieldEncoding.LENGTH_DELIMITED, adapter.encodeByteString(body));
      return this;
    }

    @Override
    public ConversationRequest2 build() {
      return new ConversationRequest2(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationRequest2 extends ProtoAdapter<ConversationRequest2> {
    ProtoAdapter_ConversationRequest2() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationRequest2.class);
    }

    @Override
    public int encodedSize(ConversationRequest2 value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationRequest2 value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationRequest2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ConversationRequest2 redact(ConversationRequest2 value) {
      return value.newBuilder().clearUnknownFields().build();
    }
  }
}
