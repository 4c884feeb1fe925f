// Stand-in for the hybrid monitor's custom-event reporter: logs each event with its category values.
package stats

import android.util.Log

object StatsReporter {
    fun report(view: Any?, eventName: String, url: String?, category: Map<String, Any?>?) {
        Log.i("StatsReporter", "$eventName url=$url category=$category")
    }
}
