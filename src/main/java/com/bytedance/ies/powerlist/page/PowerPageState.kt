package com.bytedance.ies.powerlist.page

/** Where one paging direction of a list stands. */
enum class PowerPageState {
    Reset,
    Loading,
    Loaded,
    Error,
    End,
}
