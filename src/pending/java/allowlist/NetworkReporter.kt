/*
 * Samples network events under numbered strategies and uploads the ones that earn at least one
 * strategy rate. report handles API events with strategies 2012 and 2015, and native events with
 * 2011. reportWithStack handles undropped API events with 2014, keyed on the call stack. A chosen
 * strategy writes its rate into baseEvent.strategyRates. A non-empty map then becomes the
 * "strategy_samples" JSON on an ApmEvent built by createNetworkEvent or by the native event
 * itself. fillCommonFields adds version fields and sends it.
 */
package allowlist

import androidx.annotation.WorkerThread
import app.compat.CompatHelper
import app.config4.ValueCondition
import app.logging.ThrowableFormatter
import app.network.NetworkApiEvent
import app.network.NetworkCppEvent
import app.network.NetworkEvent
import buildinfo.BuildInfo
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.pumbaa.common.business.SignalCenter
import com.bytedance.ixnevik.common.business.lifecycle.ProcessLifecycleManager
import com.ss.android.ugc.aweme.legoImp.task.ixnevik.pl.PLService
import hashing.toLongHash
import hookmap.ConfigHolder
import hookmap.HashGuard
import network.support.JsonFilter
import org.json.JSONObject
import privacy2.ApmEvent
import privacy2.ApmReporter
import sampling.SampleRateResolver

/**
 * 网络事件上报管理器
 */
object NetworkReporter {

  /**
   * Dedup guards keyed by strategy id; "2012", "2014" and "2015" are looked up. With no guard
   * under a key, the event is logged as a duplicate and no rate is recorded.
   */
  private val dedupFilters = linkedMapOf<String, HashGuard>()

  private val reportKeys = listOf("2017", "2012", "2013", "2014", "2015", "2016")

  /**
   * Only API events whose apiInfo.id is in this set are reported; native events in report skip
   * this check.
   */
  private val reportEventCodes: Set<Int> = setOf(400001, 400101, 400203)

  /**
   * 创建网络事件
   */
  fun createNetworkEvent(networkApiEvent: NetworkApiEvent): ApmEvent {
    // Missing values are filled with the "pns-null" placeholder rather than left out.
    val apmEvent = ApmEvent("pns_network")

    // 页面栈信息
    apmEvent.putExtra("pl_page_stack", PLService.getPageStack() ?: "pns-null")

    // BTM栈信息
    val networkComponent = NetworkComponent
    val commonServiceProxy = networkComponent.getCommonProxy()
    apmEvent.putExtra(
      "pl_btm_stack",
      commonServiceProxy?.btmTraceGetter?.invoke() ?: "pns-null"
    )

    // 业务渠道追踪
    apmEvent.putExtra("biz_channel_trace", networkApiEvent.bizChannelTrace)

    // dfid
    apmEvent.putCategory("dfid", networkApiEvent.dfid ?: "pns-null")

    // Release Build状态
    apmEvent.putCategory("release_build", BuildInfo.isReleaseBuild())

    // Function Signature Name
    apmEvent.putCategory("function_sig_name", ConfigHolder.functionSigName(networkApiEvent.baseEvent.apiInfo.id))

    // Store Region
    apmEvent.putCategory("store_region", HeliosEnvImpl.get().storeRegion)

    // Guest Mode
    val isGuestMode = networkComponent.getCommonProxy()?.sceneStatusGetter?.get("is_guest_mode")?.invoke() == true
    // A missing proxy, getter or scene entry counts as false and is sent as "0"; the three flags
    // below follow the same rule.
    apmEvent.putCategory("is_guest_mode", if (isGuestMode) "1" else "0")

    // Login status
    val isLogin = networkComponent.getCommonProxy()?.sceneStatusGetter?.get("is_login")?.invoke() == true
    apmEvent.putCategory("is_login", if (isLogin) "1" else "0")

    // Not Consent status
    val isNotConsent = networkComponent.getCommonProxy()?.sceneStatusGetter?.get("is_not_consent")?.invoke() == true
    apmEvent.putCategory("is_not_consent", if (isNotConsent) "1" else "0")

    // Personalize Enable status
    val isPersonalizeEnable = networkComponent.getCommonProxy()?.sceneStatusGetter?.get("is_personalize_enable")?.invoke() == true
    apmEvent.putCategory("is_personalize_enable", if (isPersonalizeEnable) "1" else "0")

    // Priority Region
    apmEvent.putCategory("priority_region", HeliosEnvImpl.get().priorityRegion)

    // Strategy IDs
    apmEvent.putCategory("strategy_ids", JsonFilter.toJsonString(networkApiEvent.baseEvent.strategyRates.keys))

    // Background Status
    val duration = ProcessLifecycleManager.aliveDuration
    // Buckets the alive duration in milliseconds; -1 means unknown. For example, 4999 gives "0-5",
    // 5000 gives "5-60" and 600000 gives "600+".
    val backgroundStatus = when {
      duration == -1L -> "pns-null"
      duration in 0L until 5000L -> "0-5"
      duration in 5000L until 60000L -> "5-60"
      duration in 60000L until 600000L -> "60-600"
      else -> "600+"
    }
    apmEvent.putCategory("background_status", backgroundStatus)

    // URL components
    apmEvent.putCategory("scheme", networkApiEvent.scheme ?: "pns-null")
    apmEvent.putCategory("method", networkApiEvent.method ?: "pns-null")
    // "domain" prefers originDomain and "domain_after_tnc" prefers tncDomain; both fall back to
    // domain, so they match when neither override is set.
    apmEvent.putCategory("domain", networkApiEvent.originDomain ?: networkApiEvent.domain ?: "pns-null")
    apmEvent.putCategory("domain_after_tnc", networkApiEvent.tncDomain ?: networkApiEvent.domain ?: "pns-null")
    apmEvent.putExtra("path", networkApiEvent.path ?: "pns-null")

    apmEvent.putCategory("report_tags",setOf("strategy"))

    // 事件类型和来源
    apmEvent.putCategory("event_type", networkApiEvent.baseEvent.eventType)
    apmEvent.putCategory("event_source", networkApiEvent.baseEvent.eventSource)

    // 堆栈信息
    networkApiEvent.baseEvent.stack?.let {
      // Filled when reportWithStack has recorded a stack on the event.
      apmEvent.putExtra("stack", it)
    }

    return apmEvent
  }

