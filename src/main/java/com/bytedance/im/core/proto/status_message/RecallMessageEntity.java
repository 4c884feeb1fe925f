/*
 * Carries one optional int64 server message id under tag 1 as an immutable Wire protobuf message.
 * Builder creates instances, and ADAPTER converts them to and from bytes. Gson maps the same field
 * under server_message_id. Unknown tags read by decode are kept and then written back by encode
 * after the id.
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

/**
 * 撤回消息: the recalled message of a recall status message (its entity; the value, RecallMessageValue, names who
 * recalled it).
 */
public final class RecallMessageEntity extends Message<RecallMessageEntity, RecallMessageEntity.Builder> {
    public static final ProtoAdapter<RecallMessageEntity> ADAPTER = new ProtoAdapter_RecallMessageEntity();

    private static final long serialVersionUID = 0L;

    /**
     * 服务端mid
     */
    @SerializedName(value = "server_message_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long server_message_id;

    /**
     * No check is made; a null id means absent, and encode then writes nothing for it.
     */
    public RecallMessageEntity(Long server_message_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.server_message_id = server_message_id;
    }

    public Builder newBuilder() {
        // Copies the id and the unknown bytes, so building the result unchanged reproduces an
        // entity with the same content.
        Builder builder = new Builder();
        builder.server_message_id = server_message_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<RecallMessageEntity, Builder> {
        public Long server_message_id;

        public Builder server_message_id(Long server_message_id) {
            this.server_message_id = server_message_id;
            return this;
        }

        @Override
        public RecallMessageEntity build() {
            return new RecallMessageEntity(server_message_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RecallMessageEntity extends ProtoAdapter<RecallMessageEntity> {
        public ProtoAdapter_RecallMessageEntity() {
            super(FieldEncoding.LENGTH_DELIMITED, RecallMessageEntity.class);
        }

        @Override
        public int encodedSize(RecallMessageEntity value) {
            // A null id adds nothing, so an entity with no id and no unknown fields encodes to 0
            // bytes.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.server_message_id) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RecallMessageEntity value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.server_message_id);
            // Unknown fields follow the id, as the raw bytes kept when the entity was read.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RecallMessageEntity decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                // Tag 1 may repeat; each occurrence overwrites the previous one, so the last value
                // is kept.
                if (tag == 1) {
                    builder.server_message_id(ProtoAdapter.INT64.decode(reader));
                } else {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // Any other tag is stored raw with its wire encoding instead of being dropped.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public RecallMessageEntity redact(RecallMessageEntity value) {
            // Only the unknown fields are cleared; the server message id is kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
