/*
 * Phone line types: mobile is coded 1 and landline is coded 2.
 */
package app.seller.enums

enum class PhoneType(private val value: Int){
    Mobile( 1),
    Landline( 2),
}
