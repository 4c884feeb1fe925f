// Stand-in for the Ixnevik SDK's field error: a context field that its registry refuses.
package app.error

class FieldException(message: String) : Exception(message)
