/*
 * A looper thread that records the request keys it is serving and remembers its last priority so
 * that repeated priority updates can be skipped. HandlerThreadPool adds a key per acquire and
 * removes it on recycle; an empty key list means the thread is free.
 */
package media.thread;

import com.bytedance.bpea.transmit.delegate.BPEAHandlerThread;

import java.util.ArrayList;
import java.util.List;

class MediaHandlerThread extends BPEAHandlerThread {
    private List<String> acquireIds = new ArrayList<>();
    private int priority;

    public MediaHandlerThread(String name,int priority) {
        super(name,priority);
        this.priority  = priority;
    }

    public void addAcquireId(String acquireId){
        acquireIds.add(acquireId);
    }

    public boolean hasAcquireId(String acquireId){
        return acquireIds.contains(acquireId);
    }

    public List<String> getAcquireIds() {
        return acquireIds;
    }

    public void removeAcquireId(String acquireId){
        acquireIds.remove(acquireId);
    }

    /**
     * Changes the thread's priority by tid from the caller's thread. It does nothing before the
     * thread has started (tid -1) or when the value equals the cached one.
     */
    public void updatePriority(int priority){
        if(getThreadId() == -1){
            if(MediaLog.isDebug()){
                MediaLog.info("MediaLogger","getThreadId = -1, error happened");
            }
            return;
        }

        if(priority == this.priority){
            if(MediaLog.isDebug()){
                MediaLog.info("MediaLogger","priority not change");
            }
        }else{
            this.priority =priority;
            android.os.Process.setThreadPriority(getThreadId(),priority);
            if(MediaLog.isDebug()){
                MediaLog.info("MediaLogger","optimize Update thread priority:" +priority);
            }
        }

    }

    @Override
    public String toString() {
        String name = getName();
        return "MHandlerThread : " + name + ", " + acquireIds.toString();
    }
}
