/*
 * A mutable sample of one timed step, holding its duration, tag and thread flag.
 */
package assem.event

/** One measured duration of an [AssemNode] step. */
open class DurationSample {
    var duration: Long = 0L
    var tag: String? = null
    var mainThread: Boolean = false

    @JvmName("setDurationValue")
    fun setDuration(value: Long) { duration = value }

    @JvmName("setTagValue")
    fun setTag(value: String?) { tag = value }

    @JvmName("setMainThreadValue")
    fun setMainThread(value: Boolean) { mainThread = value }
}
