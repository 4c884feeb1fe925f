package page.chain

import checkvalue.CheckValue

class CheckState {
    var checked = false
    var value: CheckValue<*>? = null
        set(value) {
            valueKey = value?.key()
            field = value
        }
    var valueKey: String? = null
    var enabled = true

    /**
     * Shares the same value instance; valueKey is copied after value so it matches the source.
     */
    fun copy(): CheckState {
        val copy = CheckState()
        copy.enabled = enabled
        copy.checked = checked
        copy.value = value
        copy.valueKey = valueKey
        return copy
    }
}
