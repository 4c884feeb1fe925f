/*
 * Cell shown when no question matches: a prefix text followed by a tappable create-ticket link.
 * onCreateView inflates the layout and builds the link span. A tap on the link sends a
 * click-tracking event and starts FAQListActivity. The prefix and link are joined with a space
 * into one text view. The whole view is hidden when the context reports that the ticket entrance
 * is not shown.
 */
package com.selralin.seller.business.feedback.list.cell

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.events.TrackUtils
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.feedback.list.FAQListActivity
import diff.StaticDiffItem
import res.ColorIds
import app.resources4.LayoutIds
import app.ids.StringRes2
import res.ViewIds
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter
import app.ticket.isTicketEntranceShown

public class QuestionNotFoundCell : PowerCell<StaticDiffItem>() {
    private fun onCreateTicketClick(view: View, cell: QuestionNotFoundCell): Unit {
      TrackUtils.trackClick(view, "faq_suggestion_create_ticket")
      // The tracking event is sent before this point, so it is logged even when no context is
      // found and nothing opens.
      val context = cell.itemView.getContext() ?: return 
      FAQListActivity.Companion.start(context)
    }

    public override fun onCreateView(parent: ViewGroup): View {
      val inflater = LayoutInflater.from(parent.getContext())
      val view = inflater.inflate(LayoutIds.questionNotFound, parent, false)
      val it = LinkTextBuilder()
          .text(parent.getContext().getString(StringRes2.createTicket))
          .color(51)
          .highlight(ColorIds.link)
          .onClick { onCreateTicketClick(view, this@QuestionNotFoundCell) }
      // The cast throws ClassCastException if build returns anything other than a
      // SpannableStringBuilder.
      val notFound = it.build(parent.getContext()) as SpannableStringBuilder
      val faqSuggestionText = view.requireViewById<MuxTextView>(ViewIds.faqSuggestionText)
      val prefix = SpannableStringBuilder(faqSuggestionText.getContext().getString(StringRes2.notFoundPrefix))
      faqSuggestionText.setText(TextFormatter.format("%s %s", prefix, notFound))
      // A movement method is set so the text view can pass taps to the link span.
      faqSuggestionText.setMovementMethod(MovementMethods)
      // Visibility is decided only when the view is created; a later change in ticket entrance
      // state does not update an existing view.
      view.setVisibility(if (!parent.getContext().isTicketEntranceShown()) View.GONE else View.VISIBLE)
      return view
    }
}
