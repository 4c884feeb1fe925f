/*
 * A stateless singleton state. Only HOSTATTACH and HOSTSTOP leave it, and HOSTDETACH, HOSTRESUME,
 * HOSTBIND and DEFAULT all return ResumedState itself.
 */
package lifecycle

/**
 * 已恢复状态
 * 状态转换: HOSTATTACH -> StartedState, HOSTSTOP -> AttachedState
 */
object ResumedState : LifecycleState() {
    override fun transition(case: HostEvent): LifecycleState {
        return when (case) {
            HostEvent.HOSTATTACH -> {
                StartedState
            }
            // HOSTDETACH is listed explicitly, but it gives the same result as the else branch.
            HostEvent.HOSTDETACH -> this
            HostEvent.HOSTRESUME -> {
                this
            }
            HostEvent.HOSTSTOP -> {
                AttachedState
            }
            else -> this
        }
    }
}
