/*
 * Loads a binary rule program from the config and runs it against each incoming request.
 * Construction checks an eight-byte magic header, reads an API level and a two-byte version, then
 * consumes three length-prefixed sections in a fixed order: a dataFlowId-to-offset table, the
 * instruction section and a data section for the value reader. At validation time a request is
 * screened, its dataFlowId picks a block offset, and that block is built once, cached and stepped
 * instruction by instruction under a global lock. Each instruction's comparison result can
 * approve, reject, return an error code, jump forward or call one nested block, and any throwable
 * on this path becomes the configured fallback result.
 */
package app.sdk.core

import config3.GeneralConfig
import config3.OrbuCodeConfig
import config3.decodeContent
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import ttp.orbu.sdk.requestvalidator.OrbuResult
import ttp.orbu.sdk.requestvalidator.Request

/**
 * When setEnabled(false) has been called, validation returns Success without running any code, and
 * isReady reports the same flag.
 */
class TTPOrbuCodeRuntime(
    private val orbuCodeConfig: OrbuCodeConfig,
    private val sessionIdManager: SessionTracker,
    config: GeneralConfig,
    sdkParams: Map<String, Map<String, String>>?,
    private val sampleBuffer: ItemList<Request>
) : OrbuValidator {
    private val tag = TTPOrbuCodeRuntime::class.java.simpleName
    /**
     * Nullable; published to RequestDataMap.sharedData on every enabled validation before the code
     * runs.
     */
    private val sdkParams = sdkParams

    /**
     * Both lazy values are created from the store's logger on first use; the init block forces
     * both when it builds the instruction buffer.
     */
    private val runtimeLazy = lazy { StoreProvider.instance.store.logger.createRequestSigner() }
    private fun getRuntime() = runtimeLazy.value
    private val configLazy = lazy { StoreProvider.instance.store.logger.createCacheStore() }
    private fun getCodeConfig() = configLazy.value

    /**
     * A checked run of instructions that begins with a BlockStart header whose count includes the
     * header and the closing BlockEnd; position is the index of the next instruction to fetch.
     */
    class CodeBlock(buffer: Sized, offset: Int) {
        private val instructions: List<Instruction>
        var position: Int = 0

        /**
         * Returns the instruction at position and then advances, so after a fetch position already
         * points past the current instruction.
         */
        fun nextInstruction() = instructions[position++]

        fun jumpBy(offset: Byte) {
            if (offset <= 0) {
                throw RuleException("Instruction offset [$offset] should be more than 0")
            }
            // Because position is already one past the jumping instruction, subtracting one makes
            // the offset relative to it: at index 3 position is 4, and offset 2 lands on 4+2-1=5,
            // which is 3+2. Offsets of zero or less throw, so jumps only go forward and cannot
            // loop.
            val newPosition = position + offset - 1
            // Landing on the last index, the BlockEnd, is allowed.
            if (newPosition > instructions.size - 1) {
                throw RuleException("Instruction position after jump [$newPosition] is out of bounds")
            }
            position = newPosition
        }

        init {
            val codeStartTimer =  ProfilingPerfUtils.getInstance().startTimer()
            val instructionSpanSize = 24 // each instruction is 24 bytes
            // Each instruction spans 24 bytes, so a block at offset 0 needs a size of at least 48
            // for the header and BlockEnd.
            if ((offset + 2 * instructionSpanSize) > buffer.size()) {
                throw RuleException("Instruction buffer should have at least [2] instructions starting from [$offset] offset")
            }
            val headerOperator = buffer.getItem(offset)
            if (headerOperator !is ApiLevelOperator) {
                throw RuleException("First instruction must be BlockStart. [${headerOperator.type}] found")
            }
            val instructionCount = headerOperator.count.toInt()
            if (instructionCount < 2) { // block must have at least 2 instructions
                throw RuleException("Instruction count must be at least 2. [$instructionCount] found")
            }
            // With a header count of 5 at offset 0 the size must be at least 0+5*24=120.
            if ((offset + instructionCount * instructionSpanSize) > buffer.size()) {
                throw RuleException("Instruction buffer should have at least [$instructionCount] instructions starting from [$offset] offset")
            }
            val instructionList = mutableListOf<Instruction>(headerOperator)
            val nestInstructionList = ArrayList<Instruction>(10)
            // Runs count-2 times to read the middle instructions; neither a BlockStart nor a
            // BlockEnd may appear among them.
            for (i in 1 until  instructionCount - 1) {
                val nextInstruction = buffer.getItem(null)
                if (nextInstruction is ApiLevelOperator) {
                    throw RuleException("Found BlockStart inside the block")
                }
                if (nextInstruction is BlockEndOperation) {
                    throw RuleException("Found BlockEnd inside the block")
                }
                nestInstructionList.add(nextInstruction)
            }
            val lastInstruction = buffer.getItem(null)
            if (lastInstruction is ApiLevelOperator) {
                throw RuleException("Found BlockStart inside the block")
            }
            if  (lastInstruction !is BlockEndOperation) {
                throw RuleException("Final instruction must be BlockEnd. [${lastInstruction.type}] found")
            }
            nestInstructionList.add(lastInstruction)

            // The result is header, middle instructions and end, so its size equals the header
            // count.
            instructionList.addAll(nestInstructionList)
            instructions = instructionList
            ProfilingPerfUtils.getInstance().recordTiming("CodeBlock.init", codeStartTimer)
        }

    }

    /**
     * Every header and section read below consumes this little-endian buffer in sequence, so the
     * order of reads in init must match the file layout.
     */
    private val buffer = ByteBuffer.wrap(orbuCodeConfig.decodeContent()).asReadOnlyBuffer().order(ByteOrder.LITTLE_ENDIAN)
    private var apiType: ApiLevel
    private var enabled = true;

    private var versionInfo: OrbuValidator.Version
    private var dataFlowIdTable: Map<Int, Int>
    private val dataFlowCache: KeyValueStore
    private var instructionBuffer: Sized
    private var codeReader: ValueReader
    /**
     * Cache of built blocks keyed by offset; filled by getCodeBlock, which is only reached while
     * DependencyGraph.lock is held.
     */
    private val codeBlocks: HashMap<Int, CodeBlock> = HashMap()

    init {
        val initTimer = ProfilingPerfUtils.getInstance().startTimer()
        // The first eight bytes must spell "OrbuCode", or construction fails.
        if (buffer.readStringSection(arrayLength = 8) != "OrbuCode") {
            throw RuleException("Wrong header magic number")
        }

        // The level is a two-byte value; an unknown level falls back to ApiUnknown instead of
        // failing.
        apiType = ApiLevel.lookup.fromLevel(buffer.short.toInt()) ?: ApiLevel.ApiUnknown
        versionInfo = readHeaderVersion(buffer)

        // The section is read as ints in pairs of id then offset: [7, 0, 9, 120] gives {7→0,
        // 9→120}. An odd count throws, and a repeated id keeps the later offset.
        dataFlowIdTable = ConcurrentHashMap<Int, Int>().apply {
            val dataFlowIdTableBuffer = buffer.readSection().asIntBuffer()
            while (dataFlowIdTableBuffer.hasRemaining()) {
                val dataFlowId = dataFlowIdTableBuffer.get()
                if (!dataFlowIdTableBuffer.hasRemaining()) {
                    throw RuleException("Missing dataFlowId code block offset")
                }
                this.put(dataFlowId, dataFlowIdTableBuffer.get())
            }
        }

        dataFlowCache = BucketStore()
        instructionBuffer = InstructionBufferImpl(buffer.readSection(), dataFlowCache, config, orbuCodeConfig, this.getCodeConfig(), this.getRuntime(), sampleBuffer)

        // Every table offset must start with BlockStart, so a bad table fails construction rather
        // than a later request.
        for (blockOffset in dataFlowIdTable.values) {
            val instruction = instructionBuffer.getItem(blockOffset)
            if (instruction.opCode != RuleType.BlockStart) {
                throw RuleException("OpCode at offset [$blockOffset] must be BlockStart, but found [${instruction.opCode}]")
            }
        }

        // The third section becomes the reader that every instruction execution and processor
        // callback shares.
        codeReader = ByteBufferDataReader(buffer.readSection())
        ProfilingPerfUtils.getInstance().recordTiming("TTPOrbuCodeRuntime.init", initTimer)
    }

    override fun validateRequest(requestContext: RequestContext, processor: RequestProcessor?, logger: RequestDebugInfo?): OrbuResult {
        var validateResult: OrbuResult? = null
        if (enabled) {
            sessionIdManager.captureSessionId(requestContext.request)
            // Written before the run so the shared data is in place while the code executes.
            RequestDataMap.sharedData = sdkParams
            validateResult = processOrbuCodeRequest(requestContext, processor, logger)
        }else {
            Logger2.logWarning("OrbuCodeRuntime is not enabled, return default result:OrbuResult.Approve", tag)
            validateResult = OrbuResult.Success
        }
        return validateResult
    }

    /**
     * Records the error text when a logger is given and returns the configured strategy result;
     * processOrbuCodeRequest relies on this for every throwable.
     */
    override fun handleException(e: Throwable, logger: RequestDebugInfo?): OrbuResult {
        logger?.recordError(e.toString())
        return orbuCodeConfig.strategy.result
    }

    override fun setEnabled(flag: Boolean) {
        enabled = flag;
    }

    override fun isReady(): Boolean {
        return enabled
    }

    private fun ByteBuffer.readSection(): ByteBuffer {
        val startTime = ProfilingPerfUtils.getInstance().startTimer()
        // Layout is a 4-byte length, a 4-byte word, then the body of that length.
        val sectionLength = int
        // The checksum word is read past; the section is the length's bytes that follow it.
        int
        val byteBuffer = sliceSection(arrayLength = sectionLength)
        ProfilingPerfUtils.getInstance().recordTiming("ByteBuffer.readSection", startTime)
        return byteBuffer
    }

    /**
     * A block is built on first request for its offset; if construction throws, nothing is cached
     * and the exception propagates.
     */
    private fun getCodeBlock(offset: Int) = codeBlocks.getOrPut(offset) {
        CodeBlock(instructionBuffer, offset)
    }

    /**
     * Loops until an instruction yields a decision or the BlockEnd has executed, returning null
     * when the block ends without one. The processor, if present, is called before and after each
     * execute.
     */
    private fun runCodeBlock(block: CodeBlock, requestContext: RequestContext, processor: RequestProcessor?, depth: Int): OrbuResult? {
        val blockStartTime = ProfilingPerfUtils.getInstance().startTimer()
        // Cached blocks are reused across requests and nested calls, so each run must start again
        // from the header.
        block.position = 0
        var returnCode: OrbuResult? = null
        var instruction = block.nextInstruction()
        while (true) {
            processor?.apply { Logger2.logDebug(tag, processRequest(instruction, this@TTPOrbuCodeRuntime.codeReader))}
            val processResult =  instruction.execute(this.codeReader, requestContext)
            processor?.onResponse(block.position, depth, instruction, this@TTPOrbuCodeRuntime.codeReader, processResult)

            // This call may move position through jumpBy, so the next fetch follows the jump.
            val blockResult = processReturnCode(block, requestContext, processor, instruction,  depth, processResult)
            if (blockResult != null) {
                returnCode = blockResult
                break
            }
            if (instruction.opCode == RuleType.BlockEnd) {
                break
            }
            instruction = block.nextInstruction()
        }
        ProfilingPerfUtils.getInstance().recordTiming("CodeBlock.run", blockStartTime)
        return returnCode
    }

    private fun processReturnCode(block: CodeBlock, requestContext: RequestContext, processor: RequestProcessor?, instruction: Instruction, depth: Int, processResult: ComparisonResult): OrbuResult? {
        val processReturnCodeStartTime = ProfilingPerfUtils.getInstance().startTimer()
        // NoOp results are dispatched on the instruction kind; any other result is dispatched on
        // its controlFlow.
        val orbuResult = if (processResult == ComparisonResult.NoOp) {
            when (instruction) {
                is BlockEndOperation -> {
                    null
                }
                is CallBlockOperation -> {
                    // Only the top-level block (depth 0) may call another block; a call from depth
                    // 1 throws. A null result from the called block lets the caller continue.
                    if (depth < 1) {
                        runCodeBlock(getCodeBlock(instruction.target),requestContext, processor, depth + 1)
                    }else {
                        throw RuleException("Unsupported CallBlock depth [${depth + 1}]")
                    }
                }
                else -> null
            }
        } else {
            // ApproveIf and RejectIf end the run on a match; ReturnCodeIf returns secondSlot as
            // the error code; JumpIf uses secondSlot as the forward offset and returns null so the
            // loop goes on.
            when (instruction.controlFlow) {
                RuleAction.ApproveIf -> if (matchesCondition(instruction, processResult)) OrbuResult.Success else null
                RuleAction.RejectIf -> if (matchesCondition(instruction, processResult)) OrbuResult.Rejected else null
                RuleAction.ReturnCodeIf -> if (matchesCondition(instruction,  processResult)) OrbuResult.Error(instruction.secondSlot.toInt()) else null
                RuleAction.JumpIf -> {
                    if (matchesCondition(instruction, processResult)) {
                        block.jumpBy(instruction.secondSlot)
                    }
                    null
                }

                else -> null
            }
        }
        ProfilingPerfUtils.getInstance().recordTiming("CodeBlock.processReturnCode", processReturnCodeStartTime)
        return orbuResult
    }

    /**
     * Returns null when the request may run, Rejected when its shape check fails, and the strategy
     * result when it has no dataFlowId. Any non-null result also triggers the log update.
     */
    private fun validateRequest(requestContext: RequestContext): OrbuResult? {
        var result: OrbuResult? = null
        val dataFlowId = requestContext.request.dataFlowId
        if (dataFlowId != null) {
            if (!isValidRequest(requestContext.request)) {
                result = OrbuResult.Rejected
            }
        } else {
            Logger2.logWarning("DataFlowId is null, return invalidRequestOrbuResult:" + orbuCodeConfig.strategy.result, tag)
            result = orbuCodeConfig.strategy.result
        }

        result?.apply {
            updateInvalidRequestLogBucket(dataFlowId, requestContext.requestKind)
        }

        return result
    }

    //verify request as per type
    private fun isValidRequest(request: Request): Boolean {
        // The when has no else branch, so it must cover every Request subtype.
        return when (request) {
            is Request.LiveAudio -> request.audioBuffer.capacity() != 0
            is Request.LiveVideo -> request.videoBytes != null
            is Request.LiveSEI -> request.seiKey.isNotBlank()
            is Request.Http -> request.url.isNotBlank()
            is Request.WebRouter -> !request.url.isNullOrBlank()
            is Request.SDK -> request.methodName.isNotBlank()
            is Request.SystemAPI -> request.methodName.isNotBlank()
            is Request.Gecko -> !request.url.isNullOrBlank()
            is Request.Configuration -> request.body.length() != 0
            is Request.PreDefinedFlow -> true
            is Request.AppToApp -> request.sharedData != null && request.sharedData.length() != 0 && !request.targetAppName.isNullOrBlank()
        }
    }

    /**
     * Runs on an IO coroutine and swallows its own errors, so the caller is never blocked or
     * failed by it. The key is "request.invalid." plus the lowercased kind; a missing dataFlowId
     * is written as "null". A matching event is removed from the signer runtime if present.
     */
    private fun updateInvalidRequestLogBucket(dataFlowId: Int?, requestKind: String) {
        CoroutinesManager.launchGlobalCoroutineIO {
            runCatching {
                val bucketKey = "request.invalid.${requestKind.lowercase()}"
                val map: Map<String, String> = mapOf(RequestInfoField.AppVersion.flag.toString() to Property.AppVersionProperty(DependencyGraph.instance.appContext).appVersion.value)
                val metadata = OrbuCodeLogEvent.Metadata(bucketKey, "", -1, 1, requestKind, map,
                    mapOf(RequestField.DataFlowId.flag.toString() to dataFlowId.toString()))
                val logEvent = OrbuCodeLogEvent(payload = metadata)

                with (getRuntime()) {
                    if (contains(logEvent)) {
                        remove(logEvent)
                    }
                }
            }
        }
    }

    private fun matchesCondition(instruction: Instruction, actualResult: ComparisonResult): Boolean {
        val expected = instruction.returnCode
        // AnyResult on either side always matches.
        if( expected == ComparisonResult.AnyResult || actualResult == ComparisonResult.AnyResult) {
            return true
        }

        // Equal matches on equal values and any other comparison on differing values: with
        // expected 1 and actual 2, Equal gives false and the other comparisons give true.
        return when (instruction.returnComparison) {
            CompareOutcome.Equal -> expected.value == actualResult.value
            else -> expected.value != actualResult.value
        }
    }

    /**
     * Two single bytes, major then minor, read straight after the API level.
     */
    private fun readHeaderVersion(buffer: ByteBuffer): OrbuValidator.Version {
        return OrbuValidator.Version(
                major = buffer.get(),
                minor = buffer.get()
        )
    }

    private fun processOrbuCodeRequest(requestContext: RequestContext, processor: RequestProcessor?, logger: RequestDebugInfo?): OrbuResult {
        return runCatching {
            val dataFlowRequestType = requestContext.requestType
            val processOrbuCodeRequestTime = ProfilingPerfUtils.getInstance().startTimer()
            val dataFlowId = requestContext.request.dataFlowId

            // runCatching is inline, so this return leaves the whole method, skipping the onError
            // callback and the timing.
            validateRequest(requestContext)?.let {
                return it
            }

            // find dataFlo offset description by dataFlowId
            val codeBlockOffset = dataFlowIdTable[dataFlowId] ?: 0
            // An id missing from the table falls back to offset 0.
            processor?.onProgress(dataFlowId ?: 0, codeBlockOffset)
            var orbuResult: OrbuResult = OrbuResult.Success
            // run sequentially instructions block
            synchronized(DependencyGraph.lock) {
                // Sampling and the run share this lock, so the shared reader, block positions and
                // block cache are used by one thread at a time.
                sampleBuffer.add(requestContext.request)
                orbuResult = runCodeBlock(getCodeBlock(codeBlockOffset), requestContext, processor, 0)?: OrbuResult.Success
            }
            // Called with a null throwable even when the run succeeded.
            processor?.onError(orbuResult, null)
            ProfilingPerfUtils.getInstance().recordTiming(dataFlowRequestType + ".processOrbuCodeRequest",  processOrbuCodeRequestTime)
            orbuResult
        }.getOrElse { throwable ->
            val orbuResult = handleException(throwable, logger)
            processor?.onError(orbuResult, throwable)
            orbuResult
        }
    }

    companion object

}
