/*
 * Starts the app with no deep link after forcing SettingsFlag's private enabled field to false by
 * reflection. It then walks from the register welcome page, via its "Account log in" entry, to the
 * log-in welcome page and on to LoginFragment. The flag's earlier value is saved before each test
 * and written back after it. Each step waits until the next page is resumed, searching fragments
 * at every nesting depth.
 */
package com.selralin.seller.business.account.impl.business.login

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.settings2.SettingsFlag
import com.selralin.seller.business.account.impl.business.AccountLoginRegisterActivity
import com.selralin.seller.business.account.impl.business.register.RegisterWelcomeFragment
import com.selralin.seller.business.account.impl.databinding.AccountLoginWelcomeFragmentBinding
import launcher.StartApp
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** With the server's settings turning the new account pages off, the log-in welcome page's account log-in button opens the login page. */
@RunWith(RobolectricTestRunner::class)
class LoginWelcomeFragmentTest {
    /**
     * The field is made accessible so setBoolean can write it directly on the SettingsFlag object.
     */
    private val flag = SettingsFlag::class.java.getDeclaredField("enabled").apply { isAccessible = true }
    private var was = true

    @Before
    fun turnTheNewPagesOff() {
        was = SettingsFlag.isEnabled()
        flag.setBoolean(SettingsFlag, false)
    }

    @After
    fun restore() {
        flag.setBoolean(SettingsFlag, was)
    }

    /**
     * generateSequence yields each level of child fragments until a level is empty, and flatten
     * joins them, so pages nested inside other fragments are found.
     */
    private fun pages(screen: AccountLoginRegisterActivity): List<Fragment> =
        generateSequence(screen.supportFragmentManager.fragments) { shown ->
            shown.flatMap { it.childFragmentManager.fragments }.takeIf { it.isNotEmpty() }
        }.flatten().toList()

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
     * Depth-first, it returns the first TextView whose text matches exactly, or null if none does.
     */
    private fun textView(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theAccountLogInButtonOpensTheLoginPage() {
        val screen = StartApp.launch(null) as AccountLoginRegisterActivity
        // Waiting for isResumed, not just presence, keeps the click from landing on a page that is
        // still starting.
        val register = waitFor { pages(screen).filterIsInstance<RegisterWelcomeFragment>().singleOrNull()?.takeIf { it.isResumed } }
        // The !! fails the test if no view carries that exact text.
        textView(register.binding.navBar, "Account log in")!!.performClick()
        val welcome = waitFor { pages(screen).filterIsInstance<LoginWelcomeFragment>().singleOrNull()?.takeIf { it.isResumed } }
        AccountLoginWelcomeFragmentBinding.bind(welcome.requireView()).accountLoginBtn.performClick()
        // Reaching a resumed LoginFragment is the test's assertion; waitFor throws if that does
        // not happen within 10 s.
        waitFor { pages(screen).filterIsInstance<LoginFragment>().singleOrNull()?.takeIf { it.isResumed } }
    }
}
