/*
 * Protobuf message pairing an optional string conversation_id (tag 1) with an optional int64
 * version (tag 2), serialized through Wire. ADAPTER sizes and writes both fields in tag order,
 * followed by any unknown bytes, and decode fills a Builder until the message ends, then calls
 * build(). newBuilder copies an instance back into a Builder. Unrecognized tags survive a decode
 * and re-encode, and redact removes only those.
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

public final class UpdateConversationParticipantEntity extends Message<UpdateConversationParticipantEntity, UpdateConversationParticipantEntity.Builder> {
    public static final ProtoAdapter<UpdateConversationParticipantEntity> ADAPTER = new ProtoAdapter_UpdateConversationParticipantEntity();

    private static final long serialVersionUID = 0L;

    /**
     * The Builder and decode never apply these defaults; a field missing from the input stays
     * null.
     */
    public static final String DEFAULT_CONVERSATION_ID = "";

    public static final Long DEFAULT_VERSION = 0L;

    /**
     * Tag 1, UTF-8 text prefixed by its byte length; null is absent and writes nothing.
     */
    @SerializedName(value = "conversation_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conversation_id;

    /**
     * Tag 2, a signed 64-bit varint; a negative version takes ten bytes.
     */
    @SerializedName(value = "version")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long version;

    public UpdateConversationParticipantEntity(String conversation_id, Long version) {
        this(conversation_id, version, ByteString.EMPTY);
    }

    /**
     * Both the short constructor and build() end here; unknownFields keeps unrecognized tags for
     * encode to append.
     */
    public UpdateConversationParticipantEntity(String conversation_id, Long version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.version = version;
    }

    @Override
    public UpdateConversationParticipantEntity.Builder newBuilder() {
        UpdateConversationParticipantEntity.Builder builder = new UpdateConversationParticipantEntity.Builder();
        builder.conversation_id = this.conversation_id;
        builder.version = this.version;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.conversation_id != null) {
            builder.append(", conversation_id=");
            builder.append(this.conversation_id);
        }

        if (this.version != null) {
            builder.append(", version=");
            builder.append(this.version);
        }

        return builder.replace(0, 2, "UpdateConversationParticipantEntity{").append('}').toString();
    }

    private static final class ProtoAdapter_UpdateConversationParticipantEntity extends ProtoAdapter<UpdateConversationParticipantEntity> {
        public ProtoAdapter_UpdateConversationParticipantEntity() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateConversationParticipantEntity.class);
        }

        @Override
        public int encodedSize(UpdateConversationParticipantEntity value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.version) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UpdateConversationParticipantEntity value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.version);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UpdateConversationParticipantEntity decode(ProtoReader reader) throws IOException {
            UpdateConversationParticipantEntity.Builder builder = new UpdateConversationParticipantEntity.Builder();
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
                            builder.conversation_id(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.version(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        @Override
        public UpdateConversationParticipantEntity redact(UpdateConversationParticipantEntity value) {
            UpdateConversationParticipantEntity.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<UpdateConversationParticipantEntity, UpdateConversationParticipantEntity.Builder> {
        /**
         * newBuilder assigns these public fields directly; the setters below return this for
         * chaining.
         */
        public String conversation_id;

        public Long version;

        public UpdateConversationParticipantEntity.Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public UpdateConversationParticipantEntity.Builder version(Long version) {
            this.version = version;
            return this;
        }

        @Override
        public UpdateConversationParticipantEntity build() {
            return new UpdateConversationParticipantEntity(this.conversation_id, this.version, super.buildUnknownFields());
        }
    }
}
