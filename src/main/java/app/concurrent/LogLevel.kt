package app.concurrent

/** The hybrid kit's log levels, most verbose first; logging.Logger2.log(msg, level, tag) writes each at its own level. */
enum class LogLevel {
    V, D, I, W, E
}
