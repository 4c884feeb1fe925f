/*
 * Singleton that holds six named setting modules, reads timing and cache options from the common
 * module, and refreshes settings through a fetcher picked at init. init must run first, since it
 * sets the context and creates the fetcher that the other calls use. refresh loads the common
 * options, may fetch at once, and starts a repeating timer that calls fetchNow("all").
 * ManagerFetchCallback, handed to the fetcher, takes results: it updates the common options and
 * applies changed module JSON, then notifies listeners. The getters read straight from the
 * modules.
 */
package com.calvimex.datacenter.settings;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.bpea.transmit.delegate.BPEATimerTask;
import com.calvimex.datacenter.api.DataCenter;
import com.calvimex.datacenter.common.DCThreadPool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

import trace.TraceContextHelper;

public class SettingsManager {
	@SuppressLint("StaticFieldLeak")
	private static SettingsManager instance;

	/**
	 * Creates the instance lazily; synchronized so that concurrent first calls share one object.
	 */
	public static synchronized SettingsManager getInstance() {
		if (instance == null) {
			instance = new SettingsManager();
		}
		return instance;
	}

	private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
	private final ArrayList<SettingsListener> listeners = new ArrayList<>();
	private Context context = null;
	private SettingsFetcher fetcher = null;
	private boolean useLocalCache = true;
	/**
	 * Absolute expiry in epoch milliseconds, compared with System.currentTimeMillis(); a value
	 * below 1 means the common options have not been loaded yet.
	 */
	private long localCacheExpire = 0;
	/**
	 * Seconds between scheduled fetches: 10 * 60 = 600 s, which startSchedule multiplies by 1000
	 * to get 600000 ms.
	 */
	private int fetchInterval = 10 * 60;
	private long configVersion = 0;
	private int maxFetchTimes = 100;
	private int starShipMode = 0;
	/**
	 * The Timer is created once as a daemon and reused; timerTask holds the single scheduled task
	 * and is replaced on each startSchedule.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * When true, rescheduling cancels the task instead of starting one.
	 */
	private boolean inBackground;

	private final long minVersion = 0;
	private final HashMap<String, CornerShape> modules;

	/**
	 * Registers the six module names; any other name makes modules.get return null, so
	 * scheduleModuleFetch and the getters throw a NullPointerException for it.
	 */
	private SettingsManager() {
		modules = new HashMap<>();
		modules.put("vod", new CornerShape("vod", 3));
		modules.put("playback", new CornerShape("playback", 3));
		modules.put("mdl", new CornerShape("mdl", 3));
		modules.put("upload", new CornerShape("upload", 3));
		modules.put("portrait", new CornerShape("portrait", 3));
		modules.put("common", new CornerShape("common", 2));
	}

