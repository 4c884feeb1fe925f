/*
 * Describes one playable source, such as a URL, local file, asset descriptor or PlayModel carrying
 * a VideoModel JSON object, plus an optional cache key; the has-methods report which of these are
 * present.
 */
package app.player4

import android.content.res.AssetFileDescriptor
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.PlayModel

data class PlayerModel(
        val playUrl: String? = "",
        val localFilePath: String? = null,
        val cacheKey: String? = null,
        val assetFd: AssetFileDescriptor? = null,
        val playModel: PlayModel? = null
){


    fun hasAssetFd(): Boolean {
        return assetFd != null
    }

    fun hasLocalFilePath(): Boolean {
        return !localFilePath.isNullOrEmpty()
    }

    /**
     * Needs both a non-empty cacheKey and a non-empty playUrl, so a cacheKey paired only with a
     * local file gives false.
     */
    fun isCacheable(): Boolean {
        return !cacheKey.isNullOrEmpty() && hasPlayUrl()
    }

    fun hasPlayUrl(): Boolean {
        return !playUrl.isNullOrEmpty()
    }

    fun hasVideoModel(): Boolean {
        return playModel != null && playModel.videoModelJsonObj != null
    }

    /**
     * Leaves playModel out of the text, unlike the default data-class output.
     */
    override fun toString(): String {
        return "PlayerModel(playUrl=$playUrl, localFilePath=$localFilePath, cacheKey=$cacheKey, assetFd=$assetFd)"
    }
}