  /**
   * 上报网络事件
   */
  @WorkerThread
  fun report(event: NetworkEvent) {
    // A strategy missing from strategySamples gets a rate of 0.0 before it reaches shouldSample.
    val settings = HeliosEnvImpl.get().settings
    val netServiceConfig = settings.networkConfig

    if (event is NetworkApiEvent
    ) {
      if (event.baseEvent.apiInfo.id !in reportEventCodes) return

      // dfid 缺失时按 2012 策略采样上报
      if (event.dfid.isNullOrEmpty() || event.dfid == "pns-null") {
        val sample2012 = netServiceConfig.strategySamples["2012"]?.sample ?: 0.0
        if (SampleRateResolver.shouldSample(sample2012)) {
          // Dedup key is domain plus path; with Kotlin's nullable plus, a null path turns "a.com"
          // into "a.comnull".
          val key = (event.domain + event.path)
          val md5Key = key.toByteArray().toLongHash()
          val dedupFilter = dedupFilters["2012"]
          // The 64-bit hash from toLongHash is checked against the guard; a false result counts as
          // first sighting and earns the rate.
          if (dedupFilter != null && !dedupFilter.checkHash(md5Key)) {
            CompatHelper.logPlain("Helios:Network-Report", "2012 report $key")
            // Recording the rate is what later triggers the upload below.
            event.baseEvent.strategyRates["2012"] = sample2012
          } else {
            CompatHelper.logPlain("Helios:Network-Report", "2012 duplicate $key")
          }
        }
      }

      // 仅对配置地区内、允许的且不在特殊域名名单中的域名按 2015 策略上报
      val sample2015 = netServiceConfig.strategySamples["2015"]?.sample ?: 0.0
      // Evaluated separately from 2012, so one event can carry both rates.
      if (SampleRateResolver.shouldSample(sample2015)) {
        val userLocation = HeliosEnvImpl.get().storeRegion
        val configuration = NetworkComponent.getSettings()
        // Requires the store region to be in reportRegions and the domain to pass DomainAllowList;
        // a null domain is checked as "".
        if (configuration?.reportRegions?.contains(userLocation) == true
          && DomainAllowList.isDomainAllowed(event.domain ?: "")) {
          var specialDomain: ValueCondition? = null
          // With no agControlList, the whole 2015 dedup step is skipped and no 2015 rate is
          // recorded.
          NetworkComponent.getSettings()?.networkConfig?.agControlConfig?.agControlList?.let {
            for (thirdDomainWhiteList in it.domainCondition) {
              if (thirdDomainWhiteList.matches(event.domain ?: "")) {
                specialDomain = thirdDomainWhiteList
                break
              }
            }
            // Only domains matching no condition in the list go on to dedup; the search above
            // stops at the first match.
            if (specialDomain == null) {
              val key = event.domain + event.path
              val md5Key = key.toByteArray().toLongHash()
              val dedupFilter = dedupFilters["2015"]
              if (dedupFilter != null && !dedupFilter.checkHash(md5Key)) {
                CompatHelper.logPlain("Helios:Network-Report", "2015 report $key")
                event.baseEvent.strategyRates["2015"] = sample2015
              } else {
                CompatHelper.logPlain("Helios:Network-Report", "2015 duplicate $key")
              }
            }
          }
        }
      }

      // Uploads whenever the map holds any entry, whichever code put it there.
      if (event.baseEvent.strategyRates.size > 0) {
        val strategySamples = JSONObject()
        var sample: JSONObject
        for ((strategyId, rate) in event.baseEvent.strategyRates) {
          sample = JSONObject()
          // Each rate is stored as a string under "samples", for example
          // {"2012":{"samples":"0.1"}}.
          sample.put("samples", rate.toDouble().toString())
          strategySamples.put(strategyId, sample)
        }

        val apmEvent = createNetworkEvent(event)
        apmEvent.putExtra("strategy_samples", strategySamples.toString())

        // fillCommonFields ends by calling ApmReporter.report, so this is the upload point.
        fillCommonFields(apmEvent)
      }
    } else if (event is NetworkCppEvent) {
      // Native events use only strategy 2011, with no id filter and no dedup.
      val sample2011 = netServiceConfig.strategySamples["2011"]?.sample ?: 0.0
      if (SampleRateResolver.shouldSample(sample2011)) {
        CompatHelper.logPlain("Helios:Network-Report", "2011 report ${event.domain}${event.path}")
        event.baseEvent.strategyRates["2011"] = sample2011
      }

      if (event.baseEvent.strategyRates.size > 0) {
        val strategySamples = JSONObject()
        var sample: JSONObject
        for ((strategyId, rate) in event.baseEvent.strategyRates) {
          sample = JSONObject()
          sample.put("samples", rate.toDouble().toString())
          strategySamples.put(strategyId, sample)
        }

        val apmEvent = event.buildNetworkEvent()
        // The native event builds its own ApmEvent, so report_tags is added here, while
        // createNetworkEvent adds it itself for API events.
        apmEvent.putCategory("report_tags", setOf("strategy"))
        apmEvent.putExtra("strategy_samples", strategySamples.toString())

        fillCommonFields(apmEvent)
      }
    }
  }

