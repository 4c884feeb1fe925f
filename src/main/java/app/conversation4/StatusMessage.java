/*
 * Holds a protobuf message with four optional fields (an int32 type, two byte strings and an int64
 * version) and keeps the raw bytes of any field it does not recognise. The nested adapter in
 * ADAPTER converts between objects and wire bytes. Decoding fills a fresh Builder and calls build
 * at the end of the message, while newBuilder turns an existing instance back into a Builder for
 * edits or redaction. Encoding writes tags 1 to 4 in that order and then replays the kept unknown
 * bytes, so a decode followed by an encode does not lose unrecognised fields.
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

public final class StatusMessage extends Message<StatusMessage, StatusMessage.Builder> {
    /**
     * Shared codec for this type; the constructor passes it to Message so the base class can size
     * and encode each instance through it.
     */
    public static final ProtoAdapter<StatusMessage> ADAPTER = new StatusMessage.ProtoAdapter_StatusMessage();
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
    /**
     * Both byte-string defaults are set in the static block below, where DEFAULT_VALUE reuses the
     * same ByteString.EMPTY instance as DEFAULT_ENTITY.
     */
    public static final ByteString DEFAULT_ENTITY;
    public static final ByteString DEFAULT_VALUE;
    public static final Long DEFAULT_VERSION = Long.valueOf(0L);
    /**
     * A field missing from the wire stays null, because decode never substitutes the DEFAULT_
     * constants, and encode writes nothing for a null field.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    @SerializedName("type")
    public final Integer type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 2)
    @SerializedName("entity")
    public final ByteString entity;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 3)
    @SerializedName("value")
    public final ByteString value;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 4)
    @SerializedName("version")
    public final Long version;

    /**
     * Stores the values as given, with no null checks; unknownFields holds the raw bytes of
     * unrecognised tags, and encode writes them back unchanged.
     */
    public StatusMessage(Integer type, ByteString entity, ByteString value, Long version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.entity = entity;
        this.value = value;
        this.version = version;
    }

    @Override
    public Builder newBuilder() {
        StatusMessage.Builder builder = new StatusMessage.Builder();
        builder.type = this.type;
        builder.entity = this.entity;
        builder.value = this.value;
        builder.version = this.version;
        // Carrying the unknown fields over lets an edited copy re-encode them; redact clears them
        // again afterwards.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }

        if (this.entity != null) {
            builder.append(", entity=").append(this.entity);
        }

        if (this.value != null) {
            builder.append(", value=").append(this.value);
        }

        if (this.version != null) {
            builder.append(", version=").append(this.version);
        }

        // Each present field is prefixed with ", ", and replace swaps the first two characters for
        // the class name and an opening brace. For example, type=5 and version=2 build ", type=5,
        // version=2", which becomes "StatusMessage{type=5, version=2}". With no field set the
        // buffer is empty, replace clamps its end to length zero, and the result is
        // "StatusMessage{}".
        return builder.replace(0, 2, "StatusMessage{").append('}').toString();
    }

    static {
        DEFAULT_ENTITY = ByteString.EMPTY;
        DEFAULT_VALUE = DEFAULT_ENTITY;
    }

    private static final class ProtoAdapter_StatusMessage extends ProtoAdapter<StatusMessage> {
        public ProtoAdapter_StatusMessage() {
            // LENGTH_DELIMITED is the framing used when this message is nested as a field inside
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, StatusMessage.class);
        }

        public int encodedSize(StatusMessage value) {
            // Must equal exactly what encode writes, field by field, because the writer relies on
            // this size for length prefixes; a null field adds zero.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)  + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.entity) + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.value) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.version) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, StatusMessage value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);

            ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.entity);
            ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.value);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.version);

            writer.writeBytes(value.unknownFields());
        }

        public StatusMessage decode(ProtoReader reader) throws IOException {
            StatusMessage.Builder builder = new StatusMessage.Builder();
            // beginMessage limits reading to this message's bytes, and the returned token must go
            // back to endMessage once the tags run out.
            long token = reader.beginMessage();

            // The outer loop returns on its first pass; the inner loop reads tags until nextTag
            // returns -1 at the end of the message.
            while(true) {
                int nextTag;
                while((nextTag = reader.nextTag()) != -1) {
                   switch(nextTag) {
                        case 1:
                            // If a tag appears more than once, the later value overwrites the
                            // earlier one through the setter, so the last occurrence wins.
                            builder.setType(ProtoAdapter.INT32.decode(reader));
                            break;
                       case 2:
                            builder.setEntity(ProtoAdapter.BYTES.decode(reader));
                            break;
                       case 3:
                            builder.setValue(ProtoAdapter.BYTES.decode(reader));
                            break;
                        case 4:
                            builder.setVersion(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            // An unrecognised tag is read in its raw wire form and kept on the
                            // builder, so encode can emit it again after the known fields.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(nextTag, fieldEncoding, value);
                   }
                }

                reader.endMessage(token);
                return builder.build();
            }
        }

        public StatusMessage redact(StatusMessage value) {
            // Redaction removes only the unknown fields; all four known values are kept as they
            // are.
            StatusMessage.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object: each setter returns this for chaining, and build gathers any unknown
     * fields added through addUnknownField or addUnknownFields.
     */
    public static final class Builder extends Message.Builder<StatusMessage, StatusMessage.Builder> {
        public Integer type;
        public ByteString entity;
        public ByteString value;
        public Long version;

        public Builder() {
        }

        public StatusMessage.Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public StatusMessage.Builder setEntity(ByteString  entity) {
            this.entity = entity;
            return this;
        }

        public StatusMessage.Builder setValue(ByteString  value) {
            this.value = value;
            return this;
        }

        public StatusMessage.Builder setVersion(Long version) {
            this.version = version;
            return this;
        }

        public StatusMessage build() {
            return new StatusMessage(this.type, this.entity, this.value, this.version, super.buildUnknownFields());
        }
    }
}
