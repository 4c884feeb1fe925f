/*
 * Holds a protobuf message with two int64 fields, server_message_id at tag 1 and version at tag 2,
 * together with the raw bytes of any unrecognised tags. ADAPTER encodes both fields in tag order
 * and then the unknown bytes, and decodes by filling a Builder whose setters overwrite earlier
 * values. newBuilder turns an instance back into a Builder, and redact uses it to return a copy
 * without unknown fields.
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

public final class UpdateMessageExtEntity extends Message<UpdateMessageExtEntity, UpdateMessageExtEntity.Builder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<UpdateMessageExtEntity> ADAPTER = new UpdateMessageExtEntity.ProtoAdapter_UpdateMessageExtEntity();
    /**
     * Decode does not apply either default; a missing field stays null.
     */
    public static final Long DEFAULT_SERVER_MESSAGE_ID = Long.valueOf(0L);
    /**
     * Assigned in the static block below to the same Long instance as DEFAULT_SERVER_MESSAGE_ID,
     * so both defaults are 0.
     */
    public static final Long DEFAULT_VERSION;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    @SerializedName("server_message_id")
    public final Long server_message_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    @SerializedName("version")
    public final Long version;

    /**
     * Both values are stored as given and may be null; unknownFields is kept as raw bytes for
     * re-encoding.
     */
    public UpdateMessageExtEntity(Long server_message_id, Long version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.server_message_id = server_message_id;
        this.version = version;
    }

    @Override
    public Builder newBuilder() {
        UpdateMessageExtEntity.Builder builder = new UpdateMessageExtEntity.Builder();
        builder.server_message_id = this.server_message_id;
        builder.version = this.version;
        // Copying the unknown bytes keeps them in an edited copy until redact clears them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.server_message_id != null) {
            builder.append(", server_message_id=").append(this.server_message_id);
        }

        if (this.version != null) {
            builder.append(", version=").append(this.version);
        }

        // For example, server_message_id 42 with a null version builds ", server_message_id=42",
        // which becomes "UpdateMessageExtEntity{server_message_id=42}"; with both fields null the
        // result is "UpdateMessageExtEntity{}".
        return builder.replace(0, 2, "UpdateMessageExtEntity{").append('}').toString();
    }

    static {
        DEFAULT_VERSION = DEFAULT_SERVER_MESSAGE_ID;
    }

    private static final class ProtoAdapter_UpdateMessageExtEntity extends ProtoAdapter<UpdateMessageExtEntity> {
        public ProtoAdapter_UpdateMessageExtEntity() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateMessageExtEntity.class);
        }

        public int encodedSize(UpdateMessageExtEntity value) {
            // Kept in step with encode: each non-null field adds its tagged varint size, a null
            // field adds zero, and the unknown bytes add their length.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.server_message_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.version) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UpdateMessageExtEntity value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.server_message_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.version);
            // The unknown bytes always come after both known fields, whatever their position in
            // the decoded input.
            writer.writeBytes(value.unknownFields());
        }

        public UpdateMessageExtEntity decode(ProtoReader reader) throws IOException {
            UpdateMessageExtEntity.Builder builder = new UpdateMessageExtEntity.Builder();
            // The token marks this message's bounds, and endMessage below consumes it.
            long token = reader.beginMessage();

            while(true) {
                int nextTag;
                while((nextTag = reader.nextTag()) != -1) {
                    switch(nextTag) {
                        case 1:
                            // When a tag repeats, the setter overwrites the earlier value, so the
                            // last one read is kept.
                            builder.setServerMessageId(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.setVersion(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            // Tags other than 1 and 2 are read in raw form and stored, not
                            // dropped.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(nextTag, fieldEncoding, value);
                    }
                }

                reader.endMessage(token);
                return builder.build();
            }
        }

        public UpdateMessageExtEntity redact(UpdateMessageExtEntity value) {
            UpdateMessageExtEntity.Builder builder = value.newBuilder();
            // Redaction strips only the unknown fields; both ids stay as they were.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Public fields with chaining setters; build combines them with the unknown fields gathered by
     * the base builder.
     */
    public static final class Builder extends Message.Builder<UpdateMessageExtEntity, UpdateMessageExtEntity.Builder> {
        public Long server_message_id;
        public Long version;

        public Builder() {
        }

        public UpdateMessageExtEntity.Builder setServerMessageId(Long server_message_id) {
            this.server_message_id = server_message_id;
            return this;
        }

        public UpdateMessageExtEntity.Builder setVersion(Long version) {
            this.version = version;
            return this;
        }

        public UpdateMessageExtEntity build() {
            return new UpdateMessageExtEntity(this.server_message_id, this.version, super.buildUnknownFields());
        }
    }
}
