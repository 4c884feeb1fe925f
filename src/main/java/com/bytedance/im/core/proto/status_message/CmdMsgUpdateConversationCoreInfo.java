/*
 * Immutable protobuf message with five optional fields describing a conversation: a command type,
 * an id string, two 32-bit integer types and a 64-bit group version. Its Wire adapter decodes tags
 * 1 to 5 into a Builder and then builds. It encodes the same tags in ascending order followed by
 * retained unknown bytes, and reports a size that must agree with that encoding. A message can be
 * copied into a Builder with newBuilder(), changed and rebuilt with its unknown fields intact, and
 * Gson reads and writes the same snake_case names.
 */
package com.bytedance.im.core.proto.status_message;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

public final class CmdMsgUpdateConversationCoreInfo extends Message<CmdMsgUpdateConversationCoreInfo, CmdMsgUpdateConversationCoreInfo.Builder> {
  public static final ProtoAdapter<CmdMsgUpdateConversationCoreInfo> ADAPTER = new ProtoAdapter_CmdMsgUpdateConversationCoreInfo();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never filled in by the constructors or build(); an absent field is null, so
   * readers must null-check or fall back to these constants.
   */
  public static final Integer DEFAULT_COMMAND_TYPE = 0;

  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final Integer DEFAULT_INBOX_TYPE = 0;

  public static final Long DEFAULT_GROUP_VERSION = 0L;

  /**
   * command_type is a plain int32, not an enum, so any number decodes without error and no value
   * is diverted to unknown fields.
   */
  @SerializedName(value = "command_type")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer command_type;

  @SerializedName(value = "conversation_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

  @SerializedName(value = "conversation_type")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  @SerializedName(value = "inbox_type")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer inbox_type;

  @SerializedName(value = "group_version")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long group_version;

  /**
   * Uses ByteString.EMPTY, so a message made this way carries no unknown fields.
   */
  public CmdMsgUpdateConversationCoreInfo(Integer command_type, String conversation_id, Integer conversation_type, Integer inbox_type, Long group_version) {
    this(command_type, conversation_id, conversation_type, inbox_type, group_version, ByteString.EMPTY);
  }

  public CmdMsgUpdateConversationCoreInfo(Integer command_type, String conversation_id, Integer conversation_type, Integer inbox_type, Long group_version, ByteString unknownFields) {
    // The base class keeps the adapter and unknown bytes for encoding and unknownFields().
    super(ADAPTER, unknownFields);
    this.command_type = command_type;
    this.conversation_id = conversation_id;
    this.conversation_type = conversation_type;
    this.inbox_type = inbox_type;
    this.group_version = group_version;
  }

  @Override
  public Builder newBuilder() {
    // All five fields and the unknown bytes are copied, so building the result gives an equal
    // message.
    Builder builder = new Builder();
    builder.command_type = command_type;
    builder.conversation_id = conversation_id;
    builder.conversation_type = conversation_type;
    builder.inbox_type = inbox_type;
    builder.group_version = group_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Fields are appended only when non-null, each with a ", " prefix, and replace(0, 2, ...)
    // overwrites the first prefix with the class name. Example: with conversation_type=1 and
    // inbox_type=0, ", conversation_type=1, inbox_type=0" becomes
    // "CmdMsgUpdateConversationCoreInfo{conversation_type=1, inbox_type=0}"; with nothing set the
    // result is "CmdMsgUpdateConversationCoreInfo{}".
    StringBuilder builder = new StringBuilder();
    if (command_type != null) builder.append(", command_type=").append(command_type);
    if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
    if (conversation_type != null) builder.append(", conversation_type=").append(conversation_type);
    if (inbox_type != null) builder.append(", inbox_type=").append(inbox_type);
    if (group_version != null) builder.append(", group_version=").append(group_version);
    return builder.replace(0, 2, "CmdMsgUpdateConversationCoreInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_CmdMsgUpdateConversationCoreInfo extends ProtoAdapter<CmdMsgUpdateConversationCoreInfo> {
    public ProtoAdapter_CmdMsgUpdateConversationCoreInfo() {
      // Declared length-delimited because an encoded message is written as bytes with a length
      // prefix when embedded in another message.
      super(FieldEncoding.LENGTH_DELIMITED, CmdMsgUpdateConversationCoreInfo.class);
    }

    @Override
    public int encodedSize(CmdMsgUpdateConversationCoreInfo value) {
      // Sums each tagged field's size plus the unknown bytes; it has to match encode() exactly,
      // since Wire uses it for length prefixes. A null field is skipped by its adapter and counts
      // zero.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.command_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.conversation_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.inbox_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.group_version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CmdMsgUpdateConversationCoreInfo value) throws IOException {
      // Field order here only affects byte layout; protobuf decoders accept tags in any order.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.command_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.conversation_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.inbox_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.group_version);
      // Preserved unknown fields are copied verbatim at the end.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CmdMsgUpdateConversationCoreInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading stops when nextTag() reports -1, the end of this message's bytes; a tag seen twice
      // keeps the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.command_type(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.inbox_type(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.group_version(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Any other tag is decoded by its wire type and stored as an unknown field, so fields
            // outside tags 1 to 5 survive a decode and re-encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage, using its token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public CmdMsgUpdateConversationCoreInfo redact(CmdMsgUpdateConversationCoreInfo value) {
      // Drops only unknown fields; all five declared fields are kept because none is marked
      // redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder with public fields; setters return this for chaining, and build() accepts any
   * combination of nulls.
   */
  public static final class Builder extends Message.Builder<CmdMsgUpdateConversationCoreInfo, Builder> {
    public Integer command_type;

    public String conversation_id;

    public Integer conversation_type;

    public Integer inbox_type;

    public Long group_version;

    public Builder() {
    }

    public Builder command_type(Integer command_type) {
      this.command_type = command_type;
      return this;
    }

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder inbox_type(Integer inbox_type) {
      this.inbox_type = inbox_type;
      return this;
    }

    public Builder group_version(Long group_version) {
      this.group_version = group_version;
      return this;
    }

    @Override
    public CmdMsgUpdateConversationCoreInfo build() {
      // buildUnknownFields() returns the bytes gathered through addUnknownField(s).
      return new CmdMsgUpdateConversationCoreInfo(command_type, conversation_id, conversation_type, inbox_type, group_version, super.buildUnknownFields());
    }
  }
}
