/*
 * Immutable protobuf message holding two bounds, each an int64 index paired with a region string:
 * min_conv_index with min_region, and max_conv_index with max_region. It is created through the
 * nested Builder, either directly or by the adapter's decode, which fills the builder field by
 * field from the wire and calls build. The adapter encodes the four fields in tag order, followed
 * by any unknown fields. newBuilder copies a message back into a Builder for edits or redaction.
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

/**
 * 消息位置
 */
public final class MessageRange extends Message<MessageRange, MessageRange.Builder> {
  /**
   * Shared adapter that both constructors hand to the superclass; it does the sizing, encoding,
   * decoding and redacting for this type.
   */
  public static final ProtoAdapter<MessageRange> ADAPTER = new ProtoAdapter_MessageRange();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors and decode never apply these defaults, so an absent field stays null rather
   * than 0 or an empty string.
   */
  public static final Long DEFAULT_MIN_CONV_INDEX = 0L;

  public static final String DEFAULT_MIN_REGION = "";

  public static final Long DEFAULT_MAX_CONV_INDEX = 0L;

  public static final String DEFAULT_MAX_REGION = "";

  /**
   * min value of message index
   */
  @SerializedName(value = "min_conv_index")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long min_conv_index;

  /**
   * min value of  message index's region
   */
  @SerializedName(value = "min_region")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String min_region;

  /**
   * max value of message index
   */
  @SerializedName(value = "max_conv_index")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long max_conv_index;

  /**
   * max value of  message index's region
   */
  @SerializedName(value = "max_region")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String max_region;

  public MessageRange(Long min_conv_index, String min_region, Long max_conv_index, String max_region) {
    // Used when there are no unknown fields to carry; it delegates with an empty byte string.
    this(min_conv_index, min_region, max_conv_index, max_region, ByteString.EMPTY);
  }

  public MessageRange(Long min_conv_index, String min_region, Long max_conv_index, String max_region, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.min_conv_index = min_conv_index;
    this.min_region = min_region;
    this.max_conv_index = max_conv_index;
    this.max_region = max_region;
  }

  /**
   * All four fields are immutable values, so plain assignment gives an independent builder.
   * Unknown fields are carried over so that a rebuilt message re-encodes them.
   */
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.min_conv_index = min_conv_index;
    builder.min_region = min_region;
    builder.max_conv_index = max_conv_index;
    builder.max_region = max_region;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (min_conv_index != null) builder.append(", min_conv_index=").append(min_conv_index);
    if (min_region != null) builder.append(", min_region=").append(min_region);
    if (max_conv_index != null) builder.append(", max_conv_index=").append(max_conv_index);
    if (max_region != null) builder.append(", max_region=").append(max_region);
    // Each set field was appended with a leading ", ", which this replace swaps for the class
    // name. For example, only min_conv_index=5 gives "MessageRange{min_conv_index=5}", and with no
    // fields set the result is "MessageRange{}".
    return builder.replace(0, 2, "MessageRange{").append('}').toString();
  }

  private static final class ProtoAdapter_MessageRange extends ProtoAdapter<MessageRange> {
    public ProtoAdapter_MessageRange() {
      super(FieldEncoding.LENGTH_DELIMITED, MessageRange.class);
    }

    @Override
    public int encodedSize(MessageRange value) {
      // Must match encode byte for byte, because the total serves as this message's length prefix
      // when nested; null fields add zero.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.min_conv_index)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.min_region)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.max_conv_index)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.max_region)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessageRange value) throws IOException {
      // Written in ascending tag order with null fields skipped, followed by the unknown bytes
      // verbatim.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.min_conv_index);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.min_region);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.max_conv_index);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.max_region);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessageRange decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag reports -1. A repeated scalar tag overwrites the earlier value, and
      // unrecognised tags are kept as unknown fields with their wire encoding so that re-encoding
      // preserves them.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.min_conv_index(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.min_region(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.max_conv_index(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.max_region(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message scope opened by beginMessage, using its token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MessageRange redact(MessageRange value) {
      // Redaction keeps all four fields and drops only the unknown fields; it works on a copy, so
      // the original is unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<MessageRange, Builder> {
    public Long min_conv_index;

    public String min_region;

    public Long max_conv_index;

    public String max_region;

    /**
     * There are no lists to pre-create; every field starts null until it is set.
     */
    public Builder() {
    }

    /**
     * min value of message index
     */
    public Builder min_conv_index(Long min_conv_index) {
      this.min_conv_index = min_conv_index;
      return this;
    }

    /**
     * min value of  message index's region
     */
    public Builder min_region(String min_region) {
      this.min_region = min_region;
      return this;
    }

    /**
     * max value of message index
     */
    public Builder max_conv_index(Long max_conv_index) {
      this.max_conv_index = max_conv_index;
      return this;
    }

    /**
     * max value of  message index's region
     */
    public Builder max_region(String max_region) {
      this.max_region = max_region;
      return this;
    }

    @Override
    public MessageRange build() {
      // Unknown fields collected by decode or newBuilder are bundled into the built message.
      return new MessageRange(min_conv_index, min_region, max_conv_index, max_region, super.buildUnknownFields());
    }
  }
}
