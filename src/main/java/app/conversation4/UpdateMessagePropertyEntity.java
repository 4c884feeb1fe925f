/*
 * Carries two optional 64-bit integers, a server message id at tag 1 and a version at tag 2, as an
 * immutable protobuf message with Wire and Gson mappings. Decoding fills the builder through its
 * setters field by field and builds once input ends; newBuilder goes the other way so a copy can
 * be edited. Tags the adapter does not know are kept as unknown fields and written back by encode
 * after the two known fields.
 */
package app.conversation4;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class UpdateMessagePropertyEntity extends com.squareup.wire.Message<UpdateMessagePropertyEntity, UpdateMessagePropertyEntity.PropertyEntityBuilder> {
    private static final long serialVersionUID = 0L;
    public static final com.squareup.wire.ProtoAdapter<UpdateMessagePropertyEntity> ADAPTER = new UpdateMessagePropertyEntity.PropertyEntityAdapter();
    /**
     * Zero defaults are exposed as constants, but decode and build do not apply them: a field
     * absent from the bytes stays null in the message.
     */
    public static final Long DEFAULT_SERVER_MESSAGE_ID = 0L;
    public static final Long DEFAULT_VERSION = 0L;
    @com.squareup.wire.WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    @SerializedName("server_message_id")
    public final Long server_message_id;
    @com.squareup.wire.WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    @SerializedName("version")
    public final Long version;

    public UpdateMessagePropertyEntity(Long server_message_id, Long version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Boxed values are stored as given, so null means the field was not set.
        this.server_message_id = server_message_id;
        this.version = version;
    }

    public UpdateMessagePropertyEntity.PropertyEntityBuilder newBuilder() {
        UpdateMessagePropertyEntity.PropertyEntityBuilder builder = new UpdateMessagePropertyEntity.PropertyEntityBuilder();
        // Builder fields are camelCase while message fields keep the snake_case proto names, so
        // the copy has to pair them by hand.
        builder.serverMessageId = this.server_message_id;
        builder.version = this.version;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.server_message_id != null) {
            builder.append(", server_message_id=");
            builder.append(this.server_message_id);
        }

        if (this.version != null) {
            builder.append(", version=");
            builder.append(this.version);
        }

        // With only version = 7 the buffer is ", version=7" and becomes
        // UpdateMessagePropertyEntity{version=7}; with both fields null the result is
        // UpdateMessagePropertyEntity{}.
        return builder.replace(0, 2, "UpdateMessagePropertyEntity{").append('}').toString();
    }

    private static final class PropertyEntityAdapter extends com.squareup.wire.ProtoAdapter<UpdateMessagePropertyEntity> {
        public PropertyEntityAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateMessagePropertyEntity.class);
        }

        public UpdateMessagePropertyEntity decode(ProtoReader reader) throws IOException {
            UpdateMessagePropertyEntity.PropertyEntityBuilder builder = new UpdateMessagePropertyEntity.PropertyEntityBuilder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // If tag 1 appears twice, the later value replaces the earlier one, in
                        // line with protobuf's rule for scalars.
                        builder.setServerMessageId(com.squareup.wire.ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.setVersion(com.squareup.wire.ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // An unknown tag is read raw by its wire type and kept, so a round trip
                        // through this class keeps fields it cannot read.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public void encode(ProtoWriter writer, UpdateMessagePropertyEntity value) throws IOException {
            // Wire's encodeWithTag writes nothing for a null value, so unset fields take no bytes,
            // while a set value of 0 is still written.
            com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(writer, 1, value.server_message_id);
            com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(writer, 2, value.version);
            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(UpdateMessagePropertyEntity value) {
            // Adds the same three parts that encode writes, with null fields counting as zero
            // bytes. For example server_message_id = 5 alone takes one key byte plus one varint
            // byte, 2 bytes in all.
            return com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(1, value.server_message_id) + com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(2, value.version) + value.unknownFields().size();
        }

        public UpdateMessagePropertyEntity redact(UpdateMessagePropertyEntity value) {
            UpdateMessagePropertyEntity.PropertyEntityBuilder builder = value.newBuilder();
            // Neither integer is treated as sensitive here, so only unknown fields are removed.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class PropertyEntityBuilder extends Message.Builder<UpdateMessagePropertyEntity, UpdateMessagePropertyEntity.PropertyEntityBuilder> {
        /**
         * Both start null and build passes them through unchanged, so an unset builder yields a
         * message with null fields.
         */
        public Long serverMessageId;
        public Long version;

        public PropertyEntityBuilder() {}

        public UpdateMessagePropertyEntity build() {
            return new UpdateMessagePropertyEntity(this.serverMessageId, this.version, super.buildUnknownFields());
        }

        /**
         * Returns this so setter calls can be chained, as decode does once per field.
         */
        public UpdateMessagePropertyEntity.PropertyEntityBuilder setServerMessageId(Long serverMessageId) {
            this.serverMessageId = serverMessageId;
            return this;
        }

        public UpdateMessagePropertyEntity.PropertyEntityBuilder setVersion(Long version) {
            this.version = version;
            return this;
        }
    }
}
