// Stand-in for the BCM SDK's rule for one param: its name, declared type and allowed values (null or empty: any).
package paramcheck

class ParamRule(val name: String, val type: PlatformType, val allowedValues: List<Any>? = null)
