/*
 * Watches activity starts through a binder hook and reports those that pass a config and sampling
 * gate, attaching the intent's dataflow id. registerListener adds the object to HookRegistry only
 * while the checker config is enabled. onStartActivity rechecks the same config on each call,
 * applies the sample rate, then skips excluded activities before handing the report to a handler.
 * Every hook method returns false, including onStartActivity after it queues a report.
 */
package app.share

import android.content.Intent
import app.binder.hook.HookRegistry
import app.buildinfo.CacheItem
import app.logging.CornerShape
import app.logging.ThrowableFormatter
import sampling.SampleRateResolver
import com.bytedance.helios.network.NetworkComponent
import org.json.JSONObject

/**
 * A hook handler that reports started activities whose intent carries no dataflow id.
 */
object ShareListener : HookRegistry.BinderHookHandler {

    /**
     * Matching is exact string equality on the component class name, so activities outside this
     * list are covered only by the prefix checks in onStartActivity.
     */
    private val ExcludedActivityClasses: Set<String> =
        setOf(
            "net.openid.appauth.RedirectUriReceiverActivity",
            "com.ss.android.ugc.trill.setting.PushSettingActivity",
            "com.ss.android.sdk.activity.BootstrapActivity",
            "com.ss.android.sdk.activity.LiveDummyActivity",
            "com.bytedance.android.live.kyc.KYCCameraActivity",
            "com.zhiliaoapp.musically.openauthorize.AwemeAuthorizedActivity",
            "com.bytedance.lobby.instagram.InstagramAuthActivity",
            "com.bytedance.ies.safemode.SafeModeActivity",
            "com.bytedance.ies.safemode.SafeModeBlankActivity",
            "com.bytedance.ies.safemode.SmartProtected.fastboot.FastBootBlankActivity",
            "com.bytedance.ies.safemode.SmartProtected.fastboot.FastBootRedirectActivity",
            "com.bytedance.ies.safemode.SmartProtected.fastboot.DownloadApkActivity",
            "com.bytedance.pipo.ocr.view.CardOcrActivity",
            "com.zhihu.matisse.ui.MatisseActivity",
            "com.zhihu.matisse.internal.ui.AlbumPreviewActivity",
            "com.zhihu.matisse.internal.ui.SelectedPreviewActivity",
            "com.ss.android.deviceregister.AActivity",
            "com.facebook.CustomTabMainActivity",
            "com.facebook.CustomTabActivity",
            "com.ss.android.ugc.cut_ui_base.PermissionActivity",
            "com.bytedance.bdinstall.migrate.MigrateDetectorActivity",
            "com.twitter.sdk.android.core.identity.OAuthActivity",
            "com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity",
            "com.linecorp.linesdk.auth.internal.LineAuthenticationCallbackActivity",
            "com.bytedance.hybrid.spark.page.SparkActivity"
        )

    /**
     * Builds two JSON payloads, one describing the started activity and intent and one carrying
     * the stack and build identifiers, and passes both with the event key.
     */
    private fun reportDataflowIdMiss(
        clz: String,
        intent: Intent,
        dfid: Int,
        stackTrace: Throwable?
    ) {
        val shareData = JSONObject().apply {
            put("type", "app_to_app")
            put("app_name", clz)
            put("share_data", intent.toString())
            // Zero is both the getIntExtra default and a missing id, so it is written as an empty
            // string; for example, dfid 42 is stored as the number 42.
            put("dfid", if (dfid == 0) "" else dfid)
        }
        val commonData = JSONObject().apply {
            // The stack key is absent when the stack sample was not taken.
            if (stackTrace != null) {
                put("stack", ThrowableFormatter.formatThrowable(stackTrace))
            }
            // Build identifiers from CacheItem are attached to every report.
            put("mr_id", CacheItem.mrId())
            put("commit_id", CacheItem.commitId())
        }
        com.bytedance.apm.c_2.k("pns_dataflow_id_miss_info", shareData, null, commonData)
    }

    /**
     * Broadcasts are not inspected.
     */
    override fun onSendBroadcast(intent: Intent, throwable: Throwable): Boolean {
        return false
    }

    override fun onStartService(intent: Intent, throwable: Throwable): Boolean {
        return false
    }

    /**
     * All work sits in the let block, which is skipped when any link of the settings chain is
     * null; the return value is false whether or not a report is queued.
     */
    override fun onStartActivity(intent: Intent, throwable: Throwable): Boolean {
        NetworkComponent.settings?.dataflowConfig?.dfidCheckerConfig?.let { config ->
            if (!config.enabled) return@let
            if (!SampleRateResolver.shouldSample(config.sampleRate)) return@let

            // An intent with no explicit component yields an empty name, which matches no excluded
            // entry or prefix, so it is reported with a blank app_name.
            val activityClass = intent.component?.className.orEmpty()
            // The prefix checks exclude whole package trees rather than single classes.
            if (ExcludedActivityClasses.contains(activityClass) ||
                activityClass.startsWith("com.ss.android.ugc.aweme") ||
                activityClass.startsWith("com.ss.bytedance.ugc") ||
                activityClass.startsWith("com.ss.bytedance.android.ugc")
            ) {
                return@let
            }

            val dfid = intent.getIntExtra("pns.sandbox.dataflow_id", 0)
            // The stack is only captured for a sampled subset of reports
            val stackTrace: Throwable? =
                if (SampleRateResolver.shouldSample(config.stackSampleRate)) Throwable() else null
            // The Throwable is created before posting so it records the starting caller's stack,
            // not the handler's.
            CornerShape.getHandler().post {
                reportDataflowIdMiss(activityClass, intent, dfid, stackTrace)
            }
        }
        return false
    }

    /**
     * Service binds are not inspected.
     */
    override fun onBindService(intent: Intent, throwable: Throwable): Boolean {
        return false
    }

    /**
     * Intent resolution is not inspected.
     */
    override fun onResolveIntent(intent: Intent, throwable: Throwable): Boolean {
        return false
    }

    /**
     * Enabled is checked here only once; later config changes do not register or unregister the
     * hook.
     */
    fun registerListener() {
        // Registration is skipped unless the checker config is enabled, so the hook is only
        // registered when reporting can run.
        if (NetworkComponent.settings?.dataflowConfig?.dfidCheckerConfig?.enabled != true) return

        HookRegistry.register(this)
    }

    /**
     * Fixed identifier returned for this handler.
     */
    override fun name(): String {
        return "ShareListener"
    }
}
