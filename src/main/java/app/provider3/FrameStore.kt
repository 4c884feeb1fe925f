package app.provider3

/** A part of the image pipeline that its settings hold (AppSettings.settings); no member is called on it. */
interface FrameStore
