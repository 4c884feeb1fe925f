/*
 * Base for update jobs that are Runnables ordered by an integer priority, each carrying an
 * UpdateTaskInfo with type, channel, access key, version and package. In a PriorityBlockingQueue
 * such as TaskQueue's, the smallest priority value is taken first.
 */
package app.gecko.update;

import com.bytedance.lanvera.model.UpdatePackage;

public abstract class PriorityTask implements Runnable,Comparable<PriorityTask> {
    public int priority;
    public UpdateTaskInfo info;

    public PriorityTask( int priority,UpdateTaskInfo info) {
        this.priority = priority;
        this.info=info;
    }

    /**
     * Ascending by priority, so priority 1 sorts before 5; equal priorities give 0, and
     * PriorityBlockingQueue then keeps no set order between them.
     */
    @Override
    public int compareTo(PriorityTask o) {
        if (getPriority() < o.getPriority()) {
            return -1;
        } else if (getPriority() > o.getPriority()) {
            return 1;
        }
        return 0;
    }


    public int getPriority() {
        return priority;
    }

    public static class UpdateTaskInfo{
        public int type;
        public String channel;
        public String accessKey;
        public UpdatePackage updatePackage;
        public String version;

        public UpdateTaskInfo(int type, String channel, String accessKey, String version, UpdatePackage updatePackage) {
            this.type = type;
            this.channel = channel;
            this.accessKey = accessKey;
            this.version=version;
            this.updatePackage = updatePackage;
        }
    }
}
