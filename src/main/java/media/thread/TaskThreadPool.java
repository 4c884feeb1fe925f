/*
 * Creates a thread pool executor sized by the config's task pool settings, with a priority queue
 * for pending tasks.
 */
package media.thread;

import com.bytedance.bpea.transmit.delegate.BPEAThreadPoolExecutor;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class TaskThreadPool {
    private int coreSize;
    private int maxSize;

    private ThreadPoolExecutor executor;
    public TaskThreadPool(ThreadConfig config){
        this.coreSize = config.getCoreTaskPoolSize();
        this.maxSize = config.getMaxTaskPoolSize();
        initThreadPool();
    }

    private void initThreadPool(){
        if(MediaLog.isDebug()){
            MediaLog.info("MediaLogger","TaskThreadPool "+"initThreadPool coreTaskPoolSize " + coreSize +
                    ", maxTaskPoolSize " + maxSize);
        }

        // Threads above coreSize end after 60 seconds idle; PriorityBlockingQueue orders tasks by
        // their natural ordering.
        executor = new BPEAThreadPoolExecutor(this.coreSize,this.maxSize,
                60,TimeUnit.SECONDS, new PriorityBlockingQueue<>());
    }
}
