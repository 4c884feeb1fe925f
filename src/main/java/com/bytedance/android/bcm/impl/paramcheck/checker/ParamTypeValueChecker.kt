/*
 * Checks each rule parameter found in the target's bcm params against the rule's declared type and
 * allowed values, and collects one error for each parameter that fails. Parameters that are absent
 * from the map, or named in ignoreParams, are skipped. A type failure is reported in place of the
 * value check.
 */
package com.bytedance.android.bcm.impl.paramcheck.checker

import paramcheck.Logger2
import paramcheck.ParamRule
import paramcheck.ParamTarget
import paramcheck.PlatformType
import paramcheck.SendMsgException
import paramcheck.TooltipBundle
import paramerror.ErrorType
import paramerror.createCheckError

/** 基础参数类型与取值校验 */
class ParamTypeValueChecker : Logger2 {
    override fun checkParams(
        target: ParamTarget,
        rule: TooltipBundle,
        strictParamCheck: Boolean
    ): List<SendMsgException> {
        // If the params are missing or cannot be turned into a map, the result is an empty error
        // list, not a failure.
        val bcmParams = target.getBcmParams() ?: return emptyList()
        val map = bcmParams.toMap() ?: return emptyList()
        val exceptions = mutableListOf<SendMsgException>()
        for (param in rule.params) {
            val value = map[param.name] ?: continue
            if (ignoreParams.contains(param.name)) {
                continue
            }
            // The type is checked first, and a mismatch skips the value check, so each parameter
            // gets at most one error.
            if (!matchesType(value, param)) {
                exceptions.add(createCheckError(param.name, ErrorType.TYPE_ERROR, value = value))
                continue
            }
            if (!matchesAllowedValues(value, param)) {
                exceptions.add(
                    createCheckError(
                        param.name,
                        ErrorType.VALUE_ERROR,
                        allowedValues = param.allowedValues?.joinToString(),
                        value = value
                    )
                )
            }
        }
        return exceptions
    }

    private fun matchesType(value: Any, param: ParamRule): Boolean {
        return when (param.type) {
            PlatformType.STRING -> value is String
            // INT accepts both Int and Long, and any other declared type passes.
            PlatformType.INT -> value is Int || value is Long
            else -> true
        }
    }

    private fun matchesAllowedValues(value: Any, param: ParamRule): Boolean {
        val allowed = param.allowedValues
        // A null or empty allowed list lets any value pass. Otherwise contains uses equals, so an
        // Int 1 does not match an allowed Long 1L.
        if (allowed.isNullOrEmpty()) return true
        return allowed.contains(value)
    }

    companion object {
        /**
         * This is a mutable list in the companion object, shared by every instance, and the names
         * in it are skipped before any check.
         */
        var ignoreParams: List<String> = emptyList()
    }
}
