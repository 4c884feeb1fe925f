/*
 * Holds an immutable protobuf message made of a display type string, a repeated list of URL
 * strings, a video model string, and width, height, duration, size, name and codec under tags 20
 * to 25. Builder collects values, and build() copies url_list into an immutable list. The nested
 * adapter turns messages into bytes and back by way of a fresh Builder. Tags not defined here
 * survive decoding as unknown bytes and are written after the known fields on encode. MediaInfo
 * holds these messages in its url_info_list and redacts each one through this adapter.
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

public final class MediaURLStruct extends Message<MediaURLStruct, MediaURLStruct.Builder> {

  /**
   * Also used by MediaInfo, which encodes, decodes and redacts its url_info_list entries through
   * this adapter.
   */
  public static final ProtoAdapter<MediaURLStruct> ADAPTER = new ProtoAdapter_MediaURLStruct();

  public static final Integer DEFAULT_WIDTH = 0;

  public static final Integer DEFAULT_HEIGHT = 0;

  public static final Long DEFAULT_DURATION = 0L;

  public static final Long DEFAULT_SIZE = 0L;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_CODEC = "";

  public static final String DEFAULT_VIDEO_MODEL = "";

  public static final String DEFAULT_DISPLAY_TYPE = "";
  private static final long serialVersionUID = 0L;

  @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
          )
  @SerializedName(value = "display_type")
  public final String display_type;

  /**
   * Tag 2 is repeated, with one string per occurrence; a built message always has a non-null list,
   * possibly empty.
   */
  @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#STRING",
          label = WireField.Label.REPEATED
          )
  @SerializedName(value = "url_list")
  public final List<String> url_list;

  @WireField(
          tag = 3,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
          )
  @SerializedName(value = "video_model")
  public final String video_model;

  /**
   * Tags jump from 3 to 20; these numbers are what the wire carries, so they must not be
   * renumbered to close the gap.
   */
  @WireField(
          tag = 20,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
          )
  @SerializedName(value = "width")
  public final Integer width;

  @WireField(
          tag = 21,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
          )
  @SerializedName(value = "height")
  public final Integer height;

  @WireField(
          tag = 22,
          adapter = "com.squareup.wire.ProtoAdapter#INT64"
          )
  @SerializedName(value = "duration")
  public final Long duration;

  @WireField(
          tag = 23,
          adapter = "com.squareup.wire.ProtoAdapter#INT64"
          )
  @SerializedName(value = "size")
  public final Long size;

  @WireField(
          tag = 24,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
          )
  @SerializedName(value = "name")
  public final String name;

  @WireField(
          tag = 25,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
          )
  @SerializedName(value = "codec")
  public final String codec;

  public MediaURLStruct(String display_type, List<String> url_list, String video_model,
      Integer width, Integer height, Long duration, Long size, String name, String codec) {
    this(display_type, url_list, video_model, width, height, duration, size, name, codec, ByteString.EMPTY);
  }

  /**
   * url_list is copied by immutableCopyOf, which rejects a null list; the other fields are stored
   * as given, null included.
   */
  public MediaURLStruct(String display_type, List<String> url_list, String video_model,
      Integer width, Integer height, Long duration, Long size, String name, String codec,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.display_type = display_type;
    this.url_list = Internal.immutableCopyOf("url_list", url_list);
    this.video_model = video_model;
    this.width = width;
    this.height = height;
    this.duration = duration;
    this.size = size;
    this.name = name;
    this.codec = codec;
  }

  @java.lang.Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.display_type = display_type;
    // Gives the Builder a mutable copy, so add() on builder.url_list does not touch this message.
    builder.url_list = Internal.copyOf("url_list", url_list);
    builder.video_model = video_model;
    builder.width = width;
    builder.height = height;
    builder.duration = duration;
    builder.size = size;
    builder.name = name;
    builder.codec = codec;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @java.lang.Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (display_type != null) builder.append(", display_type=").append(display_type);
    // An empty url_list is left out just as a null field is, so a message holding only an empty
    // list prints MediaURLStruct{}.
    if (url_list != null && !url_list.isEmpty()) builder.append(", url_list=").append(url_list);
    if (video_model != null) builder.append(", video_model=").append(video_model);
    if (width != null) builder.append(", width=").append(width);
    if (height != null) builder.append(", height=").append(height);
    if (duration != null) builder.append(", duration=").append(duration);
    if (size != null) builder.append(", size=").append(size);
    if (name != null) builder.append(", name=").append(name);
    if (codec != null) builder.append(", codec=").append(codec);
    // A display_type of "x" and a width of 100 give ", display_type=x, width=100", whose leading
    // two characters become the prefix: MediaURLStruct{display_type=x, width=100}.
    return builder.replace(0, 2, "MediaURLStruct{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MediaURLStruct, Builder> {
    public String display_type;

    public List<String> url_list;

    public String video_model;

    public Integer width;

    public Integer height;

    public Long duration;

    public Long size;

    public String name;

    public String codec;

    /**
     * url_list starts as an empty mutable list so that decode() can add entries one at a time
     * without a setter.
     */
    public Builder() {
      url_list = Internal.newMutableList();
    }

    public Builder display_type(String display_type) {
      this.display_type = display_type;
      return this;
    }

    /**
     * Takes the caller's list without copying, after checking that no element is null; edits to
     * that list before build() show up in the message.
     */
    public Builder url_list(List<String> url_list) {
      Internal.checkElementsNotNull(url_list);
      this.url_list = url_list;
      return this;
    }

    public Builder video_model(String video_model) {
      this.video_model = video_model;
      return this;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    public Builder duration(Long duration) {
      this.duration = duration;
      return this;
    }

    public Builder size(Long size) {
      this.size = size;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder codec(String codec) {
      this.codec = codec;
      return this;
    }

    @java.lang.Override
    public MediaURLStruct build() {
      // buildUnknownFields() returns the bytes gathered by addUnknownField during decode or copied
      // in by newBuilder().
      return new MediaURLStruct(display_type, url_list, video_model, width, height, duration, size,
          name, codec, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MediaURLStruct extends ProtoAdapter<MediaURLStruct> {
    public ProtoAdapter_MediaURLStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, MediaURLStruct.class);
    }

    @java.lang.Override
    public int encodedSize(MediaURLStruct value) {
      // Every term pairs with a call in encode() that uses the same tag and adapter. The repeated
      // term sums one tagged string per entry, so ["a","bc"] costs (1+1+1)+(1+1+2) = 7 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.display_type)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.url_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.video_model)
          + ProtoAdapter.INT32.encodedSizeWithTag(20, value.width)
          + ProtoAdapter.INT32.encodedSizeWithTag(21, value.height)
          + ProtoAdapter.INT64.encodedSizeWithTag(22, value.duration)
          + ProtoAdapter.INT64.encodedSizeWithTag(23, value.size)
          + ProtoAdapter.STRING.encodedSizeWithTag(24, value.name)
          + ProtoAdapter.STRING.encodedSizeWithTag(25, value.codec)
          + value.unknownFields().size();
    }

    @java.lang.Override
    public void encode(ProtoWriter writer, MediaURLStruct value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.display_type);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.url_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.video_model);
      // Tags 20 to 25 need two-byte keys, since any tag from 16 up gives a key of at least 128. A
      // width of 100 under tag 20 costs 2 key bytes plus 1 value byte.
      ProtoAdapter.INT32.encodeWithTag(writer, 20, value.width);
      ProtoAdapter.INT32.encodeWithTag(writer, 21, value.height);
      ProtoAdapter.INT64.encodeWithTag(writer, 22, value.duration);
      ProtoAdapter.INT64.encodeWithTag(writer, 23, value.size);
      ProtoAdapter.STRING.encodeWithTag(writer, 24, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 25, value.codec);
      writer.writeBytes(value.unknownFields());
    }

    @java.lang.Override
    public MediaURLStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag() returns -1. Scalar tags overwrite on repeat, while tag 2 appends, so
      // URL order follows the input.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.display_type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.url_list.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.video_model(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 21: builder.height(ProtoAdapter.INT32.decode(reader)); break;
          case 22: builder.duration(ProtoAdapter.INT64.decode(reader)); break;
          case 23: builder.size(ProtoAdapter.INT64.decode(reader)); break;
          case 24: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 25: builder.codec(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are decoded raw by their wire encoding and kept for re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // endMessage closes the scope opened by beginMessage, using its token to restore the
      // reader's outer limit.
      reader.endMessage(token);
      return builder.build();
    }

    @java.lang.Override
    public MediaURLStruct redact(MediaURLStruct value) {
      // No field is marked redacted, so redaction keeps every value, url_list included, and only
      // drops unknown bytes; this is what MediaInfo's redact applies to each url_info_list entry.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
