/*
 * Links the cert lifecycle to privacy monitoring and API-call reporting through one thread-local.
 * The cert listener stores the current cert context when a cert starts and clears it when it ends.
 * While the context is set, the API-calling reporter and getBPEAData copy its token and dfid, and
 * the monitor handler tags privacy events with it. Each event is then classified by data type and
 * checked against the cert, and the coverage and error reports are sent from a background
 * executor. Nothing is attached until register runs.
 */
package com.bytedance.ixnevik.bpea.adapter

import androidx.annotation.Keep
import entry.EntryInfo as CertContext
import certs.CertIdResolver
import entry.AuthScope as CheckResult
import listener.CertListener
import listener.CertListenerRegistry
import app.compat.CompatHelper
import app.privacy.cert.CertPrivacyState
import app.registry.ServiceLocator
import pj0.BackgroundExecutor
import pj0.EventMonitorDelegate
import pj0.ExceptionMonitorDelegate
import pj0.LoggerDelegate
import com.bytedance.bpea.basics.Cert
import com.bytedance.pumbaa.inventory.ApiCallingReporter
import com.bytedance.pumbaa.inventory.IApiCallingService
import com.bytedance.ixnevik.monitor.adapter.api.IMonitorService
import org.json.JSONObject
import privacy2.MonitorHandler
import privacy2.PrivacyEvent2

object BPEAMonitorTransform {

    // 当前线程的数据,存储的是Privacy回调相关的权限数据.
    private val certContextHolder = ThreadLocal<CertPrivacyState>()

    /**
     * BPEA 监听器
     */
    private val certListener = object : CertListener {
        override fun onCertStart(certContext: CertContext, checkResult: CheckResult?) {
            // The context is visible only to this thread; its privacy event slot starts null and
            // is later filled by the monitor handler.
            certContextHolder.set(CertPrivacyState(certContext, null))
        }

        override fun onCertEnd(certContext: CertContext, checkResult: CheckResult?) {
            // This stops later events on this thread from being attributed to a cert that has
            // ended.
            certContextHolder.set(null)
        }
    }


    /**
     * API Calling监听器
     */
    private val apiCallingListener = object : ApiCallingReporter {
        override fun getCallingDepth(): Int {
            return 1
        }

        override fun onCallingStart(apiId: Int, extra: MutableMap<String, Any?>) {
        }

        // Does nothing when no cert is active; cert_token and dfid are each added only when
        // non-null, with dfid stored as a string.
        override fun onCallingEnd(apiId: Int, extra: MutableMap<String, Any?>) {
            //将线程上存着的certToken取出来交到API Calling上报
            certContextHolder.get()?.certContext?.cert?.also { cert ->
                cert.certToken()?.let {
                    extra["cert_token"] = it
                }
                CertIdResolver.resolveDfid(cert)?.let {
                    extra["dfid"] = it.toString()
                }
            }
        }
    }

    /**
     * Returns a new insertion-ordered map with the same keys as the API-calling reporter, or an
     * empty map when no cert is active on this thread.
     */
    @Keep
    @JvmStatic
    fun getBPEAData(): Map<String, Any> {
        val certPrivacyState = certContextHolder.get()
        val resultData = LinkedHashMap<String, Any>()
        certPrivacyState?.certContext?.cert?.also { applyCert ->
            applyCert.certToken()?.let {
                resultData["cert_token"] = it
            }
            CertIdResolver.resolveDfid(applyCert)?.let {
                resultData["dfid"] = it.toString()
            }
        }
        return resultData
    }

    /**
     * Data types whose missing cert coverage is reported as an error.
     */
    private val dataTypes = listOf(
        "location",
        "video",
        "audio",
        "clipboard",
        "contact",
        "permission"
    )

    private fun isFullyCovered(dataType: String): Boolean {
        return dataTypes.contains(dataType)
    }

    /**
     * Maps an event id to a data type, for example 100400 gives "audio" and 101803 gives
     * "clipboard"; unlisted ids give null, and the monitor handler then drops the event.
     */
    private fun dataTypeOf(privacyEvent: PrivacyEvent2): String? {
        return when (privacyEvent.eventId) {
            100000, 100001, 100002, 100004 -> {
                "location"
            }
            100206, 100100 -> {
                "video"
            }
            100400 -> {
                "audio"
            }
            101800, 101801, 101802, 101803, 101804, 101805, 101806, 101807, 101808, 101809 -> {
                "clipboard"
            }
            102600,102601 -> {
                "permission"
            }
            240034, 240035 -> {
                "contact"
            }
            else -> {
                null
            }
        }
    }

    /**
     * Second step of the mapping: 100400 becomes "audio" and then "bpea_event_microphone", and
     * 100206 becomes "video" and then "bpea_event_camera"; unlisted ids give null.
     */
    private fun coverRateEventName(privacyEvent: PrivacyEvent2): String? {
        return when (dataTypeOf(privacyEvent)) {
            "location" -> {
                "bpea_event_location"
            }
            "video" -> {
                "bpea_event_camera"
            }
            "audio" -> {
                "bpea_event_microphone"
            }
            "clipboard" -> {
                "bpea_event_clipboard"
            }
            "contact" -> {
                "bpea_event_contact"
            }
            "permission" -> {
                "bpea_event_permission"
            }
            else -> null
        }
    }

