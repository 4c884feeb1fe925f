/*
 * Wire protobuf message made of two optional int64 values: server_message_id under tag 1 and
 * version under tag 2. Instances come from the constructors or from Builder, whose setters chain
 * and whose build() attaches the buffered unknown fields. ADAPTER sizes and writes the known
 * fields in tag order and then the unknown bytes. Decoding reads them back in whatever order the
 * tags arrive.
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

public final class RefreshMessageEntity extends Message<RefreshMessageEntity, RefreshMessageEntity.Builder> {
  public static final ProtoAdapter<RefreshMessageEntity> ADAPTER = new ProtoAdapter_RefreshMessageEntity();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied by decode: a missing tag 1 yields a null server_message_id.
   */
  public static final Long DEFAULT_SERVER_MESSAGE_ID = 0L;

  /**
   * Not applied by decode either: a missing tag 2 yields a null version.
   */
  public static final Long DEFAULT_VERSION = 0L;

  /**
   * 需要刷新的服务端消息ID
   */
  @SerializedName("server_message_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long server_message_id;

  /**
   * 版本号
   */
  @SerializedName("version")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long version;

  public RefreshMessageEntity(Long server_message_id, Long version) {
    this(server_message_id, version, ByteString.EMPTY);
  }

  public RefreshMessageEntity(Long server_message_id, Long version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.server_message_id = server_message_id;
    this.version = version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.server_message_id = server_message_id;
    builder.version = version;
    // Unknown fields go into the copy so re-encoding from it keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (server_message_id != null) builder.append(", server_message_id=").append(server_message_id);
    if (version != null) builder.append(", version=").append(version);
    // Each set field appends ", name=value", and the first separator becomes the class prefix.
    // Example: only version 5 set prints RefreshMessageEntity{version=5}.
    return builder.replace(0, 2, "RefreshMessageEntity{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RefreshMessageEntity, Builder> {
    public Long server_message_id;

    public Long version;

    public Builder() {
    }

    /**
     * 需要刷新的服务端消息ID
     */
    public Builder server_message_id(Long server_message_id) {
      this.server_message_id = server_message_id;
      return this;
    }

    /**
     * 版本号
     */
    public Builder version(Long version) {
      this.version = version;
      return this;
    }

    @Override
    public RefreshMessageEntity build() {
      // Both fields may be null; build() performs no checks.
      return new RefreshMessageEntity(server_message_id, version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RefreshMessageEntity extends ProtoAdapter<RefreshMessageEntity> {
    public ProtoAdapter_RefreshMessageEntity() {
      super(FieldEncoding.LENGTH_DELIMITED, RefreshMessageEntity.class);
    }

    @Override
    public int encodedSize(RefreshMessageEntity value) {
      // Example: server_message_id 1 and version 2 take two bytes each (key byte plus one varint
      // byte), for 4 in total before unknown fields. A null field adds 0.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.server_message_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.version) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RefreshMessageEntity value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.server_message_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.version);
      // The unknown bytes always come after both known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RefreshMessageEntity decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the message's end. A repeated tag keeps its last
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.server_message_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.version(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Tags other than 1 and 2 are decoded by wire type and kept as unknown fields.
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
    public RefreshMessageEntity redact(RefreshMessageEntity value) {
      // Both ids are kept; only unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
