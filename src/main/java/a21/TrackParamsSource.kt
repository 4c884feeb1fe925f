package a21

import com.alvabex.lib.track.TrackParams

/** A model that writes its own fields into an event's params. */
interface TrackParamsSource {
    fun fillTrackParams(params: TrackParams)
}
