/*
 * Exposes a read-only map of string extras supplied by its implementer.
 */
package config.extras

/**
 * 提供额外的属性数据
 */
interface ExtrasProvider {
  val extras: Map<String, String>
}
