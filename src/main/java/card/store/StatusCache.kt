/*
 * Declares validity-state storage per cache key and message id; clear takes an optional key.
 */
package card.store

import card4.ValidityState

internal interface StatusCache {
    fun clear(cacheKey: String? = null)
    fun getStatus(cacheKey: String, messageId: Long): ValidityState?
    fun setStatus(cacheKey: String, messageId: Long, status: ValidityState)
}
