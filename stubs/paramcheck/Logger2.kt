// Stand-in for the BCM SDK's param checker contract (its short name Logger2): checks the params a target carries against a rule.
package paramcheck

/** A checker gives one error per failed param of [target]; none when all pass. */
interface Logger2 {
    fun checkParams(target: ParamTarget, rule: TooltipBundle, strictParamCheck: Boolean): List<SendMsgException>
}
