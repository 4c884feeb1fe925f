/*
 * Gson-mapped settings with a single enable flag, exposed as isEnable and true by default.
 */
package permissionpopup

import com.google.gson.annotations.SerializedName

data class PermissionPopUpConfig(@SerializedName("enable") private val enable: Boolean = true) {
    val isEnable: Boolean
        get() = enable
}
