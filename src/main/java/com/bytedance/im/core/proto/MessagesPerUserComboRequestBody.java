/*
 * Defines an immutable protobuf message carrying a repeated list of MessagesPerUserInboxRequest
 * entries under tag 1 and an optional 64-bit status_adapter_map under tag 2. The nested adapter
 * encodes the list, then the scalar, then any unknown bytes. It decodes by appending each tag 1
 * element to a fresh Builder and keeping unrecognised tags as unknown fields. No field is
 * required, so build always succeeds, and redaction passes each inbox entry through that type's
 * own adapter. The fully qualified class name used in the generics refers to this same class.
 */
package com.bytedance.im.core.proto;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class MessagesPerUserComboRequestBody extends Message<com.bytedance.im.core.proto.MessagesPerUserComboRequestBody, MessagesPerUserComboRequestBody.Builder> {
    /**
     * Handed to the Message superclass in the constructor, so the instance's own encoding goes
     * through this adapter.
     */
    public static final ProtoAdapter<com.bytedance.im.core.proto.MessagesPerUserComboRequestBody> ADAPTER = new ProtoAdapter_MessagesPerUserComboRequestBody();

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_STATUS_ADAPTER_MAP = 0L;

    @SerializedName("inboxes")
    @WireField(
            tag = 1,
            adapter = "com.bytedance.im.core.proto.MessagesPerUserInboxRequest#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MessagesPerUserInboxRequest> inboxes;

    @SerializedName("status_adapter_map")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long status_adapter_map;

    public MessagesPerUserComboRequestBody(List<MessagesPerUserInboxRequest> inboxes, Long status_adapter_map) {
        this(inboxes, status_adapter_map, ByteString.EMPTY);
    }

    /**
     * Unknown bytes passed here are written back after tags 1 and 2 by encode, so undeclared
     * fields survive a round trip.
     */
    public MessagesPerUserComboRequestBody(List<MessagesPerUserInboxRequest> inboxes, Long status_adapter_map, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stored as an unmodifiable copy, so edits to a builder's list after build do not reach
        // this message.
        this.inboxes = Internal.immutableCopyOf("inboxes", inboxes);
        this.status_adapter_map = status_adapter_map;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // The builder receives its own mutable copy of the inboxes and the unknown fields. redact
        // depends on this, because it edits and clears them on the builder.
        builder.inboxes = Internal.copyOf("inboxes", inboxes);
        builder.status_adapter_map = status_adapter_map;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (inboxes != null && !inboxes.isEmpty()) {
            builder.append(", inboxes=");
            builder.append(inboxes);
        }
        if (status_adapter_map != null) {
            builder.append(", status_adapter_map=");
            builder.append(status_adapter_map);
        }
        // Parts start with ", ", and replace swaps those two characters for the class prefix. With
        // an empty list and status_adapter_map 3, the output is
        // "MessagesPerUserComboRequestBody{status_adapter_map=3}". With neither set, replace
        // clamps to the empty buffer and gives "MessagesPerUserComboRequestBody{}".
        return builder.replace(0, 2, "MessagesPerUserComboRequestBody{").append('}').toString();
    }

    private static final class ProtoAdapter_MessagesPerUserComboRequestBody extends ProtoAdapter<com.bytedance.im.core.proto.MessagesPerUserComboRequestBody> {
        public ProtoAdapter_MessagesPerUserComboRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, com.bytedance.im.core.proto.MessagesPerUserComboRequestBody.class);
        }

        @Override
        public int encodedSize(com.bytedance.im.core.proto.MessagesPerUserComboRequestBody object) {
            // Each inbox entry is sized by its own adapter, including its tag and length prefix,
            // and a null status_adapter_map adds nothing. The total must match the bytes encode
            // writes.
            return MessagesPerUserInboxRequest.ADAPTER.asRepeated().encodedSizeWithTag(1, object.inboxes)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, object.status_adapter_map)
                    + object.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, com.bytedance.im.core.proto.MessagesPerUserComboRequestBody object)
                throws IOException {
            // Entries are written one tag 1 record at a time in list order, so decode rebuilds
            // them in the same order.
            MessagesPerUserInboxRequest.ADAPTER.asRepeated().encodeWithTag(writer, 1, object.inboxes);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, object.status_adapter_map);
            writer.writeBytes(object.unknownFields());
        }

        @Override
        public com.bytedance.im.core.proto.MessagesPerUserComboRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Each tag 1 appends one decoded entry, while a repeated tag 2 overwrites the earlier
            // value. The loop ends when nextTag returns -1 at the end of the bytes opened by
            // beginMessage.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.inboxes.add(MessagesPerUserInboxRequest.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.status_adapter_map(ProtoAdapter.INT64.decode(reader));
                        break;
                    default: {
                        // An unrecognised tag is decoded raw by its wire encoding and kept on the
                        // builder, so it is re-emitted by encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // No required field exists, so build does not throw. A missing tag 2 leaves
            // status_adapter_map null.
            return builder.build();
        }

        @Override
        public com.bytedance.im.core.proto.MessagesPerUserComboRequestBody redact(com.bytedance.im.core.proto.MessagesPerUserComboRequestBody value)
                {
            Builder builder = value.newBuilder();
            // Each inbox entry is replaced in the builder's copied list by its adapter's redacted
            // form, and then unknown fields are dropped; status_adapter_map is kept.
            Internal.redactElements(builder.inboxes, MessagesPerUserInboxRequest.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<com.bytedance.im.core.proto.MessagesPerUserComboRequestBody, MessagesPerUserComboRequestBody.Builder> {
        public List<MessagesPerUserInboxRequest> inboxes;

        public Long status_adapter_map;

        public Builder() {
            // Starts empty and mutable so decode can append inbox entries directly.
            inboxes = Internal.newMutableList();
        }

        public Builder inboxes(List<MessagesPerUserInboxRequest> inboxes) {
            Internal.checkElementsNotNull(inboxes);
            // After checking that no element is null, the builder keeps the caller's list itself;
            // the copy is made only when build constructs the message.
            this.inboxes = inboxes;
            return this;
        }

        public Builder status_adapter_map(Long status_adapter_map) {
            this.status_adapter_map = status_adapter_map;
            return this;
        }

        @Override
        public com.bytedance.im.core.proto.MessagesPerUserComboRequestBody build() {
            // Attaches the unknown fields collected by addUnknownField, with no further
            // validation.
            return new com.bytedance.im.core.proto.MessagesPerUserComboRequestBody(inboxes, status_adapter_map, super.buildUnknownFields());
        }
    }
}
