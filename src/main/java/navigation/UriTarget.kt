package navigation

/** Where an entry leads: the uri that is opened for it. */
class UriTarget(val uri: String)
