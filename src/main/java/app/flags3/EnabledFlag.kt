/*
 * Flag holder whose isEnabled returns true unconditionally and that keeps no state.
 */
package app.flags3

public object EnabledFlag {

    public fun isEnabled(): Boolean = true
}
