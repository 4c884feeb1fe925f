package password

/**
 * Fetches, creates or removes a key per identifier, reporting a PasswordProviderResult.
 */
interface PasswordProvider {
  fun fetch(identifier: String): PasswordProviderResult

  fun remove(identifier: String)

  fun create(identifier: String): PasswordProviderResult
}
