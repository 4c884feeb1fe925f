/*
 * Builds, during class initialization, a static table from integer API IDs to ApiHook records and
 * a registry of four ActionInvoker instances keyed by decimal hash strings, then swaps each hook's
 * hash strings for the invoker objects they name. The static initializer fills the invoker
 * registry first and the API table second, because the last loop of populateApiInfos looks up
 * every hook's hashes in that registry. Callers read the table through getApiInfos, or ask
 * getInvokers for one ID and get a shared zero-length array when the ID has no entry. Both maps
 * start as immutable empty maps, so a failure during population leaves readable, non-null state
 * instead of an initialization error.
 */
package com.bytedance.helios.statichook.config;

import app.compat.CompatHelper;

import com.bytedance.helios.network.NetworkInvoker;
import com.bytedance.ixnevik.inventory.ApiCallingActionInvoker;
import com.bytedance.ixnevik.inventory.ApiCallingActionNewArchInvoker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import codepoint.ActionInvoker;

import hook.ApiHook;

import fallback.FallbackActionInvoker;

/**
 * All state here is static and is built when the class is first initialized. The public
 * constructor only logs the desc text, so callers never need an instance to read the table or
 * resolve invokers.
 */
public class ApiHookConfig {
  /**
   * Only the constructor reads this text, and only to log it. It plays no part in building or
   * searching the maps, so editing it changes nothing about which invokers any API ID resolves to.
   */
  private static String desc = "This class is used as a dictionary maintains.\n"
      + "Dictionary layout:\n"
      + "    |---- key: API ID, an integer value\n"
      + "    |---- value: {API ID, API name hash code, "
      + "                  API related resource id(may be empty), "
      + "                 API related resource name(maybe empty), "
      + "                 permissions(maybe empty), "
      + "                 permission type(anyOf/allOf, maybe empty), "
      + "                 data types, "
      + "                 monitor class hash code, "
      + "                 invoke type (before or/and around)}\n"
      + "In runtime, TikTok will monitor these sensitive API usage according to this dictionary to"
      + " make sure there is no misuse. For example *getDeviceId/getSSID...etc* is not allowed in "
      + "TikTok. And the ActionInvokers are used to intercept the usage of these API";
  /**
   * Keyed by the same integer that each entry passes as the first ApiHook argument. It holds the
   * immutable empty map until populateApiInfos replaces it with a HashMap, and it stays empty if
   * populateInvokers throws, because the API table is then never built.
   */
  private static Map<Integer, ApiHook> apiInfos;
  /**
   * Keys are decimal strings compared with String.equals, so the leading minus sign in
   * "-3281556376185364358" is part of the key. A hash that is written with a different sign or
   * spacing in an entry would not match and would resolve to null.
   */
  private static Map<String, ActionInvoker> invokers;
  /**
   * Shared result for every lookup miss in getInvokers. Because its length is zero, no caller can
   * store anything in it, so handing out the same instance each time is harmless and avoids
   * allocating an array per miss.
   */
  private static final ActionInvoker[] emptyInvokers = new ActionInvoker[] {};

  static {
    // Both fields get non-null values before any population step runs, so getApiInfos and
    // getInvokers work even if everything below fails. Collections.emptyMap rejects put with
    // UnsupportedOperationException, which is why each populate method assigns a fresh HashMap
    // before its first put.
    apiInfos = Collections.emptyMap();
    invokers = Collections.emptyMap();
    // The order of the two calls is required: the resolution loop at the end of populateApiInfos
    // reads invokers, so if the calls were swapped it would see the empty map and every resolved
    // invoker slot would be null.
    try {
      ApiHookConfig.populateInvokers();
      // Runs only if populateInvokers returned normally, since both calls share one try block. If
      // populateInvokers throws, control jumps to the catch and apiInfos keeps the immutable empty
      // map.
      ApiHookConfig.populateApiInfos();
    } catch (Throwable e) {
      // Catching Throwable keeps a population failure from surfacing as an
      // ExceptionInInitializerError, which would make the class unusable. If populateApiInfos
      // fails partway, apiInfos already points at the partly filled HashMap, because that
      // assignment happens before the puts, and hooks not yet reached by the loop keep unresolved
      // hashes.
      e.printStackTrace();
    }
  }

  /**
   * Static state is complete before this body runs, because class initialization finishes before
   * any constructor executes. Building an instance has no effect on the maps.
   */
  public ApiHookConfig() {
    // Passes the desc text to CompatHelper.logPlain under the label "Description". This happens on
    // every construction, so each new instance logs the text again.
    CompatHelper.logPlain("Description", desc);
  }

  /**
   * Returns the field itself rather than a copy or an unmodifiable view. A caller that puts or
   * removes entries changes what getInvokers sees afterwards. If population failed before the
   * HashMap was assigned, this returns the immutable empty map, and writes to it throw.
   */
  public static Map<Integer, ApiHook> getApiInfos() {
    return apiInfos;
  }

  /**
   * Looks up the hook for one ID and returns its resolved invoker array. For example,
   * getInvokers(400000) finds the first entry below and returns a one-element array holding the
   * NetworkInvoker, while getInvokers(400101), which has no entry, returns emptyInvokers.
   */
  public static ActionInvoker[] getInvokers(Integer apiId) {
    // Auto-unboxing is not involved here, because the map is keyed by Integer and get takes an
    // Object. A null apiId therefore reaches HashMap.get, which returns null since no null key is
    // ever put, and the next line turns that into emptyInvokers.
    ApiHook apiHook = apiInfos.get(apiId);
    // The miss path returns the shared zero-length array, so callers can loop over the result
    // without checking for null. This holds both for unknown IDs and for the state after a failed
    // initialization.
    if (apiHook == null) return emptyInvokers;
    // This is the array set by the resolution loop. Its length equals the number of hash strings
    // the entry passed, so getInvokers(102600) yields three elements. A slot is null wherever a
    // hash had no registered invoker.
    return apiHook.getInvokers();
  }

