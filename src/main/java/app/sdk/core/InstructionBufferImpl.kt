/*
 * Decodes fixed 24-byte instructions from a byte buffer into operator objects. getItem reads six
 * 32-bit words from a given offset or from the current position and takes the op code from the
 * first word. It then looks up the rule type and lets OperatorFactory build the operator with the
 * stores and configs held here. Each call leaves the buffer just past the instruction it read, so
 * calls with a null index walk the buffer in order.
 */
package app.sdk.core

import config3.GeneralConfig
import config3.OrbuCodeConfig
import java.nio.ByteBuffer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import ttp.orbu.sdk.requestvalidator.Request

class InstructionBufferImpl(
    private val buffer: ByteBuffer,
    private val bucketHandler: KeyValueStore,
    private val config: GeneralConfig,
    private val orbuCodeConfig: OrbuCodeConfig,
    private val userRepository: RecordStore,
    private val eventRepository: CampaignStore,
    private val sampleBuffer: ItemList<Request>
) : Sized {
    override fun size() = buffer.limit()

    override fun getItem(index: Int?): Instruction = run {
        val offset = index ?: buffer.position()
        checkOffset(offset)
        buffer.position(offset)
        buffer
            .sliceSection(arrayLength = 24)
            .asIntBuffer()
            .run {
                listOf(
                    get().toUInt(),
                    get().toUInt(),
                    get().toUInt(),
                    get().toUInt(),
                    get().toUInt(),
                    get().toUInt()
                )
            }.let { operands ->
                // The op code sits in bits 16..25 of the first word
                val rule = operands.first()
                // For example, a first word of 0x00050000 masks to itself and shifts down to op
                // code 5. The 10-bit mask keeps codes within 0..1023.
                val opCode = rule and 0x3FF0000u
                val opValue = opCode shr 16
                val ruleType = RuleType.lookup.fromCode(opValue.toInt()) ?: throw RuleException(
                    "Unknown OpCode [$opValue]"
                )
                with(OperatorFactory) {
                    ruleType.createOperator(
                        operands = operands,
                        bucketHandler = bucketHandler,
                        traceCallback = lazy { GlobalScope.async { userRepository.findFirst() } },
                        user = null,
                        config = config,
                        orbuCodeConfig = orbuCodeConfig,
                        campaigns = eventRepository,
                        records = userRepository,
                        sampleBuffer = sampleBuffer
                    )
                }
            }
    }

    private fun checkOffset(offset: Int) {
        // Each instruction needs 24 bytes before the limit; a limit of 48 allows offsets 0 to 24.
        if ((offset + 24) > buffer.limit()) {
            throw RuleException("Instruction offset [$offset] is invalid for limit [${buffer.limit()}]")
        }
    }
}
