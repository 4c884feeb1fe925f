/*
 * Adds to a text field a show/hide eye icon and a live list of password rules shown as its tips
 * text. After every text change, and only while showCheckRules is true, buildRulesText rebuilds
 * the list from rules and marks each one with a check or cross icon. The label of the
 * special-character rule gets a question icon that opens a sheet describing the allowed
 * characters. The eye icon is found again by its "eye" tag when it is toggled, and passwordVisible
 * must stay in step with the field's transformation method.
 */
package com.selralin.seller.business.account.impl.business.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import validation.InputRules
import dimension.DimensionUtils
import app.resources.Attrs
import app.resources.Icons
import app.resources.Strings
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import com.bytedance.i18n.android.magellan.mux.input.InputRule
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.input.SimpleTextWatcher
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.appendImage
import ui.drawable2.MuxIconFactory
import viewext.applyDefaultStyle

@SuppressLint("ResourceType")
class PasswordEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = Attrs.passwordEditTextStyle) : MuxEditTextField(context, attrs, defStyleAttr) {

    /**
     * Starts false, which matches the masking transformation set in init.
     */
    private var passwordVisible: Boolean = false
    /**
     * When false, text changes leave the tips text untouched.
     */
    var showCheckRules: Boolean = true

    /**
     * The list order is the order of lines in the tips text, and the list is read on every text
     * change, so replacing it affects the next update.
     */
    var rules: List<InputRule> = listOf(InputRules.basicRule(), InputRules.specialCharRule())

    init {
        applyDefaultStyle()

        addMuxIcon(MuxIconFactory.createIconBuilder {
            // 16dp is converted to pixels with the system display metrics and then rounded; the
            // same size is used for every icon here.
            width = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
            height = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
            setIconRes(Icons.ic_eye_big)

            setListener {
                // change visibility
                togglePasswordVisibility()
            }
        }, "eye")

        // The password variation is set on the inner input alongside the masking transformation
        // below.
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        input.setMuxFont(51)
        input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (showCheckRules) {
                    // Empty text uses soft mode, which tints failing crosses with the body text
                    // colour; any typed text uses hard mode, which leaves failing crosses
                    // untinted.
                    if (s.isNullOrEmpty()) {
                        setTipsText(buildRulesText(rules, false))
                    } else {
                        setTipsText(buildRulesText(rules, true))
                    }
                }
            }
        })

        // Masking is set explicitly so the first toggle, which sets passwordVisible to true,
        // reveals the text.
        input.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.editText.maxLines = 1
    }

    private fun appendCharExplainLink(builder: SpannableStringBuilder) {
        // The space separates the rule label from the question icon.
        builder.append(" ")
        appendImage(
            builder = builder,
            text = " ",
            drawable = MuxIconFactory.createIconBuilder {
                setIconRes(Icons.ic_question_circle_fill)
                width = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
                height = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
            }.toAlignedDrawable(context)
        )

        // The span covers only the last character, the image placeholder just appended, so only
        // the icon is tappable; for a builder of length 5 it spans [4, 5).
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Declared before the sheet is built so the close button's listener can capture
                // it; it is assigned right after build.
                var sheet: MuxSheet? = null

                val item = MuxSheet.Builder()
                    .setContentView(MuxTextView(context).apply {
                        setMuxFont(51)
                        setTextColor(MuxResourceUtils.getColorOrNull(context, Attrs.mux_TextTitle) ?: Color.BLACK)
                        // 密码规则说明
                        setText(context.getString(Strings.password_special_chars_desc, "~!@#$%^&*()+,.:;=<>?/|-[]\\"))
                        setPadding(
                            DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)),
                            DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)),
                            DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)),
                            DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
                        )
                    })
                    .setCompactNavBar(false)
                    .setVariant(0)
                    .setNavActions(
                        MuxNavBar.NavActions()
                            .withShown(true)
                            .withCenter(ListItemBuilder().withTitle(context.getString(Strings.password_special_chars_title)))
                            .addEndActions(
                                ActionBuilder()
                                    .setIconRes(Icons.ic_close)
                                    .setEnabled(true)
                                    .setOnClickListener {
                                        sheet?.dismissAllowingStateLoss()
                                    }
                            )
                    )
                    .build()
                sheet = item

                (context as? AppCompatActivity)?.supportFragmentManager?.let {
                    item.show(it, "appendCharExplainIcon")
                }
            }
        }, builder.length - 1, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun togglePasswordVisibility() {
        // The flag is flipped first, and the branch below applies the new state: hidden sets
        // masking and the eye icon, visible clears masking and sets the eye-slash icon.
        passwordVisible = !passwordVisible

        if (!passwordVisible) {
            // change icon 更换图标
            // 隐藏密码
            binding.editText.transformationMethod = PasswordTransformationMethod.getInstance()

            // If no icon has the "eye" tag, only the transformation changes.
            findIconByTag("eye")?.setIconRes(Icons.ic_eye_big)
        } else {
            // 显示密码
            binding.editText.transformationMethod = null

            // 更换图标
            findIconByTag("eye")?.setIconRes(Icons.ic_eye_slash_big)
        }

        // 让光标始终在最后
        binding.editText.setSelection(binding.editText.editableText.length)
    }

    /**
     * 展示密码规则
     */
    fun buildRulesText(
        rules: List<InputRule>,
        hardCheck: Boolean
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        // Reads the field's current text rather than an argument, so the result reflects what is
        // typed at call time.
        val content = binding.editText.text.toString()

        rules.forEachIndexed { index, rule ->
            val currentRulePass = rule.validator.invoke(content)
            // Each rule is checked on its own; a passing rule gets a check icon, and a failing one
            // gets a cross whose tint depends on hardCheck.
            if (currentRulePass) {
                appendImage(
                    builder = builder,
                    text = " ",
                    drawable = MuxIconFactory.createIconBuilder {
                        setIconRes(Icons.ic_checkmark_outline)
                        width = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
                        height = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
                    }.toAlignedDrawable(context)
                )
                builder.append(" ")
            } else {
                appendImage(
                    builder = builder,
                    text = " ",
                    drawable = MuxIconFactory.createIconBuilder {
                        setIconRes(Icons.ic_close_outline)
                        width = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
                        height = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
                        // The tint is applied only in soft mode; in hard mode the cross keeps its
                        // default colour.
                        if (!hardCheck) {
                            tintColor = MuxResourceUtils.getColorOrNull(context, Attrs.mux_TextBody2)
                        }
                    }.toAlignedDrawable(context)
                )
                builder.append(" ")
            }
            // Any rule whose label equals the default special-character rule's label also gets the
            // explain icon after its label.
            builder.append(rule.label)

            // 特殊文本处理
            if (rule.label == InputRules.specialCharRule().label) appendCharExplainLink(builder)
            // Line breaks go between rules but not after the last, so three rules give two breaks.
            if (index != rules.size - 1) builder.append("\r\n")
        }

        return builder
    }

    companion object
}
