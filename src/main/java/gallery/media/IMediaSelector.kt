/*
 * Declares the contract for a media selector: a caller launches it with a MediaSelectBuilder and
 * an activity, feeds it media and standard matrices, reads its state and session id, and registers
 * listeners whose onStateChanged gets the previous and next state. Every method except
 * launchSelector is marked for the UI thread.
 */
package gallery.media

import androidx.annotation.UiThread
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.business.gallery.service.StandardMatrix
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean

/**
 * The holder to preserve all states of current media selection procedure
 */
interface IMediaSelector {

    @UiThread
    fun setStandardMatrix(uris: List<MediaBean.Image>, standardMatrixs: List<StandardMatrix>)

    @UiThread
    fun addMedias(uris: List<MediaBean>)

    @UiThread
    fun addVideos(uris: List<MediaBean.Video>)

    fun launchSelector(
        mediaSelectBuilder: MediaSelectBuilder,
        activity: FragmentActivity,
    )

    @UiThread
    fun reset()

    val state: SelectorState

    val sessionId: String

    @UiThread
    fun addListener(listener: SelectorStateListener)

    @UiThread
    fun removeListener(listener: SelectorStateListener)

    interface SelectorStateListener {
        @UiThread
        fun onStateChanged(from: SelectorState, to: SelectorState)
    }

    /**
     * The state for overall Media Selector
     */
    enum class SelectorState {
        /**
         * SelectorStateKt treats PROCESSING and UPLOADING as busy, and FAILED and SUCCEED as
         * terminal.
         */
        NONE,
        CHOOSING,
        PROCESSING,
        UPLOADING,
        FAILED,
        SUCCEED
    }
}
