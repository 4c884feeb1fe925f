/*
 * Marital status values, each tagged with an integer code from 1 to 4.
 */
package app.seller.enums

enum class MaritalStatus(private val value: Int){
    Single( 1),
    Married( 2),
    Widowed( 3),
    Divorced( 4),
}
