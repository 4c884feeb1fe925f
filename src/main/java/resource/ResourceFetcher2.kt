package resource

/** A fetcher of the templates that a Lynx view loads, which the Lynx config may carry as its template provider. */
abstract class ResourceFetcher2
