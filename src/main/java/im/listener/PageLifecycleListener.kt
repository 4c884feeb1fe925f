/*
 * Callbacks for component creation, page create, resume, pause, stop and destroy, and container
 * destruction.
 */
package im.listener

interface PageLifecycleListener {
    /**
     * Component 创建事件
     */
    fun onComponentCreateEvent()

    fun onPageCreateEvent()

    fun onPageResumeEvent()

    fun onPagePauseEvent()

    fun onPageStopEvent()

    fun onPageDestroyEvent()

    fun onContainerDestroyEvent()
}
