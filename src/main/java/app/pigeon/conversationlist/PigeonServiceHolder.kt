/*
 * Creates one PigeonServiceProxy together with the holder and returns that same instance from
 * every get.
 */
package app.pigeon.conversationlist

import repository.RepositoryHolder

class PigeonServiceHolder : RepositoryHolder<PigeonServiceProxy> {
    private  val  service = PigeonServiceProxy()

    override fun get(): PigeonServiceProxy = service
}
