/*
 * The two request methods a NetRequest can carry; GET is its default.
 */
package app.net

enum class HttpMethod {

    GET,
    POST

}
