/*
 * Immutable protobuf message that reports a conversation read position. It has seven optional
 * fields: command type, conversation id, conversation and inbox types, two int64 values read_index
 * and target_message_id, and an int32 read_badge_count_v2. The Wire runtime handles the binary
 * form, and @SerializedName names the keys for Gson. The nested adapter encodes tags 1 to 7 in
 * numeric order, followed by unknown fields. Decoding reads tags into a Builder until the reader
 * signals the end, and build() turns the Builder into the message. newBuilder() reverses that step
 * for copy-and-modify, and fields that are never set remain null.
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

public final class CmdMsgMarkConversationRead extends Message<CmdMsgMarkConversationRead, CmdMsgMarkConversationRead.Builder> {
    /**
     * The single adapter shared by all instances; the superclass uses it for encoding, sizing,
     * equality and redaction.
     */
    public static final ProtoAdapter<CmdMsgMarkConversationRead> ADAPTER = new ProtoAdapter_CmdMsgMarkConversationRead();
    public static final Integer DEFAULT_COMMAND_TYPE = 0;
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_CONVERSATION_ID = "";
    public static final Integer DEFAULT_CONVERSATION_TYPE = 0;
    public static final Integer DEFAULT_INBOX_TYPE = 0;
    /**
     * These defaults are never substituted by the constructors or build(). A null read_index or
     * target_message_id is simply left out of the encoding.
     */
    public static final Long DEFAULT_READ_INDEX = 0L;
    public static final Long DEFAULT_TARGET_MESSAGE_ID = 0L;
    public static final Integer DEFAULT_READ_BADGE_COUNT_V2 = 0;
    @SerializedName(value = "command_type")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer command_type;
    /**
     * The declaration order here differs from the tag order (read_badge_count_v2 is tag 7,
     * target_message_id is 6, read_index is 5). The tag numbers, not field order, decide wire
     * layout, so any change must keep the literals in encodedSize, encode and decode in step.
     */
    @SerializedName(value = "read_badge_count_v2")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 7)
    public final Integer read_badge_count_v2;
    @SerializedName(value = "conversation_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String conversation_id;
    @SerializedName(value = "conversation_type")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer conversation_type;
    @SerializedName(value = "inbox_type")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer inbox_type;
    /**
     * Both int64 fields go through Wire's INT64 adapter. That varint form costs ten bytes for a
     * negative value, because the sign is not zigzag-encoded.
     */
    @SerializedName(value = "target_message_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 6)
    public final Long target_message_id;
    @SerializedName(value = "read_index")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long read_index;

    /**
     * Convenience overload that starts the message with no unknown fields. Its argument order
     * follows the tags (read_index before target_message_id), not the field declarations.
     */
    public CmdMsgMarkConversationRead(Integer command_type, String conversation_id, Integer conversation_type, Integer inbox_type, Long read_index, Long target_message_id, Integer read_badge_count_v2) {
        this(command_type, conversation_id, conversation_type, inbox_type, read_index, target_message_id, read_badge_count_v2, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps tagged bytes that decode could not map to tags 1 to 7, so a message from
     * a newer sender round-trips without losing them.
     */
    public CmdMsgMarkConversationRead(Integer command_type, String conversation_id, Integer conversation_type, Integer inbox_type, Long read_index, Long target_message_id, Integer read_badge_count_v2, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.command_type = command_type;
        this.conversation_id = conversation_id;
        this.conversation_type = conversation_type;
        this.inbox_type = inbox_type;
        this.read_index = read_index;
        this.target_message_id = target_message_id;
        this.read_badge_count_v2 = read_badge_count_v2;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.command_type = this.command_type;
        builder.conversation_id = this.conversation_id;
        builder.conversation_type = this.conversation_type;
        builder.inbox_type = this.inbox_type;
        builder.read_index = this.read_index;
        builder.target_message_id = this.target_message_id;
        builder.read_badge_count_v2 = this.read_badge_count_v2;
        // Copying unknown fields into the builder lets newBuilder().build() reproduce an equal
        // message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each non-null field is appended with a leading ", ", and the first two characters are
        // then replaced by the class name and an opening brace. For read_index=42 and inbox_type=0
        // set, ", inbox_type=0, read_index=42" becomes "CmdMsgMarkConversationRead{inbox_type=0,
        // read_index=42}". If all seven fields are null, the result is
        // "CmdMsgMarkConversationRead{}".
        if (this.command_type != null) {
            sb.append(", command_type=");
            sb.append(this.command_type);
        }
        if (this.conversation_id != null) {
            sb.append(", conversation_id=");
            sb.append(this.conversation_id);
        }
        if (this.conversation_type != null) {
            sb.append(", conversation_type=");
            sb.append(this.conversation_type);
        }
        if (this.inbox_type != null) {
            sb.append(", inbox_type=");
            sb.append(this.inbox_type);
        }
        if (this.read_index != null) {
            sb.append(", read_index=");
            sb.append(this.read_index);
        }
        if (this.target_message_id != null) {
            sb.append(", target_message_id=");
            sb.append(this.target_message_id);
        }
        if (this.read_badge_count_v2 != null) {
            sb.append(", read_badge_count_v2=");
            sb.append(this.read_badge_count_v2);
        }
        StringBuilder replace = sb.replace(0, 2, "CmdMsgMarkConversationRead{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_CmdMsgMarkConversationRead extends ProtoAdapter<CmdMsgMarkConversationRead> {
        public ProtoAdapter_CmdMsgMarkConversationRead() {
            // LENGTH_DELIMITED is the wire type used when this message appears as a nested field
            // inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, CmdMsgMarkConversationRead.class);
        }

        public int encodedSize(CmdMsgMarkConversationRead cmdMsgMarkConversationRead) {
            // The sum must match encode exactly, because callers size buffers from it. Null fields
            // add 0, and the unknown-field bytes are counted at their stored length.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, cmdMsgMarkConversationRead.command_type) + ProtoAdapter.STRING.encodedSizeWithTag(2, cmdMsgMarkConversationRead.conversation_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, cmdMsgMarkConversationRead.conversation_type) + ProtoAdapter.INT32.encodedSizeWithTag(4, cmdMsgMarkConversationRead.inbox_type) + ProtoAdapter.INT64.encodedSizeWithTag(5, cmdMsgMarkConversationRead.read_index) + ProtoAdapter.INT64.encodedSizeWithTag(6, cmdMsgMarkConversationRead.target_message_id) + ProtoAdapter.INT32.encodedSizeWithTag(7, cmdMsgMarkConversationRead.read_badge_count_v2) + cmdMsgMarkConversationRead.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, CmdMsgMarkConversationRead cmdMsgMarkConversationRead) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, cmdMsgMarkConversationRead.command_type);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, cmdMsgMarkConversationRead.conversation_id);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, cmdMsgMarkConversationRead.conversation_type);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, cmdMsgMarkConversationRead.inbox_type);
            // Tags 5 and 6 use INT64; an Integer passed here would not compile, because the field
            // types are Long.
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 5, cmdMsgMarkConversationRead.read_index);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 6, cmdMsgMarkConversationRead.target_message_id);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 7, cmdMsgMarkConversationRead.read_badge_count_v2);
            // Unknown fields already contain their own tags and are appended as raw bytes after
            // tag 7.
            protoWriter.writeBytes(cmdMsgMarkConversationRead.unknownFields());
        }

        public CmdMsgMarkConversationRead decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be given back to endMessage so the reader can
            // confirm it stopped at this message's end.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // A value of -1 from nextTag means this message's bytes are exhausted, so the
                // builder is finished as it stands.
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.build();
                } else if (nextTag != 1) {
                    // Tag 1 is handled in the else branch below, and tags 2 to 7 are handled by
                    // this switch. A repeated tag overwrites the earlier value, so the last
                    // occurrence wins.
                    switch (nextTag) {
                        case 2:
                            builder.conversation_id(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 3:
                            builder.conversation_type(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 4:
                            builder.inbox_type(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 5:
                            builder.read_index(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        case 6:
                            builder.target_message_id(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        case 7:
                            builder.read_badge_count_v2(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        default:
                            // For any other tag, the wire type is peeked first so the matching raw
                            // adapter can consume exactly that field's bytes and store them as
                            // unknown.
                            FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                            builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                            break;
                    }
                } else {
                    builder.command_type(ProtoAdapter.INT32.decode(protoReader));
                }
            }
        }

        /**
         * Redaction clears only the unknown fields; all seven declared fields are kept as they
         * are.
         */
        public CmdMsgMarkConversationRead redact(CmdMsgMarkConversationRead cmdMsgMarkConversationRead) {
            Builder newBuilder = cmdMsgMarkConversationRead.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<CmdMsgMarkConversationRead, Builder> {
        public Integer command_type;
        public String conversation_id;
        public Integer conversation_type;
        public Integer inbox_type;
        public Integer read_badge_count_v2;
        public Long read_index;
        public Long target_message_id;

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

        public Builder read_index(Long read_index) {
            this.read_index = read_index;
            return this;
        }

        public Builder target_message_id(Long target_message_id) {
            this.target_message_id = target_message_id;
            return this;
        }

        public Builder read_badge_count_v2(Integer read_badge_count_v2) {
            this.read_badge_count_v2 = read_badge_count_v2;
            return this;
        }

        public CmdMsgMarkConversationRead build() {
            // The builder's current values go into the constructor unchanged, nulls included, so a
            // field that was never set stays absent.
            return new CmdMsgMarkConversationRead(this.command_type, this.conversation_id, this.conversation_type, this.inbox_type, this.read_index, this.target_message_id, this.read_badge_count_v2, super.buildUnknownFields());
        }
    }
}
