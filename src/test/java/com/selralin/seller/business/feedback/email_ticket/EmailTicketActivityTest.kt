package com.selralin.seller.business.feedback.email_ticket

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.SmartRouter
import com.selralin.seller.R
import com.selralin.seller.init.ActivityStackInitTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The help center's email ticket (route ticket): the form's fields are checked before anything is sent. */
@RunWith(RobolectricTestRunner::class)
class EmailTicketActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<ActivityController<*>>()

    init {
        BaseApplication.instance = app
        SmartRouterInitTask().run()
        ActivityStackInitTask().run()
    }

    @After
    fun tearDown() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openTicket(): EmailTicketFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        assertTrue(SmartRouter.buildRoute(host, "ttseller://ticket").open())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(EmailTicketActivity::class.java.name, intent?.component?.className)
        val page = Robolectric.buildActivity(EmailTicketActivity::class.java, intent).setup().also { opened += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        return page.supportFragmentManager.findFragmentById(R.id.fragment_container) as EmailTicketFragment
    }

    private fun MuxEditTextField.error(): String? =
        binding.leadingText.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun submitChecksEveryFieldAndAsksNothingWhileOneFails() {
        val ticket = openTicket()
        val form = ticket.binding
        form.nameField.setText("Ann")
        form.emailField.setText("ann at example")
        form.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val required = app.getString(R.string.reason_required)
        assertEquals(null, form.nameField.error())
        assertEquals(app.getString(R.string.mux_rule_email_format), form.emailField.error())
        assertEquals(required, form.typeField.error())
        assertEquals(required, form.priorityField.error())
        assertTrue(ticket.childFragmentManager.fragments.none { it is MuxAlertDialog })
    }
}
