/*
 * Holds a protobuf message whose only known field is a string-to-string map at tag 1, with Wire
 * annotations for the binary form and Gson names for JSON. The nested adapter reads bytes into the
 * mutable builder and builds an immutable message at end of input. newBuilder copies a message
 * back into a builder for edits. Tags other than 1 are kept as unknown fields, so encode writes
 * them back after the map.
 */
package app.conversation4;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class UpdateMessageExtValue extends com.squareup.wire.Message<UpdateMessageExtValue, UpdateMessageExtValue.ExtValueBuilder> {
    private static final long serialVersionUID = 0L;
    /**
     * Single codec instance, handed to every message through the constructor's super call.
     */
    public static final com.squareup.wire.ProtoAdapter<UpdateMessageExtValue> ADAPTER = new UpdateMessageExtValue.ExtValueAdapter();
    @com.squareup.wire.WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    @SerializedName("extensions")
    public final Map<String, String> extensions;

    public UpdateMessageExtValue(Map<String, String> extensions, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stores an unmodifiable copy, so later changes to the caller's or builder's map do not
        // reach the message; Wire's helper rejects a null map.
        this.extensions = Internal.immutableCopyOf("extensions", extensions);
    }

    public UpdateMessageExtValue.ExtValueBuilder newBuilder() {
        UpdateMessageExtValue.ExtValueBuilder builder = new UpdateMessageExtValue.ExtValueBuilder();
        // Mutable copy, so edits on the builder leave this message's unmodifiable map as it was.
        builder.extensions = Internal.copyOf("extensions", this.extensions);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.extensions != null && !this.extensions.isEmpty()) {
            builder.append(", extensions=");
            builder.append(this.extensions);
        }

        // Each field appends a leading ", " and replace(0, 2, ...) swaps the first one for the
        // class prefix. With {a=b} this gives UpdateMessageExtValue{extensions={a=b}}; with an
        // empty map the buffer is empty, replace clamps its end to length 0, and the result is
        // UpdateMessageExtValue{}.
        return builder.replace(0, 2, "UpdateMessageExtValue{").append('}').toString();
    }

    private static final class ExtValueAdapter extends com.squareup.wire.ProtoAdapter<UpdateMessageExtValue> {
        private final com.squareup.wire.ProtoAdapter<Map<String, String>> extensionsAdapter;

        public ExtValueAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateMessageExtValue.class);
            // Protobuf writes a map as repeated entry records, one per key; this adapter decodes
            // one record per call and encodes all entries, each under the given tag.
            this.extensionsAdapter = com.squareup.wire.ProtoAdapter.newMapAdapter(com.squareup.wire.ProtoAdapter.STRING, com.squareup.wire.ProtoAdapter.STRING);
        }

        public UpdateMessageExtValue decode(ProtoReader reader) throws IOException {
            UpdateMessageExtValue.ExtValueBuilder builder = new UpdateMessageExtValue.ExtValueBuilder();
            long token = reader.beginMessage();

            while (true) {
                // nextTag returns -1 once this message's bytes are used up, which ends the loop
                // and builds the result.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // Each tag-1 record holds one entry, so entries are merged one at a time;
                        // a repeated key keeps the last value read.
                        builder.extensions.putAll(this.extensionsAdapter.decode(reader));
                        break;
                    default:
                        // An unknown tag is read with the raw adapter for its wire type and kept
                        // on the builder, so re-encoding does not drop it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public void encode(ProtoWriter writer, UpdateMessageExtValue value) throws IOException {
            this.extensionsAdapter.encodeWithTag(writer, 1, value.extensions);
            // Unknown fields go after the known field; encodedSize must count the same parts,
            // because it sizes the length prefix when this message is nested.
            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(UpdateMessageExtValue value) {
            return this.extensionsAdapter.encodedSizeWithTag(1, value.extensions) + value.unknownFields().size();
        }

        public UpdateMessageExtValue redact(UpdateMessageExtValue value) {
            UpdateMessageExtValue.ExtValueBuilder builder = value.newBuilder();
            // Only unknown fields are stripped; the extensions map is copied unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class ExtValueBuilder extends Message.Builder<UpdateMessageExtValue, UpdateMessageExtValue.ExtValueBuilder> {
        public Map<String, String> extensions = Internal.newMutableMap();

        public ExtValueBuilder() {}

        public UpdateMessageExtValue build() {
            return new UpdateMessageExtValue(this.extensions, super.buildUnknownFields());
        }
    }
}
