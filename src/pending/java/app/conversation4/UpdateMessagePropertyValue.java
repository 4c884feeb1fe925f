/*
 * Immutable protobuf message with two map fields: string extensions at tag 1 and, at tag 2, string
 * keys mapped to PropertyItemList messages. The adapter decodes one entry at a time into the
 * builder's mutable maps and builds when input ends, while encode writes both maps and then any
 * unknown fields it kept. The constructor and newBuilder copy the maps in opposite directions, so
 * the message stays unmodifiable and the builder stays editable.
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
import java.util.Map;

import okio.ByteString;

public final class UpdateMessagePropertyValue extends Message<UpdateMessagePropertyValue, UpdateMessagePropertyValue.PropertyValueBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<UpdateMessagePropertyValue> ADAPTER = new UpdateMessagePropertyValue.PropertyValueAdapter();
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    @SerializedName("extensions")
    public final Map<String, String> extensions;
    /**
     * Values are nested messages read and written with PropertyItemList.ADAPTER; keys are strings.
     */
    @WireField(adapter = "com.bytedance.im.core.proto.status_message.PropertyItemList#ADAPTER", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    @SerializedName("property_list")
    public final Map<String, PropertyItemList> property_list;

    public UpdateMessagePropertyValue(Map<String, String> extensions, Map<String, PropertyItemList> property_list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.extensions = Internal.immutableCopyOf("extensions", extensions);
        // Each map gets its own unmodifiable copy; a null for either map is rejected by Wire's
        // helper.
        this.property_list = Internal.immutableCopyOf("property_list", property_list);
    }

    public UpdateMessagePropertyValue.PropertyValueBuilder newBuilder() {
        UpdateMessagePropertyValue.PropertyValueBuilder builder = new UpdateMessagePropertyValue.PropertyValueBuilder();
        builder.extensions = Internal.copyOf("extensions", this.extensions);
        // The builder field is propertyList and the message field is property_list; the copy lets
        // builder edits leave this message untouched.
        builder.propertyList = Internal.copyOf("property_list", this.property_list);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.extensions != null && !this.extensions.isEmpty()) {
            builder.append(", extensions=");
            builder.append(this.extensions);
        }

        if (this.property_list != null && !this.property_list.isEmpty()) {
            builder.append(", property_list=");
            builder.append(this.property_list);
        }

        // Empty maps are skipped, so a message with only property_list set prints as
        // UpdateMessagePropertyValue{property_list=...}, and one with nothing set prints as
        // UpdateMessagePropertyValue{}.
        return builder.replace(0, 2, "UpdateMessagePropertyValue{").append('}').toString();
    }

    private static final class PropertyValueAdapter extends ProtoAdapter<UpdateMessagePropertyValue> {
        private final ProtoAdapter<Map<String, String>> extensionsAdapter;
        private final ProtoAdapter<Map<String, PropertyItemList>> propertyListAdapter;

        public PropertyValueAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateMessagePropertyValue.class);
            this.extensionsAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
            // Uses the same one-record-per-entry map codec as extensions, but each value is a
            // nested, length-delimited PropertyItemList.
            this.propertyListAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, PropertyItemList.ADAPTER);
        }

        public UpdateMessagePropertyValue decode(ProtoReader reader) throws IOException {
            UpdateMessagePropertyValue.PropertyValueBuilder builder = new UpdateMessagePropertyValue.PropertyValueBuilder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // Tag-1 records each add one string entry; a repeated key keeps the last
                        // value.
                        builder.extensions.putAll(this.extensionsAdapter.decode(reader));
                        break;
                    case 2:
                        // Each record yields one key with its decoded PropertyItemList; a key seen
                        // again is replaced whole, not merged with the earlier list.
                        builder.propertyList.putAll(this.propertyListAdapter.decode(reader));
                        break;
                    default:
                        // An unknown tag is kept raw with its wire type so that encode can write
                        // it back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public void encode(ProtoWriter writer, UpdateMessagePropertyValue value) throws IOException {
            this.extensionsAdapter.encodeWithTag(writer, 1, value.extensions);
            // Each map entry is written under its own tag, and an empty map writes nothing.
            this.propertyListAdapter.encodeWithTag(writer, 2, value.property_list);
            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(UpdateMessagePropertyValue value) {
            // Must add up exactly what encode writes, since this size becomes the length prefix
            // when the message is nested.
            return this.extensionsAdapter.encodedSizeWithTag(1, value.extensions) + this.propertyListAdapter.encodedSizeWithTag(2, value.property_list) + value.unknownFields().size();
        }

        public UpdateMessagePropertyValue redact(UpdateMessagePropertyValue value) {
            UpdateMessagePropertyValue.PropertyValueBuilder builder = value.newBuilder();
            // Runs PropertyItemList's redaction on each value in the builder's copy, so the
            // original message keeps its values; extensions is left as it is.
            Internal.redactElements(builder.propertyList, PropertyItemList.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class PropertyValueBuilder extends Message.Builder<UpdateMessagePropertyValue, UpdateMessagePropertyValue.PropertyValueBuilder> {
        /**
         * Both maps start empty and mutable, so decode can putAll into them without a null check.
         */
        public Map<String, String> extensions = Internal.newMutableMap();
        public Map<String, PropertyItemList> propertyList = Internal.newMutableMap();

        public PropertyValueBuilder() {}

        public UpdateMessagePropertyValue build() {
            return new UpdateMessagePropertyValue(this.extensions, this.propertyList, super.buildUnknownFields());
        }
    }
}
