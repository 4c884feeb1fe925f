package com.selralin.seller.business.outreach.impl.ui.popup

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ui.lifecycle.LifecycleBinder
import client.PopupButton
import client.PopupMessage
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.quadador.i18n.library.popupmanager.core.popup.IPopup
import com.quadador.i18n.library.popupmanager.dismissPopup
import com.selralin.seller.ViewFactory
import router.RouteNavigator

/**
 * An outreach message (policy, big sale, core feature) as a bottom sheet over the home page: its
 * title, content and titled buttons. A button opens its link and closes the sheet; the message is
 * reported completed with the button, or with none when the sheet is closed otherwise.
 */
class OutreachSheetPopup : ViewFactory {
    private var popupId = "OutreachSheetPopup_1"
    private lateinit var message: PopupMessage
    private var reportCallback: ((PopupMessage, PopupButton?) -> Unit)? = null

    override val id: String get() = popupId

    override val priority: Int get() = 20

    override val pages: List<String> get() = listOf("HomePageLayer")

    override fun newInstance(): IPopup<Unit> = OutreachSheetPopup()

    fun show(message: PopupMessage): OutreachSheetPopup {
        this.message = message
        popupId = "OutreachSheetPopup_${message.id}"
        return this
    }

    fun withReportCallback(reportCallback: (PopupMessage, PopupButton?) -> Unit): OutreachSheetPopup {
        this.reportCallback = reportCallback
        return this
    }

    override fun show(activityContext: LifecycleBinder) {
        val activity = activityContext.activity as? FragmentActivity ?: return
        var clicked: PopupButton? = null
        val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(activity).apply { text = message.title })
        content.addView(TextView(activity).apply { text = message.body?.appContents?.firstOrNull() ?: message.body?.content })
        val sheet = MuxSheet.Builder()
            .setContentView(content)
            .setOnDismissListener {
                reportCallback?.invoke(message, clicked)
                dismissPopup(this)
            }
            .build()
        message.body?.buttons?.filterNot { it.title.isNullOrEmpty() }?.forEach { button ->
            content.addView(Button(activity).apply {
                text = button.title
                setOnClickListener {
                    clicked = button
                    button.url?.let { RouteNavigator.open(it) }
                    sheet.dismissSheet()
                }
            })
        }
        sheet.show(activity.supportFragmentManager, "OutreachSheetPopup")
    }
}
