package hybrid.rule

import engine.RuleInput
import engine.RuleOutput
import json.JsonParser
import logging.Logger2 as Logger
import matcher.BaseValueMatcher
import matcher.ValueMatcher
import matcher.WrappedValueMatcher
import rules.BaseRule
import com.google.gson.annotations.SerializedName

class NormalRule : BaseRule() {

    @SerializedName("condition")
    private var conditions: List<Map<String, List<String>>>? = null

    @SerializedName("command")
    private var command: RuleCommand? = null

    private val matcher: ValueMatcher = WrappedValueMatcher(BaseValueMatcher())

    override fun getRuleType(): String {
        return "normal"
    }

    /**
     * Every key must be present in the input and match; the first missing or failing key stops the
     * check with its reason.
     */
    private fun matchCondition(andConditionMap: Map<String, List<String>>, inputParams: Map<String, String>): MatchResult {
        andConditionMap.forEach {
            val key = it.key
            val conditionRequiredValues = it.value
            if (!inputParams.containsKey(key)) {
                return MatchResult(false, "[unsupported condition key:$key], ")
            }
            val inputValue = inputParams[key]
            if (!matcher.matches(inputValue, conditionRequiredValues)) {
                val message = "[condition not satisfied, key:$key], "
                return MatchResult(false, message)
            }
        }
        return MatchResult(true, "")
    }

    override fun match(input: RuleInput): RuleOutput? {
        // Reuses a cached parse of this type, otherwise parses the raw JSON and caches it for
        // later calls.
        val rule: NormalRule = input.getRuleData().getParsedRule()?.let {
            if (it is NormalRule) {
                it
            } else {
                null
            }
        } ?: JsonParser.parse(input.getRuleData().getRawJson(), NormalRule::class.java).also {
            input.getRuleData().setParsedRule(it)
        } ?: run {
            Logger.d("NormalRule", "match error, parse rule null.")
            return null
        }
        // An empty condition list, a missing command or empty input means no result at all, unlike
        // a non-match.
        if (rule.conditions.isNullOrEmpty()) {
            Logger.d("NormalRule", "match error, condition empty.")
            return null
        }
        if (rule.command == null) {
            Logger.d("NormalRule", "match error, command empty.")
            return null
        }
        val inputParams = input.getInputParams()
        if (inputParams.isNullOrEmpty()) {
            Logger.d("NormalRule", "match error, inputParams empty.")
            return null
        }
        val matchResult = RuleOutput(
            input.getRuleKey(),
            rule.command?.name,
            rule.command?.params,
        )
        val errorMsgBuilder = StringBuilder()
        // conditions 列表实现 OR 条件
        // conditions 中每个 Item 内为 AND 条件
        rule.conditions!!.forEach { andConditionMap ->
            val result = matchCondition(andConditionMap, inputParams)
            if (result.isSuccess) {
                matchResult.setMatched(true)
                matchResult.setMatchedCondition(andConditionMap)
                return matchResult
            }
            // Reasons from every failed map are joined so a non-match explains each branch.
            errorMsgBuilder.append(result.errorMsg)
        }
        matchResult.setMatched(false)
        matchResult.setErrorMsg(errorMsgBuilder.toString())
        return matchResult
    }

    class RuleCommand {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("params")
        var params: Map<String, Any>? = null
    }

    data class MatchResult(var isSuccess: Boolean, var errorMsg: String) {
        override fun toString(): String {
            return "Result(isSuccess=$isSuccess, errorMsg=$errorMsg)"
        }
    }

    companion object
}
