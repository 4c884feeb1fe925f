/*
 * Mission condition stages coded 1 to 4, from not started to finished.
 */
package app.seller.enums

enum class MissionCondition(private val value: Int){
    CondNotStart( 1),
    CondStart( 2),
    CondDoing( 3),
    CondFinished( 4),
}
