/*
 * Wraps a single optional conversation id string as a Wire protobuf message, also named for Gson.
 * Its adapter writes the id under tag 1 and keeps unrecognised fields as raw bytes. decode reads
 * into a Builder whose build calls the constructor, and newBuilder copies the id and unknown
 * fields back out for editing.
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

public final class UpdateConversationSettingEntity extends Message<UpdateConversationSettingEntity, UpdateConversationSettingEntity.Builder> {
    public static final ProtoAdapter<UpdateConversationSettingEntity> ADAPTER = new ProtoAdapter_UpdateConversationSettingEntity();
    public static final String DEFAULT_CONVERSATION_ID = "";
    private static final long serialVersionUID = 0L;
    @SerializedName(value = "conversation_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String conversation_id;

    public UpdateConversationSettingEntity(String conversation_id) {
        this(conversation_id, ByteString.EMPTY);
    }

    public UpdateConversationSettingEntity(String conversation_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The id is stored as given, including null, which means the field is absent.
        this.conversation_id = conversation_id;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversation_id = this.conversation_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // A null id is left out, while an empty string is still printed as "conversation_id=".
        if (this.conversation_id != null) {
            stringBuilder.append(", conversation_id=");
            stringBuilder.append(this.conversation_id);
        }
        // Drops the leading ", " of the only field; with a null id the builder is empty and the
        // result is "UpdateConversationSettingEntity{}".
        stringBuilder.replace(0, 2, "UpdateConversationSettingEntity{");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    private static final class ProtoAdapter_UpdateConversationSettingEntity extends ProtoAdapter<UpdateConversationSettingEntity> {
        public ProtoAdapter_UpdateConversationSettingEntity() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateConversationSettingEntity.class);
        }

        public int encodedSize(UpdateConversationSettingEntity updateConversationSettingEntity) {
            // A null id counts 0 bytes, matching encode, which writes nothing for it.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, updateConversationSettingEntity.conversation_id) + updateConversationSettingEntity.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, UpdateConversationSettingEntity updateConversationSettingEntity) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, updateConversationSettingEntity.conversation_id);
            protoWriter.writeBytes(updateConversationSettingEntity.unknownFields());
        }

        public UpdateConversationSettingEntity decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of this message's bytes.
                if (nextTag == -1) {
                    break;
                } else if (nextTag != 1) {
                    // Tags other than 1 are stored as unknown fields with their wire type, so
                    // encode writes them back.
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    // If tag 1 appears more than once, the setter overwrites, so the last value
                    // read wins.
                    builder.conversation_id(ProtoAdapter.STRING.decode(protoReader));
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        /**
         * Removes only unknown fields; the id is not marked redacted and is kept.
         */
        public UpdateConversationSettingEntity redact(UpdateConversationSettingEntity updateConversationSettingEntity) {
            Builder newBuilder = updateConversationSettingEntity.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<UpdateConversationSettingEntity, Builder> {
        public String conversation_id;

        public UpdateConversationSettingEntity build() {
            return new UpdateConversationSettingEntity(this.conversation_id, super.buildUnknownFields());
        }

        /**
         * Returns the builder itself so calls can be chained; passing null clears the field.
         */
        public Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }
    }
}
