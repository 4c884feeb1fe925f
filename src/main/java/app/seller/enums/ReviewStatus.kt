/*
 * Review lifecycle states coded 1 to 4, from newly created to passed.
 */
package app.seller.enums

enum class ReviewStatus(private val value: Int){
    NewCreate( 1),
    PendingToReview( 2),
    Rejected( 3),
    Pass( 4),
}
