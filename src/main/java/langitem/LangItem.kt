/*
 * A language row for a diff helper: identity is the lang number, content is only the check flag,
 * and the payload is the new item.
 */
package langitem

import diff.DiffableItem

data class LangItem(
    val lang: Int,
    val iso: String,
    val check: Boolean
) : DiffableItem {
    override fun hasSameIdentity(other: DiffableItem): Boolean {
        return lang == (other as LangItem).lang
    }

    override fun hasSameContent(other: DiffableItem): Boolean {
        // Differences in iso alone are not reported as content changes.
        return check == (other as LangItem).check
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }
}
