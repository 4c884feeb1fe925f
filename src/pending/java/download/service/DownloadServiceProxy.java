/*
 * Implements DownloadService by forwarding calls to a downloader and a task store taken from a_2
 * at construction, a notifier chosen by the constructor flag, the DownloadTaskController
 * singleton, or static helpers. Task mutations such as stop, pause, resume, cancel, retry and
 * enable go through runOnDownloadThread. With the async setting on, these return before the work
 * has run, while most queries answer on the caller's thread. Two settings are read once in the
 * constructor. They fix the async mode and whether the proxy may report the service alive.
 */
package download.service;

import android.app.Notification;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

import downloadapi.DownloadNotifier;
import downloadapi.DownloadService;
import downloadapi.DownloadTaskController;
import downloadapi.TaskStore;
import downloadsetting.SettingsStore;
import downloadlistener.TaskEventCallback;
import downloadlistener.TaskFilter;
import downloadlistener.ProgressCallback;
import downloadlistener.UriResolver;
import downloadlistener.TaskListenerBase;
import downloadutil.DownloadRecordHelper;
import downloadconstant.SegmentType;
import downloadtask.TaskCleaner;

public class DownloadServiceProxy implements DownloadService {
    /**
     * Backs the task mutations and the lookups by id, url and name.
     */
    private final ApiFactory downloader = com.ss.android.socialbase.downloader.downloader.a_2.t();
    /**
     * Backs record queries; getTaskBytes and getAllTasks return 0 and null when it is null.
     */
    private final TaskStore taskStore = com.ss.android.socialbase.downloader.downloader.a_2.p();
    /**
     * Chosen by the constructor flag; isServiceAlive also requires it to be present and alive.
     */
    private final DownloadNotifier notifier;
    /**
     * Taken from the "service_alive" setting, which defaults to false.
     */
    private final boolean serviceAlive;
    /**
     * True when the "single_async_handle_operation" setting is above zero; decides whether
     * runOnDownloadThread defers work.
     */
    private final boolean asyncHandleEnabled;

    public DownloadServiceProxy() {
        // Same as passing false, so the notifier comes from B().
        this(false);
    }

    // Hands the operation to the shared async handler when enabled, otherwise runs it inline.
    private void runOnDownloadThread(Runnable runnable) {
        if (asyncHandleEnabled) {
            // When deferred, the caller sees neither completion nor failure, so a query issued
            // right afterwards may still observe the old state.
            com.ss.android.socialbase.downloader.downloader.a_2.m0(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void showNotification(int id, Notification notification) {
        this.notifier.showNotification(id, notification);
    }

    @Override
    public void stopTask(final int id) {
        // The id is a final parameter so the Runnable can capture it and run later on another
        // thread.
        runOnDownloadThread(new Runnable() {
            @Override
            public void run() {
                DownloadServiceProxy.this.downloader.stopTask(id);
            }
        });
    }

    @Override
    public void setPaused(int id, boolean paused) {
        // Pause state goes through the DownloadTaskController singleton, not the downloader, and
        // runs on the caller's thread even in async mode.
        DownloadTaskController.getInstance().setPaused(id, paused);
    }

    @Override
    public void registerProgressCallback(ProgressCallback callback) {
        com.ss.android.socialbase.downloader.downloader.a_2.b(callback);
    }

    @Override
    @Nullable
    public DownloadInfo findDownloadInfo(final String url, final String savePath) {
        // Computes the id from url and savePath with v(), the same id findTaskId returns, then
        // asks the downloader for it; the result may be null.
        return getDownloadInfo(com.ss.android.socialbase.downloader.downloader.a_2.v(url, savePath));
    }

    @Override
    public void updateForeground(boolean ignored, boolean foreground) {
        // Only the second argument is used; the first is ignored.
        this.notifier.setForeground(foreground);
    }

    @Override
    public void registerTaskCallback(int id, TaskEventCallback callback) {
        this.downloader.registerTaskCallback(id, callback);
    }

    @Override
    public void registerListener(int id, int listenerKey, TaskListenerBase listener, SegmentType segmentType, boolean flag) {
        this.downloader.registerListener(id, listenerKey, listener, segmentType, flag);
    }

    @Override
    public boolean isDownloading(int id) {
        ApiFactory downloader = this.downloader;
        // Returns false instead of throwing when no downloader was obtained.
        if (downloader != null) {
            return downloader.isDownloading(id);
        }
        return false;
    }

    /**
     * Not part of the interface; deleteRecord also calls it after a successful delete, so that
     * pause is queued in async mode too.
     */
    public void pauseTask(final int id, final boolean flag) {
        runOnDownloadThread(new Runnable() {
            @Override
            public void run() {
                DownloadServiceProxy.this.downloader.pauseTask(id, flag);
            }
        });
    }

    @Override
    public void removeTask(final int id) {
        runOnDownloadThread(new Runnable() {
            @Override
            public void run() {
                DownloadServiceProxy.this.downloader.removeTask(id);
            }
        });
    }

    @Override
    public void cancelTask(final int id, boolean immediately) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DownloadServiceProxy.this.downloader.cancelTask(id);
            }
        };
        // Passing true cancels on the caller's thread whatever the async setting; false follows
        // runOnDownloadThread like the other mutations.
        if (immediately) {
            runnable.run();
        } else {
            runOnDownloadThread(runnable);
        }
    }

