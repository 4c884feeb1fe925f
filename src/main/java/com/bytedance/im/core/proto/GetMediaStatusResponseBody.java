/*
 * Defines a protobuf response message mapping string keys to media status entries, together with
 * its Wire adapters and builders. Each entry holds a MediaType and a string id. The map is field
 * 1, encoded as one tag-1 entry per key, each entry a nested key/value message. Decoding reads
 * tags until the message ends, merges each decoded entry into the builder's map, and keeps
 * unrecognised tags as unknown fields that encode writes back. Instances are immutable;
 * newBuilder() copies them into a mutable Builder, and build() makes a new message with its own
 * immutable map copy.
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
import java.util.Map;

import okio.ByteString;

public final class GetMediaStatusResponseBody extends Message<GetMediaStatusResponseBody, GetMediaStatusResponseBody.Builder> {
  public static final ProtoAdapter<GetMediaStatusResponseBody> ADAPTER = new ProtoAdapter_GetMediaStatusResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Map field 1 keyed by string: Wire uses keyAdapter for the keys and adapter for the values.
   */
  @SerializedName(value = "results")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.GetMediaStatusResponseBody$MediaStatusInfo#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, MediaStatusInfo> results;

  public GetMediaStatusResponseBody(Map<String, MediaStatusInfo> results) {
    this(results, ByteString.EMPTY);
  }

  public GetMediaStatusResponseBody(Map<String, MediaStatusInfo> results, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Keeps an immutable copy, so a Builder can go on editing its own map without affecting this
    // message.
    this.results = Internal.immutableCopyOf("results", results);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.results = Internal.copyOf("results", results);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The leading ", " is swapped for the type prefix below. With an empty map the output is
    // "GetMediaStatusResponseBody{}".
    if (results != null && !results.isEmpty()) builder.append(", results=").append(results);
    return builder.replace(0, 2, "GetMediaStatusResponseBody{").append('}').toString();
  }

  /**
   * Status entry for one media item, with the same tag layout as MediaKey in the request: type
   * under tag 1, id under tag 2.
   */
  public static final class MediaStatusInfo extends Message<MediaStatusInfo, MediaStatusInfo.Builder> {
    public static final ProtoAdapter<MediaStatusInfo> ADAPTER = new ProtoAdapter_MediaStatusInfo();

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

    public MediaStatusInfo(MediaType type, String id) {
      this(type, id, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given. A null field is simply absent on the wire.
     */
    public MediaStatusInfo(MediaType type, String id, ByteString unknownFields) {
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
      return builder.replace(0, 2, "MediaStatusInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<MediaStatusInfo, Builder> {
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
      public MediaStatusInfo build() {
        return new MediaStatusInfo(type, id, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_MediaStatusInfo extends ProtoAdapter<MediaStatusInfo> {
      public ProtoAdapter_MediaStatusInfo() {
        super(FieldEncoding.LENGTH_DELIMITED, MediaStatusInfo.class);
      }

      @Override
      public int encodedSize(MediaStatusInfo value) {
        // Stays in step with encode: null fields add zero bytes, and unknown bytes are added
        // unchanged.
        return MediaType.ADAPTER.encodedSizeWithTag(1, value.type)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.id)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, MediaStatusInfo value) throws IOException {
        MediaType.ADAPTER.encodeWithTag(writer, 1, value.type);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public MediaStatusInfo decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // The token bounds reading to this nested entry; endMessage must receive the same token
        // once nextTag returns -1.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              try {
                builder.type(MediaType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                // An unrecognised enum number leaves type null and is kept as an unknown varint
                // under tag 1, so re-encoding reproduces the original value.
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 2: {
              builder.id(ProtoAdapter.STRING.decode(reader));
              break;
            }
            default: {
              // Tags this class does not declare are read with the raw adapter for their wire type
              // and kept, so decoding does not fail on them.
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
      public MediaStatusInfo redact(MediaStatusInfo value) {
        // Only unknown fields are removed; type and id stay.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  private static final class ProtoAdapter_GetMediaStatusResponseBody extends ProtoAdapter<GetMediaStatusResponseBody> {
    /**
     * Built once per adapter and reused. It encodes each map entry as a nested message with the
     * key under tag 1 and the value under tag 2, and decodes one such entry into a one-element
     * map.
     */
    private final ProtoAdapter<Map<String, MediaStatusInfo>> results = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, MediaStatusInfo.ADAPTER);

    public ProtoAdapter_GetMediaStatusResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetMediaStatusResponseBody.class);
    }

    @Override
    public int encodedSize(GetMediaStatusResponseBody value) {
      // Sizes every entry with its tag; an empty map adds zero bytes.
      return results.encodedSizeWithTag(1, value.results) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMediaStatusResponseBody value) throws IOException {
      results.encodeWithTag(writer, 1, value.results);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMediaStatusResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // Each tag-1 occurrence carries one entry, and putAll merges it, so a key seen twice
            // keeps the later value. For example, entries ("a", x) then ("a", y) leave results as
            // {a=y}.
            builder.results.putAll(results.decode(reader));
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
    public GetMediaStatusResponseBody redact(GetMediaStatusResponseBody value) {
      Builder builder = value.newBuilder();
      // Redacts each map value with the MediaStatusInfo adapter, removing their unknown fields;
      // keys are kept.
      Internal.redactElements(builder.results, MediaStatusInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetMediaStatusResponseBody, Builder> {
    public Map<String, MediaStatusInfo> results;

    public Builder() {
      // Empty mutable map so decode can merge entries straight in.
      results = Internal.newMutableMap();
    }

    public Builder results(Map<String, MediaStatusInfo> results) {
      // Rejects null keys or values. The map is kept by reference until build() copies it.
      Internal.checkElementsNotNull(results);
      this.results = results;
      return this;
    }

    @Override
    public GetMediaStatusResponseBody build() {
      // The constructor copies the map, so later edits to this builder do not reach the built
      // message.
      return new GetMediaStatusResponseBody(results, super.buildUnknownFields());
    }
  }
}
