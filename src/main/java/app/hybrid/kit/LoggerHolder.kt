/*
 * Wraps a single KitLogger in an immutable public property.
 */
package app.hybrid.kit

import app.concurrent.KitLogger

public class LoggerHolder(public val logger: KitLogger)
