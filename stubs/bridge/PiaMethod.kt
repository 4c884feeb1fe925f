// Stand-in for the PIA SDK's bridge method: a method that PIA pages call by its name.
package bridge

interface PiaMethod<P, R> {
    val name: String
}
