package selectable

import android.view.View

/**
 * One row of a single-choice group: the row, its radio mark and its label, which are selected and
 * enabled together.
 */
class SelectableWrapper(val container: View, val radio: View, val label: View) {
    var isEnabled: Boolean
        get() = container.isEnabled
        set(value) {
            container.isEnabled = value
            radio.isEnabled = value
            label.isEnabled = value
        }

    var isSelected: Boolean
        get() = container.isSelected
        set(value) {
            container.isSelected = value
            radio.isSelected = value
            label.isSelected = value
        }
}
