package app.config4

/**
 * Domain scope is used to classify the domain of the host.
 */
enum class DomainScope {
  /**
   * Three fixed categories; code that switches over them must handle each one.
   */
  INTERNAL, EXTERNAL, ROOT
}
