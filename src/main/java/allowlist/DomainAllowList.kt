/*
 * Classifies each intercepted network request event by its domain: it lets the request through,
 * records an exemption reason, or tags and possibly drops it. `init` builds two domain sets
 * through `updateAllowList` and only then marks the object initialized. Before that,
 * `isDomainAllowed` answers true and `handleRequest` does nothing. `handleRequest` checks the
 * narrower set first, where it may upgrade http to https, then the configured action, then a fixed
 * chain of page-URL and `dfid` exemptions, and finally the wider set. Each set is replaced whole
 * on update, and each has its own memo cache that is cleared right after the swap.
 */
package allowlist

import android.annotation.SuppressLint

import com.bytedance.bpea.transmit.StackManager
import com.bytedance.helios.api.consumer.ReportParam
import com.bytedance.helios.common.utils.CostTimeline
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.api.service.ReplaceConfig
import com.bytedance.helios.network.pipeline.recognize.NetworkDomainRecognize

import app.config4.AllowListConfig
import app.compat.CompatHelper
import app.exempt.ExemptCodeRegistry
import app.logging.ThrowableFormatter
import app.network.NetworkApiEvent
import app.network.NetworkEvent
import app.proxy.CommonProxy
import pns.experiment.PnsArchExperiment
import privacy2.ApmEvent
import privacy2.ApmReporter

