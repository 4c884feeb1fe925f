/*
 * Tests rules that look up values in a request's data by path. HasKeyInstruction and
 * KeyCheckInstruction are built from six unsigned words, the first packing the rule type and
 * expected result, and they fetch operands through a ValueReader by position.
 * DefaultKeyParserRepository walks a path through the map that RequestDataMap builds from the
 * request. A path starts with $, then sharedData, then keys, with [n] for a list index.
 */
package app.sdk.core

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.requestvalidator.Request

@RunWith(RobolectricTestRunner::class)
class HasKeyInstructionTest {

    /**
     * App-to-app request whose shared data holds an order with an id and a two-item list; the
     * other context arguments are zero or empty.
     */
    private val shared = RequestContext("appToApp",
        Request.AppToApp(1, "wallet", JSONObject("""{"order":{"id":"7","items":["a","b"]}}""")), 0L, emptyMap())

    private fun has(vararg path: String): ComparisonResult {
        // The rule type is shifted to bit 16 and the expected result to bit 4; the second word, 9,
        // is the position the path operand is read from.
        val rule = HasKeyInstruction(listOf(((RuleType.HasKey.code shl 16) or (ComparisonResult.True.value shl 4)).toUInt(), 9u, 0u, 0u, 0u, 0u))
        // The reader answers only position 9 with the path and fails on any other, so the rule
        // must read nothing else.
        return rule.execute(ValueReader { position, _, _ -> if (position == 9) path.toList() else error("operand $position") }, shared)
    }

    @Test
    fun aKeyRuleAsksWhetherTheRequestsDataHoldsAValueAtItsPath() {
        assertEquals(ComparisonResult.True, has("$", "sharedData", "order", "id"))
        assertEquals(ComparisonResult.True, has("$", "sharedData", "order", "items[1]"))
        // items has indexes 0 and 1, so index 2 is absent.
        assertEquals(ComparisonResult.False, has("$", "sharedData", "order", "items[2]"))
        assertEquals(ComparisonResult.False, has("$", "sharedData", "user", "id"))
        // A path must start at the data's root.
        assertEquals(ComparisonResult.False, has("sharedData", "order", "id"))
    }

    @Test
    fun theResolverFlagsTheKeysItFoundAndThoseItNeverReached() {
        val data = RequestDataMap.getDataMap(shared.request)
        val resolver = DefaultKeyParserRepository().apply { keyFlags = mutableMapOf() }
        // keyValue pairs the dotted path, without the leading $, with the value found.
        assertEquals("sharedData.order.id" to "7", resolver.handle(listOf("$", "sharedData", "order", "id"), data).keyValue)

        val missing = DefaultKeyParserRepository().apply { keyFlags = mutableMapOf() }
            .handle(listOf("$", "sharedData", "user", "id"), data)
        // Each path step is flagged: sharedData was found, user was not, and id, never reached
        // after user, is false too.
        assertEquals(mapOf("sharedData" to true, "user" to false, "id" to false), missing.pathToKeyValidityMap)
        assertEquals(null, missing.keyValue)
    }

    @Test
    fun aKeyCheckComparesTheValueAtItsPathWithItsOperand() {
        // Operand 1 packs the comparison, operand 2 points at the path, operand 3 at the compared value.
        val rule = KeyCheckInstruction(listOf(((RuleType.KeyCheck.code shl 16) or (ComparisonResult.True.value shl 4)).toUInt(),
            ((ValueTag.String.tag shl 24) or (Operator.IsEqualTo.code shl 16) or (ValueTag.String.tag shl 8)).toUInt(), 9u, 10u, 0u, 0u))
        // Position 9 gives the path and position 10 the value to compare; word two packs a String
        // tag at bit 24 and another at bit 8 around IsEqualTo at bit 16.
        fun check(expected: String, vararg path: String) = rule.execute(ValueReader { position, _, _ ->
            when (position) { 9 -> path.toList(); 10 -> expected; else -> error("operand $position") } }, shared)
        assertEquals(ComparisonResult.True, check("7", "$", "sharedData", "order", "id"))
        assertEquals(ComparisonResult.False, check("8", "$", "sharedData", "order", "id"))
        // A missing path gives Undefined here, where HasKey answers False.
        assertEquals(ComparisonResult.Undefined, check("7", "$", "sharedData", "user", "id"))
        // After the three checks, tags holds the path of the last one.
        assertEquals(listOf("$", "sharedData", "user", "id"), rule.tags)
    }
}
