/*
 * Holds a message's server id and its update version as an immutable protobuf message on the Wire
 * runtime, with Gson key names equal to the proto field names. The nested adapter writes both
 * values as tagged int64 fields and reads them back. When decoding, it fills a Builder and then
 * calls build. newBuilder copies an instance back into a Builder for edits. Tags the adapter does
 * not know are kept as unknown fields and written again after the known ones, so a decode and
 * re-encode round trip keeps them.
 */
package com.bytedance.im.core.proto.status_message;

import java.io.IOException;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class UpdateMessagePropertyEntity extends Message<UpdateMessagePropertyEntity, UpdateMessagePropertyEntity.Builder> {
  public static final ProtoAdapter<UpdateMessagePropertyEntity> ADAPTER = new ProtoAdapter_UpdateMessagePropertyEntity();

  private static final long serialVersionUID = 0L;

  /**
   * Proto default for the id. The field itself stays null, not 0, when tag 1 is absent, because
   * decode starts from an empty Builder.
   */
  public static final Long DEFAULT_SERVER_MESSAGE_ID = 0L;

  public static final Long DEFAULT_VERSION = 0L;

  /**
   * 唯一消息id
   */
  @SerializedName(value = "server_message_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long server_message_id;

  /**
   * 消息更新的版本号.
   */
  @SerializedName(value = "version")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long version;

  /**
   * Builds a new instance that carries no unknown fields.
   */
  public UpdateMessagePropertyEntity(Long server_message_id, Long version) {
    this(server_message_id, version, ByteString.EMPTY);
  }

  public UpdateMessagePropertyEntity(Long server_message_id, Long version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.server_message_id = server_message_id;
    this.version = version;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.server_message_id = server_message_id;
    builder.version = version;
    // Unknown fields are carried over so that a message rebuilt from this Builder encodes them
    // again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (server_message_id != null) builder.append(", server_message_id=").append(server_message_id);
    if (version != null) builder.append(", version=").append(version);
    // Each present field adds a leading ", " and replace swaps those first two characters for the
    // class header. With server_message_id=5 and version null this gives
    // UpdateMessagePropertyEntity{server_message_id=5}, and with both fields null the empty buffer
    // becomes UpdateMessagePropertyEntity{}.
    return builder.replace(0, 2, "UpdateMessagePropertyEntity{").append('}').toString();
  }

  private static final class ProtoAdapter_UpdateMessagePropertyEntity extends ProtoAdapter<UpdateMessagePropertyEntity> {
    public ProtoAdapter_UpdateMessagePropertyEntity() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateMessagePropertyEntity.class);
    }

    @Override
    public int encodedSize(UpdateMessagePropertyEntity value) {
      // A null field adds 0 bytes. For example, server_message_id=1 costs a one-byte key plus a
      // one-byte varint, 2 bytes in all, while a negative int64 takes a 10-byte varint. This sum
      // must match what encode writes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.server_message_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateMessagePropertyEntity value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.server_message_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateMessagePropertyEntity decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A repeated tag 1 or 2 simply
      // overwrites the earlier value in the Builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.server_message_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.version(ProtoAdapter.INT64.decode(reader)); break;
          // An unrecognised tag is read with its own wire encoding and stored, so it survives
          // re-encoding.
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
    public UpdateMessagePropertyEntity redact(UpdateMessagePropertyEntity value) {
      // Neither field is marked redacted, so only the unknown fields are dropped and both numbers
      // stay.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UpdateMessagePropertyEntity, Builder> {
    public Long server_message_id;

    public Long version;

    public Builder() {
    }

    /**
     * 唯一消息id
     */
    public Builder server_message_id(Long server_message_id) {
      this.server_message_id = server_message_id;
      return this;
    }

    /**
     * 消息更新的版本号.
     */
    public Builder version(Long version) {
      this.version = version;
      return this;
    }

    @Override
    public UpdateMessagePropertyEntity build() {
      return new UpdateMessagePropertyEntity(server_message_id, version, super.buildUnknownFields());
    }
  }
}
