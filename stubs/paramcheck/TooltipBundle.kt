// Stand-in for the BCM SDK's check rule (its short name TooltipBundle): the params that a target is checked for.
package paramcheck

class TooltipBundle(val params: List<ParamRule>)
