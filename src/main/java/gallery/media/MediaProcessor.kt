/*
 * Callback contract for uploading and deleting media in coroutines; only deleteMedias must be
 * implemented.
 */
package gallery.media

import androidx.annotation.UiThread
import rr.MediaSource as MediaItem
import app.mediaupload.UploadResult

interface MediaProcessor {

    @UiThread
    suspend fun uploadMedias(medias: List<UploadResult>?) {}

    @UiThread
    suspend fun deleteMedias(medias: List<MediaItem>)

    fun cancel() {}
}
