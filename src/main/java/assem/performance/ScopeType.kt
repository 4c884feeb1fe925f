/*
 * Lists the scopes a view model can be created in, used to tag view-model creation timing samples,
 * from a plain assem scope to reused list scopes.
 */
package assem.performance

enum class ScopeType {
    /**
     * assem/viewModel
     */
    SIMPLE,

    /**
     * assem/activityViewModel
     */
    REUSED_SCOPE_ACTIVITY,

    /**
     * fragmentViewModel || uiAssem/ViewModel
     */
    REUSED_SCOPE_FRAGMENT,

    /**
     * holderViewModel
     */
    REUSED_SCOPE_HOLDER,

    /**
     * cellViewModel
     */
    REUSED_SCOPE_CELL,

    /**
     * 复用列表单例ViewModel
     */
    HOLDER1,
    HOLDER2,
}
