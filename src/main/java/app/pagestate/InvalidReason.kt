/*
 * Lists the reasons a page state can be judged invalid, one constant each.
 */
package app.pagestate

enum class InvalidReason {
    PageStateDuplicate,

    NativeStateError,

    AppBackground,

    NotTopActivity,

    InfoStackNull,

    ExecuteActivityResume,

    IgnoreAShow,

    FragmentNotAttach,

    Invisible,

    DialogNotShowing,

    Other,
}
