/*
 * Wraps one StatusMessage together with the conversation it belongs to (an int32 type, a string id
 * and an int64 short id), plus an int64 server message id and an int64 sender, and converts the
 * record to and from the protobuf wire format with Wire. The ADAPTER writes tags 1 to 6 in order
 * and hands tag 1 to StatusMessage.ADAPTER, which nests the status message as a length-prefixed
 * submessage. Decoding fills a Builder and calls build(), and newBuilder goes the other way.
 * Unknown tags travel along as unknown fields, and redact recurses into the nested status message
 * before dropping its own.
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

public final class StatusMessageStore extends Message<StatusMessageStore, StatusMessageStore.Builder> {
    /**
     * The adapter for this type; each instance registers it through the super call in the
     * constructor.
     */
    public static final ProtoAdapter<StatusMessageStore> ADAPTER = new ProtoAdapter_StatusMessageStore();

    private static final long serialVersionUID = 0L;

    /**
     * The Builder and decode never apply these defaults: an absent scalar field stays null, and
     * callers must fall back to these constants themselves.
     */
    public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

    public static final String DEFAULT_CONVERSATION_ID = "";

    public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

    /**
     * Chained to the constant above, so this and DEFAULT_SENDER below are the same 0L value as
     * DEFAULT_CONVERSATION_SHORT_ID.
     */
    public static final Long DEFAULT_SERVER_MESSAGE_ID = DEFAULT_CONVERSATION_SHORT_ID;

    public static final Long DEFAULT_SENDER = DEFAULT_SERVER_MESSAGE_ID;

    /**
     * Tag 1 holds a nested message, written as its length then its bytes. The length comes from
     * StatusMessage.ADAPTER.encodedSize, so that method and its encode must stay in step.
     */
    @SerializedName(value = "status_message")
    @WireField(
            tag = 1,
            adapter = "com.bytedance.im.core.proto.status_message.StatusMessage#ADAPTER"
    )
    public final StatusMessage status_message;

    @SerializedName(value = "conversation_type")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer conversation_type;

    /**
     * Tag 3, UTF-8 text prefixed by its length in bytes rather than characters, so "é" counts as
     * 2.
     */
    @SerializedName(value = "conversation_id")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conversation_id;

    /**
     * Tags 4, 5 and 6 are all signed int64 varints; any negative value takes ten bytes.
     */
    @SerializedName(value = "conversation_short_id")
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long conversation_short_id;

    @SerializedName(value = "server_message_id")
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long server_message_id;

    @SerializedName(value = "sender")
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long sender;

    public StatusMessageStore(StatusMessage status_message, Integer conversation_type, String conversation_id, Long conversation_short_id, Long server_message_id, Long sender) {
        this(status_message, conversation_type, conversation_id, conversation_short_id, server_message_id, sender, ByteString.EMPTY);
    }

    /**
     * Both the short constructor and build() end here; unknownFields keeps the raw bytes of
     * unrecognized tags so that encode can write them back after tag 6.
     */
    public StatusMessageStore(StatusMessage status_message, Integer conversation_type, String conversation_id, Long conversation_short_id, Long server_message_id, Long sender, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.status_message = status_message;
        this.conversation_type = conversation_type;
        this.conversation_id = conversation_id;
        this.conversation_short_id = conversation_short_id;
        this.server_message_id = server_message_id;
        this.sender = sender;
    }

    @Override
    public StatusMessageStore.Builder newBuilder() {
        StatusMessageStore.Builder builder = new StatusMessageStore.Builder();
        builder.status_message = this.status_message;
        builder.conversation_type = this.conversation_type;
        builder.conversation_id = this.conversation_id;
        builder.conversation_short_id = this.conversation_short_id;
        builder.server_message_id = this.server_message_id;
        builder.sender = this.sender;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.status_message != null) {
            builder.append(", status_message=");
            builder.append(this.status_message);
        }

        if (this.conversation_type != null) {
            builder.append(", conversation_type=");
            builder.append(this.conversation_type);
        }

        if (this.conversation_id != null) {
            builder.append(", conversation_id=");
            builder.append(this.conversation_id);
        }

        if (this.conversation_short_id != null) {
            builder.append(", conversation_short_id=");
            builder.append(this.conversation_short_id);
        }

        if (this.server_message_id != null) {
            builder.append(", server_message_id=");
            builder.append(this.server_message_id);
        }

        if (this.sender != null) {
            builder.append(", sender=");
            builder.append(this.sender);
        }

        return builder.replace(0, 2, "StatusMessageStore{").append('}').toString();
    }

    private static final class ProtoAdapter_StatusMessageStore extends ProtoAdapter<StatusMessageStore> {
        public ProtoAdapter_StatusMessageStore() {
            super(FieldEncoding.LENGTH_DELIMITED, StatusMessageStore.class);
        }

        @Override
        public int encodedSize(StatusMessageStore value) {
            return StatusMessage.ADAPTER.encodedSizeWithTag(1, value.status_message) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.conversation_short_id) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.server_message_id) + ProtoAdapter.INT64.encodedSizeWithTag(6, value.sender) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StatusMessageStore value) throws IOException {
            StatusMessage.ADAPTER.encodeWithTag(writer, 1, value.status_message);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.conversation_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.conversation_short_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.server_message_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 6, value.sender);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public StatusMessageStore decode(ProtoReader reader) throws IOException {
            StatusMessageStore.Builder builder = new StatusMessageStore.Builder();
            long token = reader.beginMessage();

            while(true) {
                while(true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch(tag) {
                        case 1:
                            builder.status_message(StatusMessage.ADAPTER.decode(reader));
                            break;
                        case 2:
                            builder.conversation_type(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            builder.conversation_id(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.conversation_short_id(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 5:
                            builder.server_message_id(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 6:
                            builder.sender(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        @Override
        public StatusMessageStore redact(StatusMessageStore value) {
            StatusMessageStore.Builder builder = value.newBuilder();
            if (builder.status_message != null) {
                builder.status_message = StatusMessage.ADAPTER.redact(builder.status_message);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * newBuilder and redact write these public fields directly; the fluent setters return this so
     * calls can be chained.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<StatusMessageStore, StatusMessageStore.Builder> {
        public StatusMessage status_message;

        public Integer conversation_type;

        public String conversation_id;

        public Long conversation_short_id;

        public Long server_message_id;

        public Long sender;

        public StatusMessageStore.Builder status_message(StatusMessage status_message) {
            this.status_message = status_message;
            return this;
        }

        public StatusMessageStore.Builder conversation_type(Integer conversation_type) {
            this.conversation_type = conversation_type;
            return this;
        }

        public StatusMessageStore.Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public StatusMessageStore.Builder conversation_short_id(Long conversation_short_id) {
            this.conversation_short_id = conversation_short_id;
            return this;
        }

        public StatusMessageStore.Builder server_message_id(Long server_message_id) {
            this.server_message_id = server_message_id;
            return this;
        }

        public StatusMessageStore.Builder sender(Long sender) {
            this.sender = sender;
            return this;
        }

        @Override
        public StatusMessageStore build() {
            return new StatusMessageStore(this.status_message, this.conversation_type, this.conversation_id, this.conversation_short_id, this.server_message_id, this.sender, super.buildUnknownFields());
        }
    }
}
