package com.bytedance.i18n.android.magellan.mux.input

/**
 * One check a form field runs on its text: [validator] answers whether the text passes, [label] is
 * the message a field shows when it doesn't (and the line a rule list shows for it).
 */
open class InputRule(val label: String, val validator: (String) -> Boolean) {
    /** The label, under the name the rule lists read. */
    val description: String
        get() = label

    fun getRule(): (String) -> Boolean = validator

    fun getErrorMessage(): String = label

    companion object {
        /** Text must be there; it has no line of its own (an empty field is caught before any check shows). */
        fun required(): InputRule = InputRule("") { it.isNotEmpty() }
    }
}
