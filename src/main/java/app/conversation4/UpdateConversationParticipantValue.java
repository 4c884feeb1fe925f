/*
 * Holds a protobuf message made of three repeated int64 lists (added, removed and modified
 * participants) together with the raw bytes of any unrecognised fields. The nested adapter in
 * ADAPTER encodes each list element as its own tagged entry and decodes by appending values to the
 * Builder's lists. Builder creates empty lists up front, and the message constructor passes them
 * through Internal.immutableCopyOf. newBuilder hands back mutable copies via Internal.copyOf,
 * which redact uses to strip the unknown fields.
 */
package app.conversation4;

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

public final class UpdateConversationParticipantValue extends Message<UpdateConversationParticipantValue, UpdateConversationParticipantValue.Builder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<UpdateConversationParticipantValue> ADAPTER = new UpdateConversationParticipantValue.ProtoAdapter_UpdateConversationParticipantValue();
    /**
     * Each list keeps its values in the order they were read and keeps duplicates.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64",label = WireField.Label.REPEATED, tag = 1)
    @SerializedName("added_participant")
    public final List<Long> added_participant;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64",label = WireField.Label.REPEATED, tag = 2)
    @SerializedName("removed_participant")
    public final List<Long> removed_participant;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64",label = WireField.Label.REPEATED, tag = 3)
    @SerializedName("modified_participant")
    public final List<Long> modified_participant;

    public UpdateConversationParticipantValue(List<Long> added_participant, List<Long> removed_participant, List<Long> modified_participant, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Each list is passed through Internal.immutableCopyOf with its field name, so the message
        // does not share the builder's list.
        this.added_participant = Internal.immutableCopyOf("added_participant", added_participant);
        this.removed_participant = Internal.immutableCopyOf("removed_participant", removed_participant);
        this.modified_participant = Internal.immutableCopyOf("modified_participant", modified_participant);
    }

    @Override
    public Builder newBuilder() {
        UpdateConversationParticipantValue.Builder builder = new UpdateConversationParticipantValue.Builder();
        // Internal.copyOf gives the builder its own mutable lists, so adding to them does not
        // change this message.
        builder.added_participant = Internal.copyOf("added_participant", this.added_participant);
        builder.removed_participant = Internal.copyOf("removed_participant", this.removed_participant);
        builder.modified_participant = Internal.copyOf("modified_participant", this.modified_participant);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Empty lists are left out of the output. For example, added_participant [1, 2] with both
        // other lists empty prints "UpdateConversationParticipantValue{added_participant=[1, 2]}",
        // and three empty lists print "UpdateConversationParticipantValue{}".
        if (this.added_participant != null && !this.added_participant.isEmpty()) {
            builder.append(", added_participant=").append(this.added_participant);
        }
        if (this.removed_participant != null && !this.removed_participant.isEmpty()) {
            builder.append(", removed_participant=").append(this.removed_participant);
        }
        if (this.modified_participant != null && !this.modified_participant.isEmpty()) {
            builder.append(", modified_participant=").append(this.modified_participant);
        }
        return builder.replace(0, 2, "UpdateConversationParticipantValue{").append('}').toString();
    }

    private static final class ProtoAdapter_UpdateConversationParticipantValue extends ProtoAdapter<UpdateConversationParticipantValue> {
        public ProtoAdapter_UpdateConversationParticipantValue() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateConversationParticipantValue.class);
        }

        public int encodedSize(UpdateConversationParticipantValue value) {
            // Sums the size of every list element with its tag plus the unknown bytes; an empty
            // list adds zero, which keeps the total equal to what encode writes.
            return ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(1, value.added_participant) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(2, value.removed_participant) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(3, value.modified_participant) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UpdateConversationParticipantValue value) throws IOException {
            // asRepeated writes every element as a separate tag-1 entry, and the other two lists
            // follow in tag order.
            ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 1, value.added_participant);
            ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 2, value.removed_participant);
            ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 3, value.modified_participant);
            writer.writeBytes(value.unknownFields());
        }

        public UpdateConversationParticipantValue decode(ProtoReader reader) throws IOException {
            UpdateConversationParticipantValue.Builder builder = new UpdateConversationParticipantValue.Builder();
            // Opens this message's scope; the token is returned through endMessage once the tags
            // run out.
            long token = reader.beginMessage();

            while(true) {
                int nextTag;
                while((nextTag = reader.nextTag()) != -1) {
                    switch(nextTag) {
                        case 1:
                            // Each occurrence of tag 1 appends a single value, so three tag-1
                            // entries in the input give a list of three, duplicates included.
                            builder.added_participant.add(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.removed_participant.add(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 3:
                            builder.modified_participant.add(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are kept raw on the builder so encode can write
                            // them back after the three lists.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(nextTag, fieldEncoding, value);
                    }
                }

                reader.endMessage(token);
                return builder.build();
            }
        }

        public UpdateConversationParticipantValue redact(UpdateConversationParticipantValue value) {
            // Drops only the unknown fields; all three participant lists are carried over
            // unchanged.
            UpdateConversationParticipantValue.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Has no setters: callers, including decode, add to the public lists directly.
     */
    public static final class Builder extends Message.Builder<UpdateConversationParticipantValue, UpdateConversationParticipantValue.Builder> {
        public List<Long> added_participant;
        public List<Long> removed_participant;
        public List<Long> modified_participant;

        public Builder() {
            // Starting with empty lists lets decode call add without a null check.
            this.added_participant = Internal.newMutableList();
            this.removed_participant = Internal.newMutableList();
            this.modified_participant = Internal.newMutableList();
        }

        public UpdateConversationParticipantValue build() {
            return new UpdateConversationParticipantValue(this.added_participant, this.removed_participant, this.modified_participant, super.buildUnknownFields());
        }
    }
}
