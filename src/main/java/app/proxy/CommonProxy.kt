/*
 * Bundles the values and services a host passes in, mostly as getter lambdas that run on each call
 * rather than being read once, so callers get current state every time. Nullable members default
 * to null and mark optional hooks, while the six String getters and the scene-status map have no
 * defaults and must be supplied.
 */
package app.proxy

import android.app.Activity
import com.bytedance.ixnevik.common.interfaces.IAppLog
import com.bytedance.ixnevik.common.interfaces.IEventMonitor
import com.bytedance.ixnevik.common.interfaces.IExceptionMonitor
import com.bytedance.ixnevik.common.interfaces.ILogger
import com.bytedance.ixnevik.common.interfaces.IStore

/**
 * As a data class, equals and copy compare the lambda members by reference, so two instances built
 * with separate but identical lambdas are unequal.
 */
data class CommonProxy(
    val nxetinfoGetter: () -> String,
    val deviceIdGetter: () -> String,
    val userIdGetter: () -> String,
    val userRegionGetter: () -> String,
    val currentRegionGetter: () -> String,
    val regionSourceGetter: () -> String,
    val currentTimeMillisGetter: () -> Long = { System.currentTimeMillis() },
    val usedTime: () -> Long = { 0L },
    val sceneStatusGetter: Map<String, () -> Boolean>,
    val installIdGetter: (() -> String)? = null,
    val isLowPowerGetter: (() -> Boolean)? = null,
    val sandboxStateGetter: (() -> String)? = null,
    val domainListVersion: String = "0",
    val onePartyDomainList: (() -> Set<String>)? = null,
    val thirdPartyDomainList: (() -> Set<String>)? = null,
    val doBeforeRegisterMelveRenInterceptor: ((Any) -> Unit)? = null,
    val doAfterRegisterMelveRenInterceptor: ((Any) -> Unit)? = null,
    val getSparkEvent: ((String) -> Map<String, String>)? = null,
    val notifySpark: ((String, Map<String, String>) -> Unit)? = null,
    val btmTraceGetter: (() -> List<String>)? = null,
    val currentActivityGetter: (() -> Activity)? = null,
    val logger: ILogger? = null,
    val appLog: IAppLog? = null,
    val eventMonitor: IEventMonitor? = null,
    val store: IStore? = null,
    val exceptionMonitor: IExceptionMonitor? = null,
    val ruleEngine: Any? = null,
    val policyDecision: Any? = null,
    val domainsNameListFile: String? = null,
    val domainsNameListVersionFile: String? = null,
    val enableTaskOptimization: Boolean = false
)
