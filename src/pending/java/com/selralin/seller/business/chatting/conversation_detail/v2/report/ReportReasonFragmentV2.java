/*
 * Sheet page that lists report reasons for a chat conversation: the reasons given to the
 * constructor are wrapped as ReasonItem rows in a PowerList RecyclerView, and each row is drawn by
 * ReportReasonCell. Tapping a row goes through ReportReasonClickListener, which calls this
 * fragment's ItemClickListener and sends a tracking event. The nav bar shows a title and a close
 * icon that dismisses the sheet. As a tracking node the page adds a popup type and its page name
 * to params, and an instance restored from saved state dismisses itself at once.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.i18n.android.magellan.basecomponent.reportable.ReportablePage;
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment;
import muxres.MuxIcons;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarProvider;
import com.bytedance.i18n.android.magellan.mux.navigation.item.NavIconItem;
import com.bytedance.i18n.android.magellan.mux.navigation.item.NavItem;
import com.bytedance.i18n.android.magellan.mux.navigation.item.NavTitleItem;
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationReportReasonFragmentBinding;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatReportReasonItemBinding;
import com.bytedance.i18n.magellan.infra.event_sender.node.CellTrackNode;
import viewbinding.ext.FragmentViewBindingKt;
import viewbinding.ext.FragmentViewBindingProperty;
import com.bytedance.ies.powerlist.PowerCell;
import com.bytedance.ies.powerlist.data.PowerListItem;
import com.alvabex.lib.track.TrackNode;
import com.alvabex.lib.track.TrackParams;

import im.cs.shop.serv.ReportReasonInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ReportReasonFragmentV2 extends AbsAssemFragment implements ReportablePage, NavBarProvider {
    /**
     * One-entry property table passed to the binding delegate along with the fragment whenever
     * getBinding resolves the binding; index 0 is the binding property.
     */
    static final KProperty[] bindingProperties = {Reflection.property1((PropertyReference1) new PropertyReference1Impl(ReportReasonFragmentV2.class, "binding", "getBinding()Lcom/bytedance/i18n/magellan/business/chatting/impl/databinding/ChatConversationReportReasonFragmentBinding;", 0))};
    /**
     * Receives each tapped reason; ReportReasonClickListener reads it through getItemClick.
     */
    private final ItemClickListener itemClick;
    /**
     * Turns the fragment's root view into its binding using BindingInflater; since getBinding
     * reads through it, it is used only once a view exists, from onViewCreated on.
     */
    private final FragmentViewBindingProperty bindingDelegate;
    /**
     * Read once per onViewCreated and copied into ReasonItem rows, so later edits to the caller's
     * list do not reach rows already added.
     */
    private final List<ReportReasonInfo> reportReasons;

    /**
     * List row model wrapping one ReportReasonInfo; its constructor rejects a null reason with an
     * exception naming item.
     */
    public static final class ReasonItem implements PowerListItem {
        private final ReportReasonInfo item;

        public ReasonItem(ReportReasonInfo reportReasonInfo) {
            Intrinsics.checkNotNullParameter(reportReasonInfo, "item");
            this.item = reportReasonInfo;
        }

        public final ReportReasonInfo getItem() {
            return this.item;
        }
    }

    /**
     * Row view holder: it inflates one item layout, fills in the reason text and sets the
     * debounced click listener, while its track-node methods keep the CellTrackNode defaults.
     */
    public static final class ReportReasonCell extends PowerCell<ReasonItem> implements CellTrackNode {
        /**
         * Assigned in onCreateItemView; reading it through getBinding before that throws
         * UninitializedPropertyAccessException.
         */
        public ChatReportReasonItemBinding binding;

        @Override
        public TrackNode parentTrackNode() {
            return CellTrackNode.DefaultImpls.parentTrackNode(this);
        }

        @Override
        public void fillTrackParams(TrackParams trackParams) {
            CellTrackNode.DefaultImpls.fillTrackParams(this, trackParams);
        }

        @Override
        public TrackNode referrerTrackNode() {
            return CellTrackNode.DefaultImpls.referrerTrackNode(this);
        }

        public final ChatReportReasonItemBinding getBinding() {
            ChatReportReasonItemBinding chatReportReasonItemBinding = this.binding;
            if (chatReportReasonItemBinding != null) {
                return chatReportReasonItemBinding;
            }
            // This call throws, so the return null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }

        public final void setBinding(ChatReportReasonItemBinding chatReportReasonItemBinding) {
            Intrinsics.checkNotNullParameter(chatReportReasonItemBinding, "<set-?>");
            this.binding = chatReportReasonItemBinding;
        }

        @Override
        public View onCreateItemView(ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // attachToRoot is false because the RecyclerView attaches the row view itself.
            ChatReportReasonItemBinding inflated = ChatReportReasonItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflated, "inflate(\n               …      false\n            )");
            setBinding(inflated);
            LinearLayout root = getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            return root;
        }

        @Override
        public void onBindItemView(ReasonItem reasonItem) {
            Intrinsics.checkNotNullParameter(reasonItem, "t");
            // Only the reason text is shown in the row; the reason id is used just for tracking on
            // click.
            getBinding().reasonText.setText((CharSequence) reasonItem.getItem().getReasonText());
            LinearLayout root = getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            // A new listener is set on each bind, so a recycled row reports the item it now shows;
            // 300 is the interval passed to DebouncedClickListener.
            root.setOnClickListener(new ReportReasonClickListener(300, this, reasonItem));
        }
    }

    /**
     * Callback that receives the ReportReasonInfo of the row the user tapped.
     */
    public interface ItemClickListener {
        void onItemClick(ReportReasonInfo reportReasonInfo);
    }

    private final ChatConversationReportReasonFragmentBinding getBinding() {
        // Valid only while the fragment's view exists; the delegate receives this fragment and the
        // property from bindingProperties.
        return (ChatConversationReportReasonFragmentBinding) this.bindingDelegate.getValue((Fragment) this, bindingProperties[0]);
    }

    /**
     * No-argument form with an empty reason list and a callback that only null-checks its
     * argument; an instance restored by the framework has just these, which is why onCreate
     * dismisses it.
     */
    public ReportReasonFragmentV2() {
        this(CollectionsKt.emptyList(), new ItemClickListener() {
            @Override
            public void onItemClick(ReportReasonInfo reportReasonInfo) {
                Intrinsics.checkNotNullParameter(reportReasonInfo, "reason");
            }
        });
    }

    @Override
    public TrackNode parentTrackNode() {
        return ReportablePage.DefaultImpls.parentTrackNode(this);
    }

    public final ItemClickListener getItemClick() {
        return this.itemClick;
    }

    @Override
    public TrackNode referrerTrackNode() {
        return ReportablePage.DefaultImpls.referrerTrackNode(this);
    }

    public ReportReasonFragmentV2(List<ReportReasonInfo> list, ItemClickListener itemClickListener) {
        Intrinsics.checkNotNullParameter(list, "reportReasons");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClick");
        this.reportReasons = list;
        this.itemClick = itemClickListener;
        // The delegate is created before any view exists and is read only after the view has been
        // created.
        this.bindingDelegate = FragmentViewBindingKt.fragmentViewBinding((Fragment) this, BindingInflater.INSTANCE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A non-null bundle means the fragment is being restored; it would lack the caller's
        // reasons and callback, so the sheet is closed at once instead of showing an empty list.
        if (bundle != null) {
            MuxSheet.Companion.dismiss$default(MuxSheet.Companion, (Fragment) this, null, 2, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching; the framework adds the returned view to the container.
        View inflate = layoutInflater.inflate(R.layout.chat_conversation_report_reason_fragment, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…agment, container, false)");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Rows stack vertically, the default orientation of LinearLayoutManager, and the cell
        // class is registered before any items are added.
        getBinding().reasonList.setLayoutManager(new LinearLayoutManager(getContext()));
        getBinding().reasonList.registerCells(ReportReasonCell.class);
        // Each reason becomes one ReasonItem in the same order; for example two reasons give two
        // rows with the first reason on top, and an empty list leaves the list blank.
        List arrayList = new ArrayList();
        for (ReportReasonInfo reasonItem : this.reportReasons) {
            arrayList.add(new ReasonItem(reasonItem));
        }
        // All rows are appended to the list state in a single call.
        getBinding().reasonList.getState().addItems((Collection) arrayList);
    }

    @Override
    public void fillTrackParams(TrackParams trackParams) {
        Intrinsics.checkNotNullParameter(trackParams, "params");
        ReportablePage.DefaultImpls.fillTrackParams(this, trackParams);
        // These popup keys are put after the ReportablePage defaults; popup_name takes the value
        // chat_report_reason from getPageName.
        trackParams.put("type", "popup");
        trackParams.put("popup_name", getPageName());
    }

    @Override
    public MuxNavBar.Config provideNavBar() {
        // The title item is added before the close icon.
        MuxNavBar.Config config = new MuxNavBar.Config();
        NavTitleItem titleItem = new NavTitleItem();
        // The title text comes from the report_user_entrance_title string resource.
        String string = getResources().getString(R.string.report_user_entrance_title);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…port_user_entrance_title)");
        // Closes the sheet when the nav bar icon is tapped
        final class ShowReportSheet extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                closeSheet();
                return Unit.INSTANCE;
            }

            public final void closeSheet() {
                // Same MuxSheet dismiss call that onCreate uses for a restored instance.
                MuxSheet.Companion.dismiss$default(MuxSheet.Companion, (Fragment) ReportReasonFragmentV2.this, null, 2, null);
            }

            ShowReportSheet() {
                super(0);
            }
        }
        // The icon is styled by MuxIconStyler, and tapping it runs ShowReportSheet, which
        // dismisses the sheet.
        return config.addItem(titleItem.setTitle((CharSequence) string))
                .addItem((NavItem) new NavIconItem()
                        .setIcon(MuxIcons.muxIcon(MuxIconStyler.INSTANCE))
                        .setOnClick(new ShowReportSheet()));
    }

    @Override
    public String getPageName() {
        // Also sent as popup_name by fillTrackParams, so renaming it changes the tracking data.
        return "chat_report_reason";
    }
}
