/*
 * Both getters always return null, whatever the caller expects.
 */
package task2

object TaskHolder {
    fun getMarker(): TaskMarker? = null
    fun getExtra(): TaskExtra? = null
}
