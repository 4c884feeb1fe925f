/*
 * Holds a protobuf message with a single string field, conversation_id at tag 1, and keeps the raw
 * bytes of any other tags it meets. The nested adapter in ADAPTER writes the id and then the kept
 * unknown bytes, and reads a message by filling a Builder until the tags run out. newBuilder
 * reverses build, and redact relies on it to produce a copy with the unknown fields removed.
 */
package app.conversation4;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

public final class UpdateConversationSettingEntity extends Message<UpdateConversationSettingEntity, UpdateConversationSettingEntity.Builder> {

    public static final ProtoAdapter<UpdateConversationSettingEntity> ADAPTER = new UpdateConversationSettingEntity.ProtoAdapter_UpdateConversationSettingEntity();
    private static final long serialVersionUID = 0L;
    /**
     * Decode never uses this default; a message without tag 1 ends up with a null conversation_id.
     */
    public static final String DEFAULT_CONVERSATION_ID = "";
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    @SerializedName("conversation_id")
    public final String conversation_id;

    /**
     * No validation is done here; the id may be null, and unknownFields is re-emitted as-is by
     * encode.
     */
    public UpdateConversationSettingEntity(String conversation_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversation_id = this.conversation_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.conversation_id != null) {
            builder.append(", conversation_id=").append(this.conversation_id);
        }
        // Replacing the first two characters strips the leading ", ", giving
        // "UpdateConversationSettingEntity{}" when the id is null.
        return builder.replace(0, 2, "UpdateConversationSettingEntity{").append('}').toString();
    }

    private static final class ProtoAdapter_UpdateConversationSettingEntity extends ProtoAdapter<UpdateConversationSettingEntity> {
        public ProtoAdapter_UpdateConversationSettingEntity() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateConversationSettingEntity.class);
        }

        public int encodedSize(UpdateConversationSettingEntity value) {
            // Must report the same byte count that encode produces; a null id adds zero.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UpdateConversationSettingEntity value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            writer.writeBytes(value.unknownFields());
        }

        public UpdateConversationSettingEntity decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while(true) {
                int nextTag;
                while((nextTag = reader.nextTag()) != -1) {
                    // Every tag other than 1 goes to the unknown-field path; if tag 1 repeats, the
                    // last id read wins.
                    if (nextTag != 1) {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(nextTag, fieldEncoding, value);
                    } else {
                        builder.setConversationId(ProtoAdapter.STRING.decode(reader));
                    }
                }

                // Must receive the same token that beginMessage returned, before build is called.
                reader.endMessage(token);
                return builder.build();
            }
        }

        public UpdateConversationSettingEntity redact(UpdateConversationSettingEntity value) {
            // Only the unknown fields are removed; the id itself is kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Staging object for decode and newBuilder; build pairs the id with the unknown fields
     * collected so far.
     */
    public static final class Builder extends Message.Builder<UpdateConversationSettingEntity, Builder> {
        public String conversation_id;

        public Builder() {
        }

        public Builder setConversationId(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public UpdateConversationSettingEntity build() {
            return new UpdateConversationSettingEntity(this.conversation_id, super.buildUnknownFields());
        }
    }
}
