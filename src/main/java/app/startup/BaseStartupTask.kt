package app.startup

/**
 * An init task of the startup graph (StartupScheduler): the scheduler calls [run] once, on the
 * thread the graph asks for, after the tasks it depends on.
 */
abstract class BaseStartupTask : Runnable {
    abstract override fun run()
}
