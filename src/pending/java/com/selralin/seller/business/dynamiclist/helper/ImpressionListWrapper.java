/*
 * Tracks which items of a PowerList have been shown, reports each one once, and sends a one-time
 * render-cost event. Adapter change notifications, scroll-state changes and throttled scroll
 * callbacks all lead into checkImpressions, which does nothing before attach() or after detach().
 * For each visible cell that is an ImpressionItem, it sends module show events the first time the
 * cell's id appears. It then looks inside the cell for child views that are ImpressionItems and
 * reports those too. impressionIds remembers what was reported until reset(), and release()
 * removes the listeners the constructor installed.
 */
package com.selralin.seller.business.dynamiclist.helper;

import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.common.ui.base.ext.ThrottlingKt;
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider;
import com.bytedance.i18n.magellan.infra.event_sender.OptimizationFlags;
import com.bytedance.i18n.magellan.infra.event_sender.ShowEvents;
import app.registry.ServiceRegistry;
import com.bytedance.ies.powerlist.PowerCell;
import com.bytedance.ies.powerlist.PowerList;
import com.alvabex.lib.track.EventTracker;
import com.alvabex.lib.track.TrackParams;
import analytics.events.TrackUtils;
import com.selralin.seller.framework.dynamiclist.ImpressionOptimizationConfig;
import com.selralin.seller.framework.dynamiclist.impression.ImpressionItem;
import com.selralin.seller.framework.dynamiclist.impression.ImpressionTrackable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public class ImpressionListWrapper implements ImpressionTrackable {
    /**
     * Gate for checkImpressions. It is false from construction until attach() and again after
     * detach(), so nothing is recorded while detached.
     */
    private boolean attached;
    /**
     * The adapter the data observer was registered on. It is kept so release() unregisters from
     * that same adapter, even if the list's adapter has since changed.
     */
    private RecyclerView.Adapter observedAdapter;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Only the full onChanged notification is overridden, so range-specific adapter notifications
     * do not start a check from here.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkImpressions();
        }
    };
    /**
     * Impression ids already reported, for both whole cells and their child views. An id found
     * here is skipped, so each id is reported once until reset() clears the set.
     */
    private final Set<String> impressionIds = new LinkedHashSet<>();
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> reportRenderCost(this);
    private final String logScene;
    /**
     * Render start time in elapsedRealtime milliseconds, set by markRenderStart(). Durations in
     * reportRenderCost are measured from it, so markRenderStart should run before the list first
     * lays out children.
     */
    private long startTime = Integer.MAX_VALUE;
    private final PowerList powerList;
    /**
     * Throttled wrapper around checkImpressions, built in the constructor and invoked from
     * onScrolled.
     */
    private final Function0<Unit> throttledCheck;

    // Reports the first render cost once the list has laid out children.
    private static final void reportRenderCost(ImpressionListWrapper impressionListWrapper) {
        Intrinsics.checkNotNullParameter(impressionListWrapper, "this$0");
        // Global layouts before any child exists are ignored. The listener is removed before
        // reporting, so later layouts cannot log the cost a second time.
        if (impressionListWrapper.powerList.getChildCount() > 0) {
            impressionListWrapper.removeLayoutListener();
            DynamicListMonitor.INSTANCE.log("dynamiclist_render_cost",
                    SystemClock.elapsedRealtime() - impressionListWrapper.startTime + "ms");
            // Fills the tracking params with the duration since startTime, the scene, and the
            // adapter item count (null when no adapter is set). It also adds optimized as 1 or 0
            // from the scene's config, and pushes that same flag to OptimizationFlags.
            final class RenderCostParams extends Lambda implements Function1 {
                public final void putRenderParams(TrackParams trackParams) {
                    Intrinsics.checkNotNullParameter(trackParams, "$this$trackEvent");
                    // elapsedRealtime is read again here, so this duration can be slightly larger
                    // than the one logged just above.
                    trackParams.put("duration",
                            Long.valueOf(SystemClock.elapsedRealtime() - impressionListWrapper.startTime));
                    trackParams.put("scene", impressionListWrapper.getLogScene());
                    RecyclerView.Adapter adapter = impressionListWrapper.getPowerList().getAdapter();
                    trackParams.put("item_count", adapter == null ? null : Integer.valueOf(adapter.getItemCount()));
                    int optimized = ImpressionOptimizationConfig.INSTANCE.isEnabled(impressionListWrapper.getLogScene()) ? 1 : 0;
                    OptimizationFlags.setOptimized(optimized != 0);
                    trackParams.put("optimized", Integer.valueOf(optimized));
                }

                @Override
                public Object invoke(Object o) {
                    putRenderParams((TrackParams) o);
                    return Unit.INSTANCE;
                }

                RenderCostParams() {
                    super(1);
                }
            }
            EventTracker.DEFAULT.trackEvent(impressionListWrapper.powerList, "rd_dynamic_list_render_cost",
                    new RenderCostParams());
        }
    }

    /**
     * Static accessors let code outside the class run a check or read private state.
     * impressionIdsOf returns the live set itself, so changes made through it alter which ids
     * count as reported.
     */
    public static final void triggerCheck(ImpressionListWrapper impressionListWrapper) {
        impressionListWrapper.checkImpressions();
    }

    public static final Set impressionIdsOf(ImpressionListWrapper impressionListWrapper) {
        return impressionListWrapper.impressionIds;
    }

    public static final long startTimeOf(ImpressionListWrapper impressionListWrapper) {
        return impressionListWrapper.startTime;
    }

    public ImpressionListWrapper(PowerList powerList, String logScene) {
        Intrinsics.checkNotNullParameter(powerList, "powerList");
        Intrinsics.checkNotNullParameter(logScene, "logScene");
        this.powerList = powerList;
        this.logScene = logScene;
        // Only an adapter already set at construction is observed; an adapter set later gets no
        // data observer from this class.
        RecyclerView.Adapter adapter = powerList.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.dataObserver);
            this.observedAdapter = adapter;
        }
        registerScrollListener();
        // The layout listener stays registered until reportRenderCost sees children or release()
        // runs.
        powerList.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        final class ThrottledCheckAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                check();
                return Unit.INSTANCE;
            }

            public final void check() {
                checkImpressions();
            }

            ThrottledCheckAction() {
                super(0);
            }
        }
        // Scroll events trigger the impression check at most once per 100 ms.
        this.throttledCheck = ThrottlingKt.throttle(100, new ThrottledCheckAction());
    }

    public final PowerList getPowerList() {
        return this.powerList;
    }

    public final String getLogScene() {
        return this.logScene;
    }

    public final Function0<Unit> getThrottledCheck() {
        return this.throttledCheck;
    }

    /**
     * Called from both reportRenderCost and release(), so it can run more than once.
     */
    private final void removeLayoutListener() {
        ViewTreeObserver viewTreeObserver = this.powerList.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(this.layoutListener);
        }
    }

    private final void registerScrollListener() {
        this.scrollListener = new RecyclerView.OnScrollListener() {
            // Runs unthrottled on every scroll-state change, such as a fling settling to idle.
            // This means the resting position is checked even if the last throttled call was
            // skipped.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrollStateChanged(recyclerView, newState);
                checkImpressions();
            }

            // Per-pixel scroll callbacks go through throttledCheck rather than calling
            // checkImpressions directly.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                getThrottledCheck().invoke();
            }
        };
        this.powerList.addOnScrollListener(this.scrollListener);
    }

    private final void checkImpressions() {
        // While detached, no id is added and no event is sent.
        if (!this.attached) {
            return;
        }
        for (PowerCell<?> powerCell : getVisibleCells()) {
            ImpressionItem impressionItem = (ImpressionItem) powerCell;
            // On the first sighting of a cell's id, the id is recorded and both the module_show
            // event and the ShowEvents module event are sent. A cell seen before skips straight to
            // checking its children.
            if (!this.impressionIds.contains(impressionItem.getImpressionId())) {
                this.impressionIds.add(impressionItem.getImpressionId());
                View view = powerCell.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "section.itemView");
                TrackUtils.sendEvent(view, "module_show", new ModuleShowTracker(powerCell));
                View view2 = powerCell.itemView;
                Intrinsics.checkNotNullExpressionValue(view2, "section.itemView");
                ShowEvents.onShowEvent(view2, "module", new ModuleOnShowTracker(powerCell));
            }
            // Screen height is read from the app context's display metrics for each cell; it is 0
            // when no metrics are available.
            Rect rect = new Rect();
            DisplayMetrics displayMetrics = ServiceRegistry.getService(IAppContextProvider.class,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext().getResources()
                    .getDisplayMetrics();
            int screenHeight = displayMetrics == null ? 0 : displayMetrics.heightPixels;
            View itemView = powerCell.itemView;
            ViewGroup group;
            // Only ViewGroup item views can hold child impression items; other cells end here for
            // this pass.
            if (itemView instanceof ViewGroup) {
                group = (ViewGroup) itemView;
            } else {
                group = null;
            }
            if (group == null) {
                continue;
            }
            Sequence children = ViewGroupKt.getChildren(group);
            if (children == null) {
                continue;
            }
            // Keeps child views that are impression items not reported yet.
            final class NotImpressedFilter extends Lambda<Boolean> implements Function1<View, Boolean> {
                @Override
                public final Boolean invoke(View it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    return it instanceof ImpressionItem
                            && !impressionIds.contains(((ImpressionItem) it).getImpressionId());
                }

                NotImpressedFilter() {
                    super(1);
                }
            }
            // The predicates used here accept a child only if it is an ImpressionItem whose id is
            // not yet in impressionIds and, per VisibleRectFilter, it is VISIBLE with its top
            // above screenHeight. One Rect is shared across the cell's children.
            Sequence notImpressed = SequencesKt.o(children, new NotImpressedFilter());
            if (notImpressed == null) {
                continue;
            }
            Sequence visibleChildren = SequencesKt.o(notImpressed, new VisibleRectFilter(rect, screenHeight));
            if (visibleChildren == null) {
                continue;
            }
            // Child items send only the ShowEvents event, unlike cells, and they call onImpression
            // before their id is recorded.
            for (Iterator iterator = visibleChildren.iterator(); iterator.hasNext();) {
                View child = (View) iterator.next();
                ImpressionItem childItem = (ImpressionItem) child;
                ShowEvents.onShowEvent(child, "module", new ViewModuleShowTracker(child));
                childItem.onImpression();
                this.impressionIds.add(childItem.getImpressionId());
            }
        }
    }

    /**
     * Maps the first through last visible adapter positions of a LinearLayoutManager to view
     * holders. For example, first 3 and last 6 give positions 3, 4, 5 and 6. Any other layout
     * manager yields an empty list.
     */
    private final List<PowerCell<?>> getVisibleCells() {
        RecyclerView.LayoutManager layoutManager = this.powerList.getLayoutManager();
        LinearLayoutManager linearLayoutManager;
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        } else {
            linearLayoutManager = null;
        }
        if (linearLayoutManager == null) {
            return CollectionsKt.emptyList();
        }
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        Iterable<Integer> positions = new IntRange(findFirstVisibleItemPosition, findLastVisibleItemPosition);
        ArrayList<View> views = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(positions, 10));
        Iterator<Integer> it = positions.iterator();
        while (it.hasNext()) {
            views.add(linearLayoutManager.findViewByPosition(((IntIterator) it).nextInt()));
        }
        ArrayList<RecyclerView.ViewHolder> holders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(views, 10));
        for (View view : views) {
            // Positions without a laid-out view produce null here, and those nulls are dropped by
            // the PowerCell check below.
            holders.add(view == null ? null : this.powerList.getChildViewHolder(view));
        }
        ArrayList<PowerCell<?>> cells = new ArrayList<>();
        for (RecyclerView.ViewHolder holder : holders) {
            PowerCell<?> powerCell;
            if (holder instanceof PowerCell) {
                powerCell = (PowerCell<?>) holder;
            } else {
                powerCell = null;
            }
            if (powerCell != null) {
                cells.add(powerCell);
            }
        }
        // Only PowerCells that also implement ImpressionItem are returned, which is what lets the
        // casts in checkImpressions and ModuleOnShowTracker hold.
        ArrayList<PowerCell<?>> impressionCells = new ArrayList<>();
        for (PowerCell<?> cell : cells) {
            if (cell instanceof ImpressionItem) {
                impressionCells.add(cell);
            }
        }
        return impressionCells;
    }

    @Override
    public void release() {
        // Removes the layout listener, the data observer and the scroll listener. attached and
        // impressionIds are left as they are.
        removeLayoutListener();
        if (this.observedAdapter != null) {
            this.observedAdapter.unregisterAdapterDataObserver(this.dataObserver);
            this.observedAdapter = null;
        }
        if (this.scrollListener != null) {
            this.powerList.removeOnScrollListener(this.scrollListener);
        }
    }

    @Override
    public void attach() {
        // Checks right away, so items already on screen when attaching are reported without
        // waiting for a scroll or data change.
        this.attached = true;
        checkImpressions();
    }

    @Override
    public void detach() {
        // impressionIds is kept, so items reported before detaching stay reported after attach()
        // is called again.
        this.attached = false;
    }

    @Override
    public void markRenderStart() {
        this.startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void reset() {
        // After clearing, the next check reports every visible cell and child again. Nothing here
        // triggers that check.
        this.impressionIds.clear();
    }
}
