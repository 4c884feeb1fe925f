/*
 * Declares an empty interface in the csrf package, with no members.
 */
package csrf

interface CsrfCallback {

}
