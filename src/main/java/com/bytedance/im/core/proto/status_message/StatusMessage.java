/*
 * Holds one immutable protobuf message with four optional fields (an int32 type, two raw byte
 * fields entity and value, and an int64 version) and converts it to and from the protobuf wire
 * format with the Wire library. The static ADAPTER does the byte work: encodedSize and encode
 * write tags 1 to 4 in order and skip null fields, and decode reads tags until the message ends,
 * filling a Builder whose build() creates the instance. newBuilder turns an instance back into a
 * Builder for edits. Tags the adapter does not recognize are kept as unknown fields, so they
 * survive a decode and re-encode.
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

public final class StatusMessage extends Message<StatusMessage, StatusMessage.Builder> {
    /**
     * The one adapter for this type; the constructor hands it to the Message superclass, which
     * serializes instances through it.
     */
    public static final ProtoAdapter<StatusMessage> ADAPTER = new ProtoAdapter_StatusMessage();

    private static final long serialVersionUID = 0L;

    /**
     * The Builder and decode never apply these defaults: a field missing from the input stays
     * null, and callers that want 0 or an empty ByteString must fall back to these constants
     * themselves.
     */
    public static final Integer DEFAULT_TYPE = 0;

    public static final ByteString DEFAULT_ENTITY = ByteString.EMPTY;

    public static final ByteString DEFAULT_VALUE = ByteString.EMPTY;

    public static final Long DEFAULT_VERSION = 0L;

    /**
     * Tag 1, written as a varint; a negative int32 takes ten bytes on the wire. The Gson name
     * keeps JSON keys identical to the proto field name.
     */
    @SerializedName(value = "type")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    /**
     * Tag 2, written as a length followed by the raw bytes; null means absent and writes nothing,
     * while an empty ByteString still writes a tag and a zero length.
     */
    @SerializedName(value = "entity")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString entity;

    @SerializedName(value = "value")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString value;

    /**
     * Tag 4, a signed 64-bit varint, so a negative version also costs ten bytes.
     */
    @SerializedName(value = "version")
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long version;

    public StatusMessage(Integer type, ByteString entity, ByteString value, Long version) {
        this(type, entity, value, version, ByteString.EMPTY);
    }

    /**
     * Both the short constructor and build() end here; unknownFields holds the raw bytes of
     * unrecognized tags, which encode appends after the known fields.
     */
    public StatusMessage(Integer type, ByteString entity, ByteString value, Long version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.entity = entity;
        this.value = value;
        this.version = version;
    }

    @Override
    public StatusMessage.Builder newBuilder() {
        StatusMessage.Builder builder = new StatusMessage.Builder();
        builder.type = this.type;
        builder.entity = this.entity;
        builder.value = this.value;
        builder.version = this.version;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.type != null) {
            builder.append(", type=");
            builder.append(this.type);
        }

        if (this.entity != null) {
            builder.append(", entity=");
            builder.append(this.entity);
        }

        if (this.value != null) {
            builder.append(", value=");
            builder.append(this.value);
        }

        if (this.version != null) {
            builder.append(", version=");
            builder.append(this.version);
        }

        return builder.replace(0, 2, "StatusMessage{").append('}').toString();
    }

    private static final class ProtoAdapter_StatusMessage extends ProtoAdapter<StatusMessage> {
        public ProtoAdapter_StatusMessage() {
            super(FieldEncoding.LENGTH_DELIMITED, StatusMessage.class);
        }

        @Override
        public int encodedSize(StatusMessage value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.entity) + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.value) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.version) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StatusMessage value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.entity);
            ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.value);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.version);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public StatusMessage decode(ProtoReader reader) throws IOException {
            StatusMessage.Builder builder = new StatusMessage.Builder();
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
                            builder.type(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.entity(ProtoAdapter.BYTES.decode(reader));
                            break;
                        case 3:
                            builder.value(ProtoAdapter.BYTES.decode(reader));
                            break;
                        case 4:
                            builder.version(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        @Override
        public StatusMessage redact(StatusMessage value) {
            StatusMessage.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<StatusMessage, StatusMessage.Builder> {
        public Integer type;

        public ByteString entity;

        public ByteString value;

        public Long version;

        public StatusMessage.Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public StatusMessage.Builder entity(ByteString entity) {
            this.entity = entity;
            return this;
        }

        public StatusMessage.Builder value(ByteString value) {
            this.value = value;
            return this;
        }

        public StatusMessage.Builder version(Long version) {
            this.version = version;
            return this;
        }

        @Override
        public StatusMessage build() {
            return new StatusMessage(this.type, this.entity, this.value, this.version, super.buildUnknownFields());
        }
    }
}
