/*
 * Helpers that cut length-bounded sections out of a ByteBuffer and decode them as text or ints.
 * readString and readIntList derive an offset and a length from a packed count plus an instruction
 * byte and pass them on. sliceSection checks both against the source buffer, returns a view
 * sharing its bytes, and moves the source position.
 */
package app.sdk.core

import app.sdk.core.PackedBits.extractHighBits
import app.sdk.core.PackedBits.setHighBits
import java.nio.ByteBuffer
import java.nio.charset.Charset

fun ByteBuffer.readString(
    arrayCount: Int,
    instructionOffset: Byte,
    charset: Charset = Charsets.UTF_8
) = readStringSection(
    arrayOffset = setHighBits(arrayCount, instructionOffset),
    arrayLength = extractHighBits(arrayCount),
    charset = charset
)

fun ByteBuffer.readStringSection(
    arrayOffset: Int? = null,
    arrayLength: Int,
    charset: Charset = Charsets.UTF_8
) = sliceSection(arrayOffset, arrayLength)
    .let {
        charset.decode(it).toString()
    }

fun ByteBuffer.sliceSection(
    arrayOffset: Int? = null,
    arrayLength: Int,
    restorePosition: Boolean = false
) = run {
    val previousPosition = position()

    if (arrayOffset != null) {
        // An offset equal to limit is accepted and leaves zero bytes, so only a zero length can
        // pass the next check.
        if (arrayOffset > limit()) {
            throw RuleException("Section position [$arrayOffset] is out of array bounds [limit: ${limit()}]")
        }
        position(arrayOffset)
    }

    if (arrayLength > remaining()) {
        throw RuleException("Section length: $arrayLength is out of array bounds [position: ${position()}, limit: ${limit()}]")
    }

    // The slice starts at the current position, so its limit equals the section length. Order is
    // copied because slice() always starts out big-endian.
    slice().apply {
        limit(arrayLength)
    }.order(order()).run {
        // The source buffer either returns to its start or moves past the section
        if (restorePosition) {
            this@sliceSection.position(previousPosition)
        } else {
            // Without restore, the source ends just past the section; for example, offset 8 and
            // length 4 leave position 12.
            this@sliceSection.position(this@sliceSection.position() + arrayLength)
        }
        this
    }
}

fun ByteBuffer.readIntList(
    arrayCount: Int,
    instructionOffset: Byte
): List<Int> = sliceSection(
    arrayOffset = setHighBits(arrayCount, instructionOffset),
    arrayLength = extractHighBits(arrayCount) * Int.SIZE_BYTES
).asIntBuffer().run {
    // The section was sized as count times 4 bytes, so the IntBuffer holds exactly this many ints
    // for get to fill.
    val ints = IntArray(extractHighBits(arrayCount))
    get(ints)
    ints.toList()
}
