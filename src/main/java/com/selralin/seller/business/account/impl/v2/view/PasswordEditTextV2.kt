/*
 * Password input built on AccountInputField that adds a clear button, masks its text from the
 * start, and has an "eye" icon that switches between plain and masked text. After every text
 * change, and only while showCheckRules is true, a watcher rebuilds a checklist from rules and
 * shows it through showErrorText. Each checklist line gets a passed or failed icon, judged against
 * the current text. While the field is empty, failed icons are tinted as not yet checked. The
 * special-character rule also gets a tappable icon that opens a sheet listing the allowed
 * characters.
 */
package com.selralin.seller.business.account.impl.v2.view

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

import app.account.input.AccountInputField
import app.account.input.bindClearButton
import app.resources.ColorRes2
import app.resources.IdRes2
import app.resources.Strings
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder

import com.bytedance.i18n.android.magellan.mux.input.InputRule
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.input.SimpleTextWatcher
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.SpanUtils

import validation.InputRules

import dimension.DimensionUtils

import ui.drawable2.MuxIconFactory

@SuppressLint("ResourceType")
class PasswordEditTextV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = ColorRes2.inputFieldStyle) : AccountInputField(context, attrs, defStyleAttr) {
  /**
   * True while the text is shown plain; it starts false to match the mask that init applies.
   */
  private var passwordVisible = false

  /**
   * The rules are checked in list order, one checklist line each; the watcher reads this property
   * on every change, so a new list shows at the next keystroke.
   */
  var rules: List<com.bytedance.i18n.android.magellan.mux.input.InputRule> = listOf(InputRules.defaultRule(), InputRules.specialCharRule())
  /**
   * When false, the watcher never calls showErrorText, so whatever text was shown before stays in
   * place.
   */
  var showCheckRules: Boolean = true

  /**
   * The eye icon is registered under the tag "eye", and toggleVisibility finds it again by that
   * exact tag.
   */
  init {
        // 添加清除按钮
        bindClearButton()

        // 添加密码可见性切换按钮
        addMuxIcon(MuxIconFactory.muxIcon { ->
            this.setWidth(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
            // Both sides are 16 dp converted with the system display metrics, so at density 2.0
            // the icon is 32 by 32 pixels.
            this.setHeight(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
            // The hidden icon matches the masked starting state.
            this.setIconRes(IdRes2.passwordHiddenIcon)
            this.setListener {
                toggleVisibility()
            }
        }, "eye")

        // 配置输入属性
        input.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        input.setMuxFont(51)
        input.addTextChangedListener(object : SimpleTextWatcher() {
          public override fun afterTextChanged(s: Editable?) {
            if (showCheckRules) {
              // Null or empty text passes hardCheck false, so failed rules show with the neutral
              // tint; any typed character switches to hardCheck true.
              if (s.isNullOrEmpty()) {
                showErrorText(buildRulesText(rules, false))
              } else {
                showErrorText(buildRulesText(rules, true))
              }
            }
          }
        })

      // The mask comes from this transformation method; toggleVisibility swaps it out, so it has
      // to agree with passwordVisible starting as false.
      input.transformationMethod = PasswordTransformationMethod.getInstance()

      input.maxLines = 1
    }

  /**
   * Flips passwordVisible, then shows plain text when it is true and applies the mask when it is
   * false, updating the eye icon to match.
   */
  private fun toggleVisibility() {
        passwordVisible = !passwordVisible
        if (!passwordVisible) {
            // 密文显示
          input.transformationMethod = PasswordTransformationMethod.getInstance()
            findIconByTag("eye")?.setIconRes(IdRes2.passwordHiddenIcon)
        } else {
            // 明文显示
          input.transformationMethod = null
            findIconByTag("eye")?.setIconRes(IdRes2.passwordShownIcon)
        }
      // This moves the cursor to the end after the swap; for an 8-character password the selection
      // is set to 8.
      input.setSelection(input.editableText.length)
    }

  /**
   * Appends a space and a 16 dp explain icon, then makes only the builder's last character
   * clickable; tapping it opens a sheet that explains the special characters.
   */
  private fun appendExplainLink(builder: SpannableStringBuilder) {
        builder.append(" ")
    val icon = MuxIconFactory.muxIcon { ->
      this.setIconRes(IdRes2.explainIcon)
      this.setWidth(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
      this.setHeight(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
    }
    SpanUtils.appendIcon(builder, " ", icon.toDrawable(context))
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The variable is declared before build so the close action's lambda can capture
                // it; it is assigned before the sheet can be shown.
                var sheet: MuxSheet? = null
                sheet = MuxSheet.Builder()
                    .setContentView(MuxTextView(context).apply {
                        this.setMuxFont(51)
                        // This falls back to black when resolveColor returns null.
                        setTextColor(MuxResourceUtils.resolveColor(context, ColorRes2.sheetTextColor) ?: Color.BLACK)
                        // The allowed characters are passed as a format argument to the localized
                        // description string.
                        text = context.getString(Strings.password_special_chars_desc, "~!@#\$%^&*()+,.:;=<>?/|-[]\\")
                        setPadding(
                            DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)),
                            DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)),
                            DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)),
                            DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics))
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
                                    .setIconRes(IdRes2.closeIcon)
                                    .setEnabled(true)
                                    .setOnClickListener {
                                        // Dismissing with state loss allowed means a tap after the
                                        // host has saved its state still closes the sheet.
                                        sheet?.dismissAllowingStateLoss()
                                    }
                            )
                    )
                    .build()
                ((context as? AppCompatActivity)?.supportFragmentManager)?.let {
                    // The sheet is shown only when the view's context is an AppCompatActivity;
                    // with any other context, such as a wrapper, the tap shows nothing.
                    sheet.show(it, "appendCharExplainIcon")
                }
            }
        }, builder.length - 1, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

  /**
   * Builds one line per rule: an icon, a space, the description, and the explain link for the
   * special-character rule. Lines are joined with "\r\n". An empty list gives an empty builder.
   */
  fun buildRulesText(rules: List<InputRule>, hardCheck: Boolean): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    // The current text is read once here, so every rule is validated against the same string.
    val printRules = input.text.toString()
        rules.forEachIndexed { index, rule ->
            if (rule.validator.invoke(printRules)) {
                val icon = MuxIconFactory.muxIcon { ->
                  this.setIconRes(IdRes2.rulePassedIcon)
                  this.setWidth(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                  this.setHeight(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                }
                SpanUtils.appendIcon(builder, " ", icon.toDrawable(context))
              builder.append(" ")
            } else {
                val icon = MuxIconFactory.muxIcon { ->
                  this.setIconRes(IdRes2.ruleFailedIcon)
                  this.setWidth(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                  this.setHeight(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                  // Only a failed rule while the field is empty gets uncheckedRuleColor; with
                  // hardCheck true the failed icon keeps its own color.
                  if (!hardCheck) {
                    this.setTintColor(MuxResourceUtils.resolveColor(context, ColorRes2.uncheckedRuleColor))
                  }
                }
                SpanUtils.appendIcon(builder, " ", icon.toDrawable(context))
               builder.append(" ")
            }
        builder.append(rule.description)
            // The match compares against the description of a fresh specialCharRule(), so any rule
            // with that same text gets the link, whatever its validator is.
            if (rule.description == InputRules.specialCharRule().description) {
               appendExplainLink(builder)
            }
            // Separators go only between lines: three rules produce two "\r\n", and the last line
            // has no trailing break.
            if (index != rules.size - 1) {
               builder.append("\r\n")
            }
        }
        return builder
    }

  companion object
}
