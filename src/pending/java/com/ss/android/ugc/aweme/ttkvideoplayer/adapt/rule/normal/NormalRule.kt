/*
 * Checks a JSON-configured rule, made of a list of condition maps and a command, against a map of
 * input parameters. match reads the rule text from the input wrapper, reuses or stores the parsed
 * NormalRule there, and returns null with a log line when the rule, its conditions, its command or
 * the input parameters are missing or empty. The condition maps are tried in order: a map succeeds
 * when each of its keys is present in the input and its value passes the matcher, and the first
 * success ends the search. Either way, the MatchResult carries the rule key and the command, plus
 * the matched map or the joined failure messages.
 */
package com.ss.android.ugc.aweme.ttkvideoplayer.adapt.rule.normal

import json.JsonUtils as PlatformType
import logging.PlayerLog
import matcher.BaseValueMatcher
import matcher.TooltipBundle
import matcher.ValueMatcher
import rulematch.BridgeMethodNames
import rulematch.MatchResult
import ruletype.BaseRule
import com.google.gson.annotations.SerializedName

class NormalRule: BaseRule() {

    companion object {
        private const val TAG = "NormalRule"
    }

    @SerializedName("condition")
    private var conditions: List<Map<String, List<String>>>? = null

    @SerializedName("command")
    private var command: Command? = null

    private val matcher: ValueMatcher = TooltipBundle(BaseValueMatcher())

    class ConditionResult(val isSuccess: Boolean, val errorMsg: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConditionResult) return false

            if (isSuccess != other.isSuccess) return false
            if (errorMsg != other.errorMsg) return false

            return true
        }

        override fun hashCode(): Int {
            var result = isSuccess.hashCode()
            result = 31 * result + errorMsg.hashCode()
            return result
        }

        override fun toString(): String {
            return "Result(isSuccess=$isSuccess, errorMsg=$errorMsg)"
        }
    }

    class Command {
        @SerializedName("name")
        var name: String? = null
            private set

        @SerializedName("params")
        var params: Map<String, Any>? = null
            private set
    }

    /**
     * All entries must pass, and the first missing key or failed match returns at once, so later
     * keys go unreported; an empty map yields success.
     */
    private fun checkConditions(conditions: Map<String, List<String>>, input: Map<String, String>): ConditionResult {
        for (condition in conditions.entries) {
            val key = condition.key
            val expectedValues = condition.value
            if (!input.containsKey(key)) {
                return ConditionResult(false,"[unsupported condition key:$key], ")
            }
            val currentValue = input[key]
            val matched = matcher.matches(currentValue, expectedValues)
            if (!matched) {
                return ConditionResult(false,"[condition not satisfied, key:$key], ")
            }
        }
        return ConditionResult(true,"")
    }

    /**
     * Conditions and command come from the parsed rule, not from this instance, which only
     * supplies the matcher through checkConditions.
     */
    override fun match(input: BridgeMethodNames): MatchResult? {
        val wrapper = input.getRuleData()
        // Reuse the cached parsed rule, otherwise parse the raw rule and cache the result
        val rule = wrapper.getParsedRule() as? NormalRule ?: PlatformType.fromJson(input.getRuleData().getRawRule(), NormalRule::class.java).also { rule ->
            wrapper.setParsedRule(rule)
        }
        if (rule == null) {
            PlayerLog.log(TAG, "match error, parse rule null.")
            return null
        }
        if (rule.conditions.isNullOrEmpty()) {
            PlayerLog.log(TAG, "match error, condition empty.")
            return null
        }

        if (rule.command == null) {
            PlayerLog.log(TAG, "match error, command empty.")
            return null
        }
        val inputParams = input.getInputParams()
        if (inputParams.isNullOrEmpty()) {
            PlayerLog.log(TAG, "match error, inputParams empty.")

            return null
        }

        val r = MatchResult(input.getRuleKey(), rule.command?.name, rule.command?.params)
        val failureMsgBuilder = StringBuilder()
        rule.conditions!!.forEachIndexed { _, condition ->
            val result = checkConditions(condition, inputParams)
            if (result.isSuccess) {
                r.setMatched(true)
                r.setMatchedCondition(condition)
                // This return leaves match itself, not just the lambda, so later condition maps
                // are skipped and no failure reason is set.
                return r
            }
            // Messages end in ", " and are simply concatenated; for example [{a:[x]},{b:[y]}] with
            // input {a:z} gives "[condition not satisfied, key:a], [unsupported condition key:b],
            // ".
            failureMsgBuilder.append(result.errorMsg)
        }
        r.setMatched(false)
        r.setFailureReason(failureMsgBuilder.toString())
        return r
    }

    override fun getType(): String {
        return "normal"
    }
}
