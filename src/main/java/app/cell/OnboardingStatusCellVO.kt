/*
 * Describes one onboarding status row whose identity is its key and whose content is compared
 * through equals across all six fields. The nested data field carries the buttons, status tag and
 * progress bar.
 */
package app.cell

import common.RichText
import diff.DiffableItem

/**
 * iconUrl is private, so outside code never reads it, yet it still takes part in equals, hashCode
 * and toString.
 */
class OnboardingStatusCellVO(
    val title: String?,
    val richSubtitle: RichText?,
    private val iconUrl: List<String>?,
    val key: String?,
    val trackParams: Map<String, Any?>?,
    val data: OnboardingCellData?,
) : DiffableItem {
    /**
     * Rows are identified by their key.
     */
    override fun isSameItem(other: DiffableItem): Boolean {
        // Two rows whose keys are both null also count as the same item, since null == null is
        // true.
        if (other !is OnboardingStatusCellVO) return false
        return key == other.key
    }

    override fun getChangePayload(other: DiffableItem): Any {
        // The payload is the whole new item, so whoever receives it must read every field again
        // rather than a list of changed ones.
        return other
    }

    /**
     * trackParams is compared too, so a row whose only change is its tracking parameters keeps its
     * identity but counts as changed content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingStatusCellVO) return false

        if (title != other.title) return false
        if (richSubtitle != other.richSubtitle) return false
        if (iconUrl != other.iconUrl) return false
        if (key != other.key) return false
        if (trackParams != other.trackParams) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (richSubtitle?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + (trackParams?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnboardingStatusCellVO(" +
            "title=$title, " +
            "richSubtitle=$richSubtitle, " +
            "iconUrl=$iconUrl, " +
            "key=$key, " +
            "trackParams=$trackParams, " +
            "data=$data)"
    }
}
