package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

/** The one shared Gson the app reads and writes its models with. */
object GsonProvider {
    private val defaultGsonInstance: Gson by lazy { GsonBuilder().create() }

    @JvmStatic fun getDefaultGson(): Gson = defaultGsonInstance
    @JvmStatic fun getDefault(): Gson = defaultGsonInstance
    @JvmStatic fun getGson(): Gson = defaultGsonInstance
    @JvmStatic fun get(): Gson = defaultGsonInstance
    @JvmStatic fun gson(): Gson = defaultGsonInstance
    @JvmStatic fun defaultGson(): Gson = defaultGsonInstance
    @JvmStatic fun instance(): Gson = defaultGsonInstance

    /** A parser for JSON trees, for callers that read a body as a JsonObject. */
    @JvmStatic fun jsonParser(): JsonParser = JsonParser()

    val gson: Gson
        @JvmName("gsonValue") get() = defaultGsonInstance
    val defaultGson: Gson
        @JvmName("defaultGsonValue") get() = defaultGsonInstance
}
