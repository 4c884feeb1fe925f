/*
 * Holds three optional match results, each null unless supplied.
 */
package pigeon.state

import im.cs.data.MatchResult

data class SearchNetResult(
    val orders: MatchResult? = null,
    val customers: MatchResult? = null,
    val messages: MatchResult? = null
)
