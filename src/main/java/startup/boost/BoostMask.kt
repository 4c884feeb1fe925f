/*
 * Operations accepted by JatoBooster.applyBoosts; the RESET_ entries undo big-core binding and
 * render-thread priority.
 */
package startup.boost

enum class BoostMask {
    BLOCK_GC,
    MAIN_THREAD_BIND_BIG_CORE,
    CPU_BOOST,
    RAISE_RENDER_THREAD_PRIORITY,
    DISABLE_CLASS_VERIFY,
    INIT_SCHEDULER,
    SHRINK_VM,
    RESET_MAIN_THREAD_BIND_BIG_CORE,

    RESET_RAISE_RENDER_THREAD_PRIORITY,
}
