/*
 * Builds the sheets and the alert dialog used to act on one quick-reply group. createRenameSheet
 * wraps a GroupNameEditView and hands the submitted name to the caller's lambda. createMoreSheet
 * lists RENAME, optionally SEQUENCE, and DELETE rows, each carrying the group and pageFrom. The
 * two sheet builders return their MuxSheet without showing it, so the caller must show it. Only
 * showDeleteDialog shows its own dialog, and its lambda runs only from the confirm button.
 */
package app.chatting.savedreply

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSavedReplyMoreLayoutBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.selralin.seller.business.chatting.setting.reply.SavedReplyGroupItemMoreCell
import util.ActivityChecker
import util.ContextUtils
import ui.drawable2.muxIcon
import im.cs.data.QuickReplyGroup
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import kotlin.math.roundToInt
import app.ids.IconResources
import app.res.StringResources
import analytics.events.TrackUtils

/**
 * Описание:分组相关弹窗
 */
object GroupDialogs {

    /**
     * 创建重命名弹窗
     */
    fun createRenameSheet(
        context: Context,
        moduleName: String,
        title: String,
        groupNameMaxLength: Int,
        defaultText: String,
        submitAction: (String) -> Unit
    ): MuxSheet {
        // Declared before the sheet exists so the submit and close lambdas can capture it; it is
        // assigned right after build(), before either lambda can run.
        var sheet: MuxSheet? = null
        val editView = GroupNameEditView(context).apply {
            TrackUtils.setTrackParams(this) { params ->
                params.put("module_name", moduleName)
            }
            // Runs the caller's action before dismissing, so if submitAction throws, the sheet
            // stays open.
            setListener(object : GroupNameEditView.GroupSubmitListener {
                override fun onSubmit(groupName: String) {
                    submitAction(groupName)
                    sheet?.dismissAllowingStateLoss()
                }
            })
            setEditMaxLength(groupNameMaxLength)
            setEditDefaultText(defaultText)
        }
        // Neither cancelable nor hideable, so the sheet closes only through submit or the close
        // icon; SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing when the keyboard opens.
        val instance = MuxSheet.Builder()
            .setContentView(editView)
            .setCancelable(false)
            .setCompactNavBar(false)
            .setHideable(false)
            .setVariant(2)
            .setHandleViewShow(false)
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            .setWindowPaddingBottom(0)
            .setNavActions(
                MuxNavBar.NavActions()
                    .withCenter(
                        ListItemBuilder().withTitle(title)
                    )
                    .addEndActions(
                        ActionBuilder()
                            .setIcon(
                                muxIcon {
                                    this.setIconRes(IconResources.closeIcon)
                                    // 16dp is converted with the system display metrics, not the
                                    // context's; at density 2.75 this gives 44 px for both width
                                    // and height.
                                    this.setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                                    this.setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                                }
                            )
                            .setOnClickListener {
                                sheet?.dismissAllowingStateLoss()
                            }
                    )
            )
            .build()
        sheet = instance
        return instance
    }

    /**
     * Rows come in a fixed order: rename, which is always enabled, then sequence only when
     * hasSequence is true, then delete. For example, hasSequence=false and deleteEnable=false give
     * two rows, rename enabled and delete disabled.
     */
    fun createMoreSheet(
        group: QuickReplyGroup,
        hasSequence: Boolean,
        sequenceEnable: Boolean,
        deleteEnable: Boolean,
        pageFrom: PageSource,
        layoutInflater: LayoutInflater
    ): MuxSheet {
        val moreBinding = ChatSavedReplyMoreLayoutBinding.inflate(layoutInflater)
        with(moreBinding.powerList) {
            layoutManager = LinearLayoutManager(moreBinding.root.context)
            // The registered cell class renders each QuickReplyItem placed in the list below.
            registerCell(SavedReplyGroupItemMoreCell::class.java)
        }

        val list = ArrayList<QuickReplyItem>()
        list.add(
            QuickReplyItem(
                group,
                GroupAction.RENAME,
                IconResources.renameIcon,
                StringResources.renameText,
                true,
                pageFrom
            )
        )
        if (hasSequence) {
            list.add(
                QuickReplyItem(
                    group,
                    GroupAction.SEQUENCE,
                    IconResources.sequenceIcon,
                    StringResources.sequenceText,
                    sequenceEnable,
                    pageFrom
                )
            )
        }

        list.add(
            QuickReplyItem(
                group,
                GroupAction.DELETE,
                IconResources.deleteIcon,
                StringResources.deleteText,
                deleteEnable,
                pageFrom
            )
        )
        // Items are set before the sheet is built, so the list is already filled when the sheet
        // first appears.
        moreBinding.powerList.state.setItems(list)

        val bottomMoreSheet = MuxSheet.Builder()
            .setContentView(moreBinding.root)
            .setCompactNavBar(false)
            .setHideable(false)
            .setVariant(2)
            .setHandleViewShow(false)
            .build()

        return bottomMoreSheet
    }

    /**
     * 删除弹窗
     */
    fun showDeleteDialog(
        context: Context, supportFragmentManager: FragmentManager,
        deleteAction: () -> Unit
    ) {
        // The confirm button runs deleteAction and returns true, as the cancel button also does.
        val dialog = MuxAlertDialog(
            context.getString(StringResources.deleteDialogTitle),
            content = context.getString(StringResources.deleteDialogContent),
            actionButtonModels = listOf(
                ActionButtonModel.SimpleActionButtonModel(context.getString(StringResources.deleteConfirm), {
                    deleteAction()
                    true
                }, true),
                ActionButtonModel.SimpleActionButtonModel(context.getString(StringResources.cancelText), { true })
            )
        )
        // If no live activity is found for the context, nothing is shown and deleteAction can
        // never run.
        if (ActivityChecker.isAlive(ContextUtils.findActivity(context))) {
            dialog.show(supportFragmentManager, "DeleteDialog")
        }
    }
}
