/*
 * Renders a yes/no choice as two radio buttons with tappable titles, seven fixed option rows and
 * expandable sections, and keeps them all in step with the current choice. The constructor
 * inflates the layout, fills the rows, wires debounced listeners and then applies the 'no' state.
 * Every later tap goes through updateSelection, which sets selection, expansion, radio and divider
 * state and then reports the choice through onChoiceChanged. The secondary radio stands for yes
 * and the primary for no, and isYesChecked reads the choice back from the secondary radio.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.databinding.AccountTokoBindingOptionBinding
import app.resources.IdRes2
import app.resources4.LayoutIds
import app.resources.ResourceIds
import androidx.appcompat.content.res.AppCompatResources
import ui.viewutil.setVisibleOrGone
import ui.viewutil.setVisibleOrInvisible

class TokoBindingOptionView : LinearLayout {
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    // attachToRoot is true, so the inflated children become children of this view and bind(this)
    // can look them up directly.
    LayoutInflater.from(context).inflate(LayoutIds.accountTokoBindingOption, this, true)
    binding = AccountTokoBindingOptionBinding.bind(this)
    orientation = VERTICAL
    layoutParams = ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    )
    bindOptionItems()
    bindClickListeners()
    // Runs before any caller can set onChoiceChanged, so the initial 'no' state reaches only the
    // default no-op callback; callers that need the starting value should read isYesChecked. This
    // call also consumes firstBind, so the first section appears without animation.
    updateSelection(chooseYes = false)
  }

  private var binding: AccountTokoBindingOptionBinding? = null

  private var onChoiceChanged: (choseYes: Boolean) -> Unit = { _ -> }

  /**
   * True until the first 'no' selection, which expands the first section without animation and
   * then clears the flag; the constructor's call is that first selection.
   */
  private var firstBind = true

  // 绑定选项列表（图标、文本、标签）
  private fun bindOptionItems() {
    val binding = this.binding ?: return

    binding.accountTokoOptionMenuOne.apply {
      optionIcon.setImageDrawable(AppCompatResources.getDrawable(context, IdRes2.firstOptionIcon))
      valueText.setText(context.getString(ResourceIds.firstOptionValue))
      labelText.setText(context.getString(ResourceIds.firstOptionLabel))
    }
    binding.accountTokoOptionMenuTwo.apply {
      optionIcon.setImageDrawable(AppCompatResources.getDrawable(context, IdRes2.secondOptionIcon))
      valueText.setText(context.getString(ResourceIds.secondOptionValue))
      labelText.setText(context.getString(ResourceIds.secondOptionLabel))
    }
    binding.accountTokoOptionMenuThree.apply {
      optionIcon.setImageDrawable(AppCompatResources.getDrawable(context, IdRes2.thirdOptionIcon))
      valueText.setText(context.getString(ResourceIds.thirdOptionValue))
      labelText.setText(context.getString(ResourceIds.thirdOptionLabel))
    }
    binding.accountTokoOptionMenuFour.apply {
      optionIcon.setImageDrawable(AppCompatResources.getDrawable(context, IdRes2.fourthOptionIcon))
      valueText.setText(context.getString(ResourceIds.fourthOptionValue))
      labelText.setText(context.getString(ResourceIds.fourthOptionLabel))
    }
    // Rows five to seven reuse the second, third and fourth icons, each with its own value and
    // label text.
    binding.accountTokoOptionMenuefive.apply {
      optionIcon.setImageDrawable(AppCompatResources.getDrawable(context, IdRes2.secondOptionIcon))
      valueText.setText(context.getString(ResourceIds.fifthOptionValue))
      labelText.setText(context.getString(ResourceIds.fifthOptionLabel))
    }
    binding.accountTokoOptionMenuSix.apply {
      optionIcon.setImageDrawable(AppCompatResources.getDrawable(context, IdRes2.thirdOptionIcon))
      valueText.setText(context.getString(ResourceIds.sixthOptionValue))
      labelText.setText(context.getString(ResourceIds.sixthOptionLabel))
    }
    binding.accountTokoOptionMenuSeven.apply {
      optionIcon.setImageDrawable(AppCompatResources.getDrawable(context, IdRes2.fourthOptionIcon))
      valueText.setText(context.getString(ResourceIds.seventhOptionValue))
      labelText.setText(context.getString(ResourceIds.seventhOptionLabel))
    }
  }

  // 绑定点击事件
  private fun bindClickListeners() {
    val binding = binding ?: return

    // Each radio and its title text map to the same choice, secondary to yes and primary to no,
    // and each listener is debounced with a delay value of 300.
    binding.accountTokoSecondaryRadio.setOnClickListener(RadioYesClickListener(300L, this))

    binding.accountTokoPrimaryRadio.setOnClickListener(RadioNoClickListener(300L, this))

    binding.accountTokoSecondaryText.setOnClickListener(RadioTitleYesClickListener(300L, this))

    binding.accountTokoPrimaryText.setOnClickListener(RadioTitleNoClickListener(300L, this))
  }

  // 选中态 + 联动展示 + 回调输出结果
  private fun updateSelection(chooseYes: Boolean) {
    val binding = binding
    if (binding != null) {
      // 应用选中态
      binding.accountTokoOptionSetThird?.isSelected = chooseYes
      binding.accountTokoSubHeaderOption?.isSelected = !chooseYes

      // Choosing yes expands the second section and collapses the first; choosing no does the
      // reverse.
      if (chooseYes) {
        binding.accountTokoOptionSetSecond.expand(true)
        binding.accountTokoOptionSetFirst.collapse(true)
      } else {
        binding.accountTokoOptionSetSecond.collapse(true)
        // 首次展开不做动画
        if (firstBind) {
          binding.accountTokoOptionSetFirst.expand(false)
          firstBind = !firstBind
        } else {
          binding.accountTokoOptionSetFirst.expand(true)
        }
      }
      binding.accountTokoSecondaryRadio.isChecked = chooseYes
      binding.accountTokoPrimaryRadio.isChecked = !chooseYes
      // The footer divider keeps its space when hidden, while the header divider is removed from
      // layout when hidden.
      binding.accountTokoFooterDivider.setVisibleOrInvisible(chooseYes)
      binding.accountTokoHeaderDivider.setVisibleOrGone(!chooseYes)
    }
    // Called even when binding is null and even when the choice is unchanged, so the callback can
    // receive the same value several times in a row.
    onChoiceChanged(chooseYes)
  }

  /**
   * False when binding is null as well as when the no radio is checked.
   */
  val isYesChecked: Boolean
    get() = binding?.accountTokoSecondaryRadio?.isChecked == true

  fun setOnChoiceChanged(callback: (choseYes: Boolean) -> Unit) {
    onChoiceChanged = callback
  }

  // 点击监听器
  private class RadioYesClickListener(delayTime: Long, private val optionView: TokoBindingOptionView) : DebouncedClickListener(delayTime) {
    override fun onDebouncedClick(v: View?) {
      // Only acts when the click carries a non-null view.
      v?.let { optionView.updateSelection(true) }
    }
  }

  private class RadioNoClickListener(delayTime: Long, private val optionView: TokoBindingOptionView) : DebouncedClickListener(delayTime) {
    override fun onDebouncedClick(v: View?) {
      v?.let { optionView.updateSelection(false) }
    }
  }

  private class RadioTitleYesClickListener(delayTime: Long, private val optionView: TokoBindingOptionView) : DebouncedClickListener(delayTime) {
    override fun onDebouncedClick(v: View?) {
      v?.let { optionView.updateSelection(true) }
    }
  }

  private class RadioTitleNoClickListener(delayTime: Long, private val optionView: TokoBindingOptionView) : DebouncedClickListener(delayTime) {
    override fun onDebouncedClick(v: View?) {
      v?.let { optionView.updateSelection(false) }
    }
  }
}
