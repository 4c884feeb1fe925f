package dalnelio

/** Reads of a call's parameters with a default for a missing or mistyped value. */
object ParamUtils {
    @JvmStatic
    @JvmOverloads
    fun optString(params: IxdeNex, key: String, default: String = ""): String = params.optString(key, default)

    @JvmStatic
    @JvmOverloads
    fun optBoolean(params: IxdeNex, key: String, default: Boolean = false): Boolean =
        params.optBoolean(key, default)

    @JvmStatic
    @JvmOverloads
    fun optInt(params: IxdeNex, key: String, default: Int = 0): Int = params.optInt(key, default)
}
