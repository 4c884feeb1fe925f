/*
 * Wire protobuf message pairing an enum reset_type (tag 1) with a string reason (tag 2). Builder
 * gathers both, and ADAPTER encodes them in tag order followed by any unknown fields. When
 * decoding, an enum number with no matching constant is not an error: it becomes an unknown varint
 * under tag 1 and is written back out on re-encoding. Gson annotations give the JSON names of both
 * fields.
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

public final class RefreshAllMessageValue extends Message<RefreshAllMessageValue, RefreshAllMessageValue.Builder> {
  public static final ProtoAdapter<RefreshAllMessageValue> ADAPTER = new ProtoAdapter_RefreshAllMessageValue();

  private static final long serialVersionUID = 0L;

  /**
   * Decoding leaves reset_type null rather than Unknown when tag 1 is absent or unmatched.
   */
  public static final RefreshAllMessagesResetType DEFAULT_RESET_TYPE = RefreshAllMessagesResetType.Unknown;

  /**
   * Likewise, an absent tag 2 gives a null reason, not this empty string.
   */
  public static final String DEFAULT_REASON = "";

  @SerializedName("reset_type")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.status_message.RefreshAllMessagesResetType#ADAPTER"
  )
  public final RefreshAllMessagesResetType reset_type;

  @SerializedName("reason")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  public RefreshAllMessageValue(RefreshAllMessagesResetType reset_type, String reason) {
    this(reset_type, reason, ByteString.EMPTY);
  }

  public RefreshAllMessageValue(RefreshAllMessagesResetType reset_type, String reason,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.reset_type = reset_type;
    this.reason = reason;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.reset_type = reset_type;
    builder.reason = reason;
    // Among the unknown fields copied here may be an unmatched reset_type value kept during
    // decoding.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (reset_type != null) builder.append(", reset_type=").append(reset_type);
    // reason is printed without quotes, so an empty string shows as "reason=" with nothing after
    // it.
    if (reason != null) builder.append(", reason=").append(reason);
    return builder.replace(0, 2, "RefreshAllMessageValue{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RefreshAllMessageValue, Builder> {
    public RefreshAllMessagesResetType reset_type;

    public String reason;

    public Builder() {
    }

    public Builder reset_type(RefreshAllMessagesResetType reset_type) {
      this.reset_type = reset_type;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    @Override
    public RefreshAllMessageValue build() {
      return new RefreshAllMessageValue(reset_type, reason, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RefreshAllMessageValue extends ProtoAdapter<RefreshAllMessageValue> {
    public ProtoAdapter_RefreshAllMessageValue() {
      super(FieldEncoding.LENGTH_DELIMITED, RefreshAllMessageValue.class);
    }

    @Override
    public int encodedSize(RefreshAllMessageValue value) {
      // Example: a null reset_type and reason "abc" give 0 + (1 key byte + 1 length byte + 3
      // bytes) = 5, plus any unknown bytes.
      return RefreshAllMessagesResetType.ADAPTER.encodedSizeWithTag(1, value.reset_type) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RefreshAllMessageValue value) throws IOException {
      // Fields are written in tag order, and a null field writes nothing.
      RefreshAllMessagesResetType.ADAPTER.encodeWithTag(writer, 1, value.reset_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RefreshAllMessageValue decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
              try {
                // The enum adapter throws when the number on the wire matches no constant of
                // RefreshAllMessagesResetType.
                builder.reset_type(RefreshAllMessagesResetType.ADAPTER.decode(reader));
              }
              catch (ProtoAdapter.EnumConstantNotFoundException e) {
                // The unmatched number is stored as a long varint under tag 1, so encode writes it
                // out again. reset_type keeps whatever value it had before, which is null if no
                // earlier tag 1 matched.
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
            break;
          }
          // A repeated tag 2 overwrites the earlier reason.
          case 2: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The raw adapter chosen by wire type consumes the whole field, keeping the reader
            // aligned on the next tag.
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
    public RefreshAllMessageValue redact(RefreshAllMessageValue value) {
      Builder builder = value.newBuilder();
      // Unknown fields, including a preserved unmatched reset_type, are dropped; both known fields
      // stay.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
