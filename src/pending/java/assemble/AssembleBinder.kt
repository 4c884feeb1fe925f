/*
 * Each bind extension obtains an Assembler container for its host, which is a fragment, activity,
 * UI assem or generic container. It then passes the container to runInit, which executes the init
 * block inside TaskRunner under AssemContainerInitEvent with a fresh DurationSample. bindUIAssem
 * and bindContainer may get no container; in that case they return without running init.
 */
package assemble

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import assem.performance.AssemContainerInitEvent
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.UIAssem
import com.bytedance.assem.arch.extensions.assemble.activityAssembleInit
import com.bytedance.assem.arch.extensions.assemble.assembleComponentAssembleInit
import com.bytedance.assem.arch.extensions.assemble.fragmentAssembleInit
import com.bytedance.assem.arch.extensions.assemble.uiAssemAssembleInit
import com.bytedance.assem.arch.reused.IAssembleContainer
import preload.PreloadSwitch
import scheduling.Scheduler
import task.DurationSample
import task.TaskRunner

/*
 * Assembler 绑定扩展函数聚合
 *
 * 各绑定入口取得容器后统一走 runInit, 由 TaskRunner 执行 init
 */

@MainThread
fun Fragment.bindFragment(
    clearDelayToOnDestroy: Boolean,
    scheduler: Scheduler?,
    init: Assembler.() -> Unit
) {
    val container = fragmentAssembleInit(this, clearDelayToOnDestroy, scheduler)
    runInit(container, init)
}

@MainThread
fun FragmentActivity.bindActivity(
    scheduler: Scheduler?,
    init: Assembler.() -> Unit
) {
    val container = activityAssembleInit(this, scheduler)
    runInit(container, init)
}

@MainThread
fun UIAssem.bindUIAssem(
    scheduler: Scheduler?,
    init: Assembler.() -> Unit
) {
    // 未就绪且处于预加载时复用预加载缓存中的 Assembler
    val container = if (isUiReady() || !PreloadSwitch.isPreload(this)) {
        // A fresh container is built when the UI is ready, or when this assem is not being
        // preloaded.
        uiAssemAssembleInit(this, scheduler)
    } else {
        // Otherwise the Assembler already held in the preloader cache is reused, so the host is
        // not assembled a second time.
        preloader.cache.assembler
    }
    // A null container returns silently, and the init block is never invoked.
    container ?: return
    runInit(container, init)
}

@MainThread
fun IAssembleContainer.bindContainer(
    scheduler: Scheduler?,
    init: Assembler.() -> Unit
) {
    // As in bindUIAssem, a null container skips init entirely.
    val container = assembleComponentAssembleInit(this, scheduler) ?: return
    runInit(container, init)
}

/**
 * 在指定容器上执行 init, 通过 TaskRunner 以 AssemContainerInitEvent 运行
 */
fun runInit(container: Assembler, init: Assembler.() -> Unit) {
    // Wrapping the block in a task lets each container init be recorded as its own event with its
    // own duration sample.
    TaskRunner.runTask(AssemContainerInitEvent, DurationSample()) {
        // init 是 Assembler 扩展函数, 以 container 为 receiver 执行
        container.init()
    }
}
