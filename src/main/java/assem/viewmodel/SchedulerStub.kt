package assem.viewmodel

/**
 * Singleton object with no members.
 */
object SchedulerStub
