package app.track

import android.view.View
import analytics.events.TrackUtils
import com.alvabex.lib.track.TrackParams

/** Binds [fill] to this view as its own track params, which events sent from it or below it take. */
fun View.bindTrackParams(fill: TrackParams.() -> Unit) = TrackUtils.setTrackParams(this) { it.fill() }
