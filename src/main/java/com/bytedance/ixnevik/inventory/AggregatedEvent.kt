/*
 * Aggregates API-calling events in memory by a hash of their report fields and saves the
 * aggregates to files for later reporting. report builds a field map on the caller's thread and
 * posts mergeIntoHolder to the DelayedTaskScheduler handler. That task counts repeats and collects
 * distinct call stacks per hash in eventHolder. flushToFile writes all held aggregates as JSON to
 * a "<millis>-<pid>" file and clears the holder. loadFromDirectory reads files from earlier
 * periods, merges aggregates with equal hashes, deletes the files and passes each result to
 * ReportManager.reportAggregated.
 */
package com.bytedance.ixnevik.inventory

import androidx.annotation.WorkerThread
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.compat.CompatHelper
import java.io.File
import java.lang.reflect.Type
import java.util.regex.Pattern
import org.json.JSONArray
import scheduler.DelayedTaskScheduler
import com.bytedance.pumbaa.inventory.ReportManager
import com.bytedance.pumbaa.inventory.ApiCallingEvent
import com.bytedance.pumbaa.inventory.ApiCallingServiceImpl

/**
 * Holds how often one status map was seen and the distinct call stacks seen with it. statusHash
 * starts at -1 until getStatusHash computes it.
 */
