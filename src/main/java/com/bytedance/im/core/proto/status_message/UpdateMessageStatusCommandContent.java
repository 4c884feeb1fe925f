/*
 * Carries a conversation short id, a message server id and a string-to-string map ext as an
 * immutable protobuf message on the Wire runtime, with Gson names equal to the proto names.
 * Encoding writes the two int64 fields, then the map entries under tag 3, then any kept unknown
 * fields. Decoding fills a Builder tag by tag and builds the result. The Builder holds a mutable
 * map that becomes an immutable copy when the message is constructed. newBuilder hands back a
 * mutable copy, so a Builder can be edited without touching the message it came from.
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
import com.squareup.wire.internal.Internal;

import java.util.Map;

import okio.ByteString;

public final class UpdateMessageStatusCommandContent extends Message<UpdateMessageStatusCommandContent, UpdateMessageStatusCommandContent.Builder> {
  public static final ProtoAdapter<UpdateMessageStatusCommandContent> ADAPTER = new ProtoAdapter_UpdateMessageStatusCommandContent();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_CONV_SHORT_ID = 0L;

  /**
   * Proto default for msg_id only. A decoded message leaves msg_id null when tag 2 is missing.
   */
  public static final Long DEFAULT_MSG_ID = 0L;

  /**
   * 会话短id
   */
  @SerializedName(value = "conv_short_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conv_short_id;

  /**
   * 消息的服务端id
   */
  @SerializedName(value = "msg_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long msg_id;

  @SerializedName(value = "ext")
  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  public UpdateMessageStatusCommandContent(Long conv_short_id, Long msg_id,
      Map<String, String> ext) {
    this(conv_short_id, msg_id, ext, ByteString.EMPTY);
  }

  public UpdateMessageStatusCommandContent(Long conv_short_id, Long msg_id,
      Map<String, String> ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conv_short_id = conv_short_id;
    this.msg_id = msg_id;
    // The message keeps an immutable copy of the map, so later changes to the map the caller
    // passed in do not reach this field.
    this.ext = Internal.immutableCopyOf("ext", ext);
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conv_short_id = conv_short_id;
    builder.msg_id = msg_id;
    // A mutable copy lets callers add or remove entries on the Builder before building again.
    builder.ext = Internal.copyOf("ext", ext);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (conv_short_id != null) builder.append(", conv_short_id=").append(conv_short_id);
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    // An empty map is left out of the text, just like a null one.
    if (ext != null && !ext.isEmpty()) builder.append(", ext=").append(ext);
    return builder.replace(0, 2, "UpdateMessageStatusCommandContent{").append('}').toString();
  }

  private static final class ProtoAdapter_UpdateMessageStatusCommandContent extends ProtoAdapter<UpdateMessageStatusCommandContent> {
    /**
     * The map adapter is built once per adapter instance. Each map entry travels as its own tag-3
     * record with a string key and a string value.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    public ProtoAdapter_UpdateMessageStatusCommandContent() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateMessageStatusCommandContent.class);
    }

    @Override
    public int encodedSize(UpdateMessageStatusCommandContent value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conv_short_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.msg_id)
          + ext.encodedSizeWithTag(3, value.ext)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateMessageStatusCommandContent value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conv_short_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.msg_id);
      ext.encodeWithTag(writer, 3, value.ext);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateMessageStatusCommandContent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conv_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.msg_id(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-3 record holds one entry, so putAll merges the entries into the Builder's
          // map. If a key repeats, the later entry replaces the earlier one.
          case 3: builder.ext.putAll(ext.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage closes the nested read begun with this token. It must run after the loop so the
      // reader returns to the enclosing message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UpdateMessageStatusCommandContent redact(UpdateMessageStatusCommandContent value) {
      // No field is marked redacted, so ids and ext stay and only unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UpdateMessageStatusCommandContent, Builder> {
    public Long conv_short_id;

    public Long msg_id;

    public Map<String, String> ext;

    public Builder() {
      // Starts with an empty mutable map so decode can putAll into it without a null check.
      ext = Internal.newMutableMap();
    }

    /**
     * 会话短id
     */
    public Builder conv_short_id(Long conv_short_id) {
      this.conv_short_id = conv_short_id;
      return this;
    }

    /**
     * 消息的服务端id
     */
    public Builder msg_id(Long msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      // Null keys or values are rejected here, before build makes its immutable copy.
      Internal.checkElementsNotNull(ext);
      // The caller's map is stored as it is, not copied, so changes the caller makes to it before
      // build still show up in the built message.
      this.ext = ext;
      return this;
    }

    @Override
    public UpdateMessageStatusCommandContent build() {
      return new UpdateMessageStatusCommandContent(conv_short_id, msg_id, ext, super.buildUnknownFields());
    }
  }
}
