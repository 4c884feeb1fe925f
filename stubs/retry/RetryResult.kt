// Stand-in for the network SDK's retry result: whether to retry, with the headers to add.
package retry

class RetryResult(val retry: Boolean, val headers: Map<String, String>)
