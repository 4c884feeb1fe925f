/*
 * Turns bridge parameters into a PermissionParams holding one permission string, or returns null
 * when that value is empty.
 */
package bridge.params

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.ParamUtils
import dalnelio.optString

/**
{
  "permission": "android.permission.CAMERA" // 权限码
}
*/
class PermissionParams : XBaseParamModel() {
    lateinit var permission: String

    companion object PermissionParamsParser {
        fun parse(params: IxdeNex): PermissionParams? {
            val permission = ParamUtils.optString(params, "permission")
            // Rejecting empty text here means the lateinit permission field is always set on any
            // instance that parse returns.
            if (permission.isEmpty()) {
                return null
            }
            val parseParams = PermissionParams()
            parseParams.permission = permission
            return parseParams
        }
    }

    override fun provideParamList() = listOf(
        "permission"
    )
}
