package fieldtips

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.android.magellan.pulse.tag.PulseTagV2
import pulsetag.TagStyle

/**
 * A text field's tips tag: a short text in its action area under the input, coloured by its
 * style (the tag kit's colours), optionally tappable.
 */
fun MuxEditTextField.showTag(text: CharSequence, style: TagStyle) {
    val (fill, textColor) = PulseTagV2.getColor(context, style)
    binding.actionIcon.isVisible = false
    binding.actionText.text = text
    binding.actionText.setTextColor(textColor)
    binding.actionContainer.background = GradientDrawable().apply {
        setColor(fill)
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
    }
    binding.actionContainer.isVisible = true
}

/** What a tap on the tag does; null makes it do nothing. */
fun MuxEditTextField.setTipClick(action: ((View) -> Unit)?) {
    binding.actionContainer.setOnClickListener(action?.let { View.OnClickListener { view -> it(view) } })
    binding.actionContainer.isClickable = action != null
}

/** Takes the tag away, with its tap action. */
fun MuxEditTextField.clearTip() {
    setTipClick(null)
    binding.actionText.text = null
    binding.actionContainer.isVisible = false
}

/** The address form's text field style: its tips in the kit's small regular font. */
fun MuxEditTextField.applyStyle() {
    setErrorTipsFront(71)
}
