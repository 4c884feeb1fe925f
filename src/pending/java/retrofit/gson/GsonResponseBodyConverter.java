/*
 * Parses a response body into a value with the Gson adapter, and closes the body whether parsing
 * succeeds or throws.
 */
package retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonIOException;

import java.io.IOException;

import n42.i_2;

import okhttp3.ResponseBody;

final class GsonResponseBodyConverter<T> implements i_2<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T a(ResponseBody value) throws IOException {
    u01.a_2 jsonReader = gson.newJsonReader(value.c());
    try {
      T result = adapter.read(jsonReader);
      // Unless W yields END_DOCUMENT after the value, the read fails with JsonIOException, so
      // trailing content is not silently ignored.
      if (jsonReader.W() != u01.b_2.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      value.close();
    }
  }
}
