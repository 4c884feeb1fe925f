/*
 * Immutable protobuf message with four optional fields, encoded and decoded through the Wire
 * library: two 64-bit integers, a reset-type enum and a reason string. The nested adapter reads
 * tags into a Builder and then calls build(). Encoding writes the same tags 1 to 4 in order and
 * then appends any unknown fields kept from decoding. newBuilder() and Builder.build() round-trip
 * a message, including its unknown fields, so a copy can be edited and rebuilt; Gson annotations
 * give the same snake_case keys for JSON.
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

public final class CmdMsgRefreshAllMessages extends Message<CmdMsgRefreshAllMessages, CmdMsgRefreshAllMessages.Builder> {
  public static final ProtoAdapter<CmdMsgRefreshAllMessages> ADAPTER = new ProtoAdapter_CmdMsgRefreshAllMessages();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by the constructors or build(); a field never set stays
   * null, and callers must substitute these values themselves.
   */
  public static final Long DEFAULT_RESET_VERSION = 0L;

  public static final Long DEFAULT_USER_ID = 0L;

  public static final RefreshAllMessagesResetType DEFAULT_RESET_TYPE = RefreshAllMessagesResetType.Unknown;

  public static final String DEFAULT_REASON = "";

  @SerializedName(value = "reset_version")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long reset_version;

  @SerializedName(value = "user_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long user_id;

  @SerializedName(value = "reset_type")
  @WireField(
      tag = 3,
      adapter = "com.bytedance.im.core.proto.status_message.RefreshAllMessagesResetType#ADAPTER"
  )
  public final RefreshAllMessagesResetType reset_type;

  @SerializedName(value = "reason")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  /**
   * Convenience form with no unknown fields, equivalent to passing ByteString.EMPTY.
   */
  public CmdMsgRefreshAllMessages(Long reset_version, Long user_id, RefreshAllMessagesResetType reset_type, String reason) {
    this(reset_version, user_id, reset_type, reason, ByteString.EMPTY);
  }

  public CmdMsgRefreshAllMessages(Long reset_version, Long user_id, RefreshAllMessagesResetType reset_type, String reason, ByteString unknownFields) {
    // The adapter and unknown bytes go to the Message base class, which uses them for
    // serialization and unknownFields().
    super(ADAPTER, unknownFields);
    this.reset_version = reset_version;
    this.user_id = user_id;
    this.reset_type = reset_type;
    this.reason = reason;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so newBuilder().build() yields an equal message.
    Builder builder = new Builder();
    builder.reset_version = reset_version;
    builder.user_id = user_id;
    builder.reset_type = reset_type;
    builder.reason = reason;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Each non-null field is appended with a leading ", ", and replace(0, 2, ...) then swaps the
    // first separator for the class prefix. Example: with only user_id=7 set, ", user_id=7"
    // becomes "CmdMsgRefreshAllMessages{user_id=7}"; with every field null the empty buffer
    // becomes "CmdMsgRefreshAllMessages{}".
    StringBuilder builder = new StringBuilder();
    if (reset_version != null) builder.append(", reset_version=").append(reset_version);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (reset_type != null) builder.append(", reset_type=").append(reset_type);
    if (reason != null) builder.append(", reason=").append(reason);
    return builder.replace(0, 2, "CmdMsgRefreshAllMessages{").append('}').toString();
  }

  private static final class ProtoAdapter_CmdMsgRefreshAllMessages extends ProtoAdapter<CmdMsgRefreshAllMessages> {
    public ProtoAdapter_CmdMsgRefreshAllMessages() {
      // LENGTH_DELIMITED is how this message is framed when nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, CmdMsgRefreshAllMessages.class);
    }

    @Override
    public int encodedSize(CmdMsgRefreshAllMessages value) {
      // Must stay in step with encode(): same tags, same adapters and the same unknown bytes, or
      // the length written for nested copies will not match the bytes written. Null fields are
      // omitted by the Wire adapters and add nothing.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.reset_version)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.user_id)
          + RefreshAllMessagesResetType.ADAPTER.encodedSizeWithTag(3, value.reset_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.reason)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CmdMsgRefreshAllMessages value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.reset_version);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.user_id);
      RefreshAllMessagesResetType.ADAPTER.encodeWithTag(writer, 3, value.reset_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.reason);
      // Unknown fields are written last, after the known tags, so data this class does not model
      // is passed on unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CmdMsgRefreshAllMessages decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message; tags may arrive in any order, and a
      // repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.reset_version(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: {
            try {
              builder.reset_type(RefreshAllMessagesResetType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read with the raw adapter for their wire type and kept rather
            // than dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage must get the token from beginMessage to close this message's scope.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public CmdMsgRefreshAllMessages redact(CmdMsgRefreshAllMessages value) {
      // Only unknown fields are removed; none of the four known fields is marked redacted, so all
      // of them survive.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder with public fields; setters return this for chaining, and build() does no
   * validation, so any field may be null.
   */
  public static final class Builder extends Message.Builder<CmdMsgRefreshAllMessages, Builder> {
    public Long reset_version;

    public Long user_id;

    public RefreshAllMessagesResetType reset_type;

    public String reason;

    public Builder() {
    }

    public Builder reset_version(Long reset_version) {
      this.reset_version = reset_version;
      return this;
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder reset_type(RefreshAllMessagesResetType reset_type) {
      this.reset_type = reset_type;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    @Override
    public CmdMsgRefreshAllMessages build() {
      // buildUnknownFields() collects the bytes added through addUnknownField(s) during decode or
      // newBuilder().
      return new CmdMsgRefreshAllMessages(reset_version, user_id, reset_type, reason, super.buildUnknownFields());
    }
  }
}
