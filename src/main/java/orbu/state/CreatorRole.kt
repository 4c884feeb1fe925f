/*
 * Creator role with a public integer code: official is 1, channel is 2.
 */
package orbu.state

enum class CreatorRole(val value: Int) {
    OFFICIAL(1), // 官方达人

    CHANNEL(2), // 联盟达人
}
