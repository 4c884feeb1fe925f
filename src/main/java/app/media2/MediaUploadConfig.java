/*
 * Carries one set of media upload settings (a media type, a resource space, a host, two int64
 * times and three credential strings) and converts it to and from the protobuf wire format. The
 * nested adapter decodes fields into a builder and calls build(); encode and encodedSize write and
 * measure the same eight tags in the same order. Unrecognised tags are kept as unknown fields, so
 * a decode followed by an encode keeps them. newBuilder copies a message back into a builder,
 * which redact uses to drop the unknown fields.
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

import java.io.IOException;

import okio.ByteString;

public final class MediaUploadConfig extends Message<MediaUploadConfig, MediaUploadConfig.MediaUploadConfigBuilder> {
   /**
    * Built during class initialisation, before the static block below runs; its constructor only
    * needs the class object, not the defaults.
    */
   public static final ProtoAdapter<MediaUploadConfig> ADAPTER = new MediaUploadConfig.MediaUploadConfigAdapter();
   /**
    * Assigned in the static block to MediaType.IMG; the constructor does not apply it, so a
    * missing type stays null.
    */
   public static final MediaType DEFAULT_TYPE;
   public static final String DEFAULT_RESOURCE_SPACE = "";
   public static final String DEFAULT_HOST = "";
   public static final Long DEFAULT_EXPIRY_TIME = 0L;
   /**
    * Set in the static block to DEFAULT_EXPIRY_TIME, so both time defaults are 0.
    */
   public static final Long DEFAULT_CURRENT_TIME;
   public static final String DEFAULT_ACCESS_KEY = "";
   public static final String DEFAULT_SESSION_TOKEN = "";
   public static final String DEFAULT_SECRET_ACCESS_KEY = "";
   private static final long serialVersionUID = 0L;
   /**
    * Each field has a proto tag for Wire and a snake_case JSON key for Gson; the tag numbers must
    * match the case labels in decode and the tags written by encode.
    */
   @SerializedName("type")
   @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.MediaType#ADAPTER"
   )
   public final MediaType type;
   @SerializedName("resource_space")
   @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String resource_space;
   @SerializedName("host")
   @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String host;
   /**
    * Boxed Long, so null marks an absent field; encodeWithTag writes nothing for null.
    */
   @SerializedName("expiry_time")
   @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
   )
   public final Long expiry_time;
   @SerializedName("current_time")
   @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
   )
   public final Long current_time;
   @SerializedName("access_key")
   @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String access_key;
   @SerializedName("session_token")
   @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String session_token;
   @SerializedName("secret_access_key")
   @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String secret_access_key;

   /**
    * Stores each argument as given, with no defaulting or null checks; unknownFields holds the raw
    * bytes of unrecognised tags, so encode can write them back.
    */
   public MediaUploadConfig(MediaType type, String resource_space, String host, Long expiry_time, Long current_time, String access_key, String session_token, String secret_access_key, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.type = type;
      this.resource_space = resource_space;
      this.host = host;
      this.expiry_time = expiry_time;
      this.current_time = current_time;
      this.access_key = access_key;
      this.session_token = session_token;
      this.secret_access_key = secret_access_key;
   }

   @Override
   public MediaUploadConfigBuilder newBuilder() {
      // The builder uses camelCase names for the same eight values; building it unchanged gives a
      // message with the same fields and unknown bytes.
      MediaUploadConfigBuilder builder = new MediaUploadConfigBuilder();
      builder.type = this.type;
      builder.resourceSpace = this.resource_space;
      builder.host = this.host;
      builder.expiryTime = this.expiry_time;
      builder.currentTime = this.current_time;
      builder.accessKey = this.access_key;
      builder.sessionToken = this.session_token;
      builder.secretAccessKey = this.secret_access_key;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public String toString() {
      // Only non-null fields are appended, each with a leading ", ", so absent fields leave no
      // trace in the text.
      StringBuilder builder = new StringBuilder();
      if (this.type != null) {
         builder.append(", type=");
         builder.append(this.type);
      }

      if (this.resource_space != null) {
         builder.append(", resource_space=");
         builder.append(this.resource_space);
      }

      if (this.host != null) {
         builder.append(", host=");
         builder.append(this.host);
      }

      if (this.expiry_time != null) {
         builder.append(", expiry_time=");
         builder.append(this.expiry_time);
      }

      if (this.current_time != null) {
         builder.append(", current_time=");
         builder.append(this.current_time);
      }

      if (this.access_key != null) {
         builder.append(", access_key=");
         builder.append(this.access_key);
      }

      if (this.session_token != null) {
         builder.append(", session_token=");
         builder.append(this.session_token);
      }

      if (this.secret_access_key != null) {
         builder.append(", secret_access_key=");
         builder.append(this.secret_access_key);
      }

      // Replaces the first ", " with the class prefix: type IMG and host h give ", type=IMG,
      // host=h", which becomes "MediaUploadConfig{type=IMG, host=h}". With every field null the
      // buffer is empty and the end index is clamped, giving "MediaUploadConfig{}".
      return builder.replace(0, 2, "MediaUploadConfig{").append('}').toString();
   }

   static {
      DEFAULT_TYPE = MediaType.IMG;
      DEFAULT_CURRENT_TIME = DEFAULT_EXPIRY_TIME;
   }

   private static final class MediaUploadConfigAdapter extends ProtoAdapter<MediaUploadConfig> {
      public MediaUploadConfigAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, MediaUploadConfig.class);
      }

      @Override
      public MediaUploadConfig decode(ProtoReader reader) throws IOException {
         MediaUploadConfig.MediaUploadConfigBuilder builder = new MediaUploadConfig.MediaUploadConfigBuilder();
         // The token from beginMessage must be passed to endMessage to close this nested message
         // in the reader.
         long token = reader.beginMessage();
         int tag;
         // nextTag returns -1 at the end of this message; a tag seen twice is set twice, so the
         // last value wins.
         while((tag = reader.nextTag()) != -1) {
            switch(tag) {
            case 1:
               try {
                  builder.setType(MediaType.ADAPTER.decode(reader));
               } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                  // An enum number with no MediaType constant is kept as an unknown varint under
                  // tag 1 rather than failing the decode, so it is written back on encode.
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
               }
               break;
            case 2:
               builder.setResourceSpace(ProtoAdapter.STRING.decode(reader));
               break;
            case 3:
               builder.setHost(ProtoAdapter.STRING.decode(reader));
               break;
            case 4:
               builder.setExpiryTime(ProtoAdapter.INT64.decode(reader));
               break;
            case 5:
               builder.setCurrentTime(ProtoAdapter.INT64.decode(reader));
               break;
            case 6:
               builder.setAccessKey(ProtoAdapter.STRING.decode(reader));
               break;
            case 7:
               builder.setSessionToken(ProtoAdapter.STRING.decode(reader));
               break;
            case 8:
               builder.setSecretAccessKey(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               // Any other tag is read with its own wire encoding and kept as raw unknown data.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
         }

         reader.endMessage(token);
         return builder.build();
      }

      @Override
      public void encode(ProtoWriter writer, MediaUploadConfig value) throws IOException {
         // Fields are written in tag order 1 to 8, and null fields are skipped.
         MediaType.ADAPTER.encodeWithTag(writer, 1, value.type);
         ProtoAdapter.STRING.encodeWithTag(writer, 2, value.resource_space);
         ProtoAdapter.STRING.encodeWithTag(writer, 3, value.host);
         ProtoAdapter.INT64.encodeWithTag(writer, 4, value.expiry_time);
         ProtoAdapter.INT64.encodeWithTag(writer, 5, value.current_time);
         ProtoAdapter.STRING.encodeWithTag(writer, 6, value.access_key);
         ProtoAdapter.STRING.encodeWithTag(writer, 7, value.session_token);
         ProtoAdapter.STRING.encodeWithTag(writer, 8, value.secret_access_key);
         // Unknown fields go after all known fields, so their bytes follow tag 8.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public int encodedSize(MediaUploadConfig value) {
         // Must add up to exactly the byte count encode writes, because a length-delimited parent
         // writes this size before the body.
         return MediaType.ADAPTER.encodedSizeWithTag(1, value.type) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.resource_space) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.host) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.expiry_time) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.current_time) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.access_key) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.session_token) + ProtoAdapter.STRING.encodedSizeWithTag(8, value.secret_access_key) + value.unknownFields().size();
      }

      @Override
      public MediaUploadConfig redact(MediaUploadConfig value) {
         // Copies every known field, including the three credential strings, and clears only the
         // unknown fields.
         MediaUploadConfig.MediaUploadConfigBuilder builder = value.newBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class MediaUploadConfigBuilder extends com.squareup.wire.Message.Builder<MediaUploadConfig, MediaUploadConfig.MediaUploadConfigBuilder> {
      /**
       * All builder fields start null, and build() passes them on as they are.
       */
      public MediaType type;
      public String resourceSpace;
      public String host;
      public Long expiryTime;
      public Long currentTime;
      public String accessKey;
      public String sessionToken;
      public String secretAccessKey;

      public MediaUploadConfig.MediaUploadConfigBuilder setType(MediaType type) {
         this.type = type;
         return this;
      }

      public MediaUploadConfig.MediaUploadConfigBuilder setResourceSpace(String resourceSpace) {
         this.resourceSpace = resourceSpace;
         return this;
      }

      public MediaUploadConfig.MediaUploadConfigBuilder setHost(String host) {
         this.host = host;
         return this;
      }

      public MediaUploadConfig.MediaUploadConfigBuilder setExpiryTime(Long expiryTime) {
         this.expiryTime = expiryTime;
         return this;
      }

      public MediaUploadConfig.MediaUploadConfigBuilder setCurrentTime(Long currentTime) {
         this.currentTime = currentTime;
         return this;
      }

      public MediaUploadConfig.MediaUploadConfigBuilder setAccessKey(String accessKey) {
         this.accessKey = accessKey;
         return this;
      }

      public MediaUploadConfig.MediaUploadConfigBuilder setSessionToken(String sessionToken) {
         this.sessionToken = sessionToken;
         return this;
      }

      public MediaUploadConfig.MediaUploadConfigBuilder setSecretAccessKey(String secretAccessKey) {
         this.secretAccessKey = secretAccessKey;
         return this;
      }

      @Override
      public MediaUploadConfig build() {
         // No field is required, so build() succeeds even on an empty builder.
         return new MediaUploadConfig(this.type, this.resourceSpace, this.host, this.expiryTime, this.currentTime, this.accessKey, this.sessionToken, this.secretAccessKey, super.buildUnknownFields());
      }
   }
}
