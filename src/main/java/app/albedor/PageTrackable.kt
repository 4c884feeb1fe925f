package app.albedor

import androidx.annotation.CallSuper
import app.track.TrackableBase
import com.alvabex.lib.track.TrackParams
import trackcore.ScopeHolder

interface PageTrackable : TrackableBase {
    /**
     * 自定义事件 page_name
     * */
    fun getPopupId(): String

    @CallSuper
    override fun fillTrackParams(params: TrackParams) {
        // Runs the parent fill first, then page_name is written, so this value replaces any
        // earlier page_name entry.
        super.fillTrackParams(params)
        params.put("page_name", getPopupId())
    }

    /** The page's own node in the tracking chain. */
    fun getTrackNode(): ScopeHolder? = this

    /** The node above the page in the tracking chain. */
    fun getTrackParentNode(): ScopeHolder? = parent
}
