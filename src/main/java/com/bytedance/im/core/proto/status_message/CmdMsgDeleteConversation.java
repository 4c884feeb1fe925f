/*
 * Represents one conversation-level command as an immutable Wire protobuf message with six
 * optional fields. Each field is boxed, so null means the tag was absent.
 * ProtoAdapter_CmdMsgDeleteConversation decodes bytes into a Builder and then an instance, and
 * encodes an instance back to bytes; newBuilder and Builder.build move values between the two
 * forms. Tags the adapter does not recognise are kept as unknownFields and written back after the
 * known ones. The Gson names give the same fields snake_case JSON keys.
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

public final class CmdMsgDeleteConversation extends Message<CmdMsgDeleteConversation, CmdMsgDeleteConversation.Builder> {
    /**
     * Single adapter shared by every instance; each constructor hands it to Message, which routes
     * this object's encoding and decoding through it.
     */
    public static final ProtoAdapter<CmdMsgDeleteConversation> ADAPTER = new ProtoAdapter_CmdMsgDeleteConversation();

    /**
     * Zero defaults for the scalar fields. No code in this class substitutes them, so a decoded
     * message whose input lacked a tag holds null there, not 0 or an empty string.
     */
    public static final Integer DEFAULT_COMMAND_TYPE = 0;

    public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

    public static final Integer DEFAULT_INBOX_TYPE = 0;

    public static final Integer DEFAULT_READ_BADGE_COUNT_V2 = 0;

    public static final Long DEFAULT_CONVERSATION_MIN_INDEX = 0L;
    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CONVERSATION_ID = "";
    /**
     * The WireField tag is the number written on the wire, and SerializedName is the Gson key.
     * Changing either makes bytes or JSON produced under the old value decode into the wrong field
     * or into none.
     */
    @SerializedName(value ="command_type")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer command_type;

    @SerializedName(value ="conversation_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String conversation_id;

    @SerializedName(value ="conversation_type")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer conversation_type;

    @SerializedName(value ="inbox_type")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer inbox_type;

    @SerializedName(value ="read_badge_count_v2")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer read_badge_count_v2;

    /**
     * The only 64-bit field in this message, encoded as an INT64 varint under tag 6.
     */
    @SerializedName(value ="conversation_min_index")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 6)
    public final Long conversation_min_index;

    /**
     * For messages built from scratch: no unknown tags are carried, so the unknown-field bytes
     * start as ByteString.EMPTY.
     */
    public CmdMsgDeleteConversation(Integer command_type, String conversation_id, Integer conversation_type, Integer inbox_type, Integer read_badge_count_v2, Long conversation_min_index) {
        this(command_type, conversation_id, conversation_type, inbox_type, read_badge_count_v2, conversation_min_index, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, with no null checks, so any field may be null and callers
     * must test before unboxing.
     */
    public CmdMsgDeleteConversation(Integer command_type, String conversation_id, Integer conversation_type, Integer inbox_type, Integer read_badge_count_v2, Long conversation_min_index, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.command_type = command_type;
        this.conversation_id = conversation_id;
        this.conversation_type = conversation_type;
        this.inbox_type = inbox_type;
        this.read_badge_count_v2 = read_badge_count_v2;
        this.conversation_min_index = conversation_min_index;
    }

    /**
     * Copies every field and the retained unknown-field bytes into a fresh builder. Changing the
     * builder and calling build therefore yields a new message and leaves this one as it was.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.command_type = command_type;
        builder.conversation_id = conversation_id;
        builder.conversation_type = conversation_type;
        builder.inbox_type = inbox_type;
        builder.read_badge_count_v2 = read_badge_count_v2;
        builder.conversation_min_index = conversation_min_index;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Only non-null fields appear, each prefixed with ", ", and replace(0, 2, ...) swaps the first
     * prefix for the class name. Example: command_type=3 and conversation_id=a give
     * "CmdMsgDeleteConversation{command_type=3, conversation_id=a}". With every field null the
     * buffer is empty, replace clamps its end to 0, and the result is
     * "CmdMsgDeleteConversation{}".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (command_type != null) builder.append(", command_type=").append(command_type);
        if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
        if (conversation_type != null) builder.append(", conversation_type=").append(conversation_type);
        if (inbox_type != null) builder.append(", inbox_type=").append(inbox_type);
        if (read_badge_count_v2 != null) builder.append(", read_badge_count_v2=").append(read_badge_count_v2);
        if (conversation_min_index != null) builder.append(", conversation_min_index=").append(conversation_min_index);
        return builder.replace(0, 2, "CmdMsgDeleteConversation{").append('}').toString();
    }

    /**
     * Mutable staging area filled by decode and by callers. The public fields and the chained
     * setters write the same slots, and build accepts any of them still null.
     */
    public static final class Builder extends Message.Builder<CmdMsgDeleteConversation, Builder> {
        public Integer command_type;

        public String conversation_id;

        public Integer conversation_type;

        public Integer inbox_type;

        public Integer read_badge_count_v2;

        public Long conversation_min_index;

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

        public Builder read_badge_count_v2(Integer read_badge_count_v2) {
            this.read_badge_count_v2 = read_badge_count_v2;
            return this;
        }

        public Builder conversation_min_index(Long conversation_min_index) {
            this.conversation_min_index = conversation_min_index;
            return this;
        }

        /**
         * Builds with whatever unknown fields were added through addUnknownField or
         * addUnknownFields, so decoded unrecognised tags survive into the message.
         */
        @Override
        public CmdMsgDeleteConversation build() {
            return new CmdMsgDeleteConversation(command_type, conversation_id, conversation_type, inbox_type, read_badge_count_v2, conversation_min_index, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED makes an embedded copy of this message a length-prefixed byte run when it
     * is nested inside another message.
     */
    private static final class ProtoAdapter_CmdMsgDeleteConversation extends ProtoAdapter<CmdMsgDeleteConversation> {
        public ProtoAdapter_CmdMsgDeleteConversation() {
            super(FieldEncoding.LENGTH_DELIMITED, CmdMsgDeleteConversation.class);
        }

        /**
         * Must equal the byte count encode writes, because the writer relies on it for length
         * prefixes. Wire counts a null field as 0 bytes. Example: command_type=3 costs 1 tag byte
         * plus 1 varint byte, so 2 bytes; conversation_id "abc" costs 1 + 1 length byte + 3, so 5
         * bytes.
         */
        @Override
        public int encodedSize(CmdMsgDeleteConversation value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.command_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.conversation_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.inbox_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.read_badge_count_v2)
                    + ProtoAdapter.INT64.encodedSizeWithTag(6, value.conversation_min_index)
                    + value.unknownFields().size();
        }

        /**
         * Writes the fields in ascending tag order and skips null ones, then appends the raw
         * unknown-field bytes unchanged. Any new field must be added here and in encodedSize
         * alike.
         */
        @Override
        public void encode(ProtoWriter writer, CmdMsgDeleteConversation value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.command_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.conversation_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.inbox_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.read_badge_count_v2);
            ProtoAdapter.INT64.encodeWithTag(writer, 6, value.conversation_min_index);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until nextTag returns -1 at the end of this message. A tag that appears twice
         * overwrites the earlier value, so the last occurrence wins.
         */
        @Override
        public CmdMsgDeleteConversation decode(ProtoReader reader) throws IOException {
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
                        builder.read_badge_count_v2(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: 
                        builder.conversation_min_index(ProtoAdapter.INT64.decode(reader)); break;
                    // An unrecognised tag is read with the raw adapter for its wire type and
                    // stored as an unknown field, so it is re-emitted on the next encode rather
                    // than dropped.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Closes the scope opened by beginMessage with its token, so the reader resumes after
            // this message's bytes when it is nested.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * No field is marked redacted, so every known value is kept and only the unknown-field
         * bytes are cleared.
         */
        @Override
        public CmdMsgDeleteConversation redact(CmdMsgDeleteConversation value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
