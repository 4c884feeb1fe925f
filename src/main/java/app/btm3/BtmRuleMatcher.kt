/*
 * Returns the btm of the first rule, in list order, whose patterns contain the page name exactly;
 * rules with null patterns are skipped, and null comes back when nothing matches.
 */
package app.btm3

fun findBtm(pagename: String, btmRules: BtmRules): String? {
    return btmRules.rules.firstNotNullOfOrNull { ruleItem ->
        ruleItem.patterns?.find { pattern -> pagename == pattern }?.let { ruleItem.btm }
    }
}
