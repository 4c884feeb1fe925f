/*
 * Wraps the short id of a dissolved group conversation as a protobuf message with one optional
 * int64 at tag 1, also mapped for Gson under the same JSON name. Instances are immutable:
 * newBuilder copies the id and the unknown fields into a Builder, and build makes a fresh
 * instance. The nested adapter, exposed as ADAPTER and passed to the Message base, writes the id
 * and then any unknown fields. Its decode keeps tags it does not model so they survive a
 * re-encode.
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

public final class DissolveConversationEntity extends Message<DissolveConversationEntity, DissolveConversationEntity.Builder> {
    public static final ProtoAdapter<DissolveConversationEntity> ADAPTER = new ProtoAdapter_DissolveConversationEntity();

    private static final long serialVersionUID = 0L;

    /**
     * Zero default for the id; decode does not apply it, so an id missing from the input stays
     * null.
     */
    public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

    /**
     * 解散群的会话
     */
    @SerializedName(value = "conversation_short_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long conversation_short_id;

    public DissolveConversationEntity(Long conversation_short_id) {
        this(conversation_short_id, ByteString.EMPTY);
    }

    public DissolveConversationEntity(Long conversation_short_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_short_id = conversation_short_id;
    }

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
        // Each present field is prefixed with ", ", so replacing the first two characters with the
        // class prefix drops that separator: id 42 gives
        // DissolveConversationEntity{conversation_short_id=42}, and a null id gives
        // DissolveConversationEntity{}.
        return builder.replace(0, 2, "DissolveConversationEntity{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<DissolveConversationEntity, Builder> {
        public Long conversation_short_id;

        public Builder() {
        }

        /**
         * 解散群的会话
         */
        public Builder conversation_short_id(Long conversation_short_id) {
            this.conversation_short_id = conversation_short_id;
            return this;
        }

        @Override
        public DissolveConversationEntity build() {
            return new DissolveConversationEntity(conversation_short_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_DissolveConversationEntity extends ProtoAdapter<DissolveConversationEntity> {
        public ProtoAdapter_DissolveConversationEntity() {
            super(FieldEncoding.LENGTH_DELIMITED, DissolveConversationEntity.class);
        }

        @Override
        public int encodedSize(DissolveConversationEntity value) {
            // Must equal what encode writes: a null id adds 0 bytes, id 300 adds 3 (one key byte
            // plus a two-byte varint), and a negative id takes a ten-byte varint.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DissolveConversationEntity value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DissolveConversationEntity decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; a repeated tag 1 keeps the last
            // value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        // Unknown tags are read with their own wire encoding and stored, so encode
                        // writes them back after the id.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public DissolveConversationEntity redact(DissolveConversationEntity value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
