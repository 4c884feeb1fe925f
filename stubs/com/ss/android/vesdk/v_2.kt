// Stand-in for the video editor SDK's editor (the engine that re-encodes a video): no video engine runs here, so a compile reports failure to its listener and callers keep the original file.
package com.ss.android.vesdk

import android.view.SurfaceView

class v_2(workspace: String, surfaceView: SurfaceView? = null) {

    /** Output aspect ratios of the editor's timeline. */
    enum class s_2 { VIDEO_OUT_RATIO_ORIGINAL }

    private var inputs: Array<String> = emptyArray()

    /** Switches the editor's preview off or on (no preview here). */
    fun D0(enable: Boolean) {}

    /** Switches reverse playback off or on (no playback here). */
    fun c0(enable: Boolean) {}

    /** Sets the timeline's video files and their trims, speeds and ratio. */
    fun r0(
        videoPaths: Array<String>, trimIns: IntArray, trimOuts: IntArray, transitions: Array<String>?,
        audioPaths: Array<String>?, audioTrimIns: IntArray?, audioTrimOuts: IntArray?, speeds: FloatArray,
        rotates: IntArray?, pictureTimes: IntArray?, ratio: s_2
    ): Int {
        inputs = videoPaths
        return 0
    }

    /** Encodes the timeline into [outPath]: with no engine, the listener hears a failure. */
    fun X(outPath: String, wavPath: String?, settings: VEVideoEncodeSettings, listener: VEListener.g_2): Boolean {
        listener.b(-1, 0, 0f, "no video engine: ${inputs.firstOrNull()} not re-encoded to $outPath")
        return false
    }

    /** Stops the editor. */
    fun z0() {}

    /** Releases the editor. */
    fun b0() {}
}
