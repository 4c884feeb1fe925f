package media

/** The IM client's media compression settings, carried in its options; none is read here yet. */
class MediaConfig
