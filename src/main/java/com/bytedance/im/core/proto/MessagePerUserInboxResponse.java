/*
 * Immutable protobuf message for one page of a per-user inbox fetch. It holds an inbox type,
 * decoded message bodies alongside their raw byte forms, paging data (has_more, next_cursor,
 * next_interval, cursor_type), a status code with error text, and per-conversation badge counts.
 * Instances come from the nested Builder, either built by hand or filled tag by tag by
 * ProtoAdapter_MessagePerUserInboxResponse.decode, which then calls build. The shared ADAPTER
 * writes the fields back in tag order, followed by any unknown fields kept from decoding.
 * newBuilder copies a message back into a mutable Builder for edits or redaction.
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

public final class MessagePerUserInboxResponse extends Message<MessagePerUserInboxResponse, MessagePerUserInboxResponse.Builder> {
  /**
   * One shared adapter instance: every constructor passes it to the superclass, and it does the
   * sizing, encoding, decoding and redacting for this type.
   */
  public static final ProtoAdapter<MessagePerUserInboxResponse> ADAPTER = new ProtoAdapter_MessagePerUserInboxResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructors nor decode substitute these default constants, so a field absent from
   * the wire stays null on the built message rather than taking the default.
   */
  public static final Integer DEFAULT_INBOX_TYPE = 0;

  public static final Boolean DEFAULT_HAS_MORE = false;

  public static final Long DEFAULT_NEXT_CURSOR = 0L;

  public static final Long DEFAULT_NEXT_INTERVAL = 0L;

  public static final Integer DEFAULT_STATUS_CODE = 0;

  public static final String DEFAULT_ERROR_DESC = "";

  public static final CursorType DEFAULT_CURSOR_TYPE = CursorType.CURSOR_TYPE_USER_MSG_CHAIN;

  /**
   * 消息箱类型
   */
  @SerializedName(value = "inbox_type")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer inbox_type;

  /**
   * 消息列表
   */
  @SerializedName(value = "messages")
  @WireField(
      tag = 2,
      adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MessageBody> messages;

  /**
   * 消息的原始字节列表
   */
  @SerializedName(value = "messages_pb")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> messages_pb;

  /**
   * 是否还有更多消息
   */
  @SerializedName(value = "has_more")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  /**
   * 下一条消息的cursor
   */
  @SerializedName(value = "next_cursor")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long next_cursor;

  /**
   * 下一次的间隔
   */
  @SerializedName(value = "next_interval")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long next_interval;

  /**
   * 状态码
   */
  @SerializedName(value = "status_code")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status_code;

  /**
   * 错误描述
   */
  @SerializedName(value = "error_desc")
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String error_desc;

  /**
   * 会话badge数
   */
  @SerializedName(value = "conversation_badge_count")
  @WireField(
      tag = 9,
      adapter = "com.bytedance.im.core.proto.ConversationBadgeCountInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ConversationBadgeCountInfo> conversation_badge_count;

  /**
   * cursor类型,默认为用户消息链
   */
  @SerializedName(value = "cursor_type")
  @WireField(
      tag = 10,
      adapter = "com.bytedance.im.core.proto.CursorType#ADAPTER"
  )
  public final CursorType cursor_type;

  public MessagePerUserInboxResponse(Integer inbox_type, List<MessageBody> messages, List<ByteString> messages_pb, Boolean has_more, Long next_cursor, Long next_interval, Integer status_code, String error_desc, List<ConversationBadgeCountInfo> conversation_badge_count, CursorType cursor_type) {
    // Convenience constructor for a message with nothing unknown to carry; it delegates with an
    // empty unknown-field payload.
    this(inbox_type, messages, messages_pb, has_more, next_cursor, next_interval, status_code, error_desc, conversation_badge_count, cursor_type, ByteString.EMPTY);
  }

  public MessagePerUserInboxResponse(Integer inbox_type, List<MessageBody> messages, List<ByteString> messages_pb, Boolean has_more, Long next_cursor, Long next_interval, Integer status_code, String error_desc, List<ConversationBadgeCountInfo> conversation_badge_count, CursorType cursor_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.inbox_type = inbox_type;
    // Repeated fields are copied into immutable lists, so later changes to the caller's or a
    // Builder's list do not reach this message; Wire's helper rejects a null list and names the
    // field in the error.
    this.messages = Internal.immutableCopyOf("messages", messages);
    this.messages_pb = Internal.immutableCopyOf("messages_pb", messages_pb);
    this.has_more = has_more;
    this.next_cursor = next_cursor;
    this.next_interval = next_interval;
    this.status_code = status_code;
    this.error_desc = error_desc;
    this.conversation_badge_count = Internal.immutableCopyOf("conversation_badge_count", conversation_badge_count);
    this.cursor_type = cursor_type;
  }

  /**
   * The lists are copied into fresh mutable lists so that edits through the builder cannot reach
   * this message; the scalar fields are immutable boxed values, strings or enums and can be
   * shared.
   */
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.inbox_type = inbox_type;
    builder.messages = Internal.copyOf("messages", messages);
    builder.messages_pb = Internal.copyOf("messages_pb", messages_pb);
    builder.has_more = has_more;
    builder.next_cursor = next_cursor;
    builder.next_interval = next_interval;
    builder.status_code = status_code;
    builder.error_desc = error_desc;
    builder.conversation_badge_count = Internal.copyOf("conversation_badge_count", conversation_badge_count);
    builder.cursor_type = cursor_type;
    // Unknown fields are carried over so that a message rebuilt from this builder re-encodes them
    // unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", " separator; null scalars and empty lists
    // are skipped entirely.
    StringBuilder builder = new StringBuilder();
    if (inbox_type != null) builder.append(", inbox_type=").append(inbox_type);
    if (messages != null && !messages.isEmpty()) builder.append(", messages=").append(messages);
    if (messages_pb != null && !messages_pb.isEmpty()) builder.append(", messages_pb=").append(messages_pb);
    if (has_more != null) builder.append(", has_more=").append(has_more);
    if (next_cursor != null) builder.append(", next_cursor=").append(next_cursor);
    if (next_interval != null) builder.append(", next_interval=").append(next_interval);
    if (status_code != null) builder.append(", status_code=").append(status_code);
    if (error_desc != null) builder.append(", error_desc=").append(error_desc);
    if (conversation_badge_count != null && !conversation_badge_count.isEmpty()) builder.append(", conversation_badge_count=").append(conversation_badge_count);
    if (cursor_type != null) builder.append(", cursor_type=").append(cursor_type);
    // Overwrites the first separator with the class name. Example: with only inbox_type=3 and
    // has_more=true set, ", inbox_type=3, has_more=true" becomes
    // "MessagePerUserInboxResponse{inbox_type=3, has_more=true}". With nothing set, the replace
    // range is clamped on the empty buffer and the result is "MessagePerUserInboxResponse{}".
    return builder.replace(0, 2, "MessagePerUserInboxResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_MessagePerUserInboxResponse extends ProtoAdapter<MessagePerUserInboxResponse> {
    public ProtoAdapter_MessagePerUserInboxResponse() {
      // Messages are length-delimited when nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, MessagePerUserInboxResponse.class);
    }

    @Override
    public int encodedSize(MessagePerUserInboxResponse value) {
      // Must add up to exactly the bytes that encode writes, with the same tags, because the total
      // becomes the length prefix when this message is nested. Null fields count zero, a repeated
      // field counts one tagged entry per element, and the raw unknown-field bytes are added last.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.inbox_type)
          + MessageBody.ADAPTER.asRepeated().encodedSizeWithTag(2, value.messages)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(3, value.messages_pb)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.has_more)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.next_cursor)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.next_interval)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.status_code)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.error_desc)
          + ConversationBadgeCountInfo.ADAPTER.asRepeated().encodedSizeWithTag(9, value.conversation_badge_count)
          + CursorType.ADAPTER.encodedSizeWithTag(10, value.cursor_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessagePerUserInboxResponse value) throws IOException {
      // Fields are written in ascending tag order with null scalars skipped; each list element is
      // written as its own tagged entry.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.inbox_type);
      MessageBody.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.messages);
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 3, value.messages_pb);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.has_more);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.next_cursor);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.next_interval);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.status_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.error_desc);
      ConversationBadgeCountInfo.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.conversation_badge_count);
      CursorType.ADAPTER.encodeWithTag(writer, 10, value.cursor_type);
      // Unknown fields kept from decoding are appended verbatim after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessagePerUserInboxResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage after the loop to close this
      // message's scope.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. For a scalar tag seen twice, the later
      // value replaces the earlier one through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.inbox_type(ProtoAdapter.INT32.decode(reader)); break;
          // A repeated tag appends one element per occurrence to the list pre-created by the
          // Builder constructor, so two tag-2 entries yield a two-element messages list.
          case 2: builder.messages.add(MessageBody.ADAPTER.decode(reader)); break;
          case 3: builder.messages_pb.add(ProtoAdapter.BYTES.decode(reader)); break;
          case 4: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.next_cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.next_interval(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.status_code(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.error_desc(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.conversation_badge_count.add(ConversationBadgeCountInfo.ADAPTER.decode(reader)); break;
          // An enum number unknown to CursorType is not dropped. It is stored as a varint unknown
          // field under tag 10, so re-encoding writes it back, while cursor_type is left as it
          // was.
          case 10: try {
            builder.cursor_type(CursorType.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          } break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and kept as an unknown
            // field, so tags this class does not define survive a decode and re-encode.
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
    public MessagePerUserInboxResponse redact(MessagePerUserInboxResponse value) {
      // Redaction works on a copy, so the original message is untouched. The two nested message
      // lists are redacted element by element with their own adapters; the raw byte list and the
      // scalar fields are kept as they are, and unknown fields are dropped.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.messages, MessageBody.ADAPTER);
      Internal.redactElements(builder.conversation_badge_count, ConversationBadgeCountInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<MessagePerUserInboxResponse, Builder> {
    public Integer inbox_type;

    public List<MessageBody> messages;

    public List<ByteString> messages_pb;

    public Boolean has_more;

    public Long next_cursor;

    public Long next_interval;

    public Integer status_code;

    public String error_desc;

    public List<ConversationBadgeCountInfo> conversation_badge_count;

    public CursorType cursor_type;

    /**
     * The repeated lists start as empty mutable lists so decode can append to them directly
     * without a null check.
     */
    public Builder() {
      messages = Internal.newMutableList();
      messages_pb = Internal.newMutableList();
      conversation_badge_count = Internal.newMutableList();
    }

    /**
     * 消息箱类型
     */
    public Builder inbox_type(Integer inbox_type) {
      this.inbox_type = inbox_type;
      return this;
    }

    /**
     * 消息列表
     */
    public Builder messages(List<MessageBody> messages) {
      // Rejects a list that contains a null element. The list itself is stored without copying, so
      // changes the caller makes before build are seen by build, which takes the immutable copy.
      Internal.checkElementsNotNull(messages);
      this.messages = messages;
      return this;
    }

    /**
     * 消息的原始字节列表
     */
    public Builder messages_pb(List<ByteString> messages_pb) {
      Internal.checkElementsNotNull(messages_pb);
      this.messages_pb = messages_pb;
      return this;
    }

    /**
     * 是否还有更多消息
     */
    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    /**
     * 下一条消息的cursor
     */
    public Builder next_cursor(Long next_cursor) {
      this.next_cursor = next_cursor;
      return this;
    }

    /**
     * 下一次的间隔
     */
    public Builder next_interval(Long next_interval) {
      this.next_interval = next_interval;
      return this;
    }

    /**
     * 状态码
     */
    public Builder status_code(Integer status_code) {
      this.status_code = status_code;
      return this;
    }

    /**
     * 错误描述
     */
    public Builder error_desc(String error_desc) {
      this.error_desc = error_desc;
      return this;
    }

    /**
     * 会话badge数
     */
    public Builder conversation_badge_count(List<ConversationBadgeCountInfo> conversation_badge_count) {
      Internal.checkElementsNotNull(conversation_badge_count);
      this.conversation_badge_count = conversation_badge_count;
      return this;
    }

    /**
     * cursor类型,默认为用户消息链
     */
    public Builder cursor_type(CursorType cursor_type) {
      this.cursor_type = cursor_type;
      return this;
    }

    @Override
    public MessagePerUserInboxResponse build() {
      // The constructor copies the current lists and receives the unknown fields collected so far,
      // so later use of this builder does not affect the built message.
      return new MessagePerUserInboxResponse(inbox_type, messages, messages_pb, has_more, next_cursor, next_interval, status_code, error_desc, conversation_badge_count, cursor_type, super.buildUnknownFields());
    }
  }
}
