/*
 * Declares a result model that adds no fields of its own to BaseResultModel.
 */
package com.bytedance.ies.dalnelio.account.model

import result.BaseResultModel

class XBindPhoneMethodResultModel : BaseResultModel() {
    companion object {

        fun convert(data: XBindPhoneMethodResultModel): Map<String, Any>? {
            throw NullPointerException()
        }

    }
}
