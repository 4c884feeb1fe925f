/*
 * Wraps the liveio native library behind a process-wide singleton. A caller stores settings with
 * setConfig(1000, …) and calls start(), which creates the native side once, pushes the settings to
 * it, may start a Java looper thread, and then starts the native side. After that, each public
 * call checks that the native side exists, and many also check that the state is running. The call
 * then goes to either the `_mio_` native family or the plain `_` family, depending on
 * mEnableMediaIo. Native code calls back through nativeRecall, which either handles a message
 * inline or posts it to the looper; handleMessage then does network lookups, URL dispatch, HTTP
 * requests or event logging and writes results back through setIntValue/setStringValue. close()
 * drops the looper, closes the native side and sets STATE_CLOSE.
 */
package com.ss.videoarch.liveio;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.compat.CompatHelper;
import app.context.ContextManager;
import codepoint.CodePointInfo;
import com.bytedance.bpea.transmit.delegate.BPEAThread;
import com.bytedance.bpea.transmit.hook.HandlerHook;
import com.bytedance.security.android.aopcheck.PolarisFileWrapper;
import com.bytedance.ttnet.TTNetInit;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.mediakit.net.NetworkState;
import com.ss.videoarch.strategy.LiveStrategyManager;

import dispatch.ValidationEngine;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.PrivacyApiHooks;

/**
 * 负责LiveIO相关功能管理，jni接口也定义在这里
 */
@Keep
public class LiveIOManager implements Handler.Callback {
    private static final String TAG = "LiveIO";

    /**
     * Name passed to System.loadLibrary; loadNative also sets it as the log tag before loading.
     */
    private static final String LIVE_IO_LIB = "liveio";
    /**
     * Guarded by the class lock in loadNative. It becomes true only after a load succeeds and is
     * never reset, so a failed load is tried again on the next loadNative call.
     */
    private static boolean mIsLibraryLoaded = false;

    /**
     * Created lazily by getInstance; every caller shares this one instance and its native state.
     */
    private static LiveIOManager mInstance = null;

    // java流程配置
    private static final int MSG_WHAT_SET_NETWORK_TYPE = 1026;

    /**
     * Return codes of start(); loadNative uses the same values -1 and 0 as literals.
     */
    public static final int RET_FAIL = -1;
    public static final int RET_SUCC = 0;
    /** key name for preConnect return info */
    public static final String PRECONN_RESULT = "preconnect_result";



    /**
     * mState goes from NOT_RUNNING to RUNNING in start() and to CLOSE in close(). start() compares
     * only against RUNNING, so it may be called again after close.
     */
    public static final int STATE_NOT_RUNNING = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_CLOSE = 2;
    /**
     * Volatile because the setters and getters test it without the lock, while start() and close()
     * write it under the lock.
     */
    private volatile int mState = STATE_NOT_RUNNING;

    /**
     * Carries an event name and its JSON text from nativeRecall (message 3001) to
     * handleStatisticMsg on the looper thread. The content is parsed there, not here.
     */
    private final class StatisticMessage {
        public StatisticMessage(String logType, String content) {
            mLogType = logType;
            mContent = content;
        }

        public String getLogType() { return mLogType; }

        public String getContent() { return mContent; }

        private String mLogType;
        private String mContent;
    }


