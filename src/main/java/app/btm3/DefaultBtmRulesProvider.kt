/*
 * Supplies a rule set with no rules, so findBtm returns null for it.
 */
package app.btm3

class DefaultBtmRulesProvider {
    fun getDefaultRules(): BtmRules = BtmRules(emptyList())
}
