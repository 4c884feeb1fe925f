/*
 * A stateless singleton state. HOSTATTACH, HOSTSTOP, HOSTBIND and DEFAULT fall to the else branch,
 * so the state stays DetachedState.
 */
package lifecycle

/**
 * 未挂载状态
 * 状态转换: HOSTDETACH -> AttachedState, HOSTRESUME -> StartedState
 */
object DetachedState : LifecycleState() {
    override fun transition(case: HostEvent): LifecycleState {
        return when (case) {
            HostEvent.HOSTDETACH -> {
                AttachedState
            }
            HostEvent.HOSTRESUME -> {
                StartedState
            }
            else -> this
        }
    }
}
