// Stand-in for the IM SDK's protocol: one conversation the server lists in its conversation check
// (GET_CONVERSATIONS_CHECK_INFO_V2): its id, short id, type and the lowest message index it keeps (the fields
// its callers read).
package protocol;

import com.bytedance.im.core.proto.ConversationType;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import okio.ByteString;

public final class ConversationKey extends Message<ConversationKey, ConversationKey.Builder> {
  public static final ProtoAdapter<ConversationKey> ADAPTER = new ProtoAdapter<ConversationKey>(FieldEncoding.LENGTH_DELIMITED, ConversationKey.class) {
    @Override
    public int encodedSize(ConversationKey value) {
      return STRING.encodedSizeWithTag(1, value.conv_id) + INT64.encodedSizeWithTag(2, value.conv_short_id)
          + INT32.encodedSizeWithTag(3, value.conv_type == null ? null : value.conv_type.getValue())
          + INT64.encodedSizeWithTag(4, value.min_index) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationKey value) throws IOException {
      STRING.encodeWithTag(writer, 1, value.conv_id);
      INT64.encodeWithTag(writer, 2, value.conv_short_id);
      INT32.encodeWithTag(writer, 3, value.conv_type == null ? null : value.conv_type.getValue());
      INT64.encodeWithTag(writer, 4, value.min_index);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationKey decode(ProtoReader reader) throws IOException {
      String id = null;
      Long shortId = null;
      ConversationType type = null;
      Long minIndex = null;
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: id = STRING.decode(reader); break;
          case 2: shortId = INT64.decode(reader); break;
          case 3: {
            int number = INT32.decode(reader);
            // A conversation type number with no matching constant becomes null and its number is
            // dropped, whereas Wire-generated decoding leaves the field null but keeps the number
            // as an unknown field.
            type = Arrays.stream(ConversationType.values()).filter(t -> t.getValue() == number).findFirst().orElse(null);
            break;
          }
          case 4: minIndex = INT64.decode(reader); break;
          default: reader.skip();
        }
      }
      // Tags other than 1 to 4 are skipped and the constructor always sets empty unknown fields,
      // so they are lost on a re-encode, whereas Wire-generated decoding keeps them as unknown
      // fields.
      reader.endMessage(token);
      return new ConversationKey(id, shortId, type, minIndex);
    }

    @Override
    public ConversationKey redact(ConversationKey value) {
      return value;
    }
  };

  public final String conv_id;
  public final Long conv_short_id;
  public final ConversationType conv_type;
  public final Long min_index;

  public ConversationKey(String conv_id, Long conv_short_id, ConversationType conv_type, Long min_index) {
    super(ADAPTER, ByteString.EMPTY);
    this.conv_id = conv_id;
    this.conv_short_id = conv_short_id;
    this.conv_type = conv_type;
    this.min_index = min_index;
  }

  @Override
  public Builder newBuilder() {
    // The stub throws here, whereas a Wire-generated Java message returns a Builder filled from
    // its fields.
    throw new UnsupportedOperationException("no builder; use the constructor");
  }

  public static final class Builder extends Message.Builder<ConversationKey, Builder> {
    @Override
    public ConversationKey build() {
      throw new UnsupportedOperationException("no builder; use the constructor");
    }
  }

  @Override
  public boolean equals(Object other) {
    // The unknown fields are left out of equality here, whereas Wire-generated equals compares
    // them too.
    if (!(other instanceof ConversationKey)) return false;
    ConversationKey o = (ConversationKey) other;
    return Objects.equals(conv_id, o.conv_id) && Objects.equals(conv_short_id, o.conv_short_id)
        && conv_type == o.conv_type && Objects.equals(min_index, o.min_index);
  }

  @Override
  public int hashCode() {
    return Objects.hash(conv_id, conv_short_id, conv_type, min_index);
  }
}
