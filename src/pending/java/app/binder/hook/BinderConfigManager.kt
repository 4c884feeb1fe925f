/*
 * Turns a BinderConfig into lookup tables for binder monitoring: for each interface, which methods
 * are watched and with which data types, API ids and normal/error switches. update must run before
 * findMethod, getDataTypes or the maps hold anything. Each enabled run clears and rebuilds
 * interfaceDataMap, dataTypeMap, interestMap and the set from HeliosEnvImpl.get().s(). Methods
 * from interestBinders are built first, shareConfig actions are then merged into the same
 * interfaceDataMap, and the merged map is handed interface by interface to BinderMonitor.
 */
package app.binder.hook

import android.os.Build

import androidx.annotation.RequiresApi

import com.bytedance.helios.binder.impl.BinderMonitor
import com.bytedance.helios.sdk.HeliosEnvImpl

import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArrayList

import app.config4.BinderConfig
import app.config4.InterestContentProviderConfig

import trace.TraceSection

import switches.AppOpsSwitchHelper

import privacy2.PrivacyEvent2

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
object BinderConfigManager {

    /**
     * Its fields are overwritten on each enabled update rather than the object being replaced, so
     * references to it stay current.
     */
    val config = ShareConfig()
    /**
     * Keyed by provider authority and refilled by loadInterestProviders at the end of update.
     */
    private val interestMap = hashMapOf<String, SampleConfig>() //兴趣provider
    val interfaceDataMap = HashMap<String, InterfaceData>() //interface -> methods
    /**
     * Only methods with a non-empty skipSysCalls get an entry here; getDataTypes returns these
     * lists.
     */
    private val dataTypeMap: HashMap<String, List<String>> = HashMap() // interface#method -> skipSysCalls

    /**
     * The method-level list wins when non-empty; null or empty falls back to the interface list,
     * e.g. m = [] and c = ["x"] gives ["x"].
     */
    private fun chooseDataTypes(m: List<String>?, c: List<String>): List<String> {
        return if (!m.isNullOrEmpty()) {
            m
        } else c
    }

    /**
     * A later item with the same authority replaces an earlier one; each monitor value is turned
     * into a Boolean by AppOpsSwitchHelper.convert.
     */
    private fun loadInterestProviders(interestProviders: List<InterestContentProviderConfig>) {
        for (item in interestProviders) {
            val uri = item.authority
            val sampleConfig =
                SampleConfig(
                    AppOpsSwitchHelper.convert(item.monitorNormal),
                    AppOpsSwitchHelper.convert(item.monitorError)
                )
            interestMap[uri] = sampleConfig
        }
    }

