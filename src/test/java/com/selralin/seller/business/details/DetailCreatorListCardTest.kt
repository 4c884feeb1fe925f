/*
 * Binds one creator to the hashtag page's creator list card inside a themed host activity. It
 * checks the card's title and the first row's name and follower count, then taps that row's name
 * and checks the sheet that opens. [tap] turns a point in a child view into the row's coordinates
 * and sends a down/up pair, so the click goes through the row's own touch handling rather than
 * performClick. The main looper is idled after binding and again after the tap, and the list is
 * measured and laid out before its first row is read.
 */
package com.selralin.seller.business.details

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterHashtagDetailActivityBinding
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterHashtagDetailCreatorFragmentBinding
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterHashtagDetailCreatorListBinding
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterHashtagListCreatorCellBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seller.data.livestream.CreatorInfo
import seller.data.livestream.CreatorVideo
import seller.data.livestream.Video

/** The hashtag page's creator list: a row per creator, whose tap opens the creator's sheet. */
@RunWith(RobolectricTestRunner::class)
class DetailCreatorListCardTest {

    /**
     * Sets the theme before super.onCreate so that views inflated in this activity, including the
     * page binding, resolve the Mux theme's attributes.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.selralin.seller.R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    /** A finger's tap on the middle of [target], handed to [root] (a row) as a touch goes: the row's clickable part takes it. */
    private fun tap(root: View, target: View) {
        // Starts at the centre of target in its own coordinates; a 200 by 40 target gives (100,
        // 20).
        var x = target.width / 2f
        var y = target.height / 2f
        var view = target
        // Adds each ancestor's offset, less its scroll, until root is reached, which gives the
        // point in root's coordinates as dispatchTouchEvent expects. Target must sit under root;
        // otherwise the walk reaches a parent that is not a View and the cast throws.
        while (view !== root) {
            x += view.left - view.scrollX
            y += view.top - view.scrollY
            view = view.parent as View
        }
        val now = SystemClock.uptimeMillis()
        // Both events share one down time, so the row sees them as one gesture, with the up coming
        // 50 ms after the down.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * A follower count of "1200" and no like count: the row shows it as "1.2K followers" and the
     * sheet as "1.2K".
     */
    private val ann = CreatorVideo(CreatorInfo(name = "Ann", followerCnt = "1200"), listOf(Video(itemId = "v1")))

    @Test
    fun theCardListsEachCreatorAndARowTapOpensTheirSheet() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        // Avatars are drawee views, which need Fresco set up (on heap memory here).
        if (!Fresco.hasBeenInitialized()) {
            // Fresco is process-wide, so it is set up only once and left in place for later tests
            // in the same process.
            Fresco.initialize(activity.applicationContext, ImagePipelineConfig.newBuilder(activity.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        val page = VideoCenterHashtagDetailActivityBinding.inflate(activity.layoutInflater)
        activity.setContentView(page.root)
        page.creatorListCard.bindCreators("food", listOf(ann))
        val card = VideoCenterHashtagDetailCreatorListBinding.bind(page.creatorListCard)
        assertEquals("Top creators in # food", card.emptyText.text.toString())

        // Runs what binding posted to the main thread before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        // Without a measure and layout pass at a fixed 1080 by 1920, the list has no child at
        // index 0 to read.
        card.creatorList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        card.creatorList.layout(0, 0, 1080, 1920)
        val row = VideoCenterHashtagListCreatorCellBinding.bind(card.creatorList.getChildAt(0))
        assertEquals("Ann", row.titleText.text.toString())
        assertEquals("1.2K followers", row.descText.text.toString())

        // the tap lands on the creator's shown name, inside the row's content layout
        tap(row.root, row.titleText)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("DetailCreatorSheetFragment") as MuxSheet
        // single() also checks that the sheet holds exactly one child fragment.
        val content = sheet.childFragmentManager.fragments.single() as DetailCreatorSheetFragment
        val shown = VideoCenterHashtagDetailCreatorFragmentBinding.bind(content.requireView())
        assertEquals("Ann", shown.nameText.text.toString())
        assertEquals(View.VISIBLE, shown.followersText.visibility)
        assertEquals("1.2K", shown.followersText.text.toString())
        // No like count: its place stays, empty.
        assertEquals(View.INVISIBLE, shown.likesText.visibility)
        assertNotNull(sheet.dialog)
    }
}