	/**
	 * Cancels only the task; the Timer and its thread stay for a later startSchedule.
	 */
	private synchronized void cancelSchedule() {
		if (timerTask != null) {
			SettingsLogger.logInfo("SettingsManager", "cancel schedule");
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * Needs init to have set context. When m returns true, listeners get 1000 if the local cache
	 * is on; otherwise j is called on the module.
	 */
	private void scheduleModuleFetch(String moduleName) {
		CornerShape module = modules.get(moduleName);
		if (module.m(context.getApplicationContext())) {
			if (useLocalCache) {
				notifyListeners(moduleName, 1000);
			} else {
				module.j();
			}
		}
	}

	/**
	 * Runs under the manager's lock. Example: on a first load with no stored fetch_interval,
	 * fetchInterval becomes 0, and startSchedule turns that into a period of 86400 s.
	 */
	private synchronized void loadSettings(String tag, boolean async) {
		// localCacheExpire starts at 0, so this block runs on the first call and again on later
		// calls while no positive expiry has been read.
		if (localCacheExpire < 1) {
			// first load: read the cached common settings
			CornerShape module = modules.get("common");
			module.m(context.getApplicationContext());

			try {
				// use_local_cache defaults to 1 (on), and max_fetch_times keeps its current value
				// (100 at start) when missing; if a read throws, values read before it stay set
				// and later ones are unchanged.
				fetchInterval = module.b("fetch_interval", 0);
				configVersion = module.f("config_version", 0);
				localCacheExpire = module.f("local_cache_expire", 0);
				useLocalCache = module.b("use_local_cache", 1) > 0;
				maxFetchTimes = module.b("max_fetch_times", maxFetchTimes);
			} catch (Throwable ex) {
				SettingsLogger.logDebug("SettingsManager", ex.toString());
			}

			scheduleModuleFetch("vod");
		}
		// Pushes the loaded options to the fetcher; skipped before init.
		if (fetcher != null) {
			fetcher.setFetchInterval(fetchInterval);
			fetcher.setMaxFetchTimes(maxFetchTimes);
			fetcher.setConfigVersion(configVersion);
		}
		if (async) {
			long curTimeMs = System.currentTimeMillis();
			SettingsLogger.logInfo("SettingsManager", "use cache: " + useLocalCache + ", expire = " + localCacheExpire + ", curTimeMs = " + curTimeMs);
			// Fetches at once when the cache is off or its expiry has passed; for example, expiry
			// 5000 with current time 6000 fetches now.
			if (!useLocalCache || localCacheExpire <= curTimeMs) {
				fetchNow(tag);
			}
		}
		// Always reschedules, so each refresh restarts the repeating timer from now.
		rescheduleFetch(fetchInterval);
	}

	/**
	 * The read lock lets notifications run together, while addListener's write lock keeps the list
	 * from changing mid-iteration; listeners run on the caller's thread.
	 */
	private void notifyListeners(String specified, int errNo) {
		rwLock.readLock().lock();
		try {
			for (SettingsListener listener : listeners) {
				listener.onNotify(specified, errNo);
			}
		} finally {
			rwLock.readLock().unlock();
		}
	}

	private synchronized void rescheduleFetch(long interval) {
		SettingsLogger.logInfo("SettingsManager", "smart schedule mAppBackGround:"+inBackground+", interval:" + interval);
		if (inBackground) {
			cancelSchedule();
		}else{
			startSchedule(interval);
		}
	}

	/**
	 * Cancels any earlier task first so that only one repeating fetch stays active.
	 */
	private synchronized void startSchedule(long interval) {
		if (timerTask != null) {
			timerTask.cancel();
		}
        timerTask = new BPEATimerTask() {
            private void bpea_origin_timer_run() {
                fetchNow("all");
            }

            // runs the fetch inside the task's trace context
            @Override
            public void run() {
                boolean entered = TraceContextHelper.enter(getBpeaTraceContext());
                try {
                    bpea_origin_timer_run();
                } finally {
                    // Exits only when enter succeeded, so enter and exit stay paired.
                    if (entered) {
                        TraceContextHelper.exit();
                    }
                }
            }
        };
		// purge drops cancelled tasks from the timer's queue; a daemon timer does not keep the JVM
		// alive.
		if (timer != null) {
			timer.purge();
		} else {
			timer = new Timer(true);
		}
		// interval is in seconds: any value below 1 (0 or negative) becomes 86400 s, while 600
		// gives a first delay and period of 600000 ms.
		if (interval * 1000 < 1000) {
			interval = 86400;
		}
		SettingsLogger.logInfo("SettingsManager", "start schedule");
		// Timer.schedule throws if the timer was cancelled or the task was already scheduled; the
		// failure is only logged, and no fetch repeats until a later schedule succeeds.
		try {
			timer.schedule(timerTask, interval * 1000, interval * 1000);
		} catch (Throwable ex) {
			SettingsLogger.logDebug("SettingsManager", "reset schedule fail. " + ex.toString());
			ex.printStackTrace();
		}
	}

	/**
	 * A null module JSON is ignored; a change is found by comparing the string forms of the stored
	 * and the new JSON.
	 */
	private void applyModuleJson(String module, String tag, JSONObject jValue) {
		if (jValue == null) {
			return;
		}
		CornerShape moduleObj = modules.get(module);
		JSONObject sValue = moduleObj.d();
		SettingsLogger.logInfo("SettingsManager", "module = " + module + ", s json = " + sValue + ", j json = " + jValue);
		// Portrait JSON is written to DataCenter on every call, even when it is unchanged.
		if (module.equals("portrait")) {
			SettingsLogger.logInfo("SettingsManager", "set portrait label = " + jValue.toString());
			DataCenter.getInstance().setStringValue(3401, jValue.toString());
		}
		// Only changed content is stored through l, with tag != null passed along; every module
		// except portrait is then announced with 1000.
		if (sValue == null || !sValue.toString().equals(jValue.toString())) {
			moduleObj.l(jValue, tag != null);
			if (!module.equals("portrait")) {
				notifyListeners(module, 1000);
			}
		}
	}

	/**
	 * Handles fetcher results; reads the manager through a weak reference and does nothing once it
	 * has been cleared.
	 */
	private class ManagerFetchCallback implements FetchCallback {
		private final WeakReference<SettingsManager> managerRef;


		ManagerFetchCallback(SettingsManager manager) {
			managerRef = new WeakReference<>(manager);
		}

		@Override
		public void onResult(int code, String message, JSONObject jsonObject) {
			// Passes no extra, module or tag, so only data is handled, and it is applied for
			// portrait and vod.
			onResultDetail(code, message, jsonObject, null, null, null);
		}

		@Override
		public void onResultDetail(int code, String message, final JSONObject data,
                                   JSONObject extra, String module, String tag) {
			final SettingsManager manager = managerRef.get();
			if (manager == null) {
				return;
			}
			SettingsLogger.logInfo("SettingsManager", "refresh settings: code " + code + ", message = " + message);
			// Any non-zero code drops the result without touching stored settings.
			if (code != 0) {
				SettingsLogger.logDebug("SettingsManager", "refresh data fail. code = " + code);
				return;
			}
			if (extra != null) {
				//通用配置信息
				long newConfigVersion = extra.optLong("config_version");
				// optLong gives 0 when config_version is missing, so the version is always
				// overwritten, with 0 if absent.
				manager.fetcher.setConfigVersion(newConfigVersion);    //更新服务器配置
				manager.configVersion = newConfigVersion;
				CornerShape commonModule = modules.get("common");
				commonModule.i("config_version",newConfigVersion);    //更新配置 version

				//设置拉取接口总次数
				int newTimes = extra.optInt("max_fetch_times",-1);
				// A non-positive or missing (-1) count keeps the current limit.
				if (newTimes > 0){
					commonModule.h("max_fetch_times",newTimes);
					manager.fetcher.setMaxFetchTimes(newTimes);
					manager.maxFetchTimes = newTimes;
				}

				int newInterval = extra.optInt("fetch_interval");
				// Reschedules only for a positive interval that differs from the stored one, so
				// repeated identical replies don't restart the timer.
				if (newInterval > 0 && newInterval != commonModule.b("fetch_interval",-1)) {
					commonModule.h("fetch_interval",newInterval);                // 更新 fetch interval
					manager.fetcher.setFetchInterval(newInterval);        //更新服务器配置
					manager.fetchInterval = newInterval;
					rescheduleFetch(newInterval);
				}
				//配置本地缓存
				long newLCExpire = extra.optLong("local_cache_expire");
				if (newLCExpire > 0) {
					// local_cache_expire arrives in seconds and is stored as an absolute time:
					// 3600 at current time T becomes T + 3600000 ms.
					commonModule.i("local_cache_expire",System.currentTimeMillis() + newLCExpire * (1000L));
				}
				// optBoolean returns false when the key is missing, so a reply without
				// use_local_cache turns the cache off and calls j on portrait and vod.
				boolean newUseLC = extra.optBoolean("use_local_cache");
				commonModule.h("use_local_cache",newUseLC ? 1 : 0);           //更新本地缓存配置
				SettingsLogger.logInfo("SettingsManager", "useLocalCache = " + newUseLC);
				if (!newUseLC) {
					modules.get("portrait").j();
					modules.get("vod").j();
				}
			}
			if (data != null) {
				// A named module other than "all" gets only its own sub-object; otherwise portrait
				// is applied first, then vod if present.
				if (module != null && !module.equals("all")) {
					applyModuleJson(module, tag, data.optJSONObject(module));
				} else {
					applyModuleJson("portrait", tag, data.optJSONObject("portrait"));
					JSONObject vodJData = data.optJSONObject("vod");
					if (vodJData != null) {
						applyModuleJson("vod", tag, vodJData);
					}
				}
			}
		}
	}

	// init manager
	public SettingsManager init(Context ctx) {
		// Only the first call takes effect, and later contexts are ignored. The fetcher type is
		// picked here from starShipMode, so onModeChanged(1, 1) must run before init to get
		// StarShipFetcher.
		if (context == null) {
			context = ctx;
			for (CornerShape module : modules.values()) {
				module.c = ctx;
			}

			if(starShipMode==1){
				fetcher = new StarShipFetcher(new ManagerFetchCallback(this));
			}else {
				fetcher = new CacheEvictor(ctx.getApplicationContext(), new ManagerFetchCallback(this));
			}
		}
		return this;
	}

	public SettingsManager setDebugMode(boolean debug) {
		// Requires init, which creates fetcher.
		fetcher.setDebug(debug);
		SettingsLogger.setDebugEnabled(debug);
		return this;
	}

	public SettingsManager setNetwork(SettingsNetwork net) {
		fetcher.setNet(net);
		return this;
	}

	public void addListener(SettingsListener listener) {
		if (listener == null) {
			return;
		}
		rwLock.writeLock().lock();
		listeners.add(listener);
		rwLock.writeLock().unlock();
	}

	/**
	 * Like the other getters, this throws a NullPointerException for a module name outside the six
	 * registered ones.
	 */
	public int getInt(String specified, String key, int defaultValue) {
		return modules.get(specified).b(key, defaultValue);
	}

	public JSONArray getArray(String specified, String key) {
		return modules.get(specified).c(key);
	}

	public JSONObject getJsonObject(String specified) {
		return modules.get(specified).d();
	}

	public JSONObject getNestedObject(String specified, String key) {
		return modules.get(specified).e(key);
	}

	public long getLong(String specified, String key, long defaultValue) {
		return modules.get(specified).f(key, defaultValue);
	}

	public String getString(String specified, String key, String defaultValue) {
		return modules.get(specified).g(key, defaultValue);
	}

	public JSONArray getPlaybackArray(String specified) {
		// return vod playback array
		return getArray("vod", "playback");
	}

	/**
	 * Runs on the thread pool. Bit 8 selects common and 0x10 selects vod, so flags 0x18 check both
	 * and other bits are ignored.
	 */
	public void scheduleFetchByFlags(final int flags) {
		DCThreadPool.addTask(new Runnable() {
			@Override
			public void run() {
				if ((flags & 8) > 0) {
					scheduleModuleFetch("common");
				}
				if ((flags & 0x10) > 0) {
					scheduleModuleFetch("vod");
				}
			}
		});
	}

	/**
	 * Both paths call loadSettings with async true, so the expiry check and a possible immediate
	 * fetch always happen; the flag only chooses the thread, and module becomes the tag passed to
	 * fetchNow.
	 */
	public void refresh(final String module, final boolean async) {
		if (async) {
			DCThreadPool.addTask(new Runnable() {
				@Override
				public void run() {
					loadSettings(module, true);
				}
			});
		} else {
			loadSettings(module, true);
		}
	}

	/**
	 * Asks for an immediate fetch with no mode; before init there is no fetcher and the call does
	 * nothing.
	 */
	public void fetchNow(String specified) {
		if(fetcher!=null){
			fetcher.fetch(specified, null, true);
		}
	}

	/**
	 * Only mode 1 is handled. The flag is stored for init to read, and flag 1 also calls k(5) on
	 * every module.
	 */
	public void onModeChanged(int mode, int flag){
		if (mode==1){
			this.starShipMode = flag;
			if(flag==1){
				for (CornerShape cornerStone : modules.values()) {
					cornerStone.k(5);
				}
			}
		}
	}
}
