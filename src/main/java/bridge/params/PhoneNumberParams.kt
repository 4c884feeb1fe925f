/*
 * Parses the phoneNumber entry of bridge parameters into a PhoneNumberParams, returning null
 * unless the entry is present, typed as a string and non-empty.
 */
package bridge.params

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.ReadableType as KitView
import dalnelio.ParamUtils
import dalnelio.optString

/**
{
  "phoneNumber": "xxxxxxx" // 手机号
}
*/
class PhoneNumberParams : XBaseParamModel() {
    lateinit var phoneNumber: String

    companion object PhoneNumberParamsParser {
        fun parse(params: IxdeNex): PhoneNumberParams? {
            if (params.isNull("phoneNumber")) {
                return null
            }

            // KitView is an import alias of ReadableType, so a number or other non-string value is
            // rejected before optString reads it.
            if (params.getType("phoneNumber") != KitView.String) {
                return null
            }

            val phoneNumber = ParamUtils.optString(params, "phoneNumber")
            if (phoneNumber.isEmpty()) {
                return null
            }
            val parseParams = PhoneNumberParams()
            parseParams.phoneNumber = phoneNumber
            return parseParams
        }
    }

    override fun provideParamList() = listOf(
        "phoneNumber"
    )
}
