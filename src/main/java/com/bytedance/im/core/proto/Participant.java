/*
 * Wraps a single optional int64 user id as an immutable Wire protobuf message under tag 1. Builder
 * creates instances, and ADAPTER converts them to and from bytes. Gson maps the same field under
 * the name user_id. Tags the class does not recognise are kept on decode and written back on
 * encode.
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

import okio.ByteString;

/**
 * One member of a conversation.
 */
public final class Participant extends Message<Participant, Participant.Builder> {
  public static final ProtoAdapter<Participant> ADAPTER = new ProtoAdapter_Participant();

  private static final long serialVersionUID = 0L;

  /**
   * uid of the member
   */
  @SerializedName(value = "user_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long user_id;

  /**
   * No check is made; a null user_id means the id is absent, and encode writes nothing for it.
   */
  public Participant(Long user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Participant)) return false;
    Participant o = (Participant) other;
    // Internal.equals treats two nulls as equal, so two id-less participants with the same unknown
    // bytes compare equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        ;
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base Message's field, where 0 means not yet computed, so a value
    // that happens to hash to 0 is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    // The leading ", " is replaced by the class prefix: user_id=7 gives Participant{user_id=7},
    // while a null id gives Participant{}.
    return builder.replace(0, 2, "Participant{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Participant, Builder> {
    public Long user_id;

    public Builder() {
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public Participant build() {
      return new Participant(user_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Participant extends ProtoAdapter<Participant> {
    ProtoAdapter_Participant() {
      super(FieldEncoding.LENGTH_DELIMITED, Participant.class);
    }

    @Override
    public int encodedSize(Participant value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Participant value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Participant decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last one read is kept.
          case 1: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are read as raw values in their own wire encoding and stored as
            // unknown fields.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Participant redact(Participant value) {
      // Only the unknown fields are removed; the user id is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
