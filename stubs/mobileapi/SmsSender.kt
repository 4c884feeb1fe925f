// Stand-in for the sign-in SDK's mobile binding call (sign-in is not rebuilt here): answered as failed.
package mobileapi

import callback.PhoneLoginCallback
import callback.fail
import logindata.PhoneLoginResult

object SmsSender {
    @JvmStatic
    fun bindMobile(mobile: String, code: String, captcha: String?, unbind: Boolean, callback: PhoneLoginCallback) =
        callback.fail(PhoneLoginResult())
}
