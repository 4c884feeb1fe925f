/*
 * Wraps the carrier and country reads of TelephonyManager and SubscriptionInfo so that each read
 * first becomes an EntryInfo. That EntryInfo is reported to ApiMonitor, and the platform getter
 * then runs inside BaseAuthEntry.checkAndCall. Each getter has a ByPnS twin that wraps the call in
 * a TooltipBundle for a fixed scene and cert. When CacheSwitch enables caching, the twin serves
 * the value through one of two shared LruCaches. Once registerCarrierChangeListener has run, a
 * broadcast receiver and a PhoneStateListener empty those caches through clearCache on network,
 * SIM and service changes, and unregisterCarrierChangeListener undoes that registration.
 */
package com.bytedance.bpea.tt.entry.api.device.info

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SubscriptionInfo
import android.telephony.TelephonyManager
import android.util.LruCache
import androidx.annotation.RequiresApi
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BaseAuthEntry
import certs.CertProvider
import monitor.ApiMonitor
import monitor.EntryCategory
import monitor.EntryInfo
import monitor.SendMsgException
import pns.CacheSwitch
import pns.TooltipBundle
import logging.Logger2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds no instance state: every member sits in the companion object, so the caches, the receiver
 * and the listener registration are shared across the whole process.
 */
class CarrierEntry {

