/*
 * Shows a titled group of selectable buttons that wrap onto lines, with an optional "+N" button
 * standing in for the items that do not fit. bind stores a CheckBoxGroup and observes it; each
 * emitted list goes to the listener and is then rendered into the container. A LineWrapper is
 * shared across one render and fed each button's width, so it decides which buttons stay visible.
 * The "+N" entry reads the visibility set on the other buttons during that render, and tapping it
 * lifts the line limit and renders again.
 */
package com.bytedance.i18n.magellan.mux_business.form

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import app.ui.checkbox.CheckBoxGroup
import app.ui.checkbox.CheckBoxModel
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxRectCheckboxGroupBinding
import dimension.DimensionUtils
import ui.touch.bindItems
import resources.MuxDrawables

class MuxRectCheckGroup constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val binding: MuxRectCheckboxGroupBinding =
        MuxRectCheckboxGroupBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Int.MAX_VALUE means no line limit, and so does any value of zero or less; in both cases the
     * "+N" entry is hidden.
     */
    private var maxLine = Int.MAX_VALUE
    /**
     * Set only by bind, so checkItems and clearSelection throw if they are called before bind.
     */
    lateinit var dataHolder: CheckBoxGroup<*>

    private var title: CharSequence? = null
    private var multiSelect = true

    /**
     * Null when the holder's snapshot is null; otherwise only the checked entries.
     */
    val checkItems: List<CheckBoxModel<*>>?
        get() = dataHolder.snapshot()?.filter { it.isCheck }

    private var checkChangeListener: ((List<CheckBoxModel<*>>) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setOnCheckChangeListener(listener: ((List<CheckBoxModel<*>>) -> Unit)?) {
        checkChangeListener = listener
    }

    /**
     * Every entry gets text, a click handler and a style; placement then runs the "+N" path or the
     * normal path, both of which use the same helper.
     */
    private fun MuxButton.bindItem(checkBoxList: List<CheckBoxModel<*>>, item: CheckBoxModel<*>, helper: LineWrapper) {
        // The "mix-max-line-item" entry is the "+N" button, only needed when the line count is limited
        if (item.id == "mix-max-line-item" && (maxLine <= 0 || maxLine >= Int.MAX_VALUE)) {
            hide()
            return
        }
        setText(item.text)
        setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                // multiSelect is read when the click happens, so a later bind changes how existing
                // buttons behave.
                v?.let { dataHolder.select(item.id, multiSelect) }
            }
        })

        if (item.isCheck) {
            setSelectedStyle()
        } else {
            setUnselectedStyle()
        }

        if (item.id == "mix-max-line-item") {
            setupOverflowButton(checkBoxList, helper)
        } else {
            setupNormalButton(helper)
        }
    }

    private fun MuxButton.setUnselectedStyle() {
        setButtonVariant(2)
        setMuxFont(51)
    }

    private fun MuxButton.setSelectedStyle() {
        setButtonVariant(1)
        setMuxFont(52)
        setBackgroundResource(MuxDrawables.selectedBackground)
    }

    /**
     * Binding again replaces the holder and settings and adds another observer, and the old
     * observer is not removed.
     */
    fun <T> bind(
        title: CharSequence?,
        dataHolder: CheckBoxGroup<T>,
        onTitleClickListener: (() -> Unit)? = null,
        maxLine: Int = Int.MAX_VALUE,
        multiSelect: Boolean = true,
    ) {
        this.dataHolder = dataHolder
        this.title = title
        this.maxLine = maxLine
        this.multiSelect = multiSelect

        binding.title.text = title
        (context as? LifecycleOwner)?.let {
            dataHolder.observe(it) { value ->
                checkChangeListener?.invoke(value)
                updateItems(value)
            }
        }

        if (onTitleClickListener != null) {
            binding.group.setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    v?.let { onTitleClickListener.invoke() }
                }
            })
            binding.icon.show()
        } else {
            binding.icon.hide()
            // This no-op listener replaces any title click handler left from an earlier bind.
            binding.group.setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) = Unit
            })
        }
        if (title.isNullOrBlank()) {
            binding.title.hide()
        } else {
            binding.title.show()
        }
        // Called last, after the observer is registered.
        dataHolder.addPlaceholder()
    }

    fun clearSelection() {
        dataHolder.reset()
    }

    private fun updateItems(checkBoxList: List<CheckBoxModel<*>>) {
        if (measuredWidth <= 0) {
            // Not measured yet; render once the width is known
            HandlerHook.viewPost(this) { renderItems(checkBoxList) }
        } else {
            renderItems(checkBoxList)
        }
    }

    private fun renderItems(checkBoxList: List<CheckBoxModel<*>>) {
        val helper = LineWrapper(measuredWidth, maxLine)
        binding.container.bindItems(
            items = checkBoxList,
            createView = {
                MuxButton(context).apply {
                    setButtonVariant(2)
                    // Buttons are 32dp high with 6dp right and 8dp top margins; the 6dp is added
                    // again to each width passed to the wrapper.
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DimensionUtils.round(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                32F,
                                Resources.getSystem().displayMetrics,
                            ),
                        ),
                    ).also {
                        it.rightMargin = DimensionUtils.round(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                6F,
                                Resources.getSystem().displayMetrics,
                            ),
                        )
                        it.topMargin = DimensionUtils.round(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                8F,
                                Resources.getSystem().displayMetrics,
                            ),
                        )
                    }
                    applyMargins(
                        start = DimensionUtils.round(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12F,
                                Resources.getSystem().displayMetrics,
                            ),
                        ),
                        end = DimensionUtils.round(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12F,
                                Resources.getSystem().displayMetrics,
                            ),
                        ),
                    )
                }
            },
            bindView = { item, _ ->
                bindItem(checkBoxList, item, helper)
            },
        )
    }

    fun MuxButton.setupNormalButton(helper: LineWrapper) {
        measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        helper.placeChild(
            measuredWidth + DimensionUtils.round(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6F,
                    Resources.getSystem().displayMetrics,
                ),
            ),
        )
        // Once any button overflows, the flag stays set, so every later normal button is hidden as
        // well.
        if (!helper.isOverflow()) {
            show()
        } else {
            hide()
        }
    }

    /**
     * Only useful when this entry is bound after the items it counts, because it reads the
     * visibility those items were given in this render.
     */
    fun MuxButton.setupOverflowButton(checkBoxList: List<CheckBoxModel<*>>, helper: LineWrapper) {
        if (!helper.isOverflow()) {
            hide()
        } else {
            val visibleCount = binding.container.children.count {
                it.visibility == View.VISIBLE && it != this
            }
            // The list includes this entry, hence the minus one. With 10 entries and 6 visible
            // buttons the text reads "+3".
            setText("+${checkBoxList.size - visibleCount - 1}")
            measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            // The wrapper already overflowed, so this call changes no state; it only reports
            // whether the button would start a line past maxLine.
            val overflow = helper.placeChild(
                measuredWidth + DimensionUtils.round(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6F,
                        Resources.getSystem().displayMetrics,
                    ),
                ),
            )
            if (overflow.targetLine > maxLine) {
                // The "+N" button does not fit: give it the place of the last visible item
                binding.container.children.lastOrNull { it.visibility == View.VISIBLE && it != this }
                    ?.hide()
                show()
                // One more item is now hidden, so the same example reads "+4". The minus one is
                // dropped because the item hidden above is added to the count.
                setText("+${checkBoxList.size - visibleCount}")
            } else {
                show()
            }
            setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    v?.let {
                        // With the limit lifted, the render that follows hides this entry in
                        // bindItem and shows every item that fits.
                        maxLine = Int.MAX_VALUE
                        dataHolder.items?.let(::updateItems)
                    }
                }
            })
        }
    }
}
