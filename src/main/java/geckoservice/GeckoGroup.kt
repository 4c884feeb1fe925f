package geckoservice

/** The channel groups that the shop's status change polls, high first, then mid, then low. */
enum class GeckoGroup(override val groupName: String) : ChannelGroup {
    GROUP_HIGH("high"),
    GROUP_MID("mid"),
    GROUP_LOW("low"),
}
