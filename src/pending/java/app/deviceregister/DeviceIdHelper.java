/*
 * Static facade over device registration, in which almost every public method forwards to
 * sCurrentImpl, a DeviceRegisterApi. A few setters (app config, channel, device id override) also
 * pass their value to sDefaultImpl when isBdtrackerEnabled reports true. init stores the
 * application context, marks the helper initialized and creates the single instance under
 * double-checked locking. That instance's constructor builds the pipeline, and preInit then calls
 * onInit. Until init has run, reportLaunch and tryUpdateFlag only record the launch flag instead
 * of doing their real work.
 */
package app.deviceregister;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.applog.a0_2;

import java.util.Map;

import org.json.JSONObject;

import appinfo.AppInfo;
import app.compat.CompatHelper;
import monitor.RegisterMonitor;
import registerlog.RegisterLog;
import registerstore.RegisterOptions;
import app.registry.ServiceRegistry;

public class DeviceIdHelper {
    /**
     * Created once by init; reportLaunch and tryUpdateFlag treat a null value as not ready yet.
     */
    private static volatile DeviceIdHelper sInstance;
    private static volatile boolean sHasRegistered;
    private static volatile boolean sLazyInit;
    private static volatile boolean sEarlyRegister;
    private static volatile boolean sDynamicEnabled = true;
    private static volatile boolean sNewUserMode;
    private static volatile int sAppId;
    private static volatile String sDeviceIdCache = "";
    private static volatile boolean sPrivacyCompliant;
    /**
     * Also the initial value of sCurrentImpl, and neither field is reassigned in this class, so
     * both refer to the same EventLogger object.
     */
    private static DeviceRegisterApi sDefaultImpl = new EventLogger();
    private static DeviceRegisterApi sCurrentImpl = sDefaultImpl;
    private static Context sContext;
    /**
     * Stays -1 until setAppIdOverride is called; getRegisterCount returns this value as is.
     */
    private static int sAppIdOverride = -1;
    /**
     * Three states: negative means unset (isBdtrackerEnabled warns), zero means off and positive
     * means on; it starts at -1 and nothing in this class assigns it.
     */
    private static volatile int sSwitchToBdtracker = -1;
    private static volatile boolean sTestMode;
    private static boolean sUseTestConfig = false;
    /**
     * Returned only by getDefaultImpl; no forwarding call in this class reaches it.
     */
    private static DeviceRegisterApi sBdImpl = new DeviceRegisterImpl();
    /**
     * init sets this before the instance exists, so a true value alone does not prove sInstance is
     * non-null, which is why callers check both.
     */
    private static volatile boolean sInitialized;

    /**
     * Listener that addListenerStatic hands to the current implementation.
     */
    public interface DeviceRegisterListener {
        void onStatus(boolean bool);

        void onResult(boolean success, boolean summonActivity);

        void onError(String cm, String status);
    }

    /**
     * Depends on init having set sContext first. Any Throwable from initPipeline is logged and
     * printed but swallowed, so construction and init still complete.
     */
    private DeviceIdHelper(boolean aidConnect, boolean empName) {
        try {
            sCurrentImpl.initPipeline(sContext, sUseTestConfig, aidConnect, empName);
        } catch (Throwable t) {
            CompatHelper.logDebugThrowable("BDInstall", "error when init ", t);
            t.printStackTrace();
        }
    }

    public static boolean isLazyInit() {
        return sLazyInit;
    }

    public static boolean isEarlyRegister() {
        return sEarlyRegister;
    }

    public static boolean isRegisteredState() {
        return sCurrentImpl.isRegistered();
    }

    public static boolean hasRegistered() {
        return sHasRegistered;
    }

    public static boolean isNewUserContext(Context context) {
        return sCurrentImpl.isNewUser(context);
    }

    public static boolean isPrivacyCompliant() {
        // Returns the value set through setPrivacyCompliant.
        return sPrivacyCompliant;
    }

    /**
     * Runs once, right after construction, inside init's lock, and receives the context that was
     * passed to init.
     */
    private void preInit(Context context) {
        sCurrentImpl.onInit(context);
    }

    public static void onPauseStatic(Context context) {
        sCurrentImpl.onPause(context);
    }

    public static void onResumeStatic(Context context) {
        sCurrentImpl.onResume(context);
    }

