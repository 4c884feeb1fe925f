package songsdata

import diff.DiffableItem
import seller.data.livestream.SoundInfo

/** One row of the songs tab: the song, and whether the music player is playing it. */
data class OfficialVerifyState(
    val sound: SoundInfo,
    val isPlaying: Boolean,
) : DiffableItem {
    override fun isSameItem(other: DiffableItem): Boolean =
        other is OfficialVerifyState && other.sound.songId == sound.songId
}
