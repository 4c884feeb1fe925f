package launcher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import auth2.AccountManager2
import java.io.File
import com.bytedance.sdk.account.impl.AccountDelegate
import net.cyleza.ServiceLocator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.ApiStandInServer
import user.UserInfo

/**
 * The start command's launcher: does the host's part as a phone would. Robolectric creates the
 * manifest's Application; this starts the launcher activity (with the URI of the system property
 * start.uri as its data, if given), follows each activity that the app starts (printing each on the
 * way), and prints the resumed activity and the texts that its views show. With the system property
 * start.user (a uid), that user is signed in first, through the sign-in stand-in's own call. The
 * app's requests go to the API server stand-in on loopback, which starts with the data of the folder
 * that start.data names, if given ([ApiStandInServer.load]); the screen is printed once its requests
 * are answered. With the system property start.activity (a class of the manifest's activities), that
 * activity is started by its class after the splash and what it opens, as the system starts an
 * explicit intent, with the URI of start.uri as its data (the launcher then starts without it).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        System.getProperty("start.user")?.toLongOrNull()?.let { (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = it)) }
        val server = ApiStandInServer()
        System.getProperty("start.data")?.takeIf { it.isNotBlank() }?.let { server.load(File(it)) }
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        try {
            val uri = System.getProperty("start.uri")?.takeIf { it.isNotBlank() }?.let(Uri::parse)
            val page = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
            var screen = launch(if (page == null) uri else null)
            if (page != null) screen = startByClass(page, uri)
            settle(screen)
            println(describe(screen))
        } finally {
            server.stop()
            System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        }
    }

    companion object {
        private const val MAX_HOPS = 10
        private const val QUIET_MS = 500L
        private const val MAX_SETTLE_MS = 10_000L

        /** Starts the launcher activity and follows the activities it starts; returns the last. */
        fun launch(uri: Uri?): Activity {
            val app = RuntimeEnvironment.getApplication()
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
            return follow(start(Intent(main).setClassName(app, info.name).setData(uri)))
        }

        /**
         * Starts the manifest's activity [name] by its class, as the system starts an explicit
         * intent (with [uri] as its data), and follows the activities it starts; returns the last.
         */
        fun startByClass(name: String, uri: Uri?): Activity {
            val app = RuntimeEnvironment.getApplication()
            val intent = Intent().setClassName(app, name).setData(uri)
            checkNotNull(app.packageManager.resolveActivity(intent, 0)) { "no activity $name in the manifest" }
            return follow(start(intent))
        }

        /** Follows the activities that [first] and each next one start; returns the last. */
        private fun follow(first: Activity): Activity {
            val app = RuntimeEnvironment.getApplication()
            var activity = first
            repeat(MAX_HOPS) {
                ShadowLooper.idleMainLooper()
                val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: return activity
                activity = start(next)
            }
            return activity
        }

        /**
         * Runs the main looper until the screen's requests are answered: no call running on the
         * app's HTTP client and the shown texts unchanged for [QUIET_MS] (at most [MAX_SETTLE_MS]).
         */
        fun settle(activity: Activity) {
            val end = System.currentTimeMillis() + MAX_SETTLE_MS
            var shown = describe(activity)
            var quietSince = System.currentTimeMillis()
            while (System.currentTimeMillis() < end) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
                val now = describe(activity)
                if (now != shown || ServiceLocator.httpClient().dispatcher.runningCallsCount() > 0) {
                    shown = now
                    quietSince = System.currentTimeMillis()
                } else if (System.currentTimeMillis() - quietSince >= QUIET_MS) {
                    return
                }
            }
        }

        /** Starts one activity of the way, printing its class and data first. */
        private fun start(intent: Intent): Activity {
            println("starting: " + intent.component!!.className + (intent.data?.let { " ($it)" } ?: ""))
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            return Robolectric.buildActivity(cls, intent).setup().get()
        }

        /** The activity's class, the texts of its shown views and the pages of its shown web views, one a line. */
        fun describe(activity: Activity): String {
            val texts = mutableListOf<String>()
            collectTexts(activity.window.decorView, texts)
            // The dialogs and sheets shown over it (the popup and sheet routes), each with its texts.
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.forEach { shown ->
                shown.dialog?.takeIf { it.isShowing }?.window?.decorView?.let { texts.add("dialog: " + shown.javaClass.name); collectTexts(it, texts) }
            }
            return (listOf("resumed: " + activity.javaClass.name) + texts.map { "  $it" }).joinToString("\n")
        }

        private fun collectTexts(view: View, out: MutableList<String>) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) out.add("text: " + view.text)
            if (view is WebView) (shadowOf(view).lastLoadedUrl ?: view.url)?.let { out.add("web: $it") }
            if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
        }
    }
}
