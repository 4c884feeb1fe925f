package radiogroup

import com.bytedance.i18n.magellan.pulse.radio.RadioItemView

/**
 * Check rows ([RadioItemView]) handled together: each tap is told to the click listener, and each
 * change a row asks for goes through the group's interceptor, which answers whether it is taken.
 */
class RadioItemGroup(private val items: List<RadioItemView>) {

    fun setClickListener(listener: (RadioItemView) -> Unit) {
        items.forEach { item ->
            item.setOnClickListener {
                listener(item)
                item.setChecked(!item.isChecked())
            }
        }
    }

    fun setInterceptor(interceptor: suspend (RadioItemView, Boolean) -> Boolean) {
        items.forEach { item ->
            item.setOnCheckedChangeInterceptor { toValue -> interceptor(item, toValue) }
        }
    }
}
