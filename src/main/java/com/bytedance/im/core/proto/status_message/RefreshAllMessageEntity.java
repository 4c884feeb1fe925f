/*
 * Wire protobuf message holding one optional int64, user_id, along with any unrecognized fields.
 * Builder collects values and build() freezes them, together with the buffered unknown fields,
 * into an immutable instance. ADAPTER writes user_id as tag 1 and then the raw unknown-field
 * bytes. Decoding reads tags until the message ends and routes each tag either to the builder or
 * into the unknown-field buffer.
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

public final class RefreshAllMessageEntity extends Message<RefreshAllMessageEntity, RefreshAllMessageEntity.Builder> {
  public static final ProtoAdapter<RefreshAllMessageEntity> ADAPTER = new ProtoAdapter_RefreshAllMessageEntity();

  private static final long serialVersionUID = 0L;

  /**
   * This is not substituted during decoding; a missing tag 1 leaves user_id null.
   */
  public static final Long DEFAULT_USER_ID = 0L;

  /**
   * 需要刷新的是那个用户
   */
  @SerializedName("user_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long user_id;

  public RefreshAllMessageEntity(Long user_id) {
    this(user_id, ByteString.EMPTY);
  }

  public RefreshAllMessageEntity(Long user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    // Carrying the unknown fields over keeps them in any copy built from this builder.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    // The leading ", " of the first field is replaced by the class prefix. A null user_id prints
    // as RefreshAllMessageEntity{}.
    return builder.replace(0, 2, "RefreshAllMessageEntity{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RefreshAllMessageEntity, Builder> {
    public Long user_id;

    public Builder() {
    }

    /**
     * 需要刷新的是那个用户
     */
    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public RefreshAllMessageEntity build() {
      return new RefreshAllMessageEntity(user_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RefreshAllMessageEntity extends ProtoAdapter<RefreshAllMessageEntity> {
    public ProtoAdapter_RefreshAllMessageEntity() {
      super(FieldEncoding.LENGTH_DELIMITED, RefreshAllMessageEntity.class);
    }

    @Override
    public int encodedSize(RefreshAllMessageEntity value) {
      // Negative ids are encoded as ten-byte varints, so a user_id of -1 costs 11 bytes here,
      // while 1 costs 2. A null value costs 0.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_id) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RefreshAllMessageEntity value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_id);
      // Unknown fields are always written after tag 1, whatever order they arrived in relative to
      // it.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RefreshAllMessageEntity decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading stops when nextTag reports -1 at the message end. A repeated tag 1 leaves only the
      // last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Each unrecognized tag is decoded with the adapter for its wire type so its bytes can
            // be re-encoded later.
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
    public RefreshAllMessageEntity redact(RefreshAllMessageEntity value) {
      // Redaction copies the message without its unknown fields and keeps user_id.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
