/*
 * Outcome of an action: success carries an empty reason and code 0.
 */
package com.bytedance.tts.pigeon.model

data class ActionResult(val isSuccess: Boolean, val errorReason: String, val code: Int) {

    companion object {

        fun success(): ActionResult = ActionResult(true, "", 0)

        /**
         * 请不要在errorReason中拼接code字符串，内部逻辑可能使用通过code判断，拼接code后不能被正确识别。
         */
        fun error(errorReason: String = "", resultCode: Int? = null): ActionResult {
            // A null resultCode becomes -1. An explicit 0 is kept, so only isSuccess separates
            // that error from success.
            return ActionResult(false, errorReason, resultCode ?: -1)
        }
    }
}
