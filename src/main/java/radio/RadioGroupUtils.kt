package radio

import android.content.Context

/** The single-choice behaviour of a group of [RadioLayoutWrapper] rows. */
object RadioGroupUtils {

    /** A tap on a row of [group] calls [listener] with the group, the tapped row and its context; the selection is the listener's to make. */
    fun setOnSelectListener(
        group: Array<RadioLayoutWrapper>,
        listener: (Array<RadioLayoutWrapper>, RadioLayoutWrapper, Context) -> Unit
    ) {
        group.forEach { wrapper ->
            wrapper.container.setOnClickListener { listener(group, wrapper, it.context) }
        }
    }

    /** Selects [wrapper] (none when null) and clears the others; answers the row selected before. */
    fun select(group: Array<RadioLayoutWrapper>, wrapper: RadioLayoutWrapper?): RadioLayoutWrapper? {
        val previous = group.firstOrNull { it.isSelected }
        group.forEach { it.isSelected = it == wrapper }
        return previous
    }

    fun setEnabled(group: Array<RadioLayoutWrapper>, enabled: Boolean) {
        group.forEach { it.isEnabled = enabled }
    }
}
