package app.sdk.core

import config3.GeneralConfig
import config3.OrbuCodeConfig
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LogInstruction(
    operands: List<IntCodec>,
    private val bucketHandler: KeyValueStore,
    private val userDeferred: Lazy<Deferred<TtpUser>?>?,
    private val user: TtpUser?,
    private val config: GeneralConfig,
    private val orbuCodeConfig: OrbuCodeConfig,
    private val eventRepository: EventRepository = AppConfig.appComponent().repositoryModule().eventRepository()
) : Instruction(RuleType.Log, operands) {

    override fun run(runner: ValueReader, context: RequestContext): ComparisonResult {
        // Normalised so the bucket lookup ignores case and surrounding spaces.
        val key = resolveString(runner).lowercase().trim()
        // An unknown key logs nothing and makes the instruction fail.
        if (!bucketHandler.has(key)) return ComparisonResult.False
        // Operands 2 to 4 hold the sample count and two schema selectors, resolved through the
        // runner.
        val requestedSampleCount = resolveInt(runner, operands[2].toInt())
        val requestInfoSchemas = resolveInt(runner, operands[3].toInt())
        val requestFieldsSchemas = resolveInt(runner, operands[4].toInt())
        var resolvedUser: TtpUser? = user
        if (resolvedUser == null) {
            // Not awaited: the user may still be null when the parameters below are built
            GlobalScope.launch {
                resolvedUser = userDeferred?.value?.await()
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
        CoroutinesManager.launchGlobal {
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
                metadata = OrbuCodeLogEvent.LogMetadata(
                    ruleKey = ruleKey,
                    bucketId = bucket.id,
                    frequency = bucket.frequency.type,
                    requestedSamples = requestedSampleCount,
                    requestKind = requestKind,
                    requestInfo = requestInfoParams,
                    requestFields = requestFieldsParams
                )
            )
            // Sync is attempted only for events the repository reports as newly inserted.
            val wasInserted = eventRepository.insert(event)
            when (wasInserted) {
                true -> eventRepository.sync(event)
                else -> Unit
            }
        }
    }
}
