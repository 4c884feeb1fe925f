/*
 * Lists the channels through which a security event can arrive. Each constant overrides toString
 * with a short label that serves as its printed form. Some labels differ from the constant names.
 * For example, TorreZaWebSolutionChannelResourceLoad prints WebResourceLoad and
 * TorreZaSolutionChannelNetworkReousrce prints NetworkResource. valueOf still expects the constant
 * names, so any lookup by label has to compare against these strings.
 */
package spark.security

enum class TorreZaChannel {

    /**
     * Declared first, so None has ordinal 0 and is the first entry in values().
     */
    TorreZaSolutionChannelNone{
        override fun toString(): String {
            return "None"
        }
    },

    // Web Api 调用
    TorreZaSolutionChannelWebApi {
        override fun toString(): String {
            return "WebApi"
        }
    },

    // Lynx System Api 调用
    TorreZaSolutionChannelLynxSystemApi {
        override fun toString(): String {
            return "LynxSystemApi"
        }
    },

    // JSB 调用
    TorreZaSolutionChannelJSB{
        override fun toString(): String {
            return "JSB"
        }
    },

    // JsExecution
    TorreZaSolutionChannelJSExecution {
        override fun toString(): String {
            return "JsExecution"
        }
    },

    // HybridLoad
    TorreZaSolutionChannelHybridLoad{
        override fun toString(): String {
            return "HybridLoad"
        }
    },

    // Gecko
    TorreZaSolutionChannelGecko {
        override fun toString(): String {
            return "Gecko"
        }
    },

    // Network
    TorreZaSolutionChannelNetwork {
        override fun toString(): String {
            return "Network"
        }
    },

    // WebNavigation
    TorreZaSolutionChannelWebNavigation {
        override fun toString(): String {
            return "WebNavigation"
        }
    },

    /**
     * Unlike its neighbours, this constant's name has no Channel segment, but it is still a
     * channel value and prints as JSI.
     */
    TorreZaSolutionJSI {
        override fun toString(): String {
            return "JSI"
        }
    },

    TorreZaWebSolutionChannelResourceLoad{
        override fun toString(): String {
            return "WebResourceLoad"
        }
    },

    TorreZaSolutionChannelNetworkReousrce {
        override fun toString(): String {
            return "NetworkResource"
        }
    };

    /**
     * The empty companion object gives extension functions a place to attach as
     * TorreZaChannel.Companion members.
     */
    companion object
}
