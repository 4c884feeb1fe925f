/*
 * Checks that MatchKeySubsetInstruction gives True only when every key present in the request is
 * among the allowed key paths read from its operand. It gives Undefined when that operand cannot
 * be read.
 */
package app.sdk.core

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.requestvalidator.Request

@RunWith(RobolectricTestRunner::class)
class MatchKeySubsetInstructionTest {

    /**
     * The rule type is shifted to bit 16 and the expected result True to bit 4, while the Continue
     * action code is ORed in unshifted.
     */
    private val header = ((RuleType.MatchKeySubset.code shl 16) or RuleAction.Continue.code or
        (ComparisonResult.True.value shl 4)).toUInt()
    private val rule = MatchKeySubsetInstruction(listOf(header, 1u, 0u, 0u, 0u, 0u))

    /**
     * The reader also asserts that the rule asks for an array of strings; a null list makes it
     * throw RuleException.
     */
    private fun allowed(keys: List<String>?) = ValueReader { _, _, tag ->
        assertEquals(ValueTag.ArrayOfStrings, tag)
        keys ?: throw RuleException("no operand at this position")
    }

    private val request = RequestContext(
        "apptoapp", Request.AppToApp(1, "wallet", JSONObject("""{"order":{"id":"7"}}""")), 0L, emptyMap()
    )

    @Test
    fun theRequestsKeysMustAllBeAmongTheAllowedOnes() {
        // $.extra is not in the request, so the allowed keys may outnumber the request's keys.
        val keys = listOf("$.targetAppName", "$.sharedData.order.id", "$.extra")
        assertEquals(ComparisonResult.True, rule.execute(allowed(keys), request))
        // Allowing only targetAppName leaves sharedData.order.id out, so the result is False.
        assertEquals(ComparisonResult.False, rule.execute(allowed(keys.take(1)), request))
        // An operand that cannot be read leaves the rule undecided.
        assertEquals(ComparisonResult.Undefined, rule.execute(allowed(null), request))
    }
}
