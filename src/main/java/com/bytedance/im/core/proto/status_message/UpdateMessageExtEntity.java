/*
 * Carries a server message id and a version, both optional 64-bit values, as a Wire protobuf
 * message also named for Gson. The adapter writes the id under tag 1 and the version under tag 2,
 * each only when non-null, followed by any unknown fields it kept. decode fills a Builder one
 * field at a time, and build passes both values and the unknown bytes to the constructor.
 * newBuilder copies them back out for editing.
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

public final class UpdateMessageExtEntity extends Message<UpdateMessageExtEntity, UpdateMessageExtEntity.Builder> {
    public static final ProtoAdapter<UpdateMessageExtEntity> ADAPTER = new ProtoAdapter_UpdateMessageExtEntity();
    public static final Long DEFAULT_SERVER_MESSAGE_ID = Long.valueOf(0);
    /**
     * Refers to the same Long instance as DEFAULT_SERVER_MESSAGE_ID, so both defaults are 0.
     */
    public static final Long DEFAULT_VERSION = DEFAULT_SERVER_MESSAGE_ID;
    private static final long serialVersionUID = 0L;
    @SerializedName(value = "server_message_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long server_message_id;
    @SerializedName(value = "version")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    public final Long version;

    public UpdateMessageExtEntity(Long server_message_id, Long version) {
        this(server_message_id, version, ByteString.EMPTY);
    }

    public UpdateMessageExtEntity(Long server_message_id, Long version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Values are stored as given; null means the field was not set and is distinct from 0.
        this.server_message_id = server_message_id;
        this.version = version;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.server_message_id = this.server_message_id;
        builder.version = this.version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.server_message_id != null) {
            stringBuilder.append(", server_message_id=");
            stringBuilder.append(this.server_message_id);
        }
        // A null field is left out, but a value of 0 is still printed.
        if (this.version != null) {
            stringBuilder.append(", version=");
            stringBuilder.append(this.version);
        }
        // Replaces the ", " before the first printed field. For example, id 5 with a null version
        // gives "UpdateMessageExtEntity{server_message_id=5}", and both null gives
        // "UpdateMessageExtEntity{}".
        stringBuilder.replace(0, 2, "UpdateMessageExtEntity{");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    private static final class ProtoAdapter_UpdateMessageExtEntity extends ProtoAdapter<UpdateMessageExtEntity> {
        public ProtoAdapter_UpdateMessageExtEntity() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateMessageExtEntity.class);
        }

        public int encodedSize(UpdateMessageExtEntity updateMessageExtEntity) {
            // Each null field counts 0 bytes; this must stay in step with encode, which skips
            // nulls the same way.
            return (ProtoAdapter.INT64.encodedSizeWithTag(1, updateMessageExtEntity.server_message_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, updateMessageExtEntity.version)) + updateMessageExtEntity.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, UpdateMessageExtEntity updateMessageExtEntity) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, updateMessageExtEntity.server_message_id);
            // The version is written after the id, and unknown fields after both.
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 2, updateMessageExtEntity.version);
            protoWriter.writeBytes(updateMessageExtEntity.unknownFields());
        }

        public UpdateMessageExtEntity decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    builder.server_message_id(ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag != 2) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    // A repeated tag overwrites, so the last version read wins; the same holds for
                    // tag 1.
                    builder.version(ProtoAdapter.INT64.decode(protoReader));
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        /**
         * Only unknown fields are stripped; neither value is marked redacted.
         */
        public UpdateMessageExtEntity redact(UpdateMessageExtEntity updateMessageExtEntity) {
            Builder newBuilder = updateMessageExtEntity.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<UpdateMessageExtEntity, Builder> {
        /**
         * Both start null, so a message built with no setter calls and no unknown fields encodes
         * to zero bytes.
         */
        public Long server_message_id;
        public Long version;

        public UpdateMessageExtEntity build() {
            return new UpdateMessageExtEntity(this.server_message_id, this.version, super.buildUnknownFields());
        }

        public Builder server_message_id(Long server_message_id) {
            this.server_message_id = server_message_id;
            return this;
        }

        public Builder version(Long version) {
            this.version = version;
            return this;
        }
    }
}