    fun update(binderConfig: BinderConfig) {

        // A disabled config returns before anything is cleared, so the tables from the last
        // enabled update stay in effect.
        if (!binderConfig.isEnabled) {
            return
        }
        TraceSection("BinderConfigManager.update").use {
            // Cleared before refilling so API ids and map entries from an earlier update do not
            // remain.
            HeliosEnvImpl.get().s().clear()
            interfaceDataMap.clear()
            dataTypeMap.clear()
            interestMap.clear()
            binderConfig.interestBinders.forEach { binder ->
                val map: MutableMap<String, BinderMethod> = hashMapOf()
                binder.methods.forEach {
                    // A negative method-level value means the interface value is used: method -1
                    // with interface 1 gives 1, while method 0 gives 0.
                    val disNormal =
                        if (it.monitorNormal >= 0) it.monitorNormal else binder.monitorNormal
                    val disError =
                        if (it.monitorError >= 0) it.monitorError else binder.monitorError
                    map[it.name] = BinderMethod(
                        chooseDataTypes(it.dataTypes, binder.dataTypes),
                        it.apiIds,
                        AppOpsSwitchHelper.convert(disNormal),
                        AppOpsSwitchHelper.convert(disError)
                    )
                    if (it.skipSysCalls.isNotEmpty()) {
                        // The key is "interfaceName#methodName", the form getDataTypes looks up.
                        dataTypeMap["${binder.interfaceName}#${it.name}"] = it.skipSysCalls
                    }
                    // The apiIds of every method of every interest binder accumulate in this set,
                    // which was emptied above.
                    HeliosEnvImpl.get().s().addAll(it.apiIds)
                }
                interfaceDataMap[binder.interfaceName] = InterfaceData(binder.isNeedPreAnalysis, map)
            }

            // These share settings are copied even when shareConfig.enabled is false; only the
            // merge of shareActions below depends on that flag.
            config.setSkipActions(binderConfig.shareConfig.skipActions)
            config.setSkipProviders(binderConfig.shareConfig.skipProviders)
            config.enabled = AppOpsSwitchHelper.convert(binderConfig.shareConfig.enabled)
            config.reportEnabled =
                AppOpsSwitchHelper.convert(binderConfig.shareConfig.reportEnabled)
            // This is the same flag BinderInterceptor reads from config to decide whether to
            // report timing.
            HookRegistry.setReportEnabled(config.reportEnabled)
            config.mNeedMaskValue = binderConfig.shareConfig.needMaskValue
            if (config.enabled) {
                binderConfig.shareConfig.shareActions.forEach {
                    /**
                     * 整合ShareConfig中的信息
                     */
                    var iface: InterfaceData? = interfaceDataMap[it.interfaceName]
                    // An interface found only in shareActions gets a new entry; an existing one
                    // keeps its methods and needs pre-analysis if either source asks for it.
                    if (iface == null) {
                        iface = InterfaceData(needPreAnalyse = it.needPreAnalysis)
                    } else {
                        iface.needPreAnalyse = iface.needPreAnalyse || it.needPreAnalysis
                    }
                    val methodSet: Set<String> = hashSetOf<String>().apply {
                        it.methods.forEach {
                            add(it)
                            // config.enabled is true inside this branch, so both switches are on;
                            // an interestBinders entry with the same name is replaced, leaving
                            // empty dataTypes and apiIds.
                            iface.methods[it] = BinderMethod(normalEnabled = config.enabled, errorEnabled = config.enabled)
                        }
                    }
                    config.mBinderMethodMap[it.interfaceName] = methodSet
                    interfaceDataMap[it.interfaceName] = iface
                }
            }
            // Runs after the share merge, so each interface reaches BinderMonitor.e.get().c with
            // its final method names and pre-analysis flag.
            interfaceDataMap.forEach { (t, u) ->
                BinderMonitor.e.get().c(t, u.methods.keys, u.needPreAnalyse)
            }
            // Interest providers are loaded last, into the interestMap that was cleared at the
            // start.
            loadInterestProviders(binderConfig.interestProviders)
        }
    }


    /**
     * The lookup uses only descriptor and method name, so overloads with the same name share one
     * BinderMethod; the result is null when either is unknown.
     */
    fun findMethod(descriptor: String, method: Method): BinderMethod? {
        return interfaceDataMap[descriptor]?.methods?.get(method.name)
    }

    /**
     * Returns a list only when eventName exactly matches an "interface#method" key written in
     * update; otherwise null.
     */
    fun getDataTypes(privacyEvent: PrivacyEvent2): List<String>? {
        return dataTypeMap[privacyEvent.eventName]
    }

    data class BinderMethod(
        val dataTypes: List<String> = emptyList(),
        val apiIds: List<Int> = emptyList(),
        val normalEnabled: Boolean = false,
        val errorEnabled: Boolean = false
    )

    data class InterfaceData(
        var needPreAnalyse: Boolean = false,
        val methods: MutableMap<String, BinderMethod> = mutableMapOf()
    )

    /**
     * mBinderMethodMap maps an interface name to the method names from shareActions; the skip
     * lists are CopyOnWriteArrayLists, so a reader iterating one sees the contents as they were
     * when iteration began.
     */
    data class ShareConfig(
        var enabled: Boolean = false,
        var reportEnabled: Boolean = false,
        var mNeedMaskValue: Boolean = false,
        val mBinderMethodMap: HashMap<String, Set<String>> = hashMapOf(),
        val mSkipActions: MutableList<String> = CopyOnWriteArrayList(),
        val mSkipProviders: MutableList<String> = CopyOnWriteArrayList()
    ) {
        /**
         * The contents are replaced in place, not the list object, so holders of mSkipActions see
         * the new values.
         */
        fun setSkipActions(actions: List<String>) {
            this.mSkipActions.clear()
            this.mSkipActions.addAll(actions)
        }

        fun setSkipProviders(providers: List<String>) {
            this.mSkipProviders.clear()
            this.mSkipProviders.addAll(providers)
        }
    }

    data class SampleConfig(
        val normalEnabled: Boolean = false,
        val errorEnabled: Boolean = false
    )
}
