/*
 * Routes calls to platform and library APIs through a HookInvoker built fresh for each call, so a
 * hook can let the real API run or hand back a value of its own. A wrapper packs the target's
 * parameters into one Object array and passes that same array to intercept and to report. With it
 * go a numeric id, the owner's internal class name, the member name, the receiver, the return type
 * name, and a HookCallback carrying the JVM descriptor and the CodePointInfo. For a static target
 * the receiver is a Class object and every parameter goes into the array. Overloads of one API
 * share an id and differ only in descriptor and array contents. The two client builders, the
 * OkHttp execute and enqueue wrappers, both URL openConnection wrappers and the log-upload wrapper
 * skip report; the wrappers that catch Throwable pass it through rethrow unchanged.
 */
package privacy;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.media.AudioRecord;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.bytedance.apm.ApmAgent;
import com.bytedance.ies.powerpermissions.FakeFragment;
import com.bytedance.lottie.LottieAnimationView;
import retrofit2.Retrofit;
import com.bytedance.scene.SceneActivityCompatibilityLayerFragment;

import codepoint.CodePointInfo;
import codepoint.HookCallback;
import codepoint.HookInvoker;
import codepoint.HookResult;
import codepoint.ReflectGuard;

import csrf.TokenException;
import network.ConnectionException;
import adid.AdvertisingIdHelper;
import alog.AlogUploadCallback;
import alog.AlogUploadObserver;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Wrappers around sensitive API calls. Each wrapper first asks the hook invoker whether the call is
 * intercepted; if so it returns the supplied value, otherwise it performs the real call. The outcome is
 * reported back to the invoker in both cases.
 */
public class PrivacyApiHooks {

    /**
     * Only the intercept step runs here, and nothing is reported either way. When intercepted, the
     * supplied value is cast to Retrofit, so the hook must supply an object of that type or the
     * cast throws ClassCastException.
     */
    public static Retrofit buildApiClient(Retrofit.Builder builder, CodePointInfo codePointInfo) {
        // Id 400200 is shared with buildRetrofitClient; the owner string
        // retrofit2/Retrofit$Builder and the return type name are what let a hook tell the two
        // builders apart.
        HookResult hookResult = new HookInvoker().intercept(400200, "retrofit2/Retrofit$Builder", "build", builder, new Object[0], "retrofit2.Retrofit", new HookCallback(false, "()Lretrofit2/Retrofit;", codePointInfo));
        return hookResult.isIntercepted() ? (Retrofit) hookResult.getValue() : builder.build();
    }

    /**
     * Wraps TelephonyManager.getNetworkOperator under id 100919 with an empty args array, because
     * the instance call takes no parameters and the manager itself goes in as receiver. The
     * substituted value only has to pass a String cast, so null is returned as is, and any
     * non-String throws ClassCastException before the caller sees it.
     */
    public static String getNetworkOperator(TelephonyManager telephonyManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100919, "android/telephony/TelephonyManager", "getNetworkOperator", telephonyManager, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            // The intercepted report passes null as result and false as the last flag instead of
            // the substituted value. It runs before the cast below, so a value of the wrong type
            // is still reported as an intercepted call before ClassCastException is thrown.
            hookInvoker.report(null, 100919, "android/telephony/TelephonyManager", "getNetworkOperator", telephonyManager, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String networkOperator = telephonyManager.getNetworkOperator();
        // Only this branch passes the real string, together with true. A null operator string
        // reported with true still means the real call ran, so the flag, not the result, separates
        // the two branches.
        hookInvoker.report(networkOperator, 100919, "android/telephony/TelephonyManager", "getNetworkOperator", telephonyManager, objArr, hookCallback, true);
        return networkOperator;
    }

    /**
     * Wraps StatFs.getBlockCount under id 2918. The hook value is cast to Integer and then
     * auto-unboxed to the int return. So null throws NullPointerException, a Long such as 4096L
     * throws ClassCastException, and an Integer 4096 is returned as 4096.
     */
    public static int getBlockCount(StatFs statFs, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()I", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(2918, "android/os/StatFs", "getBlockCount", statFs, objArr, "int", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 2918, "android/os/StatFs", "getBlockCount", statFs, objArr, hookCallback, false);
            return (Integer) hookResult.getValue();
        }
        int blockCount = statFs.getBlockCount();
        // Integer.valueOf boxes the count only for the report, because report takes an Object
        // result; the caller receives the unboxed local.
        hookInvoker.report(Integer.valueOf(blockCount), 2918, "android/os/StatFs", "getBlockCount", statFs, objArr, hookCallback, true);
        return blockCount;
    }

    /**
     * Wraps the static Settings.Secure.getString under id 102004. With no instance to pass,
     * Settings.Secure.class stands in as receiver, and both the ContentResolver and the key go
     * into args in parameter order, so a hook reads the key at index 1.
     */
    public static String getSecureSetting(ContentResolver contentResolver, String str, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {contentResolver, str};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;", codePointInfo);
        // The receiver here and in both report calls is the same class literal, so intercept and
        // report always name the same static target.
        HookResult hookResult = hookInvoker.intercept(102004, "android/provider/Settings$Secure", "getString", Settings.Secure.class, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 102004, "android/provider/Settings$Secure", "getString", Settings.Secure.class, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String string = Settings.Secure.getString(contentResolver, str);
        hookInvoker.report(string, 102004, "android/provider/Settings$Secure", "getString", Settings.Secure.class, objArr, hookCallback, true);
        return string;
    }

    /**
     * Wraps WifiManager.getScanResults under id 102300 and returns a raw List. The hook value is
     * checked only against List, so a list holding objects other than ScanResult passes here and
     * fails only where a caller reads its elements as ScanResult.
     */
    public static List getScanResults(WifiManager wifiManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/util/List;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(102300, "android/net/wifi/WifiManager", "getScanResults", wifiManager, objArr, "java.util.List", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 102300, "android/net/wifi/WifiManager", "getScanResults", wifiManager, objArr, hookCallback, false);
            return (List) hookResult.getValue();
        }
        List<ScanResult> scanResults = wifiManager.getScanResults();
        hookInvoker.report(scanResults, 102300, "android/net/wifi/WifiManager", "getScanResults", wifiManager, objArr, hookCallback, true);
        return scanResults;
    }

    /**
     * Wraps Locale.getCountry under id 2885. Locale is a plain Java object, not a system service,
     * yet its country code goes through intercept and report like the platform getters, with the
     * Locale as receiver.
     */
    public static String getCountry(Locale locale, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(2885, "java/util/Locale", "getCountry", locale, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 2885, "java/util/Locale", "getCountry", locale, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String country = locale.getCountry();
        hookInvoker.report(country, 2885, "java/util/Locale", "getCountry", locale, objArr, hookCallback, true);
        return country;
    }

    /**
     * Wraps ExifInterface.getAttribute under id 776 with the tag name as the only element of args.
     * One hook entry therefore covers every tag and must read args[0] to tell them apart.
     */
    public static String getExifAttribute(ExifInterface exifInterface, String str, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {str};
        HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;)Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(776, "android/media/ExifInterface", "getAttribute", exifInterface, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 776, "android/media/ExifInterface", "getAttribute", exifInterface, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String attribute = exifInterface.getAttribute(str);
        hookInvoker.report(attribute, 776, "android/media/ExifInterface", "getAttribute", exifInterface, objArr, hookCallback, true);
        return attribute;
    }

    /**
     * Wraps ExifInterface.getAttributeInt under id 791. The tag and the caller's default are both
     * in args, the default boxed at index 1, so a hook sees the fallback the caller expects. Its
     * own value is cast to Integer and unboxed, so null throws NullPointerException.
     */
    public static int getExifAttributeInt(ExifInterface exifInterface, String str, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {str, Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;I)I", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(791, "android/media/ExifInterface", "getAttributeInt", exifInterface, objArr, "int", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 791, "android/media/ExifInterface", "getAttributeInt", exifInterface, objArr, hookCallback, false);
            return (Integer) hookResult.getValue();
        }
        int attributeInt = exifInterface.getAttributeInt(str, i);
        hookInvoker.report(Integer.valueOf(attributeInt), 791, "android/media/ExifInterface", "getAttributeInt", exifInterface, objArr, hookCallback, true);
        return attributeInt;
    }

    /**
     * Wraps OkHttpClient.Builder.build under id 400100 with intercept only; neither branch
     * reports. When intercepted, build is never called on the builder, so nothing configured on it
     * is applied by this method; the hook receives the builder only as receiver.
     */
    public static OkHttpClient buildOkHttpClient(OkHttpClient.Builder builder, CodePointInfo codePointInfo) {
        HookResult hookResult = new HookInvoker().intercept(400100, "okhttp3/OkHttpClient$Builder", "build", builder, new Object[0], "okhttp3.OkHttpClient", new HookCallback(false, "()Lokhttp3/OkHttpClient;", codePointInfo));
        return hookResult.isIntercepted() ? (OkHttpClient) hookResult.getValue() : builder.build();
    }

    /**
     * Wraps Call.execute under id 400102. An intercepted call returns the hook's Response and
     * leaves the Call unexecuted. Otherwise execute runs synchronously and its IOException passes
     * out through the declared throws Exception. No report is made either way.
     */
    public static Response executeCall(Call call, CodePointInfo codePointInfo) throws Exception {
        HookResult hookResult = new HookInvoker().intercept(400102, "okhttp3/Call", "execute", call, new Object[0], "okhttp3.Response", new HookCallback(false, "()Lokhttp3/Response;", codePointInfo));
        return hookResult.isIntercepted() ? (Response) hookResult.getValue() : call.execute();
    }

