// Stand-in for the web debugging tool SDK: makes the debug tool a test build attaches to its web pages; no inspector runs here.
package devtool

object WebDebugToolFactory {
    class WebDebugTool

    fun create(): WebDebugTool = WebDebugTool()
}
