/*
 * Connection settings for IM; every field defaults to empty.
 */
package app.token

data class IMToken(
    val token: String = "",
    val userId: String = "",
    val apiUrl: String = "",
    val websocketUrls: List<String> = emptyList(),
    val env: String = "",
    val idcRegion: String = ""
) {
    /**
     * True for a non-empty token; other fields aren't checked.
     */
    fun hasToken(): Boolean {
        return token.isNotEmpty()
    }
}
