package songsdata

import seller.data.livestream.SoundInfo

/** The song rank list loaded so far: its rows, the list's create-video link and whether more pages follow. */
data class InstructionResult(
    val soundList: List<SoundInfo>,
    val url: String,
    val hasMore: Boolean,
)
