package app.media.selector

import app.imageselect.ImageSelectMonitor
import app.mediaupload.UploadResult
import gallery.media.IMediaSelector as MediaSelector
import kotlin.jvm.internal.Ref
import rr.MediaSource

internal suspend fun MediaSelectorImpl.processing(
    uploadResults: Ref.ObjectRef<List<UploadResult>>,
    compressMedias: List<MediaSource>
) {
    // FINISH is reported before the listener gets the result, and END after it.
    ImageSelectMonitor.launchStateUpdate(ImageSelectMonitor.SelectState.FINISH)
    if (this.isNeedPostProcess()) {
        selectListener?.uploadMedias(uploadResults.element)
    } else {
        selectListener?.deleteMedias(compressMedias)
    }
    ImageSelectMonitor.launchStateUpdate(ImageSelectMonitor.SelectState.END)
    // The listener is dropped once this selection's result is delivered, before the state becomes
    // SUCCEED.
    this.selectListener = null
    updateState(MediaSelector.SelectorState.SUCCEED)
}
