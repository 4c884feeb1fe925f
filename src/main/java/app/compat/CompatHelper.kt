/*
 * Gives Java callers static wrappers for font loading, event reporting, logging, WebView
 * debugging, fragment views, bundle extras and broadcast receiver registration. The logging
 * methods and setWebDebugEnabled read the provider returned by ServiceRegistry.getService with
 * APP_CONTEXT_PROVIDER, and they do nothing unless it reports debug mode. Both font loaders share
 * TypeFaceLancet.cache, keyed by file path, while TypeFaceOptimizer.getSwitch() is on. Every
 * register method first runs doHWReceiverFix when ReceiverRegisterCrashOptimizer.fixedOpen() is
 * true. It then registers through ContextCompat or the Context. On an exception it falls back to
 * ReceiverRegisterCrashOptimizer.registerReceiver only if fixedOpen() is true, and otherwise
 * rethrows.
 */
package app.compat

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.sysoptimizer.BadParcelableCrashOptimizer
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.bytedance.sysoptimizer.ReceiverRegisterLancet
import com.bytedance.sysoptimizer.TypeFaceLancet
import com.bytedance.sysoptimizer.TypeFaceOptimizer
import com.ss.android.common.applog.AppLog

import java.io.File

import app.registry.ServiceRegistry
import app.text.TextChunker
import logging.Logger2
import logtag.LogTagConfig
import btm.model.BtmModel
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.check.ViewPagerTagKey

import org.json.JSONObject

object CompatHelper {

    /**
     * Every getService call in this object passes this key with AppContextProvider::class.java, so
     * changing it changes the provider that all logging methods and setWebDebugEnabled consult.
     */
    private const val APP_CONTEXT_PROVIDER = "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"

    /**
     * 带字体缓存地从路径加载 Typeface
     */
    @JvmStatic
    fun createTypefaceFromPath(path: String?): Typeface? {
        // The cache is used only with the switch on and a non-null path; otherwise the final
        // return loads the font from the file on every call.
        if (TypeFaceOptimizer.getSwitch() && path != null) {
            // On a hit, the cached instance is returned without reading the file; contains and get
            // are two separate calls on the shared cache.
            if (TypeFaceLancet.cache.contains(path)) {
                return TypeFaceLancet.cache.get(path) as Typeface?
            }
            val typeface = Typeface.createFromFile(path)
            // Only non-null results are cached; a null result falls through to the final return,
            // which loads from the same path a second time.
            if (typeface != null) {
                TypeFaceLancet.cache.put(path, typeface)
                return typeface
            }
        }
        return Typeface.createFromFile(path)
    }

    /**
     * 先经 BtmSDK 补充并校验事件参数，再上报到 AppLog
     */
    @JvmStatic
    fun onEvent(
        context: Context?, category: String?, tag: String?, label: String?,
        value: Long, extValue: Long, instantOnly: Boolean, extJson: JSONObject?
    ) {
        // The trailing true is passed into BtmModel as is; addBtmEventParam runs first, so
        // processEventModel, checkEventParam and the report all work on the model it returns.
        val model = BtmModel(context, category, tag, label, value, extValue, instantOnly, extJson, true)
        val sdk = BtmSDK
        val processed = sdk.addBtmEventParam(model)
        sdk.processEventModel(processed)
        sdk.service.checkEventParam(processed)
        // AppLog receives processed.getParams() rather than the caller's extJson, so whatever
        // BtmSDK added or changed is what gets reported.
        AppLog.s1(context, category, tag, label, value, extValue, instantOnly, processed.getParams())
    }

    /**
     * 日志辅助函数（支持 Java 调用）
     * 仅在调试模式下输出，超长日志按片段分段输出
     */
    @JvmStatic
    fun logPlain(tag: String?, content: String?): Int {
        // Both conditions must hold: outside debug mode, or with null content, nothing is written
        // and 0 is returned. Every log helper here follows this pattern, except logVerbose.
        if (ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isDebugMode() && content != null) {
            // Splitting needs both a length over 4096 and isLongLogSplitEnabled(). For example,
            // 5000 chars are split; exactly 4096 chars go out in one call; and 5000 chars with
            // splitting disabled also go out whole.
            if (content.length > 4096 &&
                ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isLongLogSplitEnabled()
            ) {
                // Each fragment from TextChunker.chunk is wrapped in head and tail markers
                // carrying content.hashCode(), so all fragments of one message share one hash and
                // can be matched in the log output.
                for (chunk in TextChunker.chunk(content)) {
                    Logger2.debug(
                        tag,
                        "===long log fragment head(hash:" + content.hashCode() + ")===" + chunk +
                            "===long log fragment tail==="
                    )
                }
            } else {
                Logger2.debug(tag, content)
            }
        }
        return 0
    }

