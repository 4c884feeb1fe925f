/*
 * Holds mutable options for one media selection, then hands itself to the registry's
 * IMediaSelector through launch, which calls launchSelector with this builder and the activity.
 */
package gallery.media

import androidx.fragment.app.FragmentActivity
import app.mediaupload.MediaSource2 as UploadSource
import app.registry.ServiceRegistry
import java.io.File

class MediaSelectBuilder {

    /**
     * An empty companion, so extension functions can be declared on MediaSelectBuilder.Companion.
     */
    companion object
    var timeLimit: Long? = null
    var sourceTag: String? = null
    var sourceType: Int = 0
    var selectCount: Int = 1
    var isShowCamera: Boolean = false
    var isMultiSelect: Boolean = false
    var isShowGallery: Boolean = false
    var isShowVideo: Boolean = true
    var isShowPhoto: Boolean = true
    var isShowAlbum: Boolean = true
    var isShowPreview: Boolean = false
    var isShowCrop: Boolean = false
    var maxVideoCount = 2
    var enableOriginal: Boolean = false
    var enableCompress: Boolean = true
    var uploadScene: String? = null
    /**
     * Must be assigned before the selector reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mMediaSelectListener: MediaProcessor
    var title: String = ""
    var selectedFiles: List<File>? = null
    var sourcePath: String? = null
    //选择器具体的业务tag
    var bizTag: String = "default"
    // 上传平台
    var uploadChannel: String = UploadSource.PrivateSource.PrivateService.WASS.identifier
    /**
     * Captured when the builder is constructed, not when launch is called.
     */
    var startTimeMillis: Long = System.currentTimeMillis()

    /**
     * All six bounds default to -1; the size bounds are in kilobytes and the duration is in
     * milliseconds.
     */
    var minWidth:Int = -1
    var maxWidth:Int = -1
    var minHeight:Int = -1
    var maxDurationMs:Long = -1
    var minSizeKb: Int = -1
    var maxSizeKb: Int = -1

    fun launch(activity: FragmentActivity){
        ServiceRegistry.getService(
            IMediaSelector::class.java,
            "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector"
        ).launchSelector(this, activity)
    }
}
