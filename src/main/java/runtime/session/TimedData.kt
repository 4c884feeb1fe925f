/*
 * Pairs a payload with a mutable timestamp; toJson delegates to RavenEventFormatter.
 */
package runtime.session

import formatter.RavenEventFormatter

open class TimedData<D : Any>(
    val data: D,
    var timestamp: Long,
) {
    open fun toJson(): String {
        return RavenEventFormatter.toJson(this)
    }
}
