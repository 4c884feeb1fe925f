/*
 * Computes DiffUtil differences between the previously shown items and a new list, then delivers
 * them to the update callback, data observers and chain actions on the main thread. notifyDiffer
 * either diffs inline on the caller's thread or, when the page state enables async, diffs on a
 * background executor and hands the result to a main-thread executor. A generation counter
 * discards async results that a newer call has superseded. In async mode, currentList and
 * currentHashCodes are the old-list baseline, read and written under this instance's lock; in sync
 * mode, the caller supplies the old list.
 */
package com.bytedance.ies.powerlist.page

import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import subject.BehaviorSubject
import trace.TraceRecord
import trace.UpdateTime
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.ies.powerlist.PowerAdapterDataObserver
import executor.PowerFixedExecutorFactory
import config.PageState
import logging.Logger2
import java.util.concurrent.Executor
import list.trace.ListPerformanceTracer
import chain.ChainType
import chain.ListFeatures
import diff.DiffableItem
import app.accessrecord.runWhenAttached

internal class PowerDiffer(
    private val list: RecyclerView,
    private val listUpdateCallback: ListUpdateCallback,
    private val dataObservers: List<PowerAdapterDataObserver>,
    private val tracker: ListPerformanceTracer.ListTracerHelper,
    private val observable: BehaviorSubject<PageState>,
    private val onRefreshUpdateFinish: () -> Unit
) {

    /**
     * Bumped on every notifyDiffer call; an async result is applied only if the counter still
     * equals the value its call captured.
     */
    @Volatile
    private var generation = 0
    /**
     * 保存当前显示的列表
     */
    var currentList: List<DiffableItem> = emptyList()

    /**
     * 保存当前显示的列表的[DiffableItem.hashCode]，防止item改变的时候不会触发界面更新
     * **/
    var currentHashCodes = arrayListOf<Int>()


    /**
     * diff时用于分发diff结果的Executor
     */
    private val diffExecutor by lazy {
        // Lazy, so the executor is taken from whatever page state exists on first use; later page
        // states do not replace it.
        observable.value?.customDiffExecutor ?: HandlerExecutor()
    }

    /**
     * 后台线程Executor
     */
    private val backgroundExecutor by lazy {
        // A two-thread pool unless the page state supplies one; this is also fixed at first use.
        observable.value?.customBackgroundExecutor ?: PowerFixedExecutorFactory.newFixedExecutor(
            2
        )
    }

    private val mainHandler by lazy { BPEATransmitHandler(Looper.getMainLooper()) }

    /**
     * 插在消息队列最前面的Executor，UI线程执行
     */
    private val frontExecutor by lazy {
        Executor {
            HandlerHook.postAtFrontOfQueue(mainHandler, it)
        }
    }

    fun notifyDiffer(
        originHashCodes: List<Int>,
        originItems: List<DiffableItem>,
        fullItems: List<DiffableItem>,
        extra: ChainType
    ) {
        val myGeneration = ++generation
        // useAsync chooses the thread the diff runs on, while the separate async flag below only
        // changes how hash codes are compared in areContentsTheSame.
        val useAsync = observable.value?.isAsync == true
        if (observable.value?.isLogEnabled == true) {
            Logger2.log(
                "power_item_classCastException",
                "notifyDiffer. useAsync:$useAsync" +
                        " time:${System.currentTimeMillis()}"
            )
        }
        // 是否异步做数据差分
        val async = observable.value?.isAsyncDiff == true || ListFeatures.isAsyncDiffEnabled()
        val newItems = ArrayList(fullItems) // 定义时永远需要一份新的，后面请求数据时，多次取值，防止异步干扰
        var oldItems: List<DiffableItem>
        var oldHashCodes: List<Int>
        // In async mode, the baseline is the last list applied by an async dispatch, copied under
        // the same lock that guards its writes; otherwise, the caller's lists are used.
        if (useAsync) {
            synchronized(this) {
                oldItems = ArrayList(currentList)
                oldHashCodes = ArrayList(currentHashCodes)
            }
        } else {
            oldItems = ArrayList(originItems)
            oldHashCodes = ArrayList(originHashCodes)
        }
        // The diff is wrapped in a closure so the same computation can run either on the
        // background thread or inline.
        val calculate = fun() = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem: DiffableItem? = oldItems[oldItemPosition]
                val newItem: DiffableItem? = newItems[newItemPosition]
                if (oldItem != null && newItem != null) {
                    // With async on, a hash mismatch counts as a change only when the same object
                    // sits in both lists, meaning it was mutated in place; distinct objects fall
                    // through to isContentSame.
                    if (async) {
                        // 对于异步处理建议判断对象引用是否相等，防止后续业务方在同一对象的引用上进行数据修改导致界面无法正常显示
                        if (oldItem === newItem && oldHashCodes[oldItemPosition] != newItem.hashCode()) return false
                    } else {
                        // Any difference from the recorded hash forces a change: a recorded hash
                        // of 10 against a current hash of 12 returns false before isContentSame is
                        // consulted.
                        if (oldHashCodes[oldItemPosition] != newItem.hashCode()) return false
                    }
                    return oldItem.isContentSame(newItem)
                }
                // A null on exactly one side means different; nulls on both sides count as equal.
                return oldItem == null && newItem == null
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem: DiffableItem? = oldItems[oldItemPosition]
                val newItem: DiffableItem? = newItems[newItemPosition]
                return if (oldItem != null && newItem != null) {
                    oldItem.isItemSame(newItem)
                } else oldItem == null && newItem == null
            }

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                val oldItem: DiffableItem? = oldItems[oldItemPosition]
                val newItem: DiffableItem? = newItems[newItemPosition]
                // With either side null, no payload is produced.
                return if (oldItem != null && newItem != null) {
                    oldItem.changePayload(newItem)
                } else null
            }

            override fun getNewListSize(): Int {
                return newItems.size
            }

            override fun getOldListSize(): Int {
                return oldItems.size
            }
        })
        // executor?.execute yields Unit rather than null, so the inline branch after ?: runs only
        // when there is no background executor.
        val executor = if (useAsync) backgroundExecutor else null
        executor?.execute {
            // Chains flagged isAsync get their result posted at the front of the main queue; all
            // others go through diffExecutor.
            val newResult = calculate()
            (if (extra.isAsync) frontExecutor else diffExecutor).execute {
                // Stale results are skipped. For example, if calls 1 and 2 both run async and call
                // 1 finishes after call 2 has started, it sees generation 2, not 1, and is dropped
                // without touching the baseline.
                if (generation == myGeneration) {
                    synchronized(this) {
                        // The list and its hash snapshot are replaced together under the lock, so
                        // the snapshot in notifyDiffer never pairs one with the other's old value.
                        currentList = newItems
                        currentHashCodes = computeHashCodes(currentList)
                    }
                    dispatchUpdatesToView(newResult, extra)
                }
            }
        } ?: run {
            // The inline path diffs and dispatches on the caller's thread between the two
            // UpdateTime trace calls; currentList is not updated here.
            tracker.recordEvent(UpdateTime)
            dispatchUpdatesToView(calculate(), extra)
            tracker.record(UpdateTime) { TraceRecord() }
        }
    }

    /**
     * Produces one hash per item in the same order, so index i lines up with oldHashCodes[i] in
     * the next diff.
     */
    private fun computeHashCodes(list: List<DiffableItem>): ArrayList<Int> {
        val newList = arrayListOf<Int>()
        list.forEach { newList.add(it.hashCode()) }
        return newList
    }


    private fun dispatchUpdatesToView(result: DiffUtil.DiffResult, extra: ChainType) {
        if (observable.value?.isLogEnabled == true) {
            Logger2.log(
                "power_item_classCastException",
                "dispatchUpdatesTo: isMainThread=${Looper.getMainLooper() == Looper.myLooper()}" +
                        ", isComputingLayout=${list.isComputingLayout}" +
                        " time:${System.currentTimeMillis()}"
            )
        }
        // On the main thread, dispatch waits for attachment; from any other thread it is reposted
        // through the view and re-enters this method on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            list.runWhenAttached { dispatchAndNotifyUpdatesTo(result, extra) }
        } else {
            HandlerHook.viewPost(list) {
                // 仅在列表仍处于View层级中时切到主线程再分发
                if (list.parent != null) {
                    dispatchUpdatesToView(result, extra)
                }
            }
        }
    }

    private fun dispatchAndNotifyUpdatesTo(result: DiffUtil.DiffResult, extra: ChainType) {
        if (observable.value?.isLogEnabled == true) {
            Logger2.log(
                "power_item_classCastException",
                "[Start] dispatchAndNotifyUpdatesTo: " +
                        "time:${System.currentTimeMillis()}" +
                        " refresh:${extra.isRefresh}" +
                        " currentList.size:${currentList.size}"
            )
        }

        // Structural changes reach the callback first; the refresh hook, observers and chain
        // actions run only afterwards, in that order.
        result.dispatchUpdatesTo(listUpdateCallback)
        if (extra.isRefresh) onRefreshUpdateFinish()

        // 通知观察者差分结果
        dataObservers.forEach { it.onDiffResult(result) }
        // Null actions and null runnables are skipped.
        extra.actions?.forEach { it?.runnable?.run() }

        if (observable.value?.isLogEnabled == true) {
            Logger2.log(
                "power_item_classCastException",
                "[Finish] dispatchAndNotifyUpdatesTo: time:${System.currentTimeMillis()}"
            )
        }
    }

    /**
     * The default diffExecutor posts to the back of the main queue, unlike frontExecutor.
     */
    private class HandlerExecutor : Executor {
        private val handler = BPEATransmitHandler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
