/*
 * Program state with private integer codes: doing is 1, completed is 2.
 */
package orbu.state

enum class ProgramStatus(private val value: Int) {

    //未结束
    ProgramDoing(1),

    //结束
    ProgramCompleted(2),
}
