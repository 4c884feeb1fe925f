/*
 * Defines a protobuf message with no declared fields, plus its Wire adapter and builder. Every tag
 * it decodes is kept as an unknown field, and encode writes exactly those bytes back. So
 * encodedSize is just their length, and an instance from the no-argument constructor encodes to
 * zero bytes.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class GetMediaUploadConfigRequestBody extends Message<GetMediaUploadConfigRequestBody, GetMediaUploadConfigRequestBody.Builder> {
  public static final ProtoAdapter<GetMediaUploadConfigRequestBody> ADAPTER = new ProtoAdapter_GetMediaUploadConfigRequestBody();

  private static final long serialVersionUID = 0L;

  public GetMediaUploadConfigRequestBody() {
    this(ByteString.EMPTY);
  }

  public GetMediaUploadConfigRequestBody(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nothing is appended, so replace on the empty buffer only inserts the prefix, giving
    // "GetMediaUploadConfigRequestBody{}".
    return builder.replace(0, 2, "GetMediaUploadConfigRequestBody{").append('}').toString();
  }

  private static final class ProtoAdapter_GetMediaUploadConfigRequestBody extends ProtoAdapter<GetMediaUploadConfigRequestBody> {
    public ProtoAdapter_GetMediaUploadConfigRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetMediaUploadConfigRequestBody.class);
    }

    @Override
    public int encodedSize(GetMediaUploadConfigRequestBody value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMediaUploadConfigRequestBody value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMediaUploadConfigRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag falls through to the default case, since the message declares no fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Reading the value with the raw adapter for its wire type moves the reader past it;
            // the value is then kept for re-encoding.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GetMediaUploadConfigRequestBody redact(GetMediaUploadConfigRequestBody value) {
      Builder builder = value.newBuilder();
      // Redaction removes everything this message holds, so the result encodes to zero bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetMediaUploadConfigRequestBody, Builder> {
    public Builder() {
    }

    @Override
    public GetMediaUploadConfigRequestBody build() {
      // The only state a builder carries is its unknown fields.
      return new GetMediaUploadConfigRequestBody(super.buildUnknownFields());
    }
  }
}
