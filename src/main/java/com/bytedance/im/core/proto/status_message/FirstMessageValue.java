/*
 * Holds a string-to-string extensions map for the first-message status as a protobuf message whose
 * map field sits at tag 1, with Gson reading the same JSON key. The constructor stores an
 * immutable copy, newBuilder hands back a mutable copy, and the Builder starts with an empty
 * mutable map so decode can merge entries into it. The adapter encodes each map entry as its own
 * tag-1 record. On decode it gathers those records before build freezes the result.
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
import com.squareup.wire.internal.Internal;

import java.util.Map;

import okio.ByteString;

public final class FirstMessageValue extends Message<FirstMessageValue, FirstMessageValue.Builder> {
    public static final ProtoAdapter<FirstMessageValue> ADAPTER = new ProtoAdapter_FirstMessageValue();

    private static final long serialVersionUID = 0L;

    @SerializedName(value = "extensions")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> extensions;

    public FirstMessageValue(Map<String, String> extensions) {
        this(extensions, ByteString.EMPTY);
    }

    public FirstMessageValue(Map<String, String> extensions, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The message keeps its own immutable copy, so later changes to the Builder's or the
        // caller's map do not reach it.
        this.extensions = Internal.immutableCopyOf("extensions", extensions);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.extensions = Internal.copyOf("extensions", extensions);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty map is left out, so a message with no extensions prints FirstMessageValue{}.
        if (extensions != null && !extensions.isEmpty()) builder.append(", extensions=").append(extensions);
        return builder.replace(0, 2, "FirstMessageValue{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<FirstMessageValue, Builder> {
        public Map<String, String> extensions;

        public Builder() {
            extensions = Internal.newMutableMap();
        }

        public Builder extensions(Map<String, String> extensions) {
            // Rejects null keys or values up front; the map itself is kept by reference until
            // build copies it.
            Internal.checkElementsNotNull(extensions);
            this.extensions = extensions;
            return this;
        }

        @Override
        public FirstMessageValue build() {
            return new FirstMessageValue(extensions, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_FirstMessageValue extends ProtoAdapter<FirstMessageValue> {
        /**
         * Map adapter shared by encodedSize, encode and decode; it treats each entry as a nested
         * message with the key at tag 1 and the value at tag 2.
         */
        private final ProtoAdapter<Map<String, String>> extensions = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        public ProtoAdapter_FirstMessageValue() {
            super(FieldEncoding.LENGTH_DELIMITED, FirstMessageValue.class);
        }

        @Override
        public int encodedSize(FirstMessageValue value) {
            // Entry {"k":"v"} costs 8 bytes: the key and the value take 3 each inside the entry,
            // plus one tag byte and one length byte; an empty map costs 0.
            return extensions.encodedSizeWithTag(1, value.extensions)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FirstMessageValue value) throws IOException {
            extensions.encodeWithTag(writer, 1, value.extensions);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FirstMessageValue decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // Each tag-1 record decodes to a one-entry map, so putAll merges them; a
                    // repeated key keeps the later value.
                    case 1: builder.extensions.putAll(extensions.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public FirstMessageValue redact(FirstMessageValue value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
