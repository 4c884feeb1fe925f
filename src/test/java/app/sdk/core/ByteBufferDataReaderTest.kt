/*
 * Builds a 64-byte data table holding two strings and two packed string operands. It checks that a
 * bucket config rule reads its id from this table through ByteBufferDataReader. It also checks
 * that a list operand points at packed operands within the table. Finally it checks that a section
 * past the buffer's end, a table index out of range, or an unhandled value tag each raises a
 * RuleException with its message.
 */
package app.sdk.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.requestvalidator.Request
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class ByteBufferDataReaderTest {

    // A string or list operand packs its length (or count) in the top 10 bits and its offset in the rest.
    private fun packed(count: Int, offset: Int) = (count shl 22) or offset

    private val table: ByteBuffer = ByteBuffer.allocate(64).apply {
        put("network.api".toByteArray())   // 0..10
        put("web".toByteArray())           // 11..13
        position(16)
        // Each packed int keeps the count in bits 22 to 31 and the offset below them: packed(3,
        // 11) is (3 shl 22) or 11, which is 12582923.
        putInt(packed(11, 0)); putInt(packed(3, 11))  // 16..23: two string operands
        rewind()
    }

    @Test
    fun aRuleReadsItsOperandsFromTheProgramsDataTable() {
        val store = BucketStore()
        val header = ((RuleType.BucketConfig.code shl 16) or RuleAction.Continue.code or
            (ComparisonResult.True.value shl 4)).toUInt()
        // The first operand, packed(11, 0), points at the 11 bytes of network.api; the others are
        // plain numbers: strategy type 6 and setting 30, which become a 30 000 ms burst sampling.
        val rule = BucketConfigOperator(listOf(header, packed(11, 0).toUInt(), 6u, 30u, 0u, 0u), store)
        val context = RequestContext("network", Request.SDK(1, "sdk", "call", null), 0L, emptyMap())

        assertEquals(ComparisonResult.True, rule.execute(ByteBufferDataReader(table), context))
        assertEquals(BurstTimeSampling(30_000L), store.load("network.api.login")?.frequency)

        val reader = ByteBufferDataReader(table)
        // packed(2, 16) reads two operands from offset 16, and each of them is in turn a packed
        // pointer to a string.
        assertEquals(listOf("network.api", "web"), reader.readValue(packed(2, 16), 0, ValueTag.ArrayOfStrings))
    }

    @Test
    fun aSectionOrTableOutsideTheBufferIsRefused() {
        val reader = ByteBufferDataReader(table)
        fun refusal(read: () -> Any) = (runCatching(read).exceptionOrNull() as RuleException).error
        // A 10-byte section starting at offset 60 would end at 70, past the 64-byte buffer.
        assertTrue(refusal { reader.readValue(packed(10, 60), 0, ValueTag.String) }.startsWith("Section length: 10"))
        assertEquals("Data table index [1] is out of bounds [0, 1)", refusal { reader.readValue(0, 1, ValueTag.String) })
        assertEquals("Unhandled data type [ArrayOfBytes]", refusal { reader.readValue(0, 0, ValueTag.ArrayOfBytes) })
    }
}
