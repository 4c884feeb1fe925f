/*
 * Shows a list of report reasons inside a MuxSheet and passes the reason the user taps to a
 * callback. The constructor takes the reasons and the callback. onViewCreated wraps each reason in
 * a ReportReasonItem for the RecyclerView, and each ReportReasonCell row shows its text and
 * attaches a ReasonClickListener, which finds this fragment again and calls getItemClick. The nav
 * bar carries a title and a close icon that dismisses the sheet, and fillTrackParams marks the
 * tracking events as the "chat_report_reason" popup.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.android.magellan.basecomponent.reportable.ReportableNode;
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment;
import muxres.MuxIcons;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBarProvider;
import com.bytedance.i18n.android.magellan.mux.navigation.item.IconNavItem;
import com.bytedance.i18n.android.magellan.mux.navigation.item.NavItem;
import com.bytedance.i18n.android.magellan.mux.navigation.item.TitleNavItem;
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationReportReasonFragmentBinding;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatReportReasonItemBinding;
import com.bytedance.i18n.magellan.infra.event_sender.cell.TrackableCell;
import viewbinding.ext.FragmentViewBindingProperty;
import viewbinding.ext.FragmentViewBindingKt;
import com.bytedance.ies.powerlist.PowerCell;
import com.bytedance.ies.powerlist.data.PowerListItem;
import com.alvabex.lib.track.TrackNode;
import com.alvabex.lib.track.TrackParams;

import im.cs.shop.serv.ReportReasonInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ReportReasonFragment extends AbsAssemFragment implements ReportableNode, MuxNavBarProvider {
   /**
    * Holds the KProperty for the binding delegate; getBinding reads index 0, which the static
    * block at the end of the class fills in.
    */
   static final KProperty<Object>[] $$delegatedProperties;
   /**
    * Created in the constructor with BindingFactory.INSTANCE, which makes the binding from the
    * fragment's view. In this class getBinding is only reached from onViewCreated, after
    * onCreateView has returned the inflated view.
    */
   private final FragmentViewBindingProperty binding$delegate;
   /**
    * Reasons in display order. onViewCreated makes one row per entry in the same order, and an
    * empty list gives an empty sheet.
    */
   private final List<ReportReasonInfo> reportReasons;
   /**
    * Receives the tapped reason; ReasonClickListener reaches it through getItemClick rather than
    * holding it directly.
    */
   private final ReportReasonFragment.ItemClickListener itemClick;

   private final ChatConversationReportReasonFragmentBinding getBinding() {
      return (ChatConversationReportReasonFragmentBinding)this.binding$delegate.getValue((Fragment)this, $$delegatedProperties[0]);
   }

   /**
    * Both arguments are kept only in fields, not in the arguments Bundle, which is why onCreate
    * closes a sheet that is recreated from saved state.
    */
   public ReportReasonFragment(List<ReportReasonInfo> reportReasons, ReportReasonFragment.ItemClickListener itemClick) {
      super();
      this.reportReasons = reportReasons;
      this.itemClick = itemClick;
      this.binding$delegate = FragmentViewBindingKt.fragmentViewBinding((Fragment)this, BindingFactory.INSTANCE);
   }

   @Override
   public TrackNode parentTrackNode() {
      return ReportableNode.DefaultImpls.parentTrackNode(this);
   }

   public final ReportReasonFragment.ItemClickListener getItemClick() {
      return this.itemClick;
   }

   @Override
   public TrackNode referrerTrackNode() {
      return ReportableNode.DefaultImpls.referrerTrackNode(this);
   }

   /**
    * The system uses the no-argument form when it recreates the fragment. It supplies no reasons
    * and a listener that does nothing.
    */
   public ReportReasonFragment() {
      this(CollectionsKt.emptyList(), (ReportReasonFragment.ItemClickListener)(new ReportReasonFragment.ItemClickListener() {
         @Override
         public void onItemClick(ReportReasonInfo reason) {
            // Default listener ignores clicks.
         }
      }));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Close the sheet when it is recreated from saved state.
      if (savedInstanceState != null) {
         // After recreation this instance came from the no-argument constructor, so it would show
         // an empty list with a callback that goes nowhere.
         MuxSheet.Companion.dismiss$default(MuxSheet.Companion, (Fragment)this, null, 2, null);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      View view = inflater.inflate(R.layout.chat_conversation_report_reason_fragment, container, false);
      return view;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.getBinding().reasonList.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(this.getContext())));
      this.getBinding().reasonList.registerCells(ReportReasonFragment.ReportReasonCell.class);
      // Builds one ReportReasonItem per reason, in order. For example, three reasons give three
      // rows, top to bottom in the same order as reportReasons.
      List<ReportReasonFragment.ReportReasonItem> items = new ArrayList<>();
      Iterator<ReportReasonInfo> iterator = this.reportReasons.iterator();

      while(iterator.hasNext()) {
         ReportReasonInfo reason = iterator.next();
         items.add(new ReportReasonFragment.ReportReasonItem(reason));
      }

      this.getBinding().reasonList.getState().addItems((Collection)items);
   }

   @Override
   public void fillTrackParams(TrackParams params) {
      // The default parameters are filled first, so the "type" and "popup_name" values are written
      // after them.
      ReportableNode.DefaultImpls.fillTrackParams(this, params);
      params.put("type", "popup");
      // getPageName returns "chat_report_reason", so events from this sheet carry popup_name
      // chat_report_reason.
      params.put("popup_name", this.getPageName());
   }

   @Override
   public MuxNavBar.Config getNavBarConfig() {
      MuxNavBar.Config config = new MuxNavBar.Config();
      TitleNavItem titleItem = new TitleNavItem();
      String title = this.getResources().getString(R.string.report_user_entrance_title);
      MuxNavBar.Config titledConfig = config.setTitle(titleItem.setText((CharSequence)title));
      // MuxIconConfigurator draws the close button's icon as a 21 dp ic_close. Tapping it
      // dismisses the sheet the same way onCreate does.
      NavItem closeItem = (NavItem)new IconNavItem()
            .setIcon(MuxIcons.muxIcon(MuxIconConfigurator.INSTANCE))
            .setOnClick(() -> {
               MuxSheet.Companion.dismiss$default(MuxSheet.Companion, (Fragment)this, null, 2, null);
               // Returning Unit.INSTANCE satisfies the Kotlin function type that setOnClick
               // expects.
               return Unit.INSTANCE;
            });
      return titledConfig.setNavItem(closeItem);
   }

   @Override
   public String getPageName() {
      return "chat_report_reason";
   }

   static {
      KProperty[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(ReportReasonFragment.class, "binding", "getBinding()Lcom/bytedance/i18n/magellan/business/chatting/impl/databinding/ChatConversationReportReasonFragmentBinding;", 0))};
      $$delegatedProperties = properties;
   }

   /**
    * Callback that receives the ReportReasonInfo of the tapped row; the default instance from the
    * no-argument constructor ignores it.
    */
   public interface ItemClickListener {
      void onItemClick(ReportReasonInfo reason);
   }

   /**
    * One row of the reason list, created by the list for each ReportReasonItem. It shows the
    * reason text and attaches the click handling. As a TrackableCell it is also the TrackNode used
    * for the click event.
    */
   public static final class ReportReasonCell extends PowerCell<ReportReasonFragment.ReportReasonItem> implements TrackableCell {
      /**
       * Set in onCreateItemView and read in onBindItemView, so the row view must be created before
       * it is bound; until then it is null.
       */
      public ChatReportReasonItemBinding binding;

      @Override
      public TrackNode parentTrackNode() {
         return TrackableCell.DefaultImpls.parentTrackNode(this);
      }

      @Override
      public void fillTrackParams(TrackParams params) {
         TrackableCell.DefaultImpls.fillTrackParams(this, params);
      }

      @Override
      public TrackNode referrerTrackNode() {
         return TrackableCell.DefaultImpls.referrerTrackNode(this);
      }

      public final ChatReportReasonItemBinding getBinding() {
         return this.binding;
      }

      public final void setBinding(ChatReportReasonItemBinding binding) {
         this.binding = binding;
      }

      @Override
      public View onCreateItemView(ViewGroup parent) {
         ChatReportReasonItemBinding itemBinding = ChatReportReasonItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
         this.setBinding(itemBinding);
         LinearLayout root = this.getBinding().getRoot();
         return (View)root;
      }

      @Override
      public void onBindItemView(ReportReasonFragment.ReportReasonItem item) {
         this.getBinding().reasonText.setText((CharSequence)item.getReportReason().getReasonText());
         // Each bind replaces the root's click listener with a new ReasonClickListener for the
         // current item, so a reused row never reports the reason it showed before. 300 ms is the
         // debounce interval.
         LinearLayout root = this.getBinding().getRoot();
         ((View)root).setOnClickListener((View.OnClickListener)(new ReasonClickListener(300L, this, item)));
      }
   }

   /**
    * Wraps one ReportReasonInfo as a list item so the list can bind it to a ReportReasonCell.
    */
   public static final class ReportReasonItem implements PowerListItem {
      private final ReportReasonInfo reportReason;

      public ReportReasonItem(ReportReasonInfo item) {
         super();
         this.reportReason = item;
      }

      public final ReportReasonInfo getReportReason() {
         return this.reportReason;
      }
   }
}
