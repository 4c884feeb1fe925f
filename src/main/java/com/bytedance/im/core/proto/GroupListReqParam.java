/*
 * Defines an immutable Wire protobuf message with four optional fields: a nested
 * GroupNameDefinition, an int64 cursor, a ConversationListDirection enum and an int32 limit. It
 * comes with a Builder and a private ProtoAdapter. ADAPTER.decode reads tags into a Builder and
 * calls build, while encode and encodedSize walk the same four tags in order and then add the
 * retained unknown bytes. An enum number with no matching constant is kept as an unknown field
 * instead of failing the decode, so it still reaches the output on re-encode.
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

public final class GroupListReqParam extends Message<GroupListReqParam, GroupListReqParam.Builder> {
  public static final ProtoAdapter<GroupListReqParam> ADAPTER = new ProtoAdapter_GroupListReqParam();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_CURSOR = 0L;

  /**
   * Decode does not apply these defaults, so an absent cursor, direction or limit stays null.
   */
  public static final ConversationListDirection DEFAULT_DIRECTION = ConversationListDirection.CONVERSATION_DESC;

  public static final Integer DEFAULT_LIMIT = 0;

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

  /**
   * Encoded as a varint of the enum's number; see decode for numbers that have no constant.
   */
  @SerializedName(value = "direction")
  @WireField(
      tag = 3,
      adapter = "com.bytedance.im.core.proto.ConversationListDirection#ADAPTER"
  )
  public final ConversationListDirection direction;

  @SerializedName(value = "limit")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer limit;

  public GroupListReqParam(GroupNameDefinition group_name, Long cursor,
      ConversationListDirection direction, Integer limit) {
    this(group_name, cursor, direction, limit, ByteString.EMPTY);
  }

  public GroupListReqParam(GroupNameDefinition group_name, Long cursor,
      ConversationListDirection direction, Integer limit, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_name = group_name;
    this.cursor = cursor;
    this.direction = direction;
    // Every field is stored as passed. Null means not set, and encode skips it.
    this.limit = limit;
  }

  @Override public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_name = group_name;
    builder.cursor = cursor;
    builder.direction = direction;
    builder.limit = limit;
    // Keeps unknown fields, including an unrecognised direction number, so a message rebuilt from
    // this builder re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_name != null) builder.append(", group_name=").append(group_name);
    if (cursor != null) builder.append(", cursor=").append(cursor);
    if (direction != null) builder.append(", direction=").append(direction);
    if (limit != null) builder.append(", limit=").append(limit);
    // Each part starts with ", ", which the replace turns into the prefix. With only limit=20 set,
    // the result is "GroupListReqParam{limit=20}".
    return builder.replace(0, 2, "GroupListReqParam{").append('}').toString();
  }

  private static final class ProtoAdapter_GroupListReqParam extends ProtoAdapter<GroupListReqParam> {
    public ProtoAdapter_GroupListReqParam() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupListReqParam.class);
    }

    @Override
    public int encodedSize(GroupListReqParam value) {
      // INT32 writes a negative number as a ten-byte varint, so a negative limit costs 11 bytes
      // with its key, while limit=20 costs 2. This sum must match encode byte for byte.
      return GroupNameDefinition.ADAPTER.encodedSizeWithTag(1, value.group_name)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.cursor)
          + ConversationListDirection.ADAPTER.encodedSizeWithTag(3, value.direction)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.limit)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupListReqParam value) throws IOException {
      GroupNameDefinition.ADAPTER.encodeWithTag(writer, 1, value.group_name);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.cursor);
      // A null direction writes nothing, so the receiver sees the field as absent.
      ConversationListDirection.ADAPTER.encodeWithTag(writer, 3, value.direction);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.limit);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupListReqParam decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessage so nextTag stops at the end of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.group_name(GroupNameDefinition.ADAPTER.decode(reader)); break;
          case 2: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 3: {
            // An enum number with no constant throws EnumConstantNotFoundException. Catching it
            // and storing the raw number as a tag-3 varint unknown field keeps the value for
            // re-encoding, while direction stays null.
            try {
              builder.direction(ConversationListDirection.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.limit(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any other tag is read by its wire type and kept as an unknown field rather than
            // skipped.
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
    public GroupListReqParam redact(GroupListReqParam value) {
      // Only the nested message has its own redaction. The scalars and the enum are copied
      // unchanged, and unknown fields are dropped.
      Builder builder = value.newBuilder();
      if (builder.group_name != null) builder.group_name = GroupNameDefinition.ADAPTER.redact(builder.group_name);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GroupListReqParam, Builder> {
    public GroupNameDefinition group_name;

    public Long cursor;

    public ConversationListDirection direction;

    public Integer limit;

    /**
     * All fields start null, so a message built without calling any setter encodes to zero bytes.
     */
    public Builder() {
    }

    public Builder group_name(GroupNameDefinition group_name) {
      this.group_name = group_name;
      return this;
    }

    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }

    public Builder direction(ConversationListDirection direction) {
      this.direction = direction;
      return this;
    }

    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public GroupListReqParam build() {
      // Unknown fields gathered by decode or newBuilder are attached here.
      return new GroupListReqParam(group_name, cursor, direction, limit, super.buildUnknownFields());
    }
  }
}
