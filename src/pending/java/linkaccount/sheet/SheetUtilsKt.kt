/*
 * Builds and stacks link-account bottom sheets. createSheet assembles a PulseSheet from an
 * optional title, icon, subtitles and action buttons, and the create*View helpers inflate error
 * rows from plain or rich text. showSheet hides the topmost dialog before showing a new one and
 * marks it with a view-tag flag. A shared lifecycle observer checks that flag on each resume to
 * keep the covered dialog hidden, and dismissAndShowPrevious clears the flag and shows the dialog
 * below again. Sheets are tracked only through the fragment manager's list of DialogFragments,
 * whose order decides which one is topmost or previous.
 */
package linkaccount.sheet

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.registry.ServiceRegistry
import app.resources3.BackgroundTokens
import app.resources3.R
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountC2bCommonSheetContentBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountC2bErrorErrorItemBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountC2bErrorTipsItemBinding
import dimension.DimensionUtils
import linkaccount.ui.toCommonRichText
import ui.drawable2.MuxIconFactory
import navaction.CenterNavAction
import navaction.IconNavAction
import app.richtext.RichTextRenderer
import seller.data.RichText
import app.activity.ActivityTracker
import ui.pulsenav.PulseNavBar

/**
 * Finds this dialog's position in the list before dismissing, then shows the entry just before it
 * again. If this dialog is first or absent (index 0 or -1), getOrNull returns null and nothing is
 * shown again.
 */
fun DialogFragment.dismissAndShowPrevious() {
    activity?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.let {
        val index = it.indexOf(this)
        dismiss()
        val previousDialogFragment = it.getOrNull(index - 1) ?: return
        // Clearing the flag to null stops the shared resume observer from hiding the restored
        // dialog again.
        setDialogHideFlag(previousDialogFragment, null)
        previousDialogFragment.dialog?.show()
    }
}

/**
 * Builds one sheet button: primary selects variant 0 and anything else selects 1. Clicks go
 * through DebouncedClickListener(300), and the callback runs only for a non-null view.
 */
private fun createActionButton(
    primary: Boolean,
    label: String,
    clickListener: () -> Unit,
    context: Context,
): M4BButton {
    val button = M4BButton(context)
    button.setButtonVariant(if (primary) 0 else 1)
    button.setButtonSize(0)
    button.setText(label)
    button.setGravity(Gravity.CENTER)
    button.setOnClickListener(object : DebouncedClickListener(300) {
        override fun onDebouncedClick(view: View?) {
            if (view != null) clickListener()
        }
    })
    return button
}

/**
 * Stores the flag as a tag on the fragment's root view. It does nothing if the view does not exist
 * yet, and null removes the marker.
 */
private fun setDialogHideFlag(dialogFragment: DialogFragment, shouldHideOnResume: Boolean?) {
    dialogFragment.view?.let { it.setTag(R.id.dialog_hide_flag, shouldHideOnResume) }
}

/**
 * One instance is shared by every dialog that showSheet covers, and the cast holds because it is
 * only registered there on DialogFragment lifecycles. Hiding on ON_RESUME keeps a covered dialog
 * out of sight when its fragment resumes while a newer sheet is still on top.
 */
private val hideOnResumeObserver = LifecycleEventObserver { source, event ->
    if (event == Lifecycle.Event.ON_RESUME) {
        val dialogFragment = source as DialogFragment
        if (getDialogHideFlag(dialogFragment) == true) {
            dialogFragment.dialog?.hide()
        }
    }
}

/**
 * Yields null when the view is missing or the tag is absent or not a Boolean, which the observer
 * treats as not hidden.
 */
private fun getDialogHideFlag(dialogFragment: DialogFragment): Boolean? {
    return dialogFragment.view?.getTag(R.id.dialog_hide_flag) as? Boolean
}

/**
 * Only the last DialogFragment in the manager's list is hidden. Removing before adding keeps a
 * single registration per lifecycle. Adding to a resumed lifecycle replays events up to ON_RESUME,
 * which at most hides the dialog, as the next lines do anyway.
 */
