/*
 * Protobuf message with one optional string field, conversation_id at tag 1, serialized through
 * Wire. ADAPTER computes the size, writes the string followed by any unknown fields, and decodes
 * by collecting tags into a Builder until the message ends. build() and newBuilder convert between
 * the immutable instance and that Builder. Unrecognized tags are kept and written back on encode,
 * while redact drops them.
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

public final class UpdateConversationCoreInfoEntity extends Message<UpdateConversationCoreInfoEntity, UpdateConversationCoreInfoEntity.Builder> {
    public static final ProtoAdapter<UpdateConversationCoreInfoEntity> ADAPTER = new ProtoAdapter_UpdateConversationCoreInfoEntity();

    private static final long serialVersionUID = 0L;

    /**
     * Neither the Builder nor decode applies this default; an absent conversation_id stays null.
     */
    public static final String DEFAULT_CONVERSATION_ID = "";

    /**
     * Tag 1, UTF-8 text prefixed by its byte length; null writes nothing, while "" still writes a
     * tag and a zero length.
     */
    @SerializedName(value = "conversation_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conversation_id;

    public UpdateConversationCoreInfoEntity(String conversation_id) {
        this(conversation_id, ByteString.EMPTY);
    }

    /**
     * Both the short constructor and build() end here; unknownFields carries unrecognized tags for
     * re-encoding.
     */
    public UpdateConversationCoreInfoEntity(String conversation_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
    }

    @Override
    public UpdateConversationCoreInfoEntity.Builder newBuilder() {
        UpdateConversationCoreInfoEntity.Builder builder = new UpdateConversationCoreInfoEntity.Builder();
        builder.conversation_id = this.conversation_id;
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

        return builder.replace(0, 2, "UpdateConversationCoreInfoEntity{").append('}').toString();
    }

    private static final class ProtoAdapter_UpdateConversationCoreInfoEntity extends ProtoAdapter<UpdateConversationCoreInfoEntity> {
        public ProtoAdapter_UpdateConversationCoreInfoEntity() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateConversationCoreInfoEntity.class);
        }

        @Override
        public int encodedSize(UpdateConversationCoreInfoEntity value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UpdateConversationCoreInfoEntity value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UpdateConversationCoreInfoEntity decode(ProtoReader reader) throws IOException {
            UpdateConversationCoreInfoEntity.Builder builder = new UpdateConversationCoreInfoEntity.Builder();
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
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        @Override
        public UpdateConversationCoreInfoEntity redact(UpdateConversationCoreInfoEntity value) {
            UpdateConversationCoreInfoEntity.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<UpdateConversationCoreInfoEntity, UpdateConversationCoreInfoEntity.Builder> {
        public String conversation_id;

        public UpdateConversationCoreInfoEntity.Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        @Override
        public UpdateConversationCoreInfoEntity build() {
            return new UpdateConversationCoreInfoEntity(this.conversation_id, super.buildUnknownFields());
        }
    }
}
