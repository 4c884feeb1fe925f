/*
 * Tracks one checked PulseRadioButton: each bound button that becomes checked calls checkButton,
 * which unchecks the previously recorded button, stores the new one and invokes the listener.
 */
package ui.radio

import android.widget.LinearLayout

import com.bytedance.i18n.android.magellan.pulse.radio.PulseRadioButton

class PulseRadioGroup : LinearLayout {

    private var checkedButton: PulseRadioButton? = null
    private var checkedListener: ((PulseRadioButton) -> Unit)? = null

    protected constructor() : super(null)

    fun setOnCheckedChangeListener(action: ((PulseRadioButton) -> Unit)?) {
        checkedListener = action
    }

    fun checkButton(button: PulseRadioButton) {
        // Re-checking the same button skips the uncheck but still notifies the listener again.
        if (checkedButton != null && checkedButton != button) {
            checkedButton?.isChecked = false
        }
        checkedButton = button
        checkedListener?.invoke(button)
    }

    fun bindButton(button: PulseRadioButton) {
        button.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                this.checkButton(button)
            }
        }
        // A button bound while already checked is selected immediately, replacing any earlier
        // selection.
        if (button.isChecked) {
            checkButton(button)
        }
    }

    fun getCheckedRadioButton(): PulseRadioButton? = checkedButton
}
