// Stand-in for the video editor SDK's listener types: the compile listener that the editor stand-in answers.
package com.ss.android.vesdk

interface VEListener {
    /** Compile listener: [a] progress, [b] error (code, ratio, extra, message), [c] done. */
    interface g_2 {
        fun a(progress: Float)
        fun b(resultCode: Int, ratio: Int, extra: Float, errorInfo: String?)
        fun c()
    }
}
