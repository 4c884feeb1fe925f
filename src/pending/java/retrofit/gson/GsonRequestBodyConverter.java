/*
 * Turns a value into a request body. The adapter writes it as JSON through a UTF-8
 * OutputStreamWriter into an e_2 buffer, and the body is then made from that buffer with the JSON
 * media type.
 */
package retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import app.encoding.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import n42.i_2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class GsonRequestBodyConverter<T> implements i_2<T, RequestBody> {
  private static final MediaType MEDIA_TYPE = MediaType.c("application/json; charset=UTF-8");
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public RequestBody a(T value) throws IOException {
    e_2 buffer = new e_2();
    OutputStreamWriter writer = new OutputStreamWriter(buffer.Q0(), UTF_8);
    u01.c_2 jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing comes before the body is created, so writing is finished when the buffer is read.
    jsonWriter.close();
    return RequestBody.create(MEDIA_TYPE, buffer.G());
  }
}
