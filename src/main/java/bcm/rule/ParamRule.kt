package bcm.rule

import bcm.param.ParamType

/**
 * One rule of the BCM params checks: the field [fieldName] of the params of business [btm] must be
 * of [paramType] and, in [RuleMode.ENUM], one of [allowedValues]. [arcticParams] names the params
 * that the reports list beside the failure.
 */
class ParamRule(
    val btm: String,
    val fieldName: String,
    val paramType: ParamType,
    val mode: RuleMode = RuleMode.TYPE,
    val allowedValues: List<Any>? = null,
    private val arcticParams: List<String>? = null,
) {
    fun getBcmKey(): String = btm

    fun getArcticParams(): List<String>? = arcticParams

    override fun toString(): String = "ParamRule(btm=$btm, field=$fieldName, type=$paramType, mode=$mode, values=$allowedValues)"
}
