/*
 * Holds one media bucket's name, cover, item count and video flag, with an optional id.
 */
package app.bucket

data class Bucket(
    val id: Long? = null,
    val name: String,
    val cover: String,
    val count: Int,
    val isVideo: Boolean = false,
)
