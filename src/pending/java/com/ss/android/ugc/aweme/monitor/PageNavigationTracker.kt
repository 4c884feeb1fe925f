/*
 * Tracks navigation between pages by listening to page lifecycle callbacks, and reports each
 * transition with timing, memory and page-stack figures. Creation callbacks that have no
 * saved-state bundle store a pending PageTransitionInfo and a weak page reference, both keyed by
 * the page's qualified name. When a page with a pending entry resumes, onPageResumed pairs it with
 * the page that resumed before it. reportTransition then runs on an executor to sample memory,
 * count live pages in pageRefs and dispatch a NavigationReport. onPageDestroyed drops the page's
 * entries, and the companion's register and unregister attach the single instance to
 * PageTrackerRegistry.
 */
package com.ss.android.ugc.aweme.monitor

import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import dispatcher.Dispatcher
import com.ss.android.ugc.aweme.PageLifecycleListener
import com.ss.android.ugc.aweme.PageTrackerRegistry
import page.ActivityPage
import page.FragmentPage
import page.Page
import executors.TaskExecutors
import report.NavigationReport
import report.Scheduler
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 页面导航追踪器 - 在现有PageLifecycleListener上添加跳转统计
 */
class PageNavigationTracker : PageLifecycleListener {

    companion object {
        var instance: PageNavigationTracker? = null

        /**
         * Creates and registers a tracker only when none is held, so repeated calls leave one
         * registered instance.
         */
        fun register() {
            if (instance == null) {
                instance = PageNavigationTracker()
                instance?.let {
                    PageTrackerRegistry.register(it)
                }
            }
        }

        /**
         * Removes the held tracker from the registry and clears it, so a later register creates a
         * new one.
         */
        fun unregister() {
            instance?.let {
                PageTrackerRegistry.unregister(it)
                instance = null
            }
        }
    }

    /**
     * Holds the last two resumed pages, shifted on each onPageResumed; the references are weak so
     * tracking does not keep pages alive.
     */
    private var currentPage: WeakReference<Page>? = null
    private var previousPage: WeakReference<Page>? = null
    /**
     * Pending transitions keyed by qualified name; a second page with the same name replaces the
     * first page's entry, and an entry lasts from page creation until its resume is handled or the
     * page is destroyed.
     */
    private val transitionInfos = ConcurrentHashMap<String, PageTransitionInfo>()
    /**
     * Live pages used for the stack counts; cleared references are pruned while counting.
     */
    private val pageRefs = ConcurrentHashMap<String, WeakReference<Page>>()
    private var pageEnterTime = 0L
    /**
     * Stays zero until the first resume, which lets onPageResumed detect that no earlier page has
     * resumed.
     */
    private var lastPageResumeTime = 0L

    /**
     * 页面信息数据类
     */
    private data class PageInfo(
        val type: String,
        val qualifiedName: String,
        val activityName: String
    )

    /**
     * 页面跳转信息数据类
     */
    private data class PageTransitionInfo(
        val pageQualifiedName: String,
        val pageType: String,
        val startTime: Long,
        var intentAction: String? = null,
        var intentFlags: Int? = null,
        var hasTransition: Boolean = false,
        var hasBundle: Boolean = false,
        var bundleSize: Int = 0,
        var isSAFNavigation: Boolean = false
    )

    /**
     * 导航栈统计数据类
     */
    private data class NavigationStackInfo(
        val totalPages: Int,
        val activityCount: Int,
        val safFragmentCount: Int,
        val activeCount: Int,
        val visibleCount: Int,
        val backgroundCount: Int
    )