fun FragmentManager.showSheet(sheet: DialogFragment, tag: String = sheet.javaClass.name) {
    fragments.filterIsInstance<DialogFragment>().lastOrNull()?.let {
        it.lifecycle.removeObserver(hideOnResumeObserver)
        // 添加 observer
        it.lifecycle.addObserver(hideOnResumeObserver)
        // The flag is set so later resumes hide the dialog again. The window is only hidden, not
        // dismissed, so dismissAndShowPrevious can show it again.
        setDialogHideFlag(it, true)
        it.dialog?.hide()
    }
    // The default tag is the sheet's class name, so two sheets of one class share a tag.
    sheet.show(this, tag)
}

/**
 * Inflates with the top activity when one is tracked and falls back to the app context. Plain text
 * is set first and rich text is rendered after it, so with both given the rich render runs last on
 * the same view. With neither given, the layout's own text stays.
 */
fun createErrorItemView(text: String?, richText: RichText?): LinkAccountC2bErrorErrorItemBinding {
    val context = ActivityTracker.getTopActivity()
        ?: ServiceRegistry.getService(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
        ).getContext()
    val binding = LinkAccountC2bErrorErrorItemBinding.inflate(LayoutInflater.from(context))
    if (text != null) {
        binding.text.setText(text)
    }
    if (richText != null) {
        RichTextRenderer.render(binding.text, richText.toCommonRichText())
    }
    return binding
}

/**
 * Same flow as createErrorItemView, but with the tips layout, and both arguments default to null.
 */
fun createErrorTipsView(text: String? = null, richText: RichText? = null): LinkAccountC2bErrorTipsItemBinding {
    val context = ActivityTracker.getTopActivity()
        ?: ServiceRegistry.getService(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
        ).getContext()
    val binding = LinkAccountC2bErrorTipsItemBinding.inflate(LayoutInflater.from(context))
    if (text != null) {
        binding.text.setText(text)
    }
    if (richText != null) {
        RichTextRenderer.render(binding.text, richText.toCommonRichText())
    }
    return binding
}