    /**
     * Before init, or while sInstance is null, only the launch flag is recorded and nothing is
     * sent; after init the caller's values go to sendLaunch.
     */
    public static void reportLaunch(boolean newUser, long fuckdifferent, UrlHelper urlHelper) {
        DeviceIdHelper instance = sInstance;
        if (!isInitialized() || instance == null) {
            sCurrentImpl.setLaunchFlag(newUser);
            return;
        }

        DeviceRegisterApi impl = sCurrentImpl;
        impl.sendLaunch(newUser, fuckdifferent, urlHelper);
    }

    /**
     * Forwards to setDebugEnabled rather than setDebugMode; DeviceRegisterInitializer passes its
     * anonymousMode argument here.
     */
    public static void setAnonymousMode(boolean bashMode) {
        sCurrentImpl.setDebugEnabled(bashMode);
    }

    public static void setCustomFlagStatic(boolean customFlag) {
        sCurrentImpl.setCustomFlag(customFlag);
    }

    /**
     * The config goes to the current implementation, also to sDefaultImpl when the switch is
     * positive, and to a0_2.i in every case.
     */
    public static void setAppConfigStatic(AppInfo config) {
        sCurrentImpl.setAppConfig(config);
        if (isBdtrackerEnabled()) {
            sDefaultImpl.setAppConfig(config);
        }
        a0_2.i(config);
    }

    public static void setMonitor(RegisterMonitor monitor) {
    }

    public static void setChannel(String channel) {
        sCurrentImpl.setChannelOverride(channel);
        if (isBdtrackerEnabled()) {
            sDefaultImpl.setChannelOverride(channel);
        }
    }

    public static void setLaunchFlagStatic(boolean canDoLaunchFlag) {
        sCurrentImpl.setLaunchFlag(canDoLaunchFlag);
    }

    /**
     * Keeps only the application context, so a passed Activity is not retained; a null context
     * throws NullPointerException.
     */
    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setAbConfigStatic(String[] abClients, String[] abVersions) {
        sCurrentImpl.setAbConfig(abClients, abVersions);
    }

    public static void setTrackEnabledStatic(boolean openTrack) {
        sCurrentImpl.setTrackEnabled(openTrack);
    }

    public static void setConfigStatic(RegisterOptions config) {
        sCurrentImpl.setConfig(config);
    }

    public static void setDebugModeStatic(boolean openDebug) {
        sCurrentImpl.setDebugMode(openDebug);
    }

    public static void setCallback(DeviceRegisterCallback callback) {
    }

    public static void setPrivacyCompliant(boolean compliant) {
        sPrivacyCompliant = compliant;
    }

    public static void setListenerStatic(ConversationListTable listener) {
        sCurrentImpl.setListener(listener);
    }

    public static void setDeviceIdOverrideStatic(String deviceId) {
        sCurrentImpl.setDeviceIdOverride(deviceId);
        if (isBdtrackerEnabled()) {
            sDefaultImpl.setDeviceIdOverride(deviceId);
        }
    }

    public static void setAppIdOverride(int appIdOverride) {
        sAppIdOverride = appIdOverride;
    }

    public static void handleBundleStatic(Bundle bundle) {
        sCurrentImpl.handleBundle(bundle);
    }

    public static void setUserAgent(String sessionTag) {
        sCurrentImpl.setSessionTag(sessionTag);
    }

    public static void addListenerStatic(DeviceRegisterListener registerListener) {
        sCurrentImpl.addListener(registerListener);
    }

    public static void setRemoteConfig(NativeStorageVisitor nativeStorageVisitor) {
    }

    public static void logAppEventStatic(Context context, String eventName) {
        sCurrentImpl.onEvent(context, eventName);
    }

    public static void setSyncEnabled(boolean enabled) {
        sTestMode = enabled;
    }

    /**
     * Returns false and only records the flag before init; after init it returns whatever
     * setEnableSync reports.
     */
    public static boolean tryUpdateFlag(boolean canDoLaunchFlag) {
        DeviceIdHelper instance = sInstance;
        if (!isInitialized() || instance == null) {
            sCurrentImpl.setLaunchFlag(canDoLaunchFlag);
            return false;
        }
        return sCurrentImpl.setEnableSync(canDoLaunchFlag);
    }

    public static void waitForInstallStatic() {
        sCurrentImpl.waitForInstall(sContext);
    }

