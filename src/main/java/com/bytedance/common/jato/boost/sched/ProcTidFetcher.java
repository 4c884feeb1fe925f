/*
 * Resolves thread ids by name through one native call that fills an int array parallel to the name
 * array. It caches the render thread tid and a shared map from name to tid.
 */
package com.bytedance.common.jato.boost.sched;

import java.util.HashMap;

public class ProcTidFetcher {
    /**
     * Stays -1 until a fetch yields a positive tid; a later failed fetch keeps the last good
     * value.
     */
    private static int renderThreadTid = -1;

    /**
     * Shared by every call and never cleared, so callbacks also see entries from earlier fetches;
     * HashMap is not synchronized.
     */
    private static final HashMap<String, Integer> tidMap = new HashMap<>();

    public static void fetchRenderThreadTid() {
        String[] threadName = {"(RenderThread)"};
        int[] tid = new int[1];
        nativeFetchThreadTid(threadName, tid);
        int fetched = tid[0];
        if (fetched > 0) {
            renderThreadTid = fetched;
        }
    }

    public interface TidFetchCallback {
        void onTidsFetched(HashMap<String, Integer> result);
    }

    /**
     * threads must be non-null, and the callback receives the live shared map itself.
     */
    public static void fetchThreadTids(String[] threads, TidFetchCallback callback) {
        int[] tids = new int[threads.length];
        nativeFetchThreadTid(threads, tids);
        for (int i = 0; i < threads.length; i++) {
            int tid = tids[i];
            // Only positive tids are stored; a result of 0 for a name leaves any earlier entry for
            // that name in place.
            if (tid > 0) {
                tidMap.put(threads[i], tid);
            }
        }
        if (callback != null) {
            callback.onTidsFetched(tidMap);
        }
    }

    public static int getRenderThreadTid() {
        return renderThreadTid;
    }

    private static native void nativeFetchThreadTid(String[] threads, int[] tids);
}
