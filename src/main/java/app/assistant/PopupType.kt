/*
 * The three results of AssistantPopupStore: first tip, second tip, or none.
 */
package app.assistant

enum class PopupType {
    FirstPopup,
    SecondPopup,
    Hide
}
