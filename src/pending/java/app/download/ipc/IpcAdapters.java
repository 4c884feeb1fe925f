package app.download.ipc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.a_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import remote.RemoteDownloadBundle;

import types.SegmentType;

import callback.JsonSource;
import callback.JsonSourceWithTypes;
import callback.RemoteTaskEventCallback;
import callback.TaskEventCallback;
import callback.RemoteTaskFilter;
import callback.TaskFilter;
import callback.RemoteSizeProvider;
import callback.RemoteTaskCallback;
import callback.ProgressCallback;
import callback.TaskCallback;
import callback.StatusCallback;
import callback.RemoteVoidCallback;
import callback.RemoteRangeCallback;
import callback.VoidCallback;
import callback.RangeCallback;
import callback.TaskListener;
import callback.UriResolver;
import callback.RemoteStringFilter;
import callback.StringFilter;
import callback.RemoteChecker;
import callback.Checker;
import callback.FlagProvider;
import callback.TaskListenerBase;
import callback.RemoteFlagProvider;
import callback.RemoteTaskListener;
import callback.RemoteJsonSource;
import callback.RemoteProgressCallback;
import callback.RemoteStatusCallback;
import callback.RemoteUriResolver;

import download.aidl.SizeProvider;

/**
 * Converts download callbacks between their in-process form and their Binder form in both
 * directions. A null argument always gives null back. Local wrappers of remote objects catch
 * RemoteException and return a neutral value (false, 0, "" or null) so a dead peer never throws
 * into the download engine.
 */
public class IpcAdapters {

    /**
     * Listener events for every segment type except SUB are posted to this handler, so they run on
     * the UI thread in the order they were received.
     */
    private static Handler mainHandler = new com.bytedance.bpea.transmit.delegate.BPEATransmitHandler(Looper.getMainLooper());

    /**
     * Wraps a local filter as a Binder stub. The three answers are passed through unchanged.
     */
    public static RemoteTaskFilter toRemoteFilter(final TaskFilter filter) {

        if(filter == null)
            return null;

        return new RemoteTaskFilter.Stub() {
            @Override
            public boolean filterOnStart(DownloadInfo downloadInfo) throws RemoteException {
                return filter.filterOnStart(downloadInfo);
            }

            @Override
            public boolean filterOnRetry(DownloadInfo downloadInfo) throws RemoteException {
                return filter.filterOnRetry(downloadInfo);
            }

            @Override
            public boolean filterOnResume(DownloadInfo downloadInfo) throws RemoteException {
                return filter.filterOnResume(downloadInfo);
            }


        };
    }

