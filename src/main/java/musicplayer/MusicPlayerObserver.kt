package musicplayer

/** A screen that follows the shared music player (the song detail page). */
interface MusicPlayerObserver
