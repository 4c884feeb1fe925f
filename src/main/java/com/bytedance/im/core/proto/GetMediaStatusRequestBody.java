/*
 * Defines a protobuf request message holding a list of media keys, its Wire adapters and its
 * builders. Each media key pairs a MediaType enum with a string id. Instances are immutable: the
 * constructor copies the list, and newBuilder() copies fields and unknown bytes into a mutable
 * Builder whose build() makes a new message. The adapter writes the list as one length-delimited
 * MediaKey per element under tag 1. Decoding reads tags until the message ends and keeps any
 * unrecognised tag as an unknown field, so re-encoding does not drop it.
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

public final class GetMediaStatusRequestBody extends Message<GetMediaStatusRequestBody, GetMediaStatusRequestBody.Builder> {
  /**
   * Single codec for this type, handed to the Message base class by the constructor.
   */
  public static final ProtoAdapter<GetMediaStatusRequestBody> ADAPTER = new ProtoAdapter_GetMediaStatusRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * Repeated field 1: each element is written as its own tagged entry. Gson uses the same name as
   * the proto field.
   */
  @SerializedName(value = "media_list")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.GetMediaStatusRequestBody$MediaKey#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MediaKey> media_list;

  public GetMediaStatusRequestBody(List<MediaKey> media_list) {
    // Passes an empty byte string, so a message built directly has no unknown fields to re-emit.
    this(media_list, ByteString.EMPTY);
  }

  public GetMediaStatusRequestBody(List<MediaKey> media_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Keeps an immutable copy, so later changes to the caller's list, including a Builder's list,
    // cannot alter this message.
    this.media_list = Internal.immutableCopyOf("media_list", media_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder a mutable copy, so editing builder.media_list leaves this message
    // unchanged.
    builder.media_list = Internal.copyOf("media_list", media_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (media_list != null && !media_list.isEmpty()) builder.append(", media_list=").append(media_list);
    // Each appended field starts with ", ". Replacing the first two characters turns ",
    // media_list=[k]" into "GetMediaStatusRequestBody{media_list=[k]}". With an empty list nothing
    // is appended, so the result is "GetMediaStatusRequestBody{}".
    return builder.replace(0, 2, "GetMediaStatusRequestBody{").append('}').toString();
  }

  /**
   * One media reference, with a type under tag 1 and an id under tag 2. Either may be null, and a
   * null field is left out of encoding and toString.
   */
  public static final class MediaKey extends Message<MediaKey, MediaKey.Builder> {
    public static final ProtoAdapter<MediaKey> ADAPTER = new ProtoAdapter_MediaKey();

    private static final long serialVersionUID = 0L;

    public static final MediaType DEFAULT_TYPE = MediaType.IMG;

    public static final String DEFAULT_ID = "";

    @SerializedName(value = "type")
    @WireField(
        tag = 1,
        adapter = "com.bytedance.im.core.proto.MediaType#ADAPTER"
    )
    public final MediaType type;

    @SerializedName(value = "id")
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String id;

    public MediaKey(MediaType type, String id) {
      this(type, id, ByteString.EMPTY);
    }

    public MediaKey(MediaType type, String id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.type = type;
      this.id = id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.type = type;
      builder.id = id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (type != null) builder.append(", type=").append(type);
      if (id != null) builder.append(", id=").append(id);
      return builder.replace(0, 2, "MediaKey{").append('}').toString();
    }

    private static final class ProtoAdapter_MediaKey extends ProtoAdapter<MediaKey> {
      public ProtoAdapter_MediaKey() {
        super(FieldEncoding.LENGTH_DELIMITED, MediaKey.class);
      }

      @Override
      public int encodedSize(MediaKey value) {
        // Must match encode byte for byte. A null type or id adds zero, and preserved unknown
        // bytes are counted as they are.
        return MediaType.ADAPTER.encodedSizeWithTag(1, value.type)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.id)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, MediaKey value) throws IOException {
        MediaType.ADAPTER.encodeWithTag(writer, 1, value.type);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id);
        // Unknown fields captured during decode are written after the known ones, so they survive
        // a decode/encode round trip.
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public MediaKey decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // beginMessage limits reading to this nested message, and nextTag returns -1 at its end.
        // endMessage must get the same token back to restore the outer limit.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              try {
                builder.type(MediaType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                // An enum number with no MediaType constant is not an error. Type stays null and
                // the raw number is kept as an unknown varint under tag 1. For example, wire value
                // 99 gives type null and an unknown field (1, 99), which is re-encoded unchanged.
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 2: {
              builder.id(ProtoAdapter.STRING.decode(reader));
              break;
            }
            default: {
              // Any other tag is read with the raw adapter for its wire type and stored as an
              // unknown field instead of throwing.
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
      public MediaKey redact(MediaKey value) {
        // Redaction only drops unknown fields; type and id are copied unchanged.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    public static final class Builder extends Message.Builder<MediaKey, Builder> {
      public MediaType type;

      public String id;

      public Builder() {
      }

      public Builder type(MediaType type) {
        this.type = type;
        return this;
      }

      public Builder id(String id) {
        this.id = id;
        return this;
      }

      @Override
      public MediaKey build() {
        return new MediaKey(type, id, super.buildUnknownFields());
      }
    }
  }

  private static final class ProtoAdapter_GetMediaStatusRequestBody extends ProtoAdapter<GetMediaStatusRequestBody> {
    public ProtoAdapter_GetMediaStatusRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetMediaStatusRequestBody.class);
    }

    @Override
    public int encodedSize(GetMediaStatusRequestBody value) {
      // The repeated adapter writes one tag-1 entry per element, so an empty list adds zero bytes.
      return MediaKey.ADAPTER.asRepeated().encodedSizeWithTag(1, value.media_list) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMediaStatusRequestBody value) throws IOException {
      MediaKey.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.media_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMediaStatusRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // Each tag-1 occurrence holds one MediaKey, appended in wire order. The list is not
            // reset between occurrences, so entries accumulate.
            builder.media_list.add(MediaKey.ADAPTER.decode(reader));
            break;
          }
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
    public GetMediaStatusRequestBody redact(GetMediaStatusRequestBody value) {
      Builder builder = value.newBuilder();
      // Redacts each element with the MediaKey adapter, which strips their unknown fields too.
      Internal.redactElements(builder.media_list, MediaKey.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetMediaStatusRequestBody, Builder> {
    public List<MediaKey> media_list;

    public Builder() {
      // Starts with an empty mutable list so decode can add to it directly.
      media_list = Internal.newMutableList();
    }

    public Builder media_list(List<MediaKey> media_list) {
      // Rejects a list containing null elements. The list is stored by reference until build()
      // makes the immutable copy.
      Internal.checkElementsNotNull(media_list);
      this.media_list = media_list;
      return this;
    }

    @Override
    public GetMediaStatusRequestBody build() {
      return new GetMediaStatusRequestBody(media_list, super.buildUnknownFields());
    }
  }
}
