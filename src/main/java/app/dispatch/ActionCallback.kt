/*
 * Declares a parameterless callback whose single invoke method returns nothing.
 */
package app.dispatch

/**
 * 无参数的动作回调。
 */
interface ActionCallback {
    fun invoke()
}
