package app.sdk.core

/**
 * Holds ConfigParser's simple class name, for use as a log tag.
 */
val configParserTag = ConfigParser::class.simpleName
