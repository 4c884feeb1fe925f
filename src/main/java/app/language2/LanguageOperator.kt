/*
 * Contract for saving the account's language and reading the current one.
 */
package app.language2

import repository.BaseService

interface LanguageOperator : BaseService {
    suspend fun updateLanguage(language: String): Boolean
    suspend fun getLanguage(): String
}