  /**
   * Expects invokers to be filled already, because the final loop resolves hashes against it. The
   * method assigns a new HashMap to apiInfos before adding anything, so a throw partway through
   * leaves the field pointing at a partly filled table rather than at the empty map.
   */
  private static void populateApiInfos() {
    // An initial capacity of 310 is rounded up by HashMap to 512 buckets, giving a resize
    // threshold of 384 at the default 0.75 load factor. The 310 put calls that follow therefore
    // never trigger a resize.
    apiInfos = new HashMap<>(310);

    // The map key and the first ApiHook argument are the same literal in every entry; keeping them
    // in step means the hook returned for an ID carries that same ID. This entry lists only the
    // first key registered in populateInvokers, so it resolves to a single NetworkInvoker, and its
    // last argument is "before" rather than "around".
    apiInfos.put(
        400000,
        new ApiHook(
            400000,
            "java.net.URL.openConnection",
            "uc",
            "UrlConnection",
            new String[] {},
            0,
            new String[] {"url_connection"},
            new String[] {"6399108190750172076"},
            "before"));
    // The OkHttp entries use IDs 400100, 400102 and 400103 and share the strings "oh" and "OkHttp"
    // and the tag "ok_http". There is no entry for 400101, so a lookup of that ID falls through to
    // emptyInvokers.
    apiInfos.put(
        400100,
        new ApiHook(
            400100,
            "okhttp3.OkHttpClient$Builder.build",
            "oh",
            "OkHttp",
            new String[] {},
            0,
            new String[] {"ok_http"},
            new String[] {"6399108190750172076"},
            "before"));
    // Resolves to the same NetworkInvoker object as the other network entries, because
    // populateInvokers creates one instance per key and every hook naming that key receives a
    // reference to it.
    apiInfos.put(
        400102,
        new ApiHook(
            400102,
            "okhttp3.Call.execute",
            "oh",
            "OkHttp",
            new String[] {},
            0,
            new String[] {"ok_http"},
            new String[] {"6399108190750172076"},
            "before"));
    // Identical to 400102 apart from the ID and the method name string. Because the map is keyed
    // by ID, the two method strings never collide even though they name sibling methods of the
    // same class.
    apiInfos.put(
        400103,
        new ApiHook(
            400103,
            "okhttp3.Call.enqueue",
            "oh",
            "OkHttp",
            new String[] {},
            0,
            new String[] {"ok_http"},
            new String[] {"6399108190750172076"},
            "before"));
    // This starts the "ttn"/"MelveRen" group, which uses IDs 400200 to 400205 with 400203 absent.
    // Every member carries the tag "tt_net" and the single network invoker key.
    apiInfos.put(
        400200,
        new ApiHook(
            400200,
            "com.bytedance.retrofit2.Retrofit$Builder.build",
            "ttn",
            "MelveRen",
            new String[] {},
            0,
            new String[] {"tt_net"},
            new String[] {"6399108190750172076"},
            "before"));
    // The bracketed class part of this method string is stored exactly as written. The map is
    // keyed by 400201, not by the string, so the bracket form matters only to code that reads the
    // name back from the hook.
    apiInfos.put(
        400201,
        new ApiHook(
            400201,
            "[com.bytedance.frameworks.baselib.network.http.NetworkParams$MonitorProcessHook].monitorApiOk",
            "ttn",
            "MelveRen",
            new String[] {},
            0,
            new String[] {"tt_net"},
            new String[] {"6399108190750172076"},
            "before"));
    // Same bracketed form and group strings as 400201. Adding another method of this kind means
    // choosing an unused ID in the 4002xx range and repeating the four group strings exactly.
    apiInfos.put(
        400202,
        new ApiHook(
            400202,
            "[com.bytedance.frameworks.baselib.network.http.NetworkParams$MonitorProcessHook].monitorApiError",
            "ttn",
            "MelveRen",
            new String[] {},
            0,
            new String[] {"tt_net"},
            new String[] {"6399108190750172076"},
            "before"));
    // Together with 400205, this covers the synchronous and asynchronous calls of the same class,
    // mirroring the paired OkHttp entries 400102 and 400103.
    apiInfos.put(
        400204,
        new ApiHook(
            400204,
            "com.bytedance.retrofit2.SsHttpCall.execute",
            "ttn",
            "MelveRen",
            new String[] {},
            0,
            new String[] {"tt_net"},
            new String[] {"6399108190750172076"},
            "before"));
    // Last "ttn" entry. As with all of the 400xxx entries, it resolves to a one-element array,
    // because each of them lists exactly one key.
    apiInfos.put(
        400205,
        new ApiHook(
            400205,
            "com.bytedance.retrofit2.SsHttpCall.enqueue",
            "ttn",
            "MelveRen",
            new String[] {},
            0,
            new String[] {"tt_net"},
            new String[] {"6399108190750172076"},
            "before"));
    // Uses its own third and fourth strings, "fresco" and "Fresco", and tag but the same invoker
    // key as the other 400xxx entries. Within this group, these strings and the tag are what tell
    // one library apart from another.
    apiInfos.put(
        400600,
        new ApiHook(
            400600,
            "com.facebook.imagepipeline.request.ImageRequestBuilder.build",
            "fresco",
            "Fresco",
            new String[] {},
            0,
            new String[] {"fresco"},
            new String[] {"6399108190750172076"},
            "before"));
    // Last of the "before" network entries. After it, entries switch to "around" together with the
    // key that resolves to ApiCallingActionInvoker.
    apiInfos.put(
        400601,
        new ApiHook(
            400601,
            "com.ss.android.socialbase.downloader.service.IDownloadProcessDispatcherService.getDownloadId",
            "downloader",
            "Downloader",
            new String[] {},
            0,
            new String[] {"downloader"},
            new String[] {"6399108190750172076"},
            "before"));
    // This begins a run of "around" entries whose third and fourth strings are empty and whose tag
    // array is empty. Each lists only the "3697011946571727684" key, so each resolves to a single
    // ApiCallingActionInvoker.
    apiInfos.put(
        11025,
        new ApiHook(
            11025,
            "android.webkit.CookieManager.setCookie",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Only the ID, the method string and the last three arguments vary between entries of this
    // shape. A new entry of the same kind can copy this block and change just the ID, which must
    // appear in both places.
    apiInfos.put(
        11028,
        new ApiHook(
            11028,
            "com.facebook.FacebookSdk.setDataProcessingOptions",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // IDs 4188 and 4189 appear among the 110xx entries out of numeric order. HashMap lookups do
    // not depend on insertion order, so entries can be placed anywhere in this method.
    apiInfos.put(
        4188,
        new ApiHook(
            4188,
            "com.twitter.sdk.android.core.Twitter.initialize",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // A callback method is listed the same way as a direct call. Nothing in this table marks the
    // difference; only the method string tells them apart.
    apiInfos.put(
        4189,
        new ApiHook(
            4189,
            "com.twitter.sdk.android.core.identity.TwitterLoginButton.onActivityResult",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Part of the analytics group 11034 to 11038, spread across this method rather than
    // contiguous. Each member is a single-key "around" hook with no tags.
    apiInfos.put(
        11035,
        new ApiHook(
            11035,
            "com.google.firebase.analytics.FirebaseAnalytics.setUserId",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        11037,
        new ApiHook(
            11037,
            "com.google.firebase.analytics.FirebaseAnalytics.setUserProperty",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Part of the group 11029 to 11033. Like the analytics group, it resolves only to
    // ApiCallingActionInvoker, with no fallback invoker.
    apiInfos.put(
        11031,
        new ApiHook(
            11031,
            "com.appsflyer.AppsFlyerLib.setCollectOaid",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        11030,
        new ApiHook(
            11030,
            "com.appsflyer.AppsFlyerLib.setCollectIMEI",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        11029,
        new ApiHook(
            11029,
            "com.appsflyer.AppsFlyerLib.logEvent",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        11036,
        new ApiHook(
            11036,
            "com.google.firebase.analytics.FirebaseAnalytics.setAnalyticsCollectionEnabled",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        11034,
        new ApiHook(
            11034,
            "com.google.firebase.analytics.FirebaseAnalytics.logEvent",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        11038,
        new ApiHook(
            11038,
            "com.google.firebase.analytics.FirebaseAnalytics.setDeliveryMetricsExportToBigQuery",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        11032,
        new ApiHook(
            11032,
            "com.appsflyer.AppsFlyerLib.setConsentData",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        11033,
        new ApiHook(
            11033,
            "com.appsflyer.AppsFlyerLib.setAdditionalData",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Single-key "around" hook. Compare it with the ActivityManager entries 101300 to 101302,
    // which also list the fallback key and carry the "application" tag, so the same class can
    // resolve to different invoker sets by ID.
    apiInfos.put(
        4165,
        new ApiHook(
            4165,
            "android.app.ActivityManager.getMemoryInfo",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // IDs 4166 to 4169 are PackageManager methods that list one key. The PackageManager entries in
    // the 1013xx range list two keys, so whether FallbackActionInvoker runs depends on which ID a
    // call site uses.
    apiInfos.put(
        4166,
        new ApiHook(
            4166,
            "android.content.pm.PackageManager.getApplicationInfo",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        4167,
        new ApiHook(
            4167,
            "android.content.pm.PackageManager.queryIntentActivityOptions",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        4168,
        new ApiHook(
            4168,
            "android.content.pm.PackageManager.getPackagesHoldingPermissions",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        4169,
        new ApiHook(
            4169,
            "android.content.pm.PackageManager.resolveActivityAsUser",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The long-returning block-size and block-count methods have IDs 4163 and 4164, while their
    // int-returning counterparts are 2883, 2918 and 2907. Each overload family has its own ID and
    // therefore its own hook.
    apiInfos.put(
        4163,
        new ApiHook(
            4163,
            "android.os.StatFs.getBlockSizeLong",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        4164,
        new ApiHook(
            4164,
            "android.os.StatFs.getBlockCountLong",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        4162,
        new ApiHook(
            4162,
            "com.android.webview.chromium.a.setCookie",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        4161,
        new ApiHook(
            4161,
            "com.android.webview.chromium.a.getCookie",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Single-key entry. A later entry, 2801, covers an older listener registration method of the
    // same class with the same invoker list.
    apiInfos.put(
        4070,
        new ApiHook(
            4070,
            "android.telephony.TelephonyManager.registerTelephonyCallback",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // An entry can cover a static method as well as an instance method; the method string alone
    // identifies it. The hook resolves to one ApiCallingActionInvoker like its neighbors.
    apiInfos.put(
        4069,
        new ApiHook(
            4069,
            "java.lang.Thread.getAllStackTraces",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        4068,
        new ApiHook(
            4068,
            "android.view.WindowManager.getDefaultDisplay",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // IDs 4066 and 4067 follow the same single-key shape as the platform entries. The table treats
    // application classes and platform classes identically.
    apiInfos.put(
        4067,
        new ApiHook(
            4067,
            "com.bytedance.bdinstall.storage.AbsDeviceParamsProvider.getDeviceId",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        4066,
        new ApiHook(
            4066,
            "com.ss.android.ugc.aweme.IAccountUserService.getCurUserId",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // This is the first two-key entry. The loop resolves "3697011946571727684" and then
    // "5683597145359096830" in that order, so index 0 holds ApiCallingActionInvoker and index 1
    // holds FallbackActionInvoker; the tag "application" is passed in the seventh argument.
    apiInfos.put(
        101305,
        new ApiHook(
            101305,
            "android.content.pm.PackageManager.getInstalledApplicationsAsUser",
            "",
            "",
            new String[] {},
            0,
            new String[] {"application"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The "health" group spans 103200 to 103208, with all nine IDs present but scattered through
    // the method. Each member lists the same two keys and the single tag "health".
    apiInfos.put(
        103204,
        new ApiHook(
            103204,
            "androidx.health.connect.client.HealthConnectClient.getChanges",
            "",
            "",
            new String[] {},
            0,
            new String[] {"health"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        103201,
        new ApiHook(
            103201,
            "androidx.health.connect.client.HealthConnectClient.aggregateGroupByDuration",
            "",
            "",
            new String[] {},
            0,
            new String[] {"health"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101311,
        new ApiHook(
            101311,
            "android.content.pm.PackageManager.queryIntentActivities",
            "",
            "",
            new String[] {},
            0,
            new String[] {"application"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        103203,
        new ApiHook(
            103203,
            "androidx.health.connect.client.HealthConnectClient.deleteRecords",
            "",
            "",
            new String[] {},
            0,
            new String[] {"health"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // IDs 300000, 300003 and 300004 are single-key entries. No entries exist for 300001 or 300002,
    // so lookups of those IDs return emptyInvokers.
    apiInfos.put(
        300004,
        new ApiHook(
            300004,
            "com.zenlafen.tasm.LynxTemplateRender.dispatchOnPageStart",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Telephony carrier queries 100914 to 100922 use the tag "network" together with both keys.
    // This entry and its siblings resolve to two-element arrays.
    apiInfos.put(
        100915,
        new ApiHook(
            100915,
            "android.telephony.TelephonyManager.getSimCarrierId",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100918,
        new ApiHook(
            100918,
            "android.telephony.TelephonyManager.getSimOperatorName",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        103206,
        new ApiHook(
            103206,
            "androidx.health.connect.client.HealthConnectClient.insertRecords",
            "",
            "",
            new String[] {},
            0,
            new String[] {"health"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The tag array may hold several strings; this one passes "network" and "device_info". The
    // array is handed to ApiHook exactly as written.
    apiInfos.put(
        102021,
        new ApiHook(
            102021,
            "android.telephony.SubscriptionInfo.getNumber",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        103205,
        new ApiHook(
            103205,
            "androidx.health.connect.client.HealthConnectClient.getChangesToken",
            "",
            "",
            new String[] {},
            0,
            new String[] {"health"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Single key, no tags. The related identifier entries 103000 to 103005 list two keys, so each
    // of these IDs gets its own invoker set.
    apiInfos.put(
        3085,
        new ApiHook(
            3085,
            "com.google.android.gms.ads.identifier.AdvertisingIdClient$Info.getId",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        100916,
        new ApiHook(
            100916,
            "android.telephony.TelephonyManager.getSimCarrierIdName",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        103200,
        new ApiHook(
            103200,
            "androidx.health.connect.client.HealthConnectClient.aggregate",
            "",
            "",
            new String[] {},
            0,
            new String[] {"health"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The ID 300000 is numerically close to the network group but is an "around" entry. ID ranges
    // in this table do not by themselves decide the invoke mode or the invoker keys.
    apiInfos.put(
        300000,
        new ApiHook(
            300000,
            "android.app.Dialog.show",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        103202,
        new ApiHook(
            103202,
            "androidx.health.connect.client.HealthConnectClient.aggregateGroupByPeriod",
            "",
            "",
            new String[] {},
            0,
            new String[] {"health"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        103207,
        new ApiHook(
            103207,
            "androidx.health.connect.client.HealthConnectClient.readRecord",
            "",
            "",
            new String[] {},
            0,
            new String[] {"health"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        300003,
        new ApiHook(
            300003,
            "com.zenlafen.jsbridge.CallbackImpl.invoke",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        102019,
        new ApiHook(
            102019,
            "android.telephony.SubscriptionManager.getAccessibleSubscriptionInfoList",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        103208,
        new ApiHook(
            103208,
            "androidx.health.connect.client.HealthConnectClient.updateRecords",
            "",
            "",
            new String[] {},
            0,
            new String[] {"health"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100914,
        new ApiHook(
            100914,
            "android.telephony.TelephonyManager.getCarrierIdFromSimMccMnc",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        3002,
        new ApiHook(
            3002,
            "android.view.WindowManager.getCurrentWindowMetrics",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Two keys but an empty tag array. The seventh and eighth arguments are set independently, so
    // a hook can resolve to the fallback invoker without carrying any tag.
    apiInfos.put(
        103005,
        new ApiHook(
            103005,
            "androidx.ads.identifier.provider.IAdvertisingIdService.getId",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The legacy camera group 100100 to 100107 uses the tag "video" on preview, open and release,
    // but the error callback 100107 passes no tag.
    apiInfos.put(
        100103,
        new ApiHook(
            100103,
            "android.hardware.Camera.stopPreview",
            "",
            "",
            new String[] {},
            0,
            new String[] {"video"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100102,
        new ApiHook(
            100102,
            "android.hardware.Camera.startPreview",
            "",
            "",
            new String[] {},
            0,
            new String[] {"video"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Two keys with no tag, so a lookup of 110000 yields ApiCallingActionInvoker followed by
    // FallbackActionInvoker.
    apiInfos.put(
        110000,
        new ApiHook(
            110000,
            "java.lang.reflect.Method.invoke",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // IDs 100850 to 100853 and 100800 to 100804 form two groups of application classes, each
    // listing two keys with empty tag arrays.
    apiInfos.put(
        100853,
        new ApiHook(
            100853,
            "com.ss.android.ugc.asve.recorder.audio.VEAudioController.release",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100852,
        new ApiHook(
            100852,
            "com.ss.android.ugc.asve.recorder.audio.VEAudioController.stopRecord",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100851,
        new ApiHook(
            100851,
            "com.ss.android.vesdk.VEAudioCapture.close",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100850,
        new ApiHook(
            100850,
            "com.ss.android.vesdk.VEAudioCapture.start",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100804,
        new ApiHook(
            100804,
            "com.ss.android.ugc.asve.recorder.camera.VECameraController.realClose",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100803,
        new ApiHook(
            100803,
            "com.ss.android.ttvecamera.TECameraCapture.disConnect",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100801,
        new ApiHook(
            100801,
            "com.ss.android.ttvecamera.TECameraCapture.connect",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100802,
        new ApiHook(
            100802,
            "com.ss.android.vesdk.VECameraCapture.close",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100800,
        new ApiHook(
            100800,
            "com.ss.android.vesdk.VECameraCapture.open",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Unregistering a sensor listener carries no tag, while registering one (100700) carries
    // "motion". Tags are chosen per method, not per class.
    apiInfos.put(
        100701,
        new ApiHook(
            100701,
            "android.hardware.SensorManager.unregisterListener",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The error callbacks 100207 and 100107 use empty tag arrays, while the success callback
    // 100200 passes "video".
    apiInfos.put(
        100207,
        new ApiHook(
            100207,
            "android.hardware.camera2.CameraDevice$StateCallback.onError",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100107,
        new ApiHook(
            100107,
            "android.hardware.Camera$ErrorCallback.onError",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The clipboard group fills 101800 to 101809, all ten IDs, each with the tag "clipboard" and
    // two keys. Older clipboard text methods appear separately as 2758 and 2759.
    apiInfos.put(
        101807,
        new ApiHook(
            101807,
            "android.content.ClipboardManager.setPrimaryClip",
            "",
            "",
            new String[] {},
            0,
            new String[] {"clipboard"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Lists the signed key "-3281556376185364358" second, so index 1 of the resolved array is
    // ApiCallingActionNewArchInvoker rather than the fallback. The minus sign must match
    // populateInvokers exactly, or that slot becomes null.
    apiInfos.put(
        2945,
        new ApiHook(
            2945,
            "androidx.fragment.app.Fragment.requestPermissions",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "-3281556376185364358"},
            "around"));
    // The ActivityManager task and service queries 101300 to 101302 share the "application" tag.
    // The process query 2788 uses one key and no tag.
    apiInfos.put(
        101301,
        new ApiHook(
            101301,
            "android.app.ActivityManager.getRunningTasks",
            "",
            "",
            new String[] {},
            0,
            new String[] {"application"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The installed accessibility service list carries "application", but the enabled list,
    // 101307, passes an empty tag array. Both list the same two keys.
    apiInfos.put(
        101306,
        new ApiHook(
            101306,
            "android.view.accessibility.AccessibilityManager.getInstalledAccessibilityServiceList",
            "",
            "",
            new String[] {},
            0,
            new String[] {"application"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100922,
        new ApiHook(
            100922,
            "android.telephony.TelephonyManager.getSimCountryIso",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Single-key entry. The screen-capture entries 102100 to 102102 list two keys and the tag
    // "screen_record", so related methods resolve to different invoker sets.
    apiInfos.put(
        2920,
        new ApiHook(
            2920,
            "android.media.projection.MediaProjection.createVirtualDisplay",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The Locale entries 2922 and 2885 are single-key hooks with no tag. Each overload or sibling
    // method needs its own ID to be covered.
    apiInfos.put(
        2922,
        new ApiHook(
            2922,
            "java.util.Locale.getLanguage",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The int-returning block-count method, separate from 4164. A lookup by either ID returns only
    // that ID's hook.
    apiInfos.put(
        2918,
        new ApiHook(
            2918,
            "android.os.StatFs.getBlockCount",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        101307,
        new ApiHook(
            101307,
            "android.view.accessibility.AccessibilityManager.getEnabledAccessibilityServiceList",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The identifier entries 103000 to 103002 list two keys with no tag. 103000 names a different
    // class's method of the same name, and the two are kept apart by ID.
    apiInfos.put(
        103001,
        new ApiHook(
            103001,
            "androidx.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Permission checks (2908) are single-key entries, while permission requests (2881, 2945,
    // 102600, 102601) also list the signed key.
    apiInfos.put(
        2908,
        new ApiHook(
            2908,
            "androidx.core.content.ContextCompat.checkSelfPermission",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        2907,
        new ApiHook(
            2907,
            "android.os.StatFs.getAvailableBlocks",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        103000,
        new ApiHook(
            103000,
            "com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        103002,
        new ApiHook(
            103002,
            "androidx.ads.identifier.AdvertisingIdClient.isAdvertisingIdProviderAvailable",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        2885,
        new ApiHook(
            2885,
            "java.util.Locale.getCountry",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        2883,
        new ApiHook(
            2883,
            "android.os.StatFs.getBlockSize",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Resolves to ApiCallingActionInvoker followed by ApiCallingActionNewArchInvoker, the same
    // two-element pattern as 2945 under another class.
    apiInfos.put(
        2881,
        new ApiHook(
            2881,
            "androidx.core.app.ActivityCompat.requestPermissions",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "-3281556376185364358"},
            "around"));
    // The web permission group 102604 to 102606 covers the callback and both outcomes; all three
    // list two keys and no tag.
    apiInfos.put(
        102604,
        new ApiHook(
            102604,
            "android.webkit.WebChromeClient.onPermissionRequest",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102605,
        new ApiHook(
            102605,
            "android.webkit.PermissionRequest.grant",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102606,
        new ApiHook(
            102606,
            "android.webkit.PermissionRequest.deny",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // IDs 2824 and 2826 are single-key hooks for screen-content reads, with no tag, unlike the
    // "screen_record" group.
    apiInfos.put(
        2824,
        new ApiHook(
            2824,
            "android.view.PixelCopy.request",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        2826,
        new ApiHook(
            2826,
            "android.view.View.getDrawingCache",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Carries "motion", as do 100702 and 100703. The related single-key sensor entries in the
    // 100xx range carry no tag.
    apiInfos.put(
        100700,
        new ApiHook(
            100700,
            "android.hardware.SensorManager.registerListener",
            "",
            "",
            new String[] {},
            0,
            new String[] {"motion"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // One CellIdentityLte getter with two keys and a "network" tag; the other getters of that
    // class, 10261, 10262 and 10268, list one key and no tag.
    apiInfos.put(
        102016,
        new ApiHook(
            102016,
            "android.telephony.CellIdentityLte.getTac",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102017,
        new ApiHook(
            102017,
            "android.telephony.TelephonyManager.getEsn",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // One of the entries that lists three keys. The resolution loop builds a three-element array
    // in the order ApiCallingActionInvoker, ApiCallingActionNewArchInvoker, FallbackActionInvoker.
    apiInfos.put(
        102601,
        new ApiHook(
            102601,
            "android.app.Fragment.requestPermissions",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "-3281556376185364358", "5683597145359096830"},
            "around"));
    // Same three keys as 102601, for the activity variant. getInvokers(102600) returns an array of
    // length 3.
    apiInfos.put(
        102600,
        new ApiHook(
            102600,
            "android.app.Activity.requestPermissions",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684", "-3281556376185364358", "5683597145359096830"},
            "around"));
    // The Bluetooth entries 100014, 100015 and 100017 carry "device_info" and two keys.
    apiInfos.put(
        100014,
        new ApiHook(
            100014,
            "android.bluetooth.BluetoothDevice.getAddress",
            "",
            "",
            new String[] {},
            0,
            new String[] {"device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Passes three tags, "album", "calendar" and "contact", with two keys. The query entry 240004
    // uses the same tags but adds the signed key.
    apiInfos.put(
        240015,
        new ApiHook(
            240015,
            "android.content.ContentResolver.applyBatch",
            "",
            "",
            new String[] {},
            0,
            new String[] {"album", "calendar", "contact"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // This cookie read has two keys and the tag "cookie". The earlier write entry 11025 is
    // single-key with no tag.
    apiInfos.put(
        103100,
        new ApiHook(
            103100,
            "android.webkit.CookieManager.getCookie",
            "",
            "",
            new String[] {},
            0,
            new String[] {"cookie"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Part of 102100 to 102102, all with "screen_record". The virtual display entry 2920 is kept
    // separate, with one key.
    apiInfos.put(
        102101,
        new ApiHook(
            102101,
            "android.media.projection.MediaProjectionManager.getMediaProjection",
            "",
            "",
            new String[] {},
            0,
            new String[] {"screen_record"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102102,
        new ApiHook(
            102102,
            "android.media.projection.MediaProjection.stop",
            "",
            "",
            new String[] {},
            0,
            new String[] {"screen_record"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Three tags and three keys. The resolved array holds ApiCallingActionInvoker,
    // ApiCallingActionNewArchInvoker and FallbackActionInvoker in that order.
    apiInfos.put(
        240004,
        new ApiHook(
            240004,
            "android.content.ContentResolver.query",
            "",
            "",
            new String[] {},
            0,
            new String[] {"album", "calendar", "contact"},
            new String[] {"3697011946571727684", "-3281556376185364358", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100920,
        new ApiHook(
            100920,
            "android.telephony.TelephonyManager.getNetworkOperatorName",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100921,
        new ApiHook(
            100921,
            "android.telephony.TelephonyManager.getNetworkCountryIso",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102100,
        new ApiHook(
            102100,
            "android.media.projection.MediaProjectionManager.createScreenCaptureIntent",
            "",
            "",
            new String[] {},
            0,
            new String[] {"screen_record"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Single-key hook. The newer registration method 4070 has the same key list.
    apiInfos.put(
        2801,
        new ApiHook(
            2801,
            "android.telephony.TelephonyManager.listen",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        100919,
        new ApiHook(
            100919,
            "android.telephony.TelephonyManager.getNetworkOperator",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100917,
        new ApiHook(
            100917,
            "android.telephony.TelephonyManager.getSimOperator",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The UID-to-packages query shares the "application" tag and the two keys of the 1013xx group.
    apiInfos.put(
        101310,
        new ApiHook(
            101310,
            "android.content.pm.PackageManager.getPackagesForUid",
            "",
            "",
            new String[] {},
            0,
            new String[] {"application"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Identifier reads such as this one pass two tags, "network" and "device_info", and two keys.
    apiInfos.put(
        101500,
        new ApiHook(
            101500,
            "android.telephony.SubscriptionInfo.getIccId",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101300,
        new ApiHook(
            101300,
            "android.app.ActivityManager.getRecentTasks",
            "",
            "",
            new String[] {},
            0,
            new String[] {"application"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101302,
        new ApiHook(
            101302,
            "android.app.ActivityManager.getRunningServices",
            "",
            "",
            new String[] {},
            0,
            new String[] {"application"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // A java.net method tagged "device_info", so tags are not limited to platform classes.
    apiInfos.put(
        101701,
        new ApiHook(
            101701,
            "java.net.NetworkInterface.getHardwareAddress",
            "",
            "",
            new String[] {},
            0,
            new String[] {"device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // This string names a static field rather than a method and is stored exactly as written. ID
    // 101200, the method variant, has its own entry.
    apiInfos.put(
        102002,
        new ApiHook(
            102002,
            "android.os.Build.SERIAL",
            "",
            "",
            new String[] {},
            0,
            new String[] {"device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The '$' form marks a nested class, and the string is stored verbatim. The Secure and System
    // variants, 102004 and 102003, are separate IDs with identical arguments otherwise.
    apiInfos.put(
        102004,
        new ApiHook(
            102004,
            "android.provider.Settings$Secure.getString",
            "",
            "",
            new String[] {},
            0,
            new String[] {"device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102003,
        new ApiHook(
            102003,
            "android.provider.Settings$System.getString",
            "",
            "",
            new String[] {},
            0,
            new String[] {"device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Single-key, no tag, unlike the 1013xx ActivityManager entries that carry "application".
    apiInfos.put(
        2788,
        new ApiHook(
            2788,
            "android.app.ActivityManager.getRunningAppProcesses",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        100702,
        new ApiHook(
            100702,
            "android.hardware.SensorManager.getSensorList",
            "",
            "",
            new String[] {},
            0,
            new String[] {"motion"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100703,
        new ApiHook(
            100703,
            "android.hardware.SensorManager.getDefaultSensor",
            "",
            "",
            new String[] {},
            0,
            new String[] {"motion"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // IDs 2777, 2778 and 10205 cover the host address method on three classes. Each ID is looked
    // up independently.
    apiInfos.put(
        2777,
        new ApiHook(
            2777,
            "java.net.Inet4Address.getHostAddress",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        2778,
        new ApiHook(
            2778,
            "java.net.Inet6Address.getHostAddress",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The cell location getters 100900 to 100912 share the "location" tag and two keys.
    apiInfos.put(
        100907,
        new ApiHook(
            100907,
            "android.telephony.gsm.GsmCellLocation.getLac",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100908,
        new ApiHook(
            100908,
            "android.telephony.gsm.GsmCellLocation.getPsc",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Three tags, "location", "wifi" and "device_info". The BSSID and MAC entries, 101100 and
    // 101700, use the same three.
    apiInfos.put(
        101000,
        new ApiHook(
            101000,
            "android.net.wifi.WifiInfo.getSSID",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location", "wifi", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101100,
        new ApiHook(
            101100,
            "android.net.wifi.WifiInfo.getBSSID",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location", "wifi", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The group 100901 to 100905 covers every CdmaCellLocation getter listed here, each with
    // "location" and two keys.
    apiInfos.put(
        100901,
        new ApiHook(
            100901,
            "android.telephony.cdma.CdmaCellLocation.getBaseStationId",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100902,
        new ApiHook(
            100902,
            "android.telephony.cdma.CdmaCellLocation.getBaseStationLatitude",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100903,
        new ApiHook(
            100903,
            "android.telephony.cdma.CdmaCellLocation.getBaseStationLongitude",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100904,
        new ApiHook(
            100904,
            "android.telephony.cdma.CdmaCellLocation.getSystemId",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100905,
        new ApiHook(
            100905,
            "android.telephony.cdma.CdmaCellLocation.getNetworkId",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100906,
        new ApiHook(
            100906,
            "android.telephony.gsm.GsmCellLocation.getCid",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The web geolocation prompt and its callback, 100012, both carry "location" and two keys.
    apiInfos.put(
        100003,
        new ApiHook(
            100003,
            "android.webkit.WebChromeClient.onGeolocationPermissionsShowPrompt",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100008,
        new ApiHook(
            100008,
            "android.location.LocationManager.registerAntennaInfoListener",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101802,
        new ApiHook(
            101802,
            "android.content.ClipboardManager.removePrimaryClipChangedListener",
            "",
            "",
            new String[] {},
            0,
            new String[] {"clipboard"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100012,
        new ApiHook(
            100012,
            "android.webkit.GeolocationPermissions$Callback.invoke",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The text ClipboardManager entries 2758 and 2759 are single-key. The content ClipboardManager
    // methods with the same names, 101808 and 101804, list two keys and a tag.
    apiInfos.put(
        2758,
        new ApiHook(
            2758,
            "android.text.ClipboardManager.setText",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        2759,
        new ApiHook(
            2759,
            "android.text.ClipboardManager.getText",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        101800,
        new ApiHook(
            101800,
            "android.content.ClipboardManager.clearPrimaryClip",
            "",
            "",
            new String[] {},
            0,
            new String[] {"clipboard"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101801,
        new ApiHook(
            101801,
            "android.content.ClipboardManager.addPrimaryClipChangedListener",
            "",
            "",
            new String[] {},
            0,
            new String[] {"clipboard"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101803,
        new ApiHook(
            101803,
            "android.content.ClipboardManager.getPrimaryClip",
            "",
            "",
            new String[] {},
            0,
            new String[] {"clipboard"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101805,
        new ApiHook(
            101805,
            "android.content.ClipboardManager.hasPrimaryClip",
            "",
            "",
            new String[] {},
            0,
            new String[] {"clipboard"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101806,
        new ApiHook(
            101806,
            "android.content.ClipboardManager.hasText",
            "",
            "",
            new String[] {},
            0,
            new String[] {"clipboard"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101809,
        new ApiHook(
            101809,
            "android.content.ClipboardManager.getPrimaryClipDescription",
            "",
            "",
            new String[] {},
            0,
            new String[] {"clipboard"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Carries "video", unlike 100207 on the same callback class.
    apiInfos.put(
        100200,
        new ApiHook(
            100200,
            "android.hardware.camera2.CameraDevice$StateCallback.onOpened",
            "",
            "",
            new String[] {},
            0,
            new String[] {"video"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101804,
        new ApiHook(
            101804,
            "android.content.ClipboardManager.getText",
            "",
            "",
            new String[] {},
            0,
            new String[] {"clipboard"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101808,
        new ApiHook(
            101808,
            "android.content.ClipboardManager.setText",
            "",
            "",
            new String[] {},
            0,
            new String[] {"clipboard"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100201,
        new ApiHook(
            100201,
            "android.hardware.camera2.CameraDevice.close",
            "",
            "",
            new String[] {},
            0,
            new String[] {"video"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100101,
        new ApiHook(
            100101,
            "android.hardware.Camera.release",
            "",
            "",
            new String[] {},
            0,
            new String[] {"video"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Part of 100100 to 100103, all tagged "video".
    apiInfos.put(
        100100,
        new ApiHook(
            100100,
            "android.hardware.Camera.open",
            "",
            "",
            new String[] {},
            0,
            new String[] {"video"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The MCC and MNC getters, 2736 and 2738, are single-key with no tag. The other
    // SubscriptionInfo methods 101500 and 102021 list two keys.
    apiInfos.put(
        2738,
        new ApiHook(
            2738,
            "android.telephony.SubscriptionInfo.getMnc",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        2736,
        new ApiHook(
            2736,
            "android.telephony.SubscriptionInfo.getMcc",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Three tags, matching the other WifiInfo identifier entries.
    apiInfos.put(
        101700,
        new ApiHook(
            101700,
            "android.net.wifi.WifiInfo.getMacAddress",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location", "wifi", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Single-key hook on a compatibility query, treated like any other entry.
    apiInfos.put(
        1725,
        new ApiHook(
            1725,
            "android.app.compat.CompatChanges.isChangeEnabled",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        101308,
        new ApiHook(
            101308,
            "android.content.pm.PackageManager.getInstalledPackagesAsUser",
            "",
            "",
            new String[] {},
            0,
            new String[] {"application"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102014,
        new ApiHook(
            102014,
            "android.telephony.TelephonyManager.getSubscriptionId",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102020,
        new ApiHook(
            102020,
            "android.telephony.SubscriptionManager.getPhoneNumber",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        1063,
        new ApiHook(
            1063,
            "android.os.UserManager.isUserUnlocked",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The method variant of the serial read. It shares the tag and keys of 102002.
    apiInfos.put(
        101200,
        new ApiHook(
            101200,
            "android.os.Build.getSerial",
            "",
            "",
            new String[] {},
            0,
            new String[] {"device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Media metadata readers 800, 771, 776, 786, 791 and 10178 are all single-key with no tag.
    apiInfos.put(
        800,
        new ApiHook(
            800,
            "android.media.MediaMetadataRetriever.extractMetadata",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        776,
        new ApiHook(
            776,
            "android.media.ExifInterface.getAttribute",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        786,
        new ApiHook(
            786,
            "android.media.ExifInterface.getAttributeDouble",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        791,
        new ApiHook(
            791,
            "android.media.ExifInterface.getAttributeInt",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Lists two keys with the tag "device_info", like the other Bluetooth entries.
    apiInfos.put(
        100017,
        new ApiHook(
            100017,
            "android.bluetooth.BluetoothAdapter.getBondedDevices",
            "",
            "",
            new String[] {},
            0,
            new String[] {"device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        771,
        new ApiHook(
            771,
            "android.media.ExifInterface.getLatLong",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Kept distinct from 10051, which names the same method on another class and lists one key, so
    // the two IDs resolve to different invoker arrays.
    apiInfos.put(
        101309,
        new ApiHook(
            101309,
            "android.content.pm.PackageManager.getInstalledPackages",
            "",
            "",
            new String[] {},
            0,
            new String[] {"application"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101304,
        new ApiHook(
            101304,
            "android.content.pm.PackageManager.getInstalledApplications",
            "",
            "",
            new String[] {},
            0,
            new String[] {"application"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The AudioRecord entries 100400, 100401 and 100403 have no 100402. Each carries "audio".
    apiInfos.put(
        100403,
        new ApiHook(
            100403,
            "android.media.AudioRecord.release",
            "",
            "",
            new String[] {},
            0,
            new String[] {"audio"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The MediaRecorder entries 100500 to 100503 pass both "audio" and "video".
    apiInfos.put(
        100501,
        new ApiHook(
            100501,
            "android.media.MediaRecorder.release",
            "",
            "",
            new String[] {},
            0,
            new String[] {"audio", "video"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100400,
        new ApiHook(
            100400,
            "android.media.AudioRecord.startRecording",
            "",
            "",
            new String[] {},
            0,
            new String[] {"audio"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100401,
        new ApiHook(
            100401,
            "android.media.AudioRecord.stop",
            "",
            "",
            new String[] {},
            0,
            new String[] {"audio"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100503,
        new ApiHook(
            100503,
            "android.media.MediaRecorder.stop",
            "",
            "",
            new String[] {},
            0,
            new String[] {"audio", "video"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100500,
        new ApiHook(
            100500,
            "android.media.MediaRecorder.prepare",
            "",
            "",
            new String[] {},
            0,
            new String[] {"audio", "video"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100502,
        new ApiHook(
            100502,
            "android.media.MediaRecorder.start",
            "",
            "",
            new String[] {},
            0,
            new String[] {"audio", "video"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Same method name as 102000 on a different class. Both list two keys and two tags.
    apiInfos.put(
        102012,
        new ApiHook(
            102012,
            "android.telecom.TelecomManager.getLine1Number",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The listener callbacks 100911 and 100912 carry "location".
    apiInfos.put(
        100911,
        new ApiHook(
            100911,
            "android.telephony.PhoneStateListener.onCellLocationChanged",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100912,
        new ApiHook(
            100912,
            "android.telephony.PhoneStateListener.onCellInfoChanged",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The SubscriptionManager group 102005 to 102011 uses "network" and two keys; 102018 and
    // 102019 follow the same shape.
    apiInfos.put(
        102009,
        new ApiHook(
            102009,
            "android.telephony.SubscriptionManager.getOpportunisticSubscriptions",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102010,
        new ApiHook(
            102010,
            "android.telephony.SubscriptionManager.getSubscriptionsInGroup",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102011,
        new ApiHook(
            102011,
            "android.telephony.SubscriptionManager.isActiveSubscriptionId",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102000,
        new ApiHook(
            102000,
            "android.telephony.TelephonyManager.getLine1Number",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102008,
        new ApiHook(
            102008,
            "android.telephony.SubscriptionManager.getActiveSubscriptionInfoList",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102006,
        new ApiHook(
            102006,
            "android.telephony.SubscriptionManager.getActiveSubscriptionInfoCount",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102007,
        new ApiHook(
            102007,
            "android.telephony.SubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102018,
        new ApiHook(
            102018,
            "android.telephony.SubscriptionManager.getCompleteActiveSubscriptionInfoList",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // IDs 101600, 101601 and 101602 are device identifier reads that pass "network" and
    // "device_info".
    apiInfos.put(
        101602,
        new ApiHook(
            101602,
            "android.telephony.TelephonyManager.getMeid",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102005,
        new ApiHook(
            102005,
            "android.telephony.SubscriptionManager.getActiveSubscriptionInfo",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The LocationManager group 100000 to 100011 shares the "location" tag and two keys.
    apiInfos.put(
        100004,
        new ApiHook(
            100004,
            "android.location.LocationManager.getCurrentLocation",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102001,
        new ApiHook(
            102001,
            "android.telephony.TelephonyManager.getVoiceMailNumber",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Passes "location" and "wifi" without "device_info", so tag sets differ even within the wifi
    // entries.
    apiInfos.put(
        101001,
        new ApiHook(
            101001,
            "android.net.wifi.WifiManager.getConfiguredNetworks",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location", "wifi"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101400,
        new ApiHook(
            101400,
            "android.telephony.TelephonyManager.getSimSerialNumber",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101900,
        new ApiHook(
            101900,
            "android.telephony.TelephonyManager.getSubscriberId",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102013,
        new ApiHook(
            102013,
            "android.telephony.TelephonyManager.getNetworkType",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // Tags are passed in the order written, "wifi" then "location". 101001 uses the reverse order,
    // and the table keeps each array as given.
    apiInfos.put(
        102301,
        new ApiHook(
            102301,
            "android.net.wifi.WifiManager.getConnectionInfo",
            "",
            "",
            new String[] {},
            0,
            new String[] {"wifi", "location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102302,
        new ApiHook(
            102302,
            "android.net.wifi.WifiManager.startScan",
            "",
            "",
            new String[] {},
            0,
            new String[] {"wifi"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100910,
        new ApiHook(
            100910,
            "android.telephony.TelephonyManager.requestCellInfoUpdate",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101600,
        new ApiHook(
            101600,
            "android.telephony.TelephonyManager.getDeviceId",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        101601,
        new ApiHook(
            101601,
            "android.telephony.TelephonyManager.getImei",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102015,
        new ApiHook(
            102015,
            "android.telephony.TelephonyManager.getDeviceSoftwareVersion",
            "",
            "",
            new String[] {},
            0,
            new String[] {"network", "device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The account entries 102500 to 102502 pass "account". The other AccountManager entries in the
    // 100xx range list one key and no tag.
    apiInfos.put(
        102500,
        new ApiHook(
            102500,
            "android.accounts.AccountManager.getAccounts",
            "",
            "",
            new String[] {},
            0,
            new String[] {"account"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102501,
        new ApiHook(
            102501,
            "android.accounts.AccountManager.getAccountsByType",
            "",
            "",
            new String[] {},
            0,
            new String[] {"account"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102502,
        new ApiHook(
            102502,
            "android.accounts.AccountManager.getAccountsByTypeAndFeatures",
            "",
            "",
            new String[] {},
            0,
            new String[] {"account"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100909,
        new ApiHook(
            100909,
            "android.telephony.TelephonyManager.getAllCellInfo",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100206,
        new ApiHook(
            100206,
            "android.hardware.camera2.CameraManager.openCamera",
            "",
            "",
            new String[] {},
            0,
            new String[] {"video"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // The ConnectivityManager entries 85, 90, 183, 188, 195, 208, 220 and 225 are all single-key
    // with no tag.
    apiInfos.put(
        220,
        new ApiHook(
            220,
            "android.net.ConnectivityManager.getLinkProperties",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        208,
        new ApiHook(
            208,
            "android.net.ConnectivityManager.getAllNetworks",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        225,
        new ApiHook(
            225,
            "android.net.ConnectivityManager.getNetworkCapabilities",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        183,
        new ApiHook(
            183,
            "android.net.ConnectivityManager.getActiveNetworkInfo",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        188,
        new ApiHook(
            188,
            "android.net.ConnectivityManager.getActiveNetwork",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        195,
        new ApiHook(
            195,
            "android.net.ConnectivityManager.getNetworkInfo",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        100009,
        new ApiHook(
            100009,
            "android.location.LocationManager.registerGnssMeasurementsCallback",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100010,
        new ApiHook(
            100010,
            "android.location.LocationManager.registerGnssNavigationMessageCallback",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100900,
        new ApiHook(
            100900,
            "android.telephony.TelephonyManager.getCellLocation",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100005,
        new ApiHook(
            100005,
            "android.location.LocationManager.addGpsStatusListener",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100006,
        new ApiHook(
            100006,
            "android.location.LocationManager.addNmeaListener",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100011,
        new ApiHook(
            100011,
            "android.location.LocationManager.registerGnssStatusCallback",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100000,
        new ApiHook(
            100000,
            "android.location.LocationManager.getLastKnownLocation",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100001,
        new ApiHook(
            100001,
            "android.location.LocationManager.requestLocationUpdates",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100007,
        new ApiHook(
            100007,
            "android.location.LocationManager.addProximityAlert",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        102300,
        new ApiHook(
            102300,
            "android.net.wifi.WifiManager.getScanResults",
            "",
            "",
            new String[] {},
            0,
            new String[] {"wifi", "location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    // A low ID with one key; the table imposes no ordering rule on IDs.
    apiInfos.put(
        110,
        new ApiHook(
            110,
            "android.accounts.AccountManager.getUserData",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        100002,
        new ApiHook(
            100002,
            "android.location.LocationManager.requestSingleUpdate",
            "",
            "",
            new String[] {},
            0,
            new String[] {"location"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        100015,
        new ApiHook(
            100015,
            "android.bluetooth.BluetoothAdapter.getAddress",
            "",
            "",
            new String[] {},
            0,
            new String[] {"device_info"},
            new String[] {"3697011946571727684", "5683597145359096830"},
            "around"));
    apiInfos.put(
        85,
        new ApiHook(
            85,
            "android.net.ConnectivityManager.registerNetworkCallback",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        90,
        new ApiHook(
            90,
            "android.net.ConnectivityManager.registerDefaultNetworkCallback",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The CellIdentity getters from 10262 to 10301 form a single-key block with no tags. The one
    // exception is 102016.
    apiInfos.put(
        10301,
        new ApiHook(
            10301,
            "android.telephony.CellIdentityWcdma.getPsc",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10295,
        new ApiHook(
            10295,
            "android.telephony.CellIdentityWcdma.getLac",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10294,
        new ApiHook(
            10294,
            "android.telephony.CellIdentityWcdma.getCid",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10290,
        new ApiHook(
            10290,
            "android.telephony.CellIdentityTdscdma.getLac",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10288,
        new ApiHook(
            10288,
            "android.telephony.CellIdentityTdscdma.getCid",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10289,
        new ApiHook(
            10289,
            "android.telephony.CellIdentityTdscdma.getCpid",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10287,
        new ApiHook(
            10287,
            "android.telephony.CellIdentityNr.getTac",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10286,
        new ApiHook(
            10286,
            "android.telephony.CellIdentityNr.getPci",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10285,
        new ApiHook(
            10285,
            "android.telephony.CellIdentityNr.getNci",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10282,
        new ApiHook(
            10282,
            "android.telephony.CellIdentityCdma.getSystemId",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10281,
        new ApiHook(
            10281,
            "android.telephony.CellIdentityCdma.getNetworkId",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10278,
        new ApiHook(
            10278,
            "android.telephony.CellIdentityCdma.getBaseStationId",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10277,
        new ApiHook(
            10277,
            "android.telephony.CellIdentityGsm.getPsc",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10271,
        new ApiHook(
            10271,
            "android.telephony.CellIdentityGsm.getLac",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10270,
        new ApiHook(
            10270,
            "android.telephony.CellIdentityGsm.getCid",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10269,
        new ApiHook(
            10269,
            "android.telephony.CellIdentityGsm.getBsic",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10262,
        new ApiHook(
            10262,
            "android.telephony.CellIdentityLte.getCi",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10268,
        new ApiHook(
            10268,
            "android.telephony.CellIdentityLte.getPci",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The Location latitude and longitude entries 10154 and 10155 are single-key, while location
    // providers carry the "location" tag.
    apiInfos.put(
        10155,
        new ApiHook(
            10155,
            "android.location.Location.getLongitude",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10154,
        new ApiHook(
            10154,
            "android.location.Location.getLatitude",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Password operations 10013 to 10015 are single-key hooks with no tag.
    apiInfos.put(
        10015,
        new ApiHook(
            10015,
            "android.accounts.AccountManager.getPassword",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10280,
        new ApiHook(
            10280,
            "android.telephony.CellIdentityCdma.getLongitude",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10279,
        new ApiHook(
            10279,
            "android.telephony.CellIdentityCdma.getLatitude",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The Browser entries 10249 and 10250 follow the same single-key shape.
    apiInfos.put(
        10249,
        new ApiHook(
            10249,
            "android.provider.Browser.getAllBookmarks",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10243,
        new ApiHook(
            10243,
            "android.os.UserManager.getUserName",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // A WifiInfo getter with one key and no tag, unlike the three-tag WifiInfo identifier entries.
    apiInfos.put(
        10226,
        new ApiHook(
            10226,
            "android.net.wifi.WifiInfo.getApMldMacAddress",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10224,
        new ApiHook(
            10224,
            "android.net.wifi.WifiInfo.getIpAddress",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The LinkProperties getters 10200 to 10202 are single-key hooks.
    apiInfos.put(
        10202,
        new ApiHook(
            10202,
            "android.net.LinkProperties.getLinkAddresses",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10205,
        new ApiHook(
            10205,
            "java.net.InetAddress.getHostAddress",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10204,
        new ApiHook(
            10204,
            "java.net.InetAddress.getAllByName",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10201,
        new ApiHook(
            10201,
            "android.net.LinkProperties.getDnsServers",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10200,
        new ApiHook(
            10200,
            "android.net.LinkProperties.getDhcpServerAddress",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10178,
        new ApiHook(
            10178,
            "android.media.ExifInterface.getAltitude",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10150,
        new ApiHook(
            10150,
            "android.location.Location.getMslAltitudeMeters",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10149,
        new ApiHook(
            10149,
            "android.location.Location.getAltitude",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10250,
        new ApiHook(
            10250,
            "android.provider.Browser.getAllVisitedUrls",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Single-key, separate from the clipboard group's tagged entries.
    apiInfos.put(
        10077,
        new ApiHook(
            10077,
            "android.content.ClipData$Item.getText",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Account listing variants 10007 and 10010 list one key, while 102500 to 102502 list two.
    apiInfos.put(
        10010,
        new ApiHook(
            10010,
            "android.accounts.AccountManager.getAccountsByTypeForPackage",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10007,
        new ApiHook(
            10007,
            "android.accounts.AccountManager.getAccountsAsUser",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10195,
        new ApiHook(
            10195,
            "android.media.MediaScannerConnection.scanFile",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The token entries 10016 and 10017 are single-key hooks.
    apiInfos.put(
        10017,
        new ApiHook(
            10017,
            "android.accounts.AccountManager.getAuthTokenByFeatures",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10016,
        new ApiHook(
            10016,
            "android.accounts.AccountManager.getAuthToken",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10335,
        new ApiHook(
            10335,
            "android.telephony.TelephonyManager.getNeighboringCellInfo",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10316,
        new ApiHook(
            10316,
            "android.telephony.SubscriptionInfo.getCountryIso",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The SMS send entries 10305 to 10307 are single-key with no tag.
    apiInfos.put(
        10307,
        new ApiHook(
            10307,
            "android.telephony.SmsManager.sendTextMessage",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10306,
        new ApiHook(
            10306,
            "android.telephony.SmsManager.sendMultipartTextMessage",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10305,
        new ApiHook(
            10305,
            "android.telephony.SmsManager.sendDataMessage",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10303,
        new ApiHook(
            10303,
            "android.telephony.CellInfo.getCellSignalStrength",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10261,
        new ApiHook(
            10261,
            "android.telephony.CellIdentityLte.getBandwidth",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10229,
        new ApiHook(
            10229,
            "android.net.wifi.WifiInfo.getFrequency",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10228,
        new ApiHook(
            10228,
            "android.net.wifi.WifiInfo.getRssi",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The NetworkInfo getters 10214 to 10218 are single-key hooks.
    apiInfos.put(
        10218,
        new ApiHook(
            10218,
            "android.net.NetworkInfo.getExtraInfo",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10217,
        new ApiHook(
            10217,
            "android.net.NetworkInfo.getTypeName",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10216,
        new ApiHook(
            10216,
            "android.net.NetworkInfo.getType",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10215,
        new ApiHook(
            10215,
            "android.net.NetworkInfo.getSubtypeName",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10214,
        new ApiHook(
            10214,
            "android.net.NetworkInfo.getSubtype",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The NetworkCapabilities getters 10209 to 10211 follow the same shape.
    apiInfos.put(
        10211,
        new ApiHook(
            10211,
            "android.net.NetworkCapabilities.getSignalStrength",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10210,
        new ApiHook(
            10210,
            "android.net.NetworkCapabilities.getLinkUpstreamBandwidthKbps",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10209,
        new ApiHook(
            10209,
            "android.net.NetworkCapabilities.getLinkDownstreamBandwidthKbps",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10203,
        new ApiHook(
            10203,
            "java.net.InetAddress.getAddress",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10159,
        new ApiHook(
            10159,
            "android.location.LocationManager.getLastLocation",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // Sensor list and getter entries 10067 to 10074 are single-key, unlike 100700 to 100703.
    apiInfos.put(
        10074,
        new ApiHook(
            10074,
            "android.hardware.SensorManager.getSensors",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10072,
        new ApiHook(
            10072,
            "android.hardware.SensorManager.getDynamicSensorList",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10070,
        new ApiHook(
            10070,
            "android.hardware.Sensor.getType",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10069,
        new ApiHook(
            10069,
            "android.hardware.Sensor.getStringType",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10068,
        new ApiHook(
            10068,
            "android.hardware.Sensor.getPower",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10067,
        new ApiHook(
            10067,
            "android.hardware.Sensor.getName",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10054,
        new ApiHook(
            10054,
            "android.content.pm.PackageManager.getPackageInfo",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10051,
        new ApiHook(
            10051,
            "android.app.ApplicationPackageManager.getInstalledPackages",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10047,
        new ApiHook(
            10047,
            "android.app.ApplicationPackageManager.getInstalledApplicationsAsUser",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The ComponentName getters 10025 and 10026 are single-key hooks.
    apiInfos.put(
        10026,
        new ApiHook(
            10026,
            "android.content.ComponentName.getPackageName",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10025,
        new ApiHook(
            10025,
            "android.content.ComponentName.getClassName",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10014,
        new ApiHook(
            10014,
            "android.accounts.AccountManager.setPassword",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10013,
        new ApiHook(
            10013,
            "android.accounts.AccountManager.clearPassword",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // The add-account entries 10004 and 10005 close the single-key block.
    apiInfos.put(
        10005,
        new ApiHook(
            10005,
            "android.accounts.AccountManager.addAccountExplicitly",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    apiInfos.put(
        10004,
        new ApiHook(
            10004,
            "android.accounts.AccountManager.addAccount",
            "",
            "",
            new String[] {},
            0,
            new String[] {},
            new String[] {"3697011946571727684"},
            "around"));
    // One of only two entries that list just the "5683597145359096830" key with "before", so it
    // resolves to a one-element array holding FallbackActionInvoker, with "ot" and "Other" as its
    // third and fourth strings.
    apiInfos.put(
        10302,
        new ApiHook(
            10302,
            "com.bytedance.crash.alog.AlogUploadManager.uploadAlog",
            "ot",
            "Other",
            new String[] {},
            0,
            new String[] {},
            new String[] {"5683597145359096830"},
            "before"));
    // Same shape as 10302. It is the last put, so the table is complete when the loop below
    // starts.
    apiInfos.put(
        2989,
        new ApiHook(
            2989,
            "com.bytedance.apm.ApmAgent.activeUploadAlog",
            "ot",
            "Other",
            new String[] {},
            0,
            new String[] {},
            new String[] {"5683597145359096830"},
            "before"));
    // Resolve each API's invoker hash codes to the registered invoker instances.
    for (ApiHook apiHook : apiInfos.values()) {
      // Reads back the hash strings this hook reports; the loop visits every value in the map, in
      // no particular order.
      String[] invokerHashArray = apiHook.getInvokerHashes();
      // The array length matches the hash count, so one hash yields length 1 and three yield
      // length 3. An empty hash list would yield a zero-length array.
      ActionInvoker[] invokerArray = new ActionInvoker[invokerHashArray.length];
      for (int i = 0; i < invokerHashArray.length; i++) {
        // Keeps each invoker at the index of its hash, so the order of keys in an entry sets the
        // order of the invokers. HashMap.get returns null for an unregistered key, which leaves
        // that slot null.
        invokerArray[i] = invokers.get(invokerHashArray[i]);
      }
      // After this call, getInvokers returns this array for the hook's ID.
      apiHook.setInvokers(invokerArray);
      // The hash strings are not needed once resolution is done. Lookups go through the invoker
      // array set just above.
      apiHook.setInvokerHashes(null);
    }
  }

  /**
   * Registers one ActionInvoker per key. Every hook that names a key receives a reference to that
   * single instance, so invokers are shared across IDs, never created per hook.
   */
  private static void populateInvokers() {
    // With a capacity of 4 and the default load factor, the threshold is 3, so the fourth put
    // resizes the table to 8 buckets. Lookups return the same results either way.
    invokers = new HashMap<>(4);
    // Listed only by the 400xxx "before" entries. Each of them resolves to this NetworkInvoker.
    invokers.put("6399108190750172076", new NetworkInvoker());
    // The "around" entries above list this key first. It resolves to ApiCallingActionInvoker at
    // index 0 of their arrays.
    invokers.put("3697011946571727684", new ApiCallingActionInvoker());
    // Listed by 2945, 2881, 102600, 102601 and 240004, always second, after the
    // "3697011946571727684" key. The leading minus sign is part of the key.
    invokers.put("-3281556376185364358", new ApiCallingActionNewArchInvoker());
    // Listed last by the two- and three-key entries, and alone by 10302 and 2989. It resolves to
    // FallbackActionInvoker.
    invokers.put("5683597145359096830", new FallbackActionInvoker());
  }
}
