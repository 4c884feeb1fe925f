/*
 * Implements the work-bench revamp setting over a SettingsStorage. getABResult reads one boolean
 * key from storage and falls back to a default-value provider, while updateSettings copies that
 * key from delivered or locally stored settings JSON into the storage. Both methods share
 * mStorage, which may be null; then reads always use the default, and updates store no value or
 * token. A SettingsSpHelper entry under the settings name holds the version and the last applied
 * token, and with its mark decides when updateSettings reloads local settings by itself.
 */
package com.selralin.seller.business.home.settings

import app.cache.EmptyHolder
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsAppContext
import com.bytedance.news.common.settings.internal.SettingsJsonUtils
import com.bytedance.news.common.settings.internal.SettingsSpHelper
import com.bytedance.services.apm.api.IEnsure
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.google.gson.Gson
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class `WorkBenchRevampABSettings$$Impl`(mStorage: SettingsStorage?) : WorkBenchRevampABSettings {
	companion object {
		/**
		 * Compared in updateSettings against the version stored for this settings name; any
		 * different stored value triggers a reload of local settings, after which this value is
		 * recorded.
		 */
		private const val VERSION = -312227774
		private val GSON: Gson = Gson()
	}
	
	private var mStorage: SettingsStorage? = null
	private val mStickySettings: MutableMap<String, Any> = ConcurrentHashMap()
	private val mTransientSettings: MutableMap<String, Any> = ConcurrentHashMap()
	private val mCachedSettings: MutableMap<String, Any> = ConcurrentHashMap()
	private var mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsAppContext.getContext())
	/**
	 * Passed to InstanceCache so the default-value provider is built on demand; it knows only
	 * WorkBenchRevampDefaultValueProvider and EmptyHolder and returns null for any other class.
	 */
	private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
		override fun <T> create(c: Class<T>): T? {
			if (c == WorkBenchRevampDefaultValueProvider::class.java) {
				return WorkBenchRevampDefaultValueProvider() as T
			}
			return if (c == EmptyHolder::class.java) {
				EmptyHolder() as T
			} else {
				null
			}
		}
	}
	
	/**
	 * Nullable; every report goes through a safe call, so with no instance the stale-access and
	 * error reports are skipped silently.
	 */
	private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()
	
	init {
		this.mStorage = mStorage
	}

	override fun getABResult(): Boolean {
		// The access is recorded before reading; a stale key only triggers a report carrying the
		// last access time and thread name, and the read still goes ahead.
		this.mExposedManager.recordAccess("us_workbench_revamp")
		if (ExposedSettingsManager.isStale("us_workbench_revamp")) {
			iEnsure?.ensureNotReachHere("get settings key = us_workbench_revamp time = ${ExposedSettingsManager.lastAccessTime()} "
				+ "thread name = ${Thread.currentThread().getName()}")
		}
		val storage: SettingsStorage? = this.mStorage
		// Stored value wins; otherwise falls back to WorkBenchRevampDefaultValueProvider.
		return if (storage != null && storage.contains("us_workbench_revamp")) {
			storage.getBoolean("us_workbench_revamp")
		} else InstanceCache.get(WorkBenchRevampDefaultValueProvider::class.java,
			this.mInstanceCreator).getABResult()
	}

	override fun updateSettings(settingsData: SettingsUpdate?) {
		var data: SettingsUpdate? = settingsData
		val store: SettingsSpHelper = SettingsSpHelper.getInstance(SettingsAppContext.getContext())
		// A null argument means no fresh settings were delivered, so this block decides whether to
		// fall back to the locally stored settings instead.
		if (data == null) {
			// The stored settings version differs from this one: reload the local settings data
			if (VERSION != store.getVersion("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings")) {
				data = LocalSettingsStore.getInstance(SettingsAppContext.getContext()).getLocalSettings("")
				try {
					// In one-SharedPreferences mode the version is saved only when local data was
					// found, so a failed load leaves the mismatch and is retried on the next call;
					// otherwise it is saved regardless.
					if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
						if (data != null) {
							store.setVersion("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings", VERSION)
						}
					} else {
						store.setVersion("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings", VERSION)
					}
				} catch (th: Throwable) {
					if (data != null) {
						store.setVersion("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings", VERSION)
					}
					iEnsure?.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error")
				}
			} else if (store.isEmptyValue("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings", "")) {
				data = LocalSettingsStore.getInstance(SettingsAppContext.getContext()).getLocalSettings("")
			} else {
				try {
					if (data == null) {
						if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
							// The mark limits this one-SharedPreferences reload to a single time
							// for this settings name; later calls with a marked name load nothing.
							if (!store.isMarked("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings")) {
								data = LocalSettingsStore.getInstance(SettingsAppContext.getContext()).getLocalSettings("")
								store.mark("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings")
							}
						}
					}
				} catch (th: Throwable) {
					iEnsure?.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error")
				}
			}
		}
		val storage: SettingsStorage? = this.mStorage
		if (data != null && storage != null) {
			val json: JSONObject? = data.json
			// Only a key actually present in the JSON overwrites storage; without it the previous
			// value stays, although apply and the token write still run.
			if (json != null && json.has("us_workbench_revamp")) {
				storage.putBoolean("us_workbench_revamp", SettingsJsonUtils.optBoolean(json, "us_workbench_revamp"))
			}
			// Applied after the write, so the new value and the recorded token persist
			// together.
			storage.apply()
			// Reached only when both data and storage exist, so a null storage never records a
			// token.
			store.putString("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings", data.token)
		}
	}
}
