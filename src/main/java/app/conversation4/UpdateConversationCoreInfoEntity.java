/*
 * Holds a protobuf message whose only known field is the string conversation_id at tag 1, together
 * with the raw bytes of any unrecognised fields. The nested adapter in ADAPTER converts it to and
 * from wire bytes. Decoding collects fields into a Builder and builds once the message ends, while
 * newBuilder turns an instance back into a Builder, which redact uses to drop the unknown fields.
 * Encoding writes tag 1 and then the kept unknown bytes unchanged.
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

public final class UpdateConversationCoreInfoEntity extends Message<UpdateConversationCoreInfoEntity, UpdateConversationCoreInfoEntity.Builder> {
    public static final ProtoAdapter<UpdateConversationCoreInfoEntity> ADAPTER = new UpdateConversationCoreInfoEntity.ProtoAdapter_UpdateConversationCoreInfoEntity();
    private static final long serialVersionUID = 0L;
    /**
     * Decode does not apply this default: when the bytes lack tag 1, conversation_id stays null
     * rather than becoming the empty string.
     */
    public static final String DEFAULT_CONVERSATION_ID = "";
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    @SerializedName("conversation_id")
    public final String conversation_id;

    /**
     * unknownFields is the raw byte run of unrecognised tags, and encode re-emits it after tag 1.
     */
    public UpdateConversationCoreInfoEntity(String conversation_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
    }

    @Override
    public Builder newBuilder() {
        UpdateConversationCoreInfoEntity.Builder builder = new UpdateConversationCoreInfoEntity.Builder();
        builder.conversation_id = this.conversation_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.conversation_id != null) {
            builder.append(", conversation_id=").append(this.conversation_id);
        }
        // Removing the first two characters drops the leading ", ", so an id of "c1" prints as
        // "UpdateConversationCoreInfoEntity{c1}" with its label. When the id is null the buffer is
        // empty and the result is "UpdateConversationCoreInfoEntity{}".
        return builder.replace(0, 2, "UpdateConversationCoreInfoEntity{").append('}').toString();
    }

    private static final class ProtoAdapter_UpdateConversationCoreInfoEntity extends ProtoAdapter<UpdateConversationCoreInfoEntity> {
        public ProtoAdapter_UpdateConversationCoreInfoEntity() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateConversationCoreInfoEntity.class);
        }

        public int encodedSize(UpdateConversationCoreInfoEntity value) {
            // Has to match encode exactly: the size of tag 1 plus the length of the unknown bytes,
            // where a null id adds zero.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UpdateConversationCoreInfoEntity value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            writer.writeBytes(value.unknownFields());
        }

        public UpdateConversationCoreInfoEntity decode(ProtoReader reader) throws IOException {
            UpdateConversationCoreInfoEntity.Builder builder = new UpdateConversationCoreInfoEntity.Builder();
            long token = reader.beginMessage();

            while(true) {
                int nextTag;
                while((nextTag = reader.nextTag()) != -1) {
                    // Any tag other than 1 is kept raw as an unknown field instead of causing an
                    // error; a second tag 1 replaces the first id.
                    if (nextTag != 1) {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(nextTag, fieldEncoding, value);
                    } else {
                        builder.setConversationId(ProtoAdapter.STRING.decode(reader));
                    }
                }

                // Closes the scope opened by beginMessage with the same token before the builder
                // is built.
                reader.endMessage(token);
                return builder.build();
            }
        }

        public UpdateConversationCoreInfoEntity redact(UpdateConversationCoreInfoEntity value) {
            // Keeps conversation_id and clears only the unknown fields.
            UpdateConversationCoreInfoEntity.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Plain holder for the id; build passes along whatever unknown fields were added through the
     * Message.Builder methods.
     */
    public static final class Builder extends Message.Builder<UpdateConversationCoreInfoEntity, UpdateConversationCoreInfoEntity.Builder> {
        public String conversation_id;

        public Builder() {
        }

        public UpdateConversationCoreInfoEntity.Builder setConversationId(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public UpdateConversationCoreInfoEntity build() {
            return new UpdateConversationCoreInfoEntity(this.conversation_id, super.buildUnknownFields());
        }
    }
}
