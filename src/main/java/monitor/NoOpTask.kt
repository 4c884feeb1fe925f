package monitor

/**
 * Task that does nothing when run.
 */
class NoOpTask : Task2 {
    override fun run() {
        //do nth
    }
}
