/*
 * Process-wide entry point that lazily builds a handler thread pool and a task thread pool from a
 * provided or default ThreadConfig, and turns scene requests into ThreadLease objects. Every
 * public method is synchronized on the single instance, which serializes access to the
 * unsynchronized pool lists. A lease carries the same key the pool recorded on the thread, and
 * handing that lease to recycleHandlerThread releases it.
 */
package media.thread;

import android.text.TextUtils;

public class MediaThreadManager {

    private HandlerThreadPool handlerThreadPool;
    private TaskThreadPool  taskThreadPool;
    private ConfigProvider2 configProvider;

    private boolean initialized = false;
    /*
     * Singleton
     */
    private static class InstanceHolder {
        /**
         * The holder class defers construction until the first getInstance call, and class
         * initialization makes it happen once.
         */
        private static final MediaThreadManager INSTANCE = new MediaThreadManager();
    }

    private MediaThreadManager(){
    }

    public static MediaThreadManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs only while either pool is missing. With liveOptimize only the missing pool is created;
     * otherwise the handler pool is built, and the task pool is built when coreTaskPoolSize > 0.
     * With defaults (coreTaskPoolSize 1), both pools exist afterwards.
     */
    private synchronized void initPools(){
        if (handlerThreadPool == null || taskThreadPool == null) {
            ThreadConfig config = null;
            if (configProvider != null && configProvider.getConfig() != null) {
                config = configProvider.getConfig();
            } else {
                if (MediaLog.isDebug()) {
                    MediaLog.info("MediaLogger", "MediaThreadManager initialize default settings");
                }
                config = new ThreadConfig.ConfigBuilder().build();  // 默认构造配置
            }
            if (config.isLiveOptimize()) {
                if (handlerThreadPool == null) {
                    handlerThreadPool = new HandlerThreadPool(config);
                    if (MediaLog.isDebug()) {
                        MediaLog.info("MediaLogger", "MediaThreadManager initialize new HandlerThreadPool");
                    }
                }
                if (taskThreadPool == null && config.getCoreTaskPoolSize()>0) {
                    taskThreadPool = new TaskThreadPool(config);
                    if (MediaLog.isDebug()) {
                        MediaLog.info("MediaLogger", "MediaThreadManager initialize new TaskThreadPool ");
                    }
                }
            } else {
                handlerThreadPool = new HandlerThreadPool(config);
                if(config.getCoreTaskPoolSize()>0){
                    if (MediaLog.isDebug()) {
                        MediaLog.info("MediaLogger", "MediaThreadManager initialize new TaskThreadPool ");
                    }
                    taskThreadPool = new TaskThreadPool(config);
                }
            }
        }
    }

    public synchronized ThreadLease acquireHandlerThread(MediaScene scene){
        // One timestamp feeds both the pool's key and the lease's key, so the two strings match at
        // recycle.
        long timestamp = System.currentTimeMillis();
        if(scene == null ||TextUtils.isEmpty(scene.getValue())){
            if(MediaLog.isDebug()){
                MediaLog.info("MediaLogger","acquireHandlerThread scene null return");
            }
            return null;
        }

        if(handlerThreadPool == null){
            initPools();
        }

        ThreadLease lease = null;
        if(handlerThreadPool!=null){
            MediaHandlerThread handlerThread = handlerThreadPool.acquireHandlerThread(scene,timestamp);
            if(handlerThread!=null){
                lease = new ThreadLease(handlerThread,scene.getValue()+timestamp);
            }
        }

        return lease;
    }

    /**
     * Only the first call has effect. If acquireHandlerThread or recycleHandlerThread ran earlier,
     * both pools already exist from the default config, so the provider passed here is stored but
     * not consulted.
     */
    public synchronized void init(ConfigProvider2 configProvider, Logger2 logger){
        if(!initialized){
            if(MediaLog.isDebug()){
                MediaLog.info("MediaLogger","MediaThreadManager init");
            }
            this.configProvider = configProvider;
            MediaLog.setLogger(logger);
            initPools();
            initialized = true;
        }
    }

    public synchronized void recycleHandlerThread(ThreadLease lease){
        if(handlerThreadPool == null){
            initPools();
        }

        if(lease!= null && lease.getHandlerThread() != null && handlerThreadPool!= null){
            handlerThreadPool.recycleHandlerThread(lease.getHandlerThread(),lease.getAcquireId());
        }
    }

}
