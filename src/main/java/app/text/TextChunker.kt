package app.text

/**
 * Splits long text into pieces that fit one log line (logcat cuts a line at about 4 KB).
 */
object TextChunker {
    const val MAX_CHUNK = 4000

    @JvmStatic
    fun chunk(text: String): List<String> = text.chunked(MAX_CHUNK)
}
