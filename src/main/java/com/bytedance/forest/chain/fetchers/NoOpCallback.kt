/*
 * Boolean callback that ignores its argument, for callers that need some completion handler.
 */
package com.bytedance.forest.chain.fetchers

internal object NoOpCallback : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // no op.
    }
}
