/*
 * Adapts a two-argument callback into a one-argument result callback by binding the processor list
 * given at construction; every call forwards the result together with that same list.
 */
package com.bytedance.forest.chain

import processor.DataProcessor
import wrapper.DataWrapper
import java.util.LinkedList

internal class DataProcessorsCallback(
    private val callback: (DataWrapper<*>?, LinkedList<DataProcessor<*, *>>) -> Unit,
    private val processors: LinkedList<DataProcessor<*, *>>
) : (DataWrapper<*>?) -> Unit {
    override fun invoke(result: DataWrapper<*>?) {
        callback(result, processors)
    }
}
