// Stand-in for the region SDK's fetch result: the region a fetch got, its status and how long it holds.
package regionmodel

class RegionBean(
    val region: String?,
    val status: Int,
    /** Until when (System.currentTimeMillis) the result holds. */
    val expireAt: Long,
) {
    fun isInExpireTime(): Boolean = System.currentTimeMillis() < expireAt
}
