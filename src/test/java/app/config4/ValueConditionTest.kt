/*
 * Checks ValueCondition matching, first on the default AgControlConfig domain list, whose End and
 * Exact targets are read from the config itself so the test follows its values, then on hand-built
 * Regex, Start, Contains and zero-rate conditions.
 */
package app.config4

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ValueConditionTest {

    @Test
    fun agControlDomainListPicksSuffixAndExactHosts() {
        val domains = AgControlConfig().agControlList.domainCondition
        val suffix = domains.first { it.match == "End" }.targets.first()
        val exact = domains.first { it.match == "Exact" }.targets.first()

        assertTrue(domains.any { it.matches("api$suffix") })
        assertTrue(domains.any { it.matches(exact) })
        // An exact target embedded inside a longer host must match no entry.
        assertFalse(domains.any { it.matches("api.$exact.other.example") })
    }

    @Test
    fun regexStartAndUnknownRulesAndZeroSampleRate() {
        assertTrue(ValueCondition("Regex", setOf("^/api/v[0-9]+/"), 1.0).matches("/api/v2/user"))
        assertFalse(ValueCondition("Regex", setOf("^/api/v[0-9]+/"), 1.0).matches("/static/api/v2/"))
        assertTrue(ValueCondition("Start", setOf("/tos-"), 1.0).matches("/tos-media/a.png"))
        // Contains gives false here even though the text holds the target.
        assertFalse(ValueCondition("Contains", setOf("tos"), 1.0).matches("/tos-media"))
        // A sample rate of 0.0 rejects an otherwise exact match.
        assertFalse(ValueCondition("Exact", setOf("a.example"), 0.0).matches("a.example"))
    }
}
