package com.selralin.seller.business.outreach.impl.ui.popup

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.lifecycle.LifecycleBinder
import client.PopupButton
import client.PopupMessage
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.quadador.i18n.library.popupmanager.core.popup.IPopup
import com.quadador.i18n.library.popupmanager.dismissPopup
import com.selralin.seller.ViewFactory
import enums.ButtonType
import kotlinx.coroutines.launch
import router.RouteNavigator

/**
 * An outreach message (policy, big sale, core feature) as a bottom sheet over the home page: its
 * image (its img_url, fetched first: one that can't be had drops the popup), title, content and titled
 * buttons. A button opens its link and closes the sheet; the message is reported completed with the
 * button, or with none when the sheet is closed otherwise. The sheet's creation reports its exposure
 * (LifecycleDismissObserver).
 */
class OutreachSheetPopup : ViewFactory {
    private var popupId = "OutreachSheetPopup_1"
    internal lateinit var message: PopupMessage
    private var reportCallback: ((PopupMessage, PopupButton?) -> Unit)? = null
    private var sheet: MuxSheet? = null
    private var action: (() -> Unit)? = null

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

    /** Tells the popup manager that this popup is done. */
    fun dismissPopup() = com.quadador.i18n.library.popupmanager.dismissPopup(this)

    /** Closes the sheet; its dismiss listener reports the message. */
    fun dismissSheet() {
        sheet?.dismissSheet()
    }

    /** Runs the action of the button that was clicked. */
    fun performAction() {
        action?.invoke()
    }

    /** Shows the message's image at 67% of the sheet's width, or hides the view when there is none. */
    fun applyIcon(iconImage: FrescoImageView, activity: FragmentActivity, imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) {
            iconImage.visibility = View.GONE
            return
        }
        iconImage.viewTreeObserver.addOnGlobalLayoutListener(HeightRatioLayoutListener(iconImage))
        iconImage.setImageURI(imageUrl, activity)
    }

    override fun show(activityContext: LifecycleBinder) {
        val activity = activityContext.activity as? FragmentActivity ?: return
        var clicked: PopupButton? = null
        val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val icon = FrescoImageView(activity)
        content.addView(icon)
        content.addView(TextView(activity).apply { text = message.title })
        content.addView(TextView(activity).apply { text = message.body?.appContents?.firstOrNull() ?: message.body?.content })
        val sheet = MuxSheet.Builder()
            .setContentView(content)
            .setOnDismissListener {
                reportCallback?.invoke(message, clicked)
                dismissPopup()
            }
            .build()
        this.sheet = sheet
        message.body?.buttons?.filterNot { it.title.isNullOrEmpty() }?.forEach { button ->
            val buttonAction = SheetButtonAction.SimpleSheetButtonAction(button.title!!, {
                clicked = button
                action = { button.url?.let { RouteNavigator.open(it) } }
                true
            }, button.type == ButtonType.Primary)
            content.addView(Button(activity).apply {
                text = buttonAction.name
                setOnClickListener(DebouncedClickListener(300L, buttonAction, this@OutreachSheetPopup))
            })
        }
        sheet.lifecycle.addObserver(LifecycleDismissObserver(this))
        sheet.show(activity.supportFragmentManager, "OutreachSheetPopup")
        activity.lifecycleScope.launch(block = IconFetchCoroutine(message.body?.imgUrl, this, icon, activity))
    }
}