fun createSheet(
    sheetMode: Int = 1,
    titleBar: String? = null,
    sheetIcon: Int? = null,
    title: String? = null,
    subTitle: String? = null,
    subTitleCustom: View? = null,
    action: List<Action>? = null,
    actionOrientation: Int = LinearLayout.HORIZONTAL,
    leftBackClick: ((PulseSheet) -> Unit)? = null,
    rightBackClick: ((PulseSheet) -> Unit)? = null,
    dismissListener: ((PulseSheet) -> Unit) = {
    },
    onOutSideTouchListener: ((PulseSheet) -> Unit) = { pulseSheet ->
        pulseSheet.dismissAllowingStateLoss()
    },
): PulseSheet {
    // This placeholder exists so the action and nav lambdas can capture the var. It is replaced at
    // the final build below, and the lambdas read it at click time, so they receive the built
    // sheet. Building a val first would hand callbacks this empty placeholder.
    var sheet = PulseSheet.PulseSheetBuilder().build()
    // Content is inflated with the application context from the service registry, not an activity.
    val baseContext = ServiceRegistry.getService(
        AppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
    ).getContext()
    val contentBinding = LinkAccountC2bCommonSheetContentBinding.inflate(LayoutInflater.from(baseContext))
    contentBinding.actionContainer.orientation = actionOrientation
    // An empty list is treated as null, so no buttons are added and the container is hidden below.
    val actionsWithClickListener = if (action.isNullOrEmpty()) null else action
    actionsWithClickListener?.forEachIndexed { index, item ->
        val view = createActionButton(item.primary, item.label, {
            item.callback(sheet)
        }, baseContext)
        // Vertical stacks give each button full width. Horizontal rows use width 0 with weight 1,
        // so buttons split the row equally; for example, three buttons each take a third less
        // margins. Every button after the first gets a 12dp gap, on top when vertical and on the
        // left when horizontal.
        if (actionOrientation != LinearLayout.HORIZONTAL) {
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.layoutParams = layoutParams
            if (index != 0) {
                view.applyMargins(
                    topMarginPx = DimensionUtils.toPxInt(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12f,
                            Resources.getSystem().displayMetrics,
                        ),
                    ),
                )
            }
        } else {
            val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.weight = 1f
            view.layoutParams = layoutParams
            if (index != 0) {
                view.applyMargins(
                    leftMarginPx = DimensionUtils.toPxInt(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12f,
                            Resources.getSystem().displayMetrics,
                        ),
                    ),
                )
            }
        }
        contentBinding.actionContainer.addView(view)
    }
    contentBinding.run {
        this.title.run {
            // Each optional part is gone exactly when its argument is null, so the layout
            // collapses around missing pieces.
            isGone = title == null
        }
        subtitle.run {
            isGone = subTitle == null
        }
        customSubtitle.run {
            isGone = subTitleCustom == null
        }
        this.sheetIcon.run {
            isGone = sheetIcon == null
        }
        actionContainer.run {
            isGone = actionsWithClickListener.isNullOrEmpty()
        }

        // Null text becomes empty, though the matching view is already gone in that case.
        this.title.text = title ?: ""
        subtitle.text = subTitle ?: ""
        subTitleCustom?.let {
            customSubtitle.addView(subTitleCustom)
        }
        sheetIcon?.let {
            // sheetIcon is a drawable resource id applied as the view's background.
            this.sheetIcon.setBackgroundResource(sheetIcon)
        }
    }
    sheet = PulseSheet.PulseSheetBuilder()
        .setContent(contentBinding.root)
        .setFullHeight(false)
        .setVariant(sheetMode)
        .setCompactLayout(true)
        .setHideable(true)
        .setNavActions(
            PulseNavBar.NavActions().apply {
                // titleBar sets only the centered nav title, separate from the content title
                // above.
                titleBar?.let {
                    setCenterAction(
                        CenterNavAction().apply {
                            setTitle(titleBar)
                        },
                    )
                }
                // leftBackClick adds a 20dp close icon to the end actions, and its click passes
                // the built sheet.
                leftBackClick?.let {
                    addEndActions(
                        IconNavAction().apply {
                            setIcon(
                                MuxIconFactory.create {
                                    icon = BackgroundTokens.close
                                    width = DimensionUtils.toPxInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics))
                                    height = DimensionUtils.toPxInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics))
                                },
                            )
                        }.setOnClick { leftBackClick(sheet) },
                    )
                }
                // rightBackClick adds a 20dp back icon to the start actions.
                rightBackClick?.let {
                    addStartActions(
                        IconNavAction().apply {
                            setIcon(
                                MuxIconFactory.create {
                                    icon = BackgroundTokens.back
                                    width = DimensionUtils.toPxInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics))
                                    height = DimensionUtils.toPxInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics))
                                },
                            )
                        }.setOnClick { rightBackClick(sheet) },
                    )
                }
            },
        )
        .setOnOutsideTouchListener {
            // By default, an outside touch calls dismissAllowingStateLoss, which does not throw
            // after state is saved. The default dismiss listener does nothing.
            onOutSideTouchListener(sheet)
        }
        .setOnDismissListener {
            dismissListener(sheet)
        }
        .build()
    return sheet
}

/**
 * Dismisses every dialog fragment in this activity's support fragment manager.
 */
fun FragmentActivity.dismissSheetsOf() {
    return this.supportFragmentManager.dismissFragmentSheets()
}

/**
 * Each dismiss is wrapped in runCatching, so one failing call, such as a dismiss after state is
 * saved, does not stop the rest, and failures are dropped silently. Child fragment managers are
 * not visited.
 */
fun FragmentManager.dismissFragmentSheets() {
    this.fragments.filterIsInstance<DialogFragment>().forEach {
        runCatching {
            it.dismiss()
        }
    }
}
