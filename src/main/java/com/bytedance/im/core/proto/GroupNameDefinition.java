/*
 * Defines a small immutable Wire protobuf message holding an int64 user_id and a string
 * custom_group_name. It has a Builder for construction and a private ProtoAdapter that sizes,
 * writes, reads and redacts it. Decoding fills a Builder field by field and calls build.
 * Unrecognised tags are kept as unknown fields, so encode writes them back after the two known
 * fields.
 */
package com.bytedance.im.core.proto;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

public final class GroupNameDefinition extends Message<GroupNameDefinition, GroupNameDefinition.Builder> {
  public static final ProtoAdapter<GroupNameDefinition> ADAPTER = new ProtoAdapter_GroupNameDefinition();

  private static final long serialVersionUID = 0L;

  /**
   * Decode and build never apply these defaults; a field missing from the input stays null.
   */
  public static final Long DEFAULT_USER_ID = 0L;

  public static final String DEFAULT_CUSTOM_GROUP_NAME = "";

  @SerializedName(value = "user_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long user_id;

  @SerializedName(value = "custom_group_name")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String custom_group_name;

  public GroupNameDefinition(Long user_id, String custom_group_name) {
    this(user_id, custom_group_name, ByteString.EMPTY);
  }

  public GroupNameDefinition(Long user_id, String custom_group_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    // Both values are stored as passed. A null value is left out of toString and writes nothing
    // when encoded.
    this.custom_group_name = custom_group_name;
  }

  @Override public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.custom_group_name = custom_group_name;
    // Unknown fields move into the builder so they are not lost when a changed copy is built.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (custom_group_name != null) builder.append(", custom_group_name=").append(custom_group_name);
    // The leading ", " of the first part is replaced by the prefix. With only user_id=7 set, the
    // result is "GroupNameDefinition{user_id=7}", and with neither field set it is
    // "GroupNameDefinition{}".
    return builder.replace(0, 2, "GroupNameDefinition{").append('}').toString();
  }

  private static final class ProtoAdapter_GroupNameDefinition extends ProtoAdapter<GroupNameDefinition> {
    public ProtoAdapter_GroupNameDefinition() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupNameDefinition.class);
    }

    @Override
    public int encodedSize(GroupNameDefinition value) {
      // Must equal what encode writes. With user_id 300 and custom_group_name "ab", it adds 1 key
      // byte and 2 varint bytes, then 1 key byte, 1 length byte and 2 UTF-8 bytes, for 7 in all.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.custom_group_name)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupNameDefinition value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.custom_group_name);
      // Unknown bytes go last, after the known fields in tag order.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupNameDefinition decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Bounds reading to this message, so nextTag returns -1 at its end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.custom_group_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are decoded by their wire type and stored, rather than dropped.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GroupNameDefinition redact(GroupNameDefinition value) {
      // No field here has its own redaction, so redacting only drops unknown fields; user_id and
      // custom_group_name pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GroupNameDefinition, Builder> {
    public Long user_id;

    public String custom_group_name;

    public Builder() {
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder custom_group_name(String custom_group_name) {
      this.custom_group_name = custom_group_name;
      return this;
    }

    @Override
    public GroupNameDefinition build() {
      // Either field may be null here; nothing is checked before construction.
      return new GroupNameDefinition(user_id, custom_group_name, super.buildUnknownFields());
    }
  }
}
