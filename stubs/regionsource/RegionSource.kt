// Stand-in for the region SDK's region source: the region the SDK resolved from its server (none here, since nothing is fetched) and the observable it tells of changes.
package regionsource

import java.util.Observable

object RegionSource {
    private val changes = Observable()

    fun region(): String? = null

    fun observable(): Observable = changes
}
