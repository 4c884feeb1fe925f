/*
 * Wire protobuf message holding the outcome of a batch of conversation-setting calls. It has two
 * repeated lists of per-item SetConversationSettingInfoResponseBody results, tags 1 and 2,
 * followed by a status, a check code, a check message and an extra-info string, tags 3 to 6. The
 * message is immutable. newBuilder copies it into a mutable Builder, and build produces a fresh
 * message through the constructor, which freezes both lists. The nested adapter keeps encodedSize
 * and encode in step field by field. decode fills a Builder from any tag order and keeps unknown
 * tags. redact redacts the list elements and drops unknown fields.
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

public final class BatchSetConversationSettingInfoResponseBody extends Message<BatchSetConversationSettingInfoResponseBody, BatchSetConversationSettingInfoResponseBody.Builder> {
    public static final ProtoAdapter<BatchSetConversationSettingInfoResponseBody> ADAPTER;
    /**
     * These are the defaults for the scalar fields, but neither the constructor nor decode fills
     * them in, so a field absent on the wire stays null in the message.
     */
    public static final Integer DEFAULT_STATUS = 0;
    public static final Long DEFAULT_CHECK_CODE = 0L;
    public static final String DEFAULT_CHECK_MESSAGE = "";
    public static final String DEFAULT_EXTRA_INFO = "";
    private static final long serialVersionUID = 0L;
    /**
     * Both lists hold the same element type; an item lands in success_list or failed_list only
     * according to the tag it was sent under, 1 or 2.
     */
    @SerializedName("success_list")
    @WireField(
            tag = 1,
            adapter = "com.bytedance.im.core.proto.SetConversationSettingInfoResponseBody#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SetConversationSettingInfoResponseBody> success_list;
    @SerializedName("failed_list")
    @WireField(
            tag = 2,
            adapter = "com.bytedance.im.core.proto.SetConversationSettingInfoResponseBody#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SetConversationSettingInfoResponseBody> failed_list;
    /**
     * The scalar fields are nullable boxed types: null means the tag was not present, and the
     * adapter writes nothing for a null field.
     */
    @SerializedName("status")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer status;
    @SerializedName("check_code")
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long check_code;
    @SerializedName("check_message")
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String check_message;
    @SerializedName("extra_info")
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String extra_info;

    public BatchSetConversationSettingInfoResponseBody(List<SetConversationSettingInfoResponseBody> success_list, List<SetConversationSettingInfoResponseBody> failed_list, Integer status, Long check_code, String check_message, String extra_info) {
        this(success_list, failed_list, status, check_code, check_message, extra_info, ByteString.EMPTY);
    }

    public BatchSetConversationSettingInfoResponseBody(List<SetConversationSettingInfoResponseBody> success_list, List<SetConversationSettingInfoResponseBody> failed_list, Integer status, Long check_code, String check_message, String extra_info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Each list is frozen into an immutable copy, and a null list or null element is rejected;
        // the scalars are stored exactly as given, nulls included.
        this.success_list = Internal.immutableCopyOf("success_list", success_list);
        this.failed_list = Internal.immutableCopyOf("failed_list", failed_list);
        this.status = status;
        this.check_code = check_code;
        this.check_message = check_message;
        this.extra_info = extra_info;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // The builder gets mutable copies of both lists, so edits through it never reach this
        // message; the scalars are immutable values and are shared directly.
        builder.success_list = Internal.copyOf("success_list", this.success_list);
        builder.failed_list = Internal.copyOf("failed_list", this.failed_list);
        builder.status = this.status;
        builder.check_code = this.check_code;
        builder.check_message = this.check_message;
        builder.extra_info = this.extra_info;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Lists are shown only when non-empty and scalars only when non-null, so a zero status
        // still prints; for example, status 0 with nothing else set gives
        // "BatchSetConversationSettingInfoResponseBody{status=0}" once the leading ", " is
        // replaced.
        if (this.success_list != null && !this.success_list.isEmpty()) {
            builder.append(", success_list=");
            builder.append(this.success_list);
        }

        if (this.failed_list != null && !this.failed_list.isEmpty()) {
            builder.append(", failed_list=");
            builder.append(this.failed_list);
        }

        if (this.status != null) {
            builder.append(", status=");
            builder.append(this.status);
        }

        if (this.check_code != null) {
            builder.append(", check_code=");
            builder.append(this.check_code);
        }

        if (this.check_message != null) {
            builder.append(", check_message=");
            builder.append(this.check_message);
        }

        if (this.extra_info != null) {
            builder.append(", extra_info=");
            builder.append(this.extra_info);
        }

        // When nothing was appended, replace on the empty builder still works and the result is
        // the class name followed by "{}".
        return builder.replace(0, 2, "BatchSetConversationSettingInfoResponseBody{").append('}').toString();
    }

    static {
        ADAPTER = new ProtoAdapter_BatchSetConversationSettingInfoResponseBody();
    }

    private static final class ProtoAdapter_BatchSetConversationSettingInfoResponseBody extends ProtoAdapter<BatchSetConversationSettingInfoResponseBody> {
        public ProtoAdapter_BatchSetConversationSettingInfoResponseBody() {
            // LENGTH_DELIMITED because an embedded message of this type is written as a length
            // prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, BatchSetConversationSettingInfoResponseBody.class);
        }

        public int encodedSize(BatchSetConversationSettingInfoResponseBody value) {
            // The size is the sum over all six fields plus the unknown-field bytes; a null scalar
            // or an empty list adds 0, matching what encode skips, and any mismatch would corrupt
            // the length prefix of an enclosing message.
            return com.bytedance.im.core.proto.SetConversationSettingInfoResponseBody.ADAPTER.asRepeated().encodedSizeWithTag(1, value.success_list) + com.bytedance.im.core.proto.SetConversationSettingInfoResponseBody.ADAPTER.asRepeated().encodedSizeWithTag(2, value.failed_list) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.status) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.check_code) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.check_message) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.extra_info) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, BatchSetConversationSettingInfoResponseBody value) throws IOException {
            // Fields are written in tag order, one entry per list element, and the unknown fields
            // are written last; decode does not depend on this order.
            com.bytedance.im.core.proto.SetConversationSettingInfoResponseBody.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.success_list);
            com.bytedance.im.core.proto.SetConversationSettingInfoResponseBody.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.failed_list);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.check_code);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.check_message);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.extra_info);
            writer.writeBytes(value.unknownFields());
        }

        public BatchSetConversationSettingInfoResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // -1 marks the end of this message's bytes; endMessage must run before build so
                // the reader returns to the enclosing message.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // Each tag-1 entry is one item, appended in wire order; tag 2 below does
                        // the same for failed_list.
                        builder.success_list.add(com.bytedance.im.core.proto.SetConversationSettingInfoResponseBody.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.failed_list.add(com.bytedance.im.core.proto.SetConversationSettingInfoResponseBody.ADAPTER.decode(reader));
                        break;
                    case 3:
                        // If a scalar tag appears more than once, the setter replaces the earlier
                        // value, so the last occurrence wins; this holds for tags 3 to 6.
                        builder.status(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.check_code(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 5:
                        builder.check_message(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.extra_info(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read by its wire type and kept, so re-encoding
                        // this message does not lose it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public BatchSetConversationSettingInfoResponseBody redact(BatchSetConversationSettingInfoResponseBody value) {
            Builder builder = value.newBuilder();
            // Only the list elements are redacted; status, check_code, check_message and
            // extra_info are copied through unchanged.
            Internal.redactElements(builder.success_list, com.bytedance.im.core.proto.SetConversationSettingInfoResponseBody.ADAPTER);
            Internal.redactElements(builder.failed_list, com.bytedance.im.core.proto.SetConversationSettingInfoResponseBody.ADAPTER);
            // Unknown fields are removed because their content cannot be inspected for redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BatchSetConversationSettingInfoResponseBody, Builder> {
        /**
         * Both lists start empty so decode can append without null checks; the scalars below start
         * as null, which means not set.
         */
        public List<SetConversationSettingInfoResponseBody> success_list = Internal.newMutableList();
        public List<SetConversationSettingInfoResponseBody> failed_list = Internal.newMutableList();
        public Integer status;
        public Long check_code;
        public String check_message;
        public String extra_info;

        public Builder() {
        }

        public Builder success_list(List<SetConversationSettingInfoResponseBody> success_list) {
            // This throws on a null list or a null element; the list is kept by reference until
            // build copies it.
            Internal.checkElementsNotNull(success_list);
            this.success_list = success_list;
            return this;
        }

        public Builder failed_list(List<SetConversationSettingInfoResponseBody> failed_list) {
            Internal.checkElementsNotNull(failed_list);
            this.failed_list = failed_list;
            return this;
        }

        /**
         * There is no validation, and passing null clears the field so it is left out on encode;
         * the other scalar setters behave the same way.
         */
        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder check_code(Long check_code) {
            this.check_code = check_code;
            return this;
        }

        public Builder check_message(String check_message) {
            this.check_message = check_message;
            return this;
        }

        public Builder extra_info(String extra_info) {
            this.extra_info = extra_info;
            return this;
        }

        public BatchSetConversationSettingInfoResponseBody build() {
            // The constructor copies the builder's lists into immutable ones, so the builder can
            // keep being changed without affecting a message already built.
            return new BatchSetConversationSettingInfoResponseBody(this.success_list, this.failed_list, this.status, this.check_code, this.check_message, this.extra_info, this.buildUnknownFields());
        }
    }
}
