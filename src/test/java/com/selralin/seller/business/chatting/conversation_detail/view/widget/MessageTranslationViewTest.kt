/*
 * Builds a MessageTranslationView on the Robolectric application and checks several things.
 * Through child views found by resource id, it checks what each translation status shows and
 * hides. It also checks that the retry view calls the retry listener. Finally, it checks that a
 * child added with LinearLayout params keeps them.
 */
package com.selralin.seller.business.chatting.conversation_detail.view.widget

import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ResourceIds
import app.res.StringResources
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import translation2.TranslationStatus

/** A message's translation area: a failed translation offers a retry, a finished one shows its text, tips and switch. */
@RunWith(RobolectricTestRunner::class)
class MessageTranslationViewTest {

    @Test
    fun aFailureOffersRetryAndASuccessShowsTheTranslatedText() {
        val context = RuntimeEnvironment.getApplication()
        val view = MessageTranslationView(context)
        // Counts retry callbacks, so one click must give exactly one.
        var retried = 0
        view.setOnRetryClick { retried++ }
        val status = view.findViewById<TextView>(ResourceIds.translationOne)!!
        val retry = view.findViewById<TextView>(ResourceIds.translationThree)!!
        val text = view.findViewById<TextView>(ResourceIds.translationCopy)!!
        val tips = view.findViewById<TextView>(ResourceIds.translationFour)!!
        val switch = view.findViewById<TextView>(ResourceIds.translationTransfer)!!

        // A failure with empty text shows the retry view and puts the failure string in the status
        // view. The text and switch stay hidden.
        view.updateTranslation(TranslationStatus.FAIL, SpannableStringBuilder(""), isOriginal = false, isFold = false)
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals(context.getString(StringResources.translationFailed), status.text.toString())
        assertEquals(View.GONE, text.visibility)
        assertEquals(View.GONE, switch.visibility)
        // The click on the retry view must reach the listener set above.
        retry.performClick()
        assertEquals(1, retried)

        // A success on the same view replaces the failure state: status and retry hide and the
        // translated text shows.
        view.updateTranslation(TranslationStatus.SUCCESS, SpannableStringBuilder("Hola"), isOriginal = false, isFold = false)
        assertEquals(View.GONE, retry.visibility)
        assertEquals(View.GONE, status.visibility)
        assertEquals(View.VISIBLE, text.visibility)
        // The view's text property gives back the translated text it was handed.
        assertEquals("Hola", view.text)
        assertEquals(context.getString(StringResources.translationTipsTranslated), tips.text.toString())
        // A translation that is neither the original nor folded labels its tips and switch with
        // the translated, unfolded strings.
        assertEquals(context.getString(StringResources.switchTranslatedUnfolded), switch.text.toString())

        // A folded original keeps the text hidden and says so on the switch.
        view.updateTranslation(TranslationStatus.SUCCESS, SpannableStringBuilder("Hola"), isOriginal = true, isFold = true)
        assertEquals(View.GONE, text.visibility)
        assertEquals(context.getString(StringResources.switchOriginalFolded), switch.text.toString())
    }

    @Test
    fun aChildAddedToTheAreaKeepsItsMarginsWeightAndGravity() {
        val view = MessageTranslationView(RuntimeEnvironment.getApplication())
        val child = View(view.context)

        // The params carry a 10 by 20 size, weight 1, top margin 8 and END gravity.
        view.addView(child, LinearLayout.LayoutParams(10, 20, 1f).apply { topMargin = 8; gravity = Gravity.END })

        // The cast fails unless the child still holds LinearLayout params.
        val params = child.layoutParams as LinearLayout.LayoutParams
        assertEquals(listOf(10, 20, 8), listOf(params.width, params.height, params.topMargin))
        // A delta of zero demands the exact weight.
        assertEquals(1f, params.weight, 0f)
        assertEquals(Gravity.END, params.gravity)
    }
}
