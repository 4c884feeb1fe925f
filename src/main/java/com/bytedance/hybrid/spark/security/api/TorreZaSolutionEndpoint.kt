package com.bytedance.hybrid.spark.security.api

enum class TorreZaSolutionEndpoint {
    SPARK_SECURITY_SOLUTION_ENDPOINT_GECKOCDN {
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
    TorreZaSolutionEndpointLocalStorage {
        override fun toString(): String {
            return "localStorage"
        }
    },
    TorreZaSolutionEndpointSystemAPI {
        override fun toString(): String {
            return "SystemApi"
        }
    },
    ;

    companion object {
        /**
         * Matches against the constant name, not the toString() text, ignoring case and accepting
         * any substring. "lynx" finds TorreZaSolutionEndpointLynx, but "server" finds
         * nothing because that constant is named RemoteServer. So "server" falls back to
         * TorreZaSolutionEndpointNone.
         */
        fun fromValue(value: String): TorreZaSolutionEndpoint {
            // Declaration order decides ties. An empty string is contained in every name, so it
            // returns the first constant, the geckocdn one.
            for (endpoint in values()) {
                if (endpoint.name.contains(value, true)) {
                    return endpoint
                }
            }
            // Input that matches no constant name falls back to the None endpoint, never null.
            return TorreZaSolutionEndpointNone
        }
    }
}
