/*
 * Builds a multi-line message input on top of MuxEditTextField. The init block styles the
 * inherited input container, adds a character counter to it, sets the input's height range, and
 * installs a length filter and a text watcher. The counter text and the length filter both come
 * from maxLength, so the setter and init each refresh both. setInputStokeColor rebuilds the
 * container border, using strokeColor for the normal look and the inherited errorColor for the
 * error look. showError switches to the error look and resetState returns to the normal one.
 */
package com.selralin.seller.business.chatting.conversation_detail.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.applyPadding
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import kotlin.math.roundToInt
import res.ColorRes
import app.res.ResourceIds

/**
 * 消息输入框，支持多行文本输入、计数器显示和输入限制。
 * 继承自MuxEditTextField，添加了字符计数功能和输入框高度限制。
 */
class InputEditTextField(
    context: Context,
    attrs: AttributeSet?
) : MuxEditTextField(
    context,
    attrs
) {

    // 输入框边框颜色
    private var strokeColor: Int = 0

    // 字符计数文本视图
    private var counterView: MuxTextView? = null

    // 最大输入长度，修改时更新计数器和输入过滤器
    var maxLength: Int = 500
        set(value) {
            // The initializer stores 500 directly in the backing field without running this
            // setter, so init repeats both steps. Assigning here refreshes the counter first, then
            // replaces all of input's filters with one LengthFilter for the new limit.
            field = value
            updateCounter()
            // 设置输入长度限制过滤器
            input.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(
                    field
                )
            )
        }

    // 输入框最小高度（dp）
    var inputMinHeight: Int = 76

    // 输入框最大高度（dp）
    var inputMaxHeight: Int = 158

    /**
     * Order matters here. strokeColor must be resolved before setInputStokeColor(true), and
     * counterView must exist before the first updateCounter call, because updateCounter does
     * nothing while counterView is null. inputMinHeight and inputMaxHeight are read only here, so
     * changing them later does not resize input. At density 2.0 the defaults give 152 to 316
     * pixels.
     */
    init {
        // 初始化边框颜色
        strokeColor = MuxResourceUtils.resolveColor(context, ColorRes.inputStrokeColor) ?: Color.parseColor("#000000")
        // 设置输入区域布局参数
        (binding.inputContainer.layoutParams as? LinearLayout.LayoutParams)?.apply {
            // 占据剩余空间
            weight = 1f
            // Zero width with weight 1f lets the LinearLayout parent size the container from
            // leftover space rather than from its content. Assigning layoutParams back makes the
            // view pick up the edited params.
            width = 0
            binding.inputContainer.layoutParams = this
        }

        // 设置输入框外边距
        binding.inputContainer.applyMargins(
            0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt(),
            0,
            0
        )

        // 设置输入框内边距
        binding.inputContainer.applyPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).roundToInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).roundToInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt()
        )

        // 创建并配置字符计数视图
        counterView = MuxTextView(context).apply {
            // 设置布局参数为右下角
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { bottomToBottom = ResourceIds.counterAnchor; rightToRight = ResourceIds.counterAnchor; topToBottom = ResourceIds.counterTopAnchor }
            setMuxFont(51)
            setTextColor(MuxResourceUtils.resolveColor(context, ColorRes.counterTextColor) ?: Color.BLACK)
        }
        // 添加计数器到输入框容器
        binding.inputContainer.addView(counterView)

        // 配置输入框行为
        input.apply {
            // 设置为多行输入模式
            setSingleLine(false)
            // 设置最小高度
            minimumHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                inputMinHeight.toFloat(),
                Resources.getSystem().displayMetrics
            ).roundToInt()
            // 设置最大高度
            maxHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                inputMaxHeight.toFloat(),
                Resources.getSystem().displayMetrics
            ).roundToInt()
            // 设置文本位置为顶部
            gravity = Gravity.TOP or Gravity.START
            // 清除外边距
            applyMargins(0, 0, 0, 0)
            // 请求父视图不拦截触摸事件
            setNeedRequestDisallow(true)
        }

        // 隐藏分隔线
        allowShowCorrectDivider = false
        hideDivider()
        // 设置输入框样式
        setInputStokeColor(true)
        // 初始化计数器
        updateCounter()
        // 应用输入长度限制
        input.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                maxLength
            )
        )

        // 监听文本变化以更新计数器
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // This runs after every change to input's text, including programmatic changes and
            // edits shortened by the LengthFilter, so the counter follows the stored text.
            override fun afterTextChanged(s: Editable?) = updateCounter()
        })
    }

    /**
     * 更新字符计数显示，格式为"当前长度/最大长度"。
     */
    @SuppressLint("SetTextI18n")
    private fun updateCounter() {
        // Builds current/limit from input's text length, or 0 when the text is null. Length counts
        // UTF-16 units, so ten letters plus one character outside the Basic Multilingual Plane
        // shows 12/500.
        counterView?.text = buildString {
            val currentLength = input.text?.length ?: 0
            append("$currentLength")
            append("/")
            append("$maxLength")
        }
    }

    /**
     * 设置输入框边框样式。
     * @param isNormal 是否为正常状态（非错误状态）。
     */
    private fun setInputStokeColor(isNormal: Boolean) {
        // Each call builds a new GradientDrawable and replaces the container background. The 0.5dp
        // stroke is rounded to whole pixels from the system display metrics: 1px at density 1.0 or
        // 2.0, and 2px at 3.0. cornerRadius stays unrounded.
        binding.inputContainer.background = GradientDrawable().apply {
            setStroke(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics)
                    .roundToInt(),
                if (isNormal) strokeColor else errorColor
            )
            cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
        }
    }

    /**
     * 重置输入框到初始状态。
     */
    fun resetState() {
        hideErrorAndTags()
        // hideErrorAndTags is inherited. Restoring the normal stroke afterwards undoes the border
        // change made by showError.
        setInputStokeColor(true)
    }

    /**
     * 显示错误状态及提示文本。
     * @param text 错误提示文本。
     */
    fun showError(text: CharSequence?) {
        setTipsText(text)
        // Both the helper text and the border take the inherited errorColor here.
        binding.helperText.setTextColor(errorColor)
        setInputStokeColor(false)
    }

    companion object
}
