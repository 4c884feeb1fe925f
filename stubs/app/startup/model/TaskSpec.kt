// Stand-in for the Lego init scheduler SDK's model (app.startup.model): one node of the task graph.
package app.startup.model

/**
 * A task, or a boot point marker when [task] is null. [dependencies] name the nodes that run after
 * this one; [dependenciesStart] the nodes that must have run before it ([dependenciesEnd] repeats
 * them). [priority] orders nodes that are ready together, highest first.
 */
class TaskSpec(
    val name: String,
    val mustRunInMainThread: Boolean,
    val priority: Float,
    val runInProcess: List<String>,
    val dependencies: List<String>,
    val dependenciesStart: List<String>,
    val dependenciesEnd: List<String>,
    val className: String,
    val task: Runnable?,
    val bootPoint: BootPoint,
) {
    constructor(
        name: String,
        mustRunInMainThread: Boolean,
        priority: Float,
        runInProcess: List<String>,
        dependencies: List<String>,
        dependenciesStart: List<String>,
        dependenciesEnd: List<String>,
        className: String,
        bootPoint: BootPoint,
    ) : this(name, mustRunInMainThread, priority, runInProcess, dependencies, dependenciesStart, dependenciesEnd, className, null, bootPoint)
}
