/*
 * Holds a user's per-conversation settings map and two pairs of message-index positions as an
 * immutable Wire protobuf message, with Gson names equal to the proto field names. The Builder
 * collects values, the constructor freezes the map, and newBuilder gives back editable copies. The
 * nested adapter writes ext as field 1 and the four indexes as int64 fields 2 to 5, followed by
 * unrecognised fields. Every index is a nullable Long, so an unset index is told apart from 0 and
 * is left off the wire.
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
import java.util.Map;

import okio.ByteString;

/**
 * The current user's settings and read position in a conversation.
 */
public final class ConversationSettingInfo extends Message<ConversationSettingInfo, ConversationSettingInfo.Builder> {
  public static final ProtoAdapter<ConversationSettingInfo> ADAPTER = new ProtoAdapter_ConversationSettingInfo();

  private static final long serialVersionUID = 0L;

  /**
   * setting values, e.g. a:s_is_in_box
   */
  @SerializedName(value = "ext")
  @WireField(
      tag = 1,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  /**
   * lowest message index the user sees
   */
  @SerializedName(value = "min_index")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long min_index;

  /**
   * index the user has read up to
   */
  @SerializedName(value = "read_index")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long read_index;

  /**
   * lowest message index the user sees, second scheme
   */
  @SerializedName(value = "min_index_v2")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long min_index_v2;

  /**
   * index the user has read up to, second scheme
   */
  @SerializedName(value = "read_index_v2")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long read_index_v2;

  public ConversationSettingInfo(Map<String, String> ext, Long min_index, Long read_index, Long min_index_v2, Long read_index_v2, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The map becomes an unmodifiable copy, so changes to the builder's map after build do not
    // reach this message.
    this.ext = Internal.immutableCopyOf("ext", ext);
    this.min_index = min_index;
    this.read_index = read_index;
    this.min_index_v2 = min_index_v2;
    this.read_index_v2 = read_index_v2;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable copy of the map; the Long indexes are immutable and are
    // shared as they are.
    builder.ext = Internal.copyOf(ext);
    builder.min_index = min_index;
    builder.read_index = read_index;
    builder.min_index_v2 = min_index_v2;
    builder.read_index_v2 = read_index_v2;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConversationSettingInfo)) return false;
    ConversationSettingInfo o = (ConversationSettingInfo) other;
    // Two settings are equal only when the map, all four indexes and the unrecognised bytes match;
    // a null index equals only another null.
    return unknownFields().equals(o.unknownFields())
        && ext.equals(o.ext)
        && Internal.equals(min_index, o.min_index)
        && Internal.equals(read_index, o.read_index)
        && Internal.equals(min_index_v2, o.min_index_v2)
        && Internal.equals(read_index_v2, o.read_index_v2)
        ;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + ext.hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with a null index adding 0; the
      // result is cached in the base-class field unless it comes out as 0.
      result = result * 37 + (min_index != null ? min_index.hashCode() : 0);
      result = result * 37 + (read_index != null ? read_index.hashCode() : 0);
      result = result * 37 + (min_index_v2 != null ? min_index_v2.hashCode() : 0);
      result = result * 37 + (read_index_v2 != null ? read_index_v2.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    if (min_index != null) builder.append(", min_index=").append(min_index);
    if (read_index != null) builder.append(", read_index=").append(read_index);
    if (min_index_v2 != null) builder.append(", min_index_v2=").append(min_index_v2);
    if (read_index_v2 != null) builder.append(", read_index_v2=").append(read_index_v2);
    // Only present fields are printed: with min_index 5 and read_index 9, the text ", min_index=5,
    // read_index=9" has its leading ", " replaced, giving "ConversationSettingInfo{min_index=5,
    // read_index=9}".
    return builder.replace(0, 2, "ConversationSettingInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ConversationSettingInfo, Builder> {
    public Map<String, String> ext = Internal.newMutableMap();

    public Long min_index;

    public Long read_index;

    public Long min_index_v2;

    public Long read_index_v2;

    public Builder() {
    }

    public Builder ext(Map<String, String> ext) {
      // Throws if the map, a key or a value is null; the map itself is stored, not copied, until
      // build copies it.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder min_index(Long min_index) {
      this.min_index = min_index;
      return this;
    }

    public Builder read_index(Long read_index) {
      this.read_index = read_index;
      return this;
    }

    public Builder min_index_v2(Long min_index_v2) {
      this.min_index_v2 = min_index_v2;
      return this;
    }

    public Builder read_index_v2(Long read_index_v2) {
      this.read_index_v2 = read_index_v2;
      return this;
    }

    @Override
    public ConversationSettingInfo build() {
      return new ConversationSettingInfo(ext, min_index, read_index, min_index_v2, read_index_v2, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationSettingInfo extends ProtoAdapter<ConversationSettingInfo> {
    /**
     * One map adapter, made once per adapter instance, encodes each ext entry as its own field-1
     * entry holding a string key and a string value.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_ConversationSettingInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationSettingInfo.class);
    }

    @Override
    public int encodedSize(ConversationSettingInfo value) {
      // Must match encode exactly: an empty map and each null index add nothing, and unknown
      // fields count at their stored length.
      return ext.encodedSizeWithTag(1, value.ext)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.min_index)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.read_index)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.min_index_v2)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.read_index_v2)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationSettingInfo value) throws IOException {
      ext.encodeWithTag(writer, 1, value.ext);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.min_index);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.read_index);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.min_index_v2);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.read_index_v2);
      // Unrecognised fields are appended as raw bytes that already carry their tags, so fields
      // from a newer schema survive a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationSettingInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each field-1 entry decodes to a one-entry map that is merged in, so entries add up and
          // a repeated key keeps the last value read; for tags 2 to 5, a repeated field also keeps
          // the last value.
          case 1: builder.ext.putAll(ext.decode(reader)); break;
          case 2: builder.min_index(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.read_index(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.min_index_v2(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.read_index_v2(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            // Any other tag is read by its raw wire type and kept under that tag for encode to
            // write back.
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ConversationSettingInfo redact(ConversationSettingInfo value) {
      // Redaction keeps the map and all indexes as they are and only drops the unrecognised
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
