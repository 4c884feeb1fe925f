// Stand-in for the video editor SDK's encode settings and their builder (frame rate, bit rate, size); the editor stand-in encodes nothing with them.
package com.ss.android.vesdk

class VEVideoEncodeSettings(
    val usage: Int, val fps: Int, val bitRate: Int, val width: Int, val height: Int, val gopSize: Int, val hwEncode: Boolean
) {
    /** Builder: [i] fps, [h] bit rate, [l] size, [j] gop, [k] hardware encode, [b] build. */
    class c_2(private val usage: Int) {
        private var fps = 30
        private var bitRate = 0
        private var width = 0
        private var height = 0
        private var gop = 1
        private var hw = false
        fun i(fps: Int) = apply { this.fps = fps }
        fun h(bitRate: Int) = apply { this.bitRate = bitRate }
        fun l(width: Int, height: Int) = apply { this.width = width; this.height = height }
        fun j(gop: Int) = apply { this.gop = gop }
        fun k(hw: Boolean) = apply { this.hw = hw }
        fun b() = VEVideoEncodeSettings(usage, fps, bitRate, width, height, gop, hw)
    }
}
