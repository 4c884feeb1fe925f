/*
 * Shows a MuxSheet holding a title and a button inside a bare FragmentActivity, then closes it
 * through SheetDismisser, which is given the sheet inside a Kotlin Ref.ObjectRef.
 */
package com.selralin.seller.business.linkaccount

import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MuxSheetDismissTest {
    @Test
    fun sheetShowsItsContentAndTheDismisserClosesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val content = LinearLayout(activity).apply {
            addView(MuxTextView(activity).apply { text = "Link your account"; setMuxFont(52) })
            addView(MuxButton(activity).apply { text = "Continue"; setButtonVariant(1) })
        }
        // The ref is filled once the sheet is built and is handed whole to SheetDismisser.
        val ref = Ref.ObjectRef<MuxSheet?>()
        ref.element = MuxSheet.Builder().setContentView(content).setVariant(0).setCancelable(false).build()
        ref.element!!.show(activity.supportFragmentManager, "sheet")
        // Idling runs the show transaction, so the dialog exists and the content is attached.
        ShadowLooper.idleMainLooper()
        val sheet = ref.element!!
        assertTrue(sheet.dialog!!.isShowing)
        assertEquals("Link your account", (content.getChildAt(0) as MuxTextView).text.toString())
        assertTrue(content.isAttachedToWindow)

        // The dismisser is invoked directly, as a callback would call it.
        SheetDismisser(ref).invoke()
        ShadowLooper.idleMainLooper()
        // isAdded turns false once the idle has run the dismissal and the fragment has been
        // removed.
        assertFalse(sheet.isAdded)
    }
}
