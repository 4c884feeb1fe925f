/*
 * Keeps headers in memory per aid, each under a generated id, and mirrors them to files named from
 * the aid and that id through HeaderFileStore. saveHeader stores a header, writes a sanitized copy
 * and returns the id; loadHeader tries memory, then the file, then ApmGlobals.getHeader. The first
 * save on an instance also sweeps expired files.
 */
package app.header;

import apm.core.ApmGlobals;

import apm.log.ApmLogger;

import json.JsonUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class HeaderCache {
    private volatile static HeaderCache instance;
    private ConcurrentHashMap<Long, ConcurrentHashMap<Long, JSONObject>> headerCache = new ConcurrentHashMap<>();
    private volatile boolean ran= false;
    private static final AtomicLong lastId = new AtomicLong();

    private synchronized void deleteExpiredFiles(){
        // ran limits the sweep to once per instance; the method is synchronized so concurrent
        // first saves do not both start it.
        if(ran){
            return;
        }
        ran= true;
        HeaderFileStore.getInstance().deleteExpiredFiles();
    }

    private String headerId(long aid, long appId){
        return aid + "_" + appId;
    }

    // Current time in the upper bits, process id in the lower 16 bits.
    private static long generateRandomId() {
        long id = (System.currentTimeMillis()<<16) | android.os.Process.myPid();
        // An id not above the last one handed out moves one millisecond past it, so no two saves
        // share an id.
        long prev;
        // If another thread moves lastId between get and compareAndSet, the loop recomputes
        // against the new value. Example: at 1000 ms with pid 1234 the id is 65,537,234; if lastId
        // already holds that, the id becomes 65,602,770, which reads back as 1001 ms.
        do {
            prev = lastId.get();
            if (id <= prev) {
                id = prev + (1L<<16);
            }
        } while (!lastId.compareAndSet(prev, id));
        return id;
    }

    public static HeaderCache getInstance() {
        if(instance==null){
            synchronized(HeaderCache.class){
                if(instance==null){
                    instance=new HeaderCache();
                }
            }
        }
        return instance;
    }

    public JSONObject loadHeader(long aid, long appId){
        ConcurrentHashMap<Long, JSONObject> headerMap = headerCache.get(aid);
        JSONObject header=null;
        if(headerMap!=null && headerMap.containsKey(appId)){
            header= (JSONObject) headerMap.get(appId);
        }
        else{
            header = HeaderFileStore.getInstance().readHeader(headerId(aid,appId));
            String id = headerId(aid, appId);
            if(ApmGlobals.isReady())
            ApmLogger.info("APM-SDK","header init:" + aid + ":" + appId + " "+id );
            // putIfAbsent followed by get makes racing callers share one inner map for the aid.
            headerCache.putIfAbsent(aid, new ConcurrentHashMap<>());

            if(header!=null) {
                headerCache.get(aid).put(appId, header);
            }
           else{
                // The fallback header is returned but not cached, so later loads of the same ids
                // read the file again.
                header= ApmGlobals.getHeader(aid);
            }
        }
        if(header==null){
            ApmLogger.error("APM-SDK","header==null "+aid);
        }
        return header;
    }

    public long saveHeader(long aid, JSONObject header) {

        long appId=generateRandomId();
        headerCache.putIfAbsent(aid, new ConcurrentHashMap<>());
        headerCache.get(aid).put(appId, header);
        String id = headerId(aid, appId);
        if(ApmGlobals.isReady())
        ApmLogger.info("APM-SDK","header init:" + aid + ":" + id + " "+header );

        HeaderFileStore.getInstance().writeHeader(id, JsonUtils.sanitize(header));
        deleteExpiredFiles();
        return appId;
    }

}
