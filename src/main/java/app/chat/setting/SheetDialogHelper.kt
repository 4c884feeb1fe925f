/*
 * Builds and shows bottom sheets from one shared layout, with a close icon and a title in the nav
 * bar and confirm and cancel buttons. showSheet hosts a caller's view on the activity's fragment
 * manager and returns the sheet. showFragmentSheet shows a text resource on the fragment's child
 * manager. In both, the listeners and the close icon are created before the sheet exists and reach
 * it through a shared sheetRef, which is filled just before show.
 */
package app.chat.setting

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import app.resources4.LayoutIds
import app.res.ResourceIds
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import navaction.CenterNavAction
import navaction.IconNavAction
import ui.drawable2.MuxIconFactory
import ui.pulsenav.PulseNavBar

object SheetDialogHelper {

    /**
     * Converts dp to whole pixels with the system display metrics, so 21dp at density 2.0 gives
     * 42px.
     */
    private fun dp2px(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).roundToInt()

    /**
     * 显示底部弹窗
     */
    fun showSheet(
        activity: FragmentActivity,
        title: String,
        contentView: View,
        confirmTextRes: Int,
        cancelTextRes: Int,
        confirmAction: () -> Unit,
        cancelAction: () -> Unit
    ): PulseSheet {
        val sheetRef = Ref.ObjectRef<PulseSheet?>()

        // Inflated with no parent, so the layout root's own layout params are ignored. The sheet
        // builder takes this view as its content.
        val sheetContentView = LayoutInflater.from(activity)
            .inflate(LayoutIds.sheetDialog, null, false)

        /*Text*/
        val textView = sheetContentView.findViewById<MuxTextView>(ResourceIds.sheetText)!!
        // The text slot is hidden because this sheet shows the caller's view instead.
        textView.visibility = View.GONE
        /*ContentContainer*/
        val contentContainer = sheetContentView.findViewById<FrameLayout>(ResourceIds.contentContainer)!!
        // contentView must not already have a parent, because addView throws in that case. It
        // fills the width and wraps its height.
        contentContainer.addView(
            /* child = */ contentView,
            /* params = */ FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        contentContainer.visibility = View.VISIBLE

        /*Btns*/
        val cancelButton = sheetContentView.findViewById<M4BButton>(ResourceIds.cancelButton)!!
        val confirmButton = sheetContentView.findViewById<M4BButton>(ResourceIds.confirmButton)!!

        // Each button dismisses the sheet before running its action, and its listener gets 300 as
        // its delay.
        confirmButton.text =
            confirmButton.resources.getString(confirmTextRes)
        confirmButton.setOnClickListener(
            DebouncedSheetConfirmListener(
                300L,
                sheetRef,
                confirmAction
            )
        )

        cancelButton.text = cancelButton.resources.getString(cancelTextRes)
        cancelButton.setOnClickListener(
            DebouncedSheetCancelListener(300L, sheetRef, cancelAction)
        )

        // The nav bar shows a 21dp close icon at the start and the title in the center.
        val navActions = PulseNavBar.NavActions()
            .addStartActions(
                IconNavAction()
                    .setIcon(
                        MuxIconFactory.createIconBuilder {
                            iconRes = ChatResources.closeIcon
                            width = dp2px(21f)
                            height = dp2px(21f)
                        }
                    )
                    .setOnClick {
                        // The close icon only dismisses the sheet and never runs cancelAction.
                        sheetRef.element?.dismissAllowingStateLoss()
                    }
            )
            .setCenterAction(
                CenterNavAction()
                    .setText(title)
            )

        val sheet = PulseSheet.PulseSheetBuilder()
            .setContent(sheetContentView)
            .setVariant(1)
            .setCompactLayout(true)
            .setHideable(true)
            .setNavActions(navActions)
            .build()

        // This must be set before show so that clicks find a sheet to dismiss. Until then, a
        // button only runs its action and the icon does nothing.
        sheetRef.element = sheet

        // Shown on the activity's fragment manager. The returned value is the same instance stored
        // in sheetRef.
        sheet.show(activity.supportFragmentManager, "")
        return sheetRef.element as PulseSheet
    }

    /**
     * 显示底部弹窗
     */
    fun showFragmentSheet(
        fragment: Fragment,
        titleRes: Int,
        contentRes: Int,
        confirmTextRes: Int,
        cancelTextRes: Int,
        confirmAction: () -> Unit,
        cancelAction: () -> Unit
    ) {
        // Without a context, nothing is built or shown, and neither action ever runs.
        val activity = fragment.context ?: return

        val sheetRef = Ref.ObjectRef<PulseSheet?>()

        // Uses the same layout as showSheet, but the text slot keeps its visibility and shows
        // contentRes, and the content container is left as inflated.
        val sheetContentView = LayoutInflater.from(activity)
            .inflate(LayoutIds.sheetDialog, null, false)
        /*Text*/
        val textView = sheetContentView.findViewById<MuxTextView>(ResourceIds.sheetText)!!
        /*Btns*/
        val cancelButton = sheetContentView.findViewById<M4BButton>(ResourceIds.cancelButton)!!
        val confirmButton = sheetContentView.findViewById<M4BButton>(ResourceIds.confirmButton)!!

        // 设置内容
        textView.setText(contentRes)
        confirmButton.text =
            confirmButton.resources.getString(confirmTextRes)
        confirmButton.setOnClickListener(
            DebouncedFragmentConfirmListener(
                300L,
                sheetRef,
                confirmAction
            )
        )
        cancelButton.text = cancelButton.resources.getString(cancelTextRes)
        cancelButton.setOnClickListener(
            DebouncedFragmentCancelListener(
                300L,
                sheetRef,
                cancelAction
            )
        )

        val navActions = PulseNavBar.NavActions()
            .addStartActions(
                IconNavAction()
                    .setIcon(
                        MuxIconFactory.createIconBuilder {
                            iconRes = ChatResources.closeIcon
                            width = dp2px(21f)
                            height = dp2px(21f)
                        }
                    )
                    .setOnClick {
                        // As in showSheet, closing by the icon skips cancelAction.
                        sheetRef.element?.dismissAllowingStateLoss()
                    }
            )
            .setCenterAction(
                CenterNavAction()
                    .setText(activity.getString(titleRes))
            )
        val sheet = PulseSheet.PulseSheetBuilder()
            .setContent(sheetContentView)
            .setVariant(1)
            .setCompactLayout(true)
            .setHideable(true)
            .setNavActions(navActions)
            .build()

        // Filled before show, as in showSheet, so the listeners can dismiss this sheet.
        sheetRef.element = sheet

        // The child fragment manager ties the sheet to this fragment rather than the activity.
        // Nothing is returned, so callers cannot hold on to the sheet.
        sheet.show(fragment.childFragmentManager, "")
    }

}
