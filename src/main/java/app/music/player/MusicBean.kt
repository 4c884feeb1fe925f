/*
 * Immutable description of one playable track: id, content URI, name, and optional author and
 * cover.
 */
package app.music.player

import android.net.Uri

data class MusicBean(
    val musicId: String, val uri: Uri, val musicName: String, val musicAuthor: String? = null, val musicCover: String? = null,
)
