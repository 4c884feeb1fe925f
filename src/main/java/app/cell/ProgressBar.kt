/*
 * Gson-mapped task progress counts, total and completed, both nullable and read-only outside the
 * class; equality and hashing use both counts.
 */
package app.cell

import com.google.gson.annotations.SerializedName

class ProgressBar {

    @SerializedName("total_task_num")
    var totalTaskNum: Int? = null
        private set

    @SerializedName("completed_task_num")
    var completedTaskNum: Int? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressBar) return false
        if (totalTaskNum != other.totalTaskNum) return false
        if (completedTaskNum != other.completedTaskNum) return false
        return true
    }

    override fun hashCode(): Int {
        // Null counts hash as 0, e.g. total 3 and completed null gives 31 * 3 + 0 = 93.
        val result = totalTaskNum?.hashCode() ?: 0
        return 31 * result + (completedTaskNum?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "ProgressBar(totalTaskNum=$totalTaskNum, completedTaskNum=$completedTaskNum)"
    }
}