    @Override
    public TaskFilter getFilter(int id) {
        TaskFilter filter = this.downloader.getFilter(id);
        // A null filter from the downloader is replaced by the one from O().
        return filter == null ? com.ss.android.socialbase.downloader.downloader.a_2.O() : filter;
    }

    @Override
    public void resumeTask(final int id, final boolean firstFlag, final boolean secondFlag) {
        runOnDownloadThread(new Runnable() {
            @Override
            public void run() {
                DownloadServiceProxy.this.downloader.resumeTask(id, firstFlag, secondFlag);
            }
        });
    }

    @Override
    public int getTaskStatus(int id) {
        // Reads from DownloadTaskController, the same object setPaused writes to, rather than from
        // the downloader.
        return DownloadTaskController.getInstance().getTaskStatus(id);
    }

    @Override
    public void dispatchProgress(int first, int second) {
        // A null list from P() dispatches nothing, and null entries inside it are skipped.
        if (com.ss.android.socialbase.downloader.downloader.a_2.P() != null) {
            for (ProgressCallback callback : com.ss.android.socialbase.downloader.downloader.a_2.P()) {
                if (callback != null) {
                    // The callback receives the arguments in swapped order: second, then first.
                    callback.onProgress(second, first);
                }
            }
        }
    }

    @Override
    public boolean deleteRecord(DownloadInfo info) {
        // A null info does nothing and returns false.
        if (info == null) {
            return false;
        }
        boolean deleted = DownloadRecordHelper.deleteRecord(info.f1(), info.d1(), info.H0());
        if (deleted) {
            // The pause happens only after the record is gone, with info.p0() as the task id and
            // the flag set to true.
            pauseTask(info.p0(), true);
        }
        return deleted;
    }

    @Override
    public boolean isStarted() {
        return com.ss.android.socialbase.downloader.downloader.a_2.Y();
    }

    @Override
    public boolean isServiceAlive() {
        DownloadNotifier notifier;
        // All three must hold: the setting, a notifier, and the notifier reporting alive; a false
        // setting returns before the notifier is touched.
        if (this.serviceAlive && (notifier = this.notifier) != null && notifier.isServiceAlive()) {
            return true;
        }
        return false;
    }

    @Override
    public int findTaskId(String url, String savePath) {
        // Same id computation findDownloadInfo uses.
        return com.ss.android.socialbase.downloader.downloader.a_2.v(url, savePath);
    }

    @Override
    public void release() {
    }

    @Override
    public long getTaskBytes(int id) {
        DownloadInfo info;
        TaskStore store = this.taskStore;
        // Returns 0 when the store is missing or has no info for the id, otherwise that info's
        // K().
        if (store == null || (info = store.getDownloadInfo(id)) == null) {
            return 0L;
        }
        return info.K();
    }

    @Override
    @Nullable
    public DownloadInfo getDownloadInfo(int id) {
        // Reads from the downloader, while getTaskBytes reads the task store.
        return this.downloader.getDownloadInfo(id);
    }

    @Override
    public void updateTaskProgress(final int id, final long value, final int type) {
        runOnDownloadThread(new Runnable() {
            @Override
            public void run() {
                DownloadServiceProxy.this.downloader.updateTaskProgress(id, value, type);
            }
        });
    }

    @Override
    public boolean canDownload(DownloadInfo info) {
        return this.taskStore.canDownload(info);
    }

    @Override
    public void addListener(final com.ss.android.socialbase.downloader.model.a_2 model) {
        // Unlike the other notifier calls, this one is routed through runOnDownloadThread, so in
        // async mode it may take effect after this returns.
        runOnDownloadThread(new Runnable() {
            @Override
            public void run() {
                DownloadServiceProxy.this.notifier.addListener(model);
            }
        });
    }

    @Override
    public void clearTask(int id) {
        // Store-backed calls run synchronously on the caller's thread.
        this.taskStore.clearTask(id);
    }

