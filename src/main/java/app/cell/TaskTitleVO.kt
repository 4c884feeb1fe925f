/*
 * Task title view data; diffing passes the new instance as the payload.
 */
package app.cell

import diff.DiffableItem

data class TaskTitleVO(val title: String?) : DiffableItem {
    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }
}
