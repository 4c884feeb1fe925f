/*
 * Holds one message with a command type, a conversation id, a conversation type, an inbox type and
 * three lists of 64-bit ids labelled added, removed and modified. The nested Builder collects the
 * values and build freezes them into this immutable message. The shared ADAPTER turns messages
 * into protobuf bytes and back using tags 1 to 7, and the same fields carry Gson names for JSON.
 * Decoding fills a fresh Builder tag by tag and builds it when the message ends. Unrecognised tags
 * survive as unknown fields and are written back out after the known ones on encode.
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
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CmdMsgUpdateConversationParticipant extends Message<CmdMsgUpdateConversationParticipant, CmdMsgUpdateConversationParticipant.Builder> {
    /**
     * The constructor hands this one adapter instance to the superclass for every message, so
     * encoding, decoding, sizing and redaction of every instance go through it.
     */
    public static final ProtoAdapter<CmdMsgUpdateConversationParticipant> ADAPTER = new ProtoAdapter_CmdMsgUpdateConversationParticipant();
    /**
     * Zero defaults for the scalar fields. A field missing from decoded bytes stays null in the
     * message rather than taking these values, so readers must handle null themselves.
     */
    public static final Integer DEFAULT_COMMAND_TYPE = 0;
    public static final Integer DEFAULT_CONVERSATION_TYPE = 0;
    public static final String DEFAULT_CONVERSATION_ID = "";
    public static final Integer DEFAULT_INBOX_TYPE = 0;
    private static final long serialVersionUID = 0;
    /**
     * The repeated fields (tags 5, 6 and 7) hold immutable copies taken in the constructor, and
     * each Gson name matches the field name for JSON.
     */
    @SerializedName(value = "added_participant")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED, tag = 5)
    public final List<Long> added_participant;
    /**
     * A scalar field may be null, and a null field is left out of both the encoded bytes and
     * toString.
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
    @SerializedName(value = "modified_participant")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED, tag = 7)
    public final List<Long> modified_participant;
    @SerializedName(value = "removed_participant")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED, tag = 6)
    public final List<Long> removed_participant;

    /**
     * Convenience form that starts with no unknown fields.
     */
    public CmdMsgUpdateConversationParticipant(Integer commandType, String conversationId, Integer conversationType, Integer inboxType, List<Long> addedParticipant, List<Long> removedParticipant, List<Long> modifiedParticipant) {
        this(commandType, conversationId, conversationType, inboxType, addedParticipant, removedParticipant, modifiedParticipant, ByteString.EMPTY);
    }

    /**
     * The lists are copied into immutable lists here, so later changes to a Builder's lists or to
     * the caller's lists do not reach this message.
     */
    public CmdMsgUpdateConversationParticipant(Integer commandType, String conversationId, Integer conversationType, Integer inboxType, List<Long> addedParticipant, List<Long> removedParticipant, List<Long> modifiedParticipant, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.command_type = commandType;
        this.conversation_id = conversationId;
        this.conversation_type = conversationType;
        this.inbox_type = inboxType;
        this.added_participant = Internal.immutableCopyOf("added_participant", addedParticipant);
        this.removed_participant = Internal.immutableCopyOf("removed_participant", removedParticipant);
        this.modified_participant = Internal.immutableCopyOf("modified_participant", modifiedParticipant);
    }

    /**
     * Scalars are shared directly because boxed numbers and strings are immutable. The lists are
     * copied into mutable lists so the builder can add to them without touching this message.
     * Unknown fields carry over, so a rebuilt message re-encodes them.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.command_type = this.command_type;
        builder.conversation_id = this.conversation_id;
        builder.conversation_type = this.conversation_type;
        builder.inbox_type = this.inbox_type;
        builder.added_participant = Internal.copyOf("added_participant", this.added_participant);
        builder.removed_participant = Internal.copyOf("removed_participant", this.removed_participant);
        builder.modified_participant = Internal.copyOf("modified_participant", this.modified_participant);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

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
        // Empty lists are skipped just like null ones, so a message decoded with no tag 5 prints
        // no added_participant entry.
        if (this.added_participant != null && !this.added_participant.isEmpty()) {
            stringBuilder.append(", added_participant=");
            stringBuilder.append(this.added_participant);
        }
        if (this.removed_participant != null && !this.removed_participant.isEmpty()) {
            stringBuilder.append(", removed_participant=");
            stringBuilder.append(this.removed_participant);
        }
        if (this.modified_participant != null && !this.modified_participant.isEmpty()) {
            stringBuilder.append(", modified_participant=");
            stringBuilder.append(this.modified_participant);
        }
        // Every present field was appended with a leading comma and space, and this swaps those
        // first two characters for the class name and brace. With only command_type 3 set, ",
        // command_type=3" becomes "CmdMsgUpdateConversationParticipant{command_type=3}". With
        // nothing set, the end index is clamped on the empty buffer and the result is
        // "CmdMsgUpdateConversationParticipant{}".
        stringBuilder.replace(0, 2, "CmdMsgUpdateConversationParticipant{");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Mutable staging area for a message. Because build copies the current values, the builder can
     * be changed or reused afterwards without affecting messages already built.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<CmdMsgUpdateConversationParticipant, Builder> {
        /**
         * The lists start as empty mutable lists so that decode can add elements one at a time
         * without going through the setters.
         */
        public List<Long> added_participant = Internal.newMutableList();
        public Integer command_type;
        public String conversation_id;
        public Integer conversation_type;
        public Integer inbox_type;
        public List<Long> modified_participant = Internal.newMutableList();
        public List<Long> removed_participant = Internal.newMutableList();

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

        /**
         * Replaces the whole list rather than appending, after rejecting null elements. The
         * builder then holds the caller's own list object until build copies it.
         */
        public Builder added_participant(List<Long> added_participant) {
            Internal.checkElementsNotNull(added_participant);
            this.added_participant = added_participant;
            return this;
        }

        public Builder removed_participant(List<Long> removed_participant) {
            Internal.checkElementsNotNull(removed_participant);
            this.removed_participant = removed_participant;
            return this;
        }

        public Builder modified_participant(List<Long> modified_participant) {
            Internal.checkElementsNotNull(modified_participant);
            this.modified_participant = modified_participant;
            return this;
        }

        /**
         * Attaches the unknown fields collected while decoding or carried over by newBuilder.
         */
        public CmdMsgUpdateConversationParticipant build() {
            return new CmdMsgUpdateConversationParticipant(this.command_type, this.conversation_id, this.conversation_type, this.inbox_type, this.added_participant, this.removed_participant, this.modified_participant, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CmdMsgUpdateConversationParticipant extends ProtoAdapter<CmdMsgUpdateConversationParticipant> {
        public ProtoAdapter_CmdMsgUpdateConversationParticipant() {
            // Length-delimited encoding is how this message appears when it is nested inside
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, CmdMsgUpdateConversationParticipant.class);
        }

        /**
         * Sums each field's tagged size plus the raw unknown bytes, and null scalars and empty
         * lists add nothing. For example, command_type 1 costs 2 bytes (one key byte and one value
         * byte), and conversation_id "abc" costs 5 (key, length, then three bytes). This count
         * must stay in step with encode.
         */
        public int encodedSize(CmdMsgUpdateConversationParticipant cmdMsgUpdateConversationParticipant) {
            return ((((((ProtoAdapter.INT32.encodedSizeWithTag(1, cmdMsgUpdateConversationParticipant.command_type) + ProtoAdapter.STRING.encodedSizeWithTag(2, cmdMsgUpdateConversationParticipant.conversation_id)) + ProtoAdapter.INT32.encodedSizeWithTag(3, cmdMsgUpdateConversationParticipant.conversation_type)) + ProtoAdapter.INT32.encodedSizeWithTag(4, cmdMsgUpdateConversationParticipant.inbox_type)) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(5, cmdMsgUpdateConversationParticipant.added_participant)) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(6, cmdMsgUpdateConversationParticipant.removed_participant)) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(7, cmdMsgUpdateConversationParticipant.modified_participant)) + cmdMsgUpdateConversationParticipant.unknownFields().size();
        }

        /**
         * Writes the fields in tag order, with each list element under its own tag. The unknown
         * bytes are then appended verbatim, so fields this class does not know are preserved.
         */
        public void encode(ProtoWriter protoWriter, CmdMsgUpdateConversationParticipant cmdMsgUpdateConversationParticipant) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, cmdMsgUpdateConversationParticipant.command_type);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, cmdMsgUpdateConversationParticipant.conversation_id);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, cmdMsgUpdateConversationParticipant.conversation_type);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, cmdMsgUpdateConversationParticipant.inbox_type);
            ProtoAdapter.INT64.asRepeated().encodeWithTag(protoWriter, 5, cmdMsgUpdateConversationParticipant.added_participant);
            ProtoAdapter.INT64.asRepeated().encodeWithTag(protoWriter, 6, cmdMsgUpdateConversationParticipant.removed_participant);
            ProtoAdapter.INT64.asRepeated().encodeWithTag(protoWriter, 7, cmdMsgUpdateConversationParticipant.modified_participant);
            protoWriter.writeBytes(cmdMsgUpdateConversationParticipant.unknownFields());
        }

        /**
         * Tags may arrive in any order and may repeat. A repeated scalar tag overwrites the
         * earlier value, while list tags append one element each. Tag -1 marks the end, and
         * endMessage must receive the token from beginMessage before building.
         */
        public CmdMsgUpdateConversationParticipant decode(ProtoReader protoReader) throws IOException {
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
                } else if (nextTag == 5) {
                    builder.added_participant.add(ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag == 6) {
                    builder.removed_participant.add(ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag != 7) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.modified_participant.add(ProtoAdapter.INT64.decode(protoReader));
                }
            }
        }

        /**
         * Only the unknown fields are dropped, and every known field is kept as it is.
         */
        public CmdMsgUpdateConversationParticipant redact(CmdMsgUpdateConversationParticipant cmdMsgUpdateConversationParticipant) {
            Builder newBuilder = cmdMsgUpdateConversationParticipant.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
