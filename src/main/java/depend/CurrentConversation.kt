package depend

/**
 * The chat page the user has open: the page name it is tracked under and the route that opens it.
 */
class CurrentConversation(val pageName: String, val route: Route) {
    /** channel is the scheme of the app's deep links, path the rest, as in "channel:path". */
    class Route(val channel: String, val path: String)
}
