/*
 * Mission pool states coded 1 to 3: available, participating and completed.
 */
package app.seller.enums

enum class MissionPoolStatus(private val value: Int){
    MissionPoolStatusAvailable( 1),
    MissionPoolStatusParticipating( 2),
    MissionPoolStatusCompleted( 3),
}
