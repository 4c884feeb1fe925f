/*
 * A stateless singleton in the host state machine. HOSTDETACH, HOSTSTOP, HOSTBIND and DEFAULT fall
 * to the else branch and return AttachedState itself.
 */
package lifecycle

/**
 * 已挂载状态
 * 状态转换: HOSTATTACH -> DetachedState, HOSTRESUME -> ResumedState
 */
object AttachedState : LifecycleState() {
    override fun transition(case: HostEvent): LifecycleState {
        return when (case) {
            HostEvent.HOSTATTACH -> {
                DetachedState
            }
            HostEvent.HOSTRESUME -> {
                ResumedState
            }
            else -> this
        }
    }
}
