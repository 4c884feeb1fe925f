/*
 * Defines an immutable protobuf message with an optional 64-bit cursor, a required 32-bit limit
 * and a repeated list of strings, with Gson names so the same fields can also be read and written
 * as JSON. The nested adapter writes the fields in tag order 1, 2, 3 and then any unknown bytes.
 * It reads them back by filling a fresh Builder, so decode and newBuilder both depend on the
 * Builder starting with an empty mutable tags list. Building fails unless limit has been set, so
 * limit is the only field that is never null on a built instance.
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

public final class MessagesPerConversationSearchRequestBody extends Message<MessagesPerConversationSearchRequestBody, MessagesPerConversationSearchRequestBody.Builder> {
    /**
     * Handed to the Message superclass in the constructor, so the instance's own encoding goes
     * through this adapter.
     */
    public static final ProtoAdapter<MessagesPerConversationSearchRequestBody> ADAPTER = new ProtoAdapter_MessagesPerConversationSearchRequestBody();

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_CURSOR = 0L;

    public static final Integer DEFAULT_LIMIT = 0;

    @SerializedName("cursor")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long cursor;

    /**
     * The REQUIRED label is enforced only by the null check in Builder.build, and decode ends in
     * that call.
     */
    @SerializedName("limit")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer limit;

    @SerializedName("tags")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> tags;

    public MessagesPerConversationSearchRequestBody(Long cursor, Integer limit, List<String> tags) {
        this(cursor, limit, tags, ByteString.EMPTY);
    }

    /**
     * Unknown bytes passed here are written back after the known fields by encode. Fields this
     * class does not declare therefore survive a decode-then-encode round trip.
     */
    public MessagesPerConversationSearchRequestBody(Long cursor, Integer limit, List<String> tags, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cursor = cursor;
        this.limit = limit;
        // Stored as an unmodifiable copy, so a Builder that later appends to its own list cannot
        // change this message.
        this.tags = Internal.immutableCopyOf("tags", tags);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cursor = cursor;
        builder.limit = limit;
        // The builder gets its own mutable copy of the tags, so edits there leave this instance
        // untouched. The unknown fields are carried over as well, which is why redact can start
        // from newBuilder and then drop them.
        builder.tags = Internal.copyOf("tags", tags);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (cursor != null) {
            builder.append(", cursor=");
            builder.append(cursor);
        }
        builder.append(", limit=");
        builder.append(limit);
        if (tags != null && !tags.isEmpty()) {
            builder.append(", tags=");
            builder.append(tags);
        }
        // Every part starts with ", ", and replace swaps the first two characters for the class
        // prefix. Because limit is always appended, the buffer is never empty. Example: cursor 5,
        // limit 20 and no tags give "MessagesPerConversationSearchRequestBody{cursor=5,
        // limit=20}".
        return builder.replace(0, 2, "MessagesPerConversationSearchRequestBody{").append('}').toString();
    }

    private static final class ProtoAdapter_MessagesPerConversationSearchRequestBody extends ProtoAdapter<MessagesPerConversationSearchRequestBody> {
        public ProtoAdapter_MessagesPerConversationSearchRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, MessagesPerConversationSearchRequestBody.class);
        }

        @Override
        public int encodedSize(MessagesPerConversationSearchRequestBody object) {
            // Must equal the number of bytes encode writes, since this size becomes the length
            // prefix when the message is nested. A null scalar or an empty list adds zero, just as
            // encode writes nothing for it.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, object.cursor)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, object.limit)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, object.tags)
                    + object.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MessagesPerConversationSearchRequestBody object)
                throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, object.cursor);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, object.limit);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, object.tags);
            writer.writeBytes(object.unknownFields());
        }

        @Override
        public MessagesPerConversationSearchRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the bytes opened by beginMessage are used up. A second
            // cursor or limit tag overwrites the earlier value, while each tag 3 appends one
            // string in the order it arrives.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.cursor(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.limit(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.tags.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    default: {
                        // An unrecognised tag is decoded raw according to its wire encoding and
                        // kept on the builder. It ends up in unknownFields and is re-emitted by
                        // encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // build checks the required limit, so input without tag 2 makes decode throw here
            // instead of returning a message with a null limit.
            return builder.build();
        }

        @Override
        public MessagesPerConversationSearchRequestBody redact(MessagesPerConversationSearchRequestBody value) {
            // Only the unknown fields are dropped; cursor, limit and tags are kept unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<MessagesPerConversationSearchRequestBody, Builder> {
        public Long cursor;

        public Integer limit;

        public List<String> tags;

        public Builder() {
            // Starts non-null so decode can append tags directly without calling the setter.
            tags = Internal.newMutableList();
        }

        public Builder cursor(Long cursor) {
            this.cursor = cursor;
            return this;
        }

        public Builder limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder tags(List<String> tags) {
            Internal.checkElementsNotNull(tags);
            // After the null check on each element, the builder keeps the caller's list itself
            // rather than a copy; the copy is made only when build constructs the message.
            this.tags = tags;
            return this;
        }

        @Override
        public MessagesPerConversationSearchRequestBody build() {
            if (limit == null) {
                // Throws the exception built by Internal.missingRequiredFields, naming limit, so
                // no instance exists without it.
                throw Internal.missingRequiredFields(limit, "limit");
            }
            return new MessagesPerConversationSearchRequestBody(cursor, limit, tags, super.buildUnknownFields());
        }
    }
}
