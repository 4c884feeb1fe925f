/*
 * Lazily creates a MessageListApi through MessageCategoryRepository when the private service
 * property is first read.
 */
package app.di

import message.api.MessageListApi
import seller.message.repository.MessageCategoryRepository

class ServiceHolder {

    private val service by lazy {
        createService()
    }

    private fun createService(): MessageListApi {
        return MessageCategoryRepository().create()
    }
}
