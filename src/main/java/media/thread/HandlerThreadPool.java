/*
 * Keeps a pool of started looper threads in an idle list and a working list, hands one out per
 * acquire request and takes it back on recycle. Each handout records a request key on the thread,
 * so one thread can serve several requests at once when the pool is at its maximum size.
 * acquireHandlerThread moves a thread from idle to working, growing the pool or sharing a busy
 * thread when none is idle. recycleHandlerThread removes a key and, once a thread has none left,
 * returns it to idle or quits it. The lists are plain ArrayLists with no locking here; calls
 * through MediaThreadManager are serialized by its synchronized methods.
 */
package media.thread;

import android.os.HandlerThread;
import android.os.Looper;

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class HandlerThreadPool {
    private int corePoolSize; // 核心线程池数量
    private int maxPoolSize;  // 最大线程池数量

    private List<MediaHandlerThread> idleThreads;    // 空闲可用的线程
    private List<MediaHandlerThread> workingThreads; // 工作的线程

    /**
     * Priorities for threads serving VOD and LIVE requests; they go to
     * android.os.Process.setThreadPriority, where a lower value means a higher priority.
     */
    private int vodPriority;
    private int livePriority;

    /**
     * When true, priorities are set at thread creation and through updatePriority from the calling
     * thread, and recycled threads keep their last priority. When false, threads start at 0 and
     * priority changes are posted to the thread's own looper.
     */
    private final boolean liveOptimize;
    private final boolean lazyInit;
    /**
     * When true, a request that finds the pool at maxPoolSize creates a thread past the limit
     * instead of sharing a working thread.
     */
    private boolean strictLimit = false;

    public HandlerThreadPool(ThreadConfig config) {
        this.corePoolSize = config.getCorePoolSize();
        this.maxPoolSize = config.getMaxPoolSize();

        this.liveOptimize = config.isLiveOptimize();
        this.lazyInit = config.isLazyInit();

        this.vodPriority = config.getVodPriority();
        this.livePriority = config.getLivePriority();

        this.strictLimit = config.isStrictLimit();

        idleThreads = new ArrayList<>();
        workingThreads = new ArrayList<>();

        // Threads are started in the constructor, so building the pool already starts corePoolSize
        // threads, or one under lazyInit.
        initThreadPool();
    }

    /**
     * True while idle plus working is below maxPoolSize, e.g. max 5 with 1 idle and 3 working
     * gives 5 - 4 = 1 > 0. Threads forced past the limit also count, so the pool cannot grow again
     * until enough of them quit.
     */
    private boolean canExtendPool(){
        return maxPoolSize - (idleThreads.size() +workingThreads.size())>0;
    }

    /**
     * Starts one extra thread and puts it in idle; the caller must still take it from idleThreads.
     * If construction or start throws, the exception is swallowed and idle is unchanged, which
     * callers detect by re-checking idleThreads.size().
     */
    private void extendThreadPool(MediaScene scene){
        if(MediaLog.isDebug()){
            MediaLog.info("MediaLogger","extendThreadPool");
        }
        // The count before adding names the thread, e.g. 4 existing threads give
        // media_thread_extend4.
        int currentPoolSize = idleThreads.size() + workingThreads.size();
        try {
            // Without liveOptimize the thread starts at priority 0, and applyPriority sets the
            // scene priority afterwards by posting to its looper.
            int priority = 0;
            if(liveOptimize){
                priority = vodPriority;
                if(scene == MediaScene.LIVE){
                    priority = livePriority;
                }
            }
            MediaHandlerThread thread =  new MediaHandlerThread("media_thread_extend" + currentPoolSize,priority);
            thread.start();
            idleThreads.add(thread);
            if(MediaLog.isDebug()){
                MediaLog.info("MediaLogger","extend ThreadPool now index: " + currentPoolSize+ ", " +scene.getValue() + ", " + priority);
            }
        } catch (Exception e) {
            if(MediaLog.isDebug()){
                MediaLog.warn("MediaLogger","create extend thread fail");
            }
        }
    }

    /**
     * Starts the initial idle threads at priority 0: one thread under lazyInit (only if
     * corePoolSize > 0), otherwise corePoolSize threads named media_thread_0 upward. If a start
     * throws partway, threads already added stay in idle and the rest are not created; the pool
     * then grows on demand through extendThreadPool.
     */
    private void initThreadPool(){
        if(MediaLog.isDebug()){
            MediaLog.info("MediaLogger","HandlerThreadPool "+"initThreadPool, corePoolSize " + corePoolSize +
                    ", maxPoolSize " + maxPoolSize +  ", liveHandlerThreadPriority " + livePriority +
                    ", vodHandlerThreadPriority " + vodPriority + ", enableLiveOptimize " + liveOptimize +
                    ", enableLazyInitIdleThread " + lazyInit);
        }

        try {
            if(lazyInit){
                if(corePoolSize>0){
                    MediaHandlerThread thread = new MediaHandlerThread("media_thread_0",0);
                    thread.start();
                    idleThreads.add(thread);
                }
            }else{
                for (int i = 0; i < corePoolSize; i++) {
                    MediaHandlerThread thread = new MediaHandlerThread("media_thread_" + i,0);
                    thread.start();
                    idleThreads.add(thread);
                }
            }
        } catch (Exception e) {
            if(MediaLog.isDebug()){
                MediaLog.warn("MediaLogger"," initThreadPool fail!");
            }
        }
    }

    /**
     * Sets the scene priority on a thread just taken for a request: LIVE uses livePriority, every
     * other scene uses vodPriority.
     */
    private void applyPriority(MediaHandlerThread thread, MediaScene scene){
        int priority = vodPriority;
        if(scene == MediaScene.LIVE){
            priority = livePriority;
        }
        // updatePriority targets the thread by its tid from the caller's thread.
        // Process.setThreadPriority(int) changes only the calling thread, so the other path must
        // run it as a message on the target looper, where it takes effect only after messages
        // queued earlier.
        if(liveOptimize){
            thread.updatePriority(priority);
        }else{
            final int threadPriority = priority;
            new BPEATransmitHandler(thread.getLooper()).post(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.setThreadPriority(threadPriority);
                    if(MediaLog.isDebug()){
                        MediaLog.info("MediaLogger","Update thread priority at runnable:" +threadPriority);
                    }
                }
            });
        }
    }

    /**
     * Returns the thread that will serve this request. It returns null when the pool is at its
     * limit, sharing is allowed and no working thread exists (e.g. maxPoolSize 0). The request
     * key, scene value plus timestamp such as "vod" + 1234 = "vod1234", is added to the returned
     * thread and must be passed unchanged to recycleHandlerThread.
     */
    public MediaHandlerThread acquireHandlerThread(MediaScene scene, long timestamp){
        if(MediaLog.isDebug() ){
            MediaLog.info("MediaLogger", "acquireHandlerThread threads total size " + (idleThreads.size()+workingThreads.size()));
            for (MediaHandlerThread idleThread : idleThreads) {
                MediaLog.info("MediaLogger", "acquireHandlerThread idle threads "+ idleThread.toString());
            }
            for (MediaHandlerThread workingThread : workingThreads) {
                MediaLog.info("MediaLogger", "acquireHandlerThread working threads "+ workingThread.toString());
            }
        }
        MediaHandlerThread handlerThread = null;
        String requestKey = scene.getValue() + timestamp;

        // The oldest idle thread (index 0) is taken first; recycled threads are appended at the
        // end.
        if(idleThreads.size()>0){
            handlerThread = idleThreads.remove(0);
            workingThreads.add(handlerThread);
            applyPriority(handlerThread,scene);
            if(MediaLog.isDebug()){
                MediaLog.info("MediaLogger","acquireHandlerThread scene " + requestKey + ", idle size > 0");
            }
        }else{
            // No idle thread: grow by one while still under maxPoolSize.
            if(canExtendPool()){
                extendThreadPool(scene);

                if(idleThreads.size()>0){
                    handlerThread = idleThreads.remove(0);
                    workingThreads.add(handlerThread);
                    applyPriority(handlerThread,scene);

                    if(MediaLog.isDebug()){
                        MediaLog.info("MediaLogger","acquireHandlerThread scene " + requestKey + ", extendThreadPool idle size > 0");
                    }
                }else{
                    // 异常情况兜底：有可能是创建线程错误
                    if(workingThreads.size()>0){
                        // extendThreadPool failed, so the most recently added working thread is
                        // shared; its priority stays as set for its earlier request.
                        handlerThread = workingThreads.get(workingThreads.size()-1);
                        if(MediaLog.isDebug()){
                            MediaLog.info("MediaLogger","acquireHandlerThread scene " + requestKey + ", extendThreadPool working size > 0");
                        }
                    }
                }
            }else{
                // At maxPoolSize the newest working thread is shared, unless strictLimit is on or
                // the request is LIVE with liveOptimize; in those cases a thread is created past
                // the limit. E.g. max 5, 5 working, strictLimit false, VOD: the last working
                // thread gets a second key and no new thread starts.
                if(!strictLimit && (!liveOptimize || scene!=MediaScene.LIVE)){
                    if(workingThreads.size()>0){
                        handlerThread = workingThreads.get(workingThreads.size()-1);
                        if(MediaLog.isDebug()){
                            MediaLog.info("MediaLogger","acquireHandlerThread scene can not extend " + requestKey + ", extendThreadPool working size > 0");
                        }
                    }
                }else{
                    if(MediaLog.isDebug()){
                        MediaLog.warn("MediaLogger","acquireHandlerThread scene " + requestKey + ", exceed max size force create!");
                    }
                    // If this forced creation fails, nothing is shared and the method returns
                    // null.
                    extendThreadPool(scene);
                    if(idleThreads.size()>0){
                        handlerThread = idleThreads.remove(0);
                        workingThreads.add(handlerThread);
                        applyPriority(handlerThread,scene);
                        if(MediaLog.isDebug()){
                            MediaLog.info("MediaLogger","acquireHandlerThread scene " + requestKey + ", force extendThreadPool idle size > 0");
                        }
                    }
                }
            }

        }
            // getLooper returns null once a thread has finished, so such a thread is dropped from
            // both lists. removeAll with a singleton removes every entry of it.
            if(handlerThread!= null && handlerThread.getLooper() == null){
                if(MediaLog.isDebug()){
                    MediaLog.info("MediaLogger","acquireHandlerThread scene " + requestKey + ", looper null");
                }
                workingThreads.removeAll(Collections.singleton(handlerThread));
                idleThreads.removeAll(Collections.singleton(handlerThread));
                if(workingThreads.size()>0){
                    // Fall back to the newest remaining working thread; its looper is checked
                    // again below.
                    handlerThread = workingThreads.get(workingThreads.size()-1);
                }

                // If no working thread remains, this is still the dead thread, so a fresh one is
                // started. That fresh thread is added to the working list.
                if(handlerThread.getLooper() == null){
                    if(MediaLog.isDebug()){
                        MediaLog.info("MediaLogger","acquireHandlerThread scene " + requestKey + " new_create , origin handlerthread " +handlerThread);
                    }
                    if(liveOptimize){
                        int priority = scene==MediaScene.LIVE? livePriority:vodPriority;
                        handlerThread = new MediaHandlerThread("new_create",priority);
                    }else{
                        handlerThread = new MediaHandlerThread("new_create",0);
                    }
                    handlerThread.start();
                    // The fresh thread goes straight to working, bypassing idle and applyPriority;
                    // without liveOptimize it runs at priority 0.
                    workingThreads.add(handlerThread);
                }
            }
            if(handlerThread != null){
                // Keys are kept in a list, so two requests for the same scene in the same
                // millisecond store the same key twice; each recycle removes one copy.
                handlerThread.addAcquireId(requestKey);
                if(MediaLog.isDebug()){
                    MediaLog.info("MediaLogger","acquireHandlerThread scene " + requestKey + " ,handlerthread name" + handlerThread.getName() + "_" +requestKey + " ,size: " + handlerThread.getAcquireIds());

                    MessageQueueInspector.logQueueCount(handlerThread.getLooper());
                }
            }
            return handlerThread;
    }
    /**
     * Finds the working thread that holds acquireId and has the same thread id, removes one copy
     * of the key, and acts further only if that leaves the thread with no keys. A thread not in
     * workingThreads, or a key not found, is ignored.
     */
    public void recycleHandlerThread(HandlerThread thread ,String acquireId){
        MediaHandlerThread handlerThread = null;
        if(MediaLog.isDebug()){
            MediaLog.info("MediaLogger","recycleHandlerThread: acquireId "+ acquireId);
        }

        for(MediaHandlerThread working : workingThreads){
            if(working!= null && working.hasAcquireId(acquireId) && working.getThreadId() == thread.getThreadId()){
                working.removeAcquireId(acquireId);
                if(MediaLog.isDebug()){
                    MediaLog.info("MediaLogger","recycleHandlerThread: remove acquireId " + acquireId);
                }
                if(working.getAcquireIds().isEmpty()){
                    // At most corePoolSize threads stay idle: with corePoolSize 3 and 3 idle, the
                    // emptied thread quits; with 2 idle it becomes the third idle one. A thread
                    // running on the main looper is never quit.
                    if(idleThreads.size() >= corePoolSize && working.getLooper()!= Looper.getMainLooper()){
                        // quitSafely lets messages already due run before the looper stops.
                        working.quitSafely();
                        if(MediaLog.isDebug()){
                            MediaLog.info("MediaLogger","recycleHandlerThread: quit thread " + working.getName());
                        }
                        // The break right after this removal ends the for-each, so the iterator
                        // never advances over the changed list.
                        workingThreads.remove(working);
                    }else{
                        handlerThread = working;
                    }
                }
                // Only the first matching thread is handled.
                break;
            }
        }
        if(handlerThread!=null){
            if(MediaLog.isDebug()){
                MediaLog.info("MediaLogger","recycleHandlerThread: recycle handlerthread " + acquireId);
            }
            // Appended at the end of idle, so it is handed out after threads that have been idle
            // longer.
            idleThreads.add(handlerThread);
            workingThreads.remove(handlerThread);

            if(MediaLog.isDebug()){
                MessageQueueInspector.logQueueCount(handlerThread.getLooper());
            }
            // Under liveOptimize the thread keeps its last scene priority; the next acquire's
            // updatePriority call changes it only if the value differs.
            if (liveOptimize) {
                if(MediaLog.isDebug()){
                    MediaLog.info("MediaLogger","do not Update thread priority when recycle");
                }
            } else {
                // Resets the priority to 0 from inside the thread itself, queued behind work
                // already posted to it.
                new BPEATransmitHandler(handlerThread.getLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        int threadPriority = 0;
                        android.os.Process.setThreadPriority(threadPriority);
                        if (MediaLog.isDebug()) {
                            MediaLog.info("MediaLogger", "Update thread priority by recycle");
                        }
                    }
                });
            }

        }
    }
}
