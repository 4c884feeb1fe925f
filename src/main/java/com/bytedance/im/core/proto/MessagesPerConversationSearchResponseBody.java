/*
 * Defines an immutable protobuf message holding two repeated lists of nested messages, MessageBody
 * under tag 1 and ConversationInfoV2 under tag 2. It also carries an optional 64-bit next_cursor
 * under tag 3 and an optional boolean has_more under tag 4. The nested adapter encodes tags 1 to 4
 * in order and then any unknown bytes, and it decodes by appending each list element to a fresh
 * Builder as it arrives. No field is required, so an empty payload decodes to a message with two
 * empty lists and two null scalars. Redaction delegates to the element adapters of both lists and
 * discards unknown fields.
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

public final class MessagesPerConversationSearchResponseBody extends Message<MessagesPerConversationSearchResponseBody, MessagesPerConversationSearchResponseBody.Builder> {
    /**
     * Handed to the Message superclass in the constructor, so the instance's own encoding goes
     * through this adapter.
     */
    public static final ProtoAdapter<MessagesPerConversationSearchResponseBody> ADAPTER = new ProtoAdapter_MessagesPerConversationSearchResponseBody();

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_NEXT_CURSOR = 0L;

    public static final Boolean DEFAULT_HAS_MORE = false;

    @SerializedName("messages")
    @WireField(
            tag = 1,
            adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MessageBody> messages;

    @SerializedName("conversations")
    @WireField(
            tag = 2,
            adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ConversationInfoV2> conversations;

    @SerializedName("next_cursor")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long next_cursor;

    @SerializedName("has_more")
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean has_more;

    public MessagesPerConversationSearchResponseBody(List<MessageBody> messages, List<ConversationInfoV2> conversations, Long next_cursor, Boolean has_more) {
        this(messages, conversations, next_cursor, has_more, ByteString.EMPTY);
    }

    /**
     * Unknown bytes passed here are written back after the four known fields by encode. Fields
     * this class does not declare therefore survive a round trip.
     */
    public MessagesPerConversationSearchResponseBody(List<MessageBody> messages, List<ConversationInfoV2> conversations, Long next_cursor, Boolean has_more, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Both lists are kept as unmodifiable copies, so later changes to a builder's lists do not
        // reach a built message.
        this.messages = Internal.immutableCopyOf("messages", messages);
        this.conversations = Internal.immutableCopyOf("conversations", conversations);
        this.next_cursor = next_cursor;
        this.has_more = has_more;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Each list is copied into a mutable one for the builder, and unknown fields are carried
        // along. Both redact and callers that tweak one field rely on this full copy.
        builder.messages = Internal.copyOf("messages", messages);
        builder.conversations = Internal.copyOf("conversations", conversations);
        builder.next_cursor = next_cursor;
        builder.has_more = has_more;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (messages != null && !messages.isEmpty()) {
            builder.append(", messages=");
            builder.append(messages);
        }
        if (conversations != null && !conversations.isEmpty()) {
            builder.append(", conversations=");
            builder.append(conversations);
        }
        if (next_cursor != null) {
            builder.append(", next_cursor=");
            builder.append(next_cursor);
        }
        if (has_more != null) {
            builder.append(", has_more=");
            builder.append(has_more);
        }
        // Every part is optional, so the buffer may be empty. In that case replace clamps its end
        // to the length and inserts the prefix, giving
        // "MessagesPerConversationSearchResponseBody{}". With only has_more set to true, the
        // result is "MessagesPerConversationSearchResponseBody{has_more=true}".
        return builder.replace(0, 2, "MessagesPerConversationSearchResponseBody{").append('}').toString();
    }

    private static final class ProtoAdapter_MessagesPerConversationSearchResponseBody extends ProtoAdapter<MessagesPerConversationSearchResponseBody> {
        public ProtoAdapter_MessagesPerConversationSearchResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, MessagesPerConversationSearchResponseBody.class);
        }

        @Override
        public int encodedSize(MessagesPerConversationSearchResponseBody object) {
            // Each nested element is sized by its own adapter, including its tag and length
            // prefix. Empty lists and null scalars add nothing. The total must match what encode
            // writes, because it becomes this message's length prefix when nested.
            return MessageBody.ADAPTER.asRepeated().encodedSizeWithTag(1, object.messages)
                    + ConversationInfoV2.ADAPTER.asRepeated().encodedSizeWithTag(2, object.conversations)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, object.next_cursor)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(4, object.has_more)
                    + object.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MessagesPerConversationSearchResponseBody object)
                throws IOException {
            // List elements are written in list order, each as its own tag 1 or tag 2 record, so
            // decode rebuilds the lists in the same order.
            MessageBody.ADAPTER.asRepeated().encodeWithTag(writer, 1, object.messages);
            ConversationInfoV2.ADAPTER.asRepeated().encodeWithTag(writer, 2, object.conversations);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, object.next_cursor);
            ProtoAdapter.BOOL.encodeWithTag(writer, 4, object.has_more);
            writer.writeBytes(object.unknownFields());
        }

        @Override
        public MessagesPerConversationSearchResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Each occurrence of tag 1 or tag 2 adds one element, so each list keeps its input
            // order even when the two tags interleave. A repeated tag 3 or tag 4 replaces the
            // earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.messages.add(MessageBody.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.conversations.add(ConversationInfoV2.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.next_cursor(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.has_more(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default: {
                        // An unrecognised tag is decoded raw by its wire encoding and stored on
                        // the builder, so encode re-emits it later.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Nothing is required here, so build does not throw. A missing tag 3 or tag 4 leaves
            // that field null.
            return builder.build();
        }

        @Override
        public MessagesPerConversationSearchResponseBody redact(MessagesPerConversationSearchResponseBody value)
                {
            Builder builder = value.newBuilder();
            // Each message and conversation element is passed through its own adapter's redact
            // inside the builder's copied lists, so the original value keeps its unredacted
            // elements.
            Internal.redactElements(builder.messages, MessageBody.ADAPTER);
            Internal.redactElements(builder.conversations, ConversationInfoV2.ADAPTER);
            // Unknown fields are dropped, since their contents cannot be redacted field by field.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<MessagesPerConversationSearchResponseBody, Builder> {
        public List<MessageBody> messages;

        public List<ConversationInfoV2> conversations;

        public Long next_cursor;

        public Boolean has_more;

        public Builder() {
            // Both lists start empty and mutable so decode can add elements directly.
            messages = Internal.newMutableList();
            conversations = Internal.newMutableList();
        }

        public Builder messages(List<MessageBody> messages) {
            Internal.checkElementsNotNull(messages);
            // After checking that no element is null, the builder keeps the caller's list itself;
            // the unmodifiable copy is made when build constructs the message.
            this.messages = messages;
            return this;
        }

        public Builder conversations(List<ConversationInfoV2> conversations) {
            Internal.checkElementsNotNull(conversations);
            this.conversations = conversations;
            return this;
        }

        public Builder next_cursor(Long next_cursor) {
            this.next_cursor = next_cursor;
            return this;
        }

        public Builder has_more(Boolean has_more) {
            this.has_more = has_more;
            return this;
        }

        @Override
        public MessagesPerConversationSearchResponseBody build() {
            // Attaches whatever addUnknownField collected. There is no required-field check, so
            // any combination of set and unset fields builds.
            return new MessagesPerConversationSearchResponseBody(messages, conversations, next_cursor, has_more, super.buildUnknownFields());
        }
    }
}
