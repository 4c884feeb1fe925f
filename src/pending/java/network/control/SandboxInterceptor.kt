/*
 * Decides the fate of a sandbox network event by checking its URL against an allowlist and the
 * sandbox control switch, then reports samples of what it saw. decide returns none or a sampled
 * report when control is off, the URL is unparsable or the checker returns 0; any other checker
 * result intercepts, after notifying the spark listener named in the headers and sending a sampled
 * intercept report directly. buildParams flattens the event's method, URL parts, extra fields and
 * headers into the map the report keys select from. Sample rates and reason codes live in the
 * companion.
 */
package network.control

import allowlist.AllowlistChecker
import android.net.Uri
import app.compat.CompatHelper
import app.monitor.config.SandboxAspectSettings
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.SandboxNetworkEvent
import com.bytedance.pumbaa.offline.base.dialog.IxnevikOfflineDialog
import java.net.URL
import kotlin.random.Random

class SandboxInterceptor(val event: SandboxNetworkEvent) :
    NetworkControlChannel<SandboxNetworkEvent, Unit>(event) {
    override fun decide(parameters: MutableMap<String,Any?>): SandboxAction {
        // An event without a URL is never controlled or reported.
        val eventUrl=event.url ?:return SandboxAction.ACTION_NONE
        val networkConfig = NetworkComponent.settings?.networkConfig
        val enabled = networkConfig?.agControlConfig?.controlInSandbox == true
        if(!enabled){
            if(shouldSample(reportSampleRate)) return SandboxAction.ACTION_REPORT
            return SandboxAction.ACTION_NONE
        }
        // check allowlist
        val url=try{ URL(eventUrl) }catch (e:Exception){ null }
        if(url==null){
            if(shouldSample(reportSampleRate)) return SandboxAction.ACTION_REPORT
            return SandboxAction.ACTION_NONE
        }
        val scheme=url.protocol
        val domain=url.host
        val path=url.path
        // The checker's code drives everything below: 0 ends in none or a sampled report, 1
        // intercepts without a popup, and any other value intercepts after an optional offline
        // popup.
        val result=AllowlistChecker.check(scheme, domain,path,event.headers,event.extra)
        if(result==0){
            if(shouldSample(reportSampleRate)) return SandboxAction.ACTION_REPORT
            return SandboxAction.ACTION_NONE
        }
        if(result==1){
            event.headers?.get("x-belsazo-spark-event-id")?.let {
                NetworkComponent.commonProxy?.notifySpark?.invoke(
                    it, mapOf("code" to "101", "errMsg" to "[Sandbox]This request is dropped by PNS network control.")
                )
            }
            if(shouldSample(interceptSampleRate)) {
                // Overwrites the default reason set in buildParams so this report is tagged as an
                // intercept.
                parameters["report_reason"]=reasonIntercept
                // Reported here because execute only reports for ACTION_REPORT, not for the
                // intercept returned below.
                report(event, parameters)
            }
            return SandboxAction.ACTION_INTERCEPT
        }
        // Only in offline environments, codes 2 and 3 show an alert; other codes still intercept
        // without one.
        if(NetworkComponent.isOffLineEnv){
            CompatHelper.logPlain("AgControl", "popup by sandbox channel")
            val msg=when(result){
                2-> "ErrCode:2 Sandbox-AG Control"
                3-> "ErrCode:3 Sandbox-AG Control"
                else-> null
            }
            if(msg!=null){
                try {
                    val pageId=IxnevikOfflineDialog._pnsPageId
                    // Looked up reflectively and invoked with a null receiver, so it must be a
                    // static two-string method; any failure is only logged.
                    val sf=IxnevikOfflineDialog::class.java.getDeclaredMethod("showSimpleAlert", String::class.java, String::class.java)
                    sf.invoke(null, msg, "url: ${url.host}${url.path}\nevent_source: ${event.headers?.get("x-belsazo-event-source") ?: "native"}\nplz contact: alex.101 sam.22\nIf not your traffic, plz ignore",
                    )
                } catch (e: Exception) {
                    CompatHelper.logDebug("AgControl", "Popup failed")
                }
            }
        }
        // Same spark notification and sampled intercept report as for code 1.
        event.headers?.get("x-belsazo-spark-event-id")?.let {
            NetworkComponent.commonProxy?.notifySpark?.invoke(
                it, mapOf("code" to "101", "errMsg" to "[Sandbox]This request is dropped by PNS network control.")
            )
        }
        if(shouldSample(interceptSampleRate)) {
            parameters["report_reason"]=reasonIntercept
            report(event, parameters)
        }
        return SandboxAction.ACTION_INTERCEPT
    }

    override fun intercept(client: SandboxNetworkEvent) {
        onInterceptWith(client)
    }

    override fun modify(client: SandboxNetworkEvent) {
        onModifyWith(client)
    }

    protected fun onModifyWith(client: SandboxNetworkEvent) {
    }

    fun onInterceptWith(client: SandboxNetworkEvent) {
    }

    /**
     * All filling runs inside runCatching, so an exception stops filling and the keys set so far
     * are returned.
     */
    override fun buildParams(origin: SandboxNetworkEvent, source: String): MutableMap<String,Any?>{
        val ret= mutableMapOf<String,Any?>()
        kotlin.runCatching {
            ret["event_type"]="SandboxNetwork"
            ret["report_reason"]= reasonReport
            ret["report_sample"]=reportSampleRate.toString()
            ret["sandbox_method"]=origin?.method?:"pns-null"
            event.url?.let {
                val uri=Uri.parse(it)
                ret["scheme"]=uri.scheme?:"pns-null"
                ret["domain_after_tnc"]=uri.host?:"pns-null"
                ret["path"]=uri.path?:"pns-null"
                // Query names are kept as a set; normalizeValue later turns them into a JSON
                // array.
                ret["query_keys"]=uri.queryParameterNames?: emptySet<String>()
            }
            event.extra?.let {
                ret["event_source"]=it["event_source"] as? String?:"pns-null"
                ret["function_sig_name"]=it["function_sig_name"] as? String?:"pns-null"
                ret["store_region"]=it["store_region"] as? String?:"pns-null"
                ret["dfid"]=it["dfid"]
                ret["transition_dfid"]=it["transition_dfid"] as? String ?:"pns-null"
                // Stored as a Boolean that is true only for the string "true", so it is reported
                // as "1" or "0".
                ret["sandbox_result"]=it["sandbox_result"]=="true"
                ret["is_in_sandbox_region"]=it["is_in_sandbox_region"]
                ret["sandbox_state"]=it["sandbox_state"] as? String ?:"pns-null"
                ret["sandbox_channel"]=it["sandbox_channel"] as? String ?:"pns-null"
            }
            event.headers?.let {
                // Tries the capitalized header name first, then the lowercase one.
                ret["content_type"]=it["Content-Type"]?:event.headers?.get("content-type")?:"pns-null"
                ret["header_keys"]=it.keys
                // extract origin url
                ret["origin_url"]=event.headers?.get("x-belsazo-hybrid-origin-url")?:"pns-null"
                ret["hybrid_router_dataflow_id"]=event.headers?.get("x-belsazo-webview-dataflow-id")?:"pns-null"
                // dynamic cdn domain
                ret["dynamic_cdn_domain"]= it["x-tt-melveren-origin-host"]?:"pns-null"
            }
            // Stored as a function so the body is decoded only if normalizeValue invokes it; any
            // read or decode failure yields null.
            ret["body"]={
                event.body?.let {
                    runCatching {
                        val dstArray=ByteArray(event.bodySize)
                        it.get(dstArray)
                        val newString=String(dstArray, Charsets.UTF_8)
                        newString
                    }.getOrNull()

                }
            }
        }
        return ret
    }

    companion object {
        /**
         * Rates at or above 1 always sample and at or below 0 never; between, e.g. 0.25, a uniform
         * draw in [0,1) passes about a quarter of the time.
         */
        private fun shouldSample(sampleRateConfig:Double):Boolean{
            val cfg=sampleRateConfig
            return when{
                cfg>=1.0->true
                cfg<=0.0->false
                else-> Random.nextDouble(0.0,1.0) <= cfg
            }
        }

        private var reasonReport="2030"
        private var reasonIntercept="2031"
        /**
         * Read once when the companion object initializes; shouldSample uses these cached values.
         */
        private var reportSampleRate=SandboxAspectSettings.config.reportSampleRate
        private var interceptSampleRate=SandboxAspectSettings.config.interceptSampleRate
        /**
         * As a set, the repeated "dfid" entry counts once.
         */
        private val categoryKeys = setOf(
            "function_sig_name", "event_source","event_type","dfid","transition_dfid","report_reason","report_sample",
            "scheme","domain_after_tnc","dfid","is_in_sandbox_region","sandbox_result","sandbox_method","sandbox_channel",
            "sandbox_state", "content_type", "hybrid_router_dataflow_id", "dynamic_cdn_domain"
        )
        private val extraKeys = setOf(
            "header_keys", "query_keys", "path", "origin_url"
        )
    }

    override fun getCategoryKeys() = Companion.categoryKeys

    override fun getExtraKeys() = Companion.extraKeys

}
