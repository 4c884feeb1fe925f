/*
 * Reads typed values from a byte buffer split into fixed-size tables of 4,194,304 bytes. readValue
 * decodes the scalar tags straight from the raw int. Every other tag goes to getTable, which
 * slices out the table chosen by the data index, and then to readData, which decodes strings and
 * arrays inside that slice.
 */
package app.sdk.core

import app.sdk.core.PackedBits.extractHighBits
import app.sdk.core.PackedBits.setHighBits
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.ceil
import kotlin.math.min

internal class ByteBufferDataReader(
    private val buffer: ByteBuffer
) : ValueReader {

    /**
     * Rounds up so that a partial last table still counts. For example, a 10,000,000-byte buffer
     * gives ceil(2.38) = 3 tables, with indices 0 to 2.
     */
    private val tableCount = ceil(buffer.limit().toDouble() / MAX_TABLE_SIZE).toInt().toByte()

    override fun readValue(raw: Int, data_index: Byte, dataType: ValueTag): Any =
        when (dataType) {
            ValueTag.Null ->
                ValueTag.Null

            ValueTag.Boolean ->
                raw == 1

            ValueTag.Int32 ->
                raw

            ValueTag.Float -> {
                // Writing the int and reading it back in the same byte order yields the float
                // whose IEEE 754 bits equal raw.
                val byteBuffer = ByteBuffer.allocate(4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                byteBuffer.putInt(raw)
                byteBuffer.position(0)
                byteBuffer.getFloat()
            }

            else ->
                getTable(data_index).readData(raw, data_index, dataType)
        }

    /**
     * Reads a value of type [value_tag] from this table.
     *
     * @param value_index is an offset (or data length) needed to search data in the table.
     * @param current_data_index is the index of this table in the [buffer].
     * @param value_tag is [ValueTag] type.
     */
    fun ByteBuffer.readData(
        value_index: Int,
        current_data_index: Byte,
        value_tag: ValueTag
    ): Any =
        when (value_tag) {
            ValueTag.String -> this.readString(value_index, current_data_index)
            ValueTag.ArrayOfBooleans -> this.readIntList(value_index, current_data_index).map { it == 1 }
            ValueTag.ArrayOfInt32s -> this.readIntList(value_index, current_data_index)
            ValueTag.ArrayOfFloats -> {
                // The element count comes from the high bits of value_index. The start offset
                // combines value_index with the table index, and each float takes 4 bytes.
                val floatCount = extractHighBits(value_index)

                val floatBuffer = this.sliceSection(
                    arrayOffset = setHighBits(value_index, current_data_index),
                    arrayLength = floatCount * 4
                ).asFloatBuffer()

                val floatArray = FloatArray(floatCount)
                floatBuffer.get(floatArray)
                floatArray.toList()
            }
            // Each int in the list is itself an index, passed to readString in the same table.
            ValueTag.ArrayOfStrings ->
                readIntList(value_index, current_data_index).map{ this.readString(it, current_data_index) }
            else -> throw RuleException("Unhandled data type [$value_tag]")
        }

    /**
     * Reads a section of the [buffer] of at most [MAX_TABLE_SIZE] bytes at position [MAX_TABLE_SIZE] * index.
     */
    fun getTable(index: Byte): ByteBuffer {
        if (index < 0 || index >= tableCount)
            throw RuleException("Data table index [$index] is out of bounds [0, $tableCount)")

        // Example: index 1 with a 6,000,000-byte buffer gives offset 4,194,304 and size
        // min(1,805,696, 4,194,304) = 1,805,696, so only the last table can be shorter than the
        // maximum.
        val offset = index.toInt().times(MAX_TABLE_SIZE)
        if (offset > buffer.limit())
            throw RuleException("Data table start [$offset] is out of bounds [${buffer.limit()}]")

        val size = min(buffer.limit() - offset, MAX_TABLE_SIZE)
        return buffer.sliceSection(offset, size)
    }

    companion object {
        private const val MAX_TABLE_SIZE = 4194304
    }
}
