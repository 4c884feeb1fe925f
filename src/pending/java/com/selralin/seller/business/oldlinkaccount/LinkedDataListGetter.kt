/*
 * Reads linkedDataList from an OldLinkedAccountState for use as a selector function; the element
 * type is widened to List<*>.
 */
package com.selralin.seller.business.oldlinkaccount

internal object LinkedDataListGetter : (OldLinkedAccountState) -> List<*> {
    fun get(oldLinkedAccountState: OldLinkedAccountState): List<*> {
        return oldLinkedAccountState.linkedDataList
    }

    override fun invoke(oldLinkedAccountState: OldLinkedAccountState): List<*> = get(oldLinkedAccountState)
}
