package geckoservice

/** A group of offline package channels that are checked together. */
interface ChannelGroup {
    val groupName: String
}
