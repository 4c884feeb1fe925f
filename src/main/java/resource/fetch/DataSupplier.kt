package resource.fetch

/**
 * What a request hands the fetch chain (RequestParams.dataSupplier) to decide whether a result
 * that another chain produced may serve it: the [ResultGate] under the name the chain and the
 * requests' callers use.
 */
typealias DataSupplier = ResultGate
