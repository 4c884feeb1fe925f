/*
 * Carries the extensions map attached to a hidden violating message as a protobuf message with a
 * string-to-string map at tag 1, shared with Gson under the same key. Builders start empty and
 * mutable, and newBuilder copies the message's map into one. build passes the builder's map to the
 * constructor, which stores an immutable copy. Decode merges every tag-1 entry record into the
 * builder's map and keeps other tags as unknown bytes, which encode appends after the map.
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

public final class HideViolativeMessageValue extends Message<HideViolativeMessageValue, HideViolativeMessageValue.Builder> {
    public static final ProtoAdapter<HideViolativeMessageValue> ADAPTER = new ProtoAdapter_HideViolativeMessageValue();

    private static final long serialVersionUID = 0L;

    /**
     * extension
     */
    @SerializedName(value = "extensions")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> extensions;

    public HideViolativeMessageValue(Map<String, String> extensions) {
        this(extensions, ByteString.EMPTY);
    }

    public HideViolativeMessageValue(Map<String, String> extensions, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.extensions = Internal.immutableCopyOf("extensions", extensions);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // A fresh mutable copy, because the message's own map is immutable and the Builder is
        // expected to be editable.
        builder.extensions = Internal.copyOf("extensions", extensions);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // A null or empty map prints nothing, leaving HideViolativeMessageValue{}; otherwise the
        // map's own toString follows, such as {a=b}.
        if (extensions != null && !extensions.isEmpty()) builder.append(", extensions=").append(extensions);
        return builder.replace(0, 2, "HideViolativeMessageValue{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<HideViolativeMessageValue, Builder> {
        public Map<String, String> extensions;

        public Builder() {
            // Starting with a mutable map lets decode call putAll directly without checking for
            // null.
            extensions = Internal.newMutableMap();
        }

        /**
         * extension
         */
        public Builder extensions(Map<String, String> extensions) {
            Internal.checkElementsNotNull(extensions);
            // Stored by reference, not copied, so edits the caller makes before build still show
            // up in the built message.
            this.extensions = extensions;
            return this;
        }

        @Override
        public HideViolativeMessageValue build() {
            return new HideViolativeMessageValue(extensions, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_HideViolativeMessageValue extends ProtoAdapter<HideViolativeMessageValue> {
        /**
         * One map adapter per adapter instance, built from two STRING adapters and used for size,
         * encode and decode alike.
         */
        private final ProtoAdapter<Map<String, String>> extensions = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        public ProtoAdapter_HideViolativeMessageValue() {
            super(FieldEncoding.LENGTH_DELIMITED, HideViolativeMessageValue.class);
        }

        @Override
        public int encodedSize(HideViolativeMessageValue value) {
            return extensions.encodedSizeWithTag(1, value.extensions)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, HideViolativeMessageValue value) throws IOException {
            // Writes one length-delimited tag-1 record per entry; an empty map writes nothing
            // before the unknown bytes.
            extensions.encodeWithTag(writer, 1, value.extensions);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public HideViolativeMessageValue decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // Entries can be spread over many tag-1 records; merging with putAll collects
                    // them all, and later duplicates win.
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
        public HideViolativeMessageValue redact(HideViolativeMessageValue value) {
            Builder builder = value.newBuilder();
            // Only the unknown fields are dropped; the extensions map passes through unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
