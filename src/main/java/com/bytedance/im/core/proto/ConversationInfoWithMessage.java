/*
 * Holds one conversation and a list of message bodies as an immutable Wire protobuf message, with
 * Gson names equal to the proto field names. The Builder gathers values, the constructor freezes
 * them, and newBuilder turns them back into an editable Builder. The nested adapter writes the
 * conversation as field 1, each message as field 2 and then any unrecognised fields, and it reads
 * them back the same way. Equality and the cached hash cover both fields and those unrecognised
 * bytes.
 */
package com.bytedance.im.core.proto;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * A conversation with its latest messages.
 */
public final class ConversationInfoWithMessage extends Message<ConversationInfoWithMessage, ConversationInfoWithMessage.Builder> {
  public static final ProtoAdapter<ConversationInfoWithMessage> ADAPTER = new ProtoAdapter_ConversationInfoWithMessage();

  private static final long serialVersionUID = 0L;

  /**
   * the conversation
   */
  @SerializedName(value = "conversation_info")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER"
  )
  public final ConversationInfoV2 conversation_info;

  /**
   * its messages
   */
  @SerializedName(value = "messages")
  @WireField(
      tag = 2,
      adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MessageBody> messages;

  /**
   * Messages become an unmodifiable copy, so later edits to the builder's list do not reach the
   * built message; conversation_info is kept by reference and may be null.
   */
  public ConversationInfoWithMessage(ConversationInfoV2 conversation_info, List<MessageBody> messages, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_info = conversation_info;
    this.messages = Internal.immutableCopyOf("messages", messages);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_info = conversation_info;
    builder.messages = Internal.copyOf(messages);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConversationInfoWithMessage)) return false;
    ConversationInfoWithMessage o = (ConversationInfoWithMessage) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(conversation_info, o.conversation_info)
        && messages.equals(o.messages)
        ;
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base-class field, with 0 meaning not yet computed, so a hash that
    // really is 0 is just recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (conversation_info != null ? conversation_info.hashCode() : 0);
      result = result * 37 + messages.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (conversation_info != null) builder.append(", conversation_info=").append(conversation_info);
    if (!messages.isEmpty()) builder.append(", messages=").append(messages);
    // Every present field starts with ", ", and the first two characters are then swapped for the
    // prefix: ", conversation_info=X" becomes "ConversationInfoWithMessage{conversation_info=X}",
    // and an empty buffer gives "ConversationInfoWithMessage{}".
    return builder.replace(0, 2, "ConversationInfoWithMessage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ConversationInfoWithMessage, Builder> {
    public ConversationInfoV2 conversation_info;

    public List<MessageBody> messages = Internal.newMutableList();

    public Builder() {
    }

    public Builder conversation_info(ConversationInfoV2 conversation_info) {
      this.conversation_info = conversation_info;
      return this;
    }

    public Builder messages(List<MessageBody> messages) {
      // Throws if the list or any element is null; the list is stored, not copied, so the caller's
      // later edits still show up until build.
      Internal.checkElementsNotNull(messages);
      this.messages = messages;
      return this;
    }

    @Override
    public ConversationInfoWithMessage build() {
      return new ConversationInfoWithMessage(conversation_info, messages, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationInfoWithMessage extends ProtoAdapter<ConversationInfoWithMessage> {
    ProtoAdapter_ConversationInfoWithMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationInfoWithMessage.class);
    }

    @Override
    public int encodedSize(ConversationInfoWithMessage value) {
      return ConversationInfoV2.ADAPTER.encodedSizeWithTag(1, value.conversation_info)
          + MessageBody.ADAPTER.asRepeated().encodedSizeWithTag(2, value.messages)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationInfoWithMessage value) throws IOException {
      ConversationInfoV2.ADAPTER.encodeWithTag(writer, 1, value.conversation_info);
      MessageBody.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.messages);
      // Unknown fields are written last as raw bytes that already carry their tags, so fields this
      // class does not know survive a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationInfoWithMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag 1 replaces the first conversation, while tag 2 appends: three tag-2
          // fields give a three-element list in wire order.
          case 1: builder.conversation_info(ConversationInfoV2.ADAPTER.decode(reader)); break;
          case 2: builder.messages.add(MessageBody.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ConversationInfoWithMessage redact(ConversationInfoWithMessage value) {
      Builder builder = value.newBuilder();
      // Redaction goes into the conversation and into each message body through their own
      // adapters, and it drops unknown fields, whose content cannot be inspected.
      if (builder.conversation_info != null) builder.conversation_info = ConversationInfoV2.ADAPTER.redact(builder.conversation_info);
      Internal.redactElements(builder.messages, MessageBody.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
