/*
 * Tests passing arguments from a host to a piece. While assembling, the activity puts a
 * VideoPlayArgs as hierarchy data. A UI content piece reads it through its args delegate when its
 * view is created and shows the title in its container. Asking for hierarchy data of the same type
 * under a key that nobody put throws IllegalArgumentException.
 */
package com.bytedance.assem.arch.extensions

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.view.UIContentAssem
import com.selralin.seller.business.player.vo.VideoPlayArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import seller.data.livestream.Video

@RunWith(RobolectricTestRunner::class)
class AssemArgsTest {
    class TitleAssem : UIContentAssem() {
        /**
         * Resolves to the hierarchy data of this type that the host put; the test expects the very
         * instance the host created, not a copy.
         */
        val playArgs by args<VideoPlayArgs>()
        override fun onViewCreated(view: View) {
            (view as FrameLayout).addView(TextView(view.context).apply { text = playArgs.video.title })
        }
    }

    class PlayerActivity : FragmentActivity() {
        val given = VideoPlayArgs(Video(title = "Unboxing"), isEnd = true, hasMore = false)
        lateinit var piece: TitleAssem

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
            // The hierarchy data is declared before the piece in the same assemble block, so it is
            // in place when the piece reads it in onViewCreated.
            assemble {
                hierarchyData<VideoPlayArgs>(this@PlayerActivity) { data = given }
                piece = uiContentAssem(this@PlayerActivity) {
                    containerId(CONTAINER)
                    assemClass(TitleAssem::class)
                } as TitleAssem
            }
        }
    }

    @Test
    fun aPieceReadsTheArgsItsHostPutsAndFailsOnArgsNobodyPut() {
        val activity = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        assertSame(activity.given, activity.piece.playArgs)
        val shown = (activity.findViewById<FrameLayout>(CONTAINER)!!.getChildAt(0) as TextView).text
        assertEquals("Unboxing", shown.toString())
        assertThrows(IllegalArgumentException::class.java) {
            activity.piece.hierarchyData(VideoPlayArgs::class.java, "other")
        }
    }

    companion object {
        const val CONTAINER = 0x7f0f0003
    }
}
