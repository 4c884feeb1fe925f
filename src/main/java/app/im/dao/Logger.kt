package app.im.dao

/**
 * The IM client's logger service; each client builds one from its own context.
 */
class Logger(private val clientContext: Any)