    companion object {

        // 运营商变化监听
        private var phoneStateListener: PhoneStateListener? = null
        /**
         * registerCarrierChangeListener returns early while this is true, and
         * unregisterCarrierChangeListener resets it to false so that a later register can run
         * again.
         */
        private val carrierChangeRegistered = AtomicBoolean(false)
        @Volatile
        private var listenerLooper: Looper? = null
        /**
         * Holds the Int results of the SubscriptionInfo ByPnS getters, up to 128 entries; beyond
         * that LruCache drops the least recently used one.
         */
        private val mccCache: LruCache<String, Int> = LruCache(128)
        /**
         * Holds the String results of the TelephonyManager ByPnS getters, also capped at 128
         * entries.
         */
        private val stringCache: LruCache<String, String> = LruCache(128)

        /**
         * Empties both caches, so the next ByPnS call with caching on reaches the platform getter
         * again. It is called from the receiver and from the listener thread;
         * android.util.LruCache synchronizes its methods.
         */
        private fun clearCache() {
            Logger2.d("Carrier_Cache_Entry", "clearCache")
            mccCache.evictAll()
            stringCache.evictAll()
        }

        /**
         * 监听运营商变化
         * 1. 接收网络变化的广播
         * 2. 接收 SIM 卡状态变化的广播
         * 3. 接收 Phone State 变化的广播
         */
        fun registerCarrierChangeListener(context: Context) {
            try {
                // A repeated call while registered stops here, so neither the receiver nor a
                // second listener thread is added.
                if (carrierChangeRegistered.get()) return
                val intentFilter: IntentFilter = IntentFilter().apply {
                    addAction(ConnectivityManager.CONNECTIVITY_ACTION) // 接收网络变化的广播
                    addAction("android.intent.action.SERVICE_STATE") // 接收移动网络运营商状态变化的广播
                    addAction("android.intent.action.SIM_STATE_CHANGED") // 接收 SIM 卡状态变化的广播
                }
                // On any of the three actions above, the receiver clears both caches.
                Logger2.registerReceiver(context, connectivityReceiver, intentFilter)

                // 在子线程中注册 PhoneStateListener，该线程需要 Looper
                object : Thread() {
                    override fun run() {
                        // Looper.prepare() must run before the listener is built, because
                        // PhoneStateListener ties its callbacks to the Looper of the thread that
                        // creates it. Looper.loop() then blocks until the looper is quit on
                        // unregister, which keeps this thread alive to deliver those callbacks.
                        Looper.prepare()
                        // Stored before the listener is registered, so that unregister can quit
                        // this looper later and let run() return.
                        listenerLooper = Looper.myLooper()
                        registerPhoneListener(context)
                        Looper.loop()
                    }
                }.start()
                // The flag is set only after the receiver registration and the thread start both
                // succeed. If either throws, the flag stays false, the failure goes to
                // CacheSwitch.reportFailure, and a later call can try again.
                carrierChangeRegistered.set(true)
                Logger2.d("Carrier_Cache_Entry", "registerCarrierChangeListener >> ${carrierChangeRegistered.get()}")
            } catch (e: Throwable) {
                CacheSwitch.reportFailure()
            }
        }

        // 取消运营商变化的监听
        fun unregisterCarrierChangeListener(context: Context) {
            try {
                // All steps share one try block in this order. If one throws, the steps after it
                // do not run and the exception is only printed.
                Logger2.unregisterReceiver(context, connectivityReceiver)
                phoneStateListener?.let {
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // LISTEN_NONE stops every callback to this listener while keeping the
                    // reference in phoneStateListener.
                    telephonyManager.listen(it, PhoneStateListener.LISTEN_NONE)
                }
                // Quitting ends Looper.loop on the listener thread, so run() returns and the
                // thread can finish.
                listenerLooper?.quit()
                listenerLooper = null
                carrierChangeRegistered.set(false)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * Runs on the main thread for CONNECTIVITY_ACTION, SERVICE_STATE and SIM_STATE_CHANGED. It
         * ignores the intent's extras: any accepted broadcast simply empties both caches.
         */
        private val connectivityReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Logger2.d(
                    "Carrier_Cache_Entry",
                    "receive broadcast >> ${intent?.action}  isInitialStickyBroadcast:$isInitialStickyBroadcast"
                )
                // isInitialStickyBroadcast is true for the sticky intent replayed at registration,
                // which carries the current state rather than a change. CacheSwitch decides
                // whether that replay should leave the caches intact.
                if (isInitialStickyBroadcast && CacheSwitch.shouldSkipInitialSticky()) {
                    Logger2.d("Carrier_Cache_Entry", "isInitialStickyBroadcast , skip~")
                    return
                }
                clearCache()
            }
        }

        /**
         * Called on the listener thread after Looper.prepare, so the callbacks arrive on that
         * thread's looper. Each overridden callback ignores its argument and only clears the
         * caches.
         */
        private fun registerPhoneListener(context: Context) {
            phoneStateListener = object : PhoneStateListener() {
                override fun onServiceStateChanged(serviceState: ServiceState?) {
                    clearCache()
                }

                override fun onDataConnectionStateChanged(state: Int) {
                    clearCache()
                }

                override fun onUserMobileDataStateChanged(enabled: Boolean) {
                    clearCache()
                }
            }
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Picks the event mask by API level. On API 28 or newer, all three events are
            // requested. On API 23 or lower, only service state is requested. On API 24 to 27,
            // data connection and service state are requested.
            val events = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                    PhoneStateListener.LISTEN_USER_MOBILE_DATA_STATE or
                        PhoneStateListener.LISTEN_DATA_CONNECTION_STATE or
                        PhoneStateListener.LISTEN_SERVICE_STATE
                }

                Build.VERSION.SDK_INT <= Build.VERSION_CODES.M -> {
                    PhoneStateListener.LISTEN_SERVICE_STATE
                }

                else -> {
                    PhoneStateListener.LISTEN_DATA_CONNECTION_STATE or
                        PhoneStateListener.LISTEN_SERVICE_STATE
                }
            }

