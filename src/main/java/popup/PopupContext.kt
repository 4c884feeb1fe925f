package popup

import app.ui.lifecycle.LifecycleBinder

/** The context a screen hands its popup layer: its activity and the lifecycle it follows. */
typealias PopupContext = LifecycleBinder
