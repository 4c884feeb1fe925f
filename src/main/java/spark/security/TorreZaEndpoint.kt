/*
 * Lists the endpoints that can be the source or target of a security event. Each constant
 * overrides toString with a short label used as its printed form.
 */
package spark.security

enum class TorreZaEndpoint {
    /**
     * Declared before None, so the Gecko CDN endpoint, not None, has ordinal 0 and comes first in
     * values().
     */
    SPARK_SECURITY_SOLUTION_ENDPOINT_GECKOCDN{
        override fun toString(): String {
            return "geckocdn"
        }
    },

    TorreZaSolutionEndpointNone {
        override fun toString(): String {
            return "none"
        }
    },

    TorreZaSolutionEndpointWebView {
        override fun toString(): String {
            return "webview"
        }
    },

    TorreZaSolutionEndpointLynx {
        override fun toString(): String {
            return "lynx"
        }
    },

    TorreZaSolutionEndpointNative {
        override fun toString(): String {
            return "native"
        }
    },

    TorreZaSolutionEndpointRemoteServer {
        override fun toString(): String {
            return "server"
        }
    },

    TorreZaSolutionEndpointLocalStorage{
        override fun toString(): String {
            return "localStorage"
        }
    },

    /**
     * Prints "SystemApi" in mixed case, while most other labels here are lowercase.
     */
    TorreZaSolutionEndpointSystemAPI{
        override fun toString(): String {
            return "SystemApi"
        }
    };

    /**
     * The empty companion object lets extension functions be declared as TorreZaEndpoint.Companion
     * members.
     */
    companion object
}