    /**
     * 构建页面信息
     */
    private fun buildPageInfo(page: Page): PageInfo {
        /**
         * Activities launched with a POWER_FRAGMENT_CLASS_NAME extra are keyed by that extra
         * rather than their class, while activityName stays the class name; e.g. two activities of
         * one class carrying different extras get different keys.
         */
        return when (page) {
            is ActivityPage -> {
                val activity = page.activity()
                val activityName = activity.intent?.getStringExtra("POWER_FRAGMENT_CLASS_NAME") ?: activity.javaClass.name
                PageInfo(
                    type = "Activity",
                    qualifiedName = activityName,
                    activityName = activity.javaClass.name
                )
            }
            is FragmentPage -> {
                val fragment = page.fragment()
                // A fragment not attached to an activity gets an empty activityName.
                val fragmentPath = fragment.activity?.let { activity ->
                    activity::class.simpleName ?: ""
                } ?: ""
                PageInfo(
                    type = "SAFFragment",
                    qualifiedName = fragment.javaClass.name,
                    activityName = fragmentPath
                )
            }
            else -> {
                // Other pages are named after the class of page.origin().
                PageInfo(
                    type = "Unknown",
                    qualifiedName = page.origin().javaClass.name,
                    activityName = ""
                )
            }
        }
    }

    /**
     * 记录页面进入（用于统计）
     */
    private fun recordPageEnter(page: Page, bundle: Bundle?) {
        // 检查bundle是否已经恢复过（如果已恢复，说明不是真正的进入）
        if (bundle != null) {
            return
        }

        try {
            val pageInfo = buildPageInfo(page)
            val startTime = SystemClock.elapsedRealtime()

            // 收集Intent信息（仅Activity类型）
            var intentAction: String? = null
            var intentFlags: Int? = null
            val hasBundle: Boolean
            val bundleSize: Int
            var isSafNavigation = false
            // Each branch assigns hasBundle and bundleSize exactly once; only fragment pages can
            // set isSafNavigation, read from the saf_navigation_marker argument.
            when (page) {
                is ActivityPage -> {
                    val intent = page.activity().intent
                    intentAction = intent?.action
                    intentFlags = intent?.flags
                    hasBundle = intent?.extras != null
                    bundleSize = intent?.extras?.size() ?: 0
                }
                is FragmentPage -> {
                    val fragment = page.fragment()
                    hasBundle = fragment.arguments != null
                    bundleSize = fragment.arguments?.size() ?: 0
                    isSafNavigation = fragment.arguments?.getBoolean("saf_navigation_marker", false) ?: false
                }
                else -> {
                    // A null scene counts as no bundle and a size of 0.
                    val scene = page.scene()
                    hasBundle = scene?.arguments != null
                    bundleSize = scene?.arguments?.size() ?: 0
                }
            }

            // Both onPageCreated and onPageViewCreated call this, so when both fire for one page
            // the later call replaces the entry and resets its startTime.
            transitionInfos[pageInfo.qualifiedName] = PageTransitionInfo(
                pageQualifiedName = pageInfo.qualifiedName,
                pageType = pageInfo.type,
                startTime = startTime,
                intentAction = intentAction,
                intentFlags = intentFlags,
                hasBundle = hasBundle,
                bundleSize = bundleSize,
                isSAFNavigation = isSafNavigation
            )
            pageRefs[pageInfo.qualifiedName] = WeakReference(page)
        } catch (e: Exception) {
            // 静默处理异常
        }
    }

