/*
 * Builds SmsParams from bridge parameters, requiring both phoneNumber and content; unlike
 * PhoneNumberParams it checks only for empty text, not the value's type.
 */
package bridge.params

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.ParamUtils
import dalnelio.optString

/**
{
  "phoneNumber": "xxxxxxxx", // 电话号码
  "content": "xxxxxxxx" // 短信内容
}
*/
class SmsParams : XBaseParamModel() {
    lateinit var phoneNumber: String
    lateinit var content: String
    companion object SmsParamsParser {
        fun parse(params: IxdeNex): SmsParams? {
            val phoneNumber = ParamUtils.optString(params, "phoneNumber")
            if (phoneNumber.isEmpty()) {
                return null
            }
            // Checks run in order and stop at the first empty field, so an empty phone number
            // returns null before content is read.
            val content = ParamUtils.optString(params, "content")
            if (content.isEmpty()) {
                return null
            }

            val parseParams = SmsParams()
            parseParams.phoneNumber = phoneNumber
            parseParams.content = content
            return parseParams
        }
    }

    override fun provideParamList() = listOf(
        "phoneNumber",
        "content"
    )
}