import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object DomainAllowList {
    /**
     * Becomes true only once `init` has built the sets, and it never goes back to false; both
     * public checks skip all matching while it is false.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * The narrower set holds the one-party domains plus `config.domains`. It is always replaced by
     * a freshly built set and never mutated, so a reader holding the old reference sees a complete
     * set.
     */
    @Volatile
    private var allowDomains: HashSet<String> = HashSet()
    /**
     * This set is a superset of `allowDomains`, adding third-party, `config.fullDomains` and, in
     * regression tests only, `config.regressionDomains`.
     */
    @Volatile
    private var fullAllowDomains: HashSet<String> = HashSet()
    /**
     * Memoized match results keyed by the exact domain string, one cache per set; each must be
     * cleared whenever its set is replaced, or it would answer from the old set.
     */
    private val allowCache = ConcurrentHashMap<String, Boolean>()
    private val fullAllowCache = ConcurrentHashMap<String, Boolean>()

    fun init(commonProxy: CommonProxy, config: AllowListConfig) {
        // A missing entry casts to null, and a null getter lets initialization go ahead as if kids
        // mode were off.
        val isKidsMode = commonProxy.sceneStatusGetter["is_kids_mode"] as (() -> Boolean)?

        if (isKidsMode != null && isKidsMode.invoke()) {
            CompatHelper.logPlain("Helios:Network-White", "Skip init as kids mode.")
            // Leaves `initialized` false, so for the whole session `isDomainAllowed` returns true
            // and `handleRequest` returns before doing anything.
            return
        }

        val startTime = System.nanoTime()
        updateAllowList(commonProxy, config)
        val endTime = System.nanoTime()
        // Set only after `updateAllowList` has assigned both sets, so no check runs against the
        // initial empty sets once the flag is seen.
        initialized.set(true)

        // Converts nanoseconds to microseconds, e.g. 2,500,000 ns becomes 2500.0 us for the log
        // and the `initDomainAllowList` metric.
        val cost = (endTime - startTime) / 1000.0f
        CompatHelper.logPlain("Helios:Network-White", "Initialized cost $cost us.")
        val apmEvent = ApmEvent.create()
        apmEvent.addMetric("initDomainAllowList", cost)
        ApmReporter.report(apmEvent)
    }

    /**
     * Only the narrower set is consulted here; domains that appear only in the full set are not
     * allowed by this check.
     */
    fun isDomainAllowed(domain: String): Boolean {
        if (!initialized.get()) {
            return true
        }
        return isAllowedCached(domain, allowDomains, allowCache)
    }

    /**
     * Can be called again after `init` to refresh the lists. It fills local sets and publishes
     * them in two assignments at the end, so readers see either the old or the new set, never a
     * partly filled one.
     */
    fun updateAllowList(commonProxy: CommonProxy, config: AllowListConfig) {
        val targetDomains = HashSet<String>(64)
        // 一方域名（头部域名）
        if (commonProxy.onePartyDomainList != null) {
            // The getter is invoked once per update, so its current list is captured at this
            // moment.
            targetDomains.addAll(commonProxy.onePartyDomainList!!.invoke())
        }
        if (config.domains.isNotEmpty()) {
            targetDomains.addAll(config.domains)
        }

        // Starting from every narrow-set domain guarantees that anything passing the narrow check
        // also passes the full-set check in `handleRequest`.
        val targetFullDomains = HashSet<String>(1024)
        targetFullDomains.addAll(targetDomains)
        // 三方域名（包含头部域名）
        if (commonProxy.thirdPartyDomainList != null) {
            targetFullDomains.addAll(commonProxy.thirdPartyDomainList!!.invoke())
        }
        if (config.fullDomains.isNotEmpty()) {
            targetFullDomains.addAll(config.fullDomains)
        }
        // 回归才启用的额外域名列表
        if (NetworkComponent.isRegressionTest() && config.regressionDomains.isNotEmpty()) {
            targetFullDomains.addAll(config.regressionDomains)
        }
        allowDomains = targetDomains
        fullAllowDomains = targetFullDomains
        // Cleared after the new sets are assigned, so later lookups are recomputed against the new
        // contents.
        allowCache.clear()
        fullAllowCache.clear()
    }

    // Results are memoized only when the settings enable caching
    private fun isAllowedCached(domain: String, domains: Set<String>, cache: MutableMap<String, Boolean>): Boolean {
        // Read on every call; a missing settings chain or a false flag means no memoization, and
        // every call scans the set.
        val isSaveCache = NetworkComponent.getSettings()?.networkConfig?.shutdownConfig?.isCacheEnabled == true
        if (isSaveCache) {
            val cacheValue = cache[domain]
            if (cacheValue != null) {
                return cacheValue
            }
            val result = matchesDomain(domain, domains)
            // The result is stored first and then removed again if, meanwhile, `updateAllowList`
            // replaced both fields with sets other than the one just matched against.
            cache[domain] = result
            // Drop the entry if the allow list was replaced while it was being computed
            if (domains !== allowDomains && domains !== fullAllowDomains) {
                cache.remove(domain)
            }
            return result
        }
        return matchesDomain(domain, domains)
    }

    // Checks the last two and three labels of the domain, then the whole domain
    @SuppressLint("[ByDesign4.2]BadDomainNameVerifier")
    private fun matchesDomain(domain: String, domains: Set<String>): Boolean {
        // Scans from the end and counts dots. For `a.b.example.com` the second dot yields
        // `example.com` and the third yields `b.example.com`, then the loop stops and the whole
        // name is tried. A name with one dot, such as `example.com`, is only compared whole, and a
        // bare top-level label is never looked up.
        var dotCount = 0
        for (i in domain.length - 1 downTo 0) {
            if (domain[i] != '.') {
                continue
            }
            dotCount += 1
            if (dotCount == 2) {
                val umbrellaDomain = domain.substring(i + 1, domain.length)
                if (domains.contains(umbrellaDomain)) {
                    return true
                }
            }
            if (dotCount == 3) {
                val umbrellaDomain = domain.substring(i + 1, domain.length)
                if (domains.contains(umbrellaDomain)) {
                    return true
                }
                // Stops after the three-label suffix; longer suffixes are covered only by the
                // whole-domain lookup below.
                break
            }
        }
        return domains.contains(domain)
    }

    fun isIpAddress(input: String): Boolean {
        val parts = input.split(".")
        if (parts.size != 4) return false
        return parts.all {
            val num = it.toIntOrNull()
            num != null && num in 0..255
        }
    }

    @SuppressLint("[ByDesign4.2]BadDomainNameVerifier")
    @Throws(MalformedURLException::class)
    fun handleRequest(event: NetworkEvent, costTimeline: CostTimeline) {
        val sceneId = event.baseEvent.invokeContext.hookId
        // Only API events whose hook id is in the exempt registry or equals 400000, and which are
        // not yet handled, are processed; any other event returns with no change.
        if (event is NetworkApiEvent &&
            (sceneId in ExemptCodeRegistry.exemptCodes || 400000 == sceneId) &&
            !event.baseEvent.controlInfo.isHandled
        ) {
            if (!initialized.get()) return
            val settings = NetworkComponent.getSettings()
            val shutdownConfig = settings?.networkConfig?.shutdownConfig
            // Hybrid events follow `hybridAction`, others follow `action`; either may be null when
            // settings are absent.
            var action = if (event.baseEvent.eventType == "hybrid") {
                shutdownConfig?.hybridAction
            } else {
                shutdownConfig?.action
            }
            // Forcing "report" means the action is neither "unable" nor "fuse", so later steps
            // still tag and log but never drop the request.
            if (PnsArchExperiment.isOldCrossControlDisabled()) {
                action = "report"
            }
            // Events with no domain, a dotless host or an IPv4 host leave the method before any
            // tagging.
            val domain = event.getDomain() ?: return
            if (!domain.contains(".")) return
            if (isIpAddress(domain)) return
            // 放行
            if (shutdownConfig?.enabled == true &&
                isAllowedCached(domain, allowDomains, allowCache) &&
                PnsArchExperiment.isOldPlainHttpEnabled()
            ) {
                // This branch runs only when shutdown is enabled, the domain hits the narrow set
                // and the plain-http experiment is on. An http request is rewritten to https, and
                // in every case the method returns without applying the action.
                if (event.getScheme() == "http") {
                    event.getService()?.replaceScheme(
                        event,
                        mapOf("http" to ReplaceConfig("https"))
                    )
                    event.baseEvent.tags.add("allow_list_auto_replace_http_2_https")
                    event.baseEvent.controlInfo.isHttpsReplaced = true
                    // The sample-rate model decides whether the upgraded request is also marked as
                    // shutdown.
                    if (event.getShutdownSampleRateModel().modifySampleRate) {
                        event.baseEvent.categories.add("shutdown")
                        event.baseEvent.controlInfo.isShutdown = true
                    }
                    CompatHelper.logPlain(
                        "Helios:Network-White",
                        "$domain: allow_list_auto_replace_http_2_https"
                    )
                }
                CompatHelper.logPlain(
                    "Helios:Network-White",
                    "Exempt request $domain, because of hit allow list"
                )
                return
            }
            // 以上都不满足, 执行指令
            if (action == "unable") return
            // An event that already carries an exemption id keeps it, and no further rule is
            // applied.
            val exemptedId = event.exemptedId
            if (!exemptedId.isNullOrEmpty()) return
            event.getHeaders()
            if (event.baseEvent.eventType == "hybrid") {
                // An isolated hybrid request gets a fixed exemption without any URL inspection or
                // logging.
                if (event.baseEvent.extras["is_isolate"] == true) {
                    event.exemptedId = "1048578"
                    event.exemptedList.add("1048578")
                    return
                }
                // Prefers the origin URL and falls back to the `webview_url` entry of the trace
                // map; if both are null, the no-URL branch below runs.
                val webviewUrl = event.hybridOriginUrl ?: event.bizChannelTrace?.get("webview_url")

                if (webviewUrl != null) {
                    // AD_RESOURCE 广告组件资源下载
                    if (webviewUrl == "https://static-cdn.example/obj/source-sg/8/resource/ai_component/main/template.js") {
                        // The page-URL rules are tried in written order. The first match writes
                        // the same id to `exemptedId` and `exemptedList`, logs, and returns.
                        event.exemptedId = "1052688"
                        event.exemptedList.add("1052688")
                        CompatHelper.logPlain("Helios:Network-White",
                            "Exempt request $domain, because of ad resource"
                        )
                        return
                    }
                    // MINIS_GAME
                    if (webviewUrl.startsWith("https://www.app.example/minigames/runtime")) {
                        event.exemptedId = "1052681"
                        event.exemptedList.add("1052681")
                        CompatHelper.logPlain("Helios:Network-White",
                            "Exempt request $domain, because of minigames"
                        )
                        return
                    }
                    // seclink
                    if (webviewUrl.startsWith("https://www.app.example/link")) {
                        event.exemptedId = "1052673"
                        event.exemptedList.add("1052673")
                        CompatHelper.logPlain("Helios:Network-White",
                            "Exempt request $domain, because of seclink"
                        )
                        return
                    }
                    // ecommerce customer
                    if (webviewUrl.startsWith("https://shop-api.example/view/fe_ecommerce_customer_service/")) {
                        event.exemptedId = "1052675"
                        event.exemptedList.add("1052675")
                        CompatHelper.logPlain("Helios:Network-White",
                            "Exempt request $domain, because of ecommerce customer"
                        )
                        return
                    }
                    // kyc
                    if (webviewUrl == "https://inapp.app-api.example/web-inapp/income-wallet/kyc-info-input") {
                        event.exemptedId = "1052676"
                        event.exemptedList.add("1052676")
                        CompatHelper.logPlain("Helios:Network-White",
                            "Exempt request $domain, because of pipo ttlive kyc"
                        )
                        return
                    }
                    // profile
                    if (webviewUrl.startsWith("https://www.app.example/@") || webviewUrl.startsWith("http://www.app.example/@")) {
                        event.exemptedId = "1052677"
                        event.exemptedList.add("1052677")
                        CompatHelper.logPlain("Helios:Network-White",
                            "Exempt request $domain, because of profile"
                        )
                        return
                    }
                    // coin
                    if (webviewUrl.startsWith("https://www.app.example/coin") || webviewUrl.startsWith("http://www.app.example/coin")) {
                        event.exemptedId = "1052678"
                        event.exemptedList.add("1052678")
                        CompatHelper.logPlain("Helios:Network-White",
                            "Exempt request $domain, because of coin"
                        )
                        return
                    }
                    // pay middle
                    if (webviewUrl.startsWith("https://shop-api.example/view/fe_ecommerce_pay_middle/index.html")) {
                        event.exemptedId = "1052679"
                        event.exemptedList.add("1052679")
                        CompatHelper.logPlain("Helios:Network-White",
                            "Exempt request $domain, because of pay middle"
                        )
                        return
                    }
                    //MIS
                    if (webviewUrl == "https://web-cdn.example/obj/draft-sg/ecommerce/fa515bd1-b1a1-48dc-ad0d-bc843ca5caef_en.html") {
                        event.exemptedId = "1052680"
                        event.exemptedList.add("1052680")
                        CompatHelper.logPlain("Helios:Network-White",
                            "Exempt request $domain, because of MIS"
                        )
                        return
                    }

                    // 1. Webview请求跳转, 第三方发起的请求, 加入白名单
                    val url = try {
                        // An unparsable URL becomes null, which skips the host and path rules and
                        // falls through to the `dfid` checks.
                        URL(webviewUrl)
                    } catch (ignore: Exception) {
                        null
                    }

                    val host = url?.host
                    if (host != null) {
                        // This local `action` shadows the configured one only inside this block.
                        // Any host not recognized as "tt_1st" is exempted as a third-party page.
                        val action = NetworkDomainRecognize.domainIdentityRecognize(host)
                        if (action != "tt_1st") {
                            event.exemptedId = "1048577"
                            event.exemptedList.add("1048577")
                            CompatHelper.logPlain("Helios:Network-White",
                                "Exempt request $domain, because of Webview request initiated by a third party"
                            )
                            return
                        }
                        // 2. 小程序加入白名单
                        if (host.endsWith("mini-apps.example")) {
                            event.exemptedId = "1052681"
                            event.exemptedList.add("1052681")
                            CompatHelper.logPlain("Helios:Network-White",
                                "Exempt request $domain, because of minigames"
                            )
                            return
                        }
                        // 3. promotion
                        val path = url!!.path
                        // `url` is non-null here because `host` was read from it; only the path
                        // prefix is compared, so any host recognized as "tt_1st" with this path
                        // qualifies.
                        if (path.startsWith("/promotion/caravel/fe/ecom_promotion_caravel_h5")) {
                            event.exemptedId = "1052674"
                            event.exemptedList.add("1052674")
                            CompatHelper.logPlain("Helios:Network-White",
                                "Exempt request $domain, because of promotion"
                            )
                            return
                        }
                    }
                } else {
                    // With no page URL, the event is tagged for reporting, and unless
                    // `reportNoUrl` is set, the method returns before the `dfid` and full-set
                    // checks.
                    CompatHelper.logPlain("TorreZaEvent",
                        "$domain webview_with_no_url"
                    )
                    event.baseEvent.reportParams.add(ReportParam("webview_with_no_url", true))
                    if (shutdownConfig == null || !shutdownConfig.reportNoUrl) return
                }
            }
            val dfid = event.dfid
            if (dfid != null) {
                // These are substring tests on `dfid`, checked in order; the first match sets its
                // exemption id and returns.
                if (dfid.contains("671089411") || dfid.contains("671089410") || dfid.contains("671088644")) {
                    event.exemptedId = "1118209"
                    event.exemptedList.add("1118209")
                    CompatHelper.logPlain("Helios:Network-White",
                        "Exempt request $domain, because of commercialize"
                    )
                    return
                }
                if (dfid.contains("671088647")) {
                    event.exemptedId = "1118211"
                    event.exemptedList.add("1118211")
                    CompatHelper.logPlain("Helios:Network-White",
                        "Exempt request $domain, because of image"
                    )
                    return
                }
                if (dfid.contains("671088649")) {
                    event.exemptedId = "1118210"
                    event.exemptedList.add("1118210")
                    CompatHelper.logPlain("Helios:Network-White",
                        "Exempt request $domain, because of sccnet"
                    )
                    return
                }
            }
            // 全部白名单域名放行
            if (!isAllowedCached(domain, fullAllowDomains, fullAllowCache)) {
                // google
                if (domain.contains("google") && !domain.contains("cn")) {
                    // Domains outside the full set that contain "google" and do not contain "cn"
                    // anywhere pass with only a log line; the test is a plain substring match on
                    // the whole domain.
                    CompatHelper.logPlain("Helios:Network-White", "Exempt request $domain, because of Google")
                    return
                }
                if (action == "fuse") {
                    // Only "fuse" drops the request, with status 410 and the message given; any
                    // other action, including null, leaves it running but still tagged below.
                    event.getService()?.dropRequest(event, 410, "Only domain names on the allow-list can be requested.")
                    event.baseEvent.controlInfo.isFuse = true
                }
                event.baseEvent.tags.add("not_in_allow_domains")
                // Marking as shutdown depends on the fuse sample rate, independent of whether the
                // request was dropped.
                if (event.getShutdownSampleRateModel().fuseSampleRate) {
                    event.baseEvent.categories.add("shutdown")
                    event.baseEvent.controlInfo.isShutdown = true
                }
                if (event.baseEvent.eventType != "hybrid" && shutdownConfig?.reportStack == true) {
                    // The stack comes from the transmitted stack info when available; otherwise a
                    // new Throwable captures the current call stack.
                    val throwables = StackManager.getStackInfo(false).throwables
                    val stack = if (throwables.isNullOrEmpty()) {
                        ThrowableFormatter.formatThrowable(Throwable())
                    } else {
                        ThrowableFormatter.formatThrowables(throwables)
                    }
                    event.baseEvent.reportParams.add(ReportParam("stack", stack, "log_extra", true))
                    CompatHelper.logPlain("Helios:Network-White",
                        "Block request $domain, stack: $stack"
                    )
                } else {
                    CompatHelper.logPlain("Helios:Network-White", "Block request $domain")
                }
                // Records timing per event type, e.g. `shutdown_fuse_action_hybrid`, only on the
                // not-allowed path.
                costTimeline.logCostTime("shutdown_fuse_action_${event.baseEvent.eventType}")
            } else {
                // This is reached when the domain is in the full set, so the request is left
                // untouched apart from this log line.
                CompatHelper.logPlain("Helios:Network-White", "Exempt request $domain, because of hit allow list")
            }
        }
    }
}
