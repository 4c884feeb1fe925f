package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** The one shared Gson the app reads and writes its models with. */
object GsonProvider {
    private val defaultGsonInstance: Gson by lazy { GsonBuilder().create() }

    @JvmStatic fun getDefaultGson(): Gson = defaultGsonInstance
    @JvmStatic fun getDefault(): Gson = defaultGsonInstance
    @JvmStatic fun getGson(): Gson = defaultGsonInstance
    @JvmStatic fun get(): Gson = defaultGsonInstance
    @JvmStatic fun gson(): Gson = defaultGsonInstance
    @JvmStatic fun defaultGson(): Gson = defaultGsonInstance

    val gson: Gson
        @JvmName("gsonValue") get() = defaultGsonInstance
    val defaultGson: Gson
        @JvmName("defaultGsonValue") get() = defaultGsonInstance
}
