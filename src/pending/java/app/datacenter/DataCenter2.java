/*
 * Key-based event bus: receivers register for a list of string keys, and post delivers one
 * argument to every live receiver registered under exactly that key. Registration and dispatch
 * both run as tasks on one dedicated thread, so the map is touched only from that thread. A post
 * issued after a register from the same caller is handled after that register. Receivers are held
 * weakly; collected ones are skipped, but their entries are never removed from the lists.
 */
package app.datacenter;

import app.compat.CompatHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.jetbrains.annotations.NotNull;

public class DataCenter2 {

    /**
     * Maps each key to its weakly held receivers; it is written in addReceiver and read in
     * dispatch, and both run on the dispatcher thread.
     */
    private final Map<String, List<WeakReference<DataCenterReceiver>>> receivers = new HashMap<>();

    //单线程运行
    private final ExecutorService dispatcher = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "TTDataCenter");
        }
    });


    private static class InstanceHolder {
        private static final DataCenter2 instance = new DataCenter2();
    }

    private DataCenter2() {
    }

    private void dispatch(@NotNull final String key, final Object args) {
        final List<WeakReference<DataCenterReceiver>> refs = receivers.get(key);
        if (refs == null || refs.size() <= 0) {
            return;
        }
        // onReceive runs on the dispatcher thread, so a slow receiver delays all later posts and
        // registrations.
        for (WeakReference<DataCenterReceiver> ref : refs) {
            final DataCenterReceiver receiver = ref.get();
            if (receiver != null) {
                CompatHelper.logPlain("TTDataCenter", "receiver " + receiver.getReceiverName() + " onReceive, key "+ key);
                receiver.onReceive(key, args);
            }
        }
    }

    private void addReceiver(DataCenterReceiver receiver) {
        if (receiver == null) {
            return;
        }
        final List<String> keys = receiver.getKeys();
        if (keys != null && keys.size() > 0) {
            CompatHelper.logPlain("TTDataCenter", "receiver " + receiver.getReceiverName() + " register key " + receiver.getKeys());
            for (String key : keys) {
                List<WeakReference<DataCenterReceiver>> refs = receivers.get(key);
                if (refs == null) {
                    refs = new ArrayList<>();
                }
                boolean existed = false;
                // This is an identity comparison, so a receiver is added at most once per key and
                // a cleared reference never matches.
                for (WeakReference<DataCenterReceiver> ref : refs) {
                    if (ref.get() == receiver) {
                        existed = true;
                    }
                    if (existed) {
                        break;
                    }
                }
                if (!existed) {
                    refs.add(new WeakReference<>(receiver));
                }
                receivers.put(key, refs);
            }
        }
    }

    /**
     * Every call goes through initBridge, but the bridge is created only on the first call.
     */
    public static DataCenter2 getInstance() {
        final DataCenter2 ins = InstanceHolder.instance;
        DataCenterBridgeLoader.initBridge(ChainType.isEnabled());
        return ins;

    }

    public void post(@NotNull final String key, final Object args) {
        dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(key, args);
            }
        });
    }

    /**
     * Getting this instance required getInstance, which already ran initBridge, so the bridge
     * exists here unless its creation failed.
     */
    public void init() {
        DataCenterBridgeLoader.buildNative();
    }

    public void register(final DataCenterReceiver receiver) {
        if (receiver == null) {
            return;
        }
        dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                addReceiver(receiver);
            }
        });
    }
}
