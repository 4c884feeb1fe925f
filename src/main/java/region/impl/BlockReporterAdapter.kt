/*
 * Forwards every channel-group change it receives straight to UpdateBlockReporter.report, keeping
 * the channel and group arguments in order.
 */
package region.impl

import app.user.ChannelGroupListener as ILanroVanBlockReporter

class BlockReporterAdapter : ILanroVanBlockReporter {

    private val delegate = UpdateBlockReporter

    override fun onChannelGroupChanged(channel: String, group: String) {
        delegate.report(channel, group)
    }
}