    @Override
    @Nullable
    public List<DownloadInfo> getTasksByUrl(String url) {
        return this.downloader.getTasksByUrl(url);
    }

    @Override
    public boolean isReady() {
        return this.taskStore.isReady();
    }

    @Override
    public void clear() {
        this.taskStore.clear();
    }

    @Override
    @Nullable
    public List<DownloadInfo> getTasksByGroup(String group) {
        return this.taskStore.getTasksByGroup(group);
    }

    @Override
    public UriResolver getUriResolver(int id) {
        return this.downloader.getUriResolver(id);
    }

    @Override
    @Nullable
    public List<DownloadInfo> getTasksByPath(String path) {
        return this.taskStore.getTasksByPath(path);
    }

    @Override
    @Nullable
    public List<DownloadInfo> getTasksByMime(String mimeType) {
        return this.taskStore.getTasksByMime(mimeType);
    }

    @Override
    public boolean hasTask(int id) {
        return this.taskStore.hasTask(id);
    }

    @Override
    @Nullable
    public List<DownloadInfo> getAllTasks() {
        TaskStore store = this.taskStore;
        // A missing store gives null rather than an empty list.
        if (store != null) {
            return store.getAllTasks();
        }
        return null;
    }

    @Override
    public boolean isTaskActive(int id) {
        return this.taskStore.isTaskActive(id);
    }

    @Override
    public void addTaskListener(int id, int listenerKey, TaskListenerBase listener, SegmentType segmentType, boolean flag) {
        this.downloader.addTaskListener(id, listenerKey, listener, segmentType, flag);
    }

    @Override
    public TaskEventCallback getEventCallback(int id) {
        return this.downloader.getEventCallback(id);
    }

    @Override
    public void setTaskEnabled(final int id, final boolean enabled) {
        runOnDownloadThread(new Runnable() {
            @Override
            public void run() {
                DownloadServiceProxy.this.downloader.setTaskEnabled(id, enabled);
            }
        });
    }

    @Override
    @Nullable
    public List<DownloadInfo> getTasksByName(String name) {
        return this.downloader.getTasksByName(name);
    }

    @Override
    public void cancelAll() {
        runOnDownloadThread(new Runnable() {
            @Override
            public void run() {
                DownloadServiceProxy.this.downloader.cancelAll();
            }
        });
    }

    @Override
    public boolean isPaused(int id) {
        return this.downloader.isPaused(id);
    }

    @Override
    public void pauseTasks(final List<String> list) {
        runOnDownloadThread(new Runnable() {
            @Override
            public void run() {
                DownloadServiceProxy.this.downloader.pauseTasks(list);
            }
        });
    }

    @Override
    public void cancelTasks(final List<String> list) {
        runOnDownloadThread(new Runnable() {
            @Override
            public void run() {
                DownloadServiceProxy.this.downloader.cancelTasks(list);
            }
        });
    }

    @Override
    public void enqueueTask(int id, int listenerKey, TaskListenerBase listener, SegmentType segmentType, boolean flag, boolean secondFlag) {
        // Enqueueing, like registerListener and addTaskListener, goes straight to the downloader
        // without runOnDownloadThread.
        this.downloader.enqueueTask(id, listenerKey, listener, segmentType, flag, secondFlag);
    }

    @Override
    public void cleanupTask(int id) {
        TaskCleaner.cleanup(id);
    }

    @Override
    public int getTaskId(int id) {
        // Returns 0 when the downloader has no info for the id, otherwise that info's f1().
        DownloadInfo info = this.downloader.getDownloadInfo(id);
        if (info == null) {
            return 0;
        }
        return info.f1();
    }

    @Override
    public void retryTask(final int id) {
        runOnDownloadThread(new Runnable() {
            @Override
            public void run() {
                DownloadServiceProxy.this.downloader.retryTask(id);
            }
        });
    }

    @Override
    public boolean isForegroundEnabled() {
        return this.notifier.isForegroundEnabled();
    }

    public DownloadServiceProxy(boolean useAlternate) {
        if (!useAlternate) {
            // False takes the notifier from B(); true takes it from I().
            this.notifier = com.ss.android.socialbase.downloader.downloader.a_2.B();
        } else {
            this.notifier = com.ss.android.socialbase.downloader.downloader.a_2.I();
        }
        // Both settings are read only here, so a later change takes effect only on a new proxy.
        this.serviceAlive = SettingsStore.getInstance().getBoolean("service_alive", false);
        // Any value above zero, such as 1, turns on deferred handling; 0 or a negative value keeps
        // every operation inline.
        this.asyncHandleEnabled = SettingsStore.getInstance().getInt("single_async_handle_operation") > 0;
    }
}
