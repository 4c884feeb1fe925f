/*
 * Task states with private integer codes; the codes skip 2, so Doing is 3.
 */
package orbu.state

enum class TaskStatus(private val value: Int) {
    Created(1),

    Doing(3),

    UnClaim(4), //暂时未用

    Finished(5),

    Canceled(6) //暂时未用
}
