/*
 * Declares an empty abstract base type for canvas configuration.
 */
package lynx.runtime

abstract class CanvasConfig
