// Stand-in for the PIA SDK's resource task: a page resource load that its owner releases when the page goes.
package provider

interface PiaResourceTask {
    fun release()
}
