/*
 * A stateless singleton state. HOSTATTACH, HOSTRESUME, HOSTBIND and DEFAULT fall to the else
 * branch, so a repeated resume leaves the state at StartedState.
 */
package lifecycle

/**
 * 已启动状态
 * 状态转换: HOSTSTOP -> DetachedState, HOSTDETACH -> ResumedState
 */
object StartedState : LifecycleState() {
    override fun transition(case: HostEvent): LifecycleState {
        return when (case) {
            HostEvent.HOSTSTOP -> {
                DetachedState
            }
            HostEvent.HOSTDETACH -> {
                ResumedState
            }
            else -> this
        }
    }
}