    /**
     * Wraps PackageManager.getPackageInfo(String, int) under id 10054, the same id as
     * getPackageInfoWithFlags. Here the int flags are boxed at args index 1, while the other
     * overload puts a PackageInfoFlags object there. The try block also covers intercept and
     * report, so anything they throw leaves unchanged through rethrow.
     */
    public static PackageInfo getPackageInfo(PackageManager packageManager, String str, int i, CodePointInfo codePointInfo) {
        try {
            HookInvoker hookInvoker = new HookInvoker();
            Object[] objArr = {str, Integer.valueOf(i)};
            HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;I)Landroid/content/pm/PackageInfo;", codePointInfo);
            HookResult hookResult = hookInvoker.intercept(10054, "android/content/pm/PackageManager", "getPackageInfo", packageManager, objArr, "android.content.pm.PackageInfo", hookCallback);
            if (hookResult.isIntercepted()) {
                hookInvoker.report(null, 10054, "android/content/pm/PackageManager", "getPackageInfo", packageManager, objArr, hookCallback, false);
                return (PackageInfo) hookResult.getValue();
            }
            // A missing package makes this throw the checked PackageManager.NameNotFoundException.
            // The catch below lets it out although the method declares no exception, and the
            // report on the next line is skipped for that call.
            PackageInfo packageInfo = packageManager.getPackageInfo(str, i);
            hookInvoker.report(packageInfo, 10054, "android/content/pm/PackageManager", "getPackageInfo", packageManager, objArr, hookCallback, true);
            return packageInfo;
        } catch (Throwable thrown) {
            // rethrow never returns normally. The throw keyword here only tells the compiler that
            // the catch ends the method, so no return statement is needed after it.
            throw rethrow(thrown);
        }
    }

    /**
     * Wraps the advertising-id lookup under id 103000 with the Context as the only argument. The
     * owner string and descriptor name the identifier client class, but the receiver is
     * AdvertisingIdHelper.class and the real call goes to AdvertisingIdHelper. A substituted value
     * must be an AdvertisingIdHelper.AdvertisingIdInfo or null to pass the cast.
     */
    public static AdvertisingIdHelper.AdvertisingIdInfo getAdvertisingIdInfo(Context context, CodePointInfo codePointInfo) {
        try {
            HookInvoker hookInvoker = new HookInvoker();
            Object[] objArr = {context};
            HookCallback hookCallback = new HookCallback(false, "(Landroid/content/Context;)Lcom/google/android/gms/ads/identifier/AdvertisingIdClient$Info;", codePointInfo);
            // Receiver and owner string name different classes, and report repeats the same pair.
            // A hook matching on the owner string therefore sees the identifier client's name,
            // never AdvertisingIdHelper.
            HookResult hookResult = hookInvoker.intercept(103000, "com/google/android/gms/ads/identifier/AdvertisingIdClient", "getAdvertisingIdInfo", AdvertisingIdHelper.class, objArr, "com.google.android.gms.ads.identifier.AdvertisingIdClient$Info", hookCallback);
            if (hookResult.isIntercepted()) {
                hookInvoker.report(null, 103000, "com/google/android/gms/ads/identifier/AdvertisingIdClient", "getAdvertisingIdInfo", AdvertisingIdHelper.class, objArr, hookCallback, false);
                return (AdvertisingIdHelper.AdvertisingIdInfo) hookResult.getValue();
            }
            AdvertisingIdHelper.AdvertisingIdInfo advertisingIdInfo = AdvertisingIdHelper.getAdvertisingIdInfo(context);
            hookInvoker.report(advertisingIdInfo, 103000, "com/google/android/gms/ads/identifier/AdvertisingIdClient", "getAdvertisingIdInfo", AdvertisingIdHelper.class, objArr, hookCallback, true);
            return advertisingIdInfo;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Wraps reflective Method.invoke under id 110000 unless ReflectGuard.isExempt says the method
     * is exempt. The Method is the receiver, and the reflected call's target and argument array go
     * into args as two elements. The intercepted value is returned as a plain Object with no cast,
     * so any type passes here and a mismatch only shows in the caller's own cast.
     */
    public static Object invokeMethod(Method method, Object obj, Object[] objArr, CodePointInfo codePointInfo) throws com.bytedance.common.utility.reflect.a_2 {
        try {
            // Exempt methods are invoked directly without going through the hook.
            if (ReflectGuard.isExempt(method)) {
                // An exempt method runs directly, with no intercept and no report, so hooks never
                // see these calls at all.
                return method.invoke(obj, objArr);
            }
            HookInvoker hookInvoker = new HookInvoker();
            // For a reflected call m.invoke(t, a, b), args here is {t, {a, b}}. Element 1 is the
            // very array later passed to method.invoke, not a copy, so changing its elements
            // changes what the real invoke receives.
            Object[] objArr2 = {obj, objArr};
            // This is the only HookCallback in the class built with true as its first argument;
            // every other wrapper passes false.
            HookCallback hookCallback = new HookCallback(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;", codePointInfo);
            HookResult hookResult = hookInvoker.intercept(110000, "java/lang/reflect/Method", "invoke", method, objArr2, "java.lang.Object", hookCallback);
            if (hookResult.isIntercepted()) {
                hookInvoker.report(null, 110000, "java/lang/reflect/Method", "invoke", method, objArr2, hookCallback, false);
                // The value goes back uncast, unlike every other wrapper, since the reflected
                // method's return type is not known here.
                return hookResult.getValue();
            }
            // Method.invoke wraps any exception thrown by the target in InvocationTargetException.
            // The catch rethrows that wrapper as it is, without unwrapping the cause, and the
            // report below is skipped.
            Object obj2 = method.invoke(obj, objArr);
            hookInvoker.report(obj2, 110000, "java/lang/reflect/Method", "invoke", method, objArr2, hookCallback, true);
            return obj2;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Wraps Call.enqueue under id 400103, passing the Callback in args. When intercepted the
     * method returns at once: the call is not enqueued, so this path never drives the Callback. No
     * report follows in either branch.
     */
    public static void enqueueCall(Call call, Callback callback, CodePointInfo codePointInfo) {
        if (new HookInvoker().intercept(400103, "okhttp3/Call", "enqueue", call, new Object[]{callback}, "void", new HookCallback(false, "(Lokhttp3/Callback;)V", codePointInfo)).isIntercepted()) {
            return;
        }
        call.enqueue(callback);
    }

    /**
     * Uses the same Retrofit.Builder type and the same id 400200 as buildApiClient, but gives
     * intercept a different owner string and return type name. A hook keyed on the owner therefore
     * treats the two wrappers separately. No report is made.
     */
    public static Retrofit buildRetrofitClient(Retrofit.Builder builder, CodePointInfo codePointInfo) {
        HookResult hookResult = new HookInvoker().intercept(400200, "com/bytedance/retrofit2/Retrofit$Builder", "build", builder, new Object[0], "com.bytedance.retrofit2.Retrofit", new HookCallback(false, "()Lcom/bytedance/retrofit2/Retrofit;", codePointInfo));
        // As in buildApiClient, the substituted value must be a Retrofit of the imported type, or
        // the cast throws ClassCastException.
        return hookResult.isIntercepted() ? (Retrofit) hookResult.getValue() : builder.build();
    }

    /**
     * Overload of getPackageInfo taking a PackageManager.PackageInfoFlags object, which goes into
     * args as is, with no boxing. It shares id 10054 and the catch-and-rethrow shape with the
     * int-flag wrapper, so only the descriptor and the flag element's type distinguish the two.
     */
    public static PackageInfo getPackageInfoWithFlags(PackageManager packageManager, String str, PackageManager.PackageInfoFlags packageInfoFlags, CodePointInfo codePointInfo) {
        try {
            HookInvoker hookInvoker = new HookInvoker();
            Object[] objArr = {str, packageInfoFlags};
            HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;Landroid/content/pm/PackageManager$PackageInfoFlags;)Landroid/content/pm/PackageInfo;", codePointInfo);
            HookResult hookResult = hookInvoker.intercept(10054, "android/content/pm/PackageManager", "getPackageInfo", packageManager, objArr, "android.content.pm.PackageInfo", hookCallback);
            if (hookResult.isIntercepted()) {
                hookInvoker.report(null, 10054, "android/content/pm/PackageManager", "getPackageInfo", packageManager, objArr, hookCallback, false);
                return (PackageInfo) hookResult.getValue();
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(str, packageInfoFlags);
            hookInvoker.report(packageInfo, 10054, "android/content/pm/PackageManager", "getPackageInfo", packageManager, objArr, hookCallback, true);
            return packageInfo;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Wraps PackageManager.getApplicationInfo under id 4166. Like getPackageInfo, it catches
     * Throwable so the checked PackageManager.NameNotFoundException for an unknown package reaches
     * the caller unchanged; that exception skips report.
     */
    public static ApplicationInfo getApplicationInfo(PackageManager packageManager, String str, int i, CodePointInfo codePointInfo) {
        try {
            HookInvoker hookInvoker = new HookInvoker();
            Object[] objArr = {str, Integer.valueOf(i)};
            HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;I)Landroid/content/pm/ApplicationInfo;", codePointInfo);
            HookResult hookResult = hookInvoker.intercept(4166, "android/content/pm/PackageManager", "getApplicationInfo", packageManager, objArr, "android.content.pm.ApplicationInfo", hookCallback);
            if (hookResult.isIntercepted()) {
                hookInvoker.report(null, 4166, "android/content/pm/PackageManager", "getApplicationInfo", packageManager, objArr, hookCallback, false);
                return (ApplicationInfo) hookResult.getValue();
            }
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(str, i);
            hookInvoker.report(applicationInfo, 4166, "android/content/pm/PackageManager", "getApplicationInfo", packageManager, objArr, hookCallback, true);
            return applicationInfo;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Wraps PackageManager.queryIntentActivities under id 101311, with the Intent and the boxed
     * flags in args. The substituted value need only be a List; its elements are not checked as
     * ResolveInfo here.
     */
    public static List queryIntentActivities(PackageManager packageManager, Intent intent, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {intent, Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/content/Intent;I)Ljava/util/List;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(101311, "android/content/pm/PackageManager", "queryIntentActivities", packageManager, objArr, "java.util.List", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 101311, "android/content/pm/PackageManager", "queryIntentActivities", packageManager, objArr, hookCallback, false);
            return (List) hookResult.getValue();
        }
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, i);
        hookInvoker.report(queryIntentActivities, 101311, "android/content/pm/PackageManager", "queryIntentActivities", packageManager, objArr, hookCallback, true);
        return queryIntentActivities;
    }

    /**
     * Wraps PackageManager.queryIntentActivityOptions under id 4167. Args keeps the four
     * parameters in call order: ComponentName, Intent array, main Intent and boxed flags. The
     * Intent array goes in as one element, not spread out.
     */
    public static List queryIntentActivityOptions(PackageManager packageManager, ComponentName componentName, Intent[] intentArr, Intent intent, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {componentName, intentArr, intent, Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/content/ComponentName;[Landroid/content/Intent;Landroid/content/Intent;I)Ljava/util/List;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(4167, "android/content/pm/PackageManager", "queryIntentActivityOptions", packageManager, objArr, "java.util.List", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 4167, "android/content/pm/PackageManager", "queryIntentActivityOptions", packageManager, objArr, hookCallback, false);
            return (List) hookResult.getValue();
        }
        List<ResolveInfo> queryIntentActivityOptions = packageManager.queryIntentActivityOptions(componentName, intentArr, intent, i);
        hookInvoker.report(queryIntentActivityOptions, 4167, "android/content/pm/PackageManager", "queryIntentActivityOptions", packageManager, objArr, hookCallback, true);
        return queryIntentActivityOptions;
    }

    /**
     * Wraps the static PixelCopy.request for a Surface under id 2824, with PixelCopy.class as
     * receiver. The result comes through the listener on the given Handler, so when intercepted no
     * copy starts and this path never calls the listener. Both branches report null and differ
     * only in the last flag.
     */
    public static void requestPixelCopy(Surface surface, Bitmap bitmap, PixelCopy.OnPixelCopyFinishedListener onPixelCopyFinishedListener, Handler handler, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {surface, bitmap, onPixelCopyFinishedListener, handler};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/view/Surface;Landroid/graphics/Bitmap;Landroid/view/PixelCopy$OnPixelCopyFinishedListener;Landroid/os/Handler;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(2824, "android/view/PixelCopy", "request", PixelCopy.class, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 2824, "android/view/PixelCopy", "request", PixelCopy.class, objArr, hookCallback, false);
        } else {
            PixelCopy.request(surface, bitmap, onPixelCopyFinishedListener, handler);
            hookInvoker.report(null, 2824, "android/view/PixelCopy", "request", PixelCopy.class, objArr, hookCallback, true);
        }
    }

    /**
     * Same id 2824 and owner as the Surface overload. Only the SurfaceView at args index 0 and the
     * descriptor tell the two apart in intercept and report.
     */
    public static void requestPixelCopyFromSurfaceView(SurfaceView surfaceView, Bitmap bitmap, PixelCopy.OnPixelCopyFinishedListener onPixelCopyFinishedListener, Handler handler, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {surfaceView, bitmap, onPixelCopyFinishedListener, handler};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/view/SurfaceView;Landroid/graphics/Bitmap;Landroid/view/PixelCopy$OnPixelCopyFinishedListener;Landroid/os/Handler;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(2824, "android/view/PixelCopy", "request", PixelCopy.class, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 2824, "android/view/PixelCopy", "request", PixelCopy.class, objArr, hookCallback, false);
        } else {
            PixelCopy.request(surfaceView, bitmap, onPixelCopyFinishedListener, handler);
            hookInvoker.report(null, 2824, "android/view/PixelCopy", "request", PixelCopy.class, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps MediaMetadataRetriever.extractMetadata under id 800. The int key is boxed as the only
     * arg, so one hook entry covers all keys and must read args[0] to choose a value per key.
     */
    public static String extractMetadata(MediaMetadataRetriever mediaMetadataRetriever, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(I)Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(800, "android/media/MediaMetadataRetriever", "extractMetadata", mediaMetadataRetriever, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 800, "android/media/MediaMetadataRetriever", "extractMetadata", mediaMetadataRetriever, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String extractMetadata = mediaMetadataRetriever.extractMetadata(i);
        hookInvoker.report(extractMetadata, 800, "android/media/MediaMetadataRetriever", "extractMetadata", mediaMetadataRetriever, objArr, hookCallback, true);
        return extractMetadata;
    }

    /**
     * Long variant of getBlockCount under its own id 4164. The cast is to Long, so an Integer 5
     * from a hook throws ClassCastException even though it fits, and null throws
     * NullPointerException on unboxing.
     */
    public static long getBlockCountLong(StatFs statFs, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()J", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(4164, "android/os/StatFs", "getBlockCountLong", statFs, objArr, "long", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 4164, "android/os/StatFs", "getBlockCountLong", statFs, objArr, hookCallback, false);
            return (Long) hookResult.getValue();
        }
        long blockCountLong = statFs.getBlockCountLong();
        hookInvoker.report(Long.valueOf(blockCountLong), 4164, "android/os/StatFs", "getBlockCountLong", statFs, objArr, hookCallback, true);
        return blockCountLong;
    }

    /**
     * Wraps LocationManager.getLastKnownLocation under id 100000 with the provider name as the
     * only arg. Null can come from either branch; a null reported with true came from the real
     * call.
     */
    public static Location getLastKnownLocation(LocationManager locationManager, String str, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {str};
        HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;)Landroid/location/Location;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100000, "android/location/LocationManager", "getLastKnownLocation", locationManager, objArr, "android.location.Location", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100000, "android/location/LocationManager", "getLastKnownLocation", locationManager, objArr, hookCallback, false);
            return (Location) hookResult.getValue();
        }
        Location lastKnownLocation = locationManager.getLastKnownLocation(str);
        hookInvoker.report(lastKnownLocation, 100000, "android/location/LocationManager", "getLastKnownLocation", locationManager, objArr, hookCallback, true);
        return lastKnownLocation;
    }

    /**
     * Wraps AccessibilityManager.getEnabledAccessibilityServiceList under id 101307, with its int
     * argument boxed in args. The substituted value is cast only to List.
     */
    public static List getEnabledAccessibilityServiceList(AccessibilityManager accessibilityManager, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(I)Ljava/util/List;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(101307, "android/view/accessibility/AccessibilityManager", "getEnabledAccessibilityServiceList", accessibilityManager, objArr, "java.util.List", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 101307, "android/view/accessibility/AccessibilityManager", "getEnabledAccessibilityServiceList", accessibilityManager, objArr, hookCallback, false);
            return (List) hookResult.getValue();
        }
        List<AccessibilityServiceInfo> enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(i);
        hookInvoker.report(enabledAccessibilityServiceList, 101307, "android/view/accessibility/AccessibilityManager", "getEnabledAccessibilityServiceList", accessibilityManager, objArr, hookCallback, true);
        return enabledAccessibilityServiceList;
    }

    /**
     * Wraps getInstalledAccessibilityServiceList under id 101306, next to the enabled-list id
     * 101307. It takes no arguments, so args is empty and only the receiver varies between calls.
     */
    public static List getInstalledAccessibilityServiceList(AccessibilityManager accessibilityManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/util/List;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(101306, "android/view/accessibility/AccessibilityManager", "getInstalledAccessibilityServiceList", accessibilityManager, objArr, "java.util.List", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 101306, "android/view/accessibility/AccessibilityManager", "getInstalledAccessibilityServiceList", accessibilityManager, objArr, hookCallback, false);
            return (List) hookResult.getValue();
        }
        List<AccessibilityServiceInfo> installedAccessibilityServiceList = accessibilityManager.getInstalledAccessibilityServiceList();
        hookInvoker.report(installedAccessibilityServiceList, 101306, "android/view/accessibility/AccessibilityManager", "getInstalledAccessibilityServiceList", accessibilityManager, objArr, hookCallback, true);
        return installedAccessibilityServiceList;
    }

    /**
     * Wraps LocationManager.getCurrentLocation under id 100004. The location arrives later at the
     * Consumer on the Executor, and the CancellationSignal can stop it. When intercepted the
     * request is never made, so this path never calls the Consumer. Both reports carry null.
     */
    public static void getCurrentLocation(LocationManager locationManager, String str, CancellationSignal cancellationSignal, Executor executor, Consumer<Location> consumer, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {str, cancellationSignal, executor, consumer};
        HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;Landroid/os/CancellationSignal;Ljava/util/concurrent/Executor;Ljava/util/function/Consumer;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100004, "android/location/LocationManager", "getCurrentLocation", locationManager, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100004, "android/location/LocationManager", "getCurrentLocation", locationManager, objArr, hookCallback, false);
        } else {
            locationManager.getCurrentLocation(str, cancellationSignal, executor, consumer);
            hookInvoker.report(null, 100004, "android/location/LocationManager", "getCurrentLocation", locationManager, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps requestLocationUpdates(String, long, float, LocationListener, Looper) under id 100001.
     * The minimum time and distance are boxed as Long and Float at args indexes 1 and 2. When
     * intercepted the listener is not registered by this path and gets no updates from it.
     */
    public static void requestLocationUpdates(LocationManager locationManager, String str, long j, float f, LocationListener locationListener, Looper looper, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {str, Long.valueOf(j), Float.valueOf(f), locationListener, looper};
        HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;JFLandroid/location/LocationListener;Landroid/os/Looper;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100001, "android/location/LocationManager", "requestLocationUpdates", locationManager, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100001, "android/location/LocationManager", "requestLocationUpdates", locationManager, objArr, hookCallback, false);
        } else {
            locationManager.requestLocationUpdates(str, j, f, locationListener, looper);
            hookInvoker.report(null, 100001, "android/location/LocationManager", "requestLocationUpdates", locationManager, objArr, hookCallback, true);
        }
    }

    /**
     * Overload taking a LocationRequest and an Executor, sharing id 100001 with the
     * time-and-distance overload. Args has four elements here instead of five; with the
     * descriptor, that tells a hook which form was called.
     */
    public static void requestLocationUpdatesWithRequest(LocationManager locationManager, String str, LocationRequest locationRequest, Executor executor, LocationListener locationListener, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {str, locationRequest, executor, locationListener};
        HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;Landroid/location/LocationRequest;Ljava/util/concurrent/Executor;Landroid/location/LocationListener;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100001, "android/location/LocationManager", "requestLocationUpdates", locationManager, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100001, "android/location/LocationManager", "requestLocationUpdates", locationManager, objArr, hookCallback, false);
        } else {
            locationManager.requestLocationUpdates(str, locationRequest, executor, locationListener);
            hookInvoker.report(null, 100001, "android/location/LocationManager", "requestLocationUpdates", locationManager, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps the GpsStatus.Listener form of addGpsStatusListener under id 100005. The substituted
     * value is cast to Boolean and unboxed, so it decides whether the caller believes the listener
     * was added, while nothing is registered on the intercepted path.
     */
    public static boolean addGpsStatusListener(LocationManager locationManager, GpsStatus.Listener listener, CodePointInfo codePointInfo) throws Exception {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {listener};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/location/GpsStatus$Listener;)Z", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100005, "android/location/LocationManager", "addGpsStatusListener", locationManager, objArr, "boolean", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100005, "android/location/LocationManager", "addGpsStatusListener", locationManager, objArr, hookCallback, false);
            return (Boolean) hookResult.getValue();
        }
        boolean addGpsStatusListener = locationManager.addGpsStatusListener(listener);
        hookInvoker.report(Boolean.valueOf(addGpsStatusListener), 100005, "android/location/LocationManager", "addGpsStatusListener", locationManager, objArr, hookCallback, true);
        return addGpsStatusListener;
    }

    /**
     * Wraps registerGnssMeasurementsCallback with only the callback, under id 100009, which the
     * Handler and Executor overloads share. The boolean is boxed for report, and a substituted one
     * must be a non-null Boolean.
     */
    public static boolean registerGnssMeasurementsOnly(LocationManager locationManager, GnssMeasurementsEvent.Callback callback, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {callback};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/location/GnssMeasurementsEvent$Callback;)Z", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100009, "android/location/LocationManager", "registerGnssMeasurementsCallback", locationManager, objArr, "boolean", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100009, "android/location/LocationManager", "registerGnssMeasurementsCallback", locationManager, objArr, hookCallback, false);
            return (Boolean) hookResult.getValue();
        }
        boolean registerGnssMeasurementsCallback = locationManager.registerGnssMeasurementsCallback(callback);
        hookInvoker.report(Boolean.valueOf(registerGnssMeasurementsCallback), 100009, "android/location/LocationManager", "registerGnssMeasurementsCallback", locationManager, objArr, hookCallback, true);
        return registerGnssMeasurementsCallback;
    }

    /**
     * Handler overload of registerGnssMeasurementsCallback, also under id 100009. Args holds the
     * callback and then the Handler, while the Executor overload puts the Executor first.
     */
    public static boolean registerGnssMeasurements(LocationManager locationManager, GnssMeasurementsEvent.Callback callback, Handler handler, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {callback, handler};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/location/GnssMeasurementsEvent$Callback;Landroid/os/Handler;)Z", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100009, "android/location/LocationManager", "registerGnssMeasurementsCallback", locationManager, objArr, "boolean", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100009, "android/location/LocationManager", "registerGnssMeasurementsCallback", locationManager, objArr, hookCallback, false);
            return (Boolean) hookResult.getValue();
        }
        boolean registerGnssMeasurementsCallback = locationManager.registerGnssMeasurementsCallback(callback, handler);
        hookInvoker.report(Boolean.valueOf(registerGnssMeasurementsCallback), 100009, "android/location/LocationManager", "registerGnssMeasurementsCallback", locationManager, objArr, hookCallback, true);
        return registerGnssMeasurementsCallback;
    }

    /**
     * Executor overload of registerGnssMeasurementsCallback under id 100009. Args follows the
     * platform signature, Executor at index 0 and callback at index 1, so across the three
     * overloads a hook cannot rely on the callback being at index 0.
     */
    public static boolean registerGnssMeasurementsExecutor(LocationManager locationManager, Executor executor, GnssMeasurementsEvent.Callback callback, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {executor, callback};
        HookCallback hookCallback = new HookCallback(false, "(Ljava/util/concurrent/Executor;Landroid/location/GnssMeasurementsEvent$Callback;)Z", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100009, "android/location/LocationManager", "registerGnssMeasurementsCallback", locationManager, objArr, "boolean", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100009, "android/location/LocationManager", "registerGnssMeasurementsCallback", locationManager, objArr, hookCallback, false);
            return (Boolean) hookResult.getValue();
        }
        boolean registerGnssMeasurementsCallback = locationManager.registerGnssMeasurementsCallback(executor, callback);
        hookInvoker.report(Boolean.valueOf(registerGnssMeasurementsCallback), 100009, "android/location/LocationManager", "registerGnssMeasurementsCallback", locationManager, objArr, hookCallback, true);
        return registerGnssMeasurementsCallback;
    }

    /**
     * Wraps registerGnssStatusCallback with a Handler under id 100011, the callback at args index
     * 0. An intercepted call registers nothing and returns the hook's Boolean, which must not be
     * null.
     */
    public static boolean registerGnssStatusCallback(LocationManager locationManager, GnssStatus.Callback callback, Handler handler, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {callback, handler};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/location/GnssStatus$Callback;Landroid/os/Handler;)Z", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100011, "android/location/LocationManager", "registerGnssStatusCallback", locationManager, objArr, "boolean", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100011, "android/location/LocationManager", "registerGnssStatusCallback", locationManager, objArr, hookCallback, false);
            return (Boolean) hookResult.getValue();
        }
        boolean registerGnssStatusCallback = locationManager.registerGnssStatusCallback(callback, handler);
        hookInvoker.report(Boolean.valueOf(registerGnssStatusCallback), 100011, "android/location/LocationManager", "registerGnssStatusCallback", locationManager, objArr, hookCallback, true);
        return registerGnssStatusCallback;
    }

    /**
     * Executor overload of registerGnssStatusCallback under the same id 100011. The Executor sits
     * at index 0 and the callback at index 1, the reverse of the Handler overload.
     */
    public static boolean registerGnssStatusCallbackExecutor(LocationManager locationManager, Executor executor, GnssStatus.Callback callback, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {executor, callback};
        HookCallback hookCallback = new HookCallback(false, "(Ljava/util/concurrent/Executor;Landroid/location/GnssStatus$Callback;)Z", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100011, "android/location/LocationManager", "registerGnssStatusCallback", locationManager, objArr, "boolean", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100011, "android/location/LocationManager", "registerGnssStatusCallback", locationManager, objArr, hookCallback, false);
            return (Boolean) hookResult.getValue();
        }
        boolean registerGnssStatusCallback = locationManager.registerGnssStatusCallback(executor, callback);
        hookInvoker.report(Boolean.valueOf(registerGnssStatusCallback), 100011, "android/location/LocationManager", "registerGnssStatusCallback", locationManager, objArr, hookCallback, true);
        return registerGnssStatusCallback;
    }

    /**
     * Wraps CameraDevice.close under id 100201. When intercepted the device is left open by this
     * path. Both branches report null.
     */
    public static void closeCameraDevice(CameraDevice cameraDevice, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100201, "android/hardware/camera2/CameraDevice", "close", cameraDevice, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100201, "android/hardware/camera2/CameraDevice", "close", cameraDevice, objArr, hookCallback, false);
        } else {
            cameraDevice.close();
            hookInvoker.report(null, 100201, "android/hardware/camera2/CameraDevice", "close", cameraDevice, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps CameraManager.openCamera with a Handler under id 100206. The opened device arrives
     * through the StateCallback on the Handler, so when intercepted nothing opens here and the
     * callback is not driven by this path. Any checked exception from openCamera passes out
     * unchanged through rethrow.
     */
    public static void openCamera(CameraManager cameraManager, String str, CameraDevice.StateCallback stateCallback, Handler handler, CodePointInfo codePointInfo) throws CameraAccessExceptionCompat {
        try {
            HookInvoker hookInvoker = new HookInvoker();
            Object[] objArr = {str, stateCallback, handler};
            HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;Landroid/hardware/camera2/CameraDevice$StateCallback;Landroid/os/Handler;)V", codePointInfo);
            HookResult hookResult = hookInvoker.intercept(100206, "android/hardware/camera2/CameraManager", "openCamera", cameraManager, objArr, "void", hookCallback);
            if (hookResult.isIntercepted()) {
                hookInvoker.report(null, 100206, "android/hardware/camera2/CameraManager", "openCamera", cameraManager, objArr, hookCallback, false);
            } else {
                cameraManager.openCamera(str, stateCallback, handler);
                hookInvoker.report(null, 100206, "android/hardware/camera2/CameraManager", "openCamera", cameraManager, objArr, hookCallback, true);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Executor overload of openCamera under the same id 100206. Args keeps camera id, Executor and
     * StateCallback in call order, so the callback sits at index 2 here but at index 1 in the
     * Handler overload.
     */
    public static void openCameraWithExecutor(CameraManager cameraManager, String str, Executor executor, CameraDevice.StateCallback stateCallback, CodePointInfo codePointInfo) throws CameraAccessExceptionCompat {
        try {
            HookInvoker hookInvoker = new HookInvoker();
            Object[] objArr = {str, executor, stateCallback};
            HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;Ljava/util/concurrent/Executor;Landroid/hardware/camera2/CameraDevice$StateCallback;)V", codePointInfo);
            HookResult hookResult = hookInvoker.intercept(100206, "android/hardware/camera2/CameraManager", "openCamera", cameraManager, objArr, "void", hookCallback);
            if (hookResult.isIntercepted()) {
                hookInvoker.report(null, 100206, "android/hardware/camera2/CameraManager", "openCamera", cameraManager, objArr, hookCallback, false);
            } else {
                cameraManager.openCamera(str, executor, stateCallback);
                hookInvoker.report(null, 100206, "android/hardware/camera2/CameraManager", "openCamera", cameraManager, objArr, hookCallback, true);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Wraps the no-argument TelephonyManager.getDeviceId under id 101600, shared with
     * getDeviceIdForSlot. An empty args array marks this form, while the slot form carries one
     * boxed int.
     */
    public static String getDeviceId(TelephonyManager telephonyManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(101600, "android/telephony/TelephonyManager", "getDeviceId", telephonyManager, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 101600, "android/telephony/TelephonyManager", "getDeviceId", telephonyManager, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String deviceId = telephonyManager.getDeviceId();
        hookInvoker.report(deviceId, 101600, "android/telephony/TelephonyManager", "getDeviceId", telephonyManager, objArr, hookCallback, true);
        return deviceId;
    }

    /**
     * Wraps TelephonyManager.getImei under its own id 101601, apart from getDeviceId's 101600, so
     * the two can be substituted independently; values must be String or null.
     */
    public static String getImei(TelephonyManager telephonyManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(101601, "android/telephony/TelephonyManager", "getImei", telephonyManager, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 101601, "android/telephony/TelephonyManager", "getImei", telephonyManager, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String imei = telephonyManager.getImei();
        hookInvoker.report(imei, 101601, "android/telephony/TelephonyManager", "getImei", telephonyManager, objArr, hookCallback, true);
        return imei;
    }

    /**
     * Wraps TelephonyManager.getNetworkCountryIso under id 100921. It is one of a run of
     * no-argument TelephonyManager string getters that differ only in id and member name.
     */
    public static String getNetworkCountryIso(TelephonyManager telephonyManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100921, "android/telephony/TelephonyManager", "getNetworkCountryIso", telephonyManager, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100921, "android/telephony/TelephonyManager", "getNetworkCountryIso", telephonyManager, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String networkCountryIso = telephonyManager.getNetworkCountryIso();
        hookInvoker.report(networkCountryIso, 100921, "android/telephony/TelephonyManager", "getNetworkCountryIso", telephonyManager, objArr, hookCallback, true);
        return networkCountryIso;
    }

    /**
     * Wraps TelephonyManager.getNetworkOperatorName under id 100920, apart from getNetworkOperator
     * at 100919. A hook may substitute one without the other, so a caller can see the two
     * disagree.
     */
    public static String getNetworkOperatorName(TelephonyManager telephonyManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100920, "android/telephony/TelephonyManager", "getNetworkOperatorName", telephonyManager, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100920, "android/telephony/TelephonyManager", "getNetworkOperatorName", telephonyManager, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String networkOperatorName = telephonyManager.getNetworkOperatorName();
        hookInvoker.report(networkOperatorName, 100920, "android/telephony/TelephonyManager", "getNetworkOperatorName", telephonyManager, objArr, hookCallback, true);
        return networkOperatorName;
    }

    /**
     * Wraps TelephonyManager.getNetworkType under id 102013. The value is cast through Integer and
     * unboxed, so a hook must return a non-null Integer; the real int is boxed only for report.
     */
    public static int getNetworkType(TelephonyManager telephonyManager, CodePointInfo codePointInfo) throws TokenException {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()I", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(102013, "android/telephony/TelephonyManager", "getNetworkType", telephonyManager, objArr, "int", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 102013, "android/telephony/TelephonyManager", "getNetworkType", telephonyManager, objArr, hookCallback, false);
            return (Integer) hookResult.getValue();
        }
        int networkType = telephonyManager.getNetworkType();
        hookInvoker.report(Integer.valueOf(networkType), 102013, "android/telephony/TelephonyManager", "getNetworkType", telephonyManager, objArr, hookCallback, true);
        return networkType;
    }

    /**
     * Wraps TelephonyManager.getSimCountryIso under id 100922, parallel to getNetworkCountryIso at
     * 100921; the SIM and network values can be substituted separately.
     */
    public static String getSimCountryIso(TelephonyManager telephonyManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100922, "android/telephony/TelephonyManager", "getSimCountryIso", telephonyManager, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100922, "android/telephony/TelephonyManager", "getSimCountryIso", telephonyManager, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String simCountryIso = telephonyManager.getSimCountryIso();
        hookInvoker.report(simCountryIso, 100922, "android/telephony/TelephonyManager", "getSimCountryIso", telephonyManager, objArr, hookCallback, true);
        return simCountryIso;
    }

    /**
     * Wraps TelephonyManager.getSimOperator under id 100917. A null or empty string from the real
     * call passes through unchanged and is reported with true.
     */
    public static String getSimOperator(TelephonyManager telephonyManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100917, "android/telephony/TelephonyManager", "getSimOperator", telephonyManager, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100917, "android/telephony/TelephonyManager", "getSimOperator", telephonyManager, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String simOperator = telephonyManager.getSimOperator();
        hookInvoker.report(simOperator, 100917, "android/telephony/TelephonyManager", "getSimOperator", telephonyManager, objArr, hookCallback, true);
        return simOperator;
    }

    /**
     * Wraps TelephonyManager.getSimOperatorName under id 100918, the name counterpart of
     * getSimOperator at 100917.
     */
    public static String getSimOperatorName(TelephonyManager telephonyManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100918, "android/telephony/TelephonyManager", "getSimOperatorName", telephonyManager, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100918, "android/telephony/TelephonyManager", "getSimOperatorName", telephonyManager, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String simOperatorName = telephonyManager.getSimOperatorName();
        hookInvoker.report(simOperatorName, 100918, "android/telephony/TelephonyManager", "getSimOperatorName", telephonyManager, objArr, hookCallback, true);
        return simOperatorName;
    }

    /**
     * Wraps TelephonyManager.getSubscriptionId under id 102014. A substituted value goes through
     * an Integer cast and unboxing, so null throws NullPointerException.
     */
    public static int getSubscriptionId(TelephonyManager telephonyManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()I", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(102014, "android/telephony/TelephonyManager", "getSubscriptionId", telephonyManager, objArr, "int", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 102014, "android/telephony/TelephonyManager", "getSubscriptionId", telephonyManager, objArr, hookCallback, false);
            return (Integer) hookResult.getValue();
        }
        int subscriptionId = telephonyManager.getSubscriptionId();
        hookInvoker.report(Integer.valueOf(subscriptionId), 102014, "android/telephony/TelephonyManager", "getSubscriptionId", telephonyManager, objArr, hookCallback, true);
        return subscriptionId;
    }

    /**
     * Wraps TelephonyManager.listen under id 2801 with the listener and the boxed events mask in
     * args. The same call both registers and, with a zero mask, unregisters, so when intercepted
     * neither happens through this path.
     */
    public static void listenPhoneState(TelephonyManager telephonyManager, PhoneStateListener phoneStateListener, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {phoneStateListener, Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/telephony/PhoneStateListener;I)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(2801, "android/telephony/TelephonyManager", "listen", telephonyManager, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 2801, "android/telephony/TelephonyManager", "listen", telephonyManager, objArr, hookCallback, false);
        } else {
            telephonyManager.listen(phoneStateListener, i);
            hookInvoker.report(null, 2801, "android/telephony/TelephonyManager", "listen", telephonyManager, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps WindowManager.getDefaultDisplay under id 4068. A substituted Display must pass the
     * cast, and null from a hook is returned as null.
     */
    public static Display getDefaultDisplay(WindowManager windowManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Landroid/view/Display;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(4068, "android/view/WindowManager", "getDefaultDisplay", windowManager, objArr, "android.view.Display", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 4068, "android/view/WindowManager", "getDefaultDisplay", windowManager, objArr, hookCallback, false);
            return (Display) hookResult.getValue();
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        hookInvoker.report(defaultDisplay, 4068, "android/view/WindowManager", "getDefaultDisplay", windowManager, objArr, hookCallback, true);
        return defaultDisplay;
    }

    /**
     * Wraps WindowManager.getCurrentWindowMetrics under id 3002, apart from getDefaultDisplay at
     * 4068, so window metrics and display can be substituted independently.
     */
    public static WindowMetrics getCurrentWindowMetrics(WindowManager windowManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Landroid/view/WindowMetrics;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(3002, "android/view/WindowManager", "getCurrentWindowMetrics", windowManager, objArr, "android.view.WindowMetrics", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 3002, "android/view/WindowManager", "getCurrentWindowMetrics", windowManager, objArr, hookCallback, false);
            return (WindowMetrics) hookResult.getValue();
        }
        WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
        hookInvoker.report(currentWindowMetrics, 3002, "android/view/WindowManager", "getCurrentWindowMetrics", windowManager, objArr, hookCallback, true);
        return currentWindowMetrics;
    }

    /**
     * Wraps Location.getLongitude under id 10155, one of four Location double getters. The hook
     * value is cast to Double and unboxed, so a Float such as 1.5f throws ClassCastException
     * instead of widening, and null throws NullPointerException.
     */
    public static double getLongitude(Location location, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()D", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10155, "android/location/Location", "getLongitude", location, objArr, "double", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10155, "android/location/Location", "getLongitude", location, objArr, hookCallback, false);
            return (Double) hookResult.getValue();
        }
        double longitude = location.getLongitude();
        hookInvoker.report(Double.valueOf(longitude), 10155, "android/location/Location", "getLongitude", location, objArr, hookCallback, true);
        return longitude;
    }

    /**
     * Wraps Location.getLatitude under id 10154. As with longitude, the Location is the receiver
     * and args is empty, so a hook has the whole Location to derive a value from.
     */
    public static double getLatitude(Location location, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()D", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10154, "android/location/Location", "getLatitude", location, objArr, "double", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10154, "android/location/Location", "getLatitude", location, objArr, hookCallback, false);
            return (Double) hookResult.getValue();
        }
        double latitude = location.getLatitude();
        hookInvoker.report(Double.valueOf(latitude), 10154, "android/location/Location", "getLatitude", location, objArr, hookCallback, true);
        return latitude;
    }

    /**
     * Wraps Location.getMslAltitudeMeters under id 10150, kept apart from getAltitude at 10149 so
     * the two altitude readings can be intercepted separately.
     */
    public static double getMslAltitudeMeters(Location location, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()D", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10150, "android/location/Location", "getMslAltitudeMeters", location, objArr, "double", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10150, "android/location/Location", "getMslAltitudeMeters", location, objArr, hookCallback, false);
            return (Double) hookResult.getValue();
        }
        double mslAltitudeMeters = location.getMslAltitudeMeters();
        hookInvoker.report(Double.valueOf(mslAltitudeMeters), 10150, "android/location/Location", "getMslAltitudeMeters", location, objArr, hookCallback, true);
        return mslAltitudeMeters;
    }

    /**
     * Wraps Location.getAltitude under id 10149 with the same Double cast and unboxing as the
     * other Location getters; Double.valueOf boxes the real value only for report.
     */
    public static double getAltitude(Location location, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()D", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10149, "android/location/Location", "getAltitude", location, objArr, "double", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10149, "android/location/Location", "getAltitude", location, objArr, hookCallback, false);
            return (Double) hookResult.getValue();
        }
        double altitude = location.getAltitude();
        hookInvoker.report(Double.valueOf(altitude), 10149, "android/location/Location", "getAltitude", location, objArr, hookCallback, true);
        return altitude;
    }

    /**
     * Wraps StatFs.getBlockSize under id 2883. If a caller multiplies this by getBlockCount,
     * substituting only one factor changes the product: 4096 substituted blocks times a real
     * 4096-byte size gives 16777216 bytes.
     */
    public static int getBlockSize(StatFs statFs, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()I", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(2883, "android/os/StatFs", "getBlockSize", statFs, objArr, "int", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 2883, "android/os/StatFs", "getBlockSize", statFs, objArr, hookCallback, false);
            return (Integer) hookResult.getValue();
        }
        int blockSize = statFs.getBlockSize();
        hookInvoker.report(Integer.valueOf(blockSize), 2883, "android/os/StatFs", "getBlockSize", statFs, objArr, hookCallback, true);
        return blockSize;
    }

    /**
     * Wraps StatFs.getBlockSizeLong under id 4163. The cast is to Long, so the hook must box a
     * long; an Integer fails with ClassCastException.
     */
    public static long getBlockSizeLong(StatFs statFs, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()J", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(4163, "android/os/StatFs", "getBlockSizeLong", statFs, objArr, "long", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 4163, "android/os/StatFs", "getBlockSizeLong", statFs, objArr, hookCallback, false);
            return (Long) hookResult.getValue();
        }
        long blockSizeLong = statFs.getBlockSizeLong();
        hookInvoker.report(Long.valueOf(blockSizeLong), 4163, "android/os/StatFs", "getBlockSizeLong", statFs, objArr, hookCallback, true);
        return blockSizeLong;
    }

    /**
     * Slot form of getDeviceId under id 101600. The slot index is boxed as the one args element,
     * so a hook sees which slot was asked for, for example args {1}.
     */
    public static String getDeviceIdForSlot(TelephonyManager telephonyManager, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(I)Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(101600, "android/telephony/TelephonyManager", "getDeviceId", telephonyManager, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 101600, "android/telephony/TelephonyManager", "getDeviceId", telephonyManager, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String deviceId = telephonyManager.getDeviceId(i);
        hookInvoker.report(deviceId, 101600, "android/telephony/TelephonyManager", "getDeviceId", telephonyManager, objArr, hookCallback, true);
        return deviceId;
    }

    /**
     * Wraps WifiManager.getConnectionInfo under id 102301. The WifiInfo it returns is what
     * getFrequency and getRssi take as receiver, so a substituted WifiInfo flows into those
     * wrappers when a caller chains them.
     */
    public static WifiInfo getConnectionInfo(WifiManager wifiManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Landroid/net/wifi/WifiInfo;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(102301, "android/net/wifi/WifiManager", "getConnectionInfo", wifiManager, objArr, "android.net.wifi.WifiInfo", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 102301, "android/net/wifi/WifiManager", "getConnectionInfo", wifiManager, objArr, hookCallback, false);
            return (WifiInfo) hookResult.getValue();
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        hookInvoker.report(connectionInfo, 102301, "android/net/wifi/WifiManager", "getConnectionInfo", wifiManager, objArr, hookCallback, true);
        return connectionInfo;
    }

    /**
     * Wraps WifiInfo.getFrequency under id 10229. The int comes back through an Integer cast and
     * unboxing, so a hook must return a non-null Integer.
     */
    public static int getFrequency(WifiInfo wifiInfo, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()I", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10229, "android/net/wifi/WifiInfo", "getFrequency", wifiInfo, objArr, "int", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10229, "android/net/wifi/WifiInfo", "getFrequency", wifiInfo, objArr, hookCallback, false);
            return (Integer) hookResult.getValue();
        }
        int frequency = wifiInfo.getFrequency();
        hookInvoker.report(Integer.valueOf(frequency), 10229, "android/net/wifi/WifiInfo", "getFrequency", wifiInfo, objArr, hookCallback, true);
        return frequency;
    }

    /**
     * Wraps WifiInfo.getRssi under id 10228, next to getFrequency's 10229. Signal strength is
     * usually negative, and a negative Integer from a hook unboxes unchanged.
     */
    public static int getRssi(WifiInfo wifiInfo, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()I", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10228, "android/net/wifi/WifiInfo", "getRssi", wifiInfo, objArr, "int", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10228, "android/net/wifi/WifiInfo", "getRssi", wifiInfo, objArr, hookCallback, false);
            return (Integer) hookResult.getValue();
        }
        int rssi = wifiInfo.getRssi();
        hookInvoker.report(Integer.valueOf(rssi), 10228, "android/net/wifi/WifiInfo", "getRssi", wifiInfo, objArr, hookCallback, true);
        return rssi;
    }

    /**
     * Wraps Sensor.getName under id 10067. Intercept and report use the member name getName, not
     * this wrapper's name.
     */
    public static String getSensorName(Sensor sensor, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10067, "android/hardware/Sensor", "getName", sensor, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10067, "android/hardware/Sensor", "getName", sensor, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String name = sensor.getName();
        hookInvoker.report(name, 10067, "android/hardware/Sensor", "getName", sensor, objArr, hookCallback, true);
        return name;
    }

    /**
     * Wraps Sensor.getType under id 10070. NetworkInfo's wrapper also gives intercept the member
     * name getType; only the owner string and id keep the two apart.
     */
    public static int getSensorType(Sensor sensor, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()I", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10070, "android/hardware/Sensor", "getType", sensor, objArr, "int", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10070, "android/hardware/Sensor", "getType", sensor, objArr, hookCallback, false);
            return (Integer) hookResult.getValue();
        }
        int type = sensor.getType();
        hookInvoker.report(Integer.valueOf(type), 10070, "android/hardware/Sensor", "getType", sensor, objArr, hookCallback, true);
        return type;
    }

    /**
     * Wraps SensorManager.registerListener with a Handler under id 100700, shared with two other
     * registerListener forms. Args holds listener, sensor, boxed sampling period and Handler. An
     * intercepted call registers nothing and returns the hook's Boolean.
     */
    public static boolean registerSensorListenerWithHandler(SensorManager sensorManager, SensorEventListener sensorEventListener, Sensor sensor, int i, Handler handler, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {sensorEventListener, sensor, Integer.valueOf(i), handler};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/hardware/SensorEventListener;Landroid/hardware/Sensor;ILandroid/os/Handler;)Z", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100700, "android/hardware/SensorManager", "registerListener", sensorManager, objArr, "boolean", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100700, "android/hardware/SensorManager", "registerListener", sensorManager, objArr, hookCallback, false);
            return (Boolean) hookResult.getValue();
        }
        boolean registerListener = sensorManager.registerListener(sensorEventListener, sensor, i, handler);
        hookInvoker.report(Boolean.valueOf(registerListener), 100700, "android/hardware/SensorManager", "registerListener", sensorManager, objArr, hookCallback, true);
        return registerListener;
    }

    /**
     * Wraps SensorManager.getDefaultSensor under id 100703 with the boxed sensor type as the only
     * arg. The real call gives null when the device lacks that sensor, and a hook may also return
     * null.
     */
    public static Sensor getDefaultSensor(SensorManager sensorManager, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(I)Landroid/hardware/Sensor;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100703, "android/hardware/SensorManager", "getDefaultSensor", sensorManager, objArr, "android.hardware.Sensor", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100703, "android/hardware/SensorManager", "getDefaultSensor", sensorManager, objArr, hookCallback, false);
            return (Sensor) hookResult.getValue();
        }
        Sensor defaultSensor = sensorManager.getDefaultSensor(i);
        hookInvoker.report(defaultSensor, 100703, "android/hardware/SensorManager", "getDefaultSensor", sensorManager, objArr, hookCallback, true);
        return defaultSensor;
    }

    /**
     * Three-argument registerListener form under id 100700. It has three args against the Handler
     * form's four, which, with the descriptor, is how a hook tells them apart.
     */
    public static boolean registerSensorListener(SensorManager sensorManager, SensorEventListener sensorEventListener, Sensor sensor, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {sensorEventListener, sensor, Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/hardware/SensorEventListener;Landroid/hardware/Sensor;I)Z", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100700, "android/hardware/SensorManager", "registerListener", sensorManager, objArr, "boolean", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100700, "android/hardware/SensorManager", "registerListener", sensorManager, objArr, hookCallback, false);
            return (Boolean) hookResult.getValue();
        }
        boolean registerListener = sensorManager.registerListener(sensorEventListener, sensor, i);
        hookInvoker.report(Boolean.valueOf(registerListener), 100700, "android/hardware/SensorManager", "registerListener", sensorManager, objArr, hookCallback, true);
        return registerListener;
    }

    /**
     * Wraps SensorManager.unregisterListener for a SensorEventListener under id 100701. When
     * intercepted the listener stays registered as far as this path goes, so it may keep getting
     * events.
     */
    public static void unregisterSensorListener(SensorManager sensorManager, SensorEventListener sensorEventListener, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {sensorEventListener};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/hardware/SensorEventListener;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100701, "android/hardware/SensorManager", "unregisterListener", sensorManager, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100701, "android/hardware/SensorManager", "unregisterListener", sensorManager, objArr, hookCallback, false);
        } else {
            sensorManager.unregisterListener(sensorEventListener);
            hookInvoker.report(null, 100701, "android/hardware/SensorManager", "unregisterListener", sensorManager, objArr, hookCallback, true);
        }
    }

    /**
     * SensorListener form of registerListener, also under id 100700. Args holds the listener and
     * the boxed sensor mask, two elements, which sets it apart from the SensorEventListener forms.
     */
    public static boolean registerLegacySensorListener(SensorManager sensorManager, SensorListener sensorListener, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {sensorListener, Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/hardware/SensorListener;I)Z", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100700, "android/hardware/SensorManager", "registerListener", sensorManager, objArr, "boolean", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100700, "android/hardware/SensorManager", "registerListener", sensorManager, objArr, hookCallback, false);
            return (Boolean) hookResult.getValue();
        }
        boolean registerListener = sensorManager.registerListener(sensorListener, i);
        hookInvoker.report(Boolean.valueOf(registerListener), 100700, "android/hardware/SensorManager", "registerListener", sensorManager, objArr, hookCallback, true);
        return registerListener;
    }

    /**
     * SensorListener form of unregisterListener under id 100701, shared with the
     * SensorEventListener form; only the descriptor and the listener's type distinguish them.
     */
    public static void unregisterLegacySensorListener(SensorManager sensorManager, SensorListener sensorListener, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {sensorListener};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/hardware/SensorListener;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100701, "android/hardware/SensorManager", "unregisterListener", sensorManager, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100701, "android/hardware/SensorManager", "unregisterListener", sensorManager, objArr, hookCallback, false);
        } else {
            sensorManager.unregisterListener(sensorListener);
            hookInvoker.report(null, 100701, "android/hardware/SensorManager", "unregisterListener", sensorManager, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps SensorManager.getSensorList under id 100702 with the boxed type as its sole arg; the
     * substituted value is cast only to raw List.
     */
    public static List getSensorList(SensorManager sensorManager, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(I)Ljava/util/List;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100702, "android/hardware/SensorManager", "getSensorList", sensorManager, objArr, "java.util.List", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100702, "android/hardware/SensorManager", "getSensorList", sensorManager, objArr, hookCallback, false);
            return (List) hookResult.getValue();
        }
        List<Sensor> sensorList = sensorManager.getSensorList(i);
        hookInvoker.report(sensorList, 100702, "android/hardware/SensorManager", "getSensorList", sensorManager, objArr, hookCallback, true);
        return sensorList;
    }

    /**
     * Wraps AudioRecord.release under id 100403. When intercepted the recorder is not released by
     * this path and keeps its native resources.
     */
    public static void releaseAudioRecord(AudioRecord audioRecord, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100403, "android/media/AudioRecord", "release", audioRecord, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100403, "android/media/AudioRecord", "release", audioRecord, objArr, hookCallback, false);
        } else {
            audioRecord.release();
            hookInvoker.report(null, 100403, "android/media/AudioRecord", "release", audioRecord, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps AudioRecord.startRecording under id 100400. When intercepted, recording is not started
     * by this path. Both branches report null.
     */
    public static void startRecording(AudioRecord audioRecord, CodePointInfo codePointInfo) throws AudioStream.AudioStreamException {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100400, "android/media/AudioRecord", "startRecording", audioRecord, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100400, "android/media/AudioRecord", "startRecording", audioRecord, objArr, hookCallback, false);
        } else {
            audioRecord.startRecording();
            hookInvoker.report(null, 100400, "android/media/AudioRecord", "startRecording", audioRecord, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps AudioRecord.stop under id 100401, between startRecording at 100400 and release at
     * 100403. An intercepted stop leaves a started recorder running.
     */
    public static void stopRecording(AudioRecord audioRecord, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100401, "android/media/AudioRecord", "stop", audioRecord, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100401, "android/media/AudioRecord", "stop", audioRecord, objArr, hookCallback, false);
        } else {
            audioRecord.stop();
            hookInvoker.report(null, 100401, "android/media/AudioRecord", "stop", audioRecord, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps CookieManager.getCookie under id 103100 with the URL string as the only arg, so a hook
     * can choose cookies per URL.
     */
    public static String getCookie(CookieManager cookieManager, String str, CodePointInfo codePointInfo) throws TokenException {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {str};
        HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;)Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(103100, "android/webkit/CookieManager", "getCookie", cookieManager, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 103100, "android/webkit/CookieManager", "getCookie", cookieManager, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String cookie = cookieManager.getCookie(str);
        hookInvoker.report(cookie, 103100, "android/webkit/CookieManager", "getCookie", cookieManager, objArr, hookCallback, true);
        return cookie;
    }

    /**
     * Wraps CookieManager.setCookie under id 11025 with URL and cookie value in args. When
     * intercepted the cookie is not stored by this path, so a later real getCookie will not return
     * it.
     */
    public static void setCookie(CookieManager cookieManager, String str, String str2, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {str, str2};
        HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;Ljava/lang/String;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(11025, "android/webkit/CookieManager", "setCookie", cookieManager, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 11025, "android/webkit/CookieManager", "setCookie", cookieManager, objArr, hookCallback, false);
        } else {
            cookieManager.setCookie(str, str2);
            hookInvoker.report(null, 11025, "android/webkit/CookieManager", "setCookie", cookieManager, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps AccountManager.getAccountsByTypeAndFeatures under id 102502. The real call returns a
     * future and may also call the callback on the Handler. On the intercepted path the hook's
     * future is returned, and the callback is never passed to the platform.
     */
    public static AccountManagerFuture getAccountsByTypeAndFeatures(AccountManager accountManager, String str, String[] strArr, AccountManagerCallback accountManagerCallback, Handler handler, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {str, strArr, accountManagerCallback, handler};
        HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;[Ljava/lang/String;Landroid/accounts/AccountManagerCallback;Landroid/os/Handler;)Landroid/accounts/AccountManagerFuture;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(102502, "android/accounts/AccountManager", "getAccountsByTypeAndFeatures", accountManager, objArr, "android.accounts.AccountManagerFuture", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 102502, "android/accounts/AccountManager", "getAccountsByTypeAndFeatures", accountManager, objArr, hookCallback, false);
            return (AccountManagerFuture) hookResult.getValue();
        }
        AccountManagerFuture accountsByTypeAndFeatures = accountManager.getAccountsByTypeAndFeatures(str, strArr, accountManagerCallback, handler);
        hookInvoker.report(accountsByTypeAndFeatures, 102502, "android/accounts/AccountManager", "getAccountsByTypeAndFeatures", accountManager, objArr, hookCallback, true);
        return accountsByTypeAndFeatures;
    }

    /**
     * Wraps AccountManager.getUserData under id 110 with the Account and key in args, in that
     * order.
     */
    public static String getUserData(AccountManager accountManager, Account account, String str, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {account, str};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/accounts/Account;Ljava/lang/String;)Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(110, "android/accounts/AccountManager", "getUserData", accountManager, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 110, "android/accounts/AccountManager", "getUserData", accountManager, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String userData = accountManager.getUserData(account, str);
        hookInvoker.report(userData, 110, "android/accounts/AccountManager", "getUserData", accountManager, objArr, hookCallback, true);
        return userData;
    }

    /**
     * Wraps PermissionRequest.deny under id 102606. When intercepted, this path neither denies nor
     * grants the request.
     */
    public static void denyPermissionRequest(PermissionRequest permissionRequest, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(102606, "android/webkit/PermissionRequest", "deny", permissionRequest, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 102606, "android/webkit/PermissionRequest", "deny", permissionRequest, objArr, hookCallback, false);
        } else {
            permissionRequest.deny();
            hookInvoker.report(null, 102606, "android/webkit/PermissionRequest", "deny", permissionRequest, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps PermissionRequest.grant under id 102605, with the resource array as one args element.
     * An intercepted grant leaves the request unanswered by this path.
     */
    public static void grantPermissionRequest(PermissionRequest permissionRequest, String[] strArr, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {strArr};
        HookCallback hookCallback = new HookCallback(false, "([Ljava/lang/String;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(102605, "android/webkit/PermissionRequest", "grant", permissionRequest, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 102605, "android/webkit/PermissionRequest", "grant", permissionRequest, objArr, hookCallback, false);
        } else {
            permissionRequest.grant(strArr);
            hookInvoker.report(null, 102605, "android/webkit/PermissionRequest", "grant", permissionRequest, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps the five-argument ContentResolver.query under id 240004. Uri, projection, selection,
     * selection args and sort order go into args in call order. It declares throws Throwable
     * rather than catching, so exceptions from the query reach the caller directly and skip
     * report.
     */
    public static Cursor queryContent(ContentResolver contentResolver, Uri uri, String[] strArr, String str, String[] strArr2, String str2, CodePointInfo codePointInfo) throws Throwable {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {uri, strArr, str, strArr2, str2};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(240004, "android/content/ContentResolver", "query", contentResolver, objArr, "android.database.Cursor", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 240004, "android/content/ContentResolver", "query", contentResolver, objArr, hookCallback, false);
            return (Cursor) hookResult.getValue();
        }
        Cursor query = contentResolver.query(uri, strArr, str, strArr2, str2);
        hookInvoker.report(query, 240004, "android/content/ContentResolver", "query", contentResolver, objArr, hookCallback, true);
        return query;
    }

    /**
     * Overload of query adding a CancellationSignal and sharing id 240004. Args grows to six
     * elements with the signal last, which, with the descriptor, sets it apart from the
     * five-argument form.
     */
    public static Cursor queryWithSignal(ContentResolver contentResolver, Uri uri, String[] strArr, String str, String[] strArr2, String str2, CancellationSignal cancellationSignal, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {uri, strArr, str, strArr2, str2, cancellationSignal};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;Landroid/os/CancellationSignal;)Landroid/database/Cursor;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(240004, "android/content/ContentResolver", "query", contentResolver, objArr, "android.database.Cursor", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 240004, "android/content/ContentResolver", "query", contentResolver, objArr, hookCallback, false);
            return (Cursor) hookResult.getValue();
        }
        Cursor query = contentResolver.query(uri, strArr, str, strArr2, str2, cancellationSignal);
        hookInvoker.report(query, 240004, "android/content/ContentResolver", "query", contentResolver, objArr, hookCallback, true);
        return query;
    }

    /**
     * Wraps the static MediaScannerConnection.scanFile under id 10195, with the class as receiver
     * and all four parameters in args. The completion listener is driven by the real scan, so an
     * intercepted call never triggers it through this path.
     */
    public static void scanMediaFile(Context context, String[] strArr, String[] strArr2, MediaScannerConnection.OnScanCompletedListener onScanCompletedListener, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Class<MediaScannerConnection> clazz = MediaScannerConnection.class;
        Object[] objArr = {context, strArr, strArr2, onScanCompletedListener};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/content/Context;[Ljava/lang/String;[Ljava/lang/String;Landroid/media/MediaScannerConnection$OnScanCompletedListener;)V", codePointInfo);
        // The local class variable here and the class literal in both report calls are the same
        // Class object, so intercept and report see one receiver.
        HookResult hookResult = hookInvoker.intercept(10195, "android/media/MediaScannerConnection", "scanFile", clazz, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10195, "android/media/MediaScannerConnection", "scanFile", MediaScannerConnection.class, objArr, hookCallback, false);
        } else {
            MediaScannerConnection.scanFile(context, strArr, strArr2, onScanCompletedListener);
            hookInvoker.report(null, 10195, "android/media/MediaScannerConnection", "scanFile", MediaScannerConnection.class, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps Activity.requestPermissions under id 102600. The answer normally comes to the
     * activity's permission-result callback for the request code, so when intercepted no request
     * is made here and that callback does not fire from it.
     */
    public static void requestActivityPermission(Activity activity, String[] strArr, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {strArr, Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "([Ljava/lang/String;I)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(102600, "android/app/Activity", "requestPermissions", activity, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 102600, "android/app/Activity", "requestPermissions", activity, objArr, hookCallback, false);
        } else {
            activity.requestPermissions(strArr, i);
            hookInvoker.report(null, 102600, "android/app/Activity", "requestPermissions", activity, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps AppsFlyerLib.logEvent with a request listener under id 11029, shared with the
     * three-argument form. An intercepted call sends no event through this path and does not pass
     * the listener on.
     */
    public static void logAppsFlyerEventWithListener(AppsFlyerLib appsFlyerLib, Context context, String str, Map map, AppsFlyerRequestListener appsFlyerRequestListener, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {context, str, map, appsFlyerRequestListener};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;Lcom/appsflyer/attribution/AppsFlyerRequestListener;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(11029, "com/appsflyer/AppsFlyerLib", "logEvent", appsFlyerLib, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 11029, "com/appsflyer/AppsFlyerLib", "logEvent", appsFlyerLib, objArr, hookCallback, false);
        } else {
            appsFlyerLib.logEvent(context, str, map, appsFlyerRequestListener);
            hookInvoker.report(null, 11029, "com/appsflyer/AppsFlyerLib", "logEvent", appsFlyerLib, objArr, hookCallback, true);
        }
    }

    /**
     * Three-argument logEvent under the same id 11029. Args holds Context, event name and value
     * map, three elements against four in the listener form.
     */
    public static void logAppsFlyerEvent(AppsFlyerLib appsFlyerLib, Context context, String str, Map map, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {context, str, map};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(11029, "com/appsflyer/AppsFlyerLib", "logEvent", appsFlyerLib, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 11029, "com/appsflyer/AppsFlyerLib", "logEvent", appsFlyerLib, objArr, hookCallback, false);
        } else {
            appsFlyerLib.logEvent(context, str, map);
            hookInvoker.report(null, 11029, "com/appsflyer/AppsFlyerLib", "logEvent", appsFlyerLib, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps AppsFlyerLib.setCollectIMEI under id 11030. The member name passed to intercept keeps
     * the library's upper-case spelling, and the flag is boxed as the one arg.
     */
    public static void setCollectImei(AppsFlyerLib appsFlyerLib, boolean z, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {Boolean.valueOf(z)};
        HookCallback hookCallback = new HookCallback(false, "(Z)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(11030, "com/appsflyer/AppsFlyerLib", "setCollectIMEI", appsFlyerLib, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 11030, "com/appsflyer/AppsFlyerLib", "setCollectIMEI", appsFlyerLib, objArr, hookCallback, false);
        } else {
            appsFlyerLib.setCollectIMEI(z);
            hookInvoker.report(null, 11030, "com/appsflyer/AppsFlyerLib", "setCollectIMEI", appsFlyerLib, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps AppsFlyerLib.setCollectOaid under id 11031, next to setCollectIMEI. When intercepted,
     * this path leaves the library setting as it was.
     */
    public static void setCollectOaid(AppsFlyerLib appsFlyerLib, boolean z, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {Boolean.valueOf(z)};
        HookCallback hookCallback = new HookCallback(false, "(Z)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(11031, "com/appsflyer/AppsFlyerLib", "setCollectOaid", appsFlyerLib, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 11031, "com/appsflyer/AppsFlyerLib", "setCollectOaid", appsFlyerLib, objArr, hookCallback, false);
        } else {
            appsFlyerLib.setCollectOaid(z);
            hookInvoker.report(null, 11031, "com/appsflyer/AppsFlyerLib", "setCollectOaid", appsFlyerLib, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps the static ApmAgent.activeUploadAlog under id 2989 with intercept only, so neither
     * branch reports. The six parameters, both longs boxed, go into args in call order. An
     * intercepted call returns without starting the upload and without passing on the observer or
     * callback.
     */
    public static void activeUploadAlog(String str, long j, long j2, String str2, AlogUploadObserver alogUploadObserver, AlogUploadCallback alogUploadCallback, CodePointInfo codePointInfo) {
        if (new HookInvoker().intercept(2989, "com/bytedance/apm/ApmAgent", "activeUploadAlog", ApmAgent.class, new Object[]{str, Long.valueOf(j), Long.valueOf(j2), str2, alogUploadObserver, alogUploadCallback}, "void", new HookCallback(false, "(Ljava/lang/String;JJLjava/lang/String;Lcom/bytedance/apm/alog/IALogActiveUploadObserver;Lcom/bytedance/apm/alog/IALogActiveUploadCallback;)V", codePointInfo)).isIntercepted()) {
            return;
        }
        ApmAgent.activeUploadAlog(str, j, j2, str2, alogUploadObserver, alogUploadCallback);
    }

    /**
     * Wraps the id getter on an AdvertisingIdHelper.AdvertisingIdInfo under id 3085, with an owner
     * string naming the identifier client's Info class. The String result can be substituted
     * independently of the info object it comes from.
     */
    public static String getAdvertisingId(AdvertisingIdHelper.AdvertisingIdInfo advertisingIdInfo, CodePointInfo codePointInfo) throws IllegalStateException {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(3085, "com/google/android/gms/ads/identifier/AdvertisingIdClient$Info", "getId", advertisingIdInfo, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 3085, "com/google/android/gms/ads/identifier/AdvertisingIdClient$Info", "getId", advertisingIdInfo, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String id = advertisingIdInfo.getId();
        hookInvoker.report(id, 3085, "com/google/android/gms/ads/identifier/AdvertisingIdClient$Info", "getId", advertisingIdInfo, objArr, hookCallback, true);
        return id;
    }

    /**
     * Wraps PackageManager.getPackagesForUid under id 101310 with the boxed uid as its arg. The
     * return type name is in source form, java.lang.String[], while the descriptor uses the JVM
     * form.
     */
    public static String[] getPackagesForUid(PackageManager packageManager, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(I)[Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(101310, "android/content/pm/PackageManager", "getPackagesForUid", packageManager, objArr, "java.lang.String[]", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 101310, "android/content/pm/PackageManager", "getPackagesForUid", packageManager, objArr, hookCallback, false);
            return (String[]) hookResult.getValue();
        }
        String[] packagesForUid = packageManager.getPackagesForUid(i);
        hookInvoker.report(packagesForUid, 101310, "android/content/pm/PackageManager", "getPackagesForUid", packageManager, objArr, hookCallback, true);
        return packagesForUid;
    }

    /**
     * Wraps ActivityCompat.checkSelfPermission under id 2908, the same id as
     * checkContextSelfPermission, with a different owner string. A hook must return a non-null
     * Integer, which is unboxed to the int the caller compares.
     */
    public static int checkSelfPermissionCompat(Context context, String str, CodePointInfo codePointInfo) throws Throwable {
        HookInvoker hookInvoker = new HookInvoker();
        Class<ActivityCompat> clazz = ActivityCompat.class;
        Object[] objArr = {context, str};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/content/Context;Ljava/lang/String;)I", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(2908, "androidx/core/app/ActivityCompat", "checkSelfPermission", clazz, objArr, "int", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 2908, "androidx/core/app/ActivityCompat", "checkSelfPermission", ActivityCompat.class, objArr, hookCallback, false);
            return (Integer) hookResult.getValue();
        }
        // The real branch calls ContextCompat.checkSelfPermission, while intercept and report name
        // ActivityCompat. ActivityCompat extends ContextCompat, so this is the same static method
        // reached under the subclass name.
        int checkSelfPermission = ContextCompat.checkSelfPermission(context, str);
        hookInvoker.report(Integer.valueOf(checkSelfPermission), 2908, "androidx/core/app/ActivityCompat", "checkSelfPermission", ActivityCompat.class, objArr, hookCallback, true);
        return checkSelfPermission;
    }

    /**
     * Wraps ContextCompat.checkSelfPermission under id 2908 with ContextCompat.class as receiver;
     * Context and permission name are both in args because the target is static.
     */
    public static int checkContextSelfPermission(Context context, String str, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Class<ContextCompat> clazz = ContextCompat.class;
        Object[] objArr = {context, str};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/content/Context;Ljava/lang/String;)I", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(2908, "androidx/core/content/ContextCompat", "checkSelfPermission", clazz, objArr, "int", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 2908, "androidx/core/content/ContextCompat", "checkSelfPermission", ContextCompat.class, objArr, hookCallback, false);
            return (Integer) hookResult.getValue();
        }
        int checkSelfPermission = ContextCompat.checkSelfPermission(context, str);
        hookInvoker.report(Integer.valueOf(checkSelfPermission), 2908, "androidx/core/content/ContextCompat", "checkSelfPermission", ContextCompat.class, objArr, hookCallback, true);
        return checkSelfPermission;
    }

    /**
     * Wraps ActivityCompat.requestPermissions under id 2881. Because the target is static, the
     * Activity is args element 0, followed by the permission array and boxed request code;
     * requestActivityPermission passes its Activity as receiver instead.
     */
    public static void requestCompatPermissions(Activity activity, String[] strArr, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Class<ActivityCompat> clazz = ActivityCompat.class;
        Object[] objArr = {activity, strArr, Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/app/Activity;[Ljava/lang/String;I)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(2881, "androidx/core/app/ActivityCompat", "requestPermissions", clazz, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 2881, "androidx/core/app/ActivityCompat", "requestPermissions", ActivityCompat.class, objArr, hookCallback, false);
        } else {
            ActivityCompat.requestPermissions(activity, strArr, i);
            hookInvoker.report(null, 2881, "androidx/core/app/ActivityCompat", "requestPermissions", ActivityCompat.class, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps LottieAnimationView.getDrawingCache under id 2826 with the boxed auto-scale flag as
     * the one arg. A substituted Bitmap or null replaces the view's cached image for the caller.
     */
    public static Bitmap getDrawingCache(LottieAnimationView lottieAnimationView, boolean z, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {Boolean.valueOf(z)};
        HookCallback hookCallback = new HookCallback(false, "(Z)Landroid/graphics/Bitmap;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(2826, "com/bytedance/lottie/LottieAnimationView", "getDrawingCache", lottieAnimationView, objArr, "android.graphics.Bitmap", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 2826, "com/bytedance/lottie/LottieAnimationView", "getDrawingCache", lottieAnimationView, objArr, hookCallback, false);
            return (Bitmap) hookResult.getValue();
        }
        Bitmap drawingCache = lottieAnimationView.getDrawingCache(z);
        hookInvoker.report(drawingCache, 2826, "com/bytedance/lottie/LottieAnimationView", "getDrawingCache", lottieAnimationView, objArr, hookCallback, true);
        return drawingCache;
    }

    /**
     * Wraps ClipboardManager.getPrimaryClip under id 101803. The real branch reports the whole
     * ClipData, and each item inside it can also be read through getClipText.
     */
    public static ClipData getPrimaryClip(ClipboardManager clipboardManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Landroid/content/ClipData;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(101803, "android/content/ClipboardManager", "getPrimaryClip", clipboardManager, objArr, "android.content.ClipData", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 101803, "android/content/ClipboardManager", "getPrimaryClip", clipboardManager, objArr, hookCallback, false);
            return (ClipData) hookResult.getValue();
        }
        ClipData primaryClip = clipboardManager.getPrimaryClip();
        hookInvoker.report(primaryClip, 101803, "android/content/ClipboardManager", "getPrimaryClip", clipboardManager, objArr, hookCallback, true);
        return primaryClip;
    }

    /**
     * Wraps ClipboardManager.setPrimaryClip under id 101807. When intercepted, this path leaves
     * the clipboard unchanged, so a following real getPrimaryClip does not return this clip.
     */
    public static void setPrimaryClip(ClipboardManager clipboardManager, ClipData clipData, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {clipData};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/content/ClipData;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(101807, "android/content/ClipboardManager", "setPrimaryClip", clipboardManager, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 101807, "android/content/ClipboardManager", "setPrimaryClip", clipboardManager, objArr, hookCallback, false);
        } else {
            clipboardManager.setPrimaryClip(clipData);
            hookInvoker.report(null, 101807, "android/content/ClipboardManager", "setPrimaryClip", clipboardManager, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps ClipData.Item.getText under id 10077. The Item is the receiver, so a hook sees each
     * item separately, and the result may be any CharSequence, not only String.
     */
    public static CharSequence getClipText(ClipData.Item item, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/CharSequence;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10077, "android/content/ClipData$Item", "getText", item, objArr, "java.lang.CharSequence", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10077, "android/content/ClipData$Item", "getText", item, objArr, hookCallback, false);
            return (CharSequence) hookResult.getValue();
        }
        CharSequence text = item.getText();
        hookInvoker.report(text, 10077, "android/content/ClipData$Item", "getText", item, objArr, hookCallback, true);
        return text;
    }

    /**
     * Wraps ConnectivityManager.getActiveNetworkInfo under id 183. A null result, real or
     * substituted, is returned as is.
     */
    public static NetworkInfo getActiveNetworkInfo(ConnectivityManager connectivityManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Landroid/net/NetworkInfo;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(183, "android/net/ConnectivityManager", "getActiveNetworkInfo", connectivityManager, objArr, "android.net.NetworkInfo", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 183, "android/net/ConnectivityManager", "getActiveNetworkInfo", connectivityManager, objArr, hookCallback, false);
            return (NetworkInfo) hookResult.getValue();
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        hookInvoker.report(activeNetworkInfo, 183, "android/net/ConnectivityManager", "getActiveNetworkInfo", connectivityManager, objArr, hookCallback, true);
        return activeNetworkInfo;
    }

    /**
     * Wraps ConnectivityManager.getActiveNetwork under id 188. The Network it returns is the
     * argument getLinkProperties and getNetworkCapabilities take, so a substituted Network reaches
     * them if the caller passes it on.
     */
    public static Network getActiveNetwork(ConnectivityManager connectivityManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Landroid/net/Network;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(188, "android/net/ConnectivityManager", "getActiveNetwork", connectivityManager, objArr, "android.net.Network", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 188, "android/net/ConnectivityManager", "getActiveNetwork", connectivityManager, objArr, hookCallback, false);
            return (Network) hookResult.getValue();
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        hookInvoker.report(activeNetwork, 188, "android/net/ConnectivityManager", "getActiveNetwork", connectivityManager, objArr, hookCallback, true);
        return activeNetwork;
    }

    /**
     * Wraps ConnectivityManager.getAllNetworks under id 208 with the return type name
     * android.net.Network[]. The cast to Network[] fails for an Object[] even when every element
     * is a Network.
     */
    public static Network[] getAllNetworks(ConnectivityManager connectivityManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()[Landroid/net/Network;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(208, "android/net/ConnectivityManager", "getAllNetworks", connectivityManager, objArr, "android.net.Network[]", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 208, "android/net/ConnectivityManager", "getAllNetworks", connectivityManager, objArr, hookCallback, false);
            return (Network[]) hookResult.getValue();
        }
        Network[] allNetworks = connectivityManager.getAllNetworks();
        hookInvoker.report(allNetworks, 208, "android/net/ConnectivityManager", "getAllNetworks", connectivityManager, objArr, hookCallback, true);
        return allNetworks;
    }

    /**
     * Wraps ConnectivityManager.getLinkProperties under id 220 with the Network as the only arg;
     * the LinkProperties it returns can then go to getDnsServers.
     */
    public static LinkProperties getLinkProperties(ConnectivityManager connectivityManager, Network network, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {network};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/net/Network;)Landroid/net/LinkProperties;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(220, "android/net/ConnectivityManager", "getLinkProperties", connectivityManager, objArr, "android.net.LinkProperties", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 220, "android/net/ConnectivityManager", "getLinkProperties", connectivityManager, objArr, hookCallback, false);
            return (LinkProperties) hookResult.getValue();
        }
        LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
        hookInvoker.report(linkProperties, 220, "android/net/ConnectivityManager", "getLinkProperties", connectivityManager, objArr, hookCallback, true);
        return linkProperties;
    }

    /**
     * Wraps ConnectivityManager.getNetworkCapabilities under id 225, with the Network as its one
     * arg.
     */
    public static NetworkCapabilities getNetworkCapabilities(ConnectivityManager connectivityManager, Network network, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {network};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/net/Network;)Landroid/net/NetworkCapabilities;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(225, "android/net/ConnectivityManager", "getNetworkCapabilities", connectivityManager, objArr, "android.net.NetworkCapabilities", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 225, "android/net/ConnectivityManager", "getNetworkCapabilities", connectivityManager, objArr, hookCallback, false);
            return (NetworkCapabilities) hookResult.getValue();
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        hookInvoker.report(networkCapabilities, 225, "android/net/ConnectivityManager", "getNetworkCapabilities", connectivityManager, objArr, hookCallback, true);
        return networkCapabilities;
    }

    /**
     * Wraps the int form of getNetworkInfo under id 195, shared with the Network form. Here
     * args[0] is a boxed Integer, and there it is a Network.
     */
    public static NetworkInfo getNetworkInfoByType(ConnectivityManager connectivityManager, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(I)Landroid/net/NetworkInfo;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(195, "android/net/ConnectivityManager", "getNetworkInfo", connectivityManager, objArr, "android.net.NetworkInfo", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 195, "android/net/ConnectivityManager", "getNetworkInfo", connectivityManager, objArr, hookCallback, false);
            return (NetworkInfo) hookResult.getValue();
        }
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(i);
        hookInvoker.report(networkInfo, 195, "android/net/ConnectivityManager", "getNetworkInfo", connectivityManager, objArr, hookCallback, true);
        return networkInfo;
    }

    /**
     * Network form of getNetworkInfo under id 195. The two overloads report under the same id and
     * member name, so only the descriptor and the type of args[0] tell them apart.
     */
    public static NetworkInfo getNetworkInfoForNetwork(ConnectivityManager connectivityManager, Network network, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {network};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/net/Network;)Landroid/net/NetworkInfo;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(195, "android/net/ConnectivityManager", "getNetworkInfo", connectivityManager, objArr, "android.net.NetworkInfo", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 195, "android/net/ConnectivityManager", "getNetworkInfo", connectivityManager, objArr, hookCallback, false);
            return (NetworkInfo) hookResult.getValue();
        }
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
        hookInvoker.report(networkInfo, 195, "android/net/ConnectivityManager", "getNetworkInfo", connectivityManager, objArr, hookCallback, true);
        return networkInfo;
    }

    /**
     * Wraps registerNetworkCallback(NetworkRequest, NetworkCallback) under id 85. When intercepted
     * the callback is not registered by this path, so it hears of no network changes from it.
     */
    public static void registerNetCallback(ConnectivityManager connectivityManager, NetworkRequest networkRequest, ConnectivityManager.NetworkCallback networkCallback, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {networkRequest, networkCallback};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/net/NetworkRequest;Landroid/net/ConnectivityManager$NetworkCallback;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(85, "android/net/ConnectivityManager", "registerNetworkCallback", connectivityManager, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 85, "android/net/ConnectivityManager", "registerNetworkCallback", connectivityManager, objArr, hookCallback, false);
        } else {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
            hookInvoker.report(null, 85, "android/net/ConnectivityManager", "registerNetworkCallback", connectivityManager, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps registerDefaultNetworkCallback with a Handler under id 90, with the callback and
     * Handler in args.
     */
    public static void registerDefaultNetCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback, Handler handler, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {networkCallback, handler};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/net/ConnectivityManager$NetworkCallback;Landroid/os/Handler;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(90, "android/net/ConnectivityManager", "registerDefaultNetworkCallback", connectivityManager, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 90, "android/net/ConnectivityManager", "registerDefaultNetworkCallback", connectivityManager, objArr, hookCallback, false);
        } else {
            connectivityManager.registerDefaultNetworkCallback(networkCallback, handler);
            hookInvoker.report(null, 90, "android/net/ConnectivityManager", "registerDefaultNetworkCallback", connectivityManager, objArr, hookCallback, true);
        }
    }

    /**
     * Handler overload of registerNetworkCallback under the same id 85; args grows to three, with
     * the Handler last.
     */
    public static void registerNetCallbackWithHandler(ConnectivityManager connectivityManager, NetworkRequest networkRequest, ConnectivityManager.NetworkCallback networkCallback, Handler handler, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {networkRequest, networkCallback, handler};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/net/NetworkRequest;Landroid/net/ConnectivityManager$NetworkCallback;Landroid/os/Handler;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(85, "android/net/ConnectivityManager", "registerNetworkCallback", connectivityManager, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 85, "android/net/ConnectivityManager", "registerNetworkCallback", connectivityManager, objArr, hookCallback, false);
        } else {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback, handler);
            hookInvoker.report(null, 85, "android/net/ConnectivityManager", "registerNetworkCallback", connectivityManager, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps FakeFragment.requestPermissions under id 2945, with the fragment as receiver and the
     * permissions and boxed request code in args.
     */
    public static void requestFragmentPermissions(FakeFragment fakeFragment, String[] strArr, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {strArr, Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "([Ljava/lang/String;I)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(2945, "com/bytedance/ies/powerpermissions/FakeFragment", "requestPermissions", fakeFragment, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 2945, "com/bytedance/ies/powerpermissions/FakeFragment", "requestPermissions", fakeFragment, objArr, hookCallback, false);
        } else {
            fakeFragment.requestPermissions(strArr, i);
            hookInvoker.report(null, 2945, "com/bytedance/ies/powerpermissions/FakeFragment", "requestPermissions", fakeFragment, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps SceneActivityCompatibilityLayerFragment.requestPermissions under id 102601, next to
     * Activity.requestPermissions at 102600; its two args match that wrapper's.
     */
    public static void requestSceneFragmentPermissions(SceneActivityCompatibilityLayerFragment fragment, String[] strArr, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {strArr, Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "([Ljava/lang/String;I)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(102601, "com/bytedance/scene/SceneActivityCompatibilityLayerFragment", "requestPermissions", fragment, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 102601, "com/bytedance/scene/SceneActivityCompatibilityLayerFragment", "requestPermissions", fragment, objArr, hookCallback, false);
        } else {
            fragment.requestPermissions(strArr, i);
            hookInvoker.report(null, 102601, "com/bytedance/scene/SceneActivityCompatibilityLayerFragment", "requestPermissions", fragment, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps Camera.stopPreview under id 100103. An intercepted stop leaves a running preview
     * running.
     */
    public static void stopPreview(Camera camera, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100103, "android/hardware/Camera", "stopPreview", camera, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100103, "android/hardware/Camera", "stopPreview", camera, objArr, hookCallback, false);
        } else {
            camera.stopPreview();
            hookInvoker.report(null, 100103, "android/hardware/Camera", "stopPreview", camera, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps Camera.startPreview under id 100102. When intercepted, no preview is started by this
     * path.
     */
    public static void startPreview(Camera camera, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100102, "android/hardware/Camera", "startPreview", camera, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100102, "android/hardware/Camera", "startPreview", camera, objArr, hookCallback, false);
        } else {
            camera.startPreview();
            hookInvoker.report(null, 100102, "android/hardware/Camera", "startPreview", camera, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps Camera.release under id 100101. If intercepted the camera is not released by this
     * path, so a later open of the same camera may fail.
     */
    public static void releaseCamera(Camera camera, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100101, "android/hardware/Camera", "release", camera, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100101, "android/hardware/Camera", "release", camera, objArr, hookCallback, false);
        } else {
            camera.release();
            hookInvoker.report(null, 100101, "android/hardware/Camera", "release", camera, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps the static Camera.open(int) under id 100100, with Camera.class as receiver and the
     * boxed camera id as its arg. A substituted Camera or null is returned without opening the
     * device. A RuntimeException from a failed real open propagates before report.
     */
    public static Camera openCameraById(int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Class<Camera> clazz = Camera.class;
        Object[] objArr = {Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(I)Landroid/hardware/Camera;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(100100, "android/hardware/Camera", "open", clazz, objArr, "android.hardware.Camera", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 100100, "android/hardware/Camera", "open", Camera.class, objArr, hookCallback, false);
            return (Camera) hookResult.getValue();
        }
        Camera open = Camera.open(i);
        hookInvoker.report(open, 100100, "android/hardware/Camera", "open", Camera.class, objArr, hookCallback, true);
        return open;
    }

    /**
     * Wraps ComponentName.getClassName under id 10025, so a hook can substitute the class part of
     * a component.
     */
    public static String getClassName(ComponentName componentName, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10025, "android/content/ComponentName", "getClassName", componentName, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10025, "android/content/ComponentName", "getClassName", componentName, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String className = componentName.getClassName();
        hookInvoker.report(className, 10025, "android/content/ComponentName", "getClassName", componentName, objArr, hookCallback, true);
        return className;
    }

    /**
     * Wraps ComponentName.getPackageName under id 10026, next to getClassName. Substituting one
     * does not change the other.
     */
    public static String getPackageName(ComponentName componentName, CodePointInfo codePointInfo) throws PackageManager.NameNotFoundException {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10026, "android/content/ComponentName", "getPackageName", componentName, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10026, "android/content/ComponentName", "getPackageName", componentName, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String packageName = componentName.getPackageName();
        hookInvoker.report(packageName, 10026, "android/content/ComponentName", "getPackageName", componentName, objArr, hookCallback, true);
        return packageName;
    }

    /**
     * Wraps NetworkInfo.getExtraInfo under id 10218; the String can be null from either branch.
     */
    public static String getExtraInfo(NetworkInfo networkInfo, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10218, "android/net/NetworkInfo", "getExtraInfo", networkInfo, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10218, "android/net/NetworkInfo", "getExtraInfo", networkInfo, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String extraInfo = networkInfo.getExtraInfo();
        hookInvoker.report(extraInfo, 10218, "android/net/NetworkInfo", "getExtraInfo", networkInfo, objArr, hookCallback, true);
        return extraInfo;
    }

    /**
     * Wraps NetworkInfo.getSubtype under id 10214, unboxing the hook's Integer, so a null value
     * throws NullPointerException.
     */
    public static int getSubtype(NetworkInfo networkInfo, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()I", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10214, "android/net/NetworkInfo", "getSubtype", networkInfo, objArr, "int", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10214, "android/net/NetworkInfo", "getSubtype", networkInfo, objArr, hookCallback, false);
            return (Integer) hookResult.getValue();
        }
        int subtype = networkInfo.getSubtype();
        hookInvoker.report(Integer.valueOf(subtype), 10214, "android/net/NetworkInfo", "getSubtype", networkInfo, objArr, hookCallback, true);
        return subtype;
    }

    /**
     * Wraps NetworkInfo.getSubtypeName under id 10215, the string counterpart of getSubtype at
     * 10214. The two can disagree if only one is substituted.
     */
    public static String getSubtypeName(NetworkInfo networkInfo, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10215, "android/net/NetworkInfo", "getSubtypeName", networkInfo, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10215, "android/net/NetworkInfo", "getSubtypeName", networkInfo, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String subtypeName = networkInfo.getSubtypeName();
        hookInvoker.report(subtypeName, 10215, "android/net/NetworkInfo", "getSubtypeName", networkInfo, objArr, hookCallback, true);
        return subtypeName;
    }

    /**
     * Wraps NetworkInfo.getType under id 10216 with the member name getType; the owner string and
     * id separate it from Sensor.getType.
     */
    public static int getNetworkInfoType(NetworkInfo networkInfo, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()I", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10216, "android/net/NetworkInfo", "getType", networkInfo, objArr, "int", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10216, "android/net/NetworkInfo", "getType", networkInfo, objArr, hookCallback, false);
            return (Integer) hookResult.getValue();
        }
        int type = networkInfo.getType();
        hookInvoker.report(Integer.valueOf(type), 10216, "android/net/NetworkInfo", "getType", networkInfo, objArr, hookCallback, true);
        return type;
    }

    /**
     * Wraps NetworkInfo.getTypeName under id 10217, the string counterpart of getType at 10216.
     */
    public static String getTypeName(NetworkInfo networkInfo, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10217, "android/net/NetworkInfo", "getTypeName", networkInfo, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10217, "android/net/NetworkInfo", "getTypeName", networkInfo, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String typeName = networkInfo.getTypeName();
        hookInvoker.report(typeName, 10217, "android/net/NetworkInfo", "getTypeName", networkInfo, objArr, hookCallback, true);
        return typeName;
    }

    /**
     * Wraps LinkProperties.getDnsServers under id 10201. The raw List is cast only to List, and
     * each InetAddress in it can then go through getHostAddress or getAddressBytes.
     */
    public static List getDnsServers(LinkProperties linkProperties, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/util/List;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10201, "android/net/LinkProperties", "getDnsServers", linkProperties, objArr, "java.util.List", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10201, "android/net/LinkProperties", "getDnsServers", linkProperties, objArr, hookCallback, false);
            return (List) hookResult.getValue();
        }
        List<InetAddress> dnsServers = linkProperties.getDnsServers();
        hookInvoker.report(dnsServers, 10201, "android/net/LinkProperties", "getDnsServers", linkProperties, objArr, hookCallback, true);
        return dnsServers;
    }

    /**
     * Wraps InetAddress.getHostAddress under id 10205, returning the textual form of the address.
     */
    public static String getHostAddress(InetAddress inetAddress, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10205, "java/net/InetAddress", "getHostAddress", inetAddress, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10205, "java/net/InetAddress", "getHostAddress", inetAddress, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String hostAddress = inetAddress.getHostAddress();
        hookInvoker.report(hostAddress, 10205, "java/net/InetAddress", "getHostAddress", inetAddress, objArr, hookCallback, true);
        return hostAddress;
    }

    /**
     * Wraps InetAddress.getAddress under id 10203, with return type name byte[]. The cast needs a
     * real byte[]. A real IPv4 address gives 4 bytes and IPv6 gives 16, but a hook's array can
     * have any length.
     */
    public static byte[] getAddressBytes(InetAddress inetAddress, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()[B", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(10203, "java/net/InetAddress", "getAddress", inetAddress, objArr, "byte[]", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 10203, "java/net/InetAddress", "getAddress", inetAddress, objArr, hookCallback, false);
            return (byte[]) hookResult.getValue();
        }
        byte[] address = inetAddress.getAddress();
        hookInvoker.report(address, 10203, "java/net/InetAddress", "getAddress", inetAddress, objArr, hookCallback, true);
        return address;
    }

    /**
     * Wraps the static InetAddress.getAllByName under id 10204 with the host string as its only
     * arg. The lookup's checked UnknownHostException leaves unchanged through the catch and
     * rethrow, without reaching report.
     */
    public static InetAddress[] getAllByName(String str, CodePointInfo codePointInfo) {
        try {
            HookInvoker hookInvoker = new HookInvoker();
            Class<InetAddress> clazz = InetAddress.class;
            Object[] objArr = {str};
            HookCallback hookCallback = new HookCallback(false, "(Ljava/lang/String;)[Ljava/net/InetAddress;", codePointInfo);
            HookResult hookResult = hookInvoker.intercept(10204, "java/net/InetAddress", "getAllByName", clazz, objArr, "java.net.InetAddress[]", hookCallback);
            if (hookResult.isIntercepted()) {
                hookInvoker.report(null, 10204, "java/net/InetAddress", "getAllByName", InetAddress.class, objArr, hookCallback, false);
                return (InetAddress[]) hookResult.getValue();
            }
            InetAddress[] allByName = InetAddress.getAllByName(str);
            hookInvoker.report(allByName, 10204, "java/net/InetAddress", "getAllByName", InetAddress.class, objArr, hookCallback, true);
            return allByName;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Wraps URL.openConnection(Proxy) under id 400000 with intercept only; the Proxy is the one
     * arg. Its IOException, and anything thrown by intercept, passes out unchanged through
     * rethrow.
     */
    public static URLConnection openConnectionWithProxy(URL url, Proxy proxy, CodePointInfo codePointInfo) throws ConnectionException {
        try {
            HookResult hookResult = new HookInvoker().intercept(400000, "java/net/URL", "openConnection", url, new Object[]{proxy}, "java.net.URLConnection", new HookCallback(false, "(Ljava/net/Proxy;)Ljava/net/URLConnection;", codePointInfo));
            if (hookResult.isIntercepted()) {
                // Unlike most wrappers, no report is made here; the substituted connection is
                // returned as is once the cast succeeds.
                return (URLConnection) hookResult.getValue();
            }
            return url.openConnection(proxy);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * No-argument openConnection under the same id 400000. An empty args array and the descriptor
     * set it apart from the Proxy form.
     */
    public static URLConnection openConnection(URL url, CodePointInfo codePointInfo) {
        try {
            HookResult hookResult = new HookInvoker().intercept(400000, "java/net/URL", "openConnection", url, new Object[0], "java.net.URLConnection", new HookCallback(false, "()Ljava/net/URLConnection;", codePointInfo));
            if (hookResult.isIntercepted()) {
                return (URLConnection) hookResult.getValue();
            }
            return url.openConnection();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Wraps ActivityManager.getRunningServices under id 101302 with the boxed maximum count as its
     * arg. A hook's list is cast only to List and is not checked against that maximum here.
     */
    public static List getRunningServices(ActivityManager activityManager, int i, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {Integer.valueOf(i)};
        HookCallback hookCallback = new HookCallback(false, "(I)Ljava/util/List;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(101302, "android/app/ActivityManager", "getRunningServices", activityManager, objArr, "java.util.List", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 101302, "android/app/ActivityManager", "getRunningServices", activityManager, objArr, hookCallback, false);
            return (List) hookResult.getValue();
        }
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(i);
        hookInvoker.report(runningServices, 101302, "android/app/ActivityManager", "getRunningServices", activityManager, objArr, hookCallback, true);
        return runningServices;
    }

    /**
     * Wraps ActivityManager.getRunningAppProcesses under id 2788. The real list can be null; it is
     * then reported with true and returned.
     */
    public static List getRunningAppProcesses(ActivityManager activityManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/util/List;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(2788, "android/app/ActivityManager", "getRunningAppProcesses", activityManager, objArr, "java.util.List", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 2788, "android/app/ActivityManager", "getRunningAppProcesses", activityManager, objArr, hookCallback, false);
            return (List) hookResult.getValue();
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        hookInvoker.report(runningAppProcesses, 2788, "android/app/ActivityManager", "getRunningAppProcesses", activityManager, objArr, hookCallback, true);
        return runningAppProcesses;
    }

    /**
     * Wraps ActivityManager.getMemoryInfo under id 4165, which fills the MemoryInfo passed in
     * instead of returning one. The same object sits in args, so the hook receives it. On the
     * intercepted path the platform does not fill it and its fields keep whatever they held.
     */
    public static void getMemoryInfo(ActivityManager activityManager, ActivityManager.MemoryInfo memoryInfo, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = {memoryInfo};
        HookCallback hookCallback = new HookCallback(false, "(Landroid/app/ActivityManager$MemoryInfo;)V", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(4165, "android/app/ActivityManager", "getMemoryInfo", activityManager, objArr, "void", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 4165, "android/app/ActivityManager", "getMemoryInfo", activityManager, objArr, hookCallback, false);
        } else {
            // The platform writes into memoryInfo here. The report after it passes null as result,
            // so the filled values are reachable only through args[0].
            activityManager.getMemoryInfo(memoryInfo);
            hookInvoker.report(null, 4165, "android/app/ActivityManager", "getMemoryInfo", activityManager, objArr, hookCallback, true);
        }
    }

    /**
     * Wraps UserManager.isUserUnlocked under id 1063. A substituted Boolean is unboxed, so null
     * throws NullPointerException.
     */
    public static boolean isUserUnlocked(UserManager userManager, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Z", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(1063, "android/os/UserManager", "isUserUnlocked", userManager, objArr, "boolean", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 1063, "android/os/UserManager", "isUserUnlocked", userManager, objArr, hookCallback, false);
            return (Boolean) hookResult.getValue();
        }
        boolean isUserUnlocked = userManager.isUserUnlocked();
        hookInvoker.report(Boolean.valueOf(isUserUnlocked), 1063, "android/os/UserManager", "isUserUnlocked", userManager, objArr, hookCallback, true);
        return isUserUnlocked;
    }

    /**
     * Reads the static field Build.SERIAL under id 102002 instead of calling a method, with
     * Build.class as receiver and no args.
     */
    public static String getSerial(CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Class<Build> clazz = Build.class;
        Object[] objArr = new Object[0];
        // The descriptor has no parentheses: it is a field type descriptor, which is what marks
        // this as a field read.
        HookCallback hookCallback = new HookCallback(false, "Ljava/lang/String;", codePointInfo);
        // The member name passed here is the field name SERIAL, and report below repeats it.
        HookResult hookResult = hookInvoker.intercept(102002, "android/os/Build", "SERIAL", clazz, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 102002, "android/os/Build", "SERIAL", Build.class, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String str = Build.SERIAL;
        hookInvoker.report(str, 102002, "android/os/Build", "SERIAL", Build.class, objArr, hookCallback, true);
        return str;
    }

    /**
     * Wraps Locale.getLanguage under id 2922, next to getCountry at 2885. Language and country can
     * be substituted independently.
     */
    public static String getLanguage(Locale locale, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/lang/String;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(2922, "java/util/Locale", "getLanguage", locale, objArr, "java.lang.String", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 2922, "java/util/Locale", "getLanguage", locale, objArr, hookCallback, false);
            return (String) hookResult.getValue();
        }
        String language = locale.getLanguage();
        hookInvoker.report(language, 2922, "java/util/Locale", "getLanguage", locale, objArr, hookCallback, true);
        return language;
    }

    /**
     * Wraps the static Thread.getAllStackTraces under id 4069 with Thread.class as receiver; the
     * raw Map result is cast only to Map.
     */
    public static Map getAllStackTraces(CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Class<Thread> clazz = Thread.class;
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()Ljava/util/Map;", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(4069, "java/lang/Thread", "getAllStackTraces", clazz, objArr, "java.util.Map", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 4069, "java/lang/Thread", "getAllStackTraces", Thread.class, objArr, hookCallback, false);
            return (Map) hookResult.getValue();
        }
        Map allStackTraces = Thread.getAllStackTraces();
        hookInvoker.report(allStackTraces, 4069, "java/lang/Thread", "getAllStackTraces", Thread.class, objArr, hookCallback, true);
        return allStackTraces;
    }

    /**
     * Wraps the int StatFs.getAvailableBlocks under id 2907. As with getBlockCount, the hook must
     * supply a non-null Integer, and a Long fails the cast.
     */
    public static int getAvailableBlocks(StatFs statFs, CodePointInfo codePointInfo) {
        HookInvoker hookInvoker = new HookInvoker();
        Object[] objArr = new Object[0];
        HookCallback hookCallback = new HookCallback(false, "()I", codePointInfo);
        HookResult hookResult = hookInvoker.intercept(2907, "android/os/StatFs", "getAvailableBlocks", statFs, objArr, "int", hookCallback);
        if (hookResult.isIntercepted()) {
            hookInvoker.report(null, 2907, "android/os/StatFs", "getAvailableBlocks", statFs, objArr, hookCallback, false);
            return (Integer) hookResult.getValue();
        }
        int availableBlocks = statFs.getAvailableBlocks();
        hookInvoker.report(Integer.valueOf(availableBlocks), 2907, "android/os/StatFs", "getAvailableBlocks", statFs, objArr, hookCallback, true);
        return availableBlocks;
    }

    /**
     * Rethrows any throwable unchanged without requiring it to be declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each call site T appears only in the throws clause, so it is inferred as
        // RuntimeException and no caller must declare it. At run time the cast is erased and the
        // original Throwable, checked or not, is thrown as it is. The RuntimeException return type
        // is never produced; it only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
