/*
 * Builds and holds the create-conversation body as an immutable Wire message whose adapter is made
 * by reflection from the @WireField annotations, so field tags and adapters are given only there.
 * A Builder collects the values, and the constructor reads them straight from that Builder and
 * freezes the list and map. newBuilder copies everything, unknown fields included, into a fresh
 * Builder for editing.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * Wire body of the create-conversation command (IMCMD.CREATE_CONVERSATION_V2): the new
 * conversation's type, participants, ext, business and channel, name and description, short id,
 * and the unique id the server dedupes on when useUniqueId is set. Encoded by Wire from the fields'
 * annotations.
 */
public final class CreateConversationBody extends Message<CreateConversationBody, CreateConversationBody.Builder> {
  /**
   * The reflective adapter takes tags and types from this class's annotated fields, so a field's
   * tag or adapter string decides how it is encoded and decoded.
   */
  public static final ProtoAdapter<CreateConversationBody> ADAPTER = ProtoAdapter.newMessageAdapter(CreateConversationBody.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer conversation_type;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED)
  public final List<Long> participants;

  @WireField(tag = 3, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> ext;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String biz;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String channel;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String name;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String description;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conv_short_id;

  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean use_unique_id;

  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String unique_id;

  /**
   * Reads every value from the builder; participants and ext become unmodifiable copies, so later
   * changes to the builder's list or map do not reach the built message.
   */
  public CreateConversationBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_type = b.conversation_type;
    this.participants = Internal.immutableCopyOf("participants", b.participants);
    this.ext = Internal.immutableCopyOf("ext", b.ext);
    this.biz = b.biz;
    this.channel = b.channel;
    this.name = b.name;
    this.description = b.description;
    this.conv_short_id = b.conv_short_id;
    this.use_unique_id = b.use_unique_id;
    this.unique_id = b.unique_id;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_type = conversation_type;
    // The builder gets its own mutable copies of the list and map, which leaves this message
    // unchanged when the builder is edited.
    b.participants = Internal.copyOf(participants);
    b.ext = Internal.copyOf(ext);
    b.biz = biz;
    b.channel = channel;
    b.name = name;
    b.description = description;
    b.conv_short_id = conv_short_id;
    b.use_unique_id = use_unique_id;
    b.unique_id = unique_id;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<CreateConversationBody, Builder> {
    public Integer conversation_type;
    /**
     * The list and map start empty, so a body built without setting them has no participants or
     * ext rather than null.
     */
    public List<Long> participants = Internal.newMutableList();
    public Map<String, String> ext = Internal.newMutableMap();
    public String biz;
    public String channel;
    public String name;
    public String description;
    public Long conv_short_id;
    public Boolean use_unique_id;
    public String unique_id;

    public Builder conversationType(Integer conversationType) { this.conversation_type = conversationType; return this; }

    /**
     * The list and map setters store the caller's object itself, with no element check, and only
     * build makes the copy.
     */
    public Builder participants(List<Long> participants) { this.participants = participants; return this; }

    public Builder ext(Map<String, String> ext) { this.ext = ext; return this; }

    public Builder biz(String biz) { this.biz = biz; return this; }

    public Builder channel(String channel) { this.channel = channel; return this; }

    public Builder name(String name) { this.name = name; return this; }

    public Builder description(String description) { this.description = description; return this; }

    public Builder convShortId(Long convShortId) { this.conv_short_id = convShortId; return this; }

    public Builder useUniqueId(Boolean useUniqueId) { this.use_unique_id = useUniqueId; return this; }

    public Builder uniqueId(String uniqueId) { this.unique_id = uniqueId; return this; }

    @Override
    public CreateConversationBody build() {
      // buildUnknownFields gathers the fields added through addUnknownField(s), such as those
      // carried over by newBuilder, into one ByteString.
      return new CreateConversationBody(this, buildUnknownFields());
    }
  }
}
