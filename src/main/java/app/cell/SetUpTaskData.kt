/*
 * Gson-mapped task details that hold a status tag from status_tag and a button list from
 * button_list. Equality compares both fields, and the hash is built from both fields and tolerates
 * nulls.
 */
package app.cell

import common.Button
import com.google.gson.annotations.SerializedName

class SetUpTaskData {
    @SerializedName("status_tag")
    var statusTag: StatusTag? = null

    @SerializedName("button_list")
    var buttonList: List<Button>? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetUpTaskData) return false

        if (statusTag != other.statusTag) return false
        if (buttonList != other.buttonList) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 to the hash. With both fields null, the result is 31*0+0 = 0.
        var result = statusTag?.hashCode() ?: 0
        result = 31 * result + (buttonList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SetUpTaskData(status=$statusTag, buttonList=$buttonList)"
    }

}
