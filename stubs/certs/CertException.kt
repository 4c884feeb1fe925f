// Stand-in for the privacy SDK's cert error: a failed cert registration or check, with its code.
package certs

class CertException(val code: Int, message: String) : Exception(message)
