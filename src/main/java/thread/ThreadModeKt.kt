/*
 * Maps an exact, case-sensitive enum name to a ThreadMode; an unknown name falls back to
 * MAIN_THREAD.
 */
package thread

fun parse(input: String): ThreadMode {
    return try {
        ThreadMode.valueOf(input)
    } catch (e: IllegalArgumentException) {
        ThreadMode.MAIN_THREAD
    }
}
