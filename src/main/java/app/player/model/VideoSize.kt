package app.player.model

/** A size in pixels: a video's, or the space it is fitted into. */
data class VideoSize(val width: Int, val height: Int)
