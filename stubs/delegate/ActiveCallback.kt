// Stand-in for the sandbox SDK's activation callback: told the activation level (1 off, 2 active, 3 active with sandbox).
package delegate

fun interface ActiveCallback {
    fun onActive(level: Int)
}
