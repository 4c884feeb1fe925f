package player.screen

import com.bytedance.keva.Keva
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder

object CodecCache {

    /**
     * keva instance cls: Keva, preferred via sp
     */
    private val repo: Keva by lazy {
        createRepo()
    }

    private fun createRepo(): Keva {
        val contextResources = AppContextHolder.getContext()
        return Keva.getRepoFromSp(
            contextResources,
            "player_sdk_cache",
            0
        )
    }

    private const val KEY_CODEC_BEST_NAME = "key_codec_best_name"

    /**
     * best codec name, persisted in keva
     */
    @JvmStatic
    var bestCodecName: String
        get() = repo.getString(KEY_CODEC_BEST_NAME, "")
        set(value) {
            repo.storeString(KEY_CODEC_BEST_NAME, value)
        }

    /**
     * best codec level, kept in memory only
     */
    @JvmStatic
    var bestCodecLevel: Int = 0
}
