package app.process

import resource.fetch.ResourceResponse

/** Builds the chain that fetches a response's request through the request's fetchers, in order. */
object ChainFactory {
    fun createChain(response: ResourceResponse): ResourceChain = ResourceProcessChain(response.request.fetcherSequence)
}
