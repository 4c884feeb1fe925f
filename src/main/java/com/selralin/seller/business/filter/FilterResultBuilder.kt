/*
 * Turns chosen filter values, grouped by filter kind, into one result that holds the category list
 * and one integer list per kind. buildResult fills a separate mutable list for each kind, then
 * passes them to FilterResult.
 */
package com.selralin.seller.business.filter

import app.codes.FilterType
import app.compat.CompatHelper
import seller.data.livestream.Category
import seller.data.livestream.DefaultFilterChoice
import seller.data.livestream.EnumAtom

object FilterResultBuilder {
    /**
     * Only categoryFilter and releaseTime may be null by default, but buildResult always passes a
     * list for releaseTime.
     */
    data class FilterResult(
        val categoryFilter: List<Category>? = null,
        val durations: List<Int> = emptyList(),
        val releaseTime: List<Int>? = null,
        val followers: List<Int> = emptyList(),
        val gmvs: List<Int> = emptyList(),
        val timePeriods: List<Int> = emptyList(),
    )

    fun buildResult(categories: List<Category>?, defaultFilters: Map<DefaultFilterChoice, List<EnumAtom>>?): FilterResult {
        val durations = mutableListOf<Int>()
        val releaseTime = mutableListOf<Int>()
        val gmvs = mutableListOf<Int>()
        val followers = mutableListOf<Int>()
        val timePeriods = mutableListOf<Int>()
        /**
         * When defaultFilters is null, every value list in the result is empty. Several choices of
         * the same kind append to one list in map iteration order.
         */
        defaultFilters?.forEach { (DefaultFilterChoice, atomList) ->
            when (DefaultFilterChoice.choiceType) {
                FilterType.Duration -> {
                    // mapNotNull drops atoms with a null enumVal, so [3, null, 5] adds [3, 5].
                    durations.addAll(atomList.mapNotNull {
                        it.enumVal                    })
                }
                FilterType.GMVLevel -> {
                    gmvs.addAll(atomList.mapNotNull { it.enumVal })
                }


                FilterType.Followers -> {
                    followers.addAll(atomList.mapNotNull { it.enumVal })
                }

                FilterType.ReleaseTime -> {
                    releaseTime.addAll(atomList.mapNotNull { it.enumVal })
                }

                FilterType.TimePeriod -> {
                    timePeriods.addAll(atomList.mapNotNull { it.enumVal })
                }

                // Atoms under a null choice type are only logged and never reach the result.
                null -> CompatHelper.logPlain("VideoCenterFilterSheet", "null choice type")

                // These filter types carry no values for the result
                FilterType.CCTemplateDuration,
                FilterType.HashTagIndustry -> {
                }
            }
        }
        /**
         * Categories pass through unchanged and stay null if given null.
         */
        return FilterResult(
            categories,
            durations,
            releaseTime,
            followers,
            gmvs,
            timePeriods,
        )
    }
}