            // The mask decides which of the three callbacks can fire; onUserMobileDataStateChanged
            // only fires where LISTEN_USER_MOBILE_DATA_STATE was included.
            telephonyManager.listen(
                phoneStateListener,
                events
            )
            Logger2.d("Carrier_Cache_Entry", "registerPhoneListener finish")
        }

        /**
         * The EntryInfo is named SubscriptionInfo_getMcc with API id 0. ApiMonitor.report runs
         * before checkAndCall, so every call is reported whether or not the mcc read then runs.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
        fun SubscriptionInfo.getMcc(tag: Cert?): Int {
            val entryInfo = buildRequest(tag, "SubscriptionInfo_getMcc", 0)
            ApiMonitor.report(
                entryInfo,
                "android/telephony/SubscriptionInfo",
                "getMcc()I"
            )
            return BaseAuthEntry.checkAndCall(entryInfo) {
                mcc
            }
        }

        /**
         * Returns 0 when caching is off and the read throws SendMsgException. With caching on, the
         * key ends in this SubscriptionInfo's hashCode, so each subscription object has its own
         * entry, and 0 is passed as the default argument.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
        fun SubscriptionInfo.getMccByPnS(): Int {
            val scene = 2736
            val cert = CertProvider.getMccCert()
            return TooltipBundle.create(scene, cert).execute {
                var mcc = 0
                if (CacheSwitch.isCacheEnabled()) {
                    // bpea_cache is marked before the lookup. bpea_invoke is marked only inside
                    // the loader lambda, so it is recorded just when the lookup actually runs that
                    // lambda.
                    it.mark("bpea_cache")
                    mcc = TooltipBundle.cached<Int>(mccCache, "SubscriptionInfo_getMcc_${this.hashCode()}", 0, null) {
                        it.mark("bpea_invoke")
                        getMcc(cert)
                    }
                } else {
                    // A SendMsgException leaves mcc at 0; any other exception propagates out of
                    // execute.
                    try {
                        it.mark("bpea_invoke")
                        mcc = getMcc(cert)
                    } catch (th: SendMsgException) {
                    }
                }
                mcc
            }
        }

        /**
         * Same flow as getMcc, named SubscriptionInfo_getMnc, reading mnc.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
        fun SubscriptionInfo.getMnc(tag: Cert?): Int {
            val entryInfo =
                buildRequest(tag, "SubscriptionInfo_getMnc", 0)
            ApiMonitor.report(
                entryInfo,
                "android/telephony/SubscriptionInfo",
                "getMnc()I"
            )
            return BaseAuthEntry.checkAndCall(entryInfo) {
                mnc
            }
        }

        /**
         * The key prefix SubscriptionInfo_getMnc_ differs from the mcc prefix, so both values of
         * one subscription can sit in mccCache without overwriting each other.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
        fun SubscriptionInfo.getMncByPnS(): Int {
            val scene = 2738
            val cert = CertProvider.getMncCert()
            return TooltipBundle.create(scene, cert).execute {
                var mnc = 0
                if (CacheSwitch.isCacheEnabled()) {
                    it.mark("bpea_cache")
                    mnc = TooltipBundle.cached<Int>(mccCache, "SubscriptionInfo_getMnc_${this.hashCode()}", 0, null) {
                        it.mark("bpea_invoke")
                        getMnc(cert)
                    }
                } else {
                    // A SendMsgException leaves mnc at 0, matching the cached path's default.
                    try {
                        it.mark("bpea_invoke")
                        mnc = getMnc(cert)
                    } catch (th: SendMsgException) {
                    }
                }
                mnc
            }
        }

        /**
         * May return null, since the result of checkAndCall is passed through unchanged.
         */
        fun TelephonyManager.getNetworkCountryIso(
            tag: Cert?
        ): String? {
            val entryInfo = buildRequest(
                tag,
                "TelephonyManager_getNetworkCountryIso",
                100921
            )
            ApiMonitor.report(
                entryInfo,
                "android/telephony/TelephonyManager",
                "getNetworkCountryIso()Ljava/lang/String;"
            )
            return BaseAuthEntry.checkAndCall(entryInfo) {
                networkCountryIso
            }
        }

        /**
         * The cache key is a fixed string with no instance hash, so every TelephonyManager shares
         * one cached value until clearCache runs.
         */
        fun TelephonyManager.getNetworkCountryIsoByPnS(): String {
            val scene = 2802
            val cert = CertProvider.getNetworkCountryIsoCert()
            return TooltipBundle.create(scene, cert).execute {
                var countryIso = ""
                if (CacheSwitch.isCacheEnabled()) {
                    it.mark("bpea_cache")
                    countryIso = TooltipBundle.cached(stringCache, "TelephonyManager_getNetworkCountryIso", "", null) {
                        it.mark("bpea_invoke")
                        getNetworkCountryIso(cert)
                    }
                } else {
                    try {
                        it.mark("bpea_invoke")
                        // The elvis operator maps a null result to the same default the cached
                        // path uses, keeping the non-null String return type.
                        countryIso = getNetworkCountryIso(cert) ?: ""
                    } catch (th: SendMsgException) {
                    }
                }
                countryIso
            }
        }

        /**
         * Same report-then-check flow as the other getters, here for networkOperator; it may
         * return null.
         */
        fun TelephonyManager.getNetworkOperator(tag: Cert?): String? {
            val entryInfo = buildRequest(
                tag,
                "TelephonyManager_getNetworkOperator",
                100919
            )
            ApiMonitor.report(
                entryInfo,
                "android/telephony/TelephonyManager",
                "getNetworkOperator()Ljava/lang/String;"
            )
            return BaseAuthEntry.checkAndCall(entryInfo) {
                networkOperator
            }
        }

        /**
         * Same structure as getNetworkCountryIsoByPnS, using a fixed stringCache key and scene
         * 2799.
         */
        fun TelephonyManager.getNetworkOperatorByPnS(): String {
            val scene = 2799
            val cert = CertProvider.getNetworkOperatorCert()
            return TooltipBundle.create(scene, cert).execute {
                var networkOperator = ""
                if (CacheSwitch.isCacheEnabled()) {
                    it.mark("bpea_cache")
                    networkOperator = TooltipBundle.cached(stringCache, "TelephonyManager_getNetworkOperator", "", null) {
                        it.mark("bpea_invoke")
                        getNetworkOperator(cert)
                    }
                } else {
                    try {
                        it.mark("bpea_invoke")
                        // A null result or a SendMsgException leaves the default in place.
                        networkOperator = getNetworkOperator(cert) ?: ""
                    } catch (th: SendMsgException) {
                    }
                }
                networkOperator
            }
        }

        /**
         * Same report-then-check flow, reading networkOperatorName; it may return null.
         */
        fun TelephonyManager.getNetworkOperatorName(tag: Cert?): String? {
            val entryInfo = buildRequest(
                tag,
                "TelephonyManager_getNetworkOperatorName",
                100920
            )
            ApiMonitor.report(
                entryInfo,
                "android/telephony/TelephonyManager",
                "getNetworkOperatorName()Ljava/lang/String;"
            )
            return BaseAuthEntry.checkAndCall(entryInfo) {
                networkOperatorName
            }
        }

        /**
         * Uses a fixed stringCache key and scene 2803. With caching off, a null result or a
         * SendMsgException yields the default.
         */
        fun TelephonyManager.getNetworkOperatorNameByPnS(): String {
            val scene = 2803
            val cert = CertProvider.getNetworkOperatorNameCert()
            return TooltipBundle.create(scene, cert).execute {
                var operatorName = ""
                if (CacheSwitch.isCacheEnabled()) {
                    it.mark("bpea_cache")
                    operatorName = TooltipBundle.cached(stringCache, "TelephonyManager_getNetworkOperatorName", "", null) {
                        it.mark("bpea_invoke")
                        getNetworkOperatorName(cert)
                    }
                } else {
                    try {
                        it.mark("bpea_invoke")
                        operatorName = getNetworkOperatorName(cert) ?: ""
                    } catch (th: SendMsgException) {
                    }
                }
                operatorName
            }
        }

        /**
         * Same report-then-check flow, reading simCountryIso; it may return null.
         */
        fun TelephonyManager.getSimCountryIso(tag: Cert?): String? {
            val entryInfo = buildRequest(
                tag,
                "TelephonyManager_getSimCountryIso",
                100922
            )
            ApiMonitor.report(
                entryInfo,
                "android/telephony/TelephonyManager",
                "getSimCountryIso()Ljava/lang/String;"
            )
            return BaseAuthEntry.checkAndCall(entryInfo) {
                simCountryIso
            }
        }

        /**
         * Its key differs from the network country key, so SIM and network country are cached
         * separately, both under scene 2921.
         */
        fun TelephonyManager.getSimCountryIsoByPnS(): String {
            val scene = 2921
            val cert = CertProvider.getSimCountryIsoCert()
            return TooltipBundle.create(scene, cert).execute {
                var countryIso = ""
                if (CacheSwitch.isCacheEnabled()) {
                    it.mark("bpea_cache")
                    countryIso = TooltipBundle.cached(stringCache, "TelephonyManager_getSimCountryIso", "", null) {
                        it.mark("bpea_invoke")
                        getSimCountryIso(cert)
                    }
                } else {
                    try {
                        it.mark("bpea_invoke")
                        countryIso = getSimCountryIso(cert) ?: ""
                    } catch (th: SendMsgException) {
                    }
                }
                countryIso
            }
        }

        /**
         * Same report-then-check flow, reading simOperator; it may return null.
         */
        fun TelephonyManager.getSimOperator(tag: Cert?): String? {
            val entryInfo = buildRequest(
                tag,
                "TelephonyManager_getSimOperator",
                100917
            )
            ApiMonitor.report(
                entryInfo,
                "android/telephony/TelephonyManager",
                "getSimOperator()Ljava/lang/String;"
            )
            return BaseAuthEntry.checkAndCall(entryInfo) {
                simOperator
            }
        }

        /**
         * Uses a fixed stringCache key and scene 2800. With caching off, a null result or a
         * SendMsgException yields the default.
         */
        fun TelephonyManager.getSimOperatorByPnS(): String {
            val scene = 2800
            val cert = CertProvider.getSimOperatorCert()
            return TooltipBundle.create(scene, cert).execute {
                var simOperator = ""
                if (CacheSwitch.isCacheEnabled()) {
                    it.mark("bpea_cache")
                    simOperator = TooltipBundle.cached(stringCache, "TelephonyManager_getSimOperator", "", null) {
                        it.mark("bpea_invoke")
                        getSimOperator(cert)
                    }
                } else {
                    try {
                        it.mark("bpea_invoke")
                        simOperator = getSimOperator(cert) ?: ""
                    } catch (th: SendMsgException) {
                    }
                }
                simOperator
            }
        }

        /**
         * Same report-then-check flow, reading simOperatorName; it may return null.
         */
        fun TelephonyManager.getSimOperatorName(tag: Cert?): String? {
            val entryInfo = buildRequest(
                tag,
                "TelephonyManager_getSimOperatorName",
                100918
            )
            ApiMonitor.report(
                entryInfo,
                "android/telephony/TelephonyManager",
                "getSimOperatorName()Ljava/lang/String;"
            )
            return BaseAuthEntry.checkAndCall(entryInfo) {
                simOperatorName
            }
        }

        /**
         * Uses a fixed stringCache key and scene 3089. With caching off, a null result or a
         * SendMsgException yields the default.
         */
        fun TelephonyManager.getSimOperatorNameByPnS(): String {
            val scene = 3089
            val cert = CertProvider.getSimOperatorNameCert()
            return TooltipBundle.create(scene, cert).execute {
                var operatorName = ""
                if (CacheSwitch.isCacheEnabled()) {
                    it.mark("bpea_cache")
                    operatorName = TooltipBundle.cached(stringCache, "TelephonyManager_getSimOperatorName", "", null) {
                        it.mark("bpea_invoke")
                        getSimOperatorName(cert)
                    }
                } else {
                    try {
                        it.mark("bpea_invoke")
                        operatorName = getSimOperatorName(cert) ?: ""
                    } catch (th: SendMsgException) {
                    }
                }
                operatorName
            }
        }

        /**
         * Every EntryInfo here shares the data type country/carrier, the BPEA_ENTRY category code
         * and the Collect action; only the cert, method name and API id differ from getter to
         * getter. For example, getSimOperator passes TelephonyManager_getSimOperator with id
         * 100917, while both SubscriptionInfo getters pass id 0.
         */
        private fun buildRequest(tag: Cert?, methodName: String, apiId: Int) = EntryInfo(
            tag,
            methodName,
            arrayOf("country/carrier"),
            EntryCategory.BPEA_ENTRY.code(),
            "Collect",
            apiId
        )

        private val nonZeroIntegerFilter: (result: Any?) -> Boolean = { result ->
            result is Int && result != 0
        }

        private val nonEmptyStringFilter: (result: Any?) -> Boolean = { result ->
            result is String && result.isNotEmpty()
        }
    }
}
