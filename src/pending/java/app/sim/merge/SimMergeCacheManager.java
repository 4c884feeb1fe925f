/*
 * Keeps two in-memory JSON caches keyed by session id, one for OnePlay payloads and one for
 * PlaySessionEvents payloads, and tracks when a session's data should leave memory. Sessions move
 * from sessionIds into pendingSessionIds when trimCache finds more than maxCachedSessions, or when
 * writeEvent hands a payload to a store. writeEvent passes a payload to one of the EventStore
 * objects opened by loadFromDisk and records that store's index in sessionServiceIndex.
 * loadFromDisk must run before writeEvent can find any store, because services is empty until
 * then. loadFromDisk also refills the caches and loadedSessionIds from what the stores return, and
 * the poll methods hand session ids back to callers while freeing the store bound to each one.
 */
package app.sim.merge;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.security.android.aopcheck.PolarisFileWrapper;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;

import app.prefs.AbTestConfig;
import app.compat.CompatHelper;
import app.galvotia.EventStore;
import app.galvotia.MappedEventStore;
import player.surface.LruCache2;

import storage.ImageOptions;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class SimMergeCacheManager {

	/**
	 * The constant names serve as the event keys in two places: the string match in cacheEvent,
	 * and the event names that writeEvent passes to EventStore.write.
	 */
	enum EventType {
		PlaySessionEvents, OnePlay,
	}

	/**
	 * This is the number of store files that loadFromDisk opens. Without merge mode,
	 * pollPendingSession also uses it as the pending count that must be reached before it releases
	 * a session.
	 */
	private int fileCount = 4;

	/**
	 * This is the upper bound on sessionIds before trimCache moves the excess to
	 * pendingSessionIds. The constructor replaces the default of 6 with the merge mode when that
	 * mode is positive.
	 */
	private int maxCachedSessions = 6;;

	private final LruCache2<String, JSONObject> playSessionEventsCache = new LruCache2<>(20);
	private final LruCache2<String, JSONObject> onePlayCache = new LruCache2<>(20);

	/**
	 * Holds sessions that have data in either cache and are not yet pending. Iterators of a
	 * copy-on-write set work on a snapshot, so trimCache and drainSessionIds can remove ids while
	 * they loop over it.
	 */
	private final CopyOnWriteArraySet<String> sessionIds = new CopyOnWriteArraySet<>();;
	/**
	 * Holds the session ids found in the stores at load time, in load order; pollLoadedSession
	 * consumes them one at a time.
	 */
	private final LinkedList<String> loadedSessionIds = new LinkedList<>();
	/**
	 * Holds sessions that were trimmed out of sessionIds or written to a store and are waiting to
	 * be reported. A contains check before each offer keeps an id from being queued twice.
	 */
	private final ConcurrentLinkedQueue<String> pendingSessionIds = new ConcurrentLinkedQueue<>();

	/**
	 * Holds the stores opened by loadFromDisk. Each store's position here is the index recorded in
	 * sessionServiceIndex, and entries are only appended with addLast, so those indexes stay
	 * stable.
	 */
	private final LinkedList<EventStore> services = new LinkedList<>();
	/**
	 * Maps a session id to the position of its bound store in services.
	 */
	private final LruCache2<String, Integer> sessionServiceIndex = new LruCache2<>(20);

	/**
	 * The constructor is private, so getInstance is the only way to obtain one. A merge mode of 0
	 * or less keeps the default limit of 6.
	 */
	private SimMergeCacheManager() {
		int mergeMode = AbTestConfig.instance.getMergeMode();
		if (mergeMode > 0) {
			maxCachedSessions = mergeMode;
		}
	}

	/**
	 * Used only when restoring from disk. Empty ids, empty event names, null or empty JSON, and
	 * names other than the two EventType names are all ignored. For example, an event named
	 * OnePlay with a non-empty object goes into onePlayCache and adds its session to sessionIds.
	 */
	private void cacheEvent(String sessionId, String event, JSONObject json) {
		if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(event)) {
			if (json != null && json.length() != 0) {
				if (event.equals(EventType.PlaySessionEvents.name())) {
					playSessionEventsCache.put(sessionId, json);
					sessionIds.add(sessionId);
				} else if (event.equals(EventType.OnePlay.name())) {
					onePlayCache.put(sessionId, json);
					sessionIds.add(sessionId);
				}

			}
		}
	}

	/**
	 * Returns null for empty input or for text that JSONObject cannot parse, logging the parse
	 * error; cacheEvent then drops that null.
	 */
	@Nullable
	private JSONObject parseJson(String value) {
		if (TextUtils.isEmpty(value)) {return null;}
	    try {return new JSONObject(value);
	    } catch (JSONException e){
			CompatHelper.logDebug("SimMergeAntiLostManager", "parse JSON error, " + e.toString());
		}
		return null;
	}

	/**
	 * Bounds-checked lookup, so the -1 returned by findAvailableServiceIndex yields null here.
	 */
	@Nullable
	private EventStore getServiceAt(int index) {
		if (index < 0 || index >= services.size()) return null;
	    return services.get(index);

	}

	/**
	 * Returns -1 when the id is empty, unmapped, or mapped to null, and callers treat -1 as no
	 * bound store.
	 */
	private int getServiceIndex(String sessionId) {
		if (!TextUtils.isEmpty(sessionId) && sessionServiceIndex.containsKey(sessionId)) {
			Integer val = sessionServiceIndex.get(sessionId);
			if (val != null) {return val;}
	    }
	    return -1;
	}

	/**
	 * Builds the tracking folder path under the storage dir and creates the folder if it is
	 * missing. It returns null when mkdirs fails, which makes loadFromDisk skip loading. The path
	 * ends with a slash, so file names are appended directly.
	 */
	@Nullable
	private String getCacheDir() {
    	String path = ImageOptions.getStorageDir(AppContextHolder.getApplication()).getPath() + "/video_one_play_merge/tracking/";
		File dir = new PolarisFileWrapper(path);
		if (!dir.exists()) {
			CompatHelper.logPlain("SimMergeAntiLostManager", "dir: " + path + " is not exist");
			boolean ret = dir.mkdirs();
			if (!ret) {
				CompatHelper.logDebug("SimMergeAntiLostManager", "created dir: " + path  + " failed");
				path = null;
			}
	    }
	    return path;
	}
	
	/**
	 * Returns null when the session has no binding or when its recorded index falls outside
	 * services.
	 */
	@Nullable
	private EventStore getServiceBySession(String sessionId) {
		if (TextUtils.isEmpty(sessionId)) {return null;}
	    int index = getServiceIndex(sessionId);
	    if (index >= 0 && index < services.size()) {
	        return services.get(index);
	    } return null;
	}

	/**
	 * Returns the index of the first store, in services order, that reports VALID_STATUS and not
	 * USING_STATUS. It returns -1 when no store qualifies or services is empty.
	 */
	private int findAvailableServiceIndex() {
		for (int i = 0; i < services.size(); i++) {
			EventStore item = services.get(i);
			if (item != null) {
				if (item.checkStatus(EventStore.StoreStatus.VALID_STATUS)
						&& !item.checkStatus(EventStore.StoreStatus.USING_STATUS)) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Only the synchronized getInstance reads or assigns this field.
	 */
	private static SimMergeCacheManager sInstance;

	/**
	 * Returns the shared manager, so every caller sees the same caches.
	 */
	public static synchronized SimMergeCacheManager getInstance(){
		if (sInstance == null) {
			sInstance = new SimMergeCacheManager();
		}
		return sInstance;
	}

	/**
	 * The outer map is keyed by session id and each inner map by event name, with JSON text as the
	 * value, as returned by EventStore.load. Each pair goes through parseJson and then cacheEvent,
	 * so bad JSON or an unknown event name is skipped with at most a log line.
	 */
	private void restoreFromMap (HashMap<String, HashMap<String, String>> bigMap) {
		if ((bigMap != null) && !bigMap.isEmpty()) {
			for (Map.Entry<String, HashMap<String, String>> entry0 : bigMap.entrySet()) {
				String sessionId = entry0.getKey(); HashMap<String, String> sessionMap = entry0.getValue();
				if (!TextUtils.isEmpty(sessionId) && (sessionMap != null) && !sessionMap.isEmpty()){
					for (Map.Entry<String, String> entry1: sessionMap.entrySet()) {
						String eventType = entry1.getKey();
						JSONObject convergeJson = parseJson(entry1.getValue());
						cacheEvent(sessionId, eventType, convergeJson);
					}
				}
			}
		}
	}

	/**
	 * Ignores empty ids and negative indexes, so a failed allocation never records -1.
	 */
	private void bindSessionToService (String sessionId, int index){
		if (!TextUtils.isEmpty(sessionId) && index >= 0) {
			sessionServiceIndex.put(sessionId, index);
		}
	}

		/**
		 * Binds the session to the first free store and returns that store. If no store qualifies,
		 * for example before loadFromDisk has filled services, it returns null and records
		 * nothing.
		 */
		private EventStore allocateService(String sessionId) {
		int index = findAvailableServiceIndex();
		EventStore service = getServiceAt(index);
		if (service == null){
			CompatHelper.logPlain("SimMergeAntiLostManager", "SimConvergeServiceImpl->write: [fatal] can not find an available anti-lost service");
			return null;}
			bindSessionToService(sessionId, index);
			CompatHelper.logPlain("SimMergeAntiLostManager", "SimConvergeServiceImpl->write: [FirstTime2Mem] sessionID = " + sessionId + ", available index = " + index);
		return service;}
		
	// Moves sessions beyond the limit from the cached set into the pending queue
	private void trimCache(){
		// Example: with a limit of 6 and 8 sessions cached, offset is 2, so the first two ids in
		// iteration order that are not already pending move over.
		int offset = sessionIds.size() - maxCachedSessions;
		if (offset > 0) {
			Iterator<String> iterator = sessionIds.iterator();
			while (offset > 0 && iterator.hasNext()) {
				String sessionId = iterator.next();
				// An id that is already pending is skipped without counting toward offset, and it
				// stays in sessionIds.
				if (!pendingSessionIds.contains(sessionId)) {
					if (sessionId != null) {
						pendingSessionIds.offer(sessionId);
					}
					sessionIds.remove(sessionId);
					offset--;
				}
			}
		}
	}

	/**
	 * Removes the id from sessionIds even when only the other cache still holds data for it; any
	 * PlaySessionEvents entry stays cached.
	 */
	public JSONObject pollOnePlay(String sessionId){
		if (TextUtils.isEmpty(sessionId)) return null;
		sessionIds.remove(sessionId);
		JSONObject res = onePlayCache.remove(sessionId);
		return res;
	}

    /**
     * Mirrors pollOnePlay for the session events cache; any OnePlay entry for the id stays cached.
     */
    public JSONObject pollPlaySessionEvents(String sessionId){
		if (TextUtils.isEmpty(sessionId)) return null;
		sessionIds.remove(sessionId);
		JSONObject res = playSessionEventsCache.remove(sessionId);
		return res;
	}

	/**
	 * Checks only the in-memory cache, never the stores.
	 */
	public boolean hasOnePlay(String sessionId){
		if (TextUtils.isEmpty(sessionId)) return false;
		return onePlayCache.containsKey(sessionId);
	}

    public boolean hasPlaySessionEvents(String sessionId){
		if (TextUtils.isEmpty(sessionId)) return false;
		return playSessionEventsCache.containsKey(sessionId);
	}


	/**
	 * Only a pending session is released: it leaves the queue and its bound store is freed. A
	 * pending session with no store binding is still dequeued. The return value tells whether the
	 * session was pending.
	 */
	public boolean releaseSession(String sessionId) {
		if (TextUtils.isEmpty(sessionId)) return false;
		boolean isCached = pendingSessionIds.contains(sessionId);
		if (isCached) {
			pendingSessionIds.remove(sessionId);
			EventStore service = getServiceBySession(sessionId);
			if (service != null) {
				service.free();
			}
		}
		return isCached;
	}
	
	/**
	 * Opens fileCount stores named event_data_0, event_data_1 and so on, restores their contents
	 * into the caches, and binds each loaded session to the index i of the store it came from.
	 * That index matches the store's position in services only if services was empty when the loop
	 * started.
	 */
	public void loadFromDisk(){
		String prefix = getCacheDir();
    	if (TextUtils.isEmpty(prefix)) return;
		for (int i = 0; i < fileCount; i++) {
			String path = prefix + "event_data_" + i;
			EventStore store = new MappedEventStore(path, 102400, "01");

			CompatHelper.logPlain("SimMergeAntiLostManager", "start to load from disk");
			HashMap<String, HashMap<String, String>> bigMap = store.load();
			// A null load result is treated as a store with no sessions.
			Set<String> keys = (bigMap == null) ? new HashSet<>() : bigMap.keySet();
			CompatHelper.logPlain("SimMergeAntiLostManager", "path:" + path + ", load complete, sessions:" + keys.toString());

			restoreFromMap(bigMap);
			services.addLast(store);

			// Loaded ids also go into loadedSessionIds, so that pollLoadedSession can report them
			// one at a time later.
			loadedSessionIds.addAll(keys);
			for (String sessionId : keys) {
				bindSessionToService(sessionId, i);
		    }
		}
	}

    /**
     * Returns false for an empty id or for null or empty JSON. Otherwise it replaces any earlier
     * OnePlay for the session and runs trimCache, which may move older sessions to pending.
     */
    public boolean storeOnePlay(String sessionId, JSONObject data){
		if (TextUtils.isEmpty(sessionId)) return false;
		if (data == null || data.length() == 0) return false;
		onePlayCache.put(sessionId, data);
		sessionIds.add(sessionId);

		trimCache();
		return true;}
    
    /**
     * Follows the same contract as storeOnePlay, but for the session events cache.
     */
    public boolean storePlaySessionEvents(String sessionId, JSONObject data){
		if (TextUtils.isEmpty(sessionId)) {return false;}
		if (data == null || data.length() == 0) {return false;}
		playSessionEventsCache.put(sessionId, data);
		sessionIds.add(sessionId);
		
		trimCache();
		return true;}

		/**
		 * Hands each non-empty cached payload to a store through writeEvent, which also queues
		 * each such session as pending. The cache entries themselves are kept.
		 */
		public void saveRemaining() {
		CompatHelper.logPlain("SimMergeAntiLostManager", "save remaining data, " + "onePlay remain:" + onePlayCache.size() + ", playSessionEvents remain:" + playSessionEventsCache.size());
		for (String sessionId : onePlayCache.keySet()) {
			JSONObject playData = onePlayCache.get(sessionId);
			if (playData == null || playData.length() == 0) {
				continue;}
			writeEvent(EventType.OnePlay, sessionId, playData.toString());
	    }
		for (String sessionId : playSessionEventsCache.keySet()) {
			JSONObject sessionData = playSessionEventsCache.get(sessionId);
			if (sessionData == null || sessionData.length() == 0) {
				continue;}
			writeEvent(EventType.PlaySessionEvents, sessionId, sessionData.toString());
		}
	}

	/**
	 * Returns the oldest pending session and frees its store, or returns null when nothing is
	 * pending. For example, with 4 files, merge mode 0 and 3 sessions pending, it still returns
	 * null.
	 */
	@Nullable
	public String pollPendingSession(){
			if (pendingSessionIds.isEmpty()){
				return null;}

			boolean skipCheck = AbTestConfig.instance.getMergeMode() > 0;

			// Without merge mode a session is only released once enough are pending
			if (!(skipCheck) && pendingSessionIds.size() < fileCount) {
				return null;}

	        String sessionId = pendingSessionIds.poll();
	        EventStore service = getServiceBySession(sessionId);
	        if (service != null){
	        	service.free();}
	        return sessionId;}

	/**
	 * Hands out restored sessions in the order loadFromDisk found them and frees their bound
	 * stores. The caller still has to poll both caches to get the data.
	 */
	@Nullable
	public String pollLoadedSession(){
		if (loadedSessionIds.isEmpty()){
			return null;
		}
		String sessionId = loadedSessionIds.removeFirst();
		EventStore service = getServiceBySession(sessionId);
		if (service != null){
			service.free();
		}
		return sessionId;
	}

	/**
	 * Empties sessionIds and then pendingSessionIds and returns their ids, cached ones first and
	 * then pending ones; the contains check drops duplicates. Bound stores are not freed and both
	 * caches are left untouched.
	 */
	public LinkedList<String> drainSessionIds() {
		LinkedList<String> list = new LinkedList<>();
		int cnt = sessionIds.size();
		if (cnt > 0) {
			Iterator<String> iterator = sessionIds.iterator();
			while (cnt > 0 && iterator.hasNext()) {
				String sessionId = iterator.next();
				if (!list.contains(sessionId)) {
					list.addLast(sessionId);
				}
				sessionIds.remove(sessionId);
				cnt--;
		    }
		}

		// cnt caps each loop at the number of ids present when the loop started.
		cnt = pendingSessionIds.size();
		if (cnt > 0) {
			Iterator<String> iterator = pendingSessionIds.iterator();
			while (cnt > 0 && iterator.hasNext()) {
				String sessionId = iterator.next();
				if (!list.contains(sessionId)) {
					list.addLast(sessionId);
				}
				pendingSessionIds.remove(sessionId);
				cnt--;
		    }
		}
		return list;}
		
		/**
		 * Empty ids or data return before anything is queued. Otherwise the session is queued as
		 * pending before any store lookup, so it stays queued even when no store is found and
		 * nothing gets written. A session keeps the store it was first bound to; if it has none,
		 * allocateService picks a free one.
		 */
		public void writeEvent(EventType type, String sessionId, String data) {
		if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(data)) return;
		if(!pendingSessionIds.contains(sessionId)){
			pendingSessionIds.offer(sessionId);
		}
			EventStore service = getServiceBySession(sessionId);
			if (service == null){
				service = allocateService(sessionId);
			}
			if (service == null){
				return;
			}
			CompatHelper.logPlain("SimMergeAntiLostManager", "write data, sessionId:" + sessionId + ", event name:" + type.name() + ", service:" + service);
			service.write(sessionId, type.name(), data);
		}}
