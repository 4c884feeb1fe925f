/*
 * Holds an immutable protobuf message with an id, a MediaType, a decrypt key and a repeated list
 * of MediaURLStruct entries. Decoding fills a fresh Builder tag by tag and then calls build().
 * newBuilder() copies a message back into a Builder, so changes are made on a copy and then
 * rebuilt. Tags the adapter does not know, and type numbers MediaType cannot map, are kept as
 * unknown field bytes, which encode() writes back after the known fields.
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

public final class MediaInfo extends Message<MediaInfo, MediaInfo.Builder> {

  /**
   * Every constructor hands this adapter to the Message base, so sizing, encoding and decoding of
   * all instances go through the one nested ProtoAdapter_MediaInfo.
   */
  public static final ProtoAdapter<MediaInfo> ADAPTER = new ProtoAdapter_MediaInfo();

  public static final String DEFAULT_ID = "";

  public static final MediaType DEFAULT_TYPE = MediaType.IMG;

  public static final String DEFAULT_DECRYPT_KEY = "";
  private static final long serialVersionUID = 0L;

  @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
          )
  @SerializedName(value = "id")
  public final String id;

  @WireField(
          tag = 2,
          adapter = "com.bytedance.im.core.proto.MediaType#ADAPTER"
          )
  @SerializedName(value = "type")
  public final MediaType type;

  @WireField(
          tag = 3,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
          )
  @SerializedName(value = "decrypt_key")
  public final String decrypt_key;

  /**
   * Tag 20 is repeated: the wire may carry it any number of times, and a built message never holds
   * a null list here.
   */
  @WireField(
          tag = 20,
          adapter = "com.bytedance.im.core.proto.MediaURLStruct#ADAPTER",
          label = WireField.Label.REPEATED
          )
  @SerializedName(value = "url_info_list")
  public final List<MediaURLStruct> url_info_list;

  public MediaInfo(String id, MediaType type, String decrypt_key,
      List<MediaURLStruct> url_info_list) {
    this(id, type, decrypt_key, url_info_list, ByteString.EMPTY);
  }

  /**
   * immutableCopyOf rejects a null list and keeps its own copy, so later changes to a Builder's
   * list never reach a built message.
   */
  public MediaInfo(String id, MediaType type, String decrypt_key,
      List<MediaURLStruct> url_info_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.type = type;
    this.decrypt_key = decrypt_key;
    this.url_info_list = Internal.immutableCopyOf("url_info_list", url_info_list);
  }

  @java.lang.Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.type = type;
    builder.decrypt_key = decrypt_key;
    builder.url_info_list = Internal.copyOf("url_info_list", url_info_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @java.lang.Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (type != null) builder.append(", type=").append(type);
    if (decrypt_key != null) builder.append(", decrypt_key=").append(decrypt_key);
    if (url_info_list != null && !url_info_list.isEmpty()) builder.append(", url_info_list=").append(url_info_list);
    // Each present field was appended with a leading comma and space, which replace swaps for the
    // prefix. An id of "a" alone gives ", id=a" and then MediaInfo{id=a}. With nothing set, the
    // end index is clamped to the empty buffer, giving MediaInfo{}.
    return builder.replace(0, 2, "MediaInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MediaInfo, Builder> {
    public String id;

    public MediaType type;

    public String decrypt_key;

    public List<MediaURLStruct> url_info_list;

    public Builder() {
      url_info_list = Internal.newMutableList();
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder type(MediaType type) {
      this.type = type;
      return this;
    }

    public Builder decrypt_key(String decrypt_key) {
      this.decrypt_key = decrypt_key;
      return this;
    }

    /**
     * Keeps the caller's list itself after checking that no element is null. The copy is made only
     * in build(), so edits to that list before build() are included.
     */
    public Builder url_info_list(List<MediaURLStruct> url_info_list) {
      Internal.checkElementsNotNull(url_info_list);
      this.url_info_list = url_info_list;
      return this;
    }

    @java.lang.Override
    public MediaInfo build() {
      return new MediaInfo(id, type, decrypt_key, url_info_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MediaInfo extends ProtoAdapter<MediaInfo> {
    public ProtoAdapter_MediaInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, MediaInfo.class);
    }

    @java.lang.Override
    public int encodedSize(MediaInfo value) {
      // Must sum the same fields, tags and adapters as encode(); a null scalar adds zero bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + MediaType.ADAPTER.encodedSizeWithTag(2, value.type)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.decrypt_key)
          + MediaURLStruct.ADAPTER.asRepeated().encodedSizeWithTag(20, value.url_info_list)
          + value.unknownFields().size();
    }

    @java.lang.Override
    public void encode(ProtoWriter writer, MediaInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      MediaType.ADAPTER.encodeWithTag(writer, 2, value.type);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.decrypt_key);
      MediaURLStruct.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.url_info_list);
      writer.writeBytes(value.unknownFields());
    }

    @java.lang.Override
    public MediaInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A scalar tag seen twice keeps its last value, while each tag 20 appends one entry to the
      // Builder's list.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.type(MediaType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // unrecognised enum values are kept as unknown fields
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.decrypt_key(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.url_info_list.add(MediaURLStruct.ADAPTER.decode(reader)); break;
          default: {
            // Tags not defined here are read with the raw adapter for their wire encoding and
            // kept, so re-encoding writes them back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @java.lang.Override
    public MediaInfo redact(MediaInfo value) {
      // Only the nested URL entries are redacted and the unknown fields dropped; id, type and
      // decrypt_key are copied as they are.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.url_info_list, MediaURLStruct.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
