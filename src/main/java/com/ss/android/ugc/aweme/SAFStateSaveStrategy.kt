/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.ss.android.ugc.aweme

/**
 * Fragment 状态保存策略
 */
class SAFStateSaveStrategy {
    companion object
}
