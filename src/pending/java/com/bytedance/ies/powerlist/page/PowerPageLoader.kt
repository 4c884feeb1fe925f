/*
 * Drives paged loading of a list. Each direction (previous, next, refresh) sends Loading through
 * the channel, launches a coroutine that suspends on a continuation handed to the page source,
 * then applies the returned PageResult to the ListController and sends Loaded, Error or End.
 * Results can also be pushed in through deliverResult, which moves to the main thread before
 * changing items and keys. lastPageKeys carries the prev and next keys between calls. attach wires
 * in the page state stream and the lifecycle, and ON_DESTROY leads to dispose.
 */
package com.bytedance.ies.powerlist.page

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.powerlist.LoadState
import app.powerlist.PageAttachListener
import app.powerlist.PageDirection
import trace.TraceEvent
import source.PageLoader
import source.PageSource
import source.PageState
import keys.PageKeys
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import io.reactivex.disposables.Disposable
import list.trace.ListPerformanceTracer
import list.ListCallback
import list.ListController
import diff.DiffableItem
import context.ContextFactory

/**
 * Serves as its own coroutine scope and lifecycle observer, so cancelling job stops every launched
 * load.
 */
class PowerPageLoader<T>(
  internal val pageSource: PageSource<T>,
  /**
   * [ListController] where the items are stored and the result of the page data must be
   * reflected.
   */
  internal val state: ListController<DiffableItem>
) : PageLoader<T>, CoroutineScope, LifecycleEventObserver {

  /**
   * A supervisor job, so one failing load coroutine does not cancel its siblings or the scope.
   */
  internal val job = SupervisorJob()

  private var callback: ListCallback? = null
  var pageStateListener: ListPerformanceTracer.ListTracerHelper? = null

  /**
   * Set by refreshIfNeeded and never reset in this class, so refreshIfNeeded starts at most one
   * refresh per loader.
   */
  @Volatile
  private var refreshRequested = false

  /**
   * Read and cleared under synchronized(this) in attach, so a stored value is replayed to exactly
   * one attach listener.
   */
  internal var pendingState: PowerPageData? = null

  internal var attachment: PageAttachListener? = null

  private var stateSubscription: Disposable? = null

  /**
   * Latest continuation per direction. refreshInner also stores into nextRequest, so a later
   * loadMoreInner can cancel a running refresh.
   */
  internal var prevRequest: CancellableContinuation<PageResult<T>>? = null
  internal var nextRequest: CancellableContinuation<PageResult<T>>? = null
  /**
   * Starts from the source's initial state and is replaced by each value the attach listener's
   * observable emits.
   */
  internal var loadState: PageState = pageSource.initialState()

  val baseContext = ContextFactory.createContext()

  /** Coroutine context for loading functions. */
  override val coroutineContext: CoroutineContext by lazy { baseContext + job }

  /** Pair for storing the keys from the pagination onLoadLatest & onLoadMore */
  internal var lastPageKeys: Pair<T?, T?> = Pair(null, null)

  /** Handler used to post [deliverResult] and page callbacks. */
  internal val handler: Handler by lazy(PageLoaderHandlerFactory.instance)

  internal val channel by lazy { PageChannel(PageDataHandler(this)) }

  /**
   * Registers this loader with the page source during construction.
   */
  init {
    pageSource.onLoad(this)
  }

  /**
   * Filled only when manual cancellation is allowed, and kept in insertion order.
   */
  internal val pendingRequests = LinkedHashSet<CancellableContinuation<PageResult<T>>>()

  /**
   * A Cancelled result is accepted only when manual cancellation is enabled and at least one
   * tracked request is still active. Otherwise check throws IllegalStateException.
   */
  internal fun verifyCancellation() {
    check(loadState.isManualCancellationAllowed()) {
      "PageValue.Cancelled is not an allowed response if the allowManualCancellation is not enabled.\n" +
          "Use PageValue.Cancelled only to control the cancellation of requests manually."
    }
    check(pendingRequests.any { it.isActive }) {
      "While cancelling a request, at least one of the previous requests should be active.\n" +
          "This is to prevent the PowerList state machine from entering an inconsistent state."
    }
  }

  /**
   * A null request counts as done. Otherwise the request is done when it is cancelled or
   * completed.
   */
  internal fun isRequestDone(request: CancellableContinuation<*>?): Boolean {
    return request?.isCancelled ?: true || request?.isCompleted ?: true
  }

  /**
   * An explicit key overrides the stored prev key. For example, with lastPageKeys (5, 9) and no
   * key, onLoadLatest gets 5. A Success with prev 4 then prepends at index 0 and leaves keys (4,
   * 9).
   */
  internal fun loadLatestInner(key: T? = null) {
    if (!loadState.isManualCancellationAllowed()) {
      prevRequest?.cancel()
    }
    channel.send(LoadState.Loading, PageDirection.Prev)
    launch {
      try {
        // The continuation is stored before the source is called so a later loadLatestInner can
        // cancel it; it stays in pendingRequests while the request may still be waiting for its
        // result.
        when (val response = suspendCancellableCoroutine<PageResult<T>> { cont ->
          prevRequest = cont
          trackRequest(cont)
          // With no key at all, End is sent and the continuation is cancelled. The resulting
          // CancellationException lands in the catch below.
          val pageKey = key ?: lastPageKeys.first
          if (pageKey != null) {
            pageSource.onLoadLatest(cont, pageKey)
          } else {
            channel.send(LoadState.End, PageDirection.Prev)
            cont.cancel()
          }
        }) {
          is PageResult.Success -> {
            // Empty pages or a skip-updates state leave the items untouched, but the key and the
            // Loaded state still advance.
            response.data
              .takeIf { it.isNotEmpty() && !loadState.shouldSkipUpdates() }
              ?.let { state.prependItems(0, it) }
            lastPageKeys = lastPageKeys.copy(first = response.prev)
            channel.send(LoadState.Loaded, PageDirection.Prev)
          }
          is PageResult.Fail -> channel.send(
            LoadState.Error,
            PageDirection.Prev,
            response.exception
          )
          is PageResult.Complete -> {
            response.data
              .takeIf { it.isNotEmpty() && !loadState.shouldSkipUpdates() }
              ?.let { state.prependItems(0, it) }
            channel.send(LoadState.End, PageDirection.Prev)
          }
          is PageResult.Cancelled -> verifyCancellation()
        }
      } catch (cancel: CancellationException) {
        cancel.printStackTrace()
      }
    }
  }

  /**
   * Mirrors loadLatestInner for the Next direction: it appends items and advances only the second
   * key.
   */
  internal fun loadMoreInner(key: T? = null) {
    if (!loadState.isManualCancellationAllowed()) {
      nextRequest?.cancel()
    }
    channel.send(LoadState.Loading, PageDirection.Next)
    launch {
      try {
        when (val response = suspendCancellableCoroutine<PageResult<T>> { cont ->
          nextRequest = cont
          trackRequest(cont)
          val pageKey = key ?: lastPageKeys.second
          if (pageKey != null) {
            pageSource.onLoadMore(cont, pageKey)
          } else {
            channel.send(LoadState.End, PageDirection.Next)
            cont.cancel()
          }
        }) {
          is PageResult.Success -> {
            response.data
              .takeIf { it.isNotEmpty() && !loadState.shouldSkipUpdates() }
              ?.let { state.appendItems(it) }
            lastPageKeys = lastPageKeys.copy(second = response.next)
            channel.send(LoadState.Loaded, PageDirection.Next)
          }
          is PageResult.Fail -> channel.send(
            LoadState.Error,
            PageDirection.Next,
            response.exception
          )
          is PageResult.Complete -> {
            response.data
              .takeIf { it.isNotEmpty() && !loadState.shouldSkipUpdates() }
              ?.let { state.appendItems(it) }
            channel.send(LoadState.End, PageDirection.Next)
          }
          is PageResult.Cancelled -> verifyCancellation()
        }
      } catch (cancel: CancellationException) {
        cancel.printStackTrace()
      }
    }
  }

  /**
   * Without manual cancellation, a refresh cancels both in-flight directions before it starts.
   */
  private fun refreshInner() {
    val duration = AtomicReference<Long?>(-1L)
    if (!loadState.isManualCancellationAllowed()) {
      prevRequest?.cancel()
      nextRequest?.cancel()
    }
    channel.send(LoadState.Loading, PageDirection.Refresh)
    launch {
      try {
        pageStateListener?.recordEvent(TraceEvent.REFRESH)
        when (val response = suspendCancellableCoroutine<PageResult<T>> { cont ->
          nextRequest = cont
          trackRequest(cont)
          // The measured time covers only the synchronous onRefresh call, not the wait for its
          // result. If onRefresh throws, duration keeps -1.
          val startTime = SystemClock.elapsedRealtimeNanos()
          pageSource.onRefresh(cont)
          duration.set(SystemClock.elapsedRealtimeNanos() - startTime)
        }) {
          is PageResult.Success -> {
            (state.takeIf { !loadState.keepsItemsOnEmpty() || response.data.isNotEmpty() })
              ?.takeIf { !loadState.shouldSkipUpdates() }
              ?.replaceItems(response.data)
            // A refresh replaces both keys. When keepsItemsOnEmpty is set and the data is empty,
            // the takeIf above yields null, so the old items stay but the keys still change.
            lastPageKeys = Pair(response.prev, response.next)
            channel.send(
              LoadState.Loaded,
              PageDirection.Refresh,
              PageKeys(response.prev, response.next)
            )
          }
          is PageResult.Fail -> channel.send(LoadState.Error, PageDirection.Refresh, response.exception)
          is PageResult.Complete -> {
            (state.takeIf { !loadState.keepsItemsOnEmpty() || response.data.isNotEmpty() })
              ?.takeIf { !loadState.shouldSkipUpdates() }
              ?.replaceAllItems(response.data)
            // Complete reports End by posting an EndRunnable to the handler rather than through
            // the channel, and leaves lastPageKeys unchanged.
            handler.post(EndRunnable(this@PowerPageLoader, PageDirection.Refresh))
          }
          is PageResult.Cancelled -> verifyCancellation()
        }
        // Reached after any non-throwing result. It is skipped when the request is cancelled by
        // exception.
        pageStateListener?.recordEventWithParams(
            TraceEvent.REFRESH,
            PageStateFactory(duration)
        )
      } catch (cancel: CancellationException) {
        cancel.printStackTrace()
      }
    }
  }

  /**
   * Inactive continuations are pruned before adding. Cancelled ones remove themselves, while
   * completed ones stay until the next prune.
   */
  internal fun trackRequest(request: CancellableContinuation<PageResult<T>>) {
    if (loadState.isManualCancellationAllowed()) {
      pendingRequests.removeAll { !it.isActive }
      pendingRequests.add(request)
      request.invokeOnCancellation { pendingRequests.remove(request) }
    }
  }

  /**
   * The pending state is replayed before the subscription starts. The lifecycle observer is added
   * last, so ON_DESTROY later calls dispose.
   */
  fun attach(
    attachListener: PageAttachListener
  ) {
    synchronized(this) {
      pendingState?.let {
        attachListener.listener.invoke(it)
        pendingState = null
      }
    }
    stateSubscription = attachListener.observable.subscribe { loadState = it }
    attachment = attachListener
    attachListener.lifecycleOwner.lifecycle.addObserver(this)
  }

  /**
   * The preload decision is deferred to a PreloadRunnable on the handler.
   */
  fun reportPosition(position: Int, totalCount: Int) {
    handler.post(PreloadRunnable(position, this, totalCount))
  }

  /**
   * Cancelling job makes suspended loads throw CancellationException, which the load catch blocks
   * swallow.
   */
  fun dispose() {
    job.cancel()
    stateSubscription?.dispose()
    attachment?.lifecycleOwner?.lifecycle?.removeObserver(this)
    pendingRequests.clear()
  }

  /**
   * Does nothing when no listener is attached.
   */
  fun retry() {
    attachment?.listener?.invoke(PowerPageData.EMPTY)
  }

  fun setCallback(callback: ListCallback?) {
    this.callback = callback
  }

  /**
   * Any direction other than Prev, Next and Refresh is ignored.
   */
  override fun loadByType(type: PageDirection) {
    when (type) {
      PageDirection.Prev -> loadLatestInner()
      PageDirection.Next -> loadMoreInner()
      PageDirection.Refresh -> refreshInner()
      else -> {/* nothing; */}
    }
  }

  /**
   * Determines when a [deliverResult] is applied and handles the state change for pagination
   *
   * @param type Type of pagination [Prev | Next | Refresh].
   * @param result Sealed class with the response data or an error message.
   * @param updateItems Determines whether the items in [ListController] are updated.
   * */
  override fun deliverResult(
    type: PageDirection,
    result: PageResult<T>,
    updateItems: Boolean
  ) {
    // Checking if was the main thread or not.
    if (Looper.getMainLooper().thread != Thread.currentThread()) {
      // Re-posts the same call to the handler and returns, so items and keys are only changed on
      // the main thread.
      handler.post { deliverResult(type, result, updateItems) }
      return
    }

    // Calls store in the state [ListController] in order of request type.
    if (updateItems) {
      // Fail and Cancelled map to an empty list, so with updateItems a failed Refresh still
      // replaces all items with nothing.
      val items = when (result) {
        is PageResult.Success -> result.data
        is PageResult.Complete -> result.data
        else -> emptyList()
      }
      when (type) {
        PageDirection.Prev -> state.prependItems(0, items)
        PageDirection.Next -> state.appendItems(items)
        PageDirection.Refresh -> state.replaceAllItems(items)
        else -> {/* nothing; */}
      }
    }

    // According to the pagination states are updated and they are send across the channel
    when (result) {
      is PageResult.Success -> {
        // Unlike the inner loads, a Complete here leaves the keys unchanged, and a Refresh sets
        // both keys from the result.
        lastPageKeys = when (type) {
          PageDirection.Prev -> lastPageKeys.copy(first = result.prev)
          PageDirection.Next -> lastPageKeys.copy(second = result.next)
          PageDirection.Refresh -> lastPageKeys.copy(
            first = result.prev,
            second = result.next
          )
        }
        // Both keys travel with Loaded, whichever direction finished.
        channel.send(LoadState.Loaded, type, PageKeys(result.prev, result.next))
      }
      is PageResult.Fail -> channel.send(LoadState.Error, type, result.exception)
      is PageResult.Complete -> channel.send(LoadState.End, type)
      is PageResult.Cancelled -> verifyCancellation()
    }
  }

  override fun onStateChanged(
    source: LifecycleOwner,
    event: Lifecycle.Event
  ) {
    // Only destruction matters here; other lifecycle events are ignored.
    if (event == Lifecycle.Event.ON_DESTROY) {
      dispose()
    }
  }

  override fun refresh() {
    refreshInner()
  }

  fun refreshIfNeeded() {
    // Needs the state to allow a refresh and no earlier request from this method.
    if (loadState.isRefreshAllowed() && !refreshRequested) {
      refreshRequested = true
      refresh()
    }
  }
}
