package radio

import android.view.View
import android.widget.TextView

/**
 * One option row of a settings card's single-choice list: the row [container] that takes the tap,
 * its [radio] mark and its [text]. Selecting or enabling the wrapper sets all three.
 */
class RadioLayoutWrapper(
    val container: View,
    val radio: View,
    val text: TextView,
) {
    var isSelected: Boolean
        get() = radio.isSelected
        set(value) {
            container.isSelected = value
            radio.isSelected = value
        }

    var isEnabled: Boolean
        get() = container.isEnabled
        set(value) {
            container.isEnabled = value
            radio.isEnabled = value
            text.isEnabled = value
        }
}
