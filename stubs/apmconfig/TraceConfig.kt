// Stand-in for the APM SDK's trace config (apmconfig): which traces the monitor records (stacks, frame rate, blocks) and the block threshold.
package apmconfig

class TraceConfig private constructor(builder: Builder) {
    val stackTrace: Boolean = builder.stackTrace
    val fps: Boolean = builder.fps
    val block: Boolean = builder.block
    val blockThreshold: Long = builder.blockThreshold

    class Builder {
        internal var stackTrace = false
        internal var fps = false
        internal var block = false
        internal var blockThreshold = 0L

        fun enableStackTrace() = apply { stackTrace = true }
        fun enableFps() = apply { fps = true }
        fun enableBlock() = apply { block = true }
        fun blockThreshold(threshold: Long) = apply { blockThreshold = threshold }
        fun build() = TraceConfig(this)
    }
}