    @JvmStatic
    fun logPlainThrowable(tag: String?, content: String?, t: Throwable?): Int {
        // Same gate and split rule as logPlain, with an extra write for the throwable.
        if (ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isDebugMode() && content != null) {
            if (content.length > 4096 &&
                ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isLongLogSplitEnabled()
            ) {
                for (chunk in TextChunker.chunk(content)) {
                    Logger2.debug(
                        tag,
                        "===long log fragment head(hash:" + content.hashCode() + ")===" + chunk +
                            "===long log fragment tail==="
                    )
                }
            } else {
                Logger2.debug(tag, content)
            }
            // The stack trace is written as its own debug entry after the message or its last
            // fragment. It is written only when content is non-null, because it sits inside the
            // debug and null check.
            if (t != null) Logger2.debug(tag, Log.getStackTraceString(t))
        }
        return 0
    }

    @JvmStatic
    fun logDebug(tag: String?, content: String?): Int {
        // Same gate and 4096 split rule as logPlain, but every write goes through Logger2.error.
        if (ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isDebugMode() && content != null) {
            if (content.length > 4096 &&
                ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isLongLogSplitEnabled()
            ) {
                for (chunk in TextChunker.chunk(content)) {
                    Logger2.error(
                        tag,
                        "===long log fragment head(hash:" + content.hashCode() + ")===" + chunk +
                            "===long log fragment tail==="
                    )
                }
            } else {
                Logger2.error(tag, content)
            }
        }
        return 0
    }

    @JvmStatic
    fun logDebugThrowable(tag: String?, content: String?, t: Throwable?): Int {
        if (ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isDebugMode() && content != null) {
            if (content.length > 4096 &&
                ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isLongLogSplitEnabled()
            ) {
                // Unlike logPlainThrowable, t is passed with each fragment, so a split message
                // carries the throwable once per fragment.
                for (chunk in TextChunker.chunk(content)) {
                    Logger2.error(
                        tag,
                        "===long log fragment head(hash:" + content.hashCode() + ")===" + chunk +
                            "===long log fragment tail===", t
                    )
                }
            } else {
                Logger2.error(tag, content, t)
            }
        }
        return 0
    }

    @JvmStatic
    fun logInfo(tag: String?, content: String?): Int {
        // Same gate and split rule as logPlain, written at info level through Logger2.info.
        if (ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isDebugMode() && content != null) {
            if (content.length > 4096 &&
                ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isLongLogSplitEnabled()
            ) {
                for (chunk in TextChunker.chunk(content)) {
                    Logger2.info(
                        tag,
                        "===long log fragment head(hash:" + content.hashCode() + ")===" + chunk +
                            "===long log fragment tail==="
                    )
                }
            } else {
                Logger2.info(tag, content)
            }
        }
        return 0
    }

    @JvmStatic
    fun logInfoThrowable(tag: String?, content: String?, t: Throwable?): Int {
        if (ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isDebugMode() && content != null) {
            if (content.length > 4096 &&
                ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isLongLogSplitEnabled()
            ) {
                for (chunk in TextChunker.chunk(content)) {
                    Logger2.info(
                        tag,
                        "===long log fragment head(hash:" + content.hashCode() + ")===" + chunk +
                            "===long log fragment tail==="
                    )
                }
            } else {
                Logger2.info(tag, content)
            }
            // The stack trace goes out as a separate info entry, after the whole message or its
            // last fragment, and only when content is non-null.
            if (t != null) Logger2.info(tag, Log.getStackTraceString(t))
        }
        return 0
    }

    @JvmStatic
    fun logWarn(tag: String?, content: String?): Int {
        // Same gate and split rule, written through Logger2.warn.
        if (ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isDebugMode() && content != null) {
            if (content.length > 4096 &&
                ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isLongLogSplitEnabled()
            ) {
                for (chunk in TextChunker.chunk(content)) {
                    Logger2.warn(
                        tag,
                        "===long log fragment head(hash:" + content.hashCode() + ")===" + chunk +
                            "===long log fragment tail==="
                    )
                }
            } else {
                Logger2.warn(tag, content)
            }
        }
        return 0
    }

