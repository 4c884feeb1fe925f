package viewext

import android.view.View
import com.bytedance.i18n.magellan.infra.event_sender.EventSender

/** Tracks a click on this view under [clickFor], through the app's click event sender. */
fun View.trackClick(clickFor: String) = EventSender.trackClick(this, clickFor)
