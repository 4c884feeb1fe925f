/*
 * Holds a conversation's id and status as an immutable Wire protobuf message, with a Builder for
 * making or changing one and a private adapter for the wire form. Gson names each field the same
 * as its proto name, and the @WireField tags match the numbers the adapter reads and writes.
 * ConversationInfoV2 nests it under tag 7 and calls this ADAPTER to size, write, read and redact
 * it.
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
 * The core info the server keeps for a conversation.
 */
public final class ConversationCoreInfo extends Message<ConversationCoreInfo, ConversationCoreInfo.Builder> {
  public static final ProtoAdapter<ConversationCoreInfo> ADAPTER = new ProtoAdapter_ConversationCoreInfo();

  private static final long serialVersionUID = 0L;

  /**
   * id of the conversation
   */
  @SerializedName(value = "conversation_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

  /**
   * status of the conversation
   */
  @SerializedName(value = "status")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  /**
   * Stores the values as given; a null field is left out when encoded and reads back as null.
   */
  public ConversationCoreInfo(String conversation_id, Integer status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = conversation_id;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConversationCoreInfo)) return false;
    ConversationCoreInfo o = (ConversationCoreInfo) other;
    // Unrecognised fields take part in equality, and Internal.equals treats two nulls as equal, so
    // two messages with neither field set and no unknown bytes are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(conversation_id, o.conversation_id)
        && Internal.equals(status, o.status)
        ;
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class field, where 0 means not yet computed; a result that is
    // itself 0 is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null adding 0; with
      // conversation_id null and status 2 the result is (u * 37 + 0) * 37 + 2, where u is the
      // unknown fields' hash.
      result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
    if (status != null) builder.append(", status=").append(status);
    // Every part starts with ", ", so the first two characters are swapped for the class name;
    // status 3 alone gives "ConversationCoreInfo{status=3}", and no fields set gives
    // "ConversationCoreInfo{}".
    return builder.replace(0, 2, "ConversationCoreInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ConversationCoreInfo, Builder> {
    public String conversation_id;

    public Integer status;

    public Builder() {
    }

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    @Override
    public ConversationCoreInfo build() {
      return new ConversationCoreInfo(conversation_id, status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationCoreInfo extends ProtoAdapter<ConversationCoreInfo> {
    ProtoAdapter_ConversationCoreInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationCoreInfo.class);
    }

    @Override
    public int encodedSize(ConversationCoreInfo value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationCoreInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationCoreInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1 at the end of this message; a repeated tag keeps its
      // last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Fields other than 1 and 2 are read raw by their wire type and stored, so re-encoding
            // this message writes them back after the known fields.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ConversationCoreInfo redact(ConversationCoreInfo value) {
      // Redaction here only strips unknown fields; the id and status stay.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
