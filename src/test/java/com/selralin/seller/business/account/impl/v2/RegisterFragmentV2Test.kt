/*
 * Robolectric tests that start logged out, go through the sign-up button and the region dialog to
 * the register page, and check the policy marks and the phone submit. Marks are compared by
 * colour: shade() draws a view into a Canvas that records the paint of its drawRect call, so two
 * taps must first change and then restore the colour. tap() clicks and then runs 300 ms of
 * main-looper time, so the mark has redrawn before it is read. find() and texts() search the view
 * tree for controls, and waitFor() idles until a page, dialog or toast appears.
 */
package com.selralin.seller.business.account.impl.v2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.resources.ViewIds
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.selralin.seller.business.account.impl.business.AccountLoginRegisterActivity
import com.selralin.seller.business.account.service.widget.EmailPhoneEditText
import launcher.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Logged out, the account screen's sign-up button asks to confirm the region, then opens the register page, which sends the phone to the sign-in stand-in; each page's policy mark draws its state. */
@RunWith(RobolectricTestRunner::class)
class RegisterFragmentV2Test {
    /**
     * Lists the activity's fragments and every nested child, level by level, stopping at the first
     * level that has none.
     */
    private fun pages(screen: AccountLoginRegisterActivity): List<Fragment> =
        generateSequence(screen.supportFragmentManager.fragments) { shown ->
            shown.flatMap { it.childFragmentManager.fragments }.takeIf { it.isNotEmpty() }
        }.flatten().toList()

    /**
     * Idles the main looper, returns the first non-null lookup, and fails with
     * IllegalStateException after ten seconds.
     */
    private fun <T : Any> waitFor(found: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            found()?.let { return it }
            check(System.currentTimeMillis() < end) { "not shown in 10 s" }
            Thread.sleep(10)
        }
    }

    /**
     * Searches depth-first: returns the view itself if it is of the type, else the first match
     * among its children in order, else null.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /**
     * Buttons are TextViews too, so the dialog's buttons are collected here.
     */
    private fun View.texts(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The colour of the shape that the view draws, drawn opaque. */
    private fun View.shade(): Int {
        // Starts at 0, whose alpha is 0, so a view that never calls drawRect(RectF, Paint) fails
        // the alpha check below. Only that overload is recorded, and the last call wins.
        var fill = 0
        draw(object : Canvas() {
            override fun drawRect(rect: RectF, paint: Paint) { fill = paint.color }
        })
        // Requires full alpha: a recorded 0xFF3366CC passes, while the initial 0 fails with the
        // message "drawn".
        return fill.also { assertEquals("drawn", 255, Color.alpha(it)) }
    }

    private fun View.tap() {
        performClick()
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    @Test
    fun signUpConfirmsTheRegionThenTheRegisterPageSendsThePhoneAndShowsTheRefusal() {
        val screen = StartApp.launch(null) as AccountLoginRegisterActivity
        val welcome = pages(screen).filterIsInstance<RegisterWelcomeFragmentV2>().single()
        val mark = welcome.binding.policyText.binding.iconView
        // Two taps must flip the mark and then bring back its first colour.
        val checked = mark.shade()
        mark.tap()
        assertNotEquals(checked, mark.shade())
        mark.tap()
        assertEquals(checked, mark.shade())
        welcome.binding.accountSignUpBtn.performClick()
        // The sign-up tap opens the region confirmation as the single resumed dialog fragment.
        val dialog = waitFor { pages(screen).filterIsInstance<DialogFragment>().singleOrNull()?.takeIf { it.isResumed } }
        // Picks the one text in the dialog equal to the confirm string; single() fails if none or
        // several match.
        dialog.requireDialog().window!!.decorView.texts().single { it.text.toString() == screen.getString(com.selralin.seller.business.account.impl.R.string.region_confirm_ok) }.performClick()

        val register = waitFor { pages(screen).filterIsInstance<RegisterFragmentV2>().singleOrNull()?.takeIf { it.isResumed } }
        // The register page's policy mark is looked up by ViewIds.closeIcon.
        val policy = register.requireView().findViewById<MuxIconView>(ViewIds.closeIcon)!!
        val shown = policy.shade()
        policy.tap()
        assertNotEquals(shown, policy.shade())
        val toasts = ShadowToast.shownToastCount()
        register.requireView().find(EmailPhoneEditText::class.java)!!.input.setText("2025550123")
        // Runs 400 ms of delayed work after typing so the phone is handled before the button is
        // pressed.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        // The first M4BButton in the page's tree, found depth-first, is the one pressed.
        register.requireView().find(M4BButton::class.java)!!.performClick()
        val toast = waitFor { ShadowToast.getLatestToast().takeIf { ShadowToast.shownToastCount() > toasts } }
        assertEquals("Sign-in is not available", (toast.view as TextView).text.toString())
    }

    @Test
    fun thePhonePolicyMarkKeepsTheUsersChoiceWhileThePhoneIsTyped() {
        val screen = StartApp.launch(null) as AccountLoginRegisterActivity
        val welcome = pages(screen).filterIsInstance<RegisterWelcomeFragmentV2>().single()
        welcome.binding.accountSignUpBtn.performClick()
        val dialog = waitFor { pages(screen).filterIsInstance<DialogFragment>().singleOrNull()?.takeIf { it.isResumed } }
        dialog.requireDialog().window!!.decorView.texts().single { it.text.toString() == screen.getString(com.selralin.seller.business.account.impl.R.string.region_confirm_ok) }.performClick()

        val register = waitFor { pages(screen).filterIsInstance<RegisterFragmentV2>().singleOrNull()?.takeIf { it.isResumed } }
        val input = register.requireView().find(EmailPhoneEditText::class.java)!!.input
        val policy = register.requireView().findViewById<MuxIconView>(ViewIds.closeIcon)!!
        // Types nine digits here and ten below, so the mark is checked across a change in the
        // typed phone.
        input.setText("202555012")
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        val before = policy.shade()
        policy.tap()
        assertNotEquals(before, policy.shade())

        // One more digit keeps the choice, so the next tap turns the mark back.
        input.setText("2025550123")
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        // Getting back the first colour shows the earlier tap survived the text change; had the
        // mark gone back to its start state, this tap would turn it away from that colour instead.
        policy.tap()
        assertEquals(before, policy.shade())
    }
}
