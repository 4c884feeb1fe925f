/*
 * PopupConfigManager.state starts at INACTIVE and is checked against DONE.
 */
package app.popup3

enum class ConfigState {
    INACTIVE,
    DONE
}
