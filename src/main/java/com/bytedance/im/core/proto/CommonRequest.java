/*
 * Holds one client request as an immutable Wire message and converts it to and from protobuf
 * bytes. Values are gathered in the mutable Builder, and build() hands them to the full
 * constructor, which freezes the header map; newBuilder() goes the other way, so a request is
 * changed by copying it into a builder, editing it and building again. ProtoAdapter_CommonRequest
 * writes the fields in tag order 1 to 18 and reads them back by tag into a fresh Builder. Any tag
 * or enum number it doesn't know is kept as an unknown field that travels with the message.
 * Equality, the cached hash and toString cover all 18 fields plus those unknown bytes.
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

/**
 * Wire request the IM client sends to the server for one command: the command number (IMCMD) and
 * the inbox it is for, the command's body, the client and device it comes from, its token and auth
 * type, and the headers the host bridge adds. The retry queue stores a request by this message's
 * encoding and reads it back the same way. Unset fields stay null.
 */
public final class CommonRequest extends Message<CommonRequest, CommonRequest.Builder> {
  /**
   * The one adapter for this type: the constructors pass it to Message, and encoding and decoding
   * of a whole request go through it.
   */
  public static final ProtoAdapter<CommonRequest> ADAPTER = new ProtoAdapter_CommonRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Each SerializedName repeats the proto field name, so Gson reads and writes JSON under the same
   * keys as the proto schema; tag is the field number on the wire and adapter is the codec used
   * for that field.
   */
  @SerializedName(value = "cmd")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cmd;

