package bridge.call

/**
 * Why a bridge call failed, passed to ReasonCallback.onFailure.
 */
enum class FailReason {
    NOT_FOUND, // 没有这个功能
    NO_PERMISSION, // 没有权限
}
