/*
 * Supplies Gson-based converters. c builds a request-body converter and d a response-body
 * converter, each wrapping the TypeAdapter that the single shared Gson returns for the requested
 * type.
 */
package retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import n42.f0_2;
import n42.i_2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/** 转换器工厂类，负责创建基于 Gson 的 JSON 转换器。 */
public final class GsonConverterFactory extends i_2.a_2 {
  /** Create an instance using a default {@link Gson} instance for conversion. */
  public static GsonConverterFactory create() {
    // Uses a new default-configured Gson; pass a configured one to create(Gson) for custom
    // settings.
    return create(new Gson());
  }

  /** Create an instance using {@code gson} for conversion. */
  public static GsonConverterFactory create(Gson gson) {
    return new GsonConverterFactory(gson);
  }

  private final Gson gson;

  private GsonConverterFactory(Gson gson) {
    // Fails at creation, so no converter is ever built around a null Gson.
    if (gson == null) throw new NullPointerException("gson == null");
    this.gson = gson;
  }

  @Override
  public i_2<?, RequestBody> c(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, f0_2 retrofit) {
    // The adapter is looked up on every call for the full generic Type, so List<A> and List<B> get
    // different adapters.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }

  @Override
  public i_2<ResponseBody, ?> d(Type type, Annotation[] annotations,
      f0_2 retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }
}
