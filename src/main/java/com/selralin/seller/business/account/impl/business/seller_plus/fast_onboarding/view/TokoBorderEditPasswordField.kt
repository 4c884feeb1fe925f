/*
 * A password input built on MuxEditTextField that masks its text, offers an eye icon to reveal or
 * hide it, and shows a live checklist of input rules as the field's tips. Each text change
 * rebuilds the checklist through buildRulesText, which runs every rule's validator on the current
 * text and puts a check or cross icon before the rule's label. The special-character rule's line
 * also gets a tappable icon that opens a bottom sheet listing the allowed characters. The
 * passwordVisible flag, the transformation method and the "eye" icon's image must stay in step,
 * and toggleVisibility changes all three together.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import com.bytedance.i18n.android.magellan.mux.input.InputRule
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.input.SimpleTextWatcher
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.appendIcon
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.getResourceColor
import ui.viewutil.dpToPx
import dimension.toRoundedInt
import ui.drawable2.MuxIconBuilder
import ui.drawable2.MuxIconFactory
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import validation.InputRules
import res.Attrs
import res.Drawables
import res.Strings
import shapes.CornerShape

@SuppressLint("ResourceType")
class TokoBorderEditPasswordField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = Attrs.textFieldStyle
) : MuxEditTextField(context, attrs, defStyleAttr) {
    /**
     * Starts false to match the masking transformation set in init; toggleVisibility flips it and
     * derives both the transformation and the icon from it.
     */
    private var passwordVisible = false
    // 是否显示输入提示
    var showCheckRules = true
    /**
     * The watcher reads this property on every change, so a new list takes effect at the next
     * edit. init itself sets no tips, so the checklist first appears after the first text change.
     */
    var rules: List<InputRule> = listOf(InputRules.lengthRule(), InputRules.specialCharRule())

    init {
        CornerShape.applyTo(this)
        // The "eye" tag is how toggleVisibility finds this icon again to swap its image.
        addMuxIcon(MuxIconFactory.create { configureEyeIcon(this@TokoBorderEditPasswordField, this) }, "eye")
        val drawable = AppCompatResources.getDrawable(context, Drawables.ui_base_bg_input_corner)
        // Adds a 6dp top margin and a 16dp horizontal inset while keeping the container's existing
        // vertical padding.
        binding.inputContainer.applyMargins(top = context.dpToPx(6))
        binding.inputContainer.setPadding(
            context.dpToPx(16), binding.inputContainer.paddingTop, context.dpToPx(16), binding.inputContainer.paddingBottom
        )
        binding.inputContainer.setBackgroundDrawable(drawable)
        // The password input type is set here, and the masking transformation is set again below;
        // both match the hidden state that passwordVisible starts in.
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        input.setMuxFont(51)
        input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (showCheckRules) {
                    // hardCheck is false only when the field is empty, so unmet rules show a
                    // neutral-tinted cross before typing. After one character is typed, rules that
                    // still fail show the cross without that tint.
                    if (s.isNullOrEmpty()) {
                        setTipsText(buildRulesText(rules, false))
                    } else {
                        setTipsText(buildRulesText(rules, true))
                    }
                }
            }
        })
        input.transformationMethod = PasswordTransformationMethod.getInstance()
        // Keeps the password on a single line.
        input.maxLines = 1
    }

    companion object {
        /**
         * Sizes the icon to 16dp using the system display metrics and starts with the "visible"
         * image. A tap calls toggleVisibility on the given field.
         */
        private fun configureEyeIcon(field: TokoBorderEditPasswordField, builder: MuxIconBuilder) {
            builder.setWidth(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toRoundedInt()
            )
            builder.setHeight(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toRoundedInt()
            )
            builder.setIconRes(Drawables.mux_icons_visibility)
            builder.setListener { field.toggleVisibility() }
        }

        /**
         * Builds the icon placed after the special-character rule. Unlike the rule icons, it is a
         * tap target that opens the explanation sheet.
         */
        private fun configureCheckIcon(builder: MuxIconBuilder) {
            builder.setIconRes(Drawables.mux_icons_success)
            builder.setWidth(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toRoundedInt()
            )
            builder.setHeight(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toRoundedInt()
            )
        }

        private fun configureRuleMetIcon(builder: MuxIconBuilder) {
            builder.setIconRes(Drawables.mux_icons_check)
            builder.setWidth(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toRoundedInt()
            )
            builder.setHeight(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toRoundedInt()
            )
        }

        /**
         * A neutral tint is applied only when hardCheck is false, that is, while the field is
         * empty.
         */
        private fun configureRuleUnmetIcon(hardCheck: Boolean, field: TokoBorderEditPasswordField, builder: MuxIconBuilder) {
            builder.setIconRes(Drawables.mux_icons_close)
            builder.setWidth(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toRoundedInt()
            )
            builder.setHeight(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toRoundedInt()
            )

            if (!hardCheck) {
                builder.setTintColor(field.context.getResourceColor(Attrs.iconColorNeutral))
            }
        }
    }

    /**
     * Clearing the transformation method shows plain text. Restoring PasswordTransformationMethod
     * masks it again, and the eye image is switched to match the new state.
     */
    private fun toggleVisibility() {
        passwordVisible = !passwordVisible
        if (!passwordVisible) {
            binding.editText.transformationMethod = PasswordTransformationMethod.getInstance()
            findIconByTag("eye")?.setIconRes(Drawables.mux_icons_visibility)
        } else {
            binding.editText.transformationMethod = null
            findIconByTag("eye")?.setIconRes(Drawables.mux_icons_visibility_off)
        }
        // Moves the cursor to the end after the transformation changes, so typing continues after
        // the last character.
        binding.editText.setSelection(binding.editText.editableText.length)
    }

    // 生成规则提示文本，特殊字符规则后附带可点击的说明图标
    fun buildRulesText(rules: List<InputRule>, hardCheck: Boolean): SpannableStringBuilder {
        // Reads the current text once and appends one line per rule: an icon, a space and the
        // label, with lines joined by "\r\n" and none after the last. For example, with the two
        // default rules where only length passes, the result is "[check] <length label>\r\n[cross]
        // <special label> [explain icon]".
        return SpannableStringBuilder().apply {
            val input = binding.editText.text.toString()
            rules.forEachIndexed { index, rule ->
                if (rule.validator(input)) {
                    appendIcon(" ", MuxIconFactory.create {
                        configureRuleMetIcon(this)
                    }.toAlignedDrawable(context))
                    append(" ")
                } else {
                    appendIcon(" ", MuxIconFactory.create {
                        configureRuleUnmetIcon(hardCheck, this@TokoBorderEditPasswordField, this)
                    }.toAlignedDrawable(context))
                    append(" ")
                }
                append(rule.label)
                // The match is by label equality with a freshly built special-character rule. Any
                // rule carrying that same label also gets the explanation icon.
                if (rule.label == InputRules.specialCharRule().label) {
                    appendCharExplainIcon(this)
                }
                if (index != rules.size - 1) {
                    append("\r\n")
                }
            }
        }
    }

    /**
     * Appends a space and an icon, then attaches a ClickableSpan to the last character of the
     * builder, which is the icon just appended. This method must therefore run right after
     * appendIcon, before anything else is appended.
     */
    private fun appendCharExplainIcon(builder: SpannableStringBuilder) {
        builder.append(" ")
        builder.appendIcon(
            " ",
            MuxIconFactory.create {
                configureCheckIcon(this)
            }.toAlignedDrawable(context)
        )

        // 点击说明图标，打开弹窗
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The sheet is declared before it is built so the close action's lambda can
                // capture it. The sheet is assigned once build returns, before any tap can reach
                // that lambda.
                var sheet: MuxSheet? = null
                sheet = MuxSheet.Builder().setContentView(
                    MuxTextView(context).apply {
                        setMuxFont(51)
                        setTextColor(context.getResourceColor(Attrs.textColorPrimary) ?: Color.BLACK)
                        // Passes the literal set of allowed special characters as the format
                        // argument of the tip string.
                        text = context.getString(Strings.password_special_chars_tip, "~!@#\$%^&*()+,.:;=<>?/|-[]\\")
                        setPadding(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toRoundedInt(),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toRoundedInt(),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toRoundedInt(),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toRoundedInt()
                        )
                    }
                )
                    .setCompactNavBar(false)
                    .setVariant(0)
                    .setNavActions(
                        MuxNavBar.NavActions().withShown(true).withCenter(
                            ListItemBuilder().withTitle(context.getString(Strings.password_special_chars_title)),
                        ).addEndActions(
                            ActionBuilder().setIconRes(Drawables.mux_icons_cross).setEnabled(true)
                                .setOnClickListener {
                                    // Dismissing with state loss allowed keeps the close button
                                    // from throwing if the activity state has already been saved.
                                    sheet?.dismissAllowingStateLoss()
                                },
                        )
                    ).build()
                // The sheet is shown only when the view's context is an AppCompatActivity. With
                // any other context the tap builds the sheet but never shows it.
                val activity = context as? AppCompatActivity
                activity?.supportFragmentManager?.let { sheet?.show(it, "appendCharExplainIcon") }
            }
        }, builder.length - 1, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

}
