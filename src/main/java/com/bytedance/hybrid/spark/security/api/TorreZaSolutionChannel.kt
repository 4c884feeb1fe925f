package com.bytedance.hybrid.spark.security.api

/**
 * Each constant's toString gives a short label, which differs from its name.
 */
enum class TorreZaSolutionChannel {
    TorreZaSolutionChannelNone {
        override fun toString(): String {
            return "None"
        }
    },                      // Means no action now
    TorreZaSolutionChannelWebApi {  // web
        override fun toString(): String {
            return "WebApi"
        }
    },
    TorreZaSolutionChannelLynxSystemApi {   // lynx
        override fun toString(): String {
            return "LynxSystemApi"
        }
    },
    TorreZaSolutionChannelJSB {  // 通过JSB进行Access
        override fun toString(): String {
            return "JSB"
        }
    },
    TorreZaSolutionChannelJSExecution {  // lynx execution  js脚本
        override fun toString(): String {
            return "JsExecution"
        }
    },
    TorreZaSolutionChannelHybridLoad { // 通过Hybrid进行载入
        override fun toString(): String {
            return "HybridLoad"
        }
    },
    TorreZaSolutionChannelGecko { // 激活gecko包的业务方式
        override fun toString(): String {
            return "Gecko"
        }
    },
    TorreZaSolutionChannelNetwork {
        override fun toString(): String {
            return "Network"
        }
    },
    TorreZaSolutionChannelWebNavigation {
        override fun toString(): String {
            return "WebNavigation"
        }
    },
    TorreZaSolutionJSI {
        override fun toString(): String {
            return "JSI"
        }
    },
    TorreZaWebSolutionChannelResourceLoad {  // web resource load
        override fun toString(): String {
            return "WebResourceLoad"
        }
    },
    /**
     * fromValue matches against the name, so the spelling here must be used as written and not the
     * toString label.
     */
    TorreZaSolutionChannelNetworkReousrce {
        override fun toString(): String {
            return "NetworkResource"
        }
    };


    companion object {
            /**
             * Matches by substring of the constant name, case-insensitively, and returns the first
             * hit in declaration order. "Network" therefore matches
             * TorreZaSolutionChannelNetwork before
             * TorreZaSolutionChannelNetworkReousrce, and reordering entries can change the
             * result.
             */
            fun fromValue(value: String): TorreZaSolutionChannel {
                val channelList = TorreZaSolutionChannel.values()
                for(channel in channelList) {
                    // An empty value is contained in every name, so it returns the first constant,
                    // TorreZaSolutionChannelNone.
                    if (channel.name.contains(value, ignoreCase = true)) {
                        return channel
                    }
                }
                // Input that matches no name also yields None, not an exception.
                return TorreZaSolutionChannelNone
            }
    }
}
