/*
 * Holds one message with a command type, a conversation id, a conversation type, an inbox type and
 * a 64-bit conversation version, all optional scalars. The nested Builder collects the values and
 * build freezes them into this immutable message. The shared ADAPTER turns messages into protobuf
 * bytes and back using tags 1 to 5, with Gson names for JSON. Decoding fills a fresh Builder tag
 * by tag and builds it when the message ends. Unrecognised tags are kept as unknown fields and
 * written again after the known ones when encoding.
 */
package com.bytedance.im.core.proto.status_message;

import java.io.IOException;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class CmdMsgUpdateConversationSetting extends Message<CmdMsgUpdateConversationSetting, CmdMsgUpdateConversationSetting.Builder> {
    /**
     * The constructor hands this one adapter instance to the superclass for every message.
     */
    public static final ProtoAdapter<CmdMsgUpdateConversationSetting> ADAPTER = new ProtoAdapter_CmdMsgUpdateConversationSetting();
    /**
     * Zero defaults for the fields. A field absent from decoded bytes stays null in the message
     * instead of taking these values, so callers must check for null.
     */
    public static final Integer DEFAULT_COMMAND_TYPE = 0;
    public static final Integer DEFAULT_CONVERSATION_TYPE = 0;
    public static final String DEFAULT_CONVERSATION_ID = "";
    public static final Integer DEFAULT_INBOX_TYPE = 0;
    public static final Long DEFAULT_CONVERSATION_VERSION = 0L;
    private static final long serialVersionUID = 0;
    /**
     * Each field may be null, and a null field is skipped by encodedSize, encode and toString
     * alike.
     */
    @SerializedName(value = "command_type")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer command_type;
    @SerializedName(value = "conversation_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String conversation_id;
    @SerializedName(value = "conversation_type")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer conversation_type;
    /**
     * Although it is declared before inbox_type, this field has tag 5, and encode writes it after
     * inbox_type (tag 4).
     */
    @SerializedName(value = "conversation_version")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long conversation_version;
    @SerializedName(value = "inbox_type")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer inbox_type;

    /**
     * Convenience form that starts with no unknown fields.
     */
    public CmdMsgUpdateConversationSetting(Integer commandType, String conversationId, Integer conversationType, Integer inboxType, Long conversationVersion) {
        this(commandType, conversationId, conversationType, inboxType, conversationVersion, ByteString.EMPTY);
    }

    /**
     * Values are stored as given, including null. No copying is needed because every field has an
     * immutable type.
     */
    public CmdMsgUpdateConversationSetting(Integer commandType, String conversationId, Integer conversationType, Integer inboxType, Long conversationVersion, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.command_type = commandType;
        this.conversation_id = conversationId;
        this.conversation_type = conversationType;
        this.inbox_type = inboxType;
        this.conversation_version = conversationVersion;
    }

    /**
     * Copies every field plus the unknown bytes, so calling build on the returned builder gives an
     * equal message that re-encodes the same unknown fields.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.command_type = this.command_type;
        builder.conversation_id = this.conversation_id;
        builder.conversation_type = this.conversation_type;
        builder.inbox_type = this.inbox_type;
        builder.conversation_version = this.conversation_version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Each present field is appended with a leading comma and space. With inbox_type 0 and
     * conversation_version 7 set, the buffer holds ", inbox_type=0, conversation_version=7".
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.command_type != null) {
            stringBuilder.append(", command_type=");
            stringBuilder.append(this.command_type);
        }
        if (this.conversation_id != null) {
            stringBuilder.append(", conversation_id=");
            stringBuilder.append(this.conversation_id);
        }
        if (this.conversation_type != null) {
            stringBuilder.append(", conversation_type=");
            stringBuilder.append(this.conversation_type);
        }
        if (this.inbox_type != null) {
            stringBuilder.append(", inbox_type=");
            stringBuilder.append(this.inbox_type);
        }
        if (this.conversation_version != null) {
            stringBuilder.append(", conversation_version=");
            stringBuilder.append(this.conversation_version);
        }
        // Swaps the leading ", " for the class name and brace, giving
        // "CmdMsgUpdateConversationSetting{inbox_type=0, conversation_version=7}" in that case.
        // When no field is set, the end index is clamped on the empty buffer and the result is
        // "CmdMsgUpdateConversationSetting{}".
        stringBuilder.replace(0, 2, "CmdMsgUpdateConversationSetting{");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Mutable staging area whose setters each return the builder for chaining. Because build
     * copies the current values, later changes do not affect messages already built.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<CmdMsgUpdateConversationSetting, Builder> {
        public Integer command_type;
        public String conversation_id;
        public Integer conversation_type;
        public Long conversation_version;
        public Integer inbox_type;

        public Builder command_type(Integer command_type) {
            this.command_type = command_type;
            return this;
        }

        public Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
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

        public Builder conversation_version(Long conversation_version) {
            this.conversation_version = conversation_version;
            return this;
        }

        /**
         * Attaches the unknown fields gathered during decoding or carried over by newBuilder.
         */
        public CmdMsgUpdateConversationSetting build() {
            return new CmdMsgUpdateConversationSetting(this.command_type, this.conversation_id, this.conversation_type, this.inbox_type, this.conversation_version, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CmdMsgUpdateConversationSetting extends ProtoAdapter<CmdMsgUpdateConversationSetting> {
        public ProtoAdapter_CmdMsgUpdateConversationSetting() {
            // Length-delimited encoding is how this message appears when nested in another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, CmdMsgUpdateConversationSetting.class);
        }

        public int encodedSize(CmdMsgUpdateConversationSetting cmdMsgUpdateConversationSetting) {
            // Adds each field's tagged size to the raw unknown bytes, with nulls adding nothing.
            // For example, conversation_version 300 costs 3 bytes: one key byte plus a two-byte
            // varint. This count must stay in step with what encode writes.
            return ((((ProtoAdapter.INT32.encodedSizeWithTag(1, cmdMsgUpdateConversationSetting.command_type) + ProtoAdapter.STRING.encodedSizeWithTag(2, cmdMsgUpdateConversationSetting.conversation_id)) + ProtoAdapter.INT32.encodedSizeWithTag(3, cmdMsgUpdateConversationSetting.conversation_type)) + ProtoAdapter.INT32.encodedSizeWithTag(4, cmdMsgUpdateConversationSetting.inbox_type)) + ProtoAdapter.INT64.encodedSizeWithTag(5, cmdMsgUpdateConversationSetting.conversation_version)) + cmdMsgUpdateConversationSetting.unknownFields().size();
        }

        /**
         * Writes tags 1 to 5 in order, then appends the unknown bytes verbatim so data this class
         * does not recognise is preserved.
         */
        public void encode(ProtoWriter protoWriter, CmdMsgUpdateConversationSetting cmdMsgUpdateConversationSetting) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, cmdMsgUpdateConversationSetting.command_type);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, cmdMsgUpdateConversationSetting.conversation_id);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, cmdMsgUpdateConversationSetting.conversation_type);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, cmdMsgUpdateConversationSetting.inbox_type);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 5, cmdMsgUpdateConversationSetting.conversation_version);
            protoWriter.writeBytes(cmdMsgUpdateConversationSetting.unknownFields());
        }

        /**
         * Tags may come in any order. A tag that repeats overwrites the earlier value. Tag -1 ends
         * the loop, and endMessage must receive the token from beginMessage before building.
         */
        public CmdMsgUpdateConversationSetting decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.build();
                } else if (nextTag == 1) {
                    builder.command_type(ProtoAdapter.INT32.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.conversation_id(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 3) {
                    builder.conversation_type(ProtoAdapter.INT32.decode(protoReader));
                } else if (nextTag == 4) {
                    builder.inbox_type(ProtoAdapter.INT32.decode(protoReader));
                } else if (nextTag != 5) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.conversation_version(ProtoAdapter.INT64.decode(protoReader));
                }
            }
        }

        /**
         * Drops only the unknown fields, so every known field survives redaction unchanged.
         */
        public CmdMsgUpdateConversationSetting redact(CmdMsgUpdateConversationSetting cmdMsgUpdateConversationSetting) {
            Builder newBuilder = cmdMsgUpdateConversationSetting.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
