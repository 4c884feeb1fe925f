/*
 * Serves the invited_only_regions setting as a list of strings. invitationCountry parses the key's
 * JSON text from the SettingsStorage with Gson and keeps the list in mCachedSettings. It falls
 * back to the InvitationCodeDefaults list when storage is absent, lacks the key, or holds text
 * that cannot be parsed. updateSettings writes new raw text into the same storage and evicts the
 * cached entry, so the next read parses the new text. Until that eviction, the cached list keeps
 * being returned.
 */
package com.selralin.seller.business.account.impl.business.config

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap

class `InvitationCodeConfig$$Impl`(storage: SettingsStorage?) : InvitationCodeConfig {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Passed to InstanceCache.a to build the defaults object; any class other than
     * InvitationCodeDefaults gets null.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: Class<T>?): T? {
            return if (c == InvitationCodeConfig.InvitationCodeDefaults::class.java) {
                InvitationCodeConfig.InvitationCodeDefaults() as T
            } else null
        }
    }
    private val mStorage: SettingsStorage? = storage
    private val mExposedManager: ExposedSettingsManager =
        ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()
    override fun invitationCountry():List<String> {
        // The key is marked as exposed before the check; only a read under a reporting rule is
        // reported.
        mExposedManager.markExposed("invited_only_regions")
        if(ExposedSettingsManager.shouldReportAccess("invited_only_regions")) {
            iEnsure?.ensureNotReachHere("get settings key = invited_only_regions time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().name)
        }


        var value: List<String>? = null
        // A ConcurrentHashMap never stores null, so get returns null here only if the entry was
        // removed between containsKey and get, as updateSettings may do; the default covers that
        // case.
        if (mCachedSettings.containsKey("invited_only_regions")) {
            value = mCachedSettings.get("invited_only_regions") as List<String>?
            if (value == null) {
                value = InstanceCache.a(
                    InvitationCodeConfig.InvitationCodeDefaults::class.java,
                    mInstanceCreator
                ).defaultInvitationCountry()
                iEnsure?.ensureNotReachHere("value == null invited_only_regions")

            }
        } else {
            if (mStorage != null && mStorage.contains("invited_only_regions")) {
                val json = mStorage.getString("invited_only_regions")
                try {
                    // For stored text ["SG","MY"] this yields listOf("SG", "MY"); text that Gson
                    // reads as null leaves value null for the check below.
                    value = GSON.fromJson<List<String>>(
                        json,
                        object : TypeToken<List<String>>() {}.type
                    )
                } catch (e: Exception) {
                    // The default assigned after a parse failure is non-null, so it is cached
                    // below and later reads skip storage until updateSettings evicts the key.
                    value = InstanceCache.a(
                        InvitationCodeConfig.InvitationCodeDefaults::class.java,
                        mInstanceCreator
                    ).defaultInvitationCountry()
                    iEnsure?.ensureNotReachHere(e,"gson from json error" + json)
                    e.printStackTrace()
                }
            } else {
                value = InstanceCache.a(
                    InvitationCodeConfig.InvitationCodeDefaults::class.java,
                    mInstanceCreator
                ).defaultInvitationCountry()
            }
            // A null parse result is replaced by the default but not cached, so the next call
            // reads storage again.
            if (value != null) {
                mCachedSettings.put("invited_only_regions", value)
            } else {
                value = InstanceCache.a(
                    InvitationCodeConfig.InvitationCodeDefaults::class.java,
                    mInstanceCreator
                ).defaultInvitationCountry()
                iEnsure?.ensureNotReachHere("value == null key = invited_only_regions")
            }
        }
        // Each null result above has already been replaced by a default, which is what the !!
        // relies on.
        return value!!
    }

    /**
     * A non-null update skips the branching and is written directly. With null, an update may be
     * loaded through LocalSettingsStore depending on VERSION, the sync flag and client calls on
     * this class's key string; if none is loaded, nothing is written.
     */
    override fun updateSettings(settings: SettingsUpdate?) {
        var settingsUpdate = settings
        val client = SettingsVersionStore.b(SettingsContextHolder.b())
        if(settingsUpdate == null) {
            // Reload the stored settings when the recorded version differs from this one
            if(VERSION != client.d("invited_only_regions_com.selralin.seller.business.account.impl.business.config.InvitationCodeConfig")) {
                // client.j receives VERSION when sync is off, or when sync is on and an update was
                // loaded; an exception is reported and swallowed, so the write below still uses
                // whatever was loaded.
                settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if(ExposedSettingsManager.isSyncEnabled()) {
                        if (settingsUpdate != null) {
                            client.j("invited_only_regions_com.selralin.seller.business.account.impl.business.config.InvitationCodeConfig", VERSION)
                        }
                    } else {
                        client.j("invited_only_regions_com.selralin.seller.business.account.impl.business.config.InvitationCodeConfig", VERSION)
                    }
                } catch (e: Throwable) {
                    if (settingsUpdate != null) {
                        client.j("invited_only_regions_com.selralin.seller.business.account.impl.business.config.InvitationCodeConfig", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e,"isUseOneSpForAppSettingsStatic error")
                }
            } else if(!client.g("invited_only_regions_com.selralin.seller.business.account.impl.business.config.InvitationCodeConfig", "")) {
                try {
                    // settingsUpdate is always null inside this outer branch, so the sync flag and
                    // client.f alone decide the load; client.i runs after the load in the same try
                    // and is skipped if the load throws.
                    if (settingsUpdate == null && ExposedSettingsManager.isSyncEnabled()) {
                        if (!client.f("invited_only_regions_com.selralin.seller.business.account.impl.business.config.InvitationCodeConfig")) {
                            settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                            client.i("invited_only_regions_com.selralin.seller.business.account.impl.business.config.InvitationCodeConfig")
                        }
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e,"isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // When client.g returns true for the key string, the update is loaded with no
                // further checks.
                settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            }
        }
        // With no storage even a non-null update is dropped, and client.k is not called.
        if (settingsUpdate != null && mStorage != null) {
            val settingsData = settingsUpdate.json()
            // An update without this key leaves the stored text and the cache as they were, yet
            // apply and client.k still run.
            if (settingsData != null && settingsData.has("invited_only_regions")) {
                mStorage.putString("invited_only_regions", settingsData.optString("invited_only_regions"))
                // Evicting after putString is what makes the next invitationCountry call parse the
                // new text instead of returning the old list.
                mCachedSettings.remove("invited_only_regions")
            }
            mStorage.apply()
            client.k("invited_only_regions_com.selralin.seller.business.account.impl.business.config.InvitationCodeConfig", settingsUpdate.etag())
        }
    }


    companion object {
        private const val VERSION = -1185355344
        private val GSON = Gson()
    }
}
