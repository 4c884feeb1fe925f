package tracker

import analytics.events.TrackUtils
import analytics.events.trackViewClickWithBtm
import analytics.events.trackViewPageDuration
import analytics.events.trackViewPageShow
import analytics.events.trackViewResultFault
import android.view.View
import com.alvabex.lib.track.TrackParams
import com.bytedance.android.btm.api.model.PageFinder

/** The params this view adds to each event sent from it or its children (a module's name and type). */
fun View.trackModule(fill: (TrackParams) -> Unit) = TrackUtils.setTrackParams(this, fill)

/** Sends "submit_result" from this view or page with what [block] puts (result: success or fail ...). */
fun Any.onSubmitResultEvent(block: TrackParams.() -> Unit) = TrackUtils.sendEvent(this, "submit_result", block)

/** Sends "result_fault" from this view, the log as its fault reason. */
fun View.reportErrorLog(log: String) = trackViewResultFault(this, log)

/** Sends "button_click" for [clickFor] from this view, with the btm params of [btm] on the page [pageFinder] finds. */
fun View.trackClick(clickFor: String, btm: String, pageFinder: PageFinder) =
    trackViewClickWithBtm(this, clickFor, btm, pageFinder)

/** Sends "page_show" of [type] from this view. */
fun View.trackShow(type: String) = trackViewPageShow(this, type)

/** Sends "page_duration" of [type] from this view: the [duration] the page was shown, in milliseconds. */
fun View.trackStayTime(type: String, duration: Long) = trackViewPageDuration(this, type, duration)
