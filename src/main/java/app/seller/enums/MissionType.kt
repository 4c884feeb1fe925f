/*
 * Mission kinds; unlike most sibling enums, the integer value here is public.
 */
package app.seller.enums

enum class MissionType(val value: Int){
    NormalMission( 1),
    ProgramMission( 2),
}
