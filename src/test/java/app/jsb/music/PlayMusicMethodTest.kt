/*
 * Tests the x.musicPlayer bridge method as a page would call it. Every BridgeMethod that
 * ServiceRegistry lists under the IDL service name is registered, then a BridgeDispatcher bound to
 * `page` is driven through `call`, which idles the main looper before reading the answer. The
 * first test plays a track and finds its card in a real activity's window. It then sends a refused
 * model and closes the track, checking the status events gathered in `states`. The player, event
 * bus and kit are shared static state, so `restore` undoes each test's subscription, player and
 * kit config.
 */
package app.jsb.music

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.activity.ActivityTracker
import app.bridge.event.JsEventListener
import app.bridge.event.JsNativeEvent
import app.bridge.event.StickyEventBus
import app.music.player.MusicPlayerController
import app.registry.ServiceRegistry
import bridge.context.CallContext
import bridge.handler.BridgeDispatcher
import bridge3.BridgeContext
import bridge3.BridgeMethod
import bridge3.BridgeRegistry
import bridgecall.BridgeCall
import com.bytedance.i18n.magellan.business.gallery.impl.music.MusicPlayerCardView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.R
import com.ss.android.ugc.aweme.simkit.SimKit
import dalnelio.BridgeType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.player.SimKitPlayerService
import webview.bridge.ResponseCallback

/** x.musicPlayer, loaded from the IDLXBridgeMethod service name, drives the app's one music player and its card. */
@RunWith(RobolectricTestRunner::class)
class PlayMusicMethodTest {
    /**
     * The application is the only context the page hands out, and the kit is re-initialised with
     * it after each test.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each entry is "state:songId" from one status event, kept in arrival order, so
     * `states.last()` is the newest state.
     */
    private val states = ArrayList<String>()
    private val statusListener = object : JsEventListener {
        override fun onEvent(jsEvent: JsNativeEvent) {
            // Both `!!` and `getString` throw if an event has no params or lacks either key, which
            // fails the test instead of recording a partial entry.
            states.add(jsEvent.params!!.getString("state") + ":" + jsEvent.params!!.getString("songId"))
        }
    }

    /**
     * A page with no services, view or activity; calls made through it can only reach the
     * application context and the "page" container id.
     */
    private val page = object : BridgeContext {
        override fun <T> getService(clazz: Class<T>): T? = null
        override fun getContext(): Context = app
        override fun getView(): View? = null
        override fun getActivity(): Activity? = null
        override fun getContainerId(): String = "page"
    }

    /**
     * Read when the test object is built, before any test runs, so `restore` can put the kit back
     * to the config it started with.
     */
    private val kitConfig = SimKit.get().config

    /** The player comes from the gallery's player kit, which the app's GalleryInitTask starts through the player service. */
    private fun startThePlayerKit() {
        // Each test calls this before it registers the bridge methods or builds its dispatcher.
        SimKitPlayerService().clearCache()
    }

    @After
    fun restore() {
        // This must be the same listener object that was subscribed; otherwise `states` would keep
        // receiving events after the test.
        StickyEventBus.unsubscribe("music_play_status_change", statusListener)
        MusicPlayerController.release(true)
        SimKit.get().init(app, kitConfig)
    }

    /**
     * Sends `params` as an x.musicPlayer web call and returns the last parcel passed to the
     * callback, or null if none arrived by the time the looper is idle.
     */
    private fun BridgeDispatcher.call(params: String): Any? {
        var answer: Any? = null
        intercept(
            CallContext(BridgeType.WEB, CallContext.Engine(page)),
            BridgeCall("x.musicPlayer", JSONObject(params), BridgeCall.Platform.Web),
            object : ResponseCallback {
                override fun onResult(parcel: Any) {
                    answer = parcel
                }
            })
        // Runs the tasks posted to the main looper so far. An answer delivered later, or on
        // another thread, is not seen, and `call` returns null.
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    /**
     * Depth-first search in child order: the view itself is checked first, then each child
     * subtree, and the first card found wins. It returns null when no card is found.
     */
    private fun cardIn(view: View): MusicPlayerCardView? = when (view) {
        is MusicPlayerCardView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { cardIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aPagePlaysATrackInTheCardThenClosesIt() {
        startThePlayerKit()
        // the card's cover is a drawee view, which needs Fresco set up (on heap memory here)
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        // The tracker is emptied and started again before the activity is built, so the only
        // activity it knows is this one.
        ActivityTracker.finishAll()
        ActivityTracker.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme has to be set before `setup()` creates the activity and inflates its views.
        activity.get().setTheme(R.style.MuxTheme_App_Light)
        activity.setup()
        StickyEventBus.subscribe("music_play_status_change", statusListener)
        // The class of each BridgeMethod the registry yields is registered; this has to happen
        // before the dispatcher handles a call.
        val idl = ServiceRegistry.iterator(BridgeMethod::class.java, "com/bytedance/sdk/dalnelio/registry/core/IDLXBridgeMethod")
        while (idl.hasNext()) BridgeRegistry.register(idl.next().javaClass)
        val dispatcher = BridgeDispatcher().apply { setContext(page) }
        try {
            // Plays track m1 with an id, an audio url, a title and a cover; `isPlay` true starts
            // it.
            dispatcher.call(
                """{"model":{"musicID":"m1","musicURL":"https://example.invalid/m1.mp3",""" +
                    """"musicTitleText":"First song","coverImageURL":"https://example.invalid/m1.png"},"isPlay":true}"""
            )
            assertEquals("m1", MusicPlayerController.currentMusic?.musicId)
            // The card has to appear somewhere in the activity's window; `!!` fails the test if it
            // is absent.
            val card = cardIn(activity.get().window.decorView)!!
            assertEquals("First song", card.binding.titleText.text.toString())

            // a model without its required fields is the IDL base's -3, and the track stays
            val refused = dispatcher.call("""{"model":{"musicID":"m2"}}""") as Map<*, *>
            // A refused call answers with a map whose "code" is -3.
            assertEquals(-3, refused["code"])
            assertEquals("m1", MusicPlayerController.currentMusic?.musicId)

            // Closing sends a status event whose state is "closed" for the song that was playing.
            dispatcher.call("""{"isClose":true}""")
            assertEquals("closed:m1", states.last())
        } finally {
            // The activity is torn down even when an assertion above fails.
            activity.pause().stop().destroy()
        }
        // Once the activity is destroyed, no card is left in its window.
        assertNull(cardIn(activity.get().window.decorView))
    }

    @Test
    fun thePageIsAnsweredOnceThePlayerIsUpdated() {
        startThePlayerKit()
        val idl = ServiceRegistry.iterator(BridgeMethod::class.java, "com/bytedance/sdk/dalnelio/registry/core/IDLXBridgeMethod")
        while (idl.hasNext()) BridgeRegistry.register(idl.next().javaClass)
        val dispatcher = BridgeDispatcher().apply { setContext(page) }

        // A close with nothing played still answers code 1. If no answer arrives, `answer?.get`
        // yields null and the assertion fails.
        val answer = dispatcher.call("""{"isClose":true}""") as Map<*, *>?
        assertEquals(1, answer?.get("code"))
    }
}
