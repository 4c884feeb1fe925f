/*
 * Opens IllegalDFIDDetailActivity with an ErrorInfo extra, reads its views through the view
 * binding, then follows the notice's link. The link opens a list dialog, and choosing its second
 * item is expected to put activity.docUrl on the clipboard.
 */
package com.jalnemex.debug.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import com.jalnemex.debug.databinding.SandboxActivityIllegalDfidDetailBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The illegal dataflow id page: what was found and whom to call, and the guide's link to copy. */
@RunWith(RobolectricTestRunner::class)
class IllegalDFIDDetailActivityTest {

    @Test
    fun thePageShowsTheIllegalIdAndCopiesTheGuidesLink() {
        val context: Context = RuntimeEnvironment.getApplication()
        // Arguments in the order DFID, channel, payload, onCall, stackTrace, the same fields
        // AlertManager's test reads.
        val info = IllegalDFIDDetailActivity.ErrorInfo("123", "NETWORK", "GET https://example.org", "alice", "at a.b.C.d(C.kt:1)")
        val activity = Robolectric.buildActivity(
            IllegalDFIDDetailActivity::class.java,
            Intent(context, IllegalDFIDDetailActivity::class.java).putExtra("errorInfo", info)
        ).setup().get()
        // The layout root is the first child of the content view.
        val binding = SandboxActivityIllegalDfidDetailBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertEquals("onCall: alice", binding.tvOnCall.text.toString())
        // The stack trace is not part of this text; it has its own view.
        assertEquals("DFID: 123\nchannel: NETWORK\npayload: GET https://example.org", binding.tvErrorInfo.text.toString())
        assertEquals("at a.b.C.d(C.kt:1)", binding.tvStack.text.toString())

        val notice = binding.tvNotice.text as Spanned
        val link = notice.getSpans(0, notice.length, ClickableSpan::class.java).single()
        // The single clickable span runs from the document name to the end of the notice.
        assertEquals(activity.docName, notice.subSequence(notice.getSpanStart(link), notice.length).toString())
        link.onClick(binding.tvNotice)
        // Item index 1 is the one expected to copy the link.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(activity.docUrl, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