    /**
     * 计算并上报导航事件
     */
    private fun reportTransition(
        from: PageInfo,
        to: PageInfo,
        transition: PageTransitionInfo,
        duration: Long,
        timeSinceLastPage: Long
    ) {
        // Runs on the executor thread, so memory and stack counts reflect the moment the task
        // runs, not the resume itself.
        val memoryUsage = getUsedMemoryMb()
        val stackInfo = buildNavigationStackInfo()
        // Removing the pending entry means a later resume of this page is not reported again
        // unless a new creation records it.
        transitionInfos.remove(to.qualifiedName)

        // Building the report is handed to Dispatcher with Scheduler, using values already
        // captured in this call.
        Dispatcher.dispatch(Scheduler) {
            NavigationReport(
                // 基础信息
                fromPage = from.qualifiedName,
                toPage = to.qualifiedName,
                fromType = from.type,
                toType = to.type,
                fromActivityName = from.activityName,
                toActivityName = to.activityName,
                isSafNavigation = transition.isSAFNavigation,
                intentAction = transition.intentAction,
                intentFlags = transition.intentFlags,
                hasTransition = transition.hasTransition,
                hasBundle = transition.hasBundle,
                bundleSize = transition.bundleSize,
                // 时间和内存
                navigationDuration = duration,
                timeSinceLastPage = timeSinceLastPage,
                memoryUsageMb = memoryUsage,
                // 页面栈统计
                totalPages = stackInfo.totalPages,
                activityCount = stackInfo.activityCount,
                safFragmentCount = stackInfo.safFragmentCount,
                activeCount = stackInfo.activeCount,
                visibleCount = stackInfo.visibleCount,
                backgroundCount = stackInfo.backgroundCount,

                )
        }
    }

    /**
     * 构建导航栈统计信息
     */
    private fun buildNavigationStackInfo(): NavigationStackInfo {
        var totalPages = 0
        var activityCount = 0
        var safFragmentCount = 0
        var activeCount = 0
        var visibleCount = 0
        var backgroundCount = 0

        // Pruning through the iterator is allowed on a ConcurrentHashMap and does not throw when
        // the map changes concurrently.
        val iterator = pageRefs.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val page = entry.value.get()

            if (page == null) {
                iterator.remove()
                continue
            }

            // Pages of other types count only toward totalPages, so totalPages can exceed
            // activityCount plus safFragmentCount.
            totalPages++
            when (page) {
                is ActivityPage -> activityCount++
                is FragmentPage -> safFragmentCount++
            }

            // 获取页面生命周期状态
            when (page.lifecycleOwner()?.lifecycle?.currentState) {
                // Pages with no lifecycle owner, or in the INITIALIZED or DESTROYED state, fall
                // into no state bucket.
                Lifecycle.State.RESUMED -> activeCount++
                Lifecycle.State.STARTED -> visibleCount++
                Lifecycle.State.CREATED -> backgroundCount++
                else -> {}
            }
        }

