/*
 * Inflates the four onboarding page bindings with the app's light theme and checks, by reflection
 * over their public fields, that each binds every view. For the welcome and pre-onboarding pages
 * it also checks texts that their layouts set. A second test builds the binding option view on its
 * own and registers a choice listener. It then clicks the second radio and checks that the checked
 * state moves from the first radio to the second and that exactly one choice, true, is reported.
 * Both tests use the themed context held in a field.
 */
package app.res

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.viewbinding.ViewBinding
import app.resources.ViewIds
import com.selralin.seller.R
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.view.TokoBindingOptionView
import com.selralin.seller.business.account.impl.databinding.AccountTokoCylaVikWelcomeFragmentBinding
import com.selralin.seller.business.account.impl.databinding.AccountTokoFastOnboardingFragmentBinding
import com.selralin.seller.business.account.impl.databinding.AccountTokoOptionFragmentBinding
import com.selralin.seller.business.account.impl.databinding.AccountTokoPreOnboardingFragmentBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Toko onboarding pages' bindings (their views are the app's own) and the binding option's choice. */
@RunWith(RobolectricTestRunner::class)
class TokoOnboardingBindingsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own context and the
     * two tests never share views.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)

    /**
     * Names the public fields that hold neither a View nor a ViewBinding, null ones included; an
     * empty result means the layout bound each id.
     */
    private fun unbound(binding: ViewBinding) =
        binding.javaClass.fields.filter { it.get(binding) !is View && it.get(binding) !is ViewBinding }.map { it.name }

    @Test
    fun onboardingPagesBindEachViewAndShowTheirTexts() {
        val inflater = LayoutInflater.from(context)
        val welcome = AccountTokoCylaVikWelcomeFragmentBinding.inflate(inflater, null, false)
        assertEquals(emptyList<String>(), unbound(welcome))
        // The policy text shows the legal text alone: its icon and second line are hidden.
        assertTrue(welcome.policyText.binding.primaryText.text.isNotEmpty())
        assertEquals(View.GONE, welcome.policyText.binding.secondaryText.visibility)

        val pre = AccountTokoPreOnboardingFragmentBinding.inflate(inflater, null, false)
        assertEquals(emptyList<String>(), unbound(pre))
        // Nothing here assigns the consent text after inflation, so a non-empty text must come
        // from the layout itself.
        assertTrue(pre.consentView.text.isNotEmpty())

        assertEquals(emptyList<String>(), unbound(AccountTokoFastOnboardingFragmentBinding.inflate(inflater, null, false)))
        assertEquals(emptyList<String>(), unbound(AccountTokoOptionFragmentBinding.inflate(inflater, null, false)))
    }

    @Test
    fun bindingOptionStartsOnNoAndTurnsToYesOnItsRadio() {
        // Built from code with no attribute set, so the checks see only the state the view sets up
        // on its own.
        val option = TokoBindingOptionView(context, null)
        val choices = mutableListOf<Boolean>()
        // Registered before any click; since the list ends up holding only true, setting the
        // listener reports no choice for the initial state.
        option.setOnChoiceChanged { choices += it }
        assertFalse(option.isYesChecked)
        assertTrue(option.findViewById<CompoundButton>(ViewIds.primary_radio)!!.isChecked)

        // The click is the only step taken, so the flip of isYesChecked, the unchecking of the
        // first radio and the single reported choice all follow from it.
        option.findViewById<View>(ViewIds.secondary_radio)!!.performClick()

        assertTrue(option.isYesChecked)
        assertFalse(option.findViewById<CompoundButton>(ViewIds.primary_radio)!!.isChecked)
        assertEquals(listOf(true), choices)
    }
}
