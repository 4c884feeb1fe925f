/*
 * Carries a list of media keys, each a media type paired with a string id, and converts it to and
 * from the protobuf wire format. Every tag-1 record in the input is decoded by the nested MediaKey
 * adapter and appended to the builder's list; encode writes each element back as its own tag-1
 * record. The message keeps an immutable copy of the list, while newBuilder hands out a mutable
 * copy. redact clears unknown fields here and in every MediaKey element.
 */
package app.media2;

import com.google.gson.annotations.SerializedName;
import com.bytedance.im.core.proto.MediaType;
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

public final class GetMediaStatusRequestBody extends Message<GetMediaStatusRequestBody, GetMediaStatusRequestBody.GetMediaStatusRequestBodyBuilder> {
   public static final ProtoAdapter<GetMediaStatusRequestBody> ADAPTER = new GetMediaStatusRequestBodyAdapter();
   private static final long serialVersionUID = 0L;
   /**
    * Repeated field; tag 1 must match the case label in decode and the tag in encode.
    */
   @SerializedName("media_list")
   @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.GetMediaStatusRequestBody$MediaKey#ADAPTER",
      label = WireField.Label.REPEATED
   )
   public final List<GetMediaStatusRequestBody.MediaKey> media_list;

   public GetMediaStatusRequestBody(List<GetMediaStatusRequestBody.MediaKey> media_list, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      // Copying into an immutable list means later changes to the caller's list or a builder's
      // list do not reach this message.
      this.media_list = Internal.immutableCopyOf("media_list", media_list);
   }

   @Override
   public GetMediaStatusRequestBody.GetMediaStatusRequestBodyBuilder newBuilder() {
      GetMediaStatusRequestBody.GetMediaStatusRequestBodyBuilder builder = new GetMediaStatusRequestBody.GetMediaStatusRequestBodyBuilder();
      // A mutable copy, so edits made through the builder leave this message unchanged.
      builder.mediaList = Internal.copyOf("media_list", this.media_list);
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // An empty list is treated like an absent one and not printed.
      if (this.media_list != null && !this.media_list.isEmpty()) {
         builder.append(", media_list=");
         builder.append(this.media_list);
      }

      // Swaps the leading ", " for the prefix; with an empty list the result is
      // "GetMediaStatusRequestBody{}".
      return builder.replace(0, 2, "GetMediaStatusRequestBody{").append('}').toString();
   }

   private static final class GetMediaStatusRequestBodyAdapter extends ProtoAdapter<GetMediaStatusRequestBody> {
      public GetMediaStatusRequestBodyAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, GetMediaStatusRequestBody.class);
      }

      @Override
      public GetMediaStatusRequestBody decode(ProtoReader reader) throws IOException {
         GetMediaStatusRequestBody.GetMediaStatusRequestBodyBuilder builder = new GetMediaStatusRequestBody.GetMediaStatusRequestBodyBuilder();
         long token = reader.beginMessage();
         int tag;
         while((tag = reader.nextTag()) != -1) {
            switch(tag) {
            case 1:
               // Each tag-1 record is a separate nested message appended in input order; two such
               // records give a list of size 2. This works because the builder's list starts out
               // empty instead of null.
               builder.mediaList.add(MediaKey.ADAPTER.decode(reader));
               break;
            default:
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
         }

         reader.endMessage(token);
         return builder.build();
      }

      @Override
      public void encode(ProtoWriter writer, GetMediaStatusRequestBody value) throws IOException {
         // Writes one tag-1 record per element, each with its own length prefix; an empty list
         // writes nothing.
         MediaKey.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.media_list);
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public int encodedSize(GetMediaStatusRequestBody value) {
         // Adds up the tagged size of every element plus the unknown bytes, matching what encode
         // writes.
         return MediaKey.ADAPTER.asRepeated().encodedSizeWithTag(1, value.media_list) + value.unknownFields().size();
      }

      @Override
      public GetMediaStatusRequestBody redact(GetMediaStatusRequestBody value) {
         GetMediaStatusRequestBody.GetMediaStatusRequestBodyBuilder builder = value.newBuilder();
         // Replaces each element with its redacted form, which drops that key's unknown fields.
         Internal.redactElements(builder.mediaList, MediaKey.ADAPTER);
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   /**
    * Nested message with a type and an id; it has its own adapter, so it is read and written as a
    * length-delimited body inside the outer list.
    */
   public static final class MediaKey extends Message<GetMediaStatusRequestBody.MediaKey, GetMediaStatusRequestBody.MediaKey.MediaKeyBuilder> {
      public static final ProtoAdapter<GetMediaStatusRequestBody.MediaKey> ADAPTER = new GetMediaStatusRequestBody.MediaKey.MediaKeyAdapter();
      /**
       * Set to MediaType.IMG in the static block; it is not applied when type is missing, so type
       * stays null.
       */
      public static final MediaType DEFAULT_TYPE;
      public static final String DEFAULT_ID = "";
      private static final long serialVersionUID = 0L;
      @SerializedName("type")
      @WireField(
         tag = 1,
         adapter = "com.bytedance.im.core.proto.MediaType#ADAPTER"
      )
      public final MediaType type;
      @SerializedName("id")
      @WireField(
         tag = 2,
         adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String id;

      /**
       * Stores both values as given, without checks; either may be null.
       */
      public MediaKey(MediaType type, String id, ByteString unknownFields) {
         super(ADAPTER, unknownFields);
         this.type = type;
         this.id = id;
      }

      @Override
      public GetMediaStatusRequestBody.MediaKey.MediaKeyBuilder newBuilder() {
         GetMediaStatusRequestBody.MediaKey.MediaKeyBuilder builder = new GetMediaStatusRequestBody.MediaKey.MediaKeyBuilder();
         builder.type = this.type;
         builder.id = this.id;
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }

      @Override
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

         // Gives "MediaKey{type=IMG, id=x}" for both fields and "MediaKey{}" when neither is set.
         return builder.replace(0, 2, "MediaKey{").append('}').toString();
      }

      static {
         DEFAULT_TYPE = MediaType.IMG;
      }

      private static final class MediaKeyAdapter extends ProtoAdapter<GetMediaStatusRequestBody.MediaKey> {
         public MediaKeyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GetMediaStatusRequestBody.MediaKey.class);
         }

         @Override
         public GetMediaStatusRequestBody.MediaKey decode(ProtoReader reader) throws IOException {
            GetMediaStatusRequestBody.MediaKey.MediaKeyBuilder builder = new GetMediaStatusRequestBody.MediaKey.MediaKeyBuilder();
            long token = reader.beginMessage();
            int tag;
            while((tag = reader.nextTag()) != -1) {
               switch(tag) {
               case 1:
                  try {
                     // An enum number with no known constant is kept as an unknown varint under
                     // tag 1 instead of ending the decode.
                     builder.setType(MediaType.ADAPTER.decode(reader));
                  } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                     builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                  }
                  break;
               case 2:
                  // If tag 2 appears again, the later id replaces the earlier one.
                  builder.setId(ProtoAdapter.STRING.decode(reader));
                  break;
               default:
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
               }
            }

            reader.endMessage(token);
            return builder.build();
         }

         @Override
         public void encode(ProtoWriter writer, GetMediaStatusRequestBody.MediaKey value) throws IOException {
            // A null type or id is skipped, so an empty key encodes to its unknown bytes alone.
            MediaType.ADAPTER.encodeWithTag(writer, 1, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id);
            writer.writeBytes(value.unknownFields());
         }

         @Override
         public int encodedSize(GetMediaStatusRequestBody.MediaKey value) {
            return MediaType.ADAPTER.encodedSizeWithTag(1, value.type) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.id) + value.unknownFields().size();
         }

         @Override
         public GetMediaStatusRequestBody.MediaKey redact(GetMediaStatusRequestBody.MediaKey value) {
            // Keeps type and id and removes only unknown fields.
            GetMediaStatusRequestBody.MediaKey.MediaKeyBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
         }
      }

      public static final class MediaKeyBuilder extends com.squareup.wire.Message.Builder<GetMediaStatusRequestBody.MediaKey, GetMediaStatusRequestBody.MediaKey.MediaKeyBuilder> {
         public MediaType type;
         public String id;

         public GetMediaStatusRequestBody.MediaKey.MediaKeyBuilder setType(MediaType type) {
            this.type = type;
            return this;
         }

         public GetMediaStatusRequestBody.MediaKey.MediaKeyBuilder setId(String id) {
            this.id = id;
            return this;
         }

         @Override
         public GetMediaStatusRequestBody.MediaKey build() {
            return new GetMediaStatusRequestBody.MediaKey(this.type, this.id, super.buildUnknownFields());
         }
      }
   }

   public static final class GetMediaStatusRequestBodyBuilder extends com.squareup.wire.Message.Builder<GetMediaStatusRequestBody, GetMediaStatusRequestBody.GetMediaStatusRequestBodyBuilder> {
      /**
       * Starts as an empty mutable list so decode can append without a null check; a caller that
       * sets it to null makes build() pass null to the constructor's copy.
       */
      public List<GetMediaStatusRequestBody.MediaKey> mediaList = Internal.newMutableList();

      @Override
      public GetMediaStatusRequestBody build() {
         return new GetMediaStatusRequestBody(this.mediaList, super.buildUnknownFields());
      }
   }
}
