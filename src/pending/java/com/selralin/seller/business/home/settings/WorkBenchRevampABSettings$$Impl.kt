package com.selralin.seller.business.home.settings

import com.bytedance.news.common.settings.api.b.a_2
import com.bytedance.news.common.settings.api.i_2
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.b_2
import com.bytedance.news.common.settings.internal.d_2
import com.bytedance.news.common.settings.internal.e_2
import com.bytedance.news.common.settings.internal.f_2
import com.bytedance.news.common.settings.internal.g_2
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class `WorkBenchRevampABSettings$$Impl`(mStorage: i_2?) : WorkBenchRevampABSettings {
	companion object {
		/**
		 * Compared with the version saved under this class's key; a mismatch makes updateSettings
		 * reload local data.
		 */
		private const val VERSION = -312227774
		private val GSON: Gson = Gson()
	}
	
	private var mStorage: i_2? = null
	private val mStickySettings: MutableMap<String, Any> = ConcurrentHashMap()
	private val mTransientSettings: MutableMap<String, Any> = ConcurrentHashMap()
	private val mCachedSettings: MutableMap<String, Any> = ConcurrentHashMap()
	private var mExposedManager: a_2 = a_2.a(b_2.b())
	private val mInstanceCreator: e_2 = object : e_2 {
		override fun <T> a(c: Class<T>): T? {
			if (c == WorkBenchRevampDefaultValueProvider::class.java) {
				return WorkBenchRevampDefaultValueProvider() as T
			}
			return if (c == com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.a_2::class.java) {
				com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.a_2() as T
			} else {
				null
			}
		}
	}
	
	private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()
	
	init {
		this.mStorage = mStorage
	}

	override fun getABResult(): Boolean {
		// Records exposure of the key before the value is read, on every read.
		this.mExposedManager.a("us_workbench_revamp")
		if (a_2.f("us_workbench_revamp")) {
			iEnsure?.ensureNotReachHere("get settings key = us_workbench_revamp time = ${a_2.c()} "
				+ "thread name = ${Thread.currentThread().getName()}")
		}
		val storage: i_2? = this.mStorage
		// Stored value wins; otherwise falls back to WorkBenchRevampDefaultValueProvider, whose
		// result must be non-null or this throws.
		return if (storage != null && storage.e("us_workbench_revamp")) {
			storage.c("us_workbench_revamp")
		} else d_2.a(WorkBenchRevampDefaultValueProvider::class.java,
			this.mInstanceCreator).a()!!
	}

	/**
	 * A null settingsData makes this load local data itself, in one of three ways chosen by the
	 * stored version state.
	 */
	override fun updateSettings(settingsData: com.bytedance.news.common.settings.api.e_2?) {
		var data: com.bytedance.news.common.settings.api.e_2? = settingsData
		val store: com.bytedance.news.common.settings.internal.i_2 = com.bytedance.news.common.settings.internal.i_2.a(b_2.b())
		if (data == null) {
			// The stored settings version differs from this one: reload the local settings data
			if (VERSION != store.c("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings")) {
				data = g_2.a(b_2.b()).a("")
				try {
					// On this path the version is saved only if local data loaded; on the other
					// path it is saved anyway.
					if (a_2.b()) {
						if (data != null) {
							store.a("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings", VERSION)
						}
					} else {
						store.a("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings", VERSION)
					}
				} catch (th: Throwable) {
					if (data != null) {
						store.a("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings", VERSION)
					}
					iEnsure?.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error")
				}
			} else if (store.c("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings", "")) {
				data = g_2.a(b_2.b()).a("")
			} else {
				try {
					if (data == null) {
						if (a_2.b()) {
							// Loads local data only once: the key is marked right after the first
							// load.
							if (!store.e("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings")) {
								data = g_2.a(b_2.b()).a("")
								store.d("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings")
							}
						}
					}
				} catch (th: Throwable) {
					iEnsure?.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error")
				}
			}
		}
		val storage: i_2? = this.mStorage
		if (data != null && storage != null) {
			val json: JSONObject? = data.a()
			// Only the one key is copied; other JSON fields are ignored.
			if (json != null && json.has("us_workbench_revamp")) {
				storage.a("us_workbench_revamp", f_2.a(json, "us_workbench_revamp"))
			}
			// Applied after the write, so the new value and the recorded data.c() persist
			// together.
			storage.a()
			store.b("work_bench_revamp_com.selralin.seller.business.home.settings.WorkBenchRevampABSettings", data.c())
		}
	}
}
