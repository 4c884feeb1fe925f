/*
 * Subclasses are stateless objects, so the caller must keep the current state.
 */
package lifecycle

/**
 * 抽象生命周期状态
 * 收到宿主事件后返回下一个状态，未处理的事件保持当前状态
 */
abstract class LifecycleState {
    abstract fun transition(case: HostEvent): LifecycleState
}
