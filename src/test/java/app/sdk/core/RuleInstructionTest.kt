/*
 * Exercises how a rule instruction decodes its first operand word, the header, and how it refuses
 * malformed operand lists when it is built. header packs the fields the way the decoder reads
 * them. Each rule gets a ValueReader that throws if it is used, so these rules must decide from
 * the request alone.
 */
package app.sdk.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.requestvalidator.Request

@RunWith(RobolectricTestRunner::class)
class RuleInstructionTest {

    private val noOperands = ValueReader { _, _, _ -> error("these rules read no operand values") }

    /**
     * Packs the action code into the low bits, the flag at bit 3, the return code from bit 4, the
     * second slot from bit 8, the rule type from bit 16 and not-equal at bit 30. For example,
     * secondSlot 5 becomes 5 shl 8 = 0x500.
     */
    private fun header(type: RuleType, action: RuleAction, returnCode: Int, flag: Boolean = false,
                       notEqual: Boolean = false, secondSlot: Int = 0): UInt =
        ((type.code shl 16) or action.code or ((if (flag) 1 else 0) shl 3) or (returnCode shl 4) or
            (secondSlot shl 8) or ((if (notEqual) 1 else 0) shl 30)).toUInt()

    /**
     * Gives the header first and zeros after it. Six words is the length the constructors accept;
     * five is refused below.
     */
    private fun operands(header: UInt, count: Int = 6) = List(count) { if (it == 0) header else 0u }

    private fun context(request: Request) = RequestContext("network", request, 0L, emptyMap())

    private val withPort = Request.Http(1, "https://seller.example:8443/api/shop", "GET", null, emptyMap())

    @Test
    fun aRuleDecodesItsHeaderAndChecksTheRequest() {
        val rule = HasPortRule(operands(header(RuleType.HasPort, RuleAction.RejectIf,
            ComparisonResult.True.value, flag = true, notEqual = true, secondSlot = 5)))
        assertEquals(RuleAction.RejectIf, rule.controlFlow)
        assertTrue(rule.flag)
        assertEquals(CompareOutcome.NotEqual, rule.returnComparison)
        assertEquals(ComparisonResult.True, rule.returnCode)
        assertEquals(5.toByte(), rule.secondSlot)

        assertEquals(ComparisonResult.True, rule.execute(noOperands, context(withPort)))
        val noPort = Request.Http(1, "https://seller.example/api/shop", "GET", null, emptyMap())
        assertEquals(ComparisonResult.False, rule.execute(noOperands, context(noPort)))
        // HTTP-only rules leave other channels undecided.
        val sdkCall = Request.SDK(1, "sdk", "call", null)
        assertEquals(ComparisonResult.Undefined, rule.execute(noOperands, context(sdkCall)))
    }

    @Test
    fun malformedOperandsAreRefusedWhenTheRuleIsBuilt() {
        val blockEnd = header(RuleType.BlockEnd, RuleAction.Continue, ComparisonResult.NoOp.value)
        assertEquals(ComparisonResult.NoOp, BlockEndOperation(operands(blockEnd)).execute(noOperands, context(withPort)))

        fun refusal(build: () -> Instruction) = (runCatching(build).exceptionOrNull() as RuleException).error
        assertTrue(refusal { BlockEndOperation(operands(blockEnd, count = 5)) }.startsWith("Number of operands [5]"))
        // A HasPort header given to BlockEndOperation fails the type check, and the message
        // reports HasPort's code, 18, against BlockEnd's, 2.
        assertEquals("Unexpected OpCode value [18], expected [2]",
            refusal { BlockEndOperation(operands(header(RuleType.HasPort, RuleAction.Continue, 1))) })
        // ORing 6 into the low bits gives a control-flow value the decoder rejects. A return code
        // of 7 at bit 4 is likewise out of range.
        assertEquals("Unexpected ControlFlow value [6]",
            refusal { BlockEndOperation(operands(blockEnd or 6u)) })
        assertEquals("Unexpected ReturnCode value [7]",
            refusal { BlockEndOperation(operands(header(RuleType.BlockEnd, RuleAction.Continue, 7))) })
    }
}
