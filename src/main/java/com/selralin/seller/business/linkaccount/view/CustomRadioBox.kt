/*
 * Shows a header (label and radio button) above a container that holds the content children
 * declared in XML. After inflation those children are moved into the container. setSelected is the
 * one place where selection is applied: it checks the radio button, sets a rounded background, and
 * shows or hides the container. The checked property, the init block and onFinishInflate all go
 * through setSelected. When exclusive is true, selecting a box clears any other selected
 * CustomRadioBox in the same parent.
 */
package com.selralin.seller.business.linkaccount.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountCustomRadioLayoutBinding
import app.resources3.ColorTokens
import res.Styleable as ResStyleables

class CustomRadioBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    // 内容布局
    private val container = LinearLayout(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    // 主内容布局
    private val binding =
        LinkAccountCustomRadioLayoutBinding.inflate(LayoutInflater.from(context))

    /**
     * Set only from the XML attribute, so it cannot change after construction.
     */
    private var hideWhenUnchecked = true

    // 设置或获取标题文本
    var text: String = ""
        get() = binding.labelText.text.toString()
        set(value) {
            binding.labelText.text = value
            field = value
        }

    // 是否启用，控制标题文字的状态和颜色
    var enable: Boolean
        get() = binding.labelText.isEnabled
        set(value) {
            // Only the label changes; the radio button and the content keep their enabled state.
            if (value) {
                binding.labelText.isEnabled = true
                binding.labelText.setTextColorRes(ColorTokens.textEnabled)
            } else {
                binding.labelText.isEnabled = false
                binding.labelText.setTextColorRes(ColorTokens.textDisabled)
            }
        }

    // 同一容器内的CustomRadioBox互斥选择
    var exclusive = true

    init {
        // The header becomes child 0 and the container child 1. isContentChild treats both as
        // fixed.
        this.orientation = VERTICAL
        addView(binding.root)
        addView(container)

        // 读取自定义属性
        val ta = context.obtainStyledAttributes(attrs, ResStyleables.CustomRadioBox)
        hideWhenUnchecked = ta.getBoolean(ResStyleables.CustomRadioBox_hideWhenUnchecked, true)
        binding.labelText.text = ta.getString(ResStyleables.CustomRadioBox_text).orEmpty()
        exclusive = ta.getBoolean(ResStyleables.CustomRadioBox_exclusive, true)
        // hideWhenUnchecked and exclusive are read before this line so that setSelected uses the
        // XML values. The view has no parent yet here, so the exclusive pass finds no siblings to
        // clear.
        isSelected = ta.getBoolean(ResStyleables.CustomRadioBox_checked, false)
        ta.recycle()
    }

    /**
     * An alias of isSelected, so setting it runs the full setSelected logic.
     */
    var checked: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
        }

    override fun onFinishInflate() {
        // After the children move, isSelected is assigned to itself so that the container's
        // visibility is applied to the moved content.
        super.onFinishInflate()

        // 将XML中添加的所有子View（排除默认布局）移到container中
        children.filter { isContentChild(it) }.toList().forEach { child ->
            removeView(child)
            // Removing while iterating is done on a list copied from the children, so each
            // content child moves once.
            container.addView(child)
        }

        // 初始状态设置
        isSelected = isSelected
    }

    private fun isContentChild(view: View): Boolean {
        return view != binding.root && view != container
    }

    /**
     * Setting false on a sibling runs that sibling's else branch, which clears its background and
     * may hide its content. Siblings are cleared whatever their own exclusive flag says.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.radioButton.isChecked = selected

        if (selected) {
            // 互斥逻辑：取消所有兄弟RadioBox的选中状态
            if (exclusive) {
                (parent as? ViewGroup)?.children
                    ?.filterIsInstance<CustomRadioBox>()
                    ?.filter { it.checked && it != this }
                    ?.forEach { it.isSelected = false }
            }

            // Used when the colour token does not resolve.
            val selectedColor =
                MuxResourceUtils.getColorOrNull(context, ColorTokens.selectedBackground) ?: 0xFF888888.toInt()

            // 设置圆角和填充颜色
            binding.root.background = GradientDrawable().apply {
                setColor(selectedColor)
                shape = GradientDrawable.RECTANGLE
                // The 8dp radius uses the system display metrics; for example, a density of 2.0
                // gives 16px.
                cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f, // 圆角8dp
                    Resources.getSystem().displayMetrics
                )
            }
            container.show()
        } else {
            // 清除背景，恢复默认样式
            binding.root.background = null
            // When hideWhenUnchecked is false, the content stays visible in both states.
            if (hideWhenUnchecked) {
                container.hide()
            } else {
                // 不隐藏的时候一直显示内容
                container.show()
            }
        }
    }

}
