/*
 * Singleton camera server that checks callers against one registered client and moves requests
 * onto its own handler thread. open and removeClient return -108 for any other client. Called off
 * the handler thread, they post themselves to the handler and return 0. open reports -100 to the
 * observer when the handler is marked destroyed or when it is already running on the handler
 * looper. getCost returns -100 after the client check, while release, setZoom and setPreviewSize
 * only write a verbose log.
 */
package app.camera2;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.GuardedBy;

import app.provider.ProviderSettings;

import com.bytedance.bpea.basics.Cert;

import java.util.concurrent.ConcurrentHashMap;

public enum CameraServer {
    INSTANCE;
    private static final String TAG = "TECameraServer";
    private static boolean mPhotoMode = true;
    private volatile boolean mIsInitialized = false;
    /**
     * Starts true, so open fails with -100 from the start; the short-circuit in open also keeps it
     * from reading mHandler, which starts null.
     */
    private volatile boolean mHandlerDestroyed = true;
    private volatile boolean mIsCameraPendingClose;
    private volatile boolean mIsCameraProviderChanged;
    private float mCurrentZoom = 0.0f;
    private Runnable mCheckCloseTask;
    /**
     * This is a separate instance, not the shared getInstance one, and its onError does nothing;
     * since this field is never reassigned here, open's -100 report goes nowhere.
     */
    private CameraClient.CameraObserver mCameraObserver = new CameraClient.DefaultCameraObserver();
    private CameraClient.PictureSizeCallback mPictureSizeCallback;
    private CameraClient.PreviewSizeCallback mPreviewSizeCallback = null;
    private CameraClient.FpsConfigCallback mFpsConfigCallback = null;
    private CameraClient.CaptureUpdateCallback mCameraCaptureUpdateCallback = null;
    private CameraSettings.ConfigObserver mSATZoomCallback;
    private final Object mStateLock = new Object();
    @GuardedBy("mStateLock")
    private volatile int mCurrentCameraState = 0;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private final Object mLock = new Object();
    @GuardedBy("mLock")
    private CameraClient mCameraClient;
    @GuardedBy("this")
    private volatile int sClientCount = 0;
    private long mOpenTime = 0;
    private long mBeginTime = 0;
    private int mRetryCnt = -1;
    private boolean mStartPreviewError = false;
    private CameraSettings mCameraSettings;
    private ProviderSettings mProviderSettingsBeforeCameraOpen = null;
    /**
     * Constructed open, so a block on it returns at once until something closes it.
     */
    private final ConditionVariable mCameraClientCondition = new ConditionVariable(true);
    private final ConcurrentHashMap<String, String> mOpenInfoMap = new ConcurrentHashMap<>();
    private Handler mMainHandler = new com.bytedance.bpea.transmit.delegate.BPEATransmitHandler(Looper.getMainLooper());
    private Cert cachedOpenPrivacyCert = null;
    private Cert cachedClosePrivacyCert = null;
    private boolean mOnBackGround = false;
    private boolean mFirstEC = true;
    private boolean mFirstZoom = true;
    private boolean mIsForegroundVisible = false;
    private volatile CameraInstance mCameraInstance;
    private boolean mbCameraUnitFallbackToCamera2 = false;
    private int mCameraCloseTaskHandlerId = -1;
    private volatile boolean mIsCameraSwitchState = false;
    private int mLastCameraFacing = 0;
    private boolean mbNeedDestroy = false;
    private boolean mbReplaceClientWithoutReopen = false;
    private CameraCallbacks.CameraEvent mCameraEvent = new CameraCallbacks.CameraEvent() {
    };
    private final CameraCallbacks.FpsConfigCallback mFpsConfigCallbackProxy = new CameraCallbacks.FpsConfigCallback() {
    };
    private final CameraCallbacks.CaptureUpdateCallback mCameraCaptureUpdateCallbackProxy = new CameraCallbacks.CaptureUpdateCallback() {
    };
    private final CameraCallbacks.PictureSizeCallback mPictureSizeCallBack = new CameraCallbacks.PictureSizeCallback() {
    };
    private final CameraCallbacks.BasePreviewSizeCallback mBasePreviewSizeCallback = new CameraCallbacks.BasePreviewSizeCallback() {
    };
    private CameraCallbacks.SatZoomCallback satZoomCallback = new CameraCallbacks.SatZoomCallback() {
    };


    /**
     * Compares by identity under mLock. Whether no client is registered or a different one is, it
     * logs which case applies and returns false.
     */
    private boolean checkClient(CameraClient cameraClient) {
        synchronized (mLock) {
            if (mCameraClient == cameraClient) {
                return true;
            }
            if (mCameraClient == null) {
                Logger2.warn(TAG, "Internal CameraClient is null. Must call connect first!");
            } else {
                Logger2.warn(TAG, "Invalid CameraClient, need : " + mCameraClient);
            }
            return false;
        }
    }

    public int open(CameraClient cameraClient, ProviderSettings providerSettings) {
        if (!checkClient(cameraClient)) {
            return -108;
        }
        // Being on the handler's own looper counts as an error. A call from another thread posts
        // itself, and when that retry runs on the handler it takes this branch and reports -100.
        if (mHandlerDestroyed || Looper.myLooper() == mHandler.getLooper()) {
            synchronized (mStateLock) {
                mCameraObserver.onError(-100, "Invalidate Camera Instance or no providerManager!!");
                return -100;
            }
        } else {
            // Final copies let the anonymous Runnable capture the arguments.
            final CameraClient cameraClient2 = cameraClient;
            final ProviderSettings providerSettings2 = providerSettings;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CameraServer.this.open(cameraClient2, providerSettings2);
                }
            });
            // 0 means only that the request was queued, not that the camera opened.
            return 0;
        }
    }

    /**
     * Synchronized on the enum instance; the unitReleased flag is not read.
     */
    public synchronized void release(boolean unitReleased) {

        Logger2.verbose(TAG, "can not release SurfaceTexture, cameraInstance is null");
    }

    public int removeClient(CameraClient cameraClient) {
        if (!checkClient(cameraClient)) {
            return -108;
        }
        // Off the handler thread the call reposts itself and returns 0; on it, it logs and briefly
        // takes mStateLock with an empty body.
        if (Looper.myLooper() != mHandler.getLooper()) {
            final CameraClient cameraClient2 = cameraClient;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CameraServer.this.removeClient(cameraClient2);
                }
            });
            return 0;
        }
        Logger2.info(TAG, "removeCameraProvider");
        synchronized (mStateLock) {
        }
        return 0;
    }

    /**
     * A caller that is not the registered client gets -108; the registered one always gets -100
     * with a verbose log.
     */
    public int getCost(CameraClient cameraClient) {
        Logger2.info(TAG, "CAMERA_COST start: client " + cameraClient);
        if (!checkClient(cameraClient)) {
            return -108;
        }
        Logger2.verbose(TAG, "mCameraSettings has some error");
        return -100;
    }

    /**
     * The distance argument is ignored; only a verbose log is written.
     */
    public void setZoom(int distance) {
            Logger2.verbose(TAG, "camInstance or providerManager is null");
    }

    /**
     * The width and height are ignored; only a verbose log is written.
     */
    public void setPreviewSize(int width, int height) {
            Logger2.verbose(TAG, "camInstance or providerManager is null");
    }
}