    /**
     * Wraps a remote progress callback. If the call fails with RemoteException, that progress
     * update is logged and dropped.
     */
    public static ProgressCallback toLocalProgressCallback(final RemoteProgressCallback callback) {

        if(callback == null)
            return null;

        return new ProgressCallback() {
            @Override
            public void onProgress(int i, int i1) {
                try {
                    callback.onProgress(i, i1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        };
    }

    public static RemoteProgressCallback toRemoteProgressCallback(final ProgressCallback callback) {

        if(callback == null)
            return null;

        return new RemoteProgressCallback.Stub() {
            @Override
            public void onProgress(int i, int i1) {
                callback.onProgress(i, i1);
            }
        };
    }

    /**
     * Wraps a remote size provider. A failed call reports a size of 0, which callers cannot tell
     * apart from a real size of 0.
     */
    public static SizeProvider toLocalSizeProvider(final RemoteSizeProvider provider) {

        if(provider == null)
            return null;

        return new SizeProvider() {
            @Override
            public long getSize(int mType, int chunkIndex) {
                try {
                    return provider.getSize(mType, chunkIndex);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // This line is reached only when the remote call threw.
                return 0;
            }
        };
    }

    public static RemoteSizeProvider toRemoteSizeProvider(final SizeProvider provider) {

        if(provider == null)
            return null;

        return new RemoteSizeProvider.Stub() {


            @Override
            public long getSize(int mType, int chunkIndex) throws RemoteException {
                return provider.getSize(mType, chunkIndex);
            }
        };
    }

    /**
     * Copies every non-null task callback from the bundle into the model in index order. A null
     * entry is skipped, so the local count can be lower than getTaskCallbackCount().
     */
    private static void addTaskListeners(a_2 downloadInfo, RemoteDownloadBundle bundleModel) throws RemoteException {

        // The count is read again on every pass, so each check is a separate remote call.
        for (int i = 0; i <  bundleModel.getTaskCallbackCount(); ++i) {

            RemoteTaskCallback remoteCallback = bundleModel.getTaskCallback(i);
            if (remoteCallback != null)
                downloadInfo.b(toLocalTaskCallback(remoteCallback));
        }
    }

    /**
     * Rebuilds the listener set for one segment type, keyed by the id the remote side reports. Two
     * listeners with the same id keep only the last one. If there are no listeners, an empty array
     * is still handed to the model.
     */
    private static void addListenersByType(a_2 downloadInfo, RemoteDownloadBundle bundleModel, SegmentType type) throws RemoteException {

        SparseArray<TaskListenerBase> listeners = new SparseArray<>();

        for (int i = 0; i < bundleModel.getListenerCount(type.ordinal()); ++i) {

            RemoteTaskListener remoteListener = bundleModel.getListener(type.ordinal(), i);
            if (remoteListener != null)
                listeners.put(remoteListener.getListenerId(), toLocalTaskListener(remoteListener));
        }

        downloadInfo.Y(listeners, type);
    }

    static Handler getMainHandler() {
        return mainHandler;
    }

    public static RemoteStatusCallback toRemoteStatusCallback(final StatusCallback statusCallback) {

        if(statusCallback == null)
            return null;

        return new RemoteStatusCallback.Stub() {
            @Override
            public void onStatusChanged(DownloadInfo model, BaseException exception, int scene) throws RemoteException {
                statusCallback.onStatusChanged(model, exception, scene);
            }
        };
    }

    public static VoidCallback toLocalVoidCallback(final RemoteVoidCallback voidCallback) {

        if(voidCallback == null)
            return null;

        return new VoidCallback() {
            @Override
            public void onComplete() {
                try {
                    voidCallback.onComplete();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static RemoteVoidCallback toRemoteVoidCallback(final VoidCallback voidCallback) {

        if(voidCallback == null)
            return null;

        return new RemoteVoidCallback.Stub() {
            @Override
            public void onComplete() throws RemoteException {
                voidCallback.onComplete();
            }
        };
    }

    /**
     * Wraps a remote range handler. The VoidCallback passed in is converted to a stub so the other
     * process can signal completion back. A failed call reports false.
     */
    public static RangeCallback toLocalRangeCallback(final RemoteRangeCallback rangeCallback) {

        if(rangeCallback == null)
            return null;

        return new RangeCallback() {
            @Override
            public boolean handleRange(long l, long l1, VoidCallback callback) {
                try {
                    return rangeCallback.handleRange(l, l1, toRemoteVoidCallback(callback));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * Mirror of toLocalRangeCallback: the incoming remote completion callback is wrapped so local
     * code can call it directly.
     */
    public static RemoteRangeCallback toRemoteRangeCallback(final RangeCallback rangeCallback) {

        if(rangeCallback == null)
            return null;

        return new RemoteRangeCallback.Stub() {
            @Override
            public boolean handleRange(long l, long l1, RemoteVoidCallback callback) throws RemoteException {
                return rangeCallback.handleRange(l, l1, toLocalVoidCallback(callback));
            }
        };
    }

    /**
     * Wraps a remote task callback. Only execute turns a RemoteException into a BaseException with
     * code 1008, so the engine sees the failure. shouldExecute instead falls back to false.
     */
    public static TaskCallback toLocalTaskCallback(final RemoteTaskCallback remoteTaskCallback) {

        if(remoteTaskCallback == null)
            return null;

        return new TaskCallback() {

            @Override
            public void execute(DownloadInfo downloadInfo) throws BaseException {

                try {
                    remoteTaskCallback.execute(downloadInfo);
                } catch (RemoteException e) {
                    throw new BaseException(1008, e);
                }

            }

            @Override
            public boolean shouldExecute(DownloadInfo downloadInfo) {
                try {
                    return remoteTaskCallback.shouldExecute(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * Wraps a local task callback as a stub. A BaseException cannot cross the Binder interface as
     * declared, so it is rethrown as an unchecked IllegalArgumentException.
     */
    public static RemoteTaskCallback toRemoteTaskCallback(final TaskCallback taskCallback) {

        if(taskCallback == null)
            return null;

        return new RemoteTaskCallback.Stub() {
            @Override
            public void execute(DownloadInfo downloadInfo) throws RemoteException {
                try {
                    taskCallback.execute(downloadInfo);
                } catch (BaseException e) {
                    throw new IllegalArgumentException(e);
                }
            }

            @Override
            public boolean shouldExecute(DownloadInfo downloadInfo) throws RemoteException {
               return taskCallback.shouldExecute(downloadInfo);
            }
        };
    }

    /**
     * Status changes with a null model are dropped before any remote call is made.
     */
    public static StatusCallback toLocalStatusCallback(final RemoteStatusCallback statusCallback) {

        if(statusCallback == null)
            return null;

        return new StatusCallback() {
            @Override
            public void onStatusChanged(DownloadInfo model, BaseException exception, int scene) {

                if(model == null)
                    return;

                try {
                    statusCallback.onStatusChanged(model, exception, scene);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * JSON crosses the process boundary as a string. The local side serialises it here, and
     * toRemoteJsonSource parses it back. A null object is never sent.
     */
    public static JsonSource toLocalJsonSource(final RemoteJsonSource remoteJsonSource) {

        if(remoteJsonSource == null)
            return null;

        // This always returns the typed variant, so the types the remote side reports stay
        // reachable through getTypes().
        return new JsonSourceWithTypes() {
            @Override
            public String getKey() {
                try {
                    return remoteJsonSource.getKey();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // If the remote call fails, an empty key is returned instead of null.
                return "";
            }

            @Override
            public void onJson(JSONObject jsonObject) {

                if(jsonObject == null)
                    return;

                try {
                    remoteJsonSource.onJson(jsonObject.toString());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int[] getTypes() {
                try {
                    return remoteJsonSource.getTypes();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // Null means either that no types were given or that the call failed.
                return null;
            }
        };
    }

    /**
     * Wraps a remote event callback. If the call fails, getName gives null and onServiceState
     * gives false.
     */
    public static TaskEventCallback toLocalTaskEventCallback(final RemoteTaskEventCallback remoteCallback) {

        if(remoteCallback == null)
            return null;

        return new TaskEventCallback() {
            @Override
            public String getName() {
                try {
                    return remoteCallback.getName();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onEvent(int event, DownloadInfo downloadInfo, String str, String str2) {

                try {
                    remoteCallback.onEvent(event, downloadInfo, str, str2);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onServiceState(boolean serviceAlive) {
                try {
                    return remoteCallback.onServiceState(serviceAlive);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    public static RemoteTaskEventCallback toRemoteTaskEventCallback(final TaskEventCallback callback) {

        if(callback == null)
            return null;

        return new RemoteTaskEventCallback.Stub() {
            @Nullable
            @Override
            public String getName() throws RemoteException {
                return callback.getName();
            }

            @Override
            public void onEvent(int event, DownloadInfo downloadInfo, String str, String str2) throws RemoteException {
                callback.onEvent(event, downloadInfo, str, str2);
            }

            @Override
            public boolean onServiceState(boolean serviceAlive) throws RemoteException {
                return callback.onServiceState(serviceAlive);
            }
        };
    }

    /**
     * Builds a local model from a bundle received over Binder. The order is: base info first, then
     * the single callbacks, then the primary listener for each segment, then the extra listeners
     * for each segment, then the task callbacks. If any RemoteException occurs along the way, the
     * whole result is discarded and null is returned, with no partial model.
     */
    public static a_2 toDownloadInfoModel(RemoteDownloadBundle bundleModel) {

        if(bundleModel == null) {
            return null;
        }

        try {
            a_2 bundleInfo = new a_2(bundleModel.getDownloadInfo());

            bundleInfo.R(toLocalTaskEventCallback(bundleModel.getTaskEventCallback())).
                    J(toLocalFlagProvider(bundleModel.getFlagProvider())).
                    l(toLocalStatusCallback(bundleModel.getStatusCallback())).
                    N(toLocalJsonSource(bundleModel.getJsonSource())).
                    q(toLocalChecker(bundleModel.getChecker())).
                    m(toLocalRangeCallback(bundleModel.getRangeCallback())).
                    p(toLocalUriResolver(bundleModel.getUriResolver())).
                    Q(toLocalFilter(bundleModel.getTaskFilter())).
                    W(toLocalSizeProvider(bundleModel.getSizeProvider()));

            // Primary listeners are keyed by the hashCode of the Binder proxy. Extra listeners are
            // keyed by getListenerId(), so the two kinds of key come from different objects.
            RemoteTaskListener remoteListener = bundleModel.getPrimaryListener(SegmentType.MAIN.ordinal());
            if(remoteListener != null) {
                bundleInfo.M(remoteListener.hashCode(), toLocalTaskListener(remoteListener));
            }
            remoteListener = bundleModel.getPrimaryListener(SegmentType.SUB.ordinal());
            if(remoteListener != null) {
                bundleInfo.b0(remoteListener.hashCode(), toLocalTaskListener(remoteListener));
            }
            remoteListener = bundleModel.getPrimaryListener(SegmentType.NOTIFICATION.ordinal());
            if(remoteListener != null) {
                bundleInfo.S(remoteListener.hashCode(), toLocalTaskListener(remoteListener));
            }

            addListenersByType(bundleInfo, bundleModel, SegmentType.MAIN);
            addListenersByType(bundleInfo, bundleModel, SegmentType.SUB);
            addListenersByType(bundleInfo, bundleModel, SegmentType.NOTIFICATION);

            addTaskListeners(bundleInfo, bundleModel);

            return bundleInfo;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Exposes a local model as a Binder stub. Every getter wraps the current value each time it is
     * called, so a remote caller gets a new stub on every call.
     */
    public static RemoteDownloadBundle toRemoteDownloadBundle(final a_2 downloadInfo) {

        if(downloadInfo == null)
            return null;

        return new RemoteDownloadBundle.Stub() {

            @Override
            public RemoteTaskEventCallback getTaskEventCallback() throws RemoteException {
                return toRemoteTaskEventCallback(downloadInfo.G());
            }

            // listeners of every segment type except SUB are dispatched on the main thread
            @Override
            public RemoteTaskListener getPrimaryListener(int segmentType) throws RemoteException {
                // The int from the remote side is turned back into a SegmentType by
                // CacheItem.toSegmentType. The second argument is false only for SUB, which means
                // SUB listeners run on the Binder thread.
                return IpcAdapters.toRemoteTaskListener(downloadInfo.I(CacheItem.toSegmentType(segmentType)), segmentType != SegmentType.SUB.ordinal());
            }

            @Override
            public RemoteTaskListener getListener(int segmentType, int index) throws RemoteException {
                return IpcAdapters.toRemoteTaskListener(downloadInfo.x(CacheItem.toSegmentType(segmentType), index), segmentType != SegmentType.SUB.ordinal());
            }

            @Override
            public int getListenerCount(int segmentType) throws RemoteException {
                return downloadInfo.y(CacheItem.toSegmentType(segmentType));
            }

            @Override
            public RemoteTaskCallback getTaskCallback(int index) throws RemoteException {
                return IpcAdapters.toRemoteTaskCallback(downloadInfo.t(index));
            }

            @Override
            public int getTaskCallbackCount() throws RemoteException {
                // This count has to match the indices that getTaskCallback accepts, because
                // addTaskListeners loops from 0 up to this value.
                return downloadInfo.u().size();
            }

            @Override
            public DownloadInfo getDownloadInfo() throws RemoteException {
                return downloadInfo.w();
            }

            @Override
            public RemoteFlagProvider getFlagProvider() throws RemoteException {
                return toRemoteFlagProvider(downloadInfo.D());
            }

            @Override
            public RemoteStatusCallback getStatusCallback() throws RemoteException {
                return toRemoteStatusCallback(downloadInfo.r());
            }

            @Override
            public RemoteJsonSource getJsonSource() throws RemoteException {
                return toRemoteJsonSource(downloadInfo.E());
            }

            @Override
            public RemoteChecker getChecker() throws RemoteException {
                return toRemoteChecker(downloadInfo.B());
            }

            @Override
            public RemoteRangeCallback getRangeCallback() throws RemoteException {
                return toRemoteRangeCallback(downloadInfo.s());
            }

            @Override
            public RemoteUriResolver getUriResolver() throws RemoteException {
                return toRemoteUriResolver(downloadInfo.A());
            }

            @Override
            public RemoteTaskFilter getTaskFilter() throws RemoteException {
                return toRemoteFilter(downloadInfo.F());
            }

            @Override
            public RemoteSizeProvider getSizeProvider() throws RemoteException {
                return toRemoteSizeProvider(downloadInfo.H());
            }
        };
    }

    public static UriResolver toLocalUriResolver(final RemoteUriResolver remoteResolver) {

        if(remoteResolver == null)
            return null;

        return new UriResolver() {
            @Override
            public Uri resolve(String str, String str2) {
                try {
                    return remoteResolver.resolve(str, str2);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
    }

    public static RemoteUriResolver toRemoteUriResolver(final UriResolver resolver) {

        if(resolver == null)
            return null;

        return new RemoteUriResolver.Stub() {

            @Override
            public Uri resolve(String str, String str2) throws RemoteException {
                return resolver.resolve(str, str2);
            }
        };
    }

    /**
     * Wraps a remote string filter. If the remote call fails, isEnabled gives false and setList
     * silently does nothing.
     */
    public static StringFilter toLocalStringFilter(final RemoteStringFilter remoteFilter) {

        if(remoteFilter == null) {
            return null;
        }

        return new StringFilter() {
            @Override
            public boolean isEnabled() {
                try {
                    return remoteFilter.isEnabled();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void setList(List<String> list) {
                try {
                    remoteFilter.setList(list);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static RemoteStringFilter toRemoteStringFilter(final StringFilter filter) {

        if(filter == null) {
            return null;
        }

        return new RemoteStringFilter.Stub() {
            @Override
            public boolean isEnabled() {
                return filter.isEnabled();
            }

            @Override
            public void setList(List<String> list) {
                filter.setList(list);
            }
        };
    }

    /**
     * Wraps a remote checker. The StringFilter argument is converted to a stub so the other
     * process can call back into it. A failed call reports false.
     */
    public static Checker toLocalChecker(final RemoteChecker remoteChecker) {

        if(remoteChecker == null) {
            return null;
        }

        return new Checker() {
            @Override
            public boolean check(StringFilter stringFilter) {
                try {
                    return remoteChecker.check(toRemoteStringFilter(stringFilter));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    public static RemoteChecker toRemoteChecker(final Checker checker) {

        if(checker == null) {
            return null;
        }

        return new RemoteChecker.Stub() {
            @Override
            public boolean check(RemoteStringFilter remoteFilter) throws RemoteException {
                return checker.check(toLocalStringFilter(remoteFilter));
            }
        };
    }

    /**
     * Wraps a remote flag provider. A failed call reports false.
     */
    public static FlagProvider toLocalFlagProvider(final RemoteFlagProvider remoteProvider) {

        if(remoteProvider == null) {
            return null;
        }

        return new FlagProvider() {
            @Override
            public boolean getFlag() {
                try {
                    return remoteProvider.getFlag();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    public static RemoteFlagProvider toRemoteFlagProvider(final FlagProvider flagProvider) {

        if(flagProvider == null) {
            return null;
        }

        return new RemoteFlagProvider.Stub() {
            @Override
            public boolean getFlag() throws RemoteException {
                return flagProvider.getFlag();
            }

        };

    }

    /**
     * Wraps a remote listener as a full TaskListener, so onIntercept is always forwarded. Each
     * event is sent synchronously on the calling thread. A RemoteException is logged and that
     * event is lost.
     */
    public static TaskListenerBase toLocalTaskListener(final RemoteTaskListener remoteListener) {

        if(remoteListener == null) {
            return null;
        }

        return new TaskListener() {

            @Override
            public void onSuccess(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onSuccess(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFirstStart(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onFirstStart(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCanceled(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onCanceled(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPause(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onPause(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onProgress(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRetry(DownloadInfo downloadInfo, BaseException e) {
                try {
                    remoteListener.onRetry(downloadInfo, e);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onPrepare(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onPrepare(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(DownloadInfo downloadInfo, BaseException e) {
                try {
                    remoteListener.onFailed(downloadInfo, e);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFirstSuccess(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onFirstSuccess(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRetryDelay(DownloadInfo downloadInfo, BaseException e) {
                try {
                    remoteListener.onRetryDelay(downloadInfo, e);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onIntercept(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onIntercept(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onStart(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * Wraps a local listener as a stub. When isMain is true, each event is posted to the main
     * handler. The Binder call then returns before the listener runs, and events are delivered in
     * the order they were posted. When isMain is false, the listener runs directly on the Binder
     * thread.
     */
    public static RemoteTaskListener toRemoteTaskListener(final TaskListenerBase info, final boolean isMain) {

        if(info == null) {
            return null;
        }

        return new RemoteTaskListener.Stub() {

            @Override
            public void onSuccess(final DownloadInfo downloadInfo) throws RemoteException {
                if (isMain)
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            info.onSuccess(downloadInfo);
                        }
                    });
                else
                    info.onSuccess(downloadInfo);
            }

            @Override
            public void onFirstStart(final DownloadInfo downloadInfo) throws RemoteException {
                if (isMain)
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            info.onFirstStart(downloadInfo);
                        }
                    });
                else
                    info.onFirstStart(downloadInfo);
            }

            @Override
            public void onCanceled(final DownloadInfo downloadInfo) throws RemoteException {
                if (isMain)
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            info.onCanceled(downloadInfo);
                        }
                    });
                else
                    info.onCanceled(downloadInfo);
            }

            @Override
            public void onStart(final DownloadInfo downloadInfo) throws RemoteException {
                if (isMain)
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            info.onStart(downloadInfo);
                        }
                    });
                else
                    info.onStart(downloadInfo);
            }

            @Override
            public void onPause(final DownloadInfo downloadInfo) throws RemoteException {
                if (isMain)
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            info.onPause(downloadInfo);
                        }
                    });
                else
                    info.onPause(downloadInfo);
            }

            @Override
            public void onProgress(final DownloadInfo downloadInfo) throws RemoteException {
                if (isMain)
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            info.onProgress(downloadInfo);
                        }
                    });
                else
                    info.onProgress(downloadInfo);
            }

            @Override
            public void onRetry(final DownloadInfo downloadInfo, final BaseException e) throws RemoteException {
                if (isMain)
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            info.onRetry(downloadInfo, e);
                        }
                    });
                else
                    info.onRetry(downloadInfo, e);
            }

            @Override
            public void onPrepare(final DownloadInfo downloadInfo) throws RemoteException {
                if (isMain)
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            info.onPrepare(downloadInfo);
                        }
                    });
                else
                    info.onPrepare(downloadInfo);
            }

            @Override
            public void onFailed(final DownloadInfo downloadInfo, final BaseException e) throws RemoteException {
                if (isMain)
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            info.onFailed(downloadInfo, e);
                        }
                    });
                else
                    info.onFailed(downloadInfo, e);
            }

            @Override
            public void onFirstSuccess(final DownloadInfo downloadInfo) throws RemoteException {
                if (isMain)
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            info.onFirstSuccess(downloadInfo);
                        }
                    });
                else
                    info.onFirstSuccess(downloadInfo);
            }

            @Override
            public void onRetryDelay(final DownloadInfo downloadInfo, final BaseException e) throws RemoteException {
                if (isMain)
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            info.onRetryDelay(downloadInfo, e);
                        }
                    });
                else
                    info.onRetryDelay(downloadInfo, e);
            }

            @Override
            public void onIntercept(final DownloadInfo downloadInfo) throws RemoteException {

                // only the full listener type handles this event
                if(info instanceof TaskListener) {
                    if (isMain) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ((TaskListener) info).onIntercept(downloadInfo);
                            }
                        });
                    } else
                        ((TaskListener) info).onIntercept(downloadInfo);

                }
            }

            @Override
            public int getListenerId() throws RemoteException {
                // Serves as the key in addListenersByType. Two distinct listeners whose hashCode
                // values are equal would overwrite each other there.
                return info.hashCode();
            }

        };
    }

    /**
     * Mirror of toLocalJsonSource. A null or empty string is ignored, and malformed JSON is logged
     * and dropped, so source.onJson never receives a null object.
     */
    public static RemoteJsonSource toRemoteJsonSource(final JsonSource source) {

        if(source == null)
            return null;

        return new RemoteJsonSource.Stub() {
            @Override
            public String getKey() throws RemoteException {
                return source.getKey();
            }

            @Override
            public void onJson(String json) throws RemoteException {

                if(TextUtils.isEmpty(json))
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    source.onJson(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int[] getTypes() throws RemoteException {
                // A plain JsonSource has no types, so null is sent in that case.
                if(source instanceof JsonSourceWithTypes) {
                    return ((JsonSourceWithTypes) source).getTypes();
                }
                return null;
            }
        };
    }

    /**
     * Wraps a remote task filter. A failed call reports false for all three checks.
     */
    public static TaskFilter toLocalFilter(final RemoteTaskFilter remoteFilter) {

        if(remoteFilter == null)
            return null;

        return new TaskFilter() {
            @Override
            public boolean filterOnStart(DownloadInfo info) {
                try {
                    return remoteFilter.filterOnStart(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean filterOnRetry(DownloadInfo info) {
                try {
                    return remoteFilter.filterOnRetry(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean filterOnResume(DownloadInfo info) {
                try {
                    return remoteFilter.filterOnResume(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }

        };
    }
}
