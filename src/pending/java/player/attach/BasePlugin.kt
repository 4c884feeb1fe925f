/*
 * Stores the AttachInfo on attach and logs under the PlaybackPlugin tag. onDetach is empty, so
 * attachInfo keeps its last value after detach.
 */
package player.attach

import app.compat.CompatHelper

abstract class BasePlugin : PlaybackPlugin {

    protected var attachInfo: AttachInfo? = null
        private set


    override fun onAttach(attachInfo: AttachInfo) {
        this.attachInfo = attachInfo
        CompatHelper.logInfo(
            PlaybackPlugin::class.java.simpleName, "${this.javaClass.simpleName} onAttach"
        )
    }


    override fun onDetach() {

    }

}