    public static void registerNewUser(Context context, String deviceId) {
        try {
            // sEarlyRegister is never assigned in this class and stays false, so only the literal
            // id "local_test" reaches the registration branch.
            if (TextUtils.equals(deviceId, "local_test") || sEarlyRegister) {
                // Loads the new-user mode manager reflectively and registers it once
                synchronized (NewUserModeHandler.class) {
                    // The lookup and the registration sit inside the lock together, so two threads
                    // cannot both see null and register two managers.
                    if (ServiceRegistry.firstOrNull(NewUserModeHandler.class) == null) {
                        ServiceRegistry.registerService(NewUserModeHandler.class, (NewUserModeHandler)
                                Class.forName("com.ss.android.deviceregister.newuser.NewUserModeManager")
                                        .getConstructor(new Class[]{Context.class})
                                        .newInstance(new Object[]{context}));
                        CompatHelper.logPlain("AppLog# ", "enable early register NewUserModeManager to ServiceManager.");
                    }
                }
            }
        } catch (Exception e) {
            // Failures such as a missing class or constructor, an instantiation error or a failed
            // cast are printed and swallowed, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    public static void flushStatic() {
        sCurrentImpl.flush();
    }

    public static int getAppIdValue() {
        return sCurrentImpl.getAppId();
    }

    public static void logEventWithContext(Context context, String eventName) {
        sCurrentImpl.logAppEvent(context, eventName);
    }

    public static RegisterMonitor getUnusedMonitor() {
        return null;
    }

    public static String getDeviceIdCache() {
        return sDeviceIdCache;
    }

    public static DeviceRegisterApi getDefaultImpl() {
        return sBdImpl;
    }

    public static NativeStorageVisitor getUnusedRemote() {
        return null;
    }

    public static String getChannelStatic(Context context) {
        return sCurrentImpl.getChannel2(context);
    }

    public static String getInstallIdStatic() {
        return sCurrentImpl.getInstallId();
    }

    public static String getDeviceIdValue() {
        return sCurrentImpl.getDeviceId();
    }

    /**
     * sAppId is never assigned in this class, so it stays 0 and this returns 10000; a positive
     * value would be returned unchanged.
     */
    public static int getAppIdOrDefault() {
        if (sAppId > 0) {
            return sAppId;
        }
        return 10000;
    }

    public static boolean fillHeaderStatic(Context context, JSONObject json, boolean force) {
        return sCurrentImpl.fillHeader(context, json, force);
    }

    public static String getSessionIdStatic() {
        return sCurrentImpl.getSessionId();
    }

    public static String getUserAgentStatic() {
        return sCurrentImpl.getUserAgent();
    }

    public static int getRegisterCount() {
        return sAppIdOverride;
    }

    /**
     * Passes sContext, which is null until setContext or init has run.
     */
    public static void addHeadersStatic(Map<String, String> headerMap) {
        sCurrentImpl.addHeaders(headerMap, sContext);
    }

    /**
     * Only a positive value counts. Since nothing here assigns the switch, it stays at -1, so
     * every call logs the warning and returns false.
     */
    public static boolean isBdtrackerEnabled() {
        if (sSwitchToBdtracker < 0) {
            RegisterLog.warn("DeviceRegisterManager SwitchToBdtracker has not been set!");
        }
        return sSwitchToBdtracker > 0;
    }

    public static String getVersionNameValue() {
        return sCurrentImpl.getVersionName();
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    static void init(Context context, boolean aidConnect, boolean empName)
            throws IllegalArgumentException {
        // A null context throws before any state is changed.
        if (context == null) {
            throw new IllegalArgumentException("context = null");
        } else {
            sInitialized = true;

            // An Activity context turns on debug mode in the implementation before the pipeline is
            // built.
            if (context instanceof Activity) {
                setDebugModeStatic(true);
            }

            // Must be set before construction, because the constructor passes sContext to
            // initPipeline.
            sContext = context.getApplicationContext();
            // Double-checked locking: volatile sInstance makes sure other threads see a fully
            // built instance. Later init calls skip construction, so their aidConnect and empName
            // values are ignored.
            if (sInstance == null) {
                synchronized (DeviceIdHelper.class) {
                    if (sInstance == null) {
                        sInstance = new DeviceIdHelper(aidConnect, empName);
                        sInstance.preInit(context);
                    }
                }
            }

            // sInstance is non-null here because the block above guarantees it.
            if (Logger.debug()) {
                RegisterLog.debug("DeviceRegister init, DeviceRegister : " + sInstance.toString() + ", process : " + android.os.Process.myPid());
            }

        }
    }

    public static boolean isBdInstallReady() {
        return sCurrentImpl.isBdInstallReady();
    }

    public static boolean isDynamicEnabled() {
        return sDynamicEnabled;
    }

    public static boolean isNewUserModeFlag() {
        return sNewUserMode;
    }


}
