/*
 * These are the inputs to LifecycleState.transition. AttachedState, DetachedState, ResumedState
 * and StartedState all ignore DEFAULT and HOSTBIND.
 */
package lifecycle

/**
 * 宿主事件枚举
 */
enum class HostEvent {
    DEFAULT,
    HOSTATTACH,
    HOSTDETACH,
    HOSTRESUME,
    HOSTSTOP,
    HOSTBIND
}
