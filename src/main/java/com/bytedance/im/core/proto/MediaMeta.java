/*
 * Holds an immutable protobuf message of six optional media properties: width and height as 32-bit
 * ints, duration and size as 64-bit ints, and name and codec as strings. Each field is a boxed
 * type, so null stands for a field not present on the wire, and such a field is left out of both
 * encoding and toString(). Decoding reads tags into a Builder and builds. Encoding writes tags 1
 * to 6 in order, followed by any preserved unknown bytes.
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

public final class MediaMeta extends Message<MediaMeta, MediaMeta.Builder> {

  /**
   * Nested adapter shared by all instances through the Message base; it keeps no per-message
   * state.
   */
  public static final ProtoAdapter<MediaMeta> ADAPTER = new ProtoAdapter_MediaMeta();

  public static final Integer DEFAULT_WIDTH = 0;

  public static final Integer DEFAULT_HEIGHT = 0;

  public static final Long DEFAULT_DURATION = 0L;

  public static final Long DEFAULT_SIZE = 0L;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_CODEC = "";
  private static final long serialVersionUID = 0L;

  /**
   * INT32 encodes as a varint: a width of 0 takes one byte after its tag, while a negative width
   * is sign-extended to ten bytes, as protobuf int32 always is.
   */
  @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
          )
  @SerializedName(value = "width")
  public final Integer width;

  @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
          )
  @SerializedName(value = "height")
  public final Integer height;

  @WireField(
          tag = 3,
          adapter = "com.squareup.wire.ProtoAdapter#INT64"
          )
  @SerializedName(value = "duration")
  public final Long duration;

  @WireField(
          tag = 4,
          adapter = "com.squareup.wire.ProtoAdapter#INT64"
          )
  @SerializedName(value = "size")
  public final Long size;

  @WireField(
          tag = 5,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
          )
  @SerializedName(value = "name")
  public final String name;

  @WireField(
          tag = 6,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
          )
  @SerializedName(value = "codec")
  public final String codec;

  public MediaMeta(Integer width, Integer height, Long duration, Long size, String name,
      String codec) {
    this(width, height, duration, size, name, codec, ByteString.EMPTY);
  }

  /**
   * unknownFields carries bytes for tags this class does not define, kept so that a decoded
   * message re-encodes them.
   */
  public MediaMeta(Integer width, Integer height, Long duration, Long size, String name,
      String codec, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.width = width;
    this.height = height;
    this.duration = duration;
    this.size = size;
    this.name = name;
    this.codec = codec;
  }

  /**
   * Copies every field and the unknown bytes, so build() on the untouched Builder gives a message
   * with the same values.
   */
  @java.lang.Override
  public Builder newBuilder() {
    Builder builder = new Builder();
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
    if (width != null) builder.append(", width=").append(width);
    if (height != null) builder.append(", height=").append(height);
    if (duration != null) builder.append(", duration=").append(duration);
    if (size != null) builder.append(", size=").append(size);
    if (name != null) builder.append(", name=").append(name);
    if (codec != null) builder.append(", codec=").append(codec);
    // A width of 640 and a height of 480 give ", width=640, height=480", whose leading two
    // characters become the prefix: MediaMeta{width=640, height=480}.
    return builder.replace(0, 2, "MediaMeta{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MediaMeta, Builder> {
    public Integer width;

    public Integer height;

    public Long duration;

    public Long size;

    public String name;

    public String codec;

    /**
     * Fields start null, so a Builder with nothing set builds a message that encodes to zero bytes
     * apart from any unknown ones.
     */
    public Builder() {
    }

    /**
     * Each setter overwrites the field and returns this for chaining; passing null clears the
     * field.
     */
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
    public MediaMeta build() {
      // Fields are passed as they stand, null included; nothing is checked or defaulted.
      return new MediaMeta(width, height, duration, size, name, codec, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MediaMeta extends ProtoAdapter<MediaMeta> {
    public ProtoAdapter_MediaMeta() {
      super(FieldEncoding.LENGTH_DELIMITED, MediaMeta.class);
    }

    @java.lang.Override
    public int encodedSize(MediaMeta value) {
      // Size for a width of 640 alone: one tag byte plus two varint bytes for 640, giving 3. This
      // must match what encode() writes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.width)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.height)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.duration)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.size)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.name)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.codec)
          + value.unknownFields().size();
    }

    @java.lang.Override
    public void encode(ProtoWriter writer, MediaMeta value) throws IOException {
      // Tags go out in ascending order, then the unknown bytes; the adapters skip null fields.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.duration);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.size);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.codec);
      writer.writeBytes(value.unknownFields());
    }

    @java.lang.Override
    public MediaMeta decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag() returns -1 at the message end; a tag repeated in the input
      // overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.height(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.duration(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.size(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.codec(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognized tag is read with the raw adapter for its wire encoding and stored,
            // so it is not lost on re-encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @java.lang.Override
    public MediaMeta redact(MediaMeta value) {
      // No field is marked redacted, so redaction only drops the unknown bytes and keeps all six
      // values.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
