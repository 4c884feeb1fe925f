/*
 * Represents a request to hide a violating message, naming it by server message id (tag 1) along
 * with a version number (tag 2); both are optional int64 fields also mapped for Gson. The
 * constructors, newBuilder and Builder.build form a copy-and-rebuild cycle that never changes an
 * existing instance. The adapter behind ADAPTER writes tag 1, then tag 2, then the unknown bytes.
 * Its decode accepts the tags in any order and keeps unrecognised ones.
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
 * 隐藏违规消息
 */
public final class HideViolativeMessageEntity extends Message<HideViolativeMessageEntity, HideViolativeMessageEntity.Builder> {
    public static final ProtoAdapter<HideViolativeMessageEntity> ADAPTER = new ProtoAdapter_HideViolativeMessageEntity();

    private static final long serialVersionUID = 0L;

    /**
     * Both zero defaults are only declared; an absent field decodes to null.
     */
    public static final Long DEFAULT_SERVER_MESSAGE_ID = 0L;

    public static final Long DEFAULT_VERSION = 0L;

    /**
     * 服务端mid
     */
    @SerializedName(value = "server_message_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long server_message_id;

    @SerializedName(value = "version")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long version;

    public HideViolativeMessageEntity(Long server_message_id, Long version) {
        this(server_message_id, version, ByteString.EMPTY);
    }

    /**
     * The other constructor and build both end here, so this is where both ids and the preserved
     * unknown bytes are set.
     */
    public HideViolativeMessageEntity(Long server_message_id, Long version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.server_message_id = server_message_id;
        this.version = version;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.server_message_id = server_message_id;
        builder.version = version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (server_message_id != null) builder.append(", server_message_id=").append(server_message_id);
        if (version != null) builder.append(", version=").append(version);
        // Null fields are skipped; with server_message_id 9 and version 3 the buffer starts ",
        // server_message_id=9, version=3", and the first two characters become the class prefix.
        return builder.replace(0, 2, "HideViolativeMessageEntity{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<HideViolativeMessageEntity, Builder> {
        public Long server_message_id;

        public Long version;

        public Builder() {
        }

        /**
         * 服务端mid
         */
        public Builder server_message_id(Long server_message_id) {
            this.server_message_id = server_message_id;
            return this;
        }

        public Builder version(Long version) {
            this.version = version;
            return this;
        }

        @Override
        public HideViolativeMessageEntity build() {
            return new HideViolativeMessageEntity(server_message_id, version, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_HideViolativeMessageEntity extends ProtoAdapter<HideViolativeMessageEntity> {
        public ProtoAdapter_HideViolativeMessageEntity() {
            super(FieldEncoding.LENGTH_DELIMITED, HideViolativeMessageEntity.class);
        }

        @Override
        public int encodedSize(HideViolativeMessageEntity value) {
            // Server id 5 and version 2 each take a key byte and a one-byte varint, giving 4 bytes
            // plus the unknown size; null fields add nothing.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.server_message_id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.version)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, HideViolativeMessageEntity value) throws IOException {
            // Write order matches the size sum; a field left null is omitted from the output.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.server_message_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.version);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public HideViolativeMessageEntity decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                // Tags may arrive in any order; each setter overwrites, so a repeated tag keeps
                // its last value.
                switch (tag) {
                    case 1: builder.server_message_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.version(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        // Any tag other than 1 or 2 is read by its own wire encoding and kept for
                        // re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Closes the nesting opened by beginMessage so the reader resumes in the enclosing
            // message.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public HideViolativeMessageEntity redact(HideViolativeMessageEntity value) {
            // Clears only the unknown fields; both ids are kept because neither is marked
            // redacted.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
