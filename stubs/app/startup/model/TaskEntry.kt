// Stand-in for the Lego init scheduler SDK's model (app.startup.model): a task run once the main thread is idle.
package app.startup.model

class TaskEntry(val name: String, val mustRunInMainThread: Boolean, val priority: Int, val task: Runnable)
