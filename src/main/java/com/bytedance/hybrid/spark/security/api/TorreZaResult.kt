/*
 * Holds one security decision: whether to intercept, its raw extra data, and mutable context
 * fields. checkAction builds an ActionContext from a stored currentAction or from the "action"
 * entry of extraData, keeps a matching one and records mismatches in error. isIntercepting then
 * prefers that action's success flag. Equality and hashing use only the two constructor values.
 */
package com.bytedance.hybrid.spark.security.api

import spark.security.SecurityHandleEvent

class TorreZaResult {
    val isShouldIntercept: Boolean
    val extraData: Map<*, *>?
    var scene: String? = null
    /**
     * Only checkAction writes this, and only on failure; it is never cleared, so a message from an
     * earlier call remains after a later success.
     */
    var error: ErrorInfo? = null
        private set
    var currentAction: ActionContext? = null
    var policy: SecurityHandleEvent? = null
    var metadata: Map<String, String>? = null

    var flag = false

    constructor (shouldIntercept: Boolean, extraData: Map<*, *>?) {
        isShouldIntercept = shouldIntercept
        this.extraData = extraData
    }

    override fun toString(): String {
        return "TorreZaResult(shouldIntercept=$isShouldIntercept, extraData=$extraData)"
    }

    /**
     * Falls back to isShouldIntercept when no action is stored or its success is null; a mismatch
     * in checkAction clears currentAction, which restores the fallback.
     */
    val isIntercepting: Boolean
        get() = currentAction?.action?.success ?: isShouldIntercept

    /**
     * Resolves the action for [actionType], either by validating the current action
     * or by reading the "action" entry of [extraData]; mismatches are recorded in [error].
     */
    fun checkAction(actionType: String): ActionContext? {
        // A stored action is rebuilt from actionType and its own code (0 if absent). It is kept
        // only if the rebuilt one agrees on description and success.
        return if (currentAction != null) {
            val target = ActionContext.FACTORY.createAction(
                actionType,
                currentAction?.action?.code ?: 0
            )
            if (target != ActionContext.CommonAction.ACTION_UNKNOWN) {
                if (target.description == currentAction?.action?.description
                    &&
                    target.success == currentAction?.action?.success
                ) {
                    // Description and success agree but the objects differ: the stored action is
                    // still returned, and a custom-code error is noted.
                    if (currentAction?.action != target) {
                        error = ErrorInfo(
                            ErrorInfo.CODES.customCode,
                            "bad action obj, current:$currentAction"
                        )
                    }
                    currentAction
                } else {
                    error = ErrorInfo(
                        ErrorInfo.CODES.versionNotSupported,
                        "mismatched action found, current:$currentAction, require:{$target}"
                    )
                    // Dropping the stored action makes the next call reread extraData.
                    currentAction = null
                    ActionContext(ActionContext.CommonAction.ACTION_UNKNOWN)
                }
            } else {
                error = ErrorInfo(
                    ErrorInfo.CODES.notFound,
                    "missing action, current action is $currentAction"
                )
                currentAction = null
                ActionContext(ActionContext.CommonAction.ACTION_UNKNOWN)
            }
        } else if (extraData == null || extraData["action"] !is Map<*, *>) {
            // A missing action entry is not an error: ACTION_NO is returned and error is left
            // untouched.
            ActionContext(ActionContext.CommonAction.ACTION_NO)
        } else {
            val tmp = extraData["action"] as Map<*, *>
            val code = tmp["code"]
            // A code of any type other than Int falls to the internal-error branch.
            if (code is Int) {
                val target =
                    ActionContext.FACTORY.createAction(actionType, code, true)
                if (target != ActionContext.CommonAction.ACTION_UNKNOWN) {
                    // A "message" or "intercept" of the wrong type becomes null through as? and
                    // fails unless the action's own value is null too.
                    if (target.description == tmp["message"] as? String && target.success == tmp["intercept"] as? Boolean) {
                        // Only this path stores a new action. "data" is copied into a mutable map
                        // with keys cast unchecked to String, or replaced by an empty
                        // LinkedHashMap when it is not a map.
                        currentAction = ActionContext(
                            target,
                            if (tmp["data"] is Map<*, *>) @Suppress("UNCHECKED_CAST") (tmp["data"] as Map<String, Any>).toMutableMap()
                            else LinkedHashMap<String, Any>()
                        )
                        currentAction
                    } else {
                        error = ErrorInfo(
                            ErrorInfo.CODES.versionNotSupported,
                            "mismatched action found, required:$tmp, found:{$target}"
                        )
                        ActionContext(ActionContext.CommonAction.ACTION_UNKNOWN)
                    }
                } else {
                    error = ErrorInfo(
                        ErrorInfo.CODES.notFound,
                        "missing action, required action is $tmp"
                    )
                    ActionContext(ActionContext.CommonAction.ACTION_UNKNOWN)
                }
            } else {
                error = ErrorInfo(
                    ErrorInfo.CODES.internalError,
                    "bad action is $tmp"
                )
                ActionContext(ActionContext.CommonAction.ACTION_UNKNOWN)
            }
        }
    }

    /**
     * The mutable fields scene, error, currentAction, policy, metadata and flag are ignored, so
     * results differing only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TorreZaResult) return false
        if (isShouldIntercept != other.isShouldIntercept) return false
        return if (extraData != other.extraData) false else true
    }

    override fun hashCode(): Int {
        var result = isShouldIntercept.hashCode()
        // For example, true with null extraData gives 31 * 1231 + 0 = 38161.
        result = 31 * result + (extraData?.hashCode() ?: 0)
        return result
    }

}
