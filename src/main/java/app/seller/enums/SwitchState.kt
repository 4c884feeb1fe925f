/*
 * Switch states coded 1 to 3: initial, turned on and turned off.
 */
package app.seller.enums

enum class SwitchState(private val value: Int){
    Init( 1),
    TurnOn( 2),
    TurnOff( 3),
}
