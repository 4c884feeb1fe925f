/*
 * Lists the outcomes a control decision can choose, each constructed with a short label.
 */
package network.control

enum class SandboxAction(name: String) {
    ACTION_NONE("none"),
    ACTION_REPORT("report"),
    ACTION_MODIFY("modify"),
    ACTION_INTERCEPT("intercept"),
    ACTION_INTERCEPT_AND_POPUP("intercept_popup");
}
