/*
 * Owns the priority-ordered queue that GeckoExecutor gives its pool as work queue.
 */
package app.gecko.update;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

public class TaskQueue {
    private BlockingQueue<Runnable> queue=new PriorityBlockingQueue<>();
    public BlockingQueue<Runnable> getQueue(){
        return queue;
    }
}
