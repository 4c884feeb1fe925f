/*
 * Holds one page of Participant messages plus an optional has_more flag, encoded as repeated tag 1
 * and bool tag 2. A built page keeps an immutable copy of the list. Builder holds a mutable list,
 * to which decode appends one element at a time. Each element goes through Participant.ADAPTER.
 * Redact redacts every element as well as clearing this message's own unknown fields.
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

/**
 * A page of a conversation's members; has_more says whether more are to be loaded.
 */
public final class ParticipantsPage extends Message<ParticipantsPage, ParticipantsPage.Builder> {
  public static final ProtoAdapter<ParticipantsPage> ADAPTER = new ProtoAdapter_ParticipantsPage();

  private static final long serialVersionUID = 0L;

  /**
   * members on this page
   */
  @SerializedName(value = "participants")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.Participant#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Participant> participants;

  /**
   * whether more members follow
   */
  @SerializedName(value = "has_more")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  public ParticipantsPage(List<Participant> participants, Boolean has_more, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copies the list into an unmodifiable one, so later changes to the caller's list do not show
    // here; Wire's immutableCopyOf throws on a null list, so participants is never null
    // afterwards.
    this.participants = Internal.immutableCopyOf("participants", participants);
    this.has_more = has_more;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder a mutable copy, so editing it leaves this page untouched.
    builder.participants = Internal.copyOf(participants);
    builder.has_more = has_more;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ParticipantsPage)) return false;
    ParticipantsPage o = (ParticipantsPage) other;
    // The list is never null after construction, so it is compared directly; two empty lists are
    // equal.
    return unknownFields().equals(o.unknownFields())
        && participants.equals(o.participants)
        && Internal.equals(has_more, o.has_more)
        ;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // List hashing depends on element order, so the same members in another order give a
      // different hash.
      result = result * 37 + participants.hashCode();
      result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list and a null has_more are both omitted: no members and has_more=false gives
    // ParticipantsPage{has_more=false}.
    if (!participants.isEmpty()) builder.append(", participants=").append(participants);
    if (has_more != null) builder.append(", has_more=").append(has_more);
    return builder.replace(0, 2, "ParticipantsPage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ParticipantsPage, Builder> {
    /**
     * Starts as an empty mutable list so that decode can append to it without calling the setter
     * first.
     */
    public List<Participant> participants = Internal.newMutableList();

    public Boolean has_more;

    public Builder() {
    }

    public Builder participants(List<Participant> participants) {
      // Throws if any element is null; the list itself is stored without copying until build
      // copies it.
      Internal.checkElementsNotNull(participants);
      this.participants = participants;
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    @Override
    public ParticipantsPage build() {
      return new ParticipantsPage(participants, has_more, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ParticipantsPage extends ProtoAdapter<ParticipantsPage> {
    ProtoAdapter_ParticipantsPage() {
      super(FieldEncoding.LENGTH_DELIMITED, ParticipantsPage.class);
    }

    @Override
    public int encodedSize(ParticipantsPage value) {
      // The repeated adapter adds one tagged, length-delimited entry per element, and an empty
      // list adds 0.
      return Participant.ADAPTER.asRepeated().encodedSizeWithTag(1, value.participants)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_more)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ParticipantsPage value) throws IOException {
      // Each member is written as its own tag-1 field, in list order.
      Participant.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.participants);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_more);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ParticipantsPage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence appends one member in wire order, unlike scalar tags, where the
          // last value wins.
          case 1: builder.participants.add(Participant.ADAPTER.decode(reader)); break;
          case 2: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ParticipantsPage redact(ParticipantsPage value) {
      Builder builder = value.newBuilder();
      // Redacts each member of the builder's copy in place, so the original page is not altered.
      Internal.redactElements(builder.participants, Participant.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
