/*
 * Builds URI strings by prefixing a path with a fixed scheme.
 */
package scheme

object SchemeUriBuilder {
    fun buildTtsellerUri(path: String): String {
        return "ttseller:$path"
    }

    fun buildSnssdkUri(path: String): String {
        return "snssdk7743:$path"
    }

}
