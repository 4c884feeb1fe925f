package webruntime

/** The engine that runs a web page, by the code a security event carries under "web_runtime". */
enum class WebRuntimeType(val code: Int) {
    SYSTEM_WEBVIEW(0);

    companion object {
        /** The engine's name for its code; null for an unknown code. */
        @JvmStatic
        fun nameOf(code: Int): String? = values().firstOrNull { it.code == code }?.name?.lowercase()
    }
}
