package tracker

import analytics.events.TrackUtils
import analytics.events.trackViewResultFault
import android.view.View
import com.alvabex.lib.track.TrackParams

/** The params this view adds to each event sent from it or its children (a module's name and type). */
fun View.trackModule(fill: (TrackParams) -> Unit) = TrackUtils.setTrackParams(this, fill)

/** Sends "submit_result" from this view or page with what [block] puts (result: success or fail ...). */
fun Any.onSubmitResultEvent(block: TrackParams.() -> Unit) = TrackUtils.sendEvent(this, "submit_result", block)

/** Sends "result_fault" from this view, the log as its fault reason. */
fun View.reportErrorLog(log: String) = trackViewResultFault(this, log)
