/*
 * Wire protobuf message with one optional int64 field, recall_message_uid, plus any fields it does
 * not recognize. Instances come from the constructors or from Builder. The nested adapter in
 * ADAPTER both serializes them and decodes bytes back through a fresh Builder. Unrecognized tags
 * found while decoding are kept on the message and written out again after the known field, so
 * they survive a round trip.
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

public final class RecallMessageValue extends Message<RecallMessageValue, RecallMessageValue.Builder> {
  /**
   * This must exist before any instance is created, because both constructors pass it to the
   * Message superclass as the codec for this type.
   */
  public static final ProtoAdapter<RecallMessageValue> ADAPTER = new ProtoAdapter_RecallMessageValue();

  private static final long serialVersionUID = 0L;

  /**
   * Decoding never applies this value, so a message without tag 1 has recall_message_uid left
   * null.
   */
  public static final Long DEFAULT_RECALL_MESSAGE_UID = 0L;

  /**
   * 被撤回消息id
   */
  @SerializedName("recall_message_uid")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long recall_message_uid;

  public RecallMessageValue(Long recall_message_uid) {
    this(recall_message_uid, ByteString.EMPTY);
  }

  public RecallMessageValue(Long recall_message_uid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.recall_message_uid = recall_message_uid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.recall_message_uid = recall_message_uid;
    // The unknown fields are carried over so that a message rebuilt from this builder still
    // encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (recall_message_uid != null) builder.append(", recall_message_uid=").append(recall_message_uid);
    // Every printed field starts with ", ", and replace turns those first two characters into the
    // class prefix. With a null field the buffer is empty, replace clamps its end to 0, and the
    // result is RecallMessageValue{}.
    return builder.replace(0, 2, "RecallMessageValue{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RecallMessageValue, Builder> {
    public Long recall_message_uid;

    public Builder() {
    }

    /**
     * 被撤回消息id
     */
    public Builder recall_message_uid(Long recall_message_uid) {
      this.recall_message_uid = recall_message_uid;
      return this;
    }

    @Override
    public RecallMessageValue build() {
      return new RecallMessageValue(recall_message_uid, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RecallMessageValue extends ProtoAdapter<RecallMessageValue> {
    public ProtoAdapter_RecallMessageValue() {
      super(FieldEncoding.LENGTH_DELIMITED, RecallMessageValue.class);
    }

    @Override
    public int encodedSize(RecallMessageValue value) {
      // A null field adds 0 bytes. Example: a uid of 300 takes one key byte (field 1, varint) plus
      // two varint bytes, so the total is 3 plus the size of the unknown fields.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.recall_message_uid) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RecallMessageValue value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.recall_message_uid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RecallMessageValue decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the bounds opened by beginMessage. If tag 1 appears
      // twice, the later value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.recall_message_uid(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Tags other than 1 are read with the raw adapter for their wire type and stored, not
            // discarded.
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
    public RecallMessageValue redact(RecallMessageValue value) {
      // Only the unknown fields are dropped; recall_message_uid is kept as is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
