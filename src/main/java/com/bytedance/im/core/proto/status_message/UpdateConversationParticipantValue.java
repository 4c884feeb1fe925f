/*
 * Holds three lists of 64-bit ids (added, removed and modified participants) as an immutable Wire
 * protobuf message whose fields Gson also maps by the same snake_case names. The nested adapter
 * turns instances into bytes and back. It writes each list under tags 1, 2 and 3 and carries any
 * unrecognised fields through untouched. Decoding fills a Builder, and Builder.build hands its
 * lists to the constructor, which makes immutable copies. newBuilder goes the other way with
 * mutable copies, so edits to a builder never reach an existing message.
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

import java.util.List;

import okio.ByteString;

public final class UpdateConversationParticipantValue extends Message<UpdateConversationParticipantValue, UpdateConversationParticipantValue.Builder> {
    /**
     * One shared adapter, passed to the superclass by every constructor and used for all encoding,
     * decoding and size calculation of this type.
     */
    public static final ProtoAdapter<UpdateConversationParticipantValue> ADAPTER = new ProtoAdapter_UpdateConversationParticipantValue();
    private static final long serialVersionUID = 0L;
    @SerializedName(value = "added_participant")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED, tag = 1)
    public final List<Long> added_participant;
    @SerializedName(value = "removed_participant")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED, tag = 2)
    public final List<Long> removed_participant;
    @SerializedName(value = "modified_participant")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED, tag = 3)
    public final List<Long> modified_participant;

    public UpdateConversationParticipantValue(List<Long> added_participant, List<Long> removed_participant, List<Long> modified_participant) {
        this(added_participant, removed_participant, modified_participant, ByteString.EMPTY);
    }

    /**
     * Both constructors end here; the unknownFields bytes are kept so that re-encoding writes back
     * fields this class does not recognise.
     */
    public UpdateConversationParticipantValue(List<Long> added_participant, List<Long> removed_participant, List<Long> modified_participant, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Immutable copies mean later changes to the caller's or builder's list never show in this
        // message; Wire rejects a null list here rather than storing it.
        this.added_participant = Internal.immutableCopyOf("added_participant", added_participant);
        this.removed_participant = Internal.immutableCopyOf("removed_participant", removed_participant);
        this.modified_participant = Internal.immutableCopyOf("modified_participant", modified_participant);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // Mutable copies, so the builder can be changed and rebuilt without touching this message.
        builder.added_participant = Internal.copyOf("added_participant", this.added_participant);
        builder.removed_participant = Internal.copyOf("removed_participant", this.removed_participant);
        builder.modified_participant = Internal.copyOf("modified_participant", this.modified_participant);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Empty lists are left out of the text, the same as null ones.
        if (this.added_participant != null && !this.added_participant.isEmpty()) {
            stringBuilder.append(", added_participant=");
            stringBuilder.append(this.added_participant);
        }
        if (this.removed_participant != null && !this.removed_participant.isEmpty()) {
            stringBuilder.append(", removed_participant=");
            stringBuilder.append(this.removed_participant);
        }
        if (this.modified_participant != null && !this.modified_participant.isEmpty()) {
            stringBuilder.append(", modified_participant=");
            stringBuilder.append(this.modified_participant);
        }
        // Every appended part starts with ", ", so the first two characters are swapped for the
        // class name and brace. With all lists empty the builder is empty, replace clamps its end
        // to 0, and the result is "UpdateConversationParticipantValue{}".
        stringBuilder.replace(0, 2, "UpdateConversationParticipantValue{");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    private static final class ProtoAdapter_UpdateConversationParticipantValue extends ProtoAdapter<UpdateConversationParticipantValue> {
        public ProtoAdapter_UpdateConversationParticipantValue() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateConversationParticipantValue.class);
        }

        /**
         * Must agree with encode field for field, since this size is what a length prefix uses
         * when the message is nested; an empty list adds 0 bytes.
         */
        public int encodedSize(UpdateConversationParticipantValue updateConversationParticipantValue) {
            return ((ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(1, updateConversationParticipantValue.added_participant) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(2, updateConversationParticipantValue.removed_participant)) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(3, updateConversationParticipantValue.modified_participant)) + updateConversationParticipantValue.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, UpdateConversationParticipantValue updateConversationParticipantValue) throws IOException {
            ProtoAdapter.INT64.asRepeated().encodeWithTag(protoWriter, 1, updateConversationParticipantValue.added_participant);
            ProtoAdapter.INT64.asRepeated().encodeWithTag(protoWriter, 2, updateConversationParticipantValue.removed_participant);
            ProtoAdapter.INT64.asRepeated().encodeWithTag(protoWriter, 3, updateConversationParticipantValue.modified_participant);
            // Unknown fields are written last, after all known tags.
            protoWriter.writeBytes(updateConversationParticipantValue.unknownFields());
        }

        public UpdateConversationParticipantValue decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is checked by endMessage, so the loop reads only this
            // message's own bytes.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 means this message's bytes are exhausted.
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    // Each value read appends one id to the builder's mutable list; order is kept
                    // and duplicate ids are not merged.
                    builder.added_participant.add(ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.removed_participant.add(ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag != 3) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.modified_participant.add(ProtoAdapter.INT64.decode(protoReader));
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        /**
         * No field is marked redacted, so only the unknown fields are removed and all three lists
         * survive.
         */
        public UpdateConversationParticipantValue redact(UpdateConversationParticipantValue updateConversationParticipantValue) {
            Builder newBuilder = updateConversationParticipantValue.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<UpdateConversationParticipantValue, Builder> {
        /**
         * Start as empty mutable lists so decode can append without a setter call; build turns an
         * untouched one into an empty list.
         */
        public List<Long> added_participant = Internal.newMutableList();
        public List<Long> modified_participant = Internal.newMutableList();
        public List<Long> removed_participant = Internal.newMutableList();

        /**
         * Replaces the list instead of adding to it; a null element is rejected before the list is
         * stored.
         */
        public Builder added_participant(List<Long> added_participant) {
            Internal.checkElementsNotNull(added_participant);
            this.added_participant = added_participant;
            return this;
        }

        public UpdateConversationParticipantValue build() {
            return new UpdateConversationParticipantValue(this.added_participant, this.removed_participant, this.modified_participant, super.buildUnknownFields());
        }

        public Builder modified_participant(List<Long> modified_participant) {
            Internal.checkElementsNotNull(modified_participant);
            this.modified_participant = modified_participant;
            return this;
        }

        public Builder removed_participant(List<Long> removed_participant) {
            Internal.checkElementsNotNull(removed_participant);
            this.removed_participant = removed_participant;
            return this;
        }
    }
}
