/*
 * Thread modes returned by findHandler and produced by parse.
 */
package thread

enum class ThreadMode {
    CURRENT_THREAD,
    MAIN_THREAD,
    MAIN_THREAD_IMMEDIATE,
    BACKGROUND_THREAD,
    IO_THREAD,
    NORMAL_THREAD,
    CPU_THREAD,
    SERIAL_THREAD,
}
