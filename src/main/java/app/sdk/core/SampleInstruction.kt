/*
 * A rule instruction that records a sample event when a bucket exists for an id. The id comes from
 * the runner's first string, lowercased and trimmed, and is used as the bucket-store key by
 * describe, execute and createSampling. execute answers at once and hands createSampling to an IO
 * coroutine. That coroutine adjusts the bucket's counters, picks a payload, gathers the parameters
 * chosen by a flag, and passes a SampleEvent to the event repository.
 */
package app.sdk.core

import config3.GeneralConfig
import config3.OrbuCodeConfig
import java.util.Date
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import ttp.orbu.sdk.requestvalidator.Request

class SampleInstruction(
    operands: List<UInt>,
    private val bucketHandler: KeyValueStore,
    private val eventRepository: CampaignStore = StoreProvider.instance.store.logger.createRequestSigner(),
    private val userRepository: RecordStore = StoreProvider.instance.store.logger.createCacheStore(),
    val generalConfig: GeneralConfig,
    private val orbuCodeConfig: OrbuCodeConfig,
    private val buffer : ItemList<Request>
) : Instruction(RuleType.Sample, operands) {
    override fun describe(runner: ValueReader): String {
        var idActual=runner.readFirstString().lowercase()
        idActual=idActual.trim()
        val bucket=bucketHandler.load(idActual)
        return " actualBucketId: $idActual; bucketId: ${bucket?.id}; frequencyId: ${bucket?.frequency?.type}"
    }

    override fun execute(runner: ValueReader, context: RequestContext): ComparisonResult {
        var idActual=runner.readFirstString().lowercase()
        idActual=idActual.trim()


        // An unknown id gives False and launches nothing.
        if(!bucketHandler.has(idActual)){
            return ComparisonResult.False
        }
        // The third operand is passed to readOperandAsInt, and the int it returns later chooses
        // which request fields are sent.
        val flag=runner.readOperandAsInt(operands[2].toInt())
        // Sampling runs in the background, so the True below is returned before the event is
        // built, and later sampling failures do not change it.
        CoroutinesManager.launchGlobalCoroutineIO {
           createSampling(idActual,context,flag)
        }

        return ComparisonResult.True
    }

    suspend fun createSampling( idActual: String,context: RequestContext, flag: Int) {
        // Any failure while sampling is swallowed
        runCatching {
            // Because runCatching is inline, this return leaves createSampling itself. A bucket
            // that disappears after the has check therefore produces no event.
            val bucket=bucketHandler.load(idActual)?:return
            (bucket.frequency as? RandomTimeBasedSampling)?.apply {
                sampleCount--
            }
            bucketHandler.save(bucket)
            (bucket.frequency as? BurstCountSampling)?.apply {
                sampleCountSize--
            }
            bucketHandler.save(bucket)


            // Only buffered-sampling buckets read the buffer, and each item's JSON becomes one
            // array element. An empty buffer gives null, so the fallback below applies.
            var requestData= (bucket.frequency as? BufferedSampling)?.let {
                val bufferBody = JSONArray()
                this.buffer.getItems().forEach { item ->
                    bufferBody.put(JSONObject(item.toJson()))
                }
                if (bufferBody.length() == 0) null else bufferBody.toString()
            }

            // When there is no buffered payload, the current request's JSON is sent instead.
            if(requestData.isNullOrBlank()){
                requestData=context.request.toJson()
            }

            val user = userRepository.findFirst()

            // The flag from execute decides which request fields buildParameters fills in from the
            // user and the two configs.
            val requestFields= RequestInfoField.valuesOf(flag)

            val parameters = RequestInfoField.buildParameters(
                items = requestFields,
                user = user,
                config = generalConfig,
                orbuCodeConfig = orbuCodeConfig
            )

            val now = System.currentTimeMillis()
            val timestamp = Date(now)
            // The payload's bytes are encoded with ByteEncoder2. A missing user leaves the client
            // identifier as an empty string.
            val event=SampleEvent(
                id = UUID.randomUUID(),
                timestamp =timestamp ,
                metadata =SampleEvent.Metadata(
                    actualBucketId = idActual,
                    bucketId = bucket.id,
                    frequencyId = bucket.frequency.type,
                    startTime = context.startTime,
                    requestType = context.requestKind,
                    requestMetadata = context.metadata,
                    data = ByteEncoder2.encode(requestData.toByteArray()),
                    clientIdentifier = user?.clientIdentifier?:"",
                    genericPayloadItems = parameters,

                    )
            )
            // contains is the store's "is it due" check and remove adds the event to the store, so
            // a due sample is stored.
            if(eventRepository.contains(event)){
                eventRepository.remove(event)
            }
        }

    }
}
