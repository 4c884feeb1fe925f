/*
 * Holds one IM message as an immutable Wire message of 21 tagged fields, with a mutable Builder to
 * make or change it and a nested ProtoAdapter that moves it to and from protobuf bytes. The
 * constructor stores the two maps and the media list as unmodifiable copies, so they are never
 * null, while scalar fields stay nullable. Decoding fills a fresh Builder tag by tag and then
 * calls build; newBuilder copies the collections back into mutable form, so editing a builder
 * never touches the message it came from. Tags the adapter does not know are kept as unknown bytes
 * and written out again on encode.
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
import java.util.Map;

import okio.ByteString;

/**
 * One IM message as the server sends it, in the pulls, pushes and status chains. Every field is
 * nullable; a field missing on the wire decodes to null (the lists and maps to empty).
 */
public final class MessageBody extends Message<MessageBody, MessageBody.Builder> {
  /**
   * Handed to the base class by every constructor call, so each instance encodes and decodes
   * through this one adapter.
   */
  public static final ProtoAdapter<MessageBody> ADAPTER = new ProtoAdapter_MessageBody();

  private static final long serialVersionUID = 0L;

  /**
   * id of the conversation the message belongs to
   */
  @SerializedName(value = "conversation_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

  /**
   * kind of that conversation
   */
  @SerializedName(value = "conversation_type")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  /**
   * short numeric id of that conversation
   */
  @SerializedName(value = "conversation_short_id")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conversation_short_id;

  /**
   * id the server gave the message
   */
  @SerializedName(value = "server_message_id")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long server_message_id;

  /**
   * position of the message in its conversation
   */
  @SerializedName(value = "index_in_conversation")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long index_in_conversation;

  /**
   * position of the message in its conversation, second scheme
   */
  @SerializedName(value = "index_in_conversation_v2")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long index_in_conversation_v2;

  /**
   * order the conversation shows the message in
   */
  @SerializedName(value = "order_in_conversation")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long order_in_conversation;

  /**
   * kind of message (text, status, command ...)
   */
  @SerializedName(value = "message_type")
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer message_type;

  /**
   * uid of the sender
   */
  @SerializedName(value = "sender")
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long sender;

  /**
   * secure uid of the sender
   */
  @SerializedName(value = "sec_sender")
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sec_sender;

  /**
   * text content
   */
  @SerializedName(value = "content")
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  /**
   * content as raw bytes
   */
  @SerializedName(value = "content_bytes")
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString content_bytes;

  /**
   * encoded payload of a status or command message
   */
  @SerializedName(value = "content_pb")
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString content_pb;

  /**
   * server and client extension values, e.g. s:client_message_id
   */
  @SerializedName(value = "ext")
  @WireField(
      tag = 14,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  /**
   * creation time
   */
  @SerializedName(value = "create_time")
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long create_time;

  /**
   * version of the message, raised on each server-side change
   */
  @SerializedName(value = "version")
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long version;

  /**
   * server status of the message
   */
  @SerializedName(value = "status")
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  /**
   * scene a business command is meant for
   */
  @SerializedName(value = "scene")
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String scene;

  /**
   * time to live
   */
  @SerializedName(value = "ttl")
  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long ttl;

  /**
   * sender profile values, e.g. s:nick_name
   */
  @SerializedName(value = "user_profile")
  @WireField(
      tag = 20,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> user_profile;

  /**
   * media (images, videos, audio) the message carries
   */
  @SerializedName(value = "media_info_list")
  @WireField(
      tag = 21,
      adapter = "com.bytedance.im.core.proto.MediaInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MediaInfo> media_info_list;

  /**
   * Scalars are stored as given, but each collection goes through Internal.immutableCopyOf, which
   * throws on a null collection or a null element rather than storing it, and leaves the message
   * unchanged if the caller later edits its own map or list.
   */
  public MessageBody(String conversation_id, Integer conversation_type, Long conversation_short_id, Long server_message_id, Long index_in_conversation, Long index_in_conversation_v2, Long order_in_conversation, Integer message_type, Long sender, String sec_sender, String content, ByteString content_bytes, ByteString content_pb, Map<String, String> ext, Long create_time, Long version, Integer status, String scene, Long ttl, Map<String, String> user_profile, List<MediaInfo> media_info_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_type = conversation_type;
    this.conversation_short_id = conversation_short_id;
    this.server_message_id = server_message_id;
    this.index_in_conversation = index_in_conversation;
    this.index_in_conversation_v2 = index_in_conversation_v2;
    this.order_in_conversation = order_in_conversation;
    this.message_type = message_type;
    this.sender = sender;
    this.sec_sender = sec_sender;
    this.content = content;
    this.content_bytes = content_bytes;
    this.content_pb = content_pb;
    this.ext = Internal.immutableCopyOf("ext", ext);
    this.create_time = create_time;
    this.version = version;
    this.status = status;
    this.scene = scene;
    this.ttl = ttl;
    this.user_profile = Internal.immutableCopyOf("user_profile", user_profile);
    // These three fields are therefore never null, which lets equals, hashCode and toString call
    // them without null checks.
    this.media_info_list = Internal.immutableCopyOf("media_info_list", media_info_list);
  }

  /**
   * The builder's collections get mutable copies through Internal.copyOf, so adding to builder.ext
   * or the media list leaves this message's unmodifiable collections alone; scalars are shared as
   * they are, since String, the boxed numbers and ByteString cannot change.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = conversation_id;
    builder.conversation_type = conversation_type;
    builder.conversation_short_id = conversation_short_id;
    builder.server_message_id = server_message_id;
    builder.index_in_conversation = index_in_conversation;
    builder.index_in_conversation_v2 = index_in_conversation_v2;
    builder.order_in_conversation = order_in_conversation;
    builder.message_type = message_type;
    builder.sender = sender;
    builder.sec_sender = sec_sender;
    builder.content = content;
    builder.content_bytes = content_bytes;
    builder.content_pb = content_pb;
    builder.ext = Internal.copyOf(ext);
    builder.create_time = create_time;
    builder.version = version;
    builder.status = status;
    builder.scene = scene;
    builder.ttl = ttl;
    builder.user_profile = Internal.copyOf(user_profile);
    builder.media_info_list = Internal.copyOf(media_info_list);
    // Carries the raw unknown-field bytes over, so a message rebuilt from this builder still
    // encodes the tags this class does not define.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Fields are compared by value, unknown fields first; Internal.equals counts two nulls as
    // equal, and the collections are compared directly because the constructor never leaves them
    // null.
    if (other == this) return true;
    if (!(other instanceof MessageBody)) return false;
    MessageBody o = (MessageBody) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(conversation_id, o.conversation_id)
        && Internal.equals(conversation_type, o.conversation_type)
        && Internal.equals(conversation_short_id, o.conversation_short_id)
        && Internal.equals(server_message_id, o.server_message_id)
        && Internal.equals(index_in_conversation, o.index_in_conversation)
        && Internal.equals(index_in_conversation_v2, o.index_in_conversation_v2)
        && Internal.equals(order_in_conversation, o.order_in_conversation)
        && Internal.equals(message_type, o.message_type)
        && Internal.equals(sender, o.sender)
        && Internal.equals(sec_sender, o.sec_sender)
        && Internal.equals(content, o.content)
        && Internal.equals(content_bytes, o.content_bytes)
        && Internal.equals(content_pb, o.content_pb)
        && ext.equals(o.ext)
        && Internal.equals(create_time, o.create_time)
        && Internal.equals(version, o.version)
        && Internal.equals(status, o.status)
        && Internal.equals(scene, o.scene)
        && Internal.equals(ttl, o.ttl)
        && user_profile.equals(o.user_profile)
        && media_info_list.equals(o.media_info_list)
        ;
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class's hashCode field, with 0 meaning not yet computed; a
    // message whose hash really is 0 is recomputed on every call, which still gives the same
    // answer because every field is final.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, a null field
      // counting as 0; the fields are folded in tag order, so reordering these lines changes the
      // hash values.
      result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
      result = result * 37 + (conversation_type != null ? conversation_type.hashCode() : 0);
      result = result * 37 + (conversation_short_id != null ? conversation_short_id.hashCode() : 0);
      result = result * 37 + (server_message_id != null ? server_message_id.hashCode() : 0);
      result = result * 37 + (index_in_conversation != null ? index_in_conversation.hashCode() : 0);
      result = result * 37 + (index_in_conversation_v2 != null ? index_in_conversation_v2.hashCode() : 0);
      result = result * 37 + (order_in_conversation != null ? order_in_conversation.hashCode() : 0);
      result = result * 37 + (message_type != null ? message_type.hashCode() : 0);
      result = result * 37 + (sender != null ? sender.hashCode() : 0);
      result = result * 37 + (sec_sender != null ? sec_sender.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (content_bytes != null ? content_bytes.hashCode() : 0);
      result = result * 37 + (content_pb != null ? content_pb.hashCode() : 0);
      // The collections add their own hash with no null check, as the constructor guarantees them
      // present; an empty map contributes its empty-map hash.
      result = result * 37 + ext.hashCode();
      result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (scene != null ? scene.hashCode() : 0);
      result = result * 37 + (ttl != null ? ttl.hashCode() : 0);
      result = result * 37 + user_profile.hashCode();
      result = result * 37 + media_info_list.hashCode();
      // Stored only after the full value is computed, so a second call returns it without walking
      // the fields again.
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended after a leading ", ", and empty collections are skipped. For
    // conversation_id "c1" and status 2 the builder holds ", conversation_id=c1, status=2", and
    // the final replace turns that into "MessageBody{conversation_id=c1, status=2}".
    StringBuilder builder = new StringBuilder();
    if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
    if (conversation_type != null) builder.append(", conversation_type=").append(conversation_type);
    if (conversation_short_id != null) builder.append(", conversation_short_id=").append(conversation_short_id);
    if (server_message_id != null) builder.append(", server_message_id=").append(server_message_id);
    if (index_in_conversation != null) builder.append(", index_in_conversation=").append(index_in_conversation);
    if (index_in_conversation_v2 != null) builder.append(", index_in_conversation_v2=").append(index_in_conversation_v2);
    if (order_in_conversation != null) builder.append(", order_in_conversation=").append(order_in_conversation);
    if (message_type != null) builder.append(", message_type=").append(message_type);
    if (sender != null) builder.append(", sender=").append(sender);
    if (sec_sender != null) builder.append(", sec_sender=").append(sec_sender);
    if (content != null) builder.append(", content=").append(content);
    if (content_bytes != null) builder.append(", content_bytes=").append(content_bytes);
    if (content_pb != null) builder.append(", content_pb=").append(content_pb);
    // Maps and the list are shown only when non-empty, because they are never null and an empty
    // one would only add noise.
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    if (create_time != null) builder.append(", create_time=").append(create_time);
    if (version != null) builder.append(", version=").append(version);
    if (status != null) builder.append(", status=").append(status);
    if (scene != null) builder.append(", scene=").append(scene);
    if (ttl != null) builder.append(", ttl=").append(ttl);
    if (!user_profile.isEmpty()) builder.append(", user_profile=").append(user_profile);
    if (!media_info_list.isEmpty()) builder.append(", media_info_list=").append(media_info_list);
    // Swaps the first two characters, the leading ", ", for the prefix; with no field present the
    // builder is empty, StringBuilder.replace clamps the end index to the length, and the result
    // is "MessageBody{}" rather than an exception.
    return builder.replace(0, 2, "MessageBody{").append('}').toString();
  }

  /**
   * Mutable counterpart, filled field by field before build; its collections start as empty
   * mutable ones so that decode can add to them directly.
   */
  public static final class Builder extends Message.Builder<MessageBody, Builder> {
    public String conversation_id;

    public Integer conversation_type;

    public Long conversation_short_id;

    public Long server_message_id;

    public Long index_in_conversation;

    public Long index_in_conversation_v2;

    public Long order_in_conversation;

    public Integer message_type;

    public Long sender;

    public String sec_sender;

    public String content;

    public ByteString content_bytes;

    public ByteString content_pb;

    /**
     * Present from the start, so decode's putAll for tag 14 works without any setter call.
     */
    public Map<String, String> ext = Internal.newMutableMap();

    public Long create_time;

    public Long version;

    public Integer status;

    public String scene;

    public Long ttl;

    public Map<String, String> user_profile = Internal.newMutableMap();

    public List<MediaInfo> media_info_list = Internal.newMutableList();

    public Builder() {
    }

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder server_message_id(Long server_message_id) {
      this.server_message_id = server_message_id;
      return this;
    }

    public Builder index_in_conversation(Long index_in_conversation) {
      this.index_in_conversation = index_in_conversation;
      return this;
    }

    public Builder index_in_conversation_v2(Long index_in_conversation_v2) {
      this.index_in_conversation_v2 = index_in_conversation_v2;
      return this;
    }

    public Builder order_in_conversation(Long order_in_conversation) {
      this.order_in_conversation = order_in_conversation;
      return this;
    }

    public Builder message_type(Integer message_type) {
      this.message_type = message_type;
      return this;
    }

    public Builder sender(Long sender) {
      this.sender = sender;
      return this;
    }

    public Builder sec_sender(String sec_sender) {
      this.sec_sender = sec_sender;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder content_bytes(ByteString content_bytes) {
      this.content_bytes = content_bytes;
      return this;
    }

    public Builder content_pb(ByteString content_pb) {
      this.content_pb = content_pb;
      return this;
    }

    /**
     * Rejects a null map or a null key or value right away, then keeps the caller's own map by
     * reference until build copies it, so changes the caller makes before build end up in the
     * message.
     */
    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder create_time(Long create_time) {
      this.create_time = create_time;
      return this;
    }

    public Builder version(Long version) {
      this.version = version;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder scene(String scene) {
      this.scene = scene;
      return this;
    }

    public Builder ttl(Long ttl) {
      this.ttl = ttl;
      return this;
    }

    public Builder user_profile(Map<String, String> user_profile) {
      Internal.checkElementsNotNull(user_profile);
      this.user_profile = user_profile;
      return this;
    }

    /**
     * Follows the same rule for the list: a null list or null elements fail here, and the
     * reference is held until build copies it.
     */
    public Builder media_info_list(List<MediaInfo> media_info_list) {
      Internal.checkElementsNotNull(media_info_list);
      this.media_info_list = media_info_list;
      return this;
    }

    @Override
    public MessageBody build() {
      // Hands every field and the unknown bytes gathered by addUnknownField to the constructor,
      // which makes the immutable copies.
      return new MessageBody(conversation_id, conversation_type, conversation_short_id, server_message_id, index_in_conversation, index_in_conversation_v2, order_in_conversation, message_type, sender, sec_sender, content, content_bytes, content_pb, ext, create_time, version, status, scene, ttl, user_profile, media_info_list, super.buildUnknownFields());
    }
  }

  /**
   * Adapter for the whole message: encodedSize, encode and decode all walk tags 1 to 21 with the
   * same field types, and encodedSize must agree with the bytes encode writes, so all three have
   * to change together.
   */
  private static final class ProtoAdapter_MessageBody extends ProtoAdapter<MessageBody> {
    /**
     * Map fields travel on the wire as repeated key/value entries; these two adapters, one per map
     * field, read and write them with string keys and values.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    private final ProtoAdapter<Map<String, String>> user_profile = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_MessageBody() {
      // With LENGTH_DELIMITED, a MessageBody nested in another message is written as a length
      // prefix followed by these bytes.
      super(FieldEncoding.LENGTH_DELIMITED, MessageBody.class);
    }

    @Override
    public int encodedSize(MessageBody value) {
      // Sums each field's tag and payload size; a null scalar or an empty collection adds 0 and is
      // not written by encode either, and the kept unknown bytes count in full because encode
      // writes them unchanged.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.conversation_short_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.server_message_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.index_in_conversation)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.index_in_conversation_v2)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.order_in_conversation)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.message_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(9, value.sender)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.sec_sender)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.content)
          + ProtoAdapter.BYTES.encodedSizeWithTag(12, value.content_bytes)
          + ProtoAdapter.BYTES.encodedSizeWithTag(13, value.content_pb)
          + ext.encodedSizeWithTag(14, value.ext)
          + ProtoAdapter.INT64.encodedSizeWithTag(15, value.create_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(16, value.version)
          + ProtoAdapter.INT32.encodedSizeWithTag(17, value.status)
          + ProtoAdapter.STRING.encodedSizeWithTag(18, value.scene)
          + ProtoAdapter.INT64.encodedSizeWithTag(19, value.ttl)
          + user_profile.encodedSizeWithTag(20, value.user_profile)
          + MediaInfo.ADAPTER.asRepeated().encodedSizeWithTag(21, value.media_info_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessageBody value) throws IOException {
      // Fields are written in tag order 1 to 21; encodeWithTag skips a null value, so a missing
      // field is absent from the bytes and reads back as null.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.conversation_short_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.server_message_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.index_in_conversation);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.index_in_conversation_v2);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.order_in_conversation);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.message_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 9, value.sender);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.sec_sender);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.content);
      ProtoAdapter.BYTES.encodeWithTag(writer, 12, value.content_bytes);
      ProtoAdapter.BYTES.encodeWithTag(writer, 13, value.content_pb);
      ext.encodeWithTag(writer, 14, value.ext);
      ProtoAdapter.INT64.encodeWithTag(writer, 15, value.create_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 16, value.version);
      ProtoAdapter.INT32.encodeWithTag(writer, 17, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.scene);
      ProtoAdapter.INT64.encodeWithTag(writer, 19, value.ttl);
      user_profile.encodeWithTag(writer, 20, value.user_profile);
      MediaInfo.ADAPTER.asRepeated().encodeWithTag(writer, 21, value.media_info_list);
      // Appends the unknown-field bytes kept from decoding, so a decode followed by an encode
      // still carries the tags this class doesn't define.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessageBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is passed back to endMessage below; in between, nextTag
      // returns -1 only when this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag that appears twice is set twice, and the last value wins; two tag-11
          // strings, for example, leave only the second in content.
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.server_message_id(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.index_in_conversation(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.index_in_conversation_v2(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.order_in_conversation(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.message_type(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.sender(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.sec_sender(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.content_bytes(ProtoAdapter.BYTES.decode(reader)); break;
          case 13: builder.content_pb(ProtoAdapter.BYTES.decode(reader)); break;
          // Each map entry on the wire decodes to a one-entry map that is merged in; entries for
          // keys a and b give both keys, while a repeated key keeps the later value.
          case 14: builder.ext.putAll(ext.decode(reader)); break;
          case 15: builder.create_time(ProtoAdapter.INT64.decode(reader)); break;
          case 16: builder.version(ProtoAdapter.INT64.decode(reader)); break;
          case 17: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 18: builder.scene(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.ttl(ProtoAdapter.INT64.decode(reader)); break;
          case 20: builder.user_profile.putAll(user_profile.decode(reader)); break;
          // Media elements arrive as one tag-21 field each and are appended in wire order.
          case 21: builder.media_info_list.add(MediaInfo.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Any other tag is read with the raw adapter for its wire encoding and kept as an
            // unknown field rather than dropped, so it survives a decode and re-encode.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build copies the filled collections into their immutable form through the constructor.
      return builder.build();
    }

    @Override
    public MessageBody redact(MessageBody value) {
      // Works on the mutable copy from newBuilder, so the original message is left untouched.
      Builder builder = value.newBuilder();
      // Each media element is redacted by MediaInfo's own adapter; no field of this class is
      // marked redacted, so the other fields are kept as they are.
      Internal.redactElements(builder.media_info_list, MediaInfo.ADAPTER);
      // Drops the unknown bytes, so the redacted copy holds only the fields this class defines.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
