/*
 * Holds a protobuf message with a string conversation_id at tag 1 and an int64 version at tag 2,
 * together with the raw bytes of any unrecognised fields. ADAPTER sizes, writes and reads
 * instances, using Builder as the staging object during decode. newBuilder copies an instance back
 * into a Builder, and redact uses it to strip unknown fields. Known fields are written in tag
 * order, followed by the unknown bytes, so unrecognised data survives a decode and re-encode.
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

public final class UpdateConversationParticipantEntity extends Message<UpdateConversationParticipantEntity, UpdateConversationParticipantEntity.Builder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<UpdateConversationParticipantEntity> ADAPTER = new UpdateConversationParticipantEntity.ProtoAdapter_UpdateConversationParticipantEntity();
    /**
     * Neither default is applied by decode; an absent field stays null in the built message.
     */
    public static final String DEFAULT_CONVERSATION_ID = "";
    public static final Long DEFAULT_VERSION = Long.valueOf(0L);
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    @SerializedName("conversation_id")
    public final String conversation_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    @SerializedName("version")
    public final Long version;

    /**
     * Stores both values as given, with no null checks; unknownFields is kept as raw bytes for
     * re-encoding.
     */
    public UpdateConversationParticipantEntity(String conversation_id, Long version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.version = version;
    }

    /**
     * Copies both fields and the unknown bytes into a fresh Builder, so changes made through the
     * builder leave this instance untouched.
     */
    public Builder newBuilder() {
        UpdateConversationParticipantEntity.Builder builder = new UpdateConversationParticipantEntity.Builder();
        builder.conversation_id = this.conversation_id;
        builder.version = this.version;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.conversation_id != null) {
            builder.append(", conversation_id=").append(this.conversation_id);
        }

        if (this.version != null) {
            builder.append(", version=").append(this.version);
        }

        // For example, conversation_id "c1" and version 3 build ", conversation_id=c1, version=3",
        // and replacing the first two characters gives
        // "UpdateConversationParticipantEntity{conversation_id=c1, version=3}". With both fields
        // null the result is "UpdateConversationParticipantEntity{}".
        return builder.replace(0, 2, "UpdateConversationParticipantEntity{").append('}').toString();
    }

    private static final class ProtoAdapter_UpdateConversationParticipantEntity extends ProtoAdapter<UpdateConversationParticipantEntity> {
        public ProtoAdapter_UpdateConversationParticipantEntity() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateConversationParticipantEntity.class);
        }

        public int encodedSize(UpdateConversationParticipantEntity value) {
            // Must stay in step with encode; a null id or version adds zero, because nothing is
            // written for it.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.version) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UpdateConversationParticipantEntity value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            // Tag 1 is written before tag 2, and the unknown bytes are always appended last,
            // whatever their position in the input.
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.version);
            writer.writeBytes(value.unknownFields());
        }

        public UpdateConversationParticipantEntity decode(ProtoReader reader) throws IOException {
            UpdateConversationParticipantEntity.Builder builder = new UpdateConversationParticipantEntity.Builder();
            // The token returned here is required by endMessage below to close this message's
            // scope.
            long token = reader.beginMessage();

            while(true) {
                int nextTag;
                while((nextTag = reader.nextTag()) != -1) {
                    switch(nextTag) {
                        case 1:
                            // Setters overwrite, so when a tag repeats in the input the last value
                            // read is kept.
                            builder.setConversationId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setVersion(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            // Unknown tags are decoded in their raw wire form and stored on the
                            // builder instead of being skipped.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(nextTag, fieldEncoding, value);
                    }
                }

                reader.endMessage(token);
                return builder.build();
            }
        }

        public UpdateConversationParticipantEntity redact(UpdateConversationParticipantEntity value) {
            // Only the unknown fields are dropped; conversation_id and version remain visible.
            UpdateConversationParticipantEntity.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Public mutable fields with chaining setters; build reads them together with any accumulated
     * unknown fields.
     */
    public static final class Builder extends Message.Builder<UpdateConversationParticipantEntity, UpdateConversationParticipantEntity.Builder> {
        public String conversation_id;
        public Long version;

        public Builder() {
        }

        public UpdateConversationParticipantEntity.Builder setConversationId(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public UpdateConversationParticipantEntity.Builder setVersion(Long version) {
            this.version = version;
            return this;
        }

        public UpdateConversationParticipantEntity build() {
            return new UpdateConversationParticipantEntity(this.conversation_id, this.version, super.buildUnknownFields());
        }
    }
}
