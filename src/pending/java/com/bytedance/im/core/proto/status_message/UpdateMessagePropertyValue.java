/*
 * Groups two maps into one immutable protobuf message on the Wire runtime. extensions maps strings
 * to strings, and property_list maps a string key to a nested PropertyItemList message. The
 * adapter handles both maps with map adapters built once per adapter instance, and hands each
 * property_list value to PropertyItemList.ADAPTER. Decoding merges entries into a fresh Builder.
 * build makes immutable copies of both maps, and newBuilder returns mutable copies for editing.
 * Unknown tags are kept and written back after the known fields.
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

public final class UpdateMessagePropertyValue extends Message<UpdateMessagePropertyValue, UpdateMessagePropertyValue.Builder> {
  public static final ProtoAdapter<UpdateMessagePropertyValue> ADAPTER = new ProtoAdapter_UpdateMessagePropertyValue();

  private static final long serialVersionUID = 0L;

  /**
   * 扩展字段
   */
  @SerializedName(value = "extensions")
  @WireField(
      tag = 1,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> extensions;

  /**
   * 消息属性
   */
  @SerializedName(value = "property_list")
  @WireField(
      tag = 2,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.bytedance.im.core.proto.status_message.PropertyItemList#ADAPTER"
  )
  public final Map<String, PropertyItemList> property_list;

  public UpdateMessagePropertyValue(Map<String, String> extensions,
      Map<String, PropertyItemList> property_list) {
    this(extensions, property_list, ByteString.EMPTY);
  }

  public UpdateMessagePropertyValue(Map<String, String> extensions,
      Map<String, PropertyItemList> property_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.extensions = Internal.immutableCopyOf("extensions", extensions);
    // Both maps are frozen here, so the message cannot be changed through the maps handed to the
    // constructor or the Builder.
    this.property_list = Internal.immutableCopyOf("property_list", property_list);
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.extensions = Internal.copyOf("extensions", extensions);
    // Mutable copies let the Builder be edited, and let redact change property values without
    // touching this instance.
    builder.property_list = Internal.copyOf("property_list", property_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (extensions != null && !extensions.isEmpty()) builder.append(", extensions=").append(extensions);
    // Empty maps are skipped. With one extension a=b and no properties the text is
    // UpdateMessagePropertyValue{extensions={a=b}}, and with both maps empty it is
    // UpdateMessagePropertyValue{}.
    if (property_list != null && !property_list.isEmpty()) builder.append(", property_list=").append(property_list);
    return builder.replace(0, 2, "UpdateMessagePropertyValue{").append('}').toString();
  }

  private static final class ProtoAdapter_UpdateMessagePropertyValue extends ProtoAdapter<UpdateMessagePropertyValue> {
    private final ProtoAdapter<Map<String, String>> extensions = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    /**
     * The values are nested messages, so each entry record carries its PropertyItemList as a
     * length-delimited submessage written by that message's own adapter.
     */
    private final ProtoAdapter<Map<String, PropertyItemList>> property_list = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, PropertyItemList.ADAPTER);

    public ProtoAdapter_UpdateMessagePropertyValue() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateMessagePropertyValue.class);
    }

    @Override
    public int encodedSize(UpdateMessagePropertyValue value) {
      // The size is the sum of both maps' entry records plus the kept unknown bytes. An instance
      // with two empty maps and no unknown fields encodes to 0 bytes.
      return extensions.encodedSizeWithTag(1, value.extensions)
          + property_list.encodedSizeWithTag(2, value.property_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateMessagePropertyValue value) throws IOException {
      extensions.encodeWithTag(writer, 1, value.extensions);
      property_list.encodeWithTag(writer, 2, value.property_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateMessagePropertyValue decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record is one entry. putAll adds it, and a repeated key keeps the last
          // value.
          case 1: builder.extensions.putAll(extensions.decode(reader)); break;
          // Each tag-2 record decodes to a one-entry map whose value is a whole PropertyItemList.
          // When a key repeats, the later list replaces the earlier one; the two lists are not
          // merged.
          case 2: builder.property_list.putAll(property_list.decode(reader)); break;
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
    public UpdateMessagePropertyValue redact(UpdateMessagePropertyValue value) {
      Builder builder = value.newBuilder();
      // The nested values may hold redacted fields of their own, so each PropertyItemList is
      // passed through its adapter's redaction. The plain strings in extensions are kept as they
      // are.
      Internal.redactElements(builder.property_list, PropertyItemList.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UpdateMessagePropertyValue, Builder> {
    public Map<String, String> extensions;

    public Map<String, PropertyItemList> property_list;

    public Builder() {
      extensions = Internal.newMutableMap();
      // Both maps start empty and mutable because decode merges entries into them with putAll.
      property_list = Internal.newMutableMap();
    }

    /**
     * 扩展字段
     */
    public Builder extensions(Map<String, String> extensions) {
      Internal.checkElementsNotNull(extensions);
      this.extensions = extensions;
      return this;
    }

    /**
     * 消息属性
     */
    public Builder property_list(Map<String, PropertyItemList> property_list) {
      // Null keys or values are rejected here. The map is kept by reference until build copies it.
      Internal.checkElementsNotNull(property_list);
      this.property_list = property_list;
      return this;
    }

    @Override
    public UpdateMessagePropertyValue build() {
      return new UpdateMessagePropertyValue(extensions, property_list, super.buildUnknownFields());
    }
  }
}
