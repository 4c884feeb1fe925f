/*
 * Models a protobuf request describing a media item: its type, an id, a decrypt key and nested
 * metadata, serialized through Wire with Gson JSON names. Every field is optional, so the builder
 * passes nulls through and encoding skips them. The adapter decodes tags into the builder and
 * keeps unrecognised tags and enum values as unknown fields. redact rebuilds a copy with the
 * metadata redacted and the unknown fields removed.
 */
package app.media2;

import com.bytedance.im.core.proto.MediaType;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import okio.ByteString;

public final class SendMediaRequest extends Message<SendMediaRequest, SendMediaRequest.SendMediaRequestBuilder> {
   /**
    * Created in the static block and given to every instance through the constructor's superclass
    * call.
    */
   public static final ProtoAdapter<SendMediaRequest> ADAPTER;
   /**
    * Set to MediaType.IMG in the static block. build() does not substitute it, so an unset type
    * stays null.
    */
   public static final MediaType DEFAULT_TYPE;
   public static final String DEFAULT_ID = "";
   public static final String DEFAULT_DECRYPT_KEY = "";
   private static final long serialVersionUID = 0L;
   @WireField(
      adapter = "com.bytedance.im.core.proto.MediaType#ADAPTER",
      tag = 1
   )
   @SerializedName("type")
   public final MediaType type;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   @SerializedName("id")
   public final String id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
   )
   @SerializedName("decrypt_key")
   public final String decrypt_key;
   /**
    * Tag numbering jumps from 3 to 10 here, and decode, encode and encodedSize must all use 10 for
    * metadata.
    */
   @WireField(
      adapter = "com.bytedance.im.core.proto.MediaMeta#ADAPTER",
      tag = 10
   )
   @SerializedName("metadata")
   public final MediaMeta metadata;

   static {
      ADAPTER = new SendMediaRequest.SendMediaRequestAdapter();
      DEFAULT_TYPE = MediaType.IMG;
   }

   public SendMediaRequest(MediaType type, String id, String decryptKey, MediaMeta metadata, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.type = type;
      this.id = id;
      this.decrypt_key = decryptKey;
      this.metadata = metadata;
   }

   public SendMediaRequest.SendMediaRequestBuilder newBuilder() {
      SendMediaRequest.SendMediaRequestBuilder builder = new SendMediaRequest.SendMediaRequestBuilder();
      builder.type = this.type;
      builder.id = this.id;
      builder.decryptKey = this.decrypt_key;
      builder.metadata = this.metadata;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   /**
    * Only non-null fields are printed, and the first leading ", " becomes the prefix. With only id
    * "a" set the result is "SendMediaRequest{id=a}". With nothing set, replace clamps to the empty
    * buffer and gives "SendMediaRequest{}".
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.type != null) {
         builder.append(", type=");
         builder.append(this.type);
      }

      if (this.id != null) {
         builder.append(", id=");
         builder.append(this.id);
      }

      if (this.decrypt_key != null) {
         builder.append(", decrypt_key=");
         builder.append(this.decrypt_key);
      }

      if (this.metadata != null) {
         builder.append(", metadata=");
         builder.append(this.metadata);
      }

      builder.replace(0, 2, "SendMediaRequest{");
      builder.append('}');
      return builder.toString();
   }

   private static final class SendMediaRequestAdapter extends ProtoAdapter<SendMediaRequest> {
      public SendMediaRequestAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, SendMediaRequest.class);
      }

      /**
       * Reads tags until nextTag returns -1. Missing fields never cause a failure, because build()
       * has no required checks, and a repeated tag keeps its last value.
       */
      public SendMediaRequest decode(ProtoReader reader) throws IOException {
         SendMediaRequest.SendMediaRequestBuilder builder = new SendMediaRequest.SendMediaRequestBuilder();
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if (tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            if (tag != 1) {
               if (tag != 2) {
                  if (tag != 3) {
                     if (tag != 10) {
                        // Unhandled tags are kept raw under their own encoding, so a later encode
                        // reproduces them.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                     } else {
                        builder.setMetadata(MediaMeta.ADAPTER.decode(reader));
                     }
                  } else {
                     builder.setDecryptKey(ProtoAdapter.STRING.decode(reader));
                  }
               } else {
                  builder.setId(ProtoAdapter.STRING.decode(reader));
               }
            } else {
               // A type number that MediaType does not define leaves type null rather than failing
               // the whole decode.
               try {
                  builder.setType(MediaType.ADAPTER.decode(reader));
               } catch (EnumConstantNotFoundException e) {
                  // Unknown enum values are kept as unknown fields.
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
               }
            }
         }
      }

      /**
       * Fields are written in tag order 1, 2, 3, 10, followed by the preserved unknown bytes. Null
       * fields produce no bytes.
       */
      public void encode(ProtoWriter writer, SendMediaRequest value) throws IOException {
         MediaType.ADAPTER.encodeWithTag(writer, 1, value.type);
         ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
         stringAdapter.encodeWithTag(writer, 2, value.id);
         stringAdapter.encodeWithTag(writer, 3, value.decrypt_key);
         MediaMeta.ADAPTER.encodeWithTag(writer, 10, value.metadata);
         writer.writeBytes(value.unknownFields());
      }

      /**
       * Sums per-field sizes in step with encode. An all-null request with no unknown fields
       * measures 0.
       */
      public int encodedSize(SendMediaRequest value) {
         int typeSize = MediaType.ADAPTER.encodedSizeWithTag(1, value.type);
         ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
         return typeSize + stringAdapter.encodedSizeWithTag(2, value.id) + stringAdapter.encodedSizeWithTag(3, value.decrypt_key) + MediaMeta.ADAPTER.encodedSizeWithTag(10, value.metadata) + value.unknownFields().size();
      }

      /**
       * Only metadata is redacted, guarded by a null check because the field is optional. type, id
       * and decrypt_key are copied unchanged.
       */
      public SendMediaRequest redact(SendMediaRequest value) {
         SendMediaRequest.SendMediaRequestBuilder builder = value.newBuilder();
         MediaMeta metadata = builder.metadata;
         if (metadata != null) {
            builder.metadata = MediaMeta.ADAPTER.redact(metadata);
         }

         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class SendMediaRequestBuilder extends Builder<SendMediaRequest, SendMediaRequest.SendMediaRequestBuilder> {
      public MediaType type;
      public String id;
      public String decryptKey;
      public MediaMeta metadata;

      /**
       * Applies no defaults and no checks, so any field left unset is null in the built message.
       */
      public SendMediaRequest build() {
         return new SendMediaRequest(this.type, this.id, this.decryptKey, this.metadata, super.buildUnknownFields());
      }

      public SendMediaRequest.SendMediaRequestBuilder setDecryptKey(String decryptKey) {
         this.decryptKey = decryptKey;
         return this;
      }

      public SendMediaRequest.SendMediaRequestBuilder setId(String id) {
         this.id = id;
         return this;
      }

      public SendMediaRequest.SendMediaRequestBuilder setMetadata(MediaMeta metadata) {
         this.metadata = metadata;
         return this;
      }

      public SendMediaRequest.SendMediaRequestBuilder setType(MediaType type) {
         this.type = type;
         return this;
      }
   }
}
