package app.monitor.core;

import android.content.Context;

import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import executors.ExecutorFactory;

public class EventQueue {
    private static volatile EventQueue instance;
    private EventQueue(Context context) {
        initQueue(context);
    }
    public static int batchSize = 50;
    public static EventQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (EventQueue.class) {
                if (instance == null) {
                    instance = new EventQueue(context);
                }
            }
        }
        return instance;
    }
    FileListStore store;
    LinkedList<String> items = new LinkedList<>();
    ThreadPoolExecutor executor;
    final Lock lock = new ReentrantLock();
    private void initQueue(Context context){
        File file = context.getFilesDir();
        PolarisFileWrapper wrapper=new PolarisFileWrapper(file,(String)NativeBridge2.call(16777217,0,0L,"",new byte[]{}));
        executor=(ThreadPoolExecutor) ExecutorFactory.newFixedExecutor(1);
        store= new FileListStore(wrapper, (String) NativeBridge2.call(16777217,0,0L,"",new byte[]{}), new FileListStore.LineCodec() {
            @Override
            public String toLine(Object session) {
                return (String) session;
            }

            @Override
            public String fromLine(String line) {
                return line;
            }
        });
        store.readAll((List) items);
    }

    private void unlockQuietly() {
        try {
            lock.unlock();
        } catch (Throwable ignore) {
        }
    }

    public void flush() {
        store.delete();
    }

    public Object[] takeItems(int batchSize) {
        try {
            if (!lock.tryLock(5, TimeUnit.SECONDS)) return null;
            if (batchSize <= 0) return null;

            Object[] take;
            if (items.size() > batchSize) {
                take = items.subList(0, batchSize).toArray();
            } else {
                take = items.toArray();
            }
            EventQueue.batchSize = batchSize; // remember the last requested batch size
            return take;
        } catch (Throwable t) {
            return null;
        } finally {
            unlockQuietly();
        }
    }

}