  @SerializedName(value = "request_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long request_id;

  @SerializedName(value = "sdk_version")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdk_version;

  @SerializedName(value = "token")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  /**
   * Coded by Refer's adapter; decode treats an unknown number here as an enum miss rather than a
   * failure (see tag 5 in decode).
   */
  @SerializedName(value = "refer")
  @WireField(
      tag = 5,
      adapter = "com.bytedance.im.core.proto.Refer#ADAPTER"
  )
  public final Refer refer;

  @SerializedName(value = "inbox_type")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer inbox_type;

  @SerializedName(value = "build_number")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String build_number;

  /**
   * The command's own payload, a nested message coded by ConversationRequest2's adapter; redact
   * passes it through that adapter's redact.
   */
  @SerializedName(value = "body")
  @WireField(
      tag = 8,
      adapter = "com.bytedance.im.core.proto.ConversationRequest2#ADAPTER"
  )
  public final ConversationRequest2 body;

  @SerializedName(value = "device_id")
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_id;

  @SerializedName(value = "channel")
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String channel;

  @SerializedName(value = "device_platform")
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_platform;

  @SerializedName(value = "device_model")
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_model;

  @SerializedName(value = "os_version")
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String os_version;

  @SerializedName(value = "version_code")
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String version_code;

  /**
   * A proto map field: on the wire each entry is its own tag-15 record holding a string key and a
   * string value.
   */
  @SerializedName(value = "headers")
  @WireField(
      tag = 15,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> headers;

  @SerializedName(value = "auth_type")
  @WireField(
      tag = 16,
      adapter = "com.bytedance.im.core.proto.AuthType#ADAPTER"
  )
  public final AuthType auth_type;

  @SerializedName(value = "cursor")
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cursor;

  @SerializedName(value = "source")
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String source;

  /**
   * Builds a request with no unknown fields; the other constructor takes the unknown bytes kept
   * from decoding or from a builder.
   */
  public CommonRequest(Integer cmd, Long request_id, String sdk_version, String token, Refer refer, Integer inbox_type, String build_number, ConversationRequest2 body, String device_id, String channel, String device_platform, String device_model, String os_version, String version_code, Map<String, String> headers, AuthType auth_type, String cursor, String source) {
    this(cmd, request_id, sdk_version, token, refer, inbox_type, build_number, body, device_id, channel, device_platform, device_model, os_version, version_code, headers, auth_type, cursor, source, ByteString.EMPTY);
  }

  public CommonRequest(Integer cmd, Long request_id, String sdk_version, String token, Refer refer, Integer inbox_type, String build_number, ConversationRequest2 body, String device_id, String channel, String device_platform, String device_model, String os_version, String version_code, Map<String, String> headers, AuthType auth_type, String cursor, String source, ByteString unknownFields) {
    // Message keeps the unknown bytes, and unknownFields() returns them to equals, hashCode,
    // encode and newBuilder.
    super(ADAPTER, unknownFields);
    this.cmd = cmd;
    this.request_id = request_id;
    this.sdk_version = sdk_version;
    this.token = token;
    this.refer = refer;
    this.inbox_type = inbox_type;
    this.build_number = build_number;
    this.body = body;
    this.device_id = device_id;
    this.channel = channel;
    this.device_platform = device_platform;
    this.device_model = device_model;
    this.os_version = os_version;
    this.version_code = version_code;
    // Copies the map into an immutable one, so later changes to the caller's or the builder's map
    // don't reach this request; headers is then never null, which equals, hashCode and toString
    // rely on when they use it without a null check.
    this.headers = Internal.immutableCopyOf("headers", headers);
    this.auth_type = auth_type;
    this.cursor = cursor;
    this.source = source;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd = cmd;
    builder.request_id = request_id;
    builder.sdk_version = sdk_version;
    builder.token = token;
    builder.refer = refer;
    builder.inbox_type = inbox_type;
    builder.build_number = build_number;
    builder.body = body;
    builder.device_id = device_id;
    builder.channel = channel;
    builder.device_platform = device_platform;
    builder.device_model = device_model;
    builder.os_version = os_version;
    builder.version_code = version_code;
    // A mutable copy, so putting headers into the builder leaves this request unchanged.
    builder.headers = Internal.copyOf(headers);
    builder.auth_type = auth_type;
    builder.cursor = cursor;
    builder.source = source;
    // Unknown fields go along too, so a request decoded with tags this code doesn't know keeps
    // them after it is rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CommonRequest)) return false;
    CommonRequest o = (CommonRequest) other;
    // Two requests are equal only when the unknown bytes and every field match; Internal.equals
    // counts two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd, o.cmd)
        && Internal.equals(request_id, o.request_id)
        && Internal.equals(sdk_version, o.sdk_version)
        && Internal.equals(token, o.token)
        && Internal.equals(refer, o.refer)
        && Internal.equals(inbox_type, o.inbox_type)
        && Internal.equals(build_number, o.build_number)
        && Internal.equals(body, o.body)
        && Internal.equals(device_id, o.device_id)
        && Internal.equals(channel, o.channel)
        && Internal.equals(device_platform, o.device_platform)
        && Internal.equals(device_model, o.device_model)
        && Internal.equals(os_version, o.os_version)
        && Internal.equals(version_code, o.version_code)
        && headers.equals(o.headers)
        && Internal.equals(auth_type, o.auth_type)
        && Internal.equals(cursor, o.cursor)
        && Internal.equals(source, o.source)
        ;
  }

  @Override
  public int hashCode() {
    // super.hashCode caches the result, with 0 meaning not yet computed, so a request whose hash
    // really is 0 is recomputed on each call. Each step multiplies by 37 and adds the next field's
    // hash, or 0 for a null field, so the order of the fields changes the result.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd != null ? cmd.hashCode() : 0);
      result = result * 37 + (request_id != null ? request_id.hashCode() : 0);
      result = result * 37 + (sdk_version != null ? sdk_version.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (refer != null ? refer.hashCode() : 0);
      result = result * 37 + (inbox_type != null ? inbox_type.hashCode() : 0);
      result = result * 37 + (build_number != null ? build_number.hashCode() : 0);
      result = result * 37 + (body != null ? body.hashCode() : 0);
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (channel != null ? channel.hashCode() : 0);
      result = result * 37 + (device_platform != null ? device_platform.hashCode() : 0);
      result = result * 37 + (device_model != null ? device_model.hashCode() : 0);
      result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
      result = result * 37 + (version_code != null ? version_code.hashCode() : 0);
      result = result * 37 + headers.hashCode();
      result = result * 37 + (auth_type != null ? auth_type.hashCode() : 0);
      result = result * 37 + (cursor != null ? cursor.hashCode() : 0);
      result = result * 37 + (source != null ? source.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each set field is appended with a leading ", ", and the replace at the end swaps the first
    // two characters for the type name. With only cmd = 5 set, ", cmd=5" becomes
    // "CommonRequest{cmd=5}"; with nothing set, replace clamps its end to the empty text and gives
    // "CommonRequest{}".
    StringBuilder builder = new StringBuilder();
    if (cmd != null) builder.append(", cmd=").append(cmd);
    if (request_id != null) builder.append(", request_id=").append(request_id);
    if (sdk_version != null) builder.append(", sdk_version=").append(sdk_version);
    if (token != null) builder.append(", token=").append(token);
    if (refer != null) builder.append(", refer=").append(refer);
    if (inbox_type != null) builder.append(", inbox_type=").append(inbox_type);
    if (build_number != null) builder.append(", build_number=").append(build_number);
    if (body != null) builder.append(", body=").append(body);
    if (device_id != null) builder.append(", device_id=").append(device_id);
    if (channel != null) builder.append(", channel=").append(channel);
    if (device_platform != null) builder.append(", device_platform=").append(device_platform);
    if (device_model != null) builder.append(", device_model=").append(device_model);
    if (os_version != null) builder.append(", os_version=").append(os_version);
    if (version_code != null) builder.append(", version_code=").append(version_code);
    // Headers are skipped when the map is empty, not when it is null, since the map is never null.
    if (!headers.isEmpty()) builder.append(", headers=").append(headers);
    if (auth_type != null) builder.append(", auth_type=").append(auth_type);
    if (cursor != null) builder.append(", cursor=").append(cursor);
    if (source != null) builder.append(", source=").append(source);
    return builder.replace(0, 2, "CommonRequest{").append('}').toString();
  }

  /**
   * Mutable counterpart of the request; decode and newBuilder fill its public fields, and each
   * setter returns the builder so calls can be chained.
   */
  public static final class Builder extends Message.Builder<CommonRequest, Builder> {
    public Integer cmd;

    public Long request_id;

    public String sdk_version;

    public String token;

    public Refer refer;

    public Integer inbox_type;

    public String build_number;

    public ConversationRequest2 body;

    public String device_id;

    public String channel;

    public String device_platform;

    public String device_model;

    public String os_version;

    public String version_code;

    /**
     * Starts as an empty mutable map so that decode can putAll entries straight into it.
     */
    public Map<String, String> headers = Internal.newMutableMap();

    public AuthType auth_type;

    public String cursor;

    public String source;

    public Builder() {
    }

    public Builder cmd(Integer cmd) {
      this.cmd = cmd;
      return this;
    }

    public Builder request_id(Long request_id) {
      this.request_id = request_id;
      return this;
    }

    public Builder sdk_version(String sdk_version) {
      this.sdk_version = sdk_version;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder refer(Refer refer) {
      this.refer = refer;
      return this;
    }

    public Builder inbox_type(Integer inbox_type) {
      this.inbox_type = inbox_type;
      return this;
    }

    public Builder build_number(String build_number) {
      this.build_number = build_number;
      return this;
    }

    public Builder body(ConversationRequest2 body) {
      this.body = body;
      return this;
    }

    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder channel(String channel) {
      this.channel = channel;
      return this;
    }

    public Builder device_platform(String device_platform) {
      this.device_platform = device_platform;
      return this;
    }

    public Builder device_model(String device_model) {
      this.device_model = device_model;
      return this;
    }

    public Builder os_version(String os_version) {
      this.os_version = os_version;
      return this;
    }

    public Builder version_code(String version_code) {
      this.version_code = version_code;
      return this;
    }

    public Builder headers(Map<String, String> headers) {
      // Rejects a map holding null keys or values; the map is kept as given, not copied, until
      // build() copies it.
      Internal.checkElementsNotNull(headers);
      this.headers = headers;
      return this;
    }

    public Builder auth_type(AuthType auth_type) {
      this.auth_type = auth_type;
      return this;
    }

    public Builder cursor(String cursor) {
      this.cursor = cursor;
      return this;
    }

    public Builder source(String source) {
      this.source = source;
      return this;
    }

    @Override
    public CommonRequest build() {
      // buildUnknownFields gives the bytes collected through addUnknownField or addUnknownFields,
      // or empty bytes when there are none.
      return new CommonRequest(cmd, request_id, sdk_version, token, refer, inbox_type, build_number, body, device_id, channel, device_platform, device_model, os_version, version_code, headers, auth_type, cursor, source, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CommonRequest extends ProtoAdapter<CommonRequest> {
    /**
     * Map codec shared by encodedSize, encode and decode for the tag-15 header entries.
     */
    private final ProtoAdapter<Map<String, String>> headers = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_CommonRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, CommonRequest.class);
    }

    @Override
    public int encodedSize(CommonRequest value) {
      // Must add up to exactly what encode writes, because an enclosing message's length prefix is
      // taken from it; a null field adds 0 bytes, and the unknown bytes are counted at their
      // stored size.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.request_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.sdk_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.token)
          + Refer.ADAPTER.encodedSizeWithTag(5, value.refer)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.inbox_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.build_number)
          + ConversationRequest2.ADAPTER.encodedSizeWithTag(8, value.body)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.device_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.channel)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.device_platform)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.device_model)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.os_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.version_code)
          + headers.encodedSizeWithTag(15, value.headers)
          + AuthType.ADAPTER.encodedSizeWithTag(16, value.auth_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(17, value.cursor)
          + ProtoAdapter.STRING.encodedSizeWithTag(18, value.source)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CommonRequest value) throws IOException {
      // Writes the fields in tag order; a null field writes nothing.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.request_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sdk_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.token);
      Refer.ADAPTER.encodeWithTag(writer, 5, value.refer);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.inbox_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.build_number);
      ConversationRequest2.ADAPTER.encodeWithTag(writer, 8, value.body);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.device_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.channel);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.device_platform);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.device_model);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.os_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.version_code);
      headers.encodeWithTag(writer, 15, value.headers);
      AuthType.ADAPTER.encodeWithTag(writer, 16, value.auth_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 17, value.cursor);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.source);
      // Unknown bytes go last and unchanged, so a request that is decoded and encoded again keeps
      // what this code can't read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CommonRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns the token that endMessage needs; nextTag gives -1 once the message's
      // bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag seen twice keeps its last value, since each case only sets the builder
          // field again.
          case 1: builder.cmd(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.request_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.sdk_version(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          // A Refer number this code doesn't know is kept as an unknown varint field under tag 5,
          // and refer stays null.
          case 5: {
            try {
              builder.refer(Refer.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.inbox_type(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.build_number(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.body(ConversationRequest2.ADAPTER.decode(reader)); break;
          case 9: builder.device_id(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.channel(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.device_platform(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.device_model(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.os_version(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.version_code(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-15 record holds one entry; putAll gathers them, and a key seen again takes
          // the later value.
          case 15: builder.headers.putAll(headers.decode(reader)); break;
          // AuthType knows only 0 (TOKEN). Reading 3 makes fromValue give null, the enum adapter
          // throws, and 3 is kept as unknown field 16 while auth_type stays null; encoding the
          // request again writes 3 back from the unknown bytes.
          case 16: {
            try {
              builder.auth_type(AuthType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 17: builder.cursor(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.source(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag outside 1 to 18 is read raw, with the encoding the reader reports, and kept as
          // an unknown field.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Checks that reading stopped exactly at the message's end before the builder is turned into
      // a request.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public CommonRequest redact(CommonRequest value) {
      // Gives a copy for logging: body goes through its own adapter's redact and the unknown
      // fields are dropped, while the other fields are copied as they are.
      Builder builder = value.newBuilder();
      if (builder.body != null) builder.body = ConversationRequest2.ADAPTER.redact(builder.body);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