    private val monitorListener = object : MonitorHandler {

        override fun getPriority(): Int {
            return 0
        }

        override fun handleMonitorEvent(privacyEvent: PrivacyEvent2) {
            val ts = System.nanoTime()
            runCatching {
                // The thread-local must be read here, on the event's own thread; the posted block
                // captures monitorInfo because it would not see this thread's value.
                val monitorInfo = certContextHolder.get()
                monitorInfo?.setPrivacyEvent(privacyEvent)
                val certContext: CertContext? = monitorInfo?.certContext
                val cert: Cert? = certContext?.cert
                // Tokens are written onto the event before classification, so even events dropped
                // below still carry the cert token.
                cert?.certToken()?.also {
                    privacyEvent.startedExtraInfo["certToken"] = it
                    privacyEvent.contextInfo["certToken"] = it
                }

                val dataType = dataTypeOf(privacyEvent) ?: let {
                    //如果不是标准的BPEA,直接退出上报
                    CompatHelper.logPlain("BPEAxMonitor", "BPEA not care eventId<${privacyEvent.eventId}> ")
                    // Because runCatching and let are inline, this returns from handleMonitorEvent
                    // itself: nothing is posted and the cost log is skipped.
                    return
                }

                val dataTypesOfCert: Array<String>? = monitorInfo?.certContext?.extraInfo
                // An event counts as BPEA only when the active cert lists its data type in
                // extraInfo; when this thread has no cert, the result is false.
                val isBPEA = dataTypesOfCert?.contains(dataType) ?: false

                // The Throwable is created here so that its stack trace records the monitored
                // call's thread rather than the background executor.
                val exception: Throwable? = if (!isBPEA) Throwable() else null

                // The posted block logs the event, reports coverage in every case, and reports an
                // error only for non-BPEA events.
                BackgroundExecutor.post {
                    CompatHelper.logPlain(
                        "BPEAxMonitor",
                        "eventId<${privacyEvent.eventId}> ,thread:${Thread.currentThread().name},bpeaMonitorInfo:${monitorInfo.toString()}"
                    )
                    //上报单点的覆盖率
                    reportCoverRate(privacyEvent, monitorInfo?.certContext,isBPEA)

                    if(!isBPEA){
                        reportError(privacyEvent, monitorInfo?.certContext,exception,dataType)
                    }

                }
            }.onFailure {
                it.printStackTrace()
            }
            CompatHelper.logPlain(
                "BPEAxMonitor",
                "handleMonitorEvent cost:${(System.nanoTime() - ts) / 1000000F}ms"
            )
        }
    }

    /**
     * Sends the COVER_RATE payload, with the cert token placed in metrics, under the per-type
     * event name; any exception is printed and logged rather than thrown.
     */
    private fun reportCoverRate(
        privacyEvent: PrivacyEvent2,
        certContext: CertContext?,
        isBPEA: Boolean
    ) {
        try {
            //event日志
            val data = JSONObject()
            data.put("eventType", "COVER_RATE")
            // With no cert context these values are null, and JSONObject.put with a null value
            // removes the key, so entryToken, entryCategory and certToken are left out.
            data.put("entryToken", certContext?.token)
            data.put("entryCategory", certContext?.category)
            data.put("isBPEA", isBPEA)

            data.put("monitorApi", privacyEvent.eventId)

            val metricInfo = JSONObject()
            val certToken = certContext?.cert?.certToken()
            metricInfo.put("certToken",certToken)

            val eventName = coverRateEventName(privacyEvent)
            if (eventName != null) {
                EventMonitorDelegate.monitorEvent(
                    eventName,
                    data,
                    null,
                    metricInfo
                )
            }else{
                CompatHelper.logDebug("BPEAxMonitor","eventName is empty,can not upload")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            LoggerDelegate.logError("BPEAxMonitor", "reportCoverRateEvent error:${e.message}")
        }
    }


    private fun reportError(
        privacyEvent: PrivacyEvent2,
        certContext: CertContext?,
        throwable: Throwable?,
        dataType: String) {

        if (!isFullyCovered(dataType)) {
            CompatHelper.logPlain("BPEAxMonitor","current dataType[$dataType] is not full covered , do not need report error.")
            return
        }
        val contextMap = LinkedHashMap<String, String>()
        contextMap["monitorApi"]=privacyEvent.eventId.toString()
        contextMap["entryToken"]= certContext?.token ?:""
        contextMap["certToken"]= certContext?.cert?.certToken() ?: ""

        ExceptionMonitorDelegate.reportException(
            // 如果BPEA API调用堆栈栈为null，则将当前上报栈作为错误栈
            throwable ?: Throwable(),
            "bpea_cover_error_$dataType",
            contextMap
        )
    }

    /**
     * Each listener is removed before it is added, so a repeated call re-registers the same
     * object; a service the locator does not return is skipped by the null-safe call.
     */
    fun register() {
        val certContextListener = certListener
        CertListenerRegistry.removeListener(certContextListener)
        CertListenerRegistry.addListener(certListener)

        ServiceLocator.getInstance().getService(IMonitorService::class.java)?.unregisterHandler(monitorListener)
        ServiceLocator.getInstance().getService(IMonitorService::class.java)?.registerHandler(monitorListener)

        ServiceLocator.getInstance().getService(IApiCallingService::class.java)?.unregisterApiContextProvider(apiCallingListener)
        ServiceLocator.getInstance().getService(IApiCallingService::class.java)?.registerApiContextProvider(apiCallingListener)
    }
}
