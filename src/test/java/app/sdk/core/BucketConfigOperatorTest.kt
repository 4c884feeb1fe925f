package app.sdk.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.requestvalidator.Request

@RunWith(RobolectricTestRunner::class)
class BucketConfigOperatorTest {

    private val header = ((RuleType.BucketConfig.code shl 16) or RuleAction.Continue.code or
        (ComparisonResult.True.value shl 4)).toUInt()
    // Operands 1 to 5 point at the rule's values: the bucket id, the strategy type and its settings.
    private val operands = listOf(header, 10u, 11u, 12u, 13u, 14u)
    private val context = RequestContext("network", Request.SDK(1, "sdk", "call", null), 0L, emptyMap())

    private fun values(vararg byPosition: Pair<Int, Any>) = ValueReader { position, _, _ ->
        byPosition.toMap()[position] ?: throw RuleException("no value at $position")
    }

    @Test
    fun theRuleConfiguresABucketFromItsOperands() {
        val store = BucketStore()
        val rule = BucketConfigOperator(operands, store)

        assertEquals(ComparisonResult.True, rule.execute(values(10 to " Network.API ", 11 to 6, 12 to 30), context))
        assertEquals(BurstTimeSampling(30_000L), store.load("network.api.login")?.frequency)

        // A time-based bucket packs its start and end seconds in one value.
        rule.execute(values(10 to "web", 11 to 4, 12 to 0.5f, 13 to 0x0005003C, 14 to 3), context)
        assertEquals(RandomTimeBasedSampling(5_000L, 60_000L, 0.5f, 3), store.load("web")?.frequency)

        // An id that is no dotted name, or an unknown strategy type, configures nothing.
        assertEquals(ComparisonResult.Undefined, rule.execute(values(10 to "a b", 11 to 2), context))
        assertEquals(ComparisonResult.Undefined, rule.execute(values(10 to "gecko", 11 to 9), context))
        assertNull(store.load("gecko"))
    }
}
