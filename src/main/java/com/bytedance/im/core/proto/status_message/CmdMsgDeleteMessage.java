/*
 * Represents one single-message command as an immutable Wire protobuf message with six optional,
 * boxed fields. The second tag 5 is message_id and tag 6 is read_badge_count_v2, so tag numbers do
 * not line up with CmdMsgDeleteConversation. ProtoAdapter_CmdMsgDeleteMessage turns bytes into a
 * Builder and then an instance, and back again. Unrecognised tags ride along in unknownFields.
 * Gson maps the same fields to snake_case keys.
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

public final class CmdMsgDeleteMessage extends Message<CmdMsgDeleteMessage, CmdMsgDeleteMessage.Builder> {
    /**
     * One adapter instance serves all messages of this type; the constructors pass it to Message
     * for encoding and decoding.
     */
    public static final ProtoAdapter<CmdMsgDeleteMessage> ADAPTER = new ProtoAdapter_CmdMsgDeleteMessage();

    /**
     * Zero defaults. They are never applied by this class, so an absent tag stays null after
     * decoding and readers must handle null before unboxing.
     */
    public static final Integer DEFAULT_COMMAND_TYPE = 0;

    public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

    public static final Integer DEFAULT_INBOX_TYPE = 0;

    public static final Long DEFAULT_MESSAGE_ID = 0L;

    public static final Integer DEFAULT_READ_BADGE_COUNT_V2 = 0;
    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CONVERSATION_ID = "";
    /**
     * The tag sets the wire number and SerializedName the JSON key. Both must stay fixed for
     * existing encoded data and JSON to keep mapping to this field.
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

    @SerializedName(value = "inbox_type")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer inbox_type;

    /**
     * 64-bit identifier carried as an INT64 varint. Its tag, 5, is the one
     * CmdMsgDeleteConversation uses for read_badge_count_v2.
     */
    @SerializedName(value = "message_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long message_id;

    @SerializedName(value = "read_badge_count_v2")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer read_badge_count_v2;

    /**
     * Used when building fresh messages; starts with no unknown-field bytes.
     */
    public CmdMsgDeleteMessage(Integer command_type, String conversation_id, Integer conversation_type, Integer inbox_type, Long message_id, Integer read_badge_count_v2) {
        this(command_type, conversation_id, conversation_type, inbox_type, message_id, read_badge_count_v2, ByteString.EMPTY);
    }

    /**
     * Assigns arguments directly without validation; null is a legal value for every field.
     */
    public CmdMsgDeleteMessage(Integer command_type, String conversation_id, Integer conversation_type, Integer inbox_type, Long message_id, Integer read_badge_count_v2, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.command_type = command_type;
        this.conversation_id = conversation_id;
        this.conversation_type = conversation_type;
        this.inbox_type = inbox_type;
        this.message_id = message_id;
        this.read_badge_count_v2 = read_badge_count_v2;
    }

    /**
     * Produces a builder holding the same field references plus the unknown-field bytes, so build
     * reproduces an equal message that round-trips unknown tags.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.command_type = command_type;
        builder.conversation_id = conversation_id;
        builder.conversation_type = conversation_type;
        builder.inbox_type = inbox_type;
        builder.message_id = message_id;
        builder.read_badge_count_v2 = read_badge_count_v2;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Appends ", name=value" for each non-null field and replaces the first two characters with
     * the class header. Example: message_id=42 and inbox_type=0 give
     * "CmdMsgDeleteMessage{inbox_type=0, message_id=42}". An all-null message prints
     * "CmdMsgDeleteMessage{}", since replace clamps its end to the empty buffer.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (command_type != null) builder.append(", command_type=").append(command_type);
        if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
        if (conversation_type != null) builder.append(", conversation_type=").append(conversation_type);
        if (inbox_type != null) builder.append(", inbox_type=").append(inbox_type);
        if (message_id != null) builder.append(", message_id=").append(message_id);
        if (read_badge_count_v2 != null) builder.append(", read_badge_count_v2=").append(read_badge_count_v2);
        return builder.replace(0, 2, "CmdMsgDeleteMessage{").append('}').toString();
    }

    /**
     * Builder shared by decode and by callers: setters return this for chaining, and nothing
     * requires any field to be set before build.
     */
    public static final class Builder extends Message.Builder<CmdMsgDeleteMessage, Builder> {
        public Integer command_type;

        public String conversation_id;

        public Integer conversation_type;

        public Integer inbox_type;

        public Long message_id;

        public Integer read_badge_count_v2;

        public Builder() {
        }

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

        public Builder message_id(Long message_id) {
            this.message_id = message_id;
            return this;
        }

        public Builder read_badge_count_v2(Integer read_badge_count_v2) {
            this.read_badge_count_v2 = read_badge_count_v2;
            return this;
        }

        /**
         * Passes the accumulated unknown fields through, so values kept by decode's default branch
         * reach the finished message.
         */
        @Override
        public CmdMsgDeleteMessage build() {
            return new CmdMsgDeleteMessage(command_type, conversation_id, conversation_type, inbox_type, message_id, read_badge_count_v2, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED tells an enclosing message to length-prefix this one when it is nested.
     */
    private static final class ProtoAdapter_CmdMsgDeleteMessage extends ProtoAdapter<CmdMsgDeleteMessage> {
        public ProtoAdapter_CmdMsgDeleteMessage() {
            super(FieldEncoding.LENGTH_DELIMITED, CmdMsgDeleteMessage.class);
        }

        /**
         * Sums the same fields encode writes, in the same order; a mismatch would corrupt length
         * prefixes. Null fields add 0. Example: message_id=300 is 1 tag byte plus a 2-byte varint,
         * so 3 bytes; read_badge_count_v2=-1 costs 1 + 10 bytes, because negative INT32 values
         * take ten varint bytes.
         */
        @Override
        public int encodedSize(CmdMsgDeleteMessage value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.command_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.conversation_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.inbox_type)
                    + ProtoAdapter.INT64.encodedSizeWithTag(5, value.message_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.read_badge_count_v2)
                    + value.unknownFields().size();
        }

        /**
         * Emits known fields by ascending tag, omitting nulls, then copies the unknown-field bytes
         * verbatim at the end.
         */
        @Override
        public void encode(ProtoWriter writer, CmdMsgDeleteMessage value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.command_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.conversation_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.inbox_type);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.message_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.read_badge_count_v2);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Loops until nextTag returns -1, routing each tag to its setter. If a tag repeats, the
         * later value replaces the earlier one.
         */
        @Override
        public CmdMsgDeleteMessage decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: 
                        builder.command_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: 
                        builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: 
                        builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: 
                        builder.inbox_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: 
                        builder.message_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 6: 
                        builder.read_badge_count_v2(ProtoAdapter.INT32.decode(reader)); break;
                    // Unrecognised tags are decoded as raw values for their wire type and kept, so
                    // re-encoding does not lose them.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Must pair with beginMessage's token so the reader leaves this message's bounds
            // correctly when it is nested.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Keeps all six known fields, since none is marked redacted, and drops only the
         * unknown-field bytes.
         */
        @Override
        public CmdMsgDeleteMessage redact(CmdMsgDeleteMessage value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
