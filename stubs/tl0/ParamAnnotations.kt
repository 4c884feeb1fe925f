// Stand-in for the in-house HTTP SDK's parameter annotations that retrofit has no form of: extra info, max length.
package tl0

/** The parameter is extra information handed to the request's interceptors, not sent. */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class d_2

/** The parameter caps the length of the answer read. */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class o
