package app.monitor.core;

import java.util.List;

class FlushRunnable implements Runnable {
    EventQueue owner;
    FlushRunnable(){ }
    @Override
    public void run() {
        try {
            owner.lock.lock();
            owner.store.writeAll((List) owner.items);
        } finally {
            owner.lock.unlock();
        }
    }
}
