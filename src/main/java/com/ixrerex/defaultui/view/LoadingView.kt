package com.ixrerex.defaultui.view

/** The verification flow's loading indicator, as its pages describe it to their host. */
class LoadingView {
    /** What the indicator shows: its [viewState] and the [text] under it. */
    data class State(val viewState: ViewState, val text: String?)

    enum class ViewState { PROGRESS }
}