        return NavigationStackInfo(
            totalPages = totalPages,
            activityCount = activityCount,
            safFragmentCount = safFragmentCount,
            activeCount = activeCount,
            visibleCount = visibleCount,
            backgroundCount = backgroundCount
        )
    }

    private fun getUsedMemoryMb(): Long {
        val runtime = Runtime.getRuntime()
        // Used heap in whole megabytes, truncated by integer division; e.g. 52,428,800 bytes in
        // use gives 50.
        return (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024
    }


    // PageLifecycleListener实现
    override fun onPagePreInit(page: Page) {
        // Overrides that only call super keep the interface's default handling.
        super.onPagePreInit(page)
    }

    override fun onPagePreInitWithBundle(page: Page, bundle: Bundle?) {
        super.onPagePreInitWithBundle(page, bundle)
    }

    override fun onPageDestroyed(page: Page) {
        try {
            // Uses the same qualified-name key as recordPageEnter so the matching entries are
            // found.
            val pageInfo = buildPageInfo(page)
            transitionInfos.remove(pageInfo.qualifiedName)

            // 清理当前页面引用
            if (currentPage?.get() == page) {
                // Clearing the reference means the next resume finds no source page, so nothing is
                // reported from a destroyed page.
                currentPage = null
            }
            if (previousPage?.get() == page) {
                previousPage = null
            }

            // 从pageRefs中移除已销毁的页面引用
            pageRefs.remove(pageInfo.qualifiedName)
        } catch (e: Exception) {
            // 静默处理异常
        }
    }

    override fun onPagePostInit(page: Page) {
        super.onPagePostInit(page)
    }

    override fun onPageCreated(page: Page, savedInstanceState: Bundle?) {
        // Starts the pending transition that onPageResumed later reports.
        recordPageEnter(page, savedInstanceState)
    }

    override fun onPageSaveInstanceState(page: Page, outState: Bundle?) {
        super.onPageSaveInstanceState(page, outState)
    }

    override fun onPageStopped(page: Page) {
        super.onPageStopped(page)
    }

    override fun onPageHidden(page: Page) {
        super.onPageHidden(page)
    }

    override fun onPageShown(page: Page, bundle: Bundle?) {
        super.onPageShown(page, bundle)
    }

    override fun onPageVisible(page: Page) {
        super.onPageVisible(page)
    }

    override fun onPageInactive(page: Page) {
        super.onPageInactive(page)
    }

    override fun onPagePaused(page: Page) {
    }

    override fun onPageStoppedView(page: Page) {

    }

    override fun onPageViewCreated(page: Page, savedInstanceState: Bundle?) {
        recordPageEnter(page, savedInstanceState)
    }

    override fun onPageViewDestroyed(page: Page) {
        super.onPageViewDestroyed(page)
    }

    override fun onPageViewCreatedWithBundle(page: Page, bundle: Bundle?) {

    }

    override fun onPageInvisible(page: Page) {
        super.onPageInvisible(page)
    }

    override fun onPageNotVisible(page: Page) {
        super.onPageNotVisible(page)
    }

    override fun onPageVisibleChanged(page: Page) {
        super.onPageVisibleChanged(page)
    }

    override fun onPageDetached(page: Page) {
        super.onPageDetached(page)
    }


    /**
     * This holds the last start of any page, not of the page being resumed. timeSinceLastPage is
     * measured from the previous page resume instead.
     */
    override fun onPageStarted(page: Page) {
        // 只记录进入时间，主要统计在onPageResumed中
        pageEnterTime = SystemClock.elapsedRealtime()
    }

    override fun onPageResumed(page: Page) {
        try {
            // 在页面真正显示时才统计(resumed表示可见)
            val now = SystemClock.elapsedRealtime()
            // The baseline is updated on every resume, even on resumes that return early below, so
            // the next report measures from this resume.
            val lastResumeTime = lastPageResumeTime
            lastPageResumeTime = now
            val toPageInfo = buildPageInfo(page)
            // Current and previous pages shift before any early return, so every resume, reported
            // or not, becomes the next source page.
            previousPage = currentPage
            currentPage = WeakReference(page)

            // Only pages with a pending entry from a fresh creation are reported, so a page that
            // resumes again without being recreated produces nothing.
            val transition = transitionInfos[toPageInfo.qualifiedName] ?: return
            val fromPage = previousPage?.get()
            val fromPageInfo = fromPage?.let { buildPageInfo(it) }

            // A null source covers the first resume, and also a previous page that was garbage
            // collected or cleared on destroy.
            if (fromPageInfo == null || fromPageInfo.qualifiedName == toPageInfo.qualifiedName) {
                // 同一页面或首次进入，不记录跳转
                transitionInfos.remove(toPageInfo.qualifiedName)
                return
            }

            // E.g. created at 1,000 ms and resumed at 1,350 ms gives 350; with the last resume at
            // 900 ms, timeSinceLastPage is 450.
            val navigationDuration = now - transition.startTime
            // If no page has resumed before, lastResumeTime is 0 and the navigation duration is used
            // instead.
            val timeSinceLastPage = if (lastResumeTime > 0) now - lastResumeTime else navigationDuration

            // 异步执行埋点统计
            TaskExecutors.executor().execute {
                // Both PageInfo values were built on the calling thread, so the task reads plain
                // data rather than the pages.
                reportTransition(fromPageInfo, toPageInfo, transition, navigationDuration, timeSinceLastPage)
            }
        } catch (e: Exception) {
            // 静默处理异常
        }
    }

    override fun onPageRestored(page: Page, bundle: Bundle?) {
    }
}
