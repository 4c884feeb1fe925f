/*
 * Lists the scenes an AssemblePerformanceParams sample can be tagged with, from activity and
 * fragment to reused assems.
 */
package assem.performance

//assemble生命周期对应的场景
enum class AssemScene {
    ACTIVITY,
    FRAGMENT,
    ASSEM,
    REUSED_ASSEM,
    REUSED_UIASSEM,
    ASSEMBLE_COMPONENT,
    UI_ASSEM,
}
