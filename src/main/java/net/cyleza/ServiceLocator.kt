package net.cyleza

import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.retrofit2.SsCallAdapterFactory
import com.bytedance.retrofit2.Retrofit
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.retrofit2.mime.TypedConverterFactory
import com.bytedance.ttnet.TTNetInit
import json.GsonProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.coroutines.Continuation
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the app's HTTP clients: one Retrofit per base URL over a shared OkHttp client, reading and
 * writing bodies with the app's Gson. The system property [BASE_URL_SETTING], when set, names the
 * server every request goes to, whatever host the endpoint names (a server on this machine, for runs
 * and tests). Raw bodies (TypedInput, TypedByteArray) and text answers pass unconverted. Every request first passes the network monitor (its OkHttp adapter's interceptor, put on by the build hook), then the interceptors added with [addInterceptor], in the order added; they read
 * an answer's body as the endpoint's Retrofit converts it.
 */
object ServiceLocator {
    const val BASE_URL_SETTING = "app.api.base_url"

    private val retrofits = ConcurrentHashMap<String, Retrofit>()
    private val interceptors = CopyOnWriteArrayList<Interceptor>()

    private val okHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor { chain -> Interceptor.proceedThrough(interceptors.toList(), chain.request(), ::bodyOf) { chain.proceed(it) } }
            .addInterceptor { chain ->
                // An endpoint's header-list parameter (@Tag List<Header>) adds its headers.
                val request = chain.request()
                val headers = request.tag(List::class.java).orEmpty().filterIsInstance<Header>()
                val builder = request.newBuilder()
                headers.forEach { h -> h.value?.let { builder.header(h.name, it) } }
                chain.proceed(if (headers.isEmpty()) request else builder.build())
            }
            .addInterceptor { chain ->
                // The api hook that the app hands the stack at start (TTNetInit) adds its common params to the URL,
                // unless the endpoint's addCommonParams tag (@Tag Boolean) says false.
                val request = chain.request()
                val url = TTNetInit.apiHook?.takeIf { request.tag(Boolean::class.javaObjectType) != false }
                    ?.addCommonParams(request.url.toString(), true)?.toHttpUrlOrNull()
                chain.proceed(if (url == null) request else request.newBuilder().url(url).build())
            }
            .addInterceptor { chain ->
                val request = chain.request()
                val target = System.getProperty(BASE_URL_SETTING)?.toHttpUrlOrNull()
                if (target == null) {
                    chain.proceed(request)
                } else {
                    val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
                    chain.proceed(request.newBuilder().url(url).build())
                }
            }
        // Built through the static hook of OkHttpClient.Builder.build (400100): the network monitor's OkHttp adapter
        // puts its interceptor first on the builder.
        val hook = HeliosApiHook().preInvoke(
            400100, "okhttp3/OkHttpClient\$Builder", "build", builder, arrayOf(), "okhttp3.OkHttpClient",
            ExtraInfo(false, "()Lokhttp3/OkHttpClient;", "net.cyleza.ServiceLocator")
        )
        if (hook.isIntercept) hook.returnValue as OkHttpClient else builder.build()
    }

    /** The shared client (with the interceptors and the [BASE_URL_SETTING] redirect), for raw requests. */
    @JvmStatic
    fun httpClient(): OkHttpClient = okHttpClient

    @JvmStatic
    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    fun createRetrofit(baseUrl: String): Retrofit {
        val url = normalize(baseUrl)
        return retrofits.getOrPut(url) {
            retrofit2.Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addCallAdapterFactory(SsCallAdapterFactory())
                .addConverterFactory(TypedConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getDefaultGson()))
                .build()
        }
    }

    /**
     * The body an endpoint's answer converts to, as its Retrofit converts it (the raw body left
     * unread), for the interceptors; null for a request no endpoint sent, or a body that doesn't convert.
     */
    private fun bodyOf(raw: okhttp3.Response): Any? {
        val method = raw.request.tag(retrofit2.Invocation::class.java)?.method() ?: return null
        val retrofit = createRetrofit(raw.request.url.resolve("/").toString())
        return runCatching {
            retrofit.responseBodyConverter<Any?>(bodyType(retrofit, method), method.annotations).convert(raw.peekBody(Long.MAX_VALUE))
        }.getOrNull()
    }

    /** An endpoint's body type: a suspend function's result (inside Response), else its call adapter's. */
    private fun bodyType(retrofit: Retrofit, method: Method): Type {
        val last = method.genericParameterTypes.lastOrNull()
        if (last is ParameterizedType && last.rawType == Continuation::class.java) {
            val result = last.actualTypeArguments[0].let { (it as? WildcardType)?.lowerBounds?.firstOrNull() ?: it }
            return if (result is ParameterizedType && result.rawType == retrofit2.Response::class.java) result.actualTypeArguments[0] else result
        }
        return retrofit.callAdapter(method.genericReturnType, method.annotations).responseType()
    }

    fun <T> createService(retrofit: Retrofit, serviceClass: Class<T>): T = retrofit.create(serviceClass)

    fun <T> createService(baseUrl: String, serviceClass: Class<T>): T = createService(createRetrofit(baseUrl), serviceClass)

    private fun normalize(url: String): String {
        val withScheme = if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"
        return if (withScheme.endsWith("/")) withScheme else "$withScheme/"
    }
}
