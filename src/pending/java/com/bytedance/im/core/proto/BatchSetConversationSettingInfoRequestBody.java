/*
 * Wire protobuf message that carries a batch of per-conversation setting requests in one repeated
 * field, tag 1, and encodes each element with SetConversationSettingInfoRequestBody's adapter. The
 * message is immutable: the constructor freezes the list, newBuilder hands back a mutable copy,
 * and Builder.build turns those edits into a new message. The nested adapter writes and reads the
 * wire form. It keeps unrecognised tags as unknown fields so they survive a decode and re-encode,
 * and redact drops them while redacting each element.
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

public final class BatchSetConversationSettingInfoRequestBody extends Message<BatchSetConversationSettingInfoRequestBody, BatchSetConversationSettingInfoRequestBody.Builder> {
    /**
     * Assigned in the static block below; the constructor passes it to the superclass, which uses
     * it for encoding.
     */
    public static final ProtoAdapter<BatchSetConversationSettingInfoRequestBody> ADAPTER;
    private static final long serialVersionUID = 0L;
    /**
     * Gson uses the same name as the JSON key, and the wire uses tag 1; in a built message the
     * list is immutable and non-null, and it is empty when there are no requests.
     */
    @SerializedName("set_requests")
    @WireField(
            tag = 1,
            adapter = "com.bytedance.im.core.proto.SetConversationSettingInfoRequestBody#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SetConversationSettingInfoRequestBody> set_requests;

    public BatchSetConversationSettingInfoRequestBody(List<SetConversationSettingInfoRequestBody> set_requests) {
        this(set_requests, ByteString.EMPTY);
    }

    public BatchSetConversationSettingInfoRequestBody(List<SetConversationSettingInfoRequestBody> set_requests, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // immutableCopyOf rejects a null list or a null element, so callers pass an empty list for
        // no requests; later changes to the caller's list do not reach this message.
        this.set_requests = Internal.immutableCopyOf("set_requests", set_requests);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // The builder gets its own mutable copy, so adding to builder.set_requests cannot change
        // this message.
        builder.set_requests = Internal.copyOf("set_requests", this.set_requests);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.set_requests != null && !this.set_requests.isEmpty()) {
            builder.append(", set_requests=");
            builder.append(this.set_requests);
        }

        // Each field is appended after a leading ", ", so replacing the first two characters swaps
        // that separator for the class name; with an empty list nothing was appended, and replace
        // on the empty builder yields "BatchSetConversationSettingInfoRequestBody{}".
        return builder.replace(0, 2, "BatchSetConversationSettingInfoRequestBody{").append('}').toString();
    }

    static {
        ADAPTER = new ProtoAdapter_BatchSetConversationSettingInfoRequestBody();
    }

    private static final class ProtoAdapter_BatchSetConversationSettingInfoRequestBody extends ProtoAdapter<BatchSetConversationSettingInfoRequestBody> {
        public ProtoAdapter_BatchSetConversationSettingInfoRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, BatchSetConversationSettingInfoRequestBody.class);
        }

        public int encodedSize(BatchSetConversationSettingInfoRequestBody value) {
            // This must equal the bytes encode writes: each element costs its tag, its length
            // prefix and its body, and the raw unknown-field bytes are added on top.
            return com.bytedance.im.core.proto.SetConversationSettingInfoRequestBody.ADAPTER.asRepeated().encodedSizeWithTag(1, value.set_requests) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, BatchSetConversationSettingInfoRequestBody value) throws IOException {
            // Each element is written as its own tag-1 entry, and an empty list writes nothing.
            com.bytedance.im.core.proto.SetConversationSettingInfoRequestBody.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.set_requests);
            writer.writeBytes(value.unknownFields());
        }

        public BatchSetConversationSettingInfoRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are used up; endMessage has to
                // close the nested read before the builder is turned into a message.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // Repeated entries arrive one per tag, so each decoded element is appended
                        // in wire order.
                        builder.set_requests.add(com.bytedance.im.core.proto.SetConversationSettingInfoRequestBody.ADAPTER.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is decoded by its wire type and kept, so re-encoding
                        // writes it back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public BatchSetConversationSettingInfoRequestBody redact(BatchSetConversationSettingInfoRequestBody value) {
            Builder builder = value.newBuilder();
            // Each element is replaced by its redacted form, and unknown fields are dropped
            // because their content cannot be inspected.
            Internal.redactElements(builder.set_requests, com.bytedance.im.core.proto.SetConversationSettingInfoRequestBody.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BatchSetConversationSettingInfoRequestBody, Builder> {
        /**
         * The list starts empty so decode can append without a null check.
         */
        public List<SetConversationSettingInfoRequestBody> set_requests = Internal.newMutableList();

        public Builder() {
        }

        public Builder set_requests(List<SetConversationSettingInfoRequestBody> set_requests) {
            // This throws on a null list or a null element; the list is stored by reference, and
            // build makes the immutable copy.
            Internal.checkElementsNotNull(set_requests);
            this.set_requests = set_requests;
            return this;
        }

        public BatchSetConversationSettingInfoRequestBody build() {
            return new BatchSetConversationSettingInfoRequestBody(this.set_requests, this.buildUnknownFields());
        }
    }
}
