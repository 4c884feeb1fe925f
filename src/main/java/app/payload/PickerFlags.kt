/*
 * Holds one active flag, false until set through its setter.
 */
package app.payload

class PickerFlags {
    private var active = false
    fun setActive(active: Boolean) {
        this.active = active
    }
}
