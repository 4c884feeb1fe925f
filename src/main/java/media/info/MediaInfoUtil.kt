package media.info

import android.media.MediaMetadataRetriever
import android.net.Uri
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider

/** Reads a media file's own info from its metadata. */
object MediaInfoUtil {
    /** A video's frame size as stored, its length in ms and its rotation in degrees. */
    data class VideoInfo2(val width: Int, val height: Int, val duration: Long, val rotation: Int)

    /** The info of the video at [uri] (a local file or content uri); null when its metadata can't be read. */
    fun videoInfoFromUri(uri: Uri): VideoInfo2? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(
                ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext(),
                uri
            )
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
            if (width == null || height == null) {
                null
            } else {
                VideoInfo2(
                    width,
                    height,
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L,
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toIntOrNull() ?: 0
                )
            }
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }
}
