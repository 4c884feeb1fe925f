/*
 * Exercises the listeners of the new official account page's sheets directly, attaching them to
 * inflated row and sheet bindings in a bare FragmentActivity instead of opening the page. The
 * username rows share one selection through Ref.ObjectRef holders. They write the picked name into
 * BridgeMethodNames, which outlives a test and is reset in tearDown. The info check sheet's two
 * dividers each toggle one agreement. For each verify status, the tests check whether both
 * agreements, and the shop name where needed, enable confirm.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountInformationCheckSheetBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountRadioButtonLayoutBinding
import kotlin.jvm.internal.Ref
import linkevents.BridgeMethodNames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The new official account page's sheets: the username rows its listeners share, the info check sheet's agreement checks. */
@RunWith(RobolectricTestRunner::class)
class NewOfficialAccountListenersTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh host activity.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()

    @After
    fun tearDown() {
        BridgeMethodNames.setSelectedName(null)
        host.pause().stop().destroy()
    }

    @Test
    fun pickingAnotherUsernameMovesTheSelectionKeepsTheNameAndClosesTheSheet() {
        val page = host.get()
        val sheet = PulseSheet.Builder().setContent(View(page)).build()
        sheet.show(page.supportFragmentManager, "usernames")
        // Lets the sheet's add run, so the later dismiss has something to remove.
        shadowOf(Looper.getMainLooper()).idle()
        // All rows' listeners get the same three holders, which is how clicking one row can
        // uncheck the row picked before.
        val selectedView = Ref.ObjectRef<View?>()
        val selectedBinding = Ref.ObjectRef<LinkAccountRadioButtonLayoutBinding?>()
        // Holds the open sheet; the listener is expected to dismiss it and clear the holder.
        val sheetRef = Ref.ObjectRef<PulseSheet?>().apply { element = sheet }
        val rows = listOf("ann_org", "bob_org").map { name ->
            LinkAccountRadioButtonLayoutBinding.bind(LayoutInflater.from(page).inflate(R.layout.link_account_radio_button_layout, null)).also { row ->
                row.buttonText.text = name
                row.root.setOnClickListener(
                    RadioButtonSelectListener(0L, row, row.root, row.buttonText, selectedView, selectedBinding, sheetRef)
                )
            }
        }

        rows[0].root.performClick()
        rows[1].root.performClick()
        // Runs the dismiss transaction before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(rows[0].radioButton.isChecked)
        assertTrue(rows[1].radioButton.isChecked)
        assertEquals(rows[1].root, selectedView.element)
        assertEquals("bob_org", BridgeMethodNames.getSelectedName())
        assertNull(sheetRef.element)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun pickingTheSelectedUsernameAgainKeepsItSelected() {
        val page = host.get()
        val selectedView = Ref.ObjectRef<View?>()
        val selectedBinding = Ref.ObjectRef<LinkAccountRadioButtonLayoutBinding?>()
        val row = LinkAccountRadioButtonLayoutBinding.bind(LayoutInflater.from(page).inflate(R.layout.link_account_radio_button_layout, null))
        row.buttonText.text = "ann_org"
        // With an empty sheet holder, the clicks still select the row.
        row.root.setOnClickListener(
            RadioButtonSelectListener(0L, row, row.root, row.buttonText, selectedView, selectedBinding, Ref.ObjectRef<PulseSheet?>())
        )

        row.root.performClick()
        // A second click on the picked row leaves it checked, not toggled off.
        row.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(row.radioButton.isChecked)
        assertEquals(row.root, selectedView.element)
        assertEquals("ann_org", BridgeMethodNames.getSelectedName())
    }

    @Test
    fun theAgreementChecksEnableConfirmOnlyWhenTheVerifyStatusAllowsIt() {
        // Only built, not taken through setup(); the listeners receive it as an argument.
        val page = Robolectric.buildActivity(NewOfficialAccountActivity::class.java).get()
        fun sheet(status: String, shopName: String): Pair<LinkAccountInformationCheckSheetBinding, M4BButton> {
            val binding = LinkAccountInformationCheckSheetBinding.bind(
                LayoutInflater.from(host.get()).inflate(R.layout.link_account_information_check_sheet, null)
            )
            // Confirm starts disabled, so each case shows what the listeners turn it to.
            val confirm = M4BButton(host.get()).apply { isEnabled = false }
            binding.inputField.setText(shopName)
            // The first divider toggles one agreement and the second divider the other; confirm
            // needs both.
            binding.firstDivider.setOnClickListener(InfoCheckSheetToggleListener(0L, status, binding.inputField, page, binding, confirm))
            binding.secondDivider.setOnClickListener(InfoCheckSheetSelfToggleListener(0L, status, binding.inputField, page, binding, confirm))
            return binding to confirm
        }

        val (passed, passedConfirm) = sheet("verify_passed", "")
        passed.firstDivider.performClick()
        assertFalse(passedConfirm.isEnabled)
        passed.secondDivider.performClick()
        assertTrue(passedConfirm.isEnabled)
        // Clicking an agreement again turns it off and disables confirm again.
        passed.firstDivider.performClick()
        assertFalse(passedConfirm.isEnabled)

        // A shop name mismatch needs a new name before the checks count.
        val (unnamed, unnamedConfirm) = sheet("verify_shop_name_failed", "")
        unnamed.firstDivider.performClick()
        unnamed.secondDivider.performClick()
        // Both agreements are on, yet with an empty name confirm stays off.
        assertTrue(unnamed.firstDivider.isSelected && unnamed.secondDivider.isSelected)
        assertFalse(unnamedConfirm.isEnabled)
        val (named, namedConfirm) = sheet("verify_shop_name_failed", "Ann shop")
        named.firstDivider.performClick()
        named.secondDivider.performClick()
        assertTrue(namedConfirm.isEnabled)

        // A failed verify keeps confirm off even with both agreements and a name.
        val (failed, failedConfirm) = sheet("verify_failed", "Ann shop")
        failed.firstDivider.performClick()
        failed.secondDivider.performClick()
        assertFalse(failedConfirm.isEnabled)
    }
}
