package app.sdk.core

import config3.GeneralConfig
import config3.OrbuCodeConfig
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking

class LogInstruction(
    operands: List<UInt>,
    private val bucketHandler: KeyValueStore,
    private val userDeferred: Lazy<Deferred<TtpUser?>?>?,
    private val user: TtpUser?,
    private val config: GeneralConfig,
    private val orbuCodeConfig: OrbuCodeConfig,
    private val eventRepository: CampaignStore = StoreProvider.instance.store.logger.createRequestSigner()
) : Instruction(RuleType.Log, operands) {

    override fun execute(runner: ValueReader, context: RequestContext): ComparisonResult {
        // Normalised so the bucket lookup ignores case and surrounding spaces.
        val key = runner.readFirstString().lowercase().trim()
        // An unknown key logs nothing and makes the instruction fail.
        if (!bucketHandler.has(key)) return ComparisonResult.False
        // Operands 2 to 4 hold the sample count and two schema selectors, resolved through the
        // runner.
        val requestedSampleCount = runner.readOperandAsInt(operands[2].toInt())
        val requestInfoSchemas = runner.readOperandAsInt(operands[3].toInt())
        val requestFieldsSchemas = runner.readOperandAsInt(operands[4].toInt())
        var resolvedUser: TtpUser? = user
        if (resolvedUser == null) {
            // Awaited so the user is resolved before the parameters below are built
            resolvedUser = runBlocking {
                userDeferred?.value?.await()
            }
        }
        val requestInfoChecklist = RequestInfoField.valuesOf(requestInfoSchemas)
        val requestInfoParams = RequestInfoField.buildParameters(
            requestInfoChecklist,
            resolvedUser,
            config,
            orbuCodeConfig
        )
        val requestFieldsChecklist = RequestField.FieldFilter.fieldsFor(requestFieldsSchemas)
        val requestFieldsParams = RequestField.FieldFilter.toParamMap(requestFieldsChecklist, context.request)
        // The log is written in the background; run returns True without waiting for it.
        CoroutinesManager.launchGlobalCoroutineIO {
            createLog(key, requestedSampleCount, requestInfoParams, requestFieldsParams, context.requestKind)
        }
        return ComparisonResult.True
    }

    private suspend fun createLog(
        ruleKey: String,
        requestedSampleCount: Int,
        requestInfoParams: Map<String, String>,
        requestFieldsParams: Map<String, String>,
        requestKind: String
    ) {
        // Any failure while loading, saving or sending is swallowed, so logging never affects the
        // rule result.
        kotlin.runCatching {
            // The bucket may be gone by the time this runs; then nothing is logged.
            val bucket = bucketHandler.load(ruleKey) ?: return
            // Only random time-based sampling uses sampleCount, and it drops by one for each log.
            when (val strategy = bucket.frequency) {
                is RandomTimeBasedSampling -> strategy.sampleCount = strategy.sampleCount - 1
                else -> Unit
            }
            bucketHandler.save(bucket)
            // Burst sampling instead lowers sampleCountSize by one for each log.
            when (val strategy = bucket.frequency) {
                is BurstCountSampling -> strategy.sampleCountSize = strategy.sampleCountSize - 1
                else -> Unit
            }
            bucketHandler.save(bucket)
            val event = OrbuCodeLogEvent(
                payload = OrbuCodeLogEvent.Metadata(
                    actualBucketId = ruleKey,
                    bucketId = bucket.id,
                    frequencyId = bucket.frequency.type,
                    reasonCode = requestedSampleCount,
                    requestType = requestKind,
                    genericPayloadItems = requestInfoParams,
                    specificPayloadItems = requestFieldsParams
                )
            )
            // The event is stored only when the repository reports it due.
            val wasInserted = eventRepository.contains(event)
            when (wasInserted) {
                true -> eventRepository.remove(event)
                else -> Unit
            }
        }
    }
}
