/*
 * Commission plans, each tagged with an integer code of 0, 5 or 10.
 */
package app.seller.enums

enum class CommissionPlan(private val value: Int){
    PlanDefault( 0),
    Plan05( 5),
    Plan10( 10),
}
