/*
 * Lists the match-all and match-one modes, which Gson reads and writes as "a" and "o".
 */
package app.match

import com.google.gson.annotations.SerializedName

enum class MatchMode {
    @SerializedName("a") MATCH_ALL,
    @SerializedName("o") MATCH_ONE
}