  /**
   * 上报网络事件（带堆栈）
   */
  fun reportWithStack(event: NetworkEvent) {
    // Dropped events are never reported on this path.
    if (event.baseEvent.handleResult.isDropped()) {
      return
    }

    val settings = HeliosEnvImpl.get().settings
    val netServiceConfig = settings.networkConfig

    if (event is NetworkApiEvent
    ) {
      if (reportEventCodes.contains((event.baseEvent.apiInfo.id)).not()) return

      // The whole path, including the upload, runs only for events without a dfid.
      if (event.dfid.isNullOrEmpty() || event.dfid == "pns-null") {
        val sample2014 = netServiceConfig.strategySamples["2014"]?.sample ?: 0.0
        if (SampleRateResolver.shouldSample(sample2014)) {
          val key = (event.domain + event.path)
          // The new Throwable captures the current call stack. Hashing it with the URL dedups the
          // same URL reached from different call sites separately.
          val throwable = Throwable()
          val formatThrowable = ThrowableFormatter.formatThrowable(throwable)
          val md5Key = (key + formatThrowable).toByteArray().toLongHash()
          val dedupFilter = dedupFilters["2014"]
          if (dedupFilter != null && !dedupFilter.checkHash(md5Key)) {
            CompatHelper.logPlain("Helios:Network-Report", "2014 report $key")
            event.baseEvent.strategyRates["2014"] = sample2014
            // The stored stack is what createNetworkEvent later puts under "stack".
            event.baseEvent.recordStack(formatThrowable)
          } else {
            CompatHelper.logPlain("Helios:Network-Report", "2014 duplicate $key")
          }
        }

        if (event.baseEvent.strategyRates.size > 0) {
          val strategySamples = JSONObject()
          var sample: JSONObject
          for ((strategyId, rate) in event.baseEvent.strategyRates) {
            sample = JSONObject()
            sample.put("samples", rate.toDouble().toString())
            strategySamples.put(strategyId, sample)
          }

          val apmEvent = createNetworkEvent(event)
          apmEvent.putExtra("strategy_samples", strategySamples.toString())

          fillCommonFields(apmEvent)
        }
      }
    }
  }

  /**
   * 填充通用字段
   */
  private fun fillCommonFields(event: ApmEvent) {
    event.putCategory("ixnevik_version_code", SignalCenter.getSignalValue("ixnevik_version_code"))
    event.putCategory("ixnevik_app_version", SignalCenter.getSignalValue("ixnevik_app_version"))
    event.putCategory("sdk_version", "5.22.0.1-bugfix")

    val networkComponent = NetworkComponent
    val netServiceConfig = networkComponent.getSettings()
    // Null when the network settings are absent.
    event.putCategory("settings_version", netServiceConfig?.version)

    ApmReporter.report(event)
  }
}