    @JvmStatic
    fun logWarnThrowable(tag: String?, content: String?, t: Throwable?): Int {
        if (ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isDebugMode() && content != null) {
            if (content.length > 4096 &&
                ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isLongLogSplitEnabled()
            ) {
                // As in logDebugThrowable, t is passed along with every fragment rather than
                // logged once.
                for (chunk in TextChunker.chunk(content)) {
                    Logger2.warn(
                        tag,
                        "===long log fragment head(hash:" + content.hashCode() + ")===" + chunk +
                            "===long log fragment tail===", t
                    )
                }
            } else {
                Logger2.warn(tag, content, t)
            }
        }
        return 0
    }

    @JvmStatic
    fun logVerbose(tag: String?, content: String?, t: Throwable?): Int {
        // Only the debug check guards this block; the null check inside covers just the Logger2
        // writes.
        if (ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isDebugMode()) {
            if (content != null) {
                if (content.length > 4096 &&
                    ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isLongLogSplitEnabled()
                ) {
                    for (chunk in TextChunker.chunk(content)) {
                        Logger2.verbose(
                            tag,
                            "===long log fragment head(hash:" + content.hashCode() + ")===" + chunk +
                                "===long log fragment tail==="
                        )
                    }
                } else {
                    Logger2.verbose(tag, content)
                }
            }
            // In debug mode Log.v runs for any content, null included, and its result is returned
            // instead of 0. Non-null content is therefore written both through Logger2.verbose and
            // directly to Log.
            return Log.v(tag, content, t)
        }
        return 0
    }

    @JvmStatic
    fun logError(tag: String?, content: String?): Int {
        // Writes go through Logger2.warn, with the same debug gate and 4096 split rule as the
        // other helpers.
        if (ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isDebugMode() && content != null) {
            if (content.length > 4096 &&
                ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isLongLogSplitEnabled()
            ) {
                for (chunk in TextChunker.chunk(content)) {
                    Logger2.warn(
                        tag,
                        "===long log fragment head(hash:" + content.hashCode() + ")===" + chunk +
                            "===long log fragment tail==="
                    )
                }
            } else {
                Logger2.warn(tag, content)
            }
        }
        return 0
    }

    @JvmStatic
    fun logErrorThrowable(tag: String?, content: String?, t: Throwable?): Int {
        if (ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isDebugMode() && content != null) {
            if (content.length > 4096 &&
                ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isLongLogSplitEnabled()
            ) {
                // t is passed with each fragment through Logger2.warn, so a split message repeats
                // it per fragment.
                for (chunk in TextChunker.chunk(content)) {
                    Logger2.warn(
                        tag,
                        "===long log fragment head(hash:" + content.hashCode() + ")===" + chunk +
                            "===long log fragment tail===", t
                    )
                }
            } else {
                Logger2.warn(tag, content, t)
            }
        }
        return 0
    }

    /**
     * Web 调试控制（支持 Java 调用），仅在调试模式下生效
     */
    @JvmStatic
    fun setWebDebugEnabled(enabled: Boolean) {
        // Outside debug mode the call is ignored, so passing true cannot enable WebView contents
        // debugging there. When it does run, the setting is process-wide and covers all WebViews.
        if (ServiceRegistry.getService(AppContextProvider::class.java, APP_CONTEXT_PROVIDER).isDebugMode()) {
            WebView.setWebContentsDebuggingEnabled(enabled)
        }
    }

    @JvmStatic
    fun setLogTag(name: String?) {
        LogTagConfig.setTag(name)
    }

