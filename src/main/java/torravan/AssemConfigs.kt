/*
 * Holds one shared AssemScope instance, exposed to Java as a static field.
 */
package torravan

object AssemConfigs {
    @JvmStatic val shared : AssemScope =AssemScope()
}
