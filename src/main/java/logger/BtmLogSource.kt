package logger

/** A part of the BTM SDK that writes to the BTM log ([BtmLogger]) under its own tags. */
interface BtmLogSource
