package player

/** Receives a player's logs; the player view takes one in its params. */
interface PlayerLogListener
