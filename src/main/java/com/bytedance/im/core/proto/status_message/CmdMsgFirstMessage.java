/*
 * Immutable protobuf message with four optional fields: an int32 command type, a string
 * conversation id, and int32 conversation and inbox types. The Wire runtime serializes it, and
 * @SerializedName gives Gson its JSON keys. The nested adapter writes fields in tag order 1 to 4
 * and then any unknown fields, and it decodes by reading tags into a Builder until the reader
 * reports the end. To copy and modify, call newBuilder(), then the setters, then build(). Fields
 * that are never set stay null; they do not take the DEFAULT_ constants.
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

public final class CmdMsgFirstMessage extends Message<CmdMsgFirstMessage, CmdMsgFirstMessage.Builder> {
    /**
     * The single adapter shared by every instance; it is passed to the Message superclass, which
     * uses it for encoding, sizing, equality and redaction.
     */
    public static final ProtoAdapter<CmdMsgFirstMessage> ADAPTER = new ProtoAdapter_CmdMsgFirstMessage();
    /**
     * None of these defaults is applied by the constructors or by build(), so an unset field stays
     * null and is left out of the encoding and of toString().
     */
    public static final Integer DEFAULT_COMMAND_TYPE = 0;
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_CONVERSATION_ID = "";
    public static final Integer DEFAULT_CONVERSATION_TYPE = 0;
    public static final Integer DEFAULT_INBOX_TYPE = 0;
    /**
     * The Gson key and the Wire tag are independent: JSON uses "command_type", while the binary
     * form uses tag 1. That tag must match the literal 1 used in encodedSize, encode and decode.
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

    public CmdMsgFirstMessage(Integer command_type, String conversation_id, Integer conversation_type, Integer inbox_type) {
        // Use this overload for fresh messages that carry no unread fields from the wire.
        this(command_type, conversation_id, conversation_type, inbox_type, ByteString.EMPTY);
    }

    /**
     * unknownFields holds tagged bytes whose tags decode did not recognize, so re-encoding the
     * message keeps them instead of dropping them.
     */
    public CmdMsgFirstMessage(Integer command_type, String conversation_id, Integer conversation_type, Integer inbox_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.command_type = command_type;
        this.conversation_id = conversation_id;
        this.conversation_type = conversation_type;
        this.inbox_type = inbox_type;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.command_type = this.command_type;
        builder.conversation_id = this.conversation_id;
        builder.conversation_type = this.conversation_type;
        builder.inbox_type = this.inbox_type;
        // Carrying the unknown fields over means newBuilder().build() yields a message equal to
        // this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each present field is written with a leading ", ", and the replace below turns the first
        // separator into the class name. With only command_type=3 set, ", command_type=3" becomes
        // "CmdMsgFirstMessage{command_type=3}". With every field null the buffer is empty; replace
        // clamps the end index to 0, so the result is "CmdMsgFirstMessage{}".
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
        StringBuilder replace = sb.replace(0, 2, "CmdMsgFirstMessage{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_CmdMsgFirstMessage extends ProtoAdapter<CmdMsgFirstMessage> {
        public ProtoAdapter_CmdMsgFirstMessage() {
            // LENGTH_DELIMITED is the wire type used when this message is embedded as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, CmdMsgFirstMessage.class);
        }

        public int encodedSize(CmdMsgFirstMessage cmdMsgFirstMessage) {
            // This sum must equal the bytes encode writes. Wire's encodedSizeWithTag counts 0 for
            // a null field, just as encodeWithTag writes nothing for one.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, cmdMsgFirstMessage.command_type) + ProtoAdapter.STRING.encodedSizeWithTag(2, cmdMsgFirstMessage.conversation_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, cmdMsgFirstMessage.conversation_type) + ProtoAdapter.INT32.encodedSizeWithTag(4, cmdMsgFirstMessage.inbox_type) + cmdMsgFirstMessage.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, CmdMsgFirstMessage cmdMsgFirstMessage) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, cmdMsgFirstMessage.command_type);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, cmdMsgFirstMessage.conversation_id);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, cmdMsgFirstMessage.conversation_type);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, cmdMsgFirstMessage.inbox_type);
            // Unknown fields are stored with their original tags and are written verbatim after
            // the known fields.
            protoWriter.writeBytes(cmdMsgFirstMessage.unknownFields());
        }

        public CmdMsgFirstMessage decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage, which checks that reading
            // stopped at this message's boundary.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // nextTag returns -1 once this message's bytes are used up.
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.build();
                } else if (nextTag != 1) {
                    if (nextTag != 2) {
                        if (nextTag != 3) {
                            if (nextTag != 4) {
                                // For an unrecognized tag, the field's wire type is peeked so its
                                // raw value can be read and kept for re-encoding.
                                FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                                builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                            } else {
                                builder.inbox_type(ProtoAdapter.INT32.decode(protoReader));
                            }
                        } else {
                            builder.conversation_type(ProtoAdapter.INT32.decode(protoReader));
                        }
                    } else {
                        builder.conversation_id(ProtoAdapter.STRING.decode(protoReader));
                    }
                } else {
                    // If a tag appears more than once, each decode overwrites the builder field,
                    // so the last value wins.
                    builder.command_type(ProtoAdapter.INT32.decode(protoReader));
                }
            }
        }

        /**
         * Only the unknown fields are cleared; all four known fields pass through unchanged.
         */
        public CmdMsgFirstMessage redact(CmdMsgFirstMessage cmdMsgFirstMessage) {
            Builder newBuilder = cmdMsgFirstMessage.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<CmdMsgFirstMessage, Builder> {
        public Integer command_type;
        public String conversation_id;
        public Integer conversation_type;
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

        public CmdMsgFirstMessage build() {
            // Builder values are passed as they are, nulls included, together with any unknown
            // fields collected through addUnknownField.
            return new CmdMsgFirstMessage(this.command_type, this.conversation_id, this.conversation_type, this.inbox_type, super.buildUnknownFields());
        }
    }
}
