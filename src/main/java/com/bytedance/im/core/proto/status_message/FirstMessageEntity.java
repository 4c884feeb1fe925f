/*
 * Encodes the first-message status entry, which names a conversation by its short id, as a
 * protobuf message with a single optional int64 at tag 1, with Gson using the same JSON name.
 * build, newBuilder and the one-argument constructor all route into one constructor that stores
 * the id and the raw unknown-field bytes. The private adapter behind ADAPTER turns instances into
 * bytes and back, and it preserves any tags other than 1.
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
 * 首条消息
 */
public final class FirstMessageEntity extends Message<FirstMessageEntity, FirstMessageEntity.Builder> {
    public static final ProtoAdapter<FirstMessageEntity> ADAPTER = new ProtoAdapter_FirstMessageEntity();

    private static final long serialVersionUID = 0L;

    /**
     * Zero is declared as the default, but an instance built or decoded without tag 1 holds null,
     * not this value.
     */
    public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

    @SerializedName(value = "conversation_short_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long conversation_short_id;

    public FirstMessageEntity(Long conversation_short_id) {
        this(conversation_short_id, ByteString.EMPTY);
    }

    public FirstMessageEntity(Long conversation_short_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_short_id = conversation_short_id;
    }

    /**
     * Copies the id and the unknown fields so the caller can change the Builder without touching
     * this immutable instance; build then returns a new message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversation_short_id = conversation_short_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (conversation_short_id != null) builder.append(", conversation_short_id=").append(conversation_short_id);
        // A separator is written before each field, so the first two characters are swapped for
        // the prefix; id 7 renders as FirstMessageEntity{conversation_short_id=7}.
        return builder.replace(0, 2, "FirstMessageEntity{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<FirstMessageEntity, Builder> {
        public Long conversation_short_id;

        public Builder() {
        }

        public Builder conversation_short_id(Long conversation_short_id) {
            this.conversation_short_id = conversation_short_id;
            return this;
        }

        @Override
        public FirstMessageEntity build() {
            return new FirstMessageEntity(conversation_short_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_FirstMessageEntity extends ProtoAdapter<FirstMessageEntity> {
        public ProtoAdapter_FirstMessageEntity() {
            super(FieldEncoding.LENGTH_DELIMITED, FirstMessageEntity.class);
        }

        @Override
        public int encodedSize(FirstMessageEntity value) {
            // Key byte plus varint for tag 1, zero when the id is null, plus the unknown bytes as
            // they are; id 5 gives 2 bytes plus the unknown size.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FirstMessageEntity value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FirstMessageEntity decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag signals the end with -1; tag 1 goes to the builder, and a later
            // duplicate overwrites an earlier one.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public FirstMessageEntity redact(FirstMessageEntity value) {
            // With no redacted fields, redaction keeps the id and only clears the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
