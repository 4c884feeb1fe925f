/*
 * Holds a string-to-string map of extensions as a Wire protobuf message, also named for Gson. The
 * adapter's map adapter writes each map entry as its own tag-1 record, and decode merges those
 * records back into the Builder's map. Unrecognised tags are kept as raw bytes. The constructor
 * stores an immutable copy of the map and newBuilder hands out a mutable copy, so a built message
 * never changes.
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

public final class UpdateMessageExtValue extends Message<UpdateMessageExtValue, UpdateMessageExtValue.Builder> {
    public static final ProtoAdapter<UpdateMessageExtValue> ADAPTER = new ProtoAdapter_UpdateMessageExtValue();
    private static final long serialVersionUID = 0L;
    @SerializedName(value = "extensions")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final Map<String, String> extensions;

    public UpdateMessageExtValue(Map<String, String> extensions) {
        this(extensions, ByteString.EMPTY);
    }

    public UpdateMessageExtValue(Map<String, String> extensions, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Wire rejects a null map here; a builder that never set one passes its empty map instead.
        this.extensions = Internal.immutableCopyOf("extensions", extensions);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // Mutable copy, so putting or removing entries in the builder leaves this message
        // unchanged.
        builder.extensions = Internal.copyOf("extensions", this.extensions);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Null and empty maps are both omitted, giving "UpdateMessageExtValue{}".
        if (this.extensions != null && !this.extensions.isEmpty()) {
            stringBuilder.append(", extensions=");
            stringBuilder.append(this.extensions);
        }
        stringBuilder.replace(0, 2, "UpdateMessageExtValue{");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    private static final class ProtoAdapter_UpdateMessageExtValue extends ProtoAdapter<UpdateMessageExtValue> {
        /**
         * Built once per adapter and reused; it encodes one key/value pair per tag-1 record, the
         * protobuf map layout.
         */
        private final ProtoAdapter<Map<String, String>> extensions = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        public ProtoAdapter_UpdateMessageExtValue() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateMessageExtValue.class);
        }

        public int encodedSize(UpdateMessageExtValue updateMessageExtValue) {
            // Sums the tagged size of every entry plus the unknown bytes; it must match encode so
            // that a length prefix is correct when the message is nested.
            return this.extensions.encodedSizeWithTag(1, updateMessageExtValue.extensions) + updateMessageExtValue.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, UpdateMessageExtValue updateMessageExtValue) throws IOException {
            this.extensions.encodeWithTag(protoWriter, 1, updateMessageExtValue.extensions);
            protoWriter.writeBytes(updateMessageExtValue.unknownFields());
        }

        public UpdateMessageExtValue decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag != 1) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    // Each tag-1 record decodes to one entry, and putAll merges it into the
                    // builder. If a key comes twice, the later value replaces the earlier: "a"="1"
                    // then "a"="2" leaves "a"="2".
                    builder.extensions.putAll(this.extensions.decode(protoReader));
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        /**
         * Only unknown fields are dropped; the map is kept whole.
         */
        public UpdateMessageExtValue redact(UpdateMessageExtValue updateMessageExtValue) {
            Builder newBuilder = updateMessageExtValue.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<UpdateMessageExtValue, Builder> {
        /**
         * Starts as an empty mutable map so decode can merge entries into it directly.
         */
        public Map<String, String> extensions = Internal.newMutableMap();

        public UpdateMessageExtValue build() {
            return new UpdateMessageExtValue(this.extensions, super.buildUnknownFields());
        }

        /**
         * Replaces the whole map; null keys or values are rejected before it is stored.
         */
        public Builder extensions(Map<String, String> extensions) {
            Internal.checkElementsNotNull(extensions);
            this.extensions = extensions;
            return this;
        }
    }
}