    /**
     * 创建 Fragment 的 View，并把 Fragment 记录到 View 的 tag 上
     */
    @JvmStatic
    fun createFragmentView(
        fragment: Fragment,
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null inflater throws a NullPointerException from !! before onCreateView runs;
        // container and savedInstanceState are passed through unchanged.
        val view: View? = fragment.onCreateView(inflater!!, container, savedInstanceState)
        // A null view, as from a fragment with no UI, is returned untagged.
        if (view !== null) {
            // View.setTag with a key throws IllegalArgumentException if the key is not an
            // application resource id. The catch only prints the trace, so the view is still
            // returned, just without the fragment tag.
            try {
                view.setTag(ViewPagerTagKey.TAG_FRAGMENT, fragment)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        return view
    }

    /**
     * 取出 Bundle extra 时设置应用的 ClassLoader
     */
    @JvmStatic
    fun getBundleExtra(intent: Intent, name: String?): Bundle? {
        // getBundleExtra may return null. The class loader is set only when both the bundle and
        // BadParcelableCrashOptimizer's context are non-null; otherwise the bundle is returned as
        // is.
        val bundleExtra = intent.getBundleExtra(name)
        val context = BadParcelableCrashOptimizer.getContext()
        if (bundleExtra != null && context != null) {
            // The loader is set before any value is read, so app-defined Parcelable classes inside
            // the bundle are resolved with the context's class loader when it is unparceled.
            bundleExtra.classLoader = context.classLoader
        }
        return bundleExtra
    }

    // registerReceiver 修复方案
    @JvmStatic
    fun registerReceiverForApp(
        paramApplication: Application?, paramBroadcastReceiver: BroadcastReceiver?,
        paramIntentFilter: IntentFilter?
    ): Intent? {
        // doHWReceiverFix runs before any registration attempt, on every call where fixedOpen() is
        // true.
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.doHWReceiverFix()
        }
        try {
            // If neither doRegisterHandler() nor isAsync(filter) is true, the branch below picks
            // the route. Otherwise execution skips it and registers on sReceiverHandler.
            if (!ReceiverRegisterCrashOptimizer.doRegisterHandler() && !ReceiverRegisterCrashOptimizer.isAsync(
                    paramIntentFilter
                )
            ) {
                // When a register handler exists and needHookFilter accepts this filter,
                // broadcasts are dispatched on sProxyHandler. Otherwise no handler is given, so
                // broadcasts arrive on the main thread.
                return if (ReceiverRegisterCrashOptimizer.getReceiverRegisterHandler() != null &&
                    ReceiverRegisterCrashOptimizer.getReceiverRegisterHandler()
                        .needHookFilter(paramIntentFilter)
                ) {
                    ReceiverRegisterLancet.initProxyHandler()
                    // paramApplication!! and paramIntentFilter!! throw a NullPointerException
                    // inside the try, so a null argument also reaches the catch and its fallback.
                    ContextCompat.registerReceiver(
                        paramApplication!!, paramBroadcastReceiver,
                        paramIntentFilter!!, null, ReceiverRegisterLancet.sProxyHandler,
                        ContextCompat.RECEIVER_EXPORTED
                    )
                } else {
                    ContextCompat.registerReceiver(
                        paramApplication!!, paramBroadcastReceiver,
                        paramIntentFilter!!, ContextCompat.RECEIVER_EXPORTED
                    )
                }
            }
            // initHandler() is called before sReceiverHandler is read and passed as the scheduler
            // for this route.
            ReceiverRegisterLancet.initHandler()
            // Every route in this method passes RECEIVER_EXPORTED, so the receiver can get
            // broadcasts sent by other apps.
            return ContextCompat.registerReceiver(
                paramApplication!!, paramBroadcastReceiver,
                paramIntentFilter!!, null, ReceiverRegisterLancet.sReceiverHandler,
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (e: Exception) {
            // The fallback gets only the receiver and filter, with no Application. With
            // fixedOpen() false, the original exception is rethrown, including a
            // NullPointerException from a null argument.
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(
                    paramBroadcastReceiver,
                    paramIntentFilter
                )
            }
            throw e
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @JvmStatic
    fun registerReceiverForAppWithFlags(
        paramApplication: Application?,
        paramBroadcastReceiver: BroadcastReceiver?, paramIntentFilter: IntentFilter?, flags: Int
    ): Intent? {
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.doHWReceiverFix()
        }
        try {
            // Unlike registerReceiverForApp, there is no isAsync or needHookFilter check. Without
            // doRegisterHandler(), the receiver goes straight to the Application overload that
            // takes the caller's flags.
            if (!ReceiverRegisterCrashOptimizer.doRegisterHandler()) {
                return paramApplication!!.registerReceiver(
                    paramBroadcastReceiver, paramIntentFilter,
                    flags
                )
            }
            ReceiverRegisterLancet.initHandler()
            // The caller's flags take the place of RECEIVER_EXPORTED, so the exported state
            // depends on what the caller passes.
            return ContextCompat.registerReceiver(
                paramApplication!!, paramBroadcastReceiver,
                paramIntentFilter!!, null, ReceiverRegisterLancet.sReceiverHandler, flags
            )
        } catch (e: Exception) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                // The caller's flags are forwarded to the fallback as well.
                return ReceiverRegisterCrashOptimizer.registerReceiver(
                    paramBroadcastReceiver,
                    paramIntentFilter, flags
                )
            }
            throw e
        }
    }

    @JvmStatic
    fun registerReceiverForAppWithPermission(
        paramApplication: Application?, paramBroadcastReceiver: BroadcastReceiver?,
        paramIntentFilter: IntentFilter?, paramString: String?, paramHandler: Handler?
    ): Intent? {
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.doHWReceiverFix()
        }
        try {
            // No handler routing happens here: the caller's permission and Handler are passed as
            // given, with RECEIVER_EXPORTED always set.
            return ContextCompat.registerReceiver(
                paramApplication!!, paramBroadcastReceiver,
                paramIntentFilter!!, paramString, paramHandler,
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (e: Exception) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                // The fallback receives the same permission and handler, but no Application.
                return ReceiverRegisterCrashOptimizer.registerReceiver(
                    paramBroadcastReceiver,
                    paramIntentFilter, paramString, paramHandler
                )
            }
            throw e
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @JvmStatic
    fun registerReceiverForAppWithPermissionFlags(
        paramApplication: Application?, paramBroadcastReceiver: BroadcastReceiver?,
        paramIntentFilter: IntentFilter?, paramString: String?, paramHandler: Handler?,
        flags: Int
    ): Intent? {
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.doHWReceiverFix()
        }
        try {
            // Calls the platform five-argument overload directly with the caller's flags, with no
            // ContextCompat and no handler substitution.
            return paramApplication!!.registerReceiver(
                paramBroadcastReceiver, paramIntentFilter,
                paramString, paramHandler, flags
            )
        } catch (e: Exception) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(
                    paramBroadcastReceiver,
                    paramIntentFilter, paramString, paramHandler, flags
                )
            }
            throw e
        }
    }

    @JvmStatic
    fun registerReceiverForContext(
        paramContext: Context?, paramBroadcastReceiver: BroadcastReceiver?,
        paramIntentFilter: IntentFilter?
    ): Intent? {
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.doHWReceiverFix()
        }
        try {
            // Same routing as registerReceiverForApp, for any Context: proxy handler, no handler,
            // or sReceiverHandler, chosen by the same checks.
            if (!ReceiverRegisterCrashOptimizer.doRegisterHandler() && !ReceiverRegisterCrashOptimizer.isAsync(
                    paramIntentFilter
                )
            ) {
                return if (ReceiverRegisterCrashOptimizer.getReceiverRegisterHandler() != null &&
                    ReceiverRegisterCrashOptimizer.getReceiverRegisterHandler()
                        .needHookFilter(paramIntentFilter)
                ) {
                    ReceiverRegisterLancet.initProxyHandler()
                    ContextCompat.registerReceiver(
                        paramContext!!, paramBroadcastReceiver,
                        paramIntentFilter!!, null, ReceiverRegisterLancet.sProxyHandler,
                        ContextCompat.RECEIVER_EXPORTED
                    )
                } else {
                    ContextCompat.registerReceiver(
                        paramContext!!, paramBroadcastReceiver,
                        paramIntentFilter!!, ContextCompat.RECEIVER_EXPORTED
                    )
                }
            }
            ReceiverRegisterLancet.initHandler()
            return ContextCompat.registerReceiver(
                paramContext!!, paramBroadcastReceiver,
                paramIntentFilter!!, null, ReceiverRegisterLancet.sReceiverHandler,
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (e: Exception) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                // As in the Application variant, the fallback receives no context, only the
                // receiver and filter.
                return ReceiverRegisterCrashOptimizer.registerReceiver(
                    paramBroadcastReceiver,
                    paramIntentFilter
                )
            }
            throw e
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @JvmStatic
    fun registerReceiverForContextWithFlags(
        paramContext: Context?, paramBroadcastReceiver: BroadcastReceiver?,
        paramIntentFilter: IntentFilter?, flags: Int
    ): Intent? {
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.doHWReceiverFix()
        }
        try {
            // Mirrors registerReceiverForAppWithFlags: direct registration with the caller's flags
            // unless doRegisterHandler() is true, in which case sReceiverHandler is used.
            if (!ReceiverRegisterCrashOptimizer.doRegisterHandler()) {
                return paramContext!!.registerReceiver(
                    paramBroadcastReceiver, paramIntentFilter,
                    flags
                )
            }
            ReceiverRegisterLancet.initHandler()
            return ContextCompat.registerReceiver(
                paramContext!!, paramBroadcastReceiver,
                paramIntentFilter!!, null, ReceiverRegisterLancet.sReceiverHandler, flags
            )
        } catch (e: Exception) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(
                    paramBroadcastReceiver,
                    paramIntentFilter, flags
                )
            }
            throw e
        }
    }

    @JvmStatic
    fun registerReceiverForContextWithPermission(
        paramContext: Context?,
        paramBroadcastReceiver: BroadcastReceiver?,
        paramIntentFilter: IntentFilter?,
        paramString: String?,
        paramHandler: Handler?
    ): Intent? {
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.doHWReceiverFix()
        }
        try {
            // The permission and handler go through unchanged with RECEIVER_EXPORTED; a null
            // context or filter throws from !! inside the try and reaches the fallback.
            return ContextCompat.registerReceiver(
                paramContext!!,
                paramBroadcastReceiver,
                paramIntentFilter!!,
                paramString,
                paramHandler,
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (e: Exception) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(
                    paramBroadcastReceiver,
                    paramIntentFilter,
                    paramString,
                    paramHandler
                )
            }
            throw e
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @JvmStatic
    fun registerReceiverForContextWithPermissionFlags(
        paramContext: Context?, paramBroadcastReceiver: BroadcastReceiver?,
        paramIntentFilter: IntentFilter?, paramString: String?, paramHandler: Handler?,
        flags: Int
    ): Intent? {
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.doHWReceiverFix()
        }
        try {
            // Direct five-argument platform call with the caller's flags, as in
            // registerReceiverForAppWithPermissionFlags.
            return paramContext!!.registerReceiver(
                paramBroadcastReceiver, paramIntentFilter,
                paramString, paramHandler, flags
            )
        } catch (e: Exception) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(
                    paramBroadcastReceiver,
                    paramIntentFilter, paramString, paramHandler, flags
                )
            }
            throw e
        }
    }

    @JvmStatic
    fun unregisterAppReceiver(paramApplication: Application?, paramBroadcastReceiver: BroadcastReceiver?) {
        // ReceiverRegisterLancet.loge is called with the receiver and false before the receiver is
        // removed.
        ReceiverRegisterLancet.loge(paramBroadcastReceiver, false)
        // Unlike registration, there is no try or fallback: a null application throws from !!, and
        // the exception unregisterReceiver raises for a receiver that is not registered reaches
        // the caller.
        paramApplication!!.unregisterReceiver(paramBroadcastReceiver)
    }

    @JvmStatic
    fun unregisterContextReceiver(paramContext: Context?, paramBroadcastReceiver: BroadcastReceiver?) {
        // Same order as unregisterAppReceiver: loge first, then unregistration with no fallback.
        ReceiverRegisterLancet.loge(paramBroadcastReceiver, false)
        paramContext!!.unregisterReceiver(paramBroadcastReceiver)
    }

    /**
     * 带字体缓存地从文件加载 Typeface
     */
    @JvmStatic
    fun createTypefaceFromFile(file: File): Typeface? {
        // Shares TypeFaceLancet.cache with createTypefaceFromPath, keyed by file.path, so a File
        // and a path string naming the same path hit the same entry.
        if (TypeFaceOptimizer.getSwitch()) {
            val path = file.path
            if (path != null) {
                if (TypeFaceLancet.cache.contains(path)) {
                    return TypeFaceLancet.cache.get(path) as Typeface?
                }
                // Only non-null results are cached; a null result falls through and the final
                // return reads the file again.
                val typeface = Typeface.createFromFile(file)
                if (typeface != null) {
                    TypeFaceLancet.cache.put(path, typeface)
                    return typeface
                }
            }
        }
        // With the switch off, each call loads the font from the file with no caching.
        return Typeface.createFromFile(file)
    }
}
