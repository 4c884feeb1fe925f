// Stand-in for the Lego init scheduler SDK (com.bytedance.lego.init): how idle tasks are dispatched.
package com.bytedance.lego.init

/**
 * Idle tasks start [delaySeconds] after dispatch is asked for; each time the main thread goes idle
 * at most [tasksPerIdle] of them run. When [enabled] is false they all run at once instead.
 */
class IdleTaskConfig(val delaySeconds: Int, val tasksPerIdle: Int, val enabled: Boolean)
