/*
 * Wire protobuf message whose only field is a string-to-string map, extensions, under tag 1. On
 * the wire the map is a series of tag-1 records, each holding one key and one value. Decoding
 * merges those records into the builder's map one by one. The message keeps an unmodifiable copy
 * of the map. newBuilder hands out a mutable copy, so edits on the builder never reach an existing
 * message.
 */
package com.bytedance.im.core.proto.status_message;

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

public final class RefreshMessageValue extends Message<RefreshMessageValue, RefreshMessageValue.Builder> {
  public static final ProtoAdapter<RefreshMessageValue> ADAPTER = new ProtoAdapter_RefreshMessageValue();

  private static final long serialVersionUID = 0L;

  @SerializedName("extensions")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> extensions;

  public RefreshMessageValue(Map<String, String> extensions) {
    this(extensions, ByteString.EMPTY);
  }

  public RefreshMessageValue(Map<String, String> extensions, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Wire's immutableCopyOf keeps an unmodifiable copy, so later edits to the caller's map do not
    // change the message.
    this.extensions = Internal.immutableCopyOf("extensions", extensions);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy lets builder callers add or remove entries without touching this message.
    builder.extensions = Internal.copyOf("extensions", extensions);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty map is left out, so the output is RefreshMessageValue{}.
    if (extensions != null && !extensions.isEmpty()) builder.append(", extensions=").append(extensions);
    return builder.replace(0, 2, "RefreshMessageValue{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RefreshMessageValue, Builder> {
    public Map<String, String> extensions;

    public Builder() {
      // Starting from an empty mutable map lets decode call putAll without a null check.
      extensions = Internal.newMutableMap();
    }

    public Builder extensions(Map<String, String> extensions) {
      // Null keys or values are rejected here. The map is then kept by reference until build()
      // copies it.
      Internal.checkElementsNotNull(extensions);
      this.extensions = extensions;
      return this;
    }

    @Override
    public RefreshMessageValue build() {
      return new RefreshMessageValue(extensions, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RefreshMessageValue extends ProtoAdapter<RefreshMessageValue> {
    /**
     * Each entry is encoded as its own nested record, with the key as tag 1 and the value as tag
     * 2.
     */
    private final ProtoAdapter<Map<String, String>> extensions = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    public ProtoAdapter_RefreshMessageValue() {
      super(FieldEncoding.LENGTH_DELIMITED, RefreshMessageValue.class);
    }

    @Override
    public int encodedSize(RefreshMessageValue value) {
      // Example: {"a":"b"} gives an entry body of 6 bytes (key byte, length byte and one
      // character, for each side), plus one outer key byte and one length byte, so 8 in total.
      return extensions.encodedSizeWithTag(1, value.extensions) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RefreshMessageValue value) throws IOException {
      extensions.encodeWithTag(writer, 1, value.extensions);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RefreshMessageValue decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record decodes to a single entry that is merged in; if a key repeats, the
          // later value replaces the earlier one.
          case 1: builder.extensions.putAll(extensions.decode(reader)); break;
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
    public RefreshMessageValue redact(RefreshMessageValue value) {
      Builder builder = value.newBuilder();
      // The extensions map is kept, and only unknown fields are cleared.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