    /**
     * Double-checked creation under the class lock, so concurrent first calls still build only one
     * instance.
     */
    public static LiveIOManager getInstance() {
        if (mInstance == null) {
            synchronized (LiveIOManager.class) {
                if (mInstance == null) {
                    mInstance = new LiveIOManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Settings JSON held from setConfig(1000) until start() sends it to native and sets it back to
     * null. Any later start() therefore needs a fresh setConfig first, or it fails on the empty
     * check.
     */
    private String mSettings = null;
    private String mCacheDir = null;
    /**
     * True from a successful _create/_mio_create until close(). Every wrapper tests it before it
     * calls native.
     */
    private boolean mIsNativeCreate = false;
    /**
     * Assigned on the looper thread by initHandler, not in start() itself, so it can still be null
     * for a moment after start() returns. It stays null when the Java thread is disabled and is
     * set to null by close(); while it is null, nativeRecall takes its inline path.
     */
    private Handler mHandler = null;
    private Thread mThread = null;
    /**
     * Both flags are read when start() runs. mEnableMediaIo is also read again on every later call
     * to choose the native family, so changing it after start() sends calls to a family that
     * start() did not create.
     */
    private boolean mEnableJavaThread = false;
    private boolean mEnableMediaIo = false;
    /**
     * Set to true only when setApplicationContext finds ACCESS_NETWORK_STATE granted and registers
     * the connectivity receiver.
     */
    private boolean mCheckPermissonToGetNetwork = false;
    /**
     * Set to true by setStringValue when key 1163 goes to the plain native family; the `_mio_`
     * path never sets it.
     */
    private boolean mHasSetDeviceInfo = false;

    public boolean GetCheckPermissionToGetNetwork() {
        return mCheckPermissonToGetNetwork;
    }

    public boolean GetHasSetDeviceInfo () {
        return mHasSetDeviceInfo;
    }

    public void SetEnableJavaThread(boolean enable) {
        mEnableJavaThread = enable;
    }

    public void SetEnableMediaIo(boolean enable) {
        mEnableMediaIo = enable;
    }

    /**
     * Used by getCurrentNetworkType. While it is still null, that method hits an exception,
     * catches it and returns NETWORK_CLASS_UNKNOWN.
     */
    private Context mContext = null;

    // 创建文件夹
    private void createDir(String path){
        // Null or empty paths are ignored, so no directory is created.
        if(TextUtils.isEmpty(path)){
            return;
        }

        File file =new PolarisFileWrapper(path);
        // mkdirs also creates missing parent directories; an existing directory is left alone.
        if (!file.exists()){
            file.mkdirs();
        }
    }

    /**
     * Reads "cache_dir" from the settings JSON and makes sure that directory exists. A missing or
     * JSON-null key keeps the previous mCacheDir, and a parse error is logged without throwing.
     */
    private void parseSettingsAndInit(String settings) {
        try {
            if (TextUtils.isEmpty(settings)) {
                CompatHelper.logDebug(TAG, "empty settings error");
                return;
            }
            JSONObject jsonObject = new JSONObject(settings);
            if (!jsonObject.isNull("cache_dir")) {
                mCacheDir = jsonObject.getString("cache_dir");
                CompatHelper.logError(TAG, "mdl live json cache_dir:" + mCacheDir);
            }
            if (!TextUtils.isEmpty(mCacheDir)) {
                createDir(mCacheDir);
            }
        } catch (Exception e) {
            CompatHelper.logDebug(TAG, "parse json config fail:" + e.toString());
        }
    }

    /**
     * Runs on the LiveIO_Java_Loop thread, because start() builds mHandler with this object as its
     * callback. The cases below are fed by the connectivity receiver and by nativeRecall.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_SET_NETWORK_TYPE: {
                // The receiver puts its Context into obj. If HandlerHook.getMessageObj gives null,
                // the update is skipped and false is returned.
                if (HandlerHook.getMessageObj(msg.obj) == null) {
                    return false;
                }
                // Recomputes the network class at handling time instead of trusting the broadcast,
                // then sends it to native under key 1005. For example, Wi-Fi gives 0 and an HSDPA
                // mobile link gives 3.
                int currentNetworkType = getCurrentNetworkType();
                CompatHelper.logInfo(TAG, "notify LiveIO network changes to: " + currentNetworkType);
                setIntValue(1005, currentNetworkType);
                return true;
            }
            case 1137: {
                // Posted by nativeRecall without an obj. It asks LiveStrategyManager for (0, 52)
                // with an empty-string default and forwards the text to key 1136 only when it is
                // non-empty.
                String settings = (String)LiveStrategyManager.inst().getConfigAndStrategyByKeyInt(0, 52, new String(), null);
                if (!TextUtils.isEmpty(settings)) {
                    setStringValue(1136, settings);
                }
            }
            break;
            case 1149: {
                try {
                    // obj is the host string posted by nativeRecall. The dispatched URL goes back
                    // as a one-entry JSON object keyed by that host: host "h" with URL "u" is sent
                    // to key 1150 as {"h":"u"}. An empty result sends nothing, and any exception
                    // is caught and printed.
                    String host = (String) HandlerHook.getMessageObj(msg.obj);
                    ValidationEngine validationEngine = TTNetInit.ttUrlDispatch(host);
                    if (!TextUtils.isEmpty(validationEngine.getDispatchedUrl())) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(host, validationEngine.getDispatchedUrl());
                        setStringValue(1150, jsonObject.toString());
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 1156: {
                try {
                    // obj is the request JSON from nativeRecall. The HTTP call runs synchronously
                    // on the looper, so later messages wait until it finishes.
                    String jsonData = (String) HandlerHook.getMessageObj(msg.obj);
                    RequestClient requestApi = new RequestClient(new RequestExecutor());
                    String result = requestApi.sendRequest(jsonData);
                    if (!TextUtils.isEmpty(result)) {
                        // The response goes through JSONObject, so a reply that is not a JSON
                        // object throws and is dropped; only a parsed object is forwarded to key
                        // 1157.
                        setStringValue(1157, new JSONObject(result).toString());
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 3001: {
                handleStatisticMsg(msg);
            }
            break;
            case 3002: {
                // obj is the identify string from nativeRecall, passed to LiveStrategyManager as
                // notifyInfo(2, 0, identify).
                LiveStrategyManager.inst().notifyInfo(2, 0, (String)HandlerHook.getMessageObj(msg.obj));
            }
            default:
                break;
        }
        // Any message that reaches the end of the switch is reported as handled, including unknown
        // what values.
        return true;
    }

    private void handleStatisticMsg(Message msg) {
        // The cast expects the StatisticMessage built by nativeRecall for message 3001. Content
        // that is not valid JSON is printed and not logged as an event.
        StatisticMessage statisticMessage = (StatisticMessage)HandlerHook.getMessageObj(msg.obj);
        try {
            JSONObject jsonObject = new JSONObject(statisticMessage.getContent());
            AppLogNewUtils.onEventV3(statisticMessage.getLogType(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, and serialized by the class lock, so the library is loaded at most once per process.
     * It returns 0 when the library is loaded now or was loaded before, and -1 when loading
     * throws; errors are logged, not rethrown.
     */
    public static int loadNative() {
        synchronized (LiveIOManager.class) {
            if (!mIsLibraryLoaded)
            {
                try
                {
                    CompatHelper.setLogTag(LIVE_IO_LIB);
                    System.loadLibrary(LIVE_IO_LIB);
                    mIsLibraryLoaded = true;
                }
                catch (UnsatisfiedLinkError e) {
                    CompatHelper.logDebug(TAG, "liveio library load fail with UnsatisfiedLinkError:" + e);
                }
                catch (Throwable e) {
                    CompatHelper.logDebug(TAG, "liveio library load fail with OtherError: " + e);
                }
                if(!mIsLibraryLoaded) {
                    return -1;
                }
                CompatHelper.logInfo(TAG, "LiveIO load native library successfully");
            }
        }
        return 0;
    }

    /**
     * Starts a new named thread that owns a Looper and a Handler built with the given callback.
     * Each call starts another thread, and start() calls it on every run that reaches that point.
     */
    private void initHandler(final Handler.Callback callback) {
        mThread = new BPEAThread() {
            private void bpea_origin_run() {
                // A freshly started thread has no Looper yet; the check keeps prepare() from
                // throwing if one already exists.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                // Published only from the new thread, so other threads see mHandler once this line
                // has run.
                mHandler = new Handler(callback);
                // Blocks until close() quits this Looper, and then the thread ends.
                Looper.loop();
            }

            @Override
            public void run() {
                // Binds the trace context for the thread's whole life. The finally block releases
                // it only if bind succeeded, even when the loop exits by an exception.
                boolean isBind = ContextManager.bind(getBpeaTraceContext());
                try {
                    bpea_origin_run();
                } finally {
                    if (isBind) {
                        ContextManager.release();
                    }
                }
            }
        };
        mThread.setName("LiveIO_Java_Loop");
        mThread.start();
    }

    /**
     * Stores the context for getCurrentNetworkType. If ACCESS_NETWORK_STATE is granted, it
     * registers the connectivity receiver; otherwise it logs, returns, and the permission flag
     * stays false. A null context is stored and nothing is registered.
     */
    public void setApplicationContext(Context context) {
        mContext = context;
        if (context != null) {
            if (PrivacyApiHooks.checkContextPermission(mContext, Manifest.permission.ACCESS_NETWORK_STATE,
                    new CodePointInfo("dzBzEhEpEdzVUVIuRACHbhhZGc9USiyLiEeJh9I13GOp2MACSw==", null)) != PackageManager.PERMISSION_GRANTED) {
                CompatHelper.logError(TAG, "not permiss ACCESS_NETWORK_STATE");
                return;
            }
            mCheckPermissonToGetNetwork = true;
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            CompatHelper.registerReceiverForContext(mContext, broadcastReceiver, intentFilter);
        }
    }

    /**
     * Turns connectivity broadcasts into MSG_WHAT_SET_NETWORK_TYPE messages on the looper. The
     * broadcast payload itself is not read.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CompatHelper.logInfo(TAG, "on receive network change");
            // Skips the sticky broadcast that arrives as soon as the receiver is registered, so
            // only later changes reach native.
            if (isInitialStickyBroadcast()) {
                return;
            }
            String action = intent.getAction();
            if (!(ConnectivityManager.CONNECTIVITY_ACTION.equals(action))) {
                return;
            }

            try {
                // Without a looper (Java thread disabled, not yet running, or closed), the change
                // is logged and dropped.
                if (mHandler != null) {
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SET_NETWORK_TYPE;
                    // handleMessage needs a non-null obj, so the context is attached only to
                    // satisfy that check.
                    msg.obj = context;
                    mHandler.sendMessage(msg);
                }
                else {
                    CompatHelper.logDebug(TAG, "handler is null");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * These values follow the subtype numbering that NetworkInfo.getSubtype reports for mobile
     * links.
     */
    private static final int NETTYPE_UNKNOWN = 0;
    private static final int NETTYPE_GPRS = 1;
    private static final int NETTYPE_EDGE = 2;
    private static final int NETTYPE_UMTS = 3;
    private static final int NETTYPE_CDMA = 4;
    private static final int NETTYPE_EVDO_0 = 5;
    private static final int NETTYPE_EVDO_A = 6;
    private static final int NETTYPE_1xRTT = 7;
    private static final int NETTYPE_HSDPA = 8;
    private static final int NETTYPE_HSUPA = 9;
    private static final int NETTYPE_HSPA = 10;
    private static final int NETTYPE_IDEN = 11;
    private static final int NETTYPE_EVDO_B = 12;
    private static final int NETTYPE_LITE = 13;
    private static final int NETTYPE_EHRPD = 14;
    private static final int NETTYPE_HSPAP = 15;
    private static final int NETTYPE_GSM = 16;
    private static final int NETTYPE_TD_SCDMA = 17;
    private static final int NETTYPE_IWLAN = 18;
    private static final int NETTYPE_LTE_CA = 19;

    /**
     * Codes sent to native under key 1005. They are not ordered by generation: Wi-Fi 0, 4G 1, 2G
     * 2, 3G 3, 5G 4 and unknown -1.
     */
    private static final int NETWORK_WIFI = 0;
    private static final int NETWORK_CLASS_UNKNOWN = -1;
    private static final int NETWORK_CLASS_2_G = 2;
    private static final int NETWORK_CLASS_3_G = 3;
    private static final int NETWORK_CLASS_4_G = 1;
    private static final int NETWORK_CLASS_5_G = 4;

    @SuppressWarnings("all")
    public int getCurrentNetworkType() {
        // The result stays -1 when there is no active network, it is not connected, it is neither
        // Wi-Fi nor mobile, or any step throws.
        int networkType = NETWORK_CLASS_UNKNOWN;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo currentNetworkInfo = PrivacyApiHooks.getActiveNetworkInfo(connectivityManager,
                    new CodePointInfo("dzBzEhEpEdzVUVIuRACHbhhZGc9USiyLiEeJh9I13GOp2MACSw==", null));

            if (null != currentNetworkInfo && currentNetworkInfo.isConnected()) {
                switch(PrivacyApiHooks.getNetworkInfoType(currentNetworkInfo,
                        new CodePointInfo("dzBzEhEpEdzVUVIuRACHbhhZGc9USiyLiEeJh9I13GOp2MACSw==", null))) {
                    case ConnectivityManager.TYPE_WIFI:
                        networkType = NETWORK_WIFI;
                        break;
                    case ConnectivityManager.TYPE_MOBILE: {
                        // Maps the mobile subtype to a class. For example, subtype 1 (GPRS) gives
                        // 2, subtype 13 gives 1 and subtype 20 gives 4. Subtypes 16 to 19 and any
                        // other value have no case, so they fall to the default and give -1.
                        switch(PrivacyApiHooks.getSubtype(currentNetworkInfo,
                                new CodePointInfo("dzBzEhEpEdzVUVIuRACHbhhZGc9USiyLiEeJh9I13GOp2MACSw==", null))) {
                            case NETTYPE_GPRS:
                            case NETTYPE_CDMA:
                            case NETTYPE_EDGE:
                            case NETTYPE_1xRTT:
                            case NETTYPE_IDEN:
                                networkType = NETWORK_CLASS_2_G;
                                break;
                            case NETTYPE_UMTS:
                            case NETTYPE_EVDO_0:
                            case NETTYPE_EVDO_A:
                            case NETTYPE_HSDPA:
                            case NETTYPE_HSUPA:
                            case NETTYPE_HSPA:
                            case NETTYPE_EVDO_B:
                            case NETTYPE_EHRPD:
                            case NETTYPE_HSPAP:
                                networkType = NETWORK_CLASS_3_G;
                                break;
                            case NETTYPE_LITE:
                                networkType = NETWORK_CLASS_4_G;
                                break;
                            case 20:
                                networkType = NETWORK_CLASS_5_G;
                                break;
                            default:
                                networkType = NETWORK_CLASS_UNKNOWN;
                                break;
                        }
                    }
                    break;
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return networkType;
    }


    /**
     * Ignores both arguments; no listener is stored or passed to native.
     */
    public void setListener(int type, final LiveIOListener listener) {
        // nothing
    }

    /**
     * Only type 1000 is kept, and only in mSettings. It reaches native at the next start(), not
     * now, even when the instance is already running. Other types are logged and ignored.
     */
    public void setConfig(int type, String settings) {
        synchronized (this) {
            try {
                switch (type) {
                    case 1000: {
                        mSettings = settings;
                        break;
                    }
                    default: {
                        CompatHelper.logDebug(TAG, "should not set config of key:" + type);
                        break;
                    }
                }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public int start() {
        synchronized (this) {
            if (TextUtils.isEmpty(mSettings)) {
                CompatHelper.logDebug(TAG, "should not start LiveIO with empty settings");
                return RET_FAIL;
            }

            // A second start while running returns success without sending settings again or
            // starting another thread.
            if (mState == STATE_RUNNING) {
                return RET_SUCC;
            }

            // The native object is created only once. It survives a native start that returned
            // non-zero, so a retry skips creation but still needs fresh settings.
            if (!mIsNativeCreate) {
                try {
                    if (mEnableMediaIo) {
                        _mio_create();
                    } else {
                        _create();
                    }
                }
                catch (Throwable e) {
                    // Creation can throw, for example UnsatisfiedLinkError when loadNative did not
                    // succeed. The flags are reset and RET_FAIL is returned, so a later start()
                    // tries creation again.
                    mIsNativeCreate = false;
                    mState = STATE_NOT_RUNNING;
                    e.printStackTrace();
                    CompatHelper.logDebug(TAG, "create native exception" + e);
                    return RET_FAIL;
                }

                mIsNativeCreate = true;
            }

            // Settings must reach native under key 1000 before the native start call below.
            if (mEnableMediaIo) {
                _mio_setConfig(1000, mSettings);
            } else {
                _setConfig(1000, mSettings);
            }
            mSettings = null;

            // The looper thread is started before native start, but mHandler appears only once
            // that thread runs. Early native callbacks can still take nativeRecall's inline path.
            if (mEnableJavaThread) {
                initHandler(this);
            }
            CompatHelper.logInfo(TAG, "init LiveIO native successfully, starting...");

            try {
                int ret;
                if (mEnableMediaIo) {
                    ret = _mio_start();
                } else {
                    ret = _start();
                }
                // mState becomes STATE_RUNNING only when the native start returns 0; any other
                // value leaves it at STATE_NOT_RUNNING.
                mState = (ret != 0) ? STATE_NOT_RUNNING : STATE_RUNNING;
                CompatHelper.logInfo(TAG, "start LiveIO successfully");
                return RET_SUCC;
            }
            catch (Throwable e) {
                // An exception from native start leaves mState unchanged and returns RET_FAIL; the
                // native object and looper thread stay in place.
                e.printStackTrace();
                CompatHelper.logDebug(TAG, "start LiveIO fail:" + e);
                return RET_FAIL;
            }
        }
    }

    public boolean isRunning() {
        return mState == STATE_RUNNING;
    }

    public void close() {
        synchronized (this) {
            // A repeated close is ignored. Closing an instance that was never started still works:
            // it sets STATE_CLOSE and skips native close because nothing was created.
            if (mState == STATE_CLOSE) {
                CompatHelper.logDebug(TAG, "should not close LiveIO again");
                return;
            }

            // Pending messages are dropped before native close so the loop cannot call setIntValue
            // or setStringValue on a closing instance. The Looper is then quit so its thread ends.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.getLooper().quit();
                mHandler = null;
            }

            try {
                // Native close runs only for an object created by start(), using the family chosen
                // by mEnableMediaIo.
                if (mIsNativeCreate) {
                    if (mEnableMediaIo) {
                        _mio_close();
                    } else {
                        _close();
                    }
                }
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
            finally {
                // In finally, so the flags are reset even when native close throws. Every later
                // wrapper call then returns early.
                mIsNativeCreate = false;
                mState = STATE_CLOSE;
            }
        }
    }

    /**
     * Checks only that the native object exists, not the running state. That lets handleMessage
     * push the network type even after a native start that returned non-zero. Native errors are
     * printed and not rethrown.
     */
    public void setIntValue(int key, int value) {
        synchronized (this) {
            if (!mIsNativeCreate) {
                return;
            }
        }

        if(mIsNativeCreate) {
            try {
                if (mEnableMediaIo) {
                    _mio_setIntValue(key, value);
                } else {
                    _setIntValue(key, value);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs both STATE_RUNNING and a created native object; otherwise the value is silently
     * dropped.
     */
    public void setLongValue(int key, long value) {
        if (mState != STATE_RUNNING) {
            return;
        }

        synchronized (this) {
            if (!mIsNativeCreate) {
                return;
            }
        }

        if(mIsNativeCreate) {
            try {
                if (mEnableMediaIo) {
                    _mio_setInt64Value(key, value);
                } else {
                    _setInt64Value(key, value);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns -1 when the native object is missing or the native call throws. A real value of -1
     * from native looks the same.
     */
    public long getLongValue(int key) {
        synchronized (this) {
            if (!mIsNativeCreate) {
                return -1;
            }
        }

        if(mIsNativeCreate) {
            try {
                if (mEnableMediaIo) {
                    return _mio_getLongValue(key);
                }
                else {
                    return _getLongValue(key);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public void setStringValue(int key, String value) {
        // Null or empty strings are never sent to native. Together with the running check, results
        // from handleMessage are dropped unless the instance is running.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        if (mState != STATE_RUNNING) {
            return;
        }

        synchronized (this) {
            if (!mIsNativeCreate) {
                return;
            }
        }

        if(mIsNativeCreate) {
            try {
                if (mEnableMediaIo) {
                    _mio_setStringValue(key, value);
                } else {
                    if (key == 1163) {
                        // Set before the native call, so the flag stays true even if
                        // _setStringValue throws.
                        mHasSetDeviceInfo = true;
                    }
                    _setStringValue(key, value);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when not running, when no native object exists, or when the native call throws.
     */
    public String getStringValue(int key) {
        if (mState != STATE_RUNNING) {
            return null;
        }

        synchronized (this) {
            if (!mIsNativeCreate) {
                return null;
            }
        }

        if(mIsNativeCreate) {
            try {
                if (mEnableMediaIo) {
                    return _mio_getStringValue(key);
                } else {
                    return _getStringValue(key);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // preConnect建立连接
    public void preConnect(String sessionId, String param){
        // Only the session id is checked: param may be null or empty and is passed to native as
        // is. The running state is not checked.
        if(TextUtils.isEmpty(sessionId)){
            return;
        }
        synchronized (this) {
            if (!mIsNativeCreate) {
                return;
            }
        }

        if(mIsNativeCreate){
            try{
                if (mEnableMediaIo) {
                    _mio_preConnect(sessionId, param);
                } else {
                    _preConnect(sessionId, param);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    public void play(String sessionId) {
        // Needs a non-empty session id and a created native object; the running state is not
        // checked.
        if(TextUtils.isEmpty(sessionId)){
            CompatHelper.logDebug(TAG, "should not play with empty session id");
            return;
        }

        synchronized (this) {
            if (!mIsNativeCreate) {
                return;
            }
        }

        if(mIsNativeCreate){
            try{
                if (mEnableMediaIo) {
                    _mio_play(sessionId);
                } else {
                    _play(sessionId);
                }

            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    public void prepare(String sessionId, String param) {
        // Unlike preConnect, this requires both the session id and param to be non-empty.
        if(TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(param)){
            CompatHelper.logDebug(TAG, "should not prepare with empty session id or vpass config");
            return;
        }
        synchronized (this) {
            if (!mIsNativeCreate) {
                return;
            }
        }
        if(mIsNativeCreate){
            try{
                if (mEnableMediaIo) {
                    _mio_prepare(sessionId, param);
                } else {
                    _prepare(sessionId, param);
                }

            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    public void notifyFinish(String sessionId, String port) {
        // port goes to native as its second argument and may be null or empty; only the session id
        // is checked.
        if(TextUtils.isEmpty(sessionId)){
            CompatHelper.logDebug(TAG, "should not notify task finish with empty sessionId");
            return;
        }
        synchronized (this) {
            if (!mIsNativeCreate) {
                return;
            }
        }
        if(mIsNativeCreate){
            try{
                if (mEnableMediaIo) {
                    _mio_notifyFnish(sessionId, port);
                } else {
                    _notifyFnish(sessionId, port);
                }

            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    public void setInt64ValueByStrKey(int intKey, String strKey, long lValue){
        // Needs STATE_RUNNING and a native object; strKey is passed to native without any check.
        if(mState != STATE_RUNNING){
            return;
        }
        synchronized (this){
            if(!mIsNativeCreate){
                return;
            }
        }
        if(mIsNativeCreate){
            try{
                if (mEnableMediaIo) {
                    _mio_setInt64ValueByStrKey(intKey, strKey, lValue);
                } else {
                    _setInt64ValueByStrKey(intKey, strKey, lValue);
                }

            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    public void setStringValueByStrKey(int intKey, String strKey, String value) {
        if (mState != STATE_RUNNING) {
            return;
        }

        synchronized (this) {
            if (!mIsNativeCreate) {
                return;
            }
        }

        if(mIsNativeCreate) {
            try {
                // Only the `_mio_` family has this call, so with mEnableMediaIo false the value is
                // silently ignored.
                if (!mEnableMediaIo) {
                    return;
                }
                _mio_setStringValueByStrKey(intKey, strKey, value);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns -1 when not running, when strKey is null or empty, when no native object exists, or
     * when native throws.
     */
    public long getLongValueByStr(String strKey, int intKey){
        if(mState != STATE_RUNNING){
            return -1;
        }

        if(TextUtils.isEmpty(strKey)) {
            return -1;
        }

        long lValue = -1;

        synchronized (this) {
            if (!mIsNativeCreate) {
                return lValue;
            }
        }

        if(mIsNativeCreate){
            try{
                if (mEnableMediaIo) {
                    lValue = _mio_getLongValueByStr(strKey, intKey);
                } else {
                    lValue = _getLongValueByStr(strKey, intKey);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return lValue;
    }

    /**
     * Unlike getLongValueByStr, strKey is not checked here and goes straight to native; any
     * failure gives null.
     */
    public String getStringValueByStr(String strKey, int intKey){
        if(mState != STATE_RUNNING){
            return null;
        }

        String strValue = null;

        synchronized (this) {
            if (!mIsNativeCreate) {
                return strValue;
            }
        }

        if(mIsNativeCreate){
            try{
                if (mEnableMediaIo) {
                    strValue = _mio_getStringValueByStr(strKey, intKey);
                } else {
                    strValue = _getStringValueByStr(strKey, intKey);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return strValue;
    }

    public void addNetworkStateCallback(NetworkState.NetworkStateCallback cb, String identify) {
        // Only the arguments are checked. This always calls the `_mio_` family with no state check
        // and no try/catch, so native errors, including an unloaded library, reach the caller.
        if (cb == null || TextUtils.isEmpty(identify)) {
            return;
        }

        _mio_addNetworkStateCallback(cb, identify);
    }

    public void removeNetworkStateCallback(String identify) {
        // A null or empty identify is ignored. Otherwise, like addNetworkStateCallback, this calls
        // `_mio_` directly with no state check and no catch.
        if(TextUtils.isEmpty(identify)) {
            return;
        }

        _mio_removeNetworkStateCallback(identify);
    }

    /**
     * Calls native directly, so any error from native reaches the caller.
     */
    public NetworkState getNetworkState(int mediaType) {
        return _mio_getNetworkState(mediaType);
    }

    public void setLiveEngineCallback(IMIOLivePlayTaskCallback callback, String dependence) {
        // Requires a non-empty dependence string; callback is passed to native unchecked, even
        // when null.
        if(TextUtils.isEmpty(dependence)) {
            CompatHelper.logDebug(TAG, "should not setLiveEngineCallback with empty session id");
            return;
        }
        synchronized (this) {
            if (!mIsNativeCreate) {
                return;
            }
        }
        if(mIsNativeCreate){
            try{
                if (mEnableMediaIo) {
                    _mio_setLiveEngineCallback(callback, dependence);
                } else {
                    _setLiveEngineCallback(callback, dependence);
                }

            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    /**
     * jni回调入口，java线程存在时转发到消息循环中处理
     */
    @Keep
    private void nativeRecall(int msg, long param1, long param2, long param3, long param4,
                              String identify, String data, String noCopiedData, String strategy) {
        // Called from native, on whatever thread native uses. With no looper, only 3001 (event
        // logging) and 1156 (HTTP request) are handled inline, on that same thread, and every
        // other msg is dropped.
        if (mHandler == null) {
            if (3001 == msg) {
                // identify is the event name and data its JSON parameters; if either is empty,
                // nothing is logged.
                if (!TextUtils.isEmpty(identify) && !TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        AppLogNewUtils.onEventV3(identify, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (1156 == msg) {
                // The request JSON comes in identify. The call blocks the native thread, and its
                // result reaches key 1157 only while the instance is running.
                if (TextUtils.isEmpty(identify)) {
                    return;
                }
                try {
                    CompatHelper.logInfo(TAG, "empty send request");
                    RequestClient requestApi = new RequestClient(new RequestExecutor());
                    String result = requestApi.sendRequest(identify);
                    if (!TextUtils.isEmpty(result)) {
                        setStringValue(1157, new JSONObject(result).toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // With a looper, each message is posted for handleMessage. obj is identify for 1149, 1156
        // and 3002, a StatisticMessage for 3001, and empty for 1137; any other msg value is
        // dropped.
        switch (msg){
            case 1149:
            {
                if(TextUtils.isEmpty(identify)){
                    return;
                }
                // obtainMessage reuses a pooled Message and sets this handler as its target, so
                // sendMessage queues it on LiveIO_Java_Loop.
                Message message = mHandler.obtainMessage(msg, identify);
                mHandler.sendMessage(message);
            }
            break;

            case 1156:
            {
                if (TextUtils.isEmpty(identify)) {
                    return;
                }
                Message message = mHandler.obtainMessage(msg, identify);
                mHandler.sendMessage(message);
            }
            break;

            case 1137:
            {
                Message message = mHandler.obtainMessage(msg);
                mHandler.sendMessage(message);
            }
            break;

            case 3001: {
                if (!TextUtils.isEmpty(identify) && !TextUtils.isEmpty(data)) {
                    StatisticMessage statisticMessage = new StatisticMessage(identify, data);
                    Message message = mHandler.obtainMessage(msg, statisticMessage);
                    mHandler.sendMessage(message);
                }
            }
            break;

            case 3002:
            {
                if (TextUtils.isEmpty(identify)) {
                    return;
                }
                Message message = mHandler.obtainMessage(msg, identify);
                mHandler.sendMessage(message);
            }
            break;
        }
    }

    /**
     * These bind to the liveio library only after loadNative succeeds; calling one earlier throws
     * UnsatisfiedLinkError, which most wrappers catch and print.
     */
    private native int _create();
    private native void _close();
    private native int _start();

    private native void _preConnect(String sessionId,String config);
    private native void _play(String sessionId);
    private native void _prepare(String sessionId,String config);
    private native void _notifyFnish(String sessionId,String config);

    private native void _setConfig(int key, String value);
    private native void _setIntValue(int key, int value);
    private native void _setInt64Value(int key,long value);
    private native void _setStringValue(int key, String value);

    private native long _getLongValue(int key);
    private native String _getStringValue(int key);

    private native long _getLongValueByStr(String strKey,int key);
    private native String _getStringValueByStr(String strKey,int key);

    private native void _setInt64ValueByStrKey(int intKey, String strKey, long lValue);

    // Setting LiveEngine callback
    private native void _setLiveEngineCallback(IMIOLivePlayTaskCallback callback, String identify);

    /**
     * Media-io family, used for every call while mEnableMediaIo is true. Only this family has the
     * network-state callbacks and setStringValueByStrKey.
     */
    private native int _mio_create();
    private native void _mio_close();
    private native int _mio_start();
    private native void _mio_preConnect(String sessionId,String config);
    private native void _mio_play(String sessionId);
    private native void _mio_prepare(String sessionId,String config);
    private native void _mio_notifyFnish(String sessionId,String config);

    private native void _mio_setConfig(int key,String value);
    private native void _mio_setIntValue(int key,int value);
    private native void _mio_setInt64Value(int key,long value);

    private native long _mio_getLongValue(int key);
    private native void _mio_setStringValue(int key, String value);

    private native String _mio_getStringValue(int key);

    private native long _mio_getLongValueByStr(String strKey,int key);
    private native String _mio_getStringValueByStr(String strKey,int key);

    private native void _mio_setInt64ValueByStrKey(int intKey, String strKey, long lValue);


    private native void _mio_addNetworkStateCallback(NetworkState.NetworkStateCallback cb, String identify);

    private native void _mio_removeNetworkStateCallback(String identify);

    private native NetworkState _mio_getNetworkState(int mediaType);

    private native void _mio_setStringValueByStrKey(int key,String strKey,String value);

    // Setting LiveEngine callback
    private native void _mio_setLiveEngineCallback(IMIOLivePlayTaskCallback callback, String identify);
}
