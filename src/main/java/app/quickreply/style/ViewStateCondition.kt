/*
 * Compares optional view-state flags either against a live View or against another condition, so
 * AttributeMap can decide which state overrides apply. Each check rejects on the first set field
 * that differs and otherwise returns true, so an all-null condition matches everything.
 */
package app.quickreply.style

import android.view.View
import android.widget.Checkable

/**
 * View state under which a set of attributes applies; a null field matches any state.
 */
open class ViewStateCondition(
    private val pressed: Boolean? = null,
    private val focused: Boolean? = null,
    private val selected: Boolean? = null,
    private val enabled: Boolean? = null,
    private val activated: Boolean? = null,
    private val checked: Boolean? = null
) {
    /**
     * Check whether [ViewStateCondition] matches the current state of the view.
     */
    fun matchesView(view: View): Boolean {
        if (pressed != null && pressed != view.isPressed) return false
        if (focused != null && focused != view.isFocused) return false
        if (selected != null && selected != view.isSelected) return false
        if (enabled != null && enabled != view.isEnabled) return false
        if (activated != null && activated != view.isActivated) return false
        // checked is skipped for views that are not Checkable, so such views match any checked
        // value.
        if (checked != null && view is Checkable && checked != view.isChecked) return false
        return true
    }

    /**
     * Check whether [ViewStateCondition] matches the condition.
     */
    fun matchesCondition(condition: ViewStateCondition): Boolean {
        // Fields are compared exactly, so a null in the argument fails a set field here; e.g.
        // pressed=true never matches an all-null condition.
        if (pressed != null && pressed != condition.pressed) return false
        if (focused != null && focused != condition.focused) return false
        if (selected != null && selected != condition.selected) return false
        if (enabled != null && enabled != condition.enabled) return false
        if (activated != null && activated != condition.activated) return false
        if (checked != null && checked != condition.checked) return false
        return true
    }
}
