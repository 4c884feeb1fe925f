/*
 * Classifies selector states: isActive and isBusy both hold for PROCESSING or UPLOADING, and
 * isTerminal holds for FAILED or SUCCEED. dismissIfChoosing resets the registry's IMediaSelector
 * only when the receiver is CHOOSING; every other state does nothing.
 */
package gallery.media

import gallery.media.IMediaSelector.SelectorState
import app.registry.ServiceRegistry
fun SelectorState.isActive(): Boolean {
    return this == SelectorState.PROCESSING
            || this == SelectorState.UPLOADING
}

fun SelectorState.isTerminal(): Boolean {
    return this == SelectorState.FAILED
            || this == SelectorState.SUCCEED
}

fun SelectorState.isBusy(): Boolean {
    return this == SelectorState.PROCESSING
            || this == SelectorState.UPLOADING
}

fun SelectorState.dismissIfChoosing() {
    if (this == SelectorState.CHOOSING) {
        ServiceRegistry.getService(
            IMediaSelector::class.java,
            "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector"
        ).reset()
    }
}
