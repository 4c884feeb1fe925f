/*
 * Defines an immutable Wire protobuf message with five fields: a nested GroupNameDefinition, an
 * int64 cursor, a bool has_more, an int32 total_count and a repeated list of
 * ConversationInfoWithMessage. Gson can map the same fields by their snake_case names. Instances
 * come from the Builder or from ADAPTER.decode, which fills a Builder tag by tag and then calls
 * build; newBuilder goes the other way so a message can be edited. Unknown fields travel with the
 * message, so tags this code does not recognise survive a decode and re-encode.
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

public final class GroupListData extends Message<GroupListData, GroupListData.Builder> {
  /**
   * Passed to the superclass by every constructor, so encoding any instance goes through the
   * private adapter below.
   */
  public static final ProtoAdapter<GroupListData> ADAPTER = new ProtoAdapter_GroupListData();

  private static final long serialVersionUID = 0L;

  /**
   * Neither decode nor build applies these defaults, so a scalar missing from the input stays null
   * rather than taking these values.
   */
  public static final Long DEFAULT_CURSOR = 0L;

  public static final Boolean DEFAULT_HAS_MORE = false;

  public static final Integer DEFAULT_TOTAL_COUNT = 0;

  @SerializedName(value = "group_name")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.GroupNameDefinition#ADAPTER"
  )
  public final GroupNameDefinition group_name;

  @SerializedName(value = "cursor")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cursor;

  @SerializedName(value = "has_more")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  @SerializedName(value = "total_count")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_count;

  /**
   * Each element is written as its own tag-5 record, and decode appends the records in the order
   * they arrive.
   */
  @SerializedName(value = "conversations")
  @WireField(
      tag = 5,
      adapter = "com.bytedance.im.core.proto.ConversationInfoWithMessage#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ConversationInfoWithMessage> conversations;

  public GroupListData(GroupNameDefinition group_name, Long cursor, Boolean has_more,
      Integer total_count, List<ConversationInfoWithMessage> conversations) {
    this(group_name, cursor, has_more, total_count, conversations, ByteString.EMPTY);
  }

  public GroupListData(GroupNameDefinition group_name, Long cursor, Boolean has_more,
      Integer total_count, List<ConversationInfoWithMessage> conversations,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_name = group_name;
    this.cursor = cursor;
    this.has_more = has_more;
    this.total_count = total_count;
    // The list is stored as an immutable copy, so later changes to the caller's or builder's list
    // do not reach this message. The other fields are held as given, and null means not set.
    this.conversations = Internal.immutableCopyOf("conversations", conversations);
  }

  @Override public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_name = group_name;
    builder.cursor = cursor;
    builder.has_more = has_more;
    builder.total_count = total_count;
    // A mutable copy, so adding to the builder's list cannot touch this message's immutable one.
    builder.conversations = Internal.copyOf("conversations", conversations);
    // Carrying unknown fields into the builder lets a rebuilt message write them out again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_name != null) builder.append(", group_name=").append(group_name);
    if (cursor != null) builder.append(", cursor=").append(cursor);
    if (has_more != null) builder.append(", has_more=").append(has_more);
    if (total_count != null) builder.append(", total_count=").append(total_count);
    if (conversations != null && !conversations.isEmpty()) builder.append(", conversations=").append(conversations);
    // Every appended part starts with ", ", so replacing the first two characters swaps that
    // leading separator for the class prefix. With only cursor=5 set, ", cursor=5" becomes
    // "GroupListData{cursor=5}". With nothing set, the empty buffer becomes "GroupListData{}". An
    // empty conversations list is left out.
    return builder.replace(0, 2, "GroupListData{").append('}').toString();
  }

  private static final class ProtoAdapter_GroupListData extends ProtoAdapter<GroupListData> {
    public ProtoAdapter_GroupListData() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupListData.class);
    }

    @Override
    public int encodedSize(GroupListData value) {
      // This must count exactly the bytes encode writes, because the writer relies on it for
      // length prefixes. Null fields add nothing. With only cursor=1 set, the size is one key byte
      // plus one varint byte, which is 2.
      return GroupNameDefinition.ADAPTER.encodedSizeWithTag(1, value.group_name)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.cursor)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_more)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.total_count)
          + ConversationInfoWithMessage.ADAPTER.asRepeated().encodedSizeWithTag(5, value.conversations)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupListData value) throws IOException {
      // Writes the known fields in ascending tag order, then the raw unknown-field bytes kept from
      // decoding. Null fields and an empty list write nothing.
      GroupNameDefinition.ADAPTER.encodeWithTag(writer, 1, value.group_name);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.cursor);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_more);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.total_count);
      ConversationInfoWithMessage.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.conversations);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupListData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The begin/end token pair limits nextTag to this message's bytes, so it returns -1 at this
      // message's end and not at the end of the outer stream.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.group_name(GroupNameDefinition.ADAPTER.decode(reader)); break;
          case 2: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.total_count(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-5 record decodes one element and appends it. A repeated tag 1 to 4 instead
          // overwrites the earlier value.
          case 5: builder.conversations.add(ConversationInfoWithMessage.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and kept, so
            // encode writes it back.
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
    public GroupListData redact(GroupListData value) {
      // Redaction works on a copy. The nested message and each list element go through their own
      // adapters, scalars pass unchanged, and unknown fields are dropped.
      Builder builder = value.newBuilder();
      if (builder.group_name != null) builder.group_name = GroupNameDefinition.ADAPTER.redact(builder.group_name);
      Internal.redactElements(builder.conversations, ConversationInfoWithMessage.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GroupListData, Builder> {
    public GroupNameDefinition group_name;

    public Long cursor;

    public Boolean has_more;

    public Integer total_count;

    public List<ConversationInfoWithMessage> conversations;

    public Builder() {
      // Starts as an empty mutable list so decode can add elements to it directly.
      conversations = Internal.newMutableList();
    }

    public Builder group_name(GroupNameDefinition group_name) {
      this.group_name = group_name;
      return this;
    }

    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    public Builder total_count(Integer total_count) {
      this.total_count = total_count;
      return this;
    }

    public Builder conversations(List<ConversationInfoWithMessage> conversations) {
      // Rejects a list that holds null elements, then keeps the given list itself rather than a
      // copy. Changes the caller makes to it show up here until build copies it.
      Internal.checkElementsNotNull(conversations);
      this.conversations = conversations;
      return this;
    }

    @Override
    public GroupListData build() {
      // No validation happens here; any scalar or the nested message may be null in the result.
      return new GroupListData(group_name, cursor, has_more, total_count, conversations, super.buildUnknownFields());
    }
  }
}
