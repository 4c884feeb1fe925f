/*
 * Resolves the setting_praise_popup_config entry to a PraisePopupConfig on each property read. The
 * lookup goes first to a map cache, then to a Gson parse of the string in SettingsStorage, then to
 * PraisePopupConfigDefaults. updateSettings feeds new values in: it uses the given SettingsUpdate
 * or, if that is null, may fetch one from LocalSettingsStore after comparing VERSION with the
 * version store. It then copies the key's string into storage and drops the cached object. The
 * property reads and updateSettings share mCachedSettings and mStorage, so the first read after an
 * update reparses storage.
 */
package com.selralin.seller.business.jalsavan.impl.setting

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import config.PraisePopupConfig
import config.PraisePopupConfigDefaults
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap

/**
 * Same caching and update scheme as the JalsaVan settings implementation, under the key
 * setting_praise_popup_config.
 */
class `SettingPraisePopupConfig$$Impl`(
    private var mStorage: SettingsStorage?
) : SettingPraisePopupConfig {

    private val mStickySettings: ConcurrentHashMap<String?, Any?>
    private val mTransientSettings: ConcurrentHashMap<String?, Any?>

    /**
     * Caches the parsed config under setting_praise_popup_config. Any read that ends with a
     * non-null value stores it here, including defaults produced by a failed parse or missing
     * storage. updateSettings removes the entry when its JSON has the key.
     */
    private val mCachedSettings: ConcurrentHashMap<String?, Any?>

    private val mInstanceCreator: InstanceCreator

    private val mExposedManager: ExposedSettingsManager

    private val iEnsure: IEnsure?

    init {
        this.mStickySettings = ConcurrentHashMap()
        this.mTransientSettings = ConcurrentHashMap()
        this.mCachedSettings = ConcurrentHashMap()
        // Returns a PraisePopupConfigDefaults only for that exact class and null otherwise. Every
        // fallback in the getter pairs it with that class in InstanceCache.a before calling
        // createDefault.
        this.mInstanceCreator = object: InstanceCreator {
            override fun <T> create(c: Class<T>): T? {
                if (c === PraisePopupConfigDefaults::class.java) {
                    return PraisePopupConfigDefaults() as? T
                }
                return null
            }
        }
        this.mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
        this.iEnsure = IEnsureWrapper.getInstance()
    }
    /**
     * There is no backing field: each access runs this whole lookup, and only the map avoids
     * reparsing.
     */
    override val praisePopupConfig: PraisePopupConfig
        get() {
            mExposedManager.recordAccess("setting_praise_popup_config")
            // A stale key is reported through iEnsure with the last access time and the current
            // thread's name. The value is still returned.
            if (ExposedSettingsManager.isStale("setting_praise_popup_config")) {
                iEnsure?.ensureNotReachHere("get settings key = setting_praise_popup_config" + " time = " + ExposedSettingsManager.lastAccessTime() + " thread name = " + Thread.currentThread().name)
            }
            var value: PraisePopupConfig? = null
            // Since ConcurrentHashMap rejects null values, a null here can only follow a removal
            // by updateSettings after containsKey. The default then covers this access without
            // being cached.
            if (mCachedSettings.containsKey("setting_praise_popup_config")) {
                value = mCachedSettings.get("setting_praise_popup_config") as PraisePopupConfig?
                if (value == null) {
                    value = InstanceCache.a(PraisePopupConfigDefaults::class.java, mInstanceCreator).createDefault()
                    iEnsure?.ensureNotReachHere("value == null setting_praise_popup_config")
                }
            } else {
                val storage = mStorage
                // Example: storage has no entry for the key. The default is built and, if
                // non-null, cached, so later reads skip storage until an update evicts it. The
                // same happens when parsing throws.
                if (storage != null && storage.contains("setting_praise_popup_config")) {
                    val str = storage.getString("setting_praise_popup_config")
                    try {
                        value =
                            GSON.fromJson(
                                str,
                                object: TypeToken<PraisePopupConfig?>() {
                                }.type
                            )
                    } catch (e: Exception) {
                        value = InstanceCache.a(PraisePopupConfigDefaults::class.java, mInstanceCreator).createDefault()
                        iEnsure?.ensureNotReachHere(e, "gson from json error$str")
                        e.printStackTrace()
                    }
                } else {
                    value = InstanceCache.a(PraisePopupConfigDefaults::class.java, mInstanceCreator).createDefault()
                }
                // A null parse result, such as Gson returning null for a null string, falls to the
                // default here without caching. The following access therefore reads storage
                // again.
                if (value != null) {
                    mCachedSettings.put("setting_praise_popup_config", value)
                } else {
                    value = InstanceCache.a(PraisePopupConfigDefaults::class.java, mInstanceCreator).createDefault()
                    iEnsure?.ensureNotReachHere("value == null key = setting_praise_popup_config")
                }
            }
            return value!!
        }

    /**
     * Update module config in storage.
     *
     * @param update the setting update information.
     */
    override fun updateSettings(update: SettingsUpdate?) {
        var update = update
        // The version-store key joins the storage key and the interface's fully qualified name
        // with an underscore.
        val sp = SettingsVersionStore.b(SettingsContextHolder.b())
        val tmpStorage = mStorage
        // Only a null update triggers the version checks. A supplied update is written as given.
        if (update == null) {
            // With a matching VERSION, LocalSettingsStore is consulted in two cases. The first is
            // when sp.g is true. The second is in one-sp mode when sp.f is false, and that case is
            // followed by sp.i on the key.
            if (VERSION == sp.d("setting_praise_popup_config_com.selralin.seller.business.jalsavan.impl.setting.SettingPraisePopupConfig")) {
                if (sp.g("setting_praise_popup_config_com.selralin.seller.business.jalsavan.impl.setting.SettingPraisePopupConfig", "")) {
                    update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                } else {
                    try {
                        if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                            if (!sp.f("setting_praise_popup_config_com.selralin.seller.business.jalsavan.impl.setting.SettingPraisePopupConfig")) {
                                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                                sp.i("setting_praise_popup_config_com.selralin.seller.business.jalsavan.impl.setting.SettingPraisePopupConfig")
                            }
                        }
                    } catch (throwable: Throwable) {
                        iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else {
                // On a version mismatch the local update is always fetched. VERSION goes to sp.j
                // always outside one-sp mode, but in one-sp mode, or after the mode check throws,
                // only when the fetch returned an update.
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (update != null) {
                            sp.j("setting_praise_popup_config_com.selralin.seller.business.jalsavan.impl.setting.SettingPraisePopupConfig", VERSION)
                        }
                    } else {
                        sp.j("setting_praise_popup_config_com.selralin.seller.business.jalsavan.impl.setting.SettingPraisePopupConfig", VERSION)
                    }
                } catch (throwable: Throwable) {
                    if (update != null) {
                        sp.j("setting_praise_popup_config_com.selralin.seller.business.jalsavan.impl.setting.SettingPraisePopupConfig", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // The write needs both an update and storage. apply and sp.k with update.version still run
        // when the JSON is absent or lacks the key.
        if (update != null && tmpStorage != null) {
            val setting = update.json
            if (setting != null) {
                if (setting.has("setting_praise_popup_config")) {
                    tmpStorage.putString(
                        "setting_praise_popup_config",
                        setting.optString("setting_praise_popup_config")
                    )
                    // Removing the cached object only after the new string is stored means the
                    // next property read parses that string rather than returning the previous
                    // config.
                    mCachedSettings.remove("setting_praise_popup_config")
                }
            }
            tmpStorage.apply()
            sp.k(
                "setting_praise_popup_config_com.selralin.seller.business.jalsavan.impl.setting.SettingPraisePopupConfig",
                update.version
            )
        }
    }

    /**
     * VERSION is checked against sp.d in updateSettings and passed to sp.j on a mismatch. A single
     * Gson here serves every instance of this class.
     */
    private companion object {
        /* Version of this settings module, stored to detect changes. */
        internal val VERSION = -1140338775

        internal val GSON: Gson = Gson()
    }
}