class AggregatedEvent(
        @SerializedName("count")
        private var count: Int = 1,
        @SerializedName("status_map")
        private val statusMap: Map<String, Any> = mapOf(),
        @SerializedName("call_stacks")
        private val callStacks: MutableSet<String> = mutableSetOf(),
        @Expose(deserialize = false, serialize = false)
        private var statusHash: Int = -1
) {

    fun getCount(): Int = count

    fun getCallStacks(): Set<String> = callStacks

    fun addCallStack(callString: String) {
        callStacks.add(callString)
    }

    fun incrementCount() {
        count++
    }

    /**
     * Adds the other's count and unions its call stacks into this instance, keeping this status
     * map and returning this; counts 3 and 2 give 5.
     */
    fun mergeFrom(event: AggregatedEvent): AggregatedEvent {
        count += event.count
        callStacks.addAll(event.callStacks)
        return this
    }

    /**
     * Computed lazily and cached, with -1 meaning not yet computed, so a real hash of -1 is
     * computed again on each call.
     */
    fun getStatusHash(): Int {
        if (statusHash == -1) {
            statusHash = hashStatusMap(statusMap)
        }
        return statusHash
    }

    fun getStatusMap(): Map<String, Any?> = statusMap

    /**
     * Compares all four fields, including the cached statusHash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AggregatedEvent) return false

        if (count != other.count) return false
        if (statusMap != other.statusMap) return false
        if (callStacks != other.callStacks) return false
        if (statusHash != other.statusHash) return false

        return true
    }

    override fun hashCode(): Int {
        var result = count
        result = 31 * result + statusMap.hashCode()
        result = 31 * result + callStacks.hashCode()
        result = 31 * result + statusHash
        return result
    }

    override fun toString(): String {
        return "AggregatedEvent(count=$count, statusMap=$statusMap, callStacks=$callStacks, statusHash=$statusHash)"
    }

    companion object Persister {

        /**
         * Keyed by hashStatusMap of the report fields. mergeIntoHolder adds to it from posted
         * handler tasks, and flushToFile reads and clears it.
         */
        private val eventHolder: MutableMap<Int, AggregatedEvent> = mutableMapOf()

        private val gson = GsonBuilder()
                .registerTypeAdapter(
                        AggregatedEvent::class.java,
                        object : JsonDeserializer<AggregatedEvent> {
                            // Rebuilds an event from status_map, count and call_stacks. Array
                            // values become a JSONArray of strings and other values become
                            // strings, so a Double such as api_sample comes back as its text. That
                            // text is what hashStatusMap appended for the original number anyway.
                            override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AggregatedEvent {
                                val obj = json.asJsonObject
                                val statusMapJson = obj.get("status_map").asJsonObject
                                val statusMap = mutableMapOf<String, Any>()
                                for ((key, value) in statusMapJson.entrySet()) {
                                    if (value.isJsonArray) {
                                        val array = JSONArray()
                                        value.asJsonArray.forEach {
                                            array.put(it.asString)
                                        }
                                        statusMap[key] = array
                                    } else {
                                        statusMap[key] = value.asString
                                    }
                                }
                                val count = obj.getAsJsonPrimitive("count").asInt
                                val callStacks = mutableSetOf<String>()
                                val callStacksJson = obj.getAsJsonArray("call_stacks").asJsonArray
                                callStacksJson.forEach {
                                    callStacks.add(it.asString)
                                }
                                // statusHash keeps its default of -1, so getStatusHash recomputes
                                // it from the rebuilt map.
                                return AggregatedEvent(count, statusMap, callStacks)
                            }
                        }
                )
                .registerTypeAdapter(
                        JSONArray::class.java,
                        object : JsonSerializer<JSONArray> {
                            // Writes a JSONArray as a plain JSON array of its elements read as
                            // strings, the shape the deserializer above turns back into a
                            // JSONArray.
                            override fun serialize(src: JSONArray, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
                                val g = JsonArray()
                                val length = src.length()
                                for (i in 0 until length) {
                                    g.add(src.getString(i))
                                }
                                return g
                            }
                        }
                )
                .create()

        private fun mergeIntoHolder(statusMap: Map<String, Any>, event: ApiCallingEvent) {
            // Status maps with the same entries in the same order share a hash, so their repeats
            // fold into one aggregate. Null or empty stacks are counted but not recorded.
            val h = hashStatusMap(statusMap)
            val agg = eventHolder[h]
            val stack = event.stack
            if (agg != null) {
                agg.incrementCount()
                if (!stack.isNullOrEmpty()) {
                    agg.addCallStack(stack)
                }
            } else {
                // A first sighting starts at count 1, with the stack only when it is non-empty.
                eventHolder[h] =
                        if (!stack.isNullOrEmpty()) {
                            AggregatedEvent(
                                    1,
                                    statusMap,
                                    mutableSetOf(stack)
                            )
                        } else {
                            AggregatedEvent(
                                    1,
                                    statusMap,
                                    mutableSetOf()
                            )
                        }
            }
        }

        /**
         * Each field in ReportManager.reportFields comes from callingExtra when the key is
         * present, as text, so a present null becomes "null". Otherwise it comes from
         * ApiCallingServiceImpl.getSignal. The fixed fields put afterwards overwrite any report
         * field with the same name.
         */
        private fun buildReportFields(event: ApiCallingEvent, isBeforeInit: Boolean): Map<String, Any> {
            val res = mutableMapOf<String, Any>()
            ReportManager.reportFields.forEach { field ->
                val extra = event.callingExtra
                if (extra.containsKey(field)) {
                    extra[field].toString().let { res.put(field, it) }
                } else {
                    res[field] = ApiCallingServiceImpl.getSignal(field)
                }
            }
            // The cast requires api_sample, when present, to be a Double. It is stored as a
            // number, not as text.
            event.callingExtra["api_sample"]?.let { res.put("api_sample", it as Double) }
            res.apply {
                put("function_sig_name", event.getApiKey())
                put("is_before_init", if (isBeforeInit) "1" else "0")
                // time_grid records the period start at build time and is part of the hash, so the
                // same call in two periods makes two aggregates.
                put("time_grid", ReportManager.currentPeriodStart().toString())
                put("period", ReportManager.periodSeconds.toString())
                put("action", event.action)
                put("call_site", event.callSite)
                put("is_cross_stack", if (event.isCrossStack) "1" else "0")
            }

            // cookieparams is stored as its Gson JSON text. A missing key gives an empty string,
            // so "cookie_params" is set in both branches.
            if (event.callingExtra.containsKey("cookieparams")) {
                val cookieParams = event.callingExtra["cookieparams"]
                val gson = Gson()
                val cookieParamsJson = gson.toJson(cookieParams)
                res["cookie_params"] = cookieParamsJson
            } else {
                res["cookie_params"] = ""
            }
            res["nxet_info"] = ApiCallingServiceImpl.getSignal("nxet_info")

            if (event.callingExtra.containsKey("method_id")) {
                // A method_id that is present but null also becomes an empty string.
                res["method_id"] = event.callingExtra.getValue("method_id") ?: ""
            } else {
                res["method_id"] = ""
            }

            return res
        }

        /**
         * Joins each key and the text of its value in iteration order and hashes the result; for
         * example {a=1, b=x} hashes "a1bx". The hash therefore depends on entry order.
         */
        private fun hashStatusMap(statusMap: Map<String, Any?>): Int {
            val sb = StringBuilder()
            for ((key, value) in statusMap) {
                sb.append(key).append(value)
            }
            return sb.toString().hashCode()
        }

        fun report(event: ApiCallingEvent, isBeforeInit: Boolean) {
            // Fields are read now on the caller's thread; only the merge into eventHolder runs
            // later on the scheduler handler.
            val map = buildReportFields(event, isBeforeInit)
            DelayedTaskScheduler.getHandler().post { mergeIntoHolder(map, event) }
        }

        @WorkerThread
        fun flushToFile(baseDir: File) {
            try {
                // loadFromDirectory parses the "<millis>-<pid>" name, using the leading number as
                // the write time.
                val file = PolarisFileWrapper(baseDir, "${System.currentTimeMillis()}-${android.os.Process.myPid()}")
                val content = gson.toJson(eventHolder.values)
                file.writeText(content)
                // The holder is cleared only after the write returns, so a failed write keeps the
                // aggregates for the next flush.
                eventHolder.clear()
                if (ApiCallingServiceImpl.isDebuggable) {
                    CompatHelper.logPlain("ApiCallingService", "flush to $file")
                }
            } catch (e: Throwable) {
                CompatHelper.logDebug("ApiCallingService", "flush failed. ${e.stackTraceToString()}")
            }
        }

        @WorkerThread
        fun loadFromDirectory(baseDir: File) {
            // The period start is multiplied by 1000 before comparison with the millisecond
            // timestamp in file names. Only files written before the current period are read, and
            // current-period files stay on disk.
            val currentTime = ReportManager.currentPeriodStart() * 1000
            val eventMap = mutableMapOf<Int, AggregatedEvent>()
            val pattern = Pattern.compile("(\\d+)-(\\d+)")
            baseDir.listFiles()?.forEach { file ->
                val matcher = pattern.matcher(file.name)
                // find matches the pattern anywhere in the name. Files without a match are ignored
                // and kept.
                if (matcher.find()) {
                    try {
                        val ts = matcher.group(1)!!.toLong()
                        if (ts < currentTime) {
                            try {
                                val savedEvents =
                                        gson.fromJson(
                                                file.readText(),
                                                Array<AggregatedEvent>::class.java
                                        )
                                savedEvents.forEach { it ->
                                    try {
                                        // Aggregates with the same status hash from all older
                                        // files merge into the first one seen.
                                        val found = eventMap[it.getStatusHash()]
                                        if (found != null) {
                                            found.mergeFrom(it)
                                        } else {
                                            eventMap[it.getStatusHash()] = it
                                        }
                                    } catch (e: Throwable) {
                                    }
                                }
                            } catch (e: Throwable) {
                                CompatHelper.logDebug("ApiCallingService", "json deserialize failed. ${e.stackTraceToString()}")
                            }
                            // This also runs after a parse failure, so an older file that cannot
                            // be parsed is deleted, not retried.
                            file.delete()
                        }
                    } catch (e: Throwable) {
                        CompatHelper.logDebug("ApiCallingService", "delete failed. ${e.stackTraceToString()}")
                    }
                }
            }
            eventMap.forEach {
                // Each merged aggregate is reported once, after every file has been processed.
                ReportManager.reportAggregated(it.value)
            }
        }
    }
}
