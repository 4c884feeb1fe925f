/*
 * Holds one conversation's full record as an immutable Wire protobuf message: twelve known fields,
 * four of them nested messages, plus any unrecognised fields kept as raw bytes. The private
 * adapter sizes, writes and reads the message by handing each nested field to that type's own
 * ADAPTER, so a whole tree of messages is encoded or decoded in one pass. Builders go the other
 * way: newBuilder copies every field into a mutable Builder, setters change them, and build makes
 * a new message. Gson names and @WireField tags mirror the proto field names and numbers.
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
 * One conversation as the server sends it: ids, kind, inbox, members, core and setting info.
 */
public final class ConversationInfoV2 extends Message<ConversationInfoV2, ConversationInfoV2.Builder> {
  /**
   * A single shared codec passed to the Message base by the constructor; the adapter below also
   * relies on the static ADAPTER of each nested field type.
   */
  public static final ProtoAdapter<ConversationInfoV2> ADAPTER = new ProtoAdapter_ConversationInfoV2();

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
   * short numeric id
   */
  @SerializedName(value = "conversation_short_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conversation_short_id;

  /**
   * kind of conversation
   */
  @SerializedName(value = "conversation_type")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  /**
   * inbox the conversation is in
   */
  @SerializedName(value = "inbox_type")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer inbox_type;

  /**
   * whether the user is a member
   */
  @SerializedName(value = "is_participant")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_participant;

  /**
   * number of members
   */
  @SerializedName(value = "participants_count")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer participants_count;

  /**
   * core info
   */
  @SerializedName(value = "conversation_core_info")
  @WireField(
      tag = 7,
      adapter = "com.bytedance.im.core.proto.ConversationCoreInfo#ADAPTER"
  )
  public final ConversationCoreInfo conversation_core_info;

  /**
   * the user's settings
   */
  @SerializedName(value = "conversation_setting_info")
  @WireField(
      tag = 8,
      adapter = "com.bytedance.im.core.proto.ConversationSettingInfo#ADAPTER"
  )
  public final ConversationSettingInfo conversation_setting_info;

  /**
   * first page of members
   */
  @SerializedName(value = "first_page_participants")
  @WireField(
      tag = 9,
      adapter = "com.bytedance.im.core.proto.ParticipantsPage#ADAPTER"
  )
  public final ParticipantsPage first_page_participants;

  /**
   * the user as a member
   */
  @SerializedName(value = "user_info")
  @WireField(
      tag = 10,
      adapter = "com.bytedance.im.core.proto.Participant#ADAPTER"
  )
  public final Participant user_info;

  /**
   * business payload
   */
  @SerializedName(value = "biz_ext")
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString biz_ext;

  /**
   * unread badge count
   */
  @SerializedName(value = "badge_count_v2")
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer badge_count_v2;

  /**
   * Takes the twelve fields in tag order, then the unknown bytes; build and decode both reach it,
   * so adding a field means changing this signature, build, newBuilder and the adapter together.
   */
  public ConversationInfoV2(String conversation_id, Long conversation_short_id, Integer conversation_type, Integer inbox_type, Boolean is_participant, Integer participants_count, ConversationCoreInfo conversation_core_info, ConversationSettingInfo conversation_setting_info, ParticipantsPage first_page_participants, Participant user_info, ByteString biz_ext, Integer badge_count_v2, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    this.inbox_type = inbox_type;
    this.is_participant = is_participant;
    this.participants_count = participants_count;
    this.conversation_core_info = conversation_core_info;
    this.conversation_setting_info = conversation_setting_info;
    this.first_page_participants = first_page_participants;
    this.user_info = user_info;
    this.biz_ext = biz_ext;
    this.badge_count_v2 = badge_count_v2;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so build on an unchanged builder yields an equal
    // message; nested messages are shared by reference, not copied.
    Builder builder = new Builder();
    builder.conversation_id = conversation_id;
    builder.conversation_short_id = conversation_short_id;
    builder.conversation_type = conversation_type;
    builder.inbox_type = inbox_type;
    builder.is_participant = is_participant;
    builder.participants_count = participants_count;
    builder.conversation_core_info = conversation_core_info;
    builder.conversation_setting_info = conversation_setting_info;
    builder.first_page_participants = first_page_participants;
    builder.user_info = user_info;
    builder.biz_ext = biz_ext;
    builder.badge_count_v2 = badge_count_v2;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConversationInfoV2)) return false;
    ConversationInfoV2 o = (ConversationInfoV2) other;
    // All twelve fields and the unknown bytes must match; nested messages are compared with their
    // own equals, so a difference deep inside the core info or the member page makes the whole
    // message unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(conversation_id, o.conversation_id)
        && Internal.equals(conversation_short_id, o.conversation_short_id)
        && Internal.equals(conversation_type, o.conversation_type)
        && Internal.equals(inbox_type, o.inbox_type)
        && Internal.equals(is_participant, o.is_participant)
        && Internal.equals(participants_count, o.participants_count)
        && Internal.equals(conversation_core_info, o.conversation_core_info)
        && Internal.equals(conversation_setting_info, o.conversation_setting_info)
        && Internal.equals(first_page_participants, o.first_page_participants)
        && Internal.equals(user_info, o.user_info)
        && Internal.equals(biz_ext, o.biz_ext)
        && Internal.equals(badge_count_v2, o.badge_count_v2)
        ;
  }

  @Override
  public int hashCode() {
    // Cached in the base class field, where 0 means not computed; nested messages contribute their
    // own hashCode, which for ConversationCoreInfo is cached the same way.
    int result = super.hashCode;
    if (result == 0) {
      // Folds the fields in tag order as result * 37 + hash, with null adding 0; with only
      // badge_count_v2 set to 5, every earlier step multiplies by 37 and adds 0, so the result is
      // u * 37^12 + 5 in wrapping int arithmetic, where u is the unknown fields' hash.
      result = unknownFields().hashCode();
      result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
      result = result * 37 + (conversation_short_id != null ? conversation_short_id.hashCode() : 0);
      result = result * 37 + (conversation_type != null ? conversation_type.hashCode() : 0);
      result = result * 37 + (inbox_type != null ? inbox_type.hashCode() : 0);
      result = result * 37 + (is_participant != null ? is_participant.hashCode() : 0);
      result = result * 37 + (participants_count != null ? participants_count.hashCode() : 0);
      result = result * 37 + (conversation_core_info != null ? conversation_core_info.hashCode() : 0);
      result = result * 37 + (conversation_setting_info != null ? conversation_setting_info.hashCode() : 0);
      result = result * 37 + (first_page_participants != null ? first_page_participants.hashCode() : 0);
      result = result * 37 + (user_info != null ? user_info.hashCode() : 0);
      result = result * 37 + (biz_ext != null ? biz_ext.hashCode() : 0);
      result = result * 37 + (badge_count_v2 != null ? badge_count_v2.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
    if (conversation_short_id != null) builder.append(", conversation_short_id=").append(conversation_short_id);
    if (conversation_type != null) builder.append(", conversation_type=").append(conversation_type);
    if (inbox_type != null) builder.append(", inbox_type=").append(inbox_type);
    if (is_participant != null) builder.append(", is_participant=").append(is_participant);
    if (participants_count != null) builder.append(", participants_count=").append(participants_count);
    if (conversation_core_info != null) builder.append(", conversation_core_info=").append(conversation_core_info);
    if (conversation_setting_info != null) builder.append(", conversation_setting_info=").append(conversation_setting_info);
    if (first_page_participants != null) builder.append(", first_page_participants=").append(first_page_participants);
    if (user_info != null) builder.append(", user_info=").append(user_info);
    if (biz_ext != null) builder.append(", biz_ext=").append(biz_ext);
    if (badge_count_v2 != null) builder.append(", badge_count_v2=").append(badge_count_v2);
    // Only non-null fields are listed; nested messages appear through their own toString and
    // biz_ext through ByteString's. The leading ", " is replaced by the class name.
    return builder.replace(0, 2, "ConversationInfoV2{").append('}').toString();
  }

  /**
   * The mutable counterpart of the message; fields may be set directly or through the chaining
   * setters, and any left null are omitted on encode.
   */
  public static final class Builder extends Message.Builder<ConversationInfoV2, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    public Integer inbox_type;

    public Boolean is_participant;

    public Integer participants_count;

    public ConversationCoreInfo conversation_core_info;

    public ConversationSettingInfo conversation_setting_info;

    public ParticipantsPage first_page_participants;

    public Participant user_info;

    public ByteString biz_ext;

    public Integer badge_count_v2;

    public Builder() {
    }

    /**
     * Each setter returns this so that calls chain, as in new
     * Builder().conversation_id(id).inbox_type(0).build().
     */
    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder inbox_type(Integer inbox_type) {
      this.inbox_type = inbox_type;
      return this;
    }

    /**
     * A Boolean rather than boolean, so null, meaning not sent, differs from false, which is
     * written out.
     */
    public Builder is_participant(Boolean is_participant) {
      this.is_participant = is_participant;
      return this;
    }

    public Builder participants_count(Integer participants_count) {
      this.participants_count = participants_count;
      return this;
    }

    public Builder conversation_core_info(ConversationCoreInfo conversation_core_info) {
      this.conversation_core_info = conversation_core_info;
      return this;
    }

    public Builder conversation_setting_info(ConversationSettingInfo conversation_setting_info) {
      this.conversation_setting_info = conversation_setting_info;
      return this;
    }

    public Builder first_page_participants(ParticipantsPage first_page_participants) {
      this.first_page_participants = first_page_participants;
      return this;
    }

    public Builder user_info(Participant user_info) {
      this.user_info = user_info;
      return this;
    }

    public Builder biz_ext(ByteString biz_ext) {
      this.biz_ext = biz_ext;
      return this;
    }

    public Builder badge_count_v2(Integer badge_count_v2) {
      this.badge_count_v2 = badge_count_v2;
      return this;
    }

    @Override
    public ConversationInfoV2 build() {
      // No field is required: build never checks for null, so a conversation without an id can be
      // built and encoded.
      return new ConversationInfoV2(conversation_id, conversation_short_id, conversation_type, inbox_type, is_participant, participants_count, conversation_core_info, conversation_setting_info, first_page_participants, user_info, biz_ext, badge_count_v2, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationInfoV2 extends ProtoAdapter<ConversationInfoV2> {
    ProtoAdapter_ConversationInfoV2() {
      // Length-delimited, the encoding a protobuf message uses when it is nested in another.
      super(FieldEncoding.LENGTH_DELIMITED, ConversationInfoV2.class);
    }

    @Override
    public int encodedSize(ConversationInfoV2 value) {
      // Sums each present field's key, optional length prefix and value. Tags 1 to 12 all fit a
      // one-byte key; for example, tag 12 as a varint key is (12 << 3) | 0 = 96. Nested fields add
      // their own encodedSize plus a length prefix, so the size of the whole tree is known before
      // writing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.inbox_type)
          + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_participant)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.participants_count)
          + ConversationCoreInfo.ADAPTER.encodedSizeWithTag(7, value.conversation_core_info)
          + ConversationSettingInfo.ADAPTER.encodedSizeWithTag(8, value.conversation_setting_info)
          + ParticipantsPage.ADAPTER.encodedSizeWithTag(9, value.first_page_participants)
          + Participant.ADAPTER.encodedSizeWithTag(10, value.user_info)
          + ProtoAdapter.BYTES.encodedSizeWithTag(11, value.biz_ext)
          + ProtoAdapter.INT32.encodedSizeWithTag(12, value.badge_count_v2)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationInfoV2 value) throws IOException {
      // Fields go out in tag order and nulls are skipped; each nested message is written through
      // its adapter with a length prefix.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.inbox_type);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_participant);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.participants_count);
      ConversationCoreInfo.ADAPTER.encodeWithTag(writer, 7, value.conversation_core_info);
      ConversationSettingInfo.ADAPTER.encodeWithTag(writer, 8, value.conversation_setting_info);
      ParticipantsPage.ADAPTER.encodeWithTag(writer, 9, value.first_page_participants);
      Participant.ADAPTER.encodeWithTag(writer, 10, value.user_info);
      ProtoAdapter.BYTES.encodeWithTag(writer, 11, value.biz_ext);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.badge_count_v2);
      // Unknown bytes are written last, after tag 12, whatever their position when they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationInfoV2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at this message's end; a repeated tag replaces the
      // earlier value, and for nested messages the later one replaces the first rather than
      // merging with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.inbox_type(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.is_participant(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.participants_count(ProtoAdapter.INT32.decode(reader)); break;
          // ConversationCoreInfo's decode brackets its read with beginMessage and endMessage, so
          // it consumes only its own length-prefixed bytes and this loop resumes at the next outer
          // tag.
          case 7: builder.conversation_core_info(ConversationCoreInfo.ADAPTER.decode(reader)); break;
          case 8: builder.conversation_setting_info(ConversationSettingInfo.ADAPTER.decode(reader)); break;
          case 9: builder.first_page_participants(ParticipantsPage.ADAPTER.decode(reader)); break;
          case 10: builder.user_info(Participant.ADAPTER.decode(reader)); break;
          // biz_ext is kept as opaque bytes; its contents are not parsed here.
          case 11: builder.biz_ext(ProtoAdapter.BYTES.decode(reader)); break;
          case 12: builder.badge_count_v2(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Tags above 12, or otherwise unknown, are kept raw by wire type so they survive a
            // decode and re-encode round trip.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage closes the length-delimited scope opened by beginMessage, and the token must be
      // the one returned for this message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ConversationInfoV2 redact(ConversationInfoV2 value) {
      // Redaction walks down the tree: each non-null nested message is replaced by its adapter's
      // redact, then this message's own unknown fields are dropped. Scalar fields and biz_ext are
      // kept unchanged.
      Builder builder = value.newBuilder();
      if (builder.conversation_core_info != null) builder.conversation_core_info = ConversationCoreInfo.ADAPTER.redact(builder.conversation_core_info);
      if (builder.conversation_setting_info != null) builder.conversation_setting_info = ConversationSettingInfo.ADAPTER.redact(builder.conversation_setting_info);
      if (builder.first_page_participants != null) builder.first_page_participants = ParticipantsPage.ADAPTER.redact(builder.first_page_participants);
      if (builder.user_info != null) builder.user_info = Participant.ADAPTER.redact(builder.user_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
