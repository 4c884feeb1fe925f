/*
 * Fixed string keys for section routes, held as read-only properties on a singleton object.
 */
package app.section

object SectionRoutes {
    val home: String = "home"
    val mission: String = "mission"
    val reward: String = "reward"
    val settings: String = "settings"
    val more: String = "more"
    val abouts: String = "abouts"
    val missionFirstOrder: String = "mission_first_order"
}
