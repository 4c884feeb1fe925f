/*
 * Implements the Sample rule. execute reads a bucket id, lowercases and trims it, and returns
 * False if the bucket handler lacks that id. Otherwise it returns True at once and starts an IO
 * coroutine. That coroutine updates the bucket's counters, saves it, and builds a SampleEvent from
 * either the buffered requests or the current request. describeBucket uses the same id
 * normalization to produce a text summary.
 */
package app.sdk.core

import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject
import ttp.orbu.sdk.requestvalidator.Request

class SampleInstruction2(
    operands: List<UInt>,
    private val bucketHandler: KeyValueStore,
    private val eventRepository: CampaignStore = StoreProvider.instance.store.logger.createRequestSigner(),
    private val ttpUserProvider: Lazy<Deferred<TtpUser?>>? = null,
    private val buffer: ItemList<Request>,
) : Instruction(RuleType.Sample, operands) {
    override fun execute(runner: ValueReader, context: RequestContext): ComparisonResult {
        val originalBucketId = runner.readFirstString()
        // Bucket IDs are case-insensitive
        val bucketId = originalBucketId.lowercase().trim()

        // A missing bucket returns False and launches no background work.
        if (!bucketHandler.has(bucketId)) {
            return ComparisonResult.False
        }

        // The True result does not wait for this coroutine, so later load, save or event steps
        // cannot change it.
        CoroutinesManager.launchGlobalCoroutineIO {
            createSampling(bucketId, context)
        }

        return ComparisonResult.True
    }

    private suspend fun createSampling(bucketId: String, context: RequestContext) {
        // runCatching swallows any exception here, and the return on a missing bucket exits
        // createSampling entirely.
        runCatching {
            val bucket = bucketHandler.load(bucketId) ?: return

            when (val frequency = bucket.frequency) {
                is RandomTimeBasedSampling -> {
                    // Each matched execution lowers sampleCount by one, for example from 5 to 4.
                    val newSampleCount = frequency.sampleCount - 1
                    frequency.sampleCount = newSampleCount
                }

                else -> {
                    // no-op
                }
            }
            // The bucket is saved here and again below for every frequency type.
            bucketHandler.save(bucket)

            when (val frequency = bucket.frequency) {
                is BurstCountSampling -> {
                    // BurstCountSampling lowers sampleCountSize instead, for example from 3 to 2.
                    val newCapacity = frequency.sampleCountSize - 1
                    frequency.sampleCountSize = newCapacity
                }

                else -> {
                    // no-op
                }
            }
            bucketHandler.save(bucket)

            // Only BufferedSampling serializes every buffered Request: each item's toJson output
            // is parsed into a JSONObject and added to the array.
            val dataFlowId = if (bucket.frequency is BufferedSampling) {
                JSONArray().let { jsonArray ->
                    buffer.getItems().forEach { item ->
                        JSONObject(item.toJson()).let {
                            jsonArray.put(it)
                        }
                    }
                    jsonArray.toString()
                }
            } else {
                null
            }
            // An empty buffer gives "[]", which is not blank, so the current request's JSON is
            // used only for other frequency types.
            val dataFlowWrapper = if (dataFlowId.isNullOrBlank()) {
                context.request.toJson()
            } else {
                dataFlowId
            }

            val occurenceDate = Date(System.currentTimeMillis())
            val sampleUuid = UUID.randomUUID()

            // The user is resolved only at this point by awaiting the lazy Deferred. With no
            // provider or no user, clientIdentifier becomes an empty string.
            val ttpUser = ttpUserProvider?.value?.await()
            val clientId = ttpUser?.clientIdentifier

            // actualBucketId holds the normalized lookup key, while bucketId holds the stored
            // bucket's own id.
            val metadata = SampleEvent.Metadata(
                actualBucketId = bucketId,
                bucketId = bucket.id,
                frequencyId = bucket.frequency.type,
                // Populate end user metadata
                startTime = context.startTime,
                requestType = context.requestKind,
                requestMetadata = context.metadata,
                data = dataFlowWrapper,
                clientIdentifier = clientId ?: "",
                // Process information
                genericPayloadItems = emptyMap(),
            )

            val event = SampleEvent(
                sampleUuid,
                occurenceDate,
                metadata,
            )
            // The event carries a fresh random UUID and the current time.
            if (eventRepository.contains(event)) {
                eventRepository.remove(event)
            }
        }
    }

    fun describeBucket(runner: ValueReader): String {
        val originalBucketId = runner.readFirstString()
        // Bucket IDs are case-insensitive
        val bucketId = originalBucketId.lowercase().trim()
        // A missing bucket makes both the id and the frequency type print as null.
        val bucket = bucketHandler.load(bucketId)
        return " actualBucketId: $bucketId; bucketId: ${bucket?.id}; frequencyId: ${bucket?.frequency?.type}"
    }
}
