/*
 * Holds a view match mode that is fixed at WHEN_MATCH_VIEW.
 */
package app.hybrid.runtime

class ViewMatchConfig {
    /** 视图匹配模式 */
    val matchMode: ViewMatchMode = ViewMatchMode.WHEN_MATCH_VIEW
}
