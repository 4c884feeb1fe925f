/*
 * An immutable protobuf message that asks for the messages of one conversation within a range,
 * with a limit and a direction. The conversation can be identified by string id, short id and
 * type. The nested adapter writes and reads the six fields under tags 1 to 6 in the Wire wire
 * format. Decoding fills a builder and then calls build. Tags it does not recognise are kept as
 * unknown fields, so they survive a decode and re-encode. The Gson annotations give each field its
 * JSON name.
 */
package app.media2;

import com.bytedance.im.core.proto.MessageDirection;
import com.bytedance.im.core.proto.MessageRange;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;
import com.google.gson.annotations.SerializedName;

public final class ConversationRequest
        extends Message<ConversationRequest, ConversationRequest.MessagesInConversationWithRangeRequestBodyBuilder> {
    /**
     * Declared before the other statics so it is already set when the constructor hands it to the
     * Message superclass.
     */
    public static final ProtoAdapter<ConversationRequest> ADAPTER = new MessagesInConversationWithRangeRequestBodyAdapter();
    /**
     * Neither decode nor build substitutes these values, so a field missing from the input stays
     * null.
     */
    public static final String DEFAULT_CONVERSATION_ID = "";
    public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;
    public static final Integer DEFAULT_CONVERSATION_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_LIMIT = Integer.valueOf(0);
    public static final MessageDirection DEFAULT_DIRECTION = MessageDirection.OLDER;
    private static final long serialVersionUID = 0L;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    @SerializedName("conversation_id")
    public final String conversation_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    @SerializedName("conversation_short_id")
    public final Long conversation_short_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    @SerializedName("conversation_type")
    public final Integer conversation_type;
    /**
     * Field declaration order does not follow tag order, since direction is tag 6 and
     * message_range is tag 4. Only the tag numbers decide the wire layout.
     */
    @WireField(adapter = "com.bytedance.im.core.proto.MessageDirection#ADAPTER", tag = 6)
    @SerializedName("direction")
    public final MessageDirection direction;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    @SerializedName("limit")
    public final Integer limit;
    @WireField(adapter = "com.bytedance.im.core.proto.MessageRange#ADAPTER", tag = 4)
    @SerializedName("message_range")
    public final MessageRange message_range;

    /**
     * Stores every argument as given, with no null checks, so any field may be null. Unknown
     * fields go to the superclass so they can be re-emitted on encode.
     */
    public ConversationRequest(String conversation_id, Long conversation_shortId, Integer conversation_type, MessageRange message_range, Integer limit, MessageDirection direction, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.conversation_short_id = conversation_shortId;
        this.conversation_type = conversation_type;
        this.message_range = message_range;
        this.limit = limit;
        this.direction = direction;
    }

    @Override
    public MessagesInConversationWithRangeRequestBodyBuilder newBuilder() {
        MessagesInConversationWithRangeRequestBodyBuilder builder = new MessagesInConversationWithRangeRequestBodyBuilder();
        builder.conversationId = this.conversation_id;
        builder.conversationShortId = this.conversation_short_id;
        builder.conversationType = this.conversation_type;
        builder.messageRange = this.message_range;
        builder.limit = this.limit;
        builder.direction = this.direction;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each non-null field is appended with a leading ", " separator. The first separator is
        // then swapped for the label in one step.
        StringBuilder builder = new StringBuilder();
        if (this.conversation_id != null) {
            builder.append(", conversation_id=");
            builder.append(this.conversation_id);
        }
        if (this.conversation_short_id != null) {
            builder.append(", conversation_short_id=");
            builder.append(this.conversation_short_id);
        }
        if (this.conversation_type != null) {
            builder.append(", conversation_type=");
            builder.append(this.conversation_type);
        }
        if (this.message_range != null) {
            builder.append(", message_range=");
            builder.append(this.message_range);
        }
        if (this.limit != null) {
            builder.append(", limit=");
            builder.append(this.limit);
        }
        if (this.direction != null) {
            builder.append(", direction=");
            builder.append(this.direction);
        }
        // replace(0, 2, ...) overwrites the first ", ". If only limit=20 is set, ", limit=20"
        // becomes "MessagesInConversationWithRangeRequestBody{limit=20}". If every field is null,
        // the buffer is empty and the result is "MessagesInConversationWithRangeRequestBody{}".
        StringBuilder replace = builder.replace(0, 2, "MessagesInConversationWithRangeRequestBody{");
        replace.append('}');
        return replace.toString();
    }

    private static final class MessagesInConversationWithRangeRequestBodyAdapter
            extends ProtoAdapter<ConversationRequest> {
        public MessagesInConversationWithRangeRequestBodyAdapter() {
            // LENGTH_DELIMITED because the message is written as a byte run with a length prefix
            // when it is nested in another message.
            super(FieldEncoding.LENGTH_DELIMITED, ConversationRequest.class);
        }

        @Override
        public int encodedSize(ConversationRequest value) {
            // Must add up exactly the bytes that encode writes. encodedSizeWithTag returns 0 for a
            // null value, so absent fields add nothing. The unknown fields add their raw byte
            // length.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type)
                    + MessageRange.ADAPTER.encodedSizeWithTag(4, value.message_range)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.limit)
                    + MessageDirection.ADAPTER.encodedSizeWithTag(6, value.direction)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ConversationRequest value) throws IOException {
            // Fields are written in ascending tag order, and a null value writes nothing.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
            MessageRange.ADAPTER.encodeWithTag(writer, 4, value.message_range);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.limit);
            MessageDirection.ADAPTER.encodeWithTag(writer, 6, value.direction);
            // Preserved unknown fields are appended as the raw bytes they were read as, after all
            // known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ConversationRequest decode(ProtoReader reader) throws IOException {
            MessagesInConversationWithRangeRequestBodyBuilder builder = new MessagesInConversationWithRangeRequestBodyBuilder();
            // The token from beginMessage must be passed back to endMessage once nextTag reports
            // the end, which is -1.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (nextTag == 1) {
                    // A tag that repeats in the input overwrites the earlier value, so the last
                    // one read wins.
                    builder.setConversationId(ProtoAdapter.STRING.decode(reader));
                } else if (nextTag == 2) {
                    builder.setConversationShortId(ProtoAdapter.INT64.decode(reader));
                } else if (nextTag == 3) {
                    builder.setConversationType(ProtoAdapter.INT32.decode(reader));
                } else if (nextTag == 4) {
                    builder.setMessageRange(MessageRange.ADAPTER.decode(reader));
                } else if (nextTag == 5) {
                    builder.setLimit(ProtoAdapter.INT32.decode(reader));
                } else if (nextTag != 6) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    try {
                        // Tag 6 reaches this branch only because the condition above excludes it.
                        builder.setDirection(MessageDirection.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        // keep unrecognised enum values as unknown varint fields
                        builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                    }
                }
            }
        }

        @Override
        public ConversationRequest redact(ConversationRequest value) {
            // Working on a copy leaves the original value unchanged.
            MessagesInConversationWithRangeRequestBodyBuilder builder = value.newBuilder();
            if (builder.messageRange != null) {
                // Only the nested range is redacted further. The id, type, limit and direction are
                // kept as they are.
                builder.messageRange = MessageRange.ADAPTER.redact(builder.messageRange);
            }
            // Unknown fields are dropped, so the redacted message holds only recognised data.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class MessagesInConversationWithRangeRequestBodyBuilder
            extends Message.Builder<ConversationRequest, MessagesInConversationWithRangeRequestBodyBuilder> {
        /**
         * Public mutable fields that redact and newBuilder read and write directly. The setters
         * below assign the same fields and return the builder so calls can be chained.
         */
        public String conversationId;
        public Long conversationShortId;
        public Integer conversationType;
        public MessageDirection direction;
        public Integer limit;
        public MessageRange messageRange;

        public MessagesInConversationWithRangeRequestBodyBuilder setConversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public MessagesInConversationWithRangeRequestBodyBuilder setConversationShortId(Long conversationShortId) {
            this.conversationShortId = conversationShortId;
            return this;
        }

        public MessagesInConversationWithRangeRequestBodyBuilder setConversationType(Integer conversationType) {
            this.conversationType = conversationType;
            return this;
        }

        public MessagesInConversationWithRangeRequestBodyBuilder setMessageRange(MessageRange messageRange) {
            this.messageRange = messageRange;
            return this;
        }

        public MessagesInConversationWithRangeRequestBodyBuilder setLimit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public MessagesInConversationWithRangeRequestBodyBuilder setDirection(MessageDirection direction) {
            this.direction = direction;
            return this;
        }

        @Override
        public ConversationRequest build() {
            // Arguments follow the constructor's order, with range before limit and direction
            // last, not the order the fields are declared in. Fields never set are passed as null.
            return new ConversationRequest(this.conversationId, this.conversationShortId, this.conversationType, this.messageRange, this.limit, this.direction, super.buildUnknownFields());
        }

    }
}
