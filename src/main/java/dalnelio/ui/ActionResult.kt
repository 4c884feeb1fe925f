/*
 * Carries an optional action string and turns it into a result map. toMap returns null when the
 * action is missing or when its upper-cased form names no ConfirmAction constant.
 */
package dalnelio.ui

import dalnelio.result.ResultCreator

class ActionResult: ResultCreator() {
    var action: String? = null

    override fun provideResultList(): List<String> {
        return listOf("action")
    }

    companion object {
        fun toMap(data: ActionResult): Map<String, Any>? {
            if (data.action == null) return null
            // Only actions named in ConfirmAction are accepted
            try {
                ConfirmAction.valueOf(data.action!!.uppercase())
            } catch (e: Exception) {
                return null
            }
            // The map keeps the caller's casing, so "confirm" passes the check and is stored as
            // "confirm", not "CONFIRM".
            return mutableMapOf<String, Any>().apply {
                put("action", data.action!!)
            }
        }
    }

    enum class ConfirmAction {
        CONFIRM,
        CANCEL,
        MASK
    }
}
