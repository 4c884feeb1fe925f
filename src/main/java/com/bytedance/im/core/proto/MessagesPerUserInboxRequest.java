/*
 * Holds one per-inbox pull request as five optional values and converts it to and from protobuf
 * bytes. Instances are immutable and are made through Builder, which newBuilder seeds from an
 * existing request. The nested adapter, shared as ADAPTER, writes tags 1 to 5 and then any unknown
 * fields. Its decode fills a Builder tag by tag and then builds, so fields this class does not
 * know survive a decode-encode round trip, while redact drops them.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.util.Objects;

import okio.ByteString;

/**
 * The request of a pull of the user's messages in one inbox (GET_MESSAGES_BY_USER): the user
 * message chain cursor to pull from, the background repair sequence of a repair pull, and the pull's
 * flag (1: cursor recovery); in a combined pull (MessagesPerUserComboRequestBody) also the inbox
 * and the cursor type it pulls.
 */
public final class MessagesPerUserInboxRequest extends Message<MessagesPerUserInboxRequest, MessagesPerUserInboxRequest.Builder> {
  /**
   * Every constructor call passes this one adapter to the base class, so each instance encodes and
   * sizes itself through it.
   */
  public static final ProtoAdapter<MessagesPerUserInboxRequest> ADAPTER = new ProtoAdapter_MessagesPerUserInboxRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Each of the five values may be null, meaning absent: the adapter writes nothing for it, and
   * decode leaves it null when its tag is missing. The tags are cursor 1 and interval 2 (int64),
   * flag 3 and inbox_type 4 (int32), and cursor_type 5 (enum).
   */
  public final Long cursor;

  public final Long interval;

  public final Integer flag;

  public final Integer inbox_type;

  public final CursorType cursor_type;

  /**
   * Stores the values as given, without checks; unknownFields holds the raw bytes of unrecognised
   * tags, and equals, hashCode and encode all carry them along.
   */
  public MessagesPerUserInboxRequest(Long cursor, Long interval, Integer flag, Integer inbox_type, CursorType cursor_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cursor = cursor;
    this.interval = interval;
    this.flag = flag;
    this.inbox_type = inbox_type;
    this.cursor_type = cursor_type;
  }

  @Override
  public Builder newBuilder() {
    // Copies every value and the unknown bytes, so calling build() on an untouched result gives an
    // equal request.
    Builder builder = new Builder();
    builder.cursor = cursor;
    builder.interval = interval;
    builder.flag = flag;
    builder.inbox_type = inbox_type;
    builder.cursor_type = cursor_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessagesPerUserInboxRequest)) return false;
    MessagesPerUserInboxRequest o = (MessagesPerUserInboxRequest) other;
    // The unknown bytes take part too, so two requests with the same five values but different
    // unrecognised fields are not equal.
    return unknownFields().equals(o.unknownFields()) && Objects.equals(cursor, o.cursor)
        && Objects.equals(interval, o.interval) && Objects.equals(flag, o.flag)
        && Objects.equals(inbox_type, o.inbox_type) && Objects.equals(cursor_type, o.cursor_type);
  }

  @Override
  public int hashCode() {
    return Objects.hash(unknownFields(), cursor, interval, flag, inbox_type, cursor_type);
  }

  @Override
  public String toString() {
    // Absent values print as null, e.g. a request with only cursor=5 shows "cursor=5,
    // interval=null, flag=null, ...".
    return "MessagesPerUserInboxRequest{cursor=" + cursor + ", interval=" + interval + ", flag=" + flag + ", inbox_type=" + inbox_type
        + ", cursor_type=" + cursor_type + "}";
  }

  public static final class Builder extends Message.Builder<MessagesPerUserInboxRequest, Builder> {
    public Long cursor;

    public Long interval;

    public Integer flag;

    public Integer inbox_type;

    public CursorType cursor_type;

    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }

    public Builder interval(Long interval) {
      this.interval = interval;
      return this;
    }

    public Builder flag(Integer flag) {
      this.flag = flag;
      return this;
    }

    public Builder inbox_type(Integer inbox_type) {
      this.inbox_type = inbox_type;
      return this;
    }

    public Builder cursor_type(CursorType cursor_type) {
      this.cursor_type = cursor_type;
      return this;
    }

    @Override
    public MessagesPerUserInboxRequest build() {
      // Each call makes a new immutable request, so the builder can be changed and reused
      // afterwards without affecting it.
      return new MessagesPerUserInboxRequest(cursor, interval, flag, inbox_type, cursor_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MessagesPerUserInboxRequest extends ProtoAdapter<MessagesPerUserInboxRequest> {
    ProtoAdapter_MessagesPerUserInboxRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, MessagesPerUserInboxRequest.class);
    }

    @Override
    public int encodedSize(MessagesPerUserInboxRequest value) {
      // Each term is 0 for a null value, so the total counts only bytes actually written; e.g.
      // cursor=1 alone costs one tag byte plus one varint byte, 2 in all.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.cursor)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.interval)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.flag)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.inbox_type)
          + CursorType.ADAPTER.encodedSizeWithTag(5, value.cursor_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessagesPerUserInboxRequest value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cursor);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.interval);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.flag);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.inbox_type);
      CursorType.ADAPTER.encodeWithTag(writer, 5, value.cursor_type);
      // Unknown fields are written last, after the known tags, as the raw bytes collected when the
      // message was read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessagesPerUserInboxRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes, and nextTag returns -1 once they
      // are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, each occurrence overwrites the previous one, so the
          // last value wins.
          case 1: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.interval(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.flag(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.inbox_type(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.cursor_type(CursorType.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognised tag is kept as a raw value with its wire encoding, so encode can
            // write it back unchanged.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MessagesPerUserInboxRequest redact(MessagesPerUserInboxRequest value) {
      // Only the unknown fields are removed; all five known values are kept.
      return value.newBuilder().clearUnknownFields().build();
    }
  }
}
