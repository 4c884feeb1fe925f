/*
 * Handling progress states coded 1 to 3: unhandled, processing and completed.
 */
package app.seller.enums

enum class ProcessingStatus(private val value: Int){
    Unhandled( 1),
    Processing( 2),
    Completed( 3),
}
