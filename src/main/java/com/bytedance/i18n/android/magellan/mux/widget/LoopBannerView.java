/*
 * Shows a list of banner items in a ViewPager that wraps around and can advance on a timer, with a
 * row of dot indicators. Callers set a layout id, an ItemBinder and a data list, call rebuild to
 * inflate the banner, and then call commit, which builds a fresh RecyclePagerAdapter, rebuilds the
 * dots and can start the timer. The timer posts scrollTask on a main-looper Handler, and each run
 * moves one page forward. The page-change listener stops the timer while a scroll is in progress
 * and restarts it once the pager is idle, which is what keeps it repeating. The adapter folds a
 * large page count back onto item indexes, while the listener and finishUpdate jump the pager
 * without animation to keep it inside that range.
 */
package com.bytedance.i18n.android.magellan.mux.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.i18n.magellan.infra.mux.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public class LoopBannerView extends FrameLayout {

  public static final Companion Companion = new Companion(null);
  /**
   * Created only by scheduleAutoScroll and cleared by destroy. While it is null, startRunning and
   * stopRunning do nothing.
   */
  private Handler handler;
  private View mainView;
  private LinearLayout dotContainer;
  private ViewPager pager;
  private ItemBinder binder;
  private List<? extends BannerItem> dataList = new ArrayList<>();
  /**
   * Number of data items as of the last commit, not the adapter's page count. The indicator, the
   * listener and the timer task all read it.
   */
  private int pageCount;
  private int itemLayoutId = -1;
  /**
   * Six density-independent pixels converted with the system display metrics and rounded, e.g. 18
   * pixels at density 3. A new value takes effect at the next commit, when the dots are rebuilt.
   */
  private int dotSize = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, Resources.getSystem().getDisplayMetrics()));
  /**
   * The gap between dots is split in half on each side of every dot, so neighbouring dots end up
   * the full value apart.
   */
  private int dotSpace = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, Resources.getSystem().getDisplayMetrics()));
  /**
   * Milliseconds between the timer start and the next automatic page change.
   */
  private long delay = 5000;
  private int downX;
  private int downY;
  private boolean horizontalDrag;
  private boolean disallowIntercept;
  /**
   * Moves one page forward with animation and does not repost itself. The next run is scheduled by
   * startRunning when the pager reports idle again.
   */
  private final Runnable scrollTask = new Runnable() {

    @Override
    public final void run() {
      if (LoopBannerView.this.pageCount <= 1) {
        return;
      }
      ViewPager pager = LoopBannerView.this.pager;
      if (pager != null) {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
      }
    }
  };

  /**
   * Kotlin default-argument constructor: mask bit 2 replaces the attribute set with null, and bit
   * 4 replaces the style with 0.
   */
  public LoopBannerView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
    this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
  }

  public final int getDotSize() {
    return this.dotSize;
  }

  public final void setDotSize(int i) {
    this.dotSize = i;
  }

  public final int getDotSpace() {
    return this.dotSpace;
  }

  public final void setDotSpace(int i) {
    this.dotSpace = i;
  }

  public final long getDelay() {
    return this.delay;
  }

  public final void setDelay(long j) {
    this.delay = j;
  }

  /**
   * Must run before commit, because until initViews finds the pager and the dot row, setupPager
   * and createDots skip all their work. Removing children first keeps repeated calls from stacking
   * layouts.
   */
  public final void rebuild() {
    removeAllViews();
    initViews();
  }

  public final void setItemLayoutId(int layoutId) {
    this.itemLayoutId = layoutId;
  }

  public final void setIBindData(ItemBinder binder) {
    this.binder = binder;
  }

  public final void startRunning() {
    Handler handler = this.handler;
    if (handler != null) {
      // Does nothing until a commit with auto-scroll has created the handler, or after destroy.
      handler.postDelayed(this.scrollTask, getDelay());
      Log.d("LoopBannerView", Intrinsics.stringPlus("startRunning:", this.scrollTask));
    }
  }

  public final void stopRunning() {
    Handler handler = this.handler;
    if (handler != null) {
      // Passing null removes every pending callback and message on this handler, not only
      // scrollTask.
      handler.removeCallbacksAndMessages(null);
      Log.d("LoopBannerView", Intrinsics.stringPlus("stopRunning:", this.scrollTask));
    }
  }

  public final void destroy() {
    stopRunning();
    // From here on, idle events from the pager no longer restart the timer until commit(true)
    // creates a new handler.
    this.handler = null;
    Log.d("LoopBannerView", Intrinsics.stringPlus("destroy:", this.scrollTask));
  }

  /**
   * The list is read only when commit builds a new adapter, so a new list shows at the next
   * commit.
   */
  public final void setDataList(List<? extends BannerItem> list) {
    this.dataList = list;
  }

  /**
   * Kotlin default-argument bridge: when mask bit 0 is set, autoScroll becomes false, and a
   * non-null last argument throws.
   */
  public static void commit$default(LoopBannerView loopBannerView, boolean z, int i, Object obj) {
    if (obj != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: commit");
    } else {
      loopBannerView.commit((i & 1) != 0 ? false : z);
    }
  }

  public final void commit(boolean autoScroll) {
    List<? extends BannerItem> list = this.dataList;
    // A null or empty list leaves the pager, the dots and the timer as they were.
    if (list == null || list.isEmpty()) {
      Log.d("LoopBannerView", "data is null");
      return;
    }
    List<? extends BannerItem> list2 = this.dataList;
    Intrinsics.checkNotNull(list2);
    // pageCount must be set before the adapter, the dots and the timer read it.
    this.pageCount = list2.size();
    setupPager();
    createDots();
    if (autoScroll) {
      scheduleAutoScroll();
    }
  }

  private final void updateIndicator(int position) {
    View view;
    LinearLayout linearLayout = this.dotContainer;
    if (linearLayout != null) {
      int childCount = linearLayout.getChildCount();
      for (int i = 0; i < childCount; i++) {
        // Maps a folded page position to a dot. With three items, position 1 lights dot 0,
        // position 3 lights dot 2 and position 5 lights dot 1.
        if (i == (position - 1) % this.pageCount) {
          view = linearLayout.getChildAt(i);
          view.setBackgroundResource(R.drawable.banner_dot_selected);
        } else {
          view = linearLayout.getChildAt(i);
          view.setBackgroundResource(R.drawable.banner_dot_normal);
        }
      }
    }
  }

  private final void createDots() {
    LinearLayout linearLayout = this.dotContainer;
    if (linearLayout != null) {
      linearLayout.removeAllViews();
      int i = this.pageCount;
      for (int i2 = 0; i2 < i; i2++) {
        View view = new View(linearLayout.getContext());
        view.setBackgroundResource(R.drawable.banner_dot_normal);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getDotSize(), getDotSize());
        layoutParams.leftMargin = getDotSpace() / 2;
        layoutParams.rightMargin = getDotSpace() / 2;
        linearLayout.addView(view, layoutParams);
      }
      // The first dot starts selected, matching the pager's start on page 1, which shows item 0.
      if (linearLayout.getChildCount() > 0) {
        linearLayout.getChildAt(0).setBackgroundResource(R.drawable.banner_dot_selected);
      }
    }
  }

  private final void setupPager() {
    ViewPager viewPager = this.pager;
    if (viewPager != null) {
      viewPager.setAdapter(new RecyclePagerAdapter());
      int i = this.pageCount;
      // Because the adapter shifts positions by one, page 1 shows the first item once the pager
      // loops. A single page stays at 0.
      if (i <= 1) {
        viewPager.setCurrentItem(0);
      } else {
        viewPager.setCurrentItem(1);
      }
      // A listener left by an earlier commit would restart the timer a second time on each idle.
      viewPager.clearOnPageChangeListeners();
      viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
          Log.d("LoopBannerView", Intrinsics.stringPlus("onPageSelected:", Integer.valueOf(position)));
          // Edge pages map back to their matching real item: with three items, page 0 counts as
          // page 3 and page 4 counts as page 1.
          if (position == 0) {
            position = LoopBannerView.this.pageCount;
          } else if (position == LoopBannerView.this.pageCount + 1) {
            position = 1;
          }
          LoopBannerView.this.updateIndicator(position);
          Log.d("LoopBannerView", Intrinsics.stringPlus("onPageSelected pos:", Integer.valueOf(position)));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
          Log.d("LoopBannerView", Intrinsics.stringPlus("onPageScrollStateChanged:", Integer.valueOf(LoopBannerView.this.pageCount)));
          switch (state) {
            // Idle state. With three items, being idle on page 0 jumps to page 3, and being idle
            // on page 4 or 7 (remainder 1 by 3) jumps to page 1. Both jumps skip animation and
            // show the same item as before.
            case 0:
              if (LoopBannerView.this.pageCount > 1) {
                if (viewPager.getCurrentItem() == 0) {
                  viewPager.setCurrentItem(LoopBannerView.this.pageCount, false);
                } else if (viewPager.getCurrentItem() % LoopBannerView.this.pageCount == 1) {
                  viewPager.setCurrentItem(1, false);
                }
              } else {
                viewPager.setCurrentItem(0, false);
              }
              // Restarting here is what chains one timed scroll to the next.
              LoopBannerView.this.startRunning();
              return;
            // Dragging (1) and settling (2) both stop the timer, so a queued jump cannot compete
            // with a scroll in progress.
            case 1:
              LoopBannerView.this.stopRunning();
              return;
            case 2:
              LoopBannerView.this.stopRunning();
              return;
            default:
              return;
          }
        }
      });
    }
  }

  private final void scheduleAutoScroll() {
    if (this.pageCount >= 2) {
      // Clears callbacks on any earlier handler before it is replaced, so the old timer stops.
      stopRunning();
      Handler handler = new Handler(Looper.getMainLooper());
      this.handler = handler;
      if (handler != null) {
        handler.postDelayed(this.scrollTask, this.delay);
      }
    }
    // With fewer than three items, the pager keeps one page alive on each side instead of the two
    // set in initViews.
    if (this.pageCount < 3) {
      ViewPager viewPager = this.pager;
      if (viewPager != null) {
        viewPager.setOffscreenPageLimit(1);
      }
    }
  }

  private final void initViews() {
    // With attach set to true, inflate returns this view itself, so mainView is the banner rather
    // than the layout's root.
    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.loop_banner, (ViewGroup) this, true);
    Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.\u2026_loop_banner, this, true)");
    this.mainView = inflate;
    if (inflate == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mainView");
      inflate = null;
    }
    this.pager = (ViewPager) inflate.findViewById(R.id.banner_pager);
    ViewPager viewPager = this.pager;
    if (viewPager != null) {
      // Keeps two pages on each side of the current one built.
      viewPager.setOffscreenPageLimit(2);
    }
    View view = this.mainView;
    if (view == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mainView");
      view = null;
    }
    this.dotContainer = (LinearLayout) view.findViewById(R.id.banner_dots);
  }

  // Keeps the parent from intercepting once a drag turns out to be horizontal.
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    Intrinsics.checkNotNullParameter(ev, "ev");
    switch (ev.getAction()) {
      case 0:
        // Down: claims the gesture at once and records where it started.
        getParent().requestDisallowInterceptTouchEvent(true);
        this.downX = (int) ev.getX();
        this.downY = (int) ev.getY();
        this.horizontalDrag = false;
        break;
      case 1:
        this.downX = (int) ev.getX();
        this.downY = (int) ev.getY();
        this.horizontalDrag = false;
        break;
      case 2:
        int x = ((int) ev.getX()) - this.downX;
        int y = ((int) ev.getY()) - this.downY;
        // A drag counts as horizontal once the horizontal distance exceeds the vertical one. If
        // the vertical distance is 0 and the horizontal one is not, the float ratio is infinite
        // and also counts. The flag stays set for the rest of the gesture.
        if ((1.0f * ((float) Math.abs(x))) / ((float) Math.abs(y)) > 1.0f && !this.horizontalDrag) {
          this.horizontalDrag = true;
        }
        if (this.horizontalDrag || (Math.abs(x) == 0 && Math.abs(y) == 0)) {
          getParent().requestDisallowInterceptTouchEvent(true);
          break;
        } else {
          // For a mostly vertical move, the parent may intercept unless disallowIntercept is set.
          getParent().requestDisallowInterceptTouchEvent(this.disallowIntercept);
          break;
        }
      case 3:
        // Cancel resets the start point and the flag just as up does.
        this.downX = (int) ev.getX();
        this.downY = (int) ev.getY();
        this.horizontalDrag = false;
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  public LoopBannerView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0, 4, null);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  public LoopBannerView(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  /**
   * Static accessors let the inner adapter and holders read this view's private fields.
   */
  public static final List access$getDataList$p(LoopBannerView loopBannerView) {
    return loopBannerView.dataList;
  }

  public static final void access$updateIndicatorOf(LoopBannerView loopBannerView, int i) {
    loopBannerView.updateIndicator(i);
  }

  public static final ViewPager access$getPager$p(LoopBannerView loopBannerView) {
    return loopBannerView.pager;
  }

  public static final int access$getItemLayoutId$p(LoopBannerView loopBannerView) {
    return loopBannerView.itemLayoutId;
  }

  public static final ItemBinder access$getBinder$p(LoopBannerView loopBannerView) {
    return loopBannerView.binder;
  }

  public static final int access$getPageCount$p(LoopBannerView loopBannerView) {
    return loopBannerView.pageCount;
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public interface BannerItem {
  }

  public interface ItemBinder {

    void bindItem(View view, BannerItem bannerItem);
  }

  public final class RecyclePagerAdapter extends PagerAdapter {

    /**
     * Holds views removed by destroyItem so the next instantiateItem can reuse them. Inflation
     * happens only when the queue is empty.
     */
    private final Queue<ItemHolder> recycleQueue = new LinkedList();
    /**
     * Maps an item index to the holder currently showing it.
     */
    private final SparseArray<ItemHolder> holders = new SparseArray<>();
    private final int loopMultiplier = 500;
    /**
     * Captured once when the adapter is built, so later setDataList calls do not change it.
     */
    private final List items = LoopBannerView.access$getDataList$p(LoopBannerView.this);

    public RecyclePagerAdapter() {
    }

    // Repeats the items many times so the pager can keep scrolling forward.
    @Override
    public int getCount() {
      int listSize = getListSize();
      // Zero or one item gives that many pages with no looping. Otherwise three items give 1500
      // pages.
      if (listSize < 2) {
        return listSize;
      }
      return getListSize() * this.loopMultiplier;
    }

    private final int getListSize() {
      List list = this.items;
      if (list == null) {
        return 0;
      }
      return list.size();
    }

    private final ItemHolder createHolder(ViewGroup viewGroup) {
      return new ItemHolder(viewGroup);
    }

    private final void bindHolder(ItemHolder itemHolder, int i) {
      List list = this.items;
      if (list != null) {
        BannerItem bannerItem = (BannerItem) list.get(i);
        ItemBinder itemBinder = LoopBannerView.access$getBinder$p(LoopBannerView.this);
        if (itemBinder != null) {
          itemBinder.bindItem(itemHolder.getItemView(), bannerItem);
        }
      }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      Intrinsics.checkNotNullParameter(container, "container");
      // Folds the page position into an item index, e.g. position 7 with 3 items shows item 0.
      int listSize = (position - 1 + getListSize()) % getListSize();
      // Reuses a recycled holder when one is waiting and only creates a new one otherwise.
      ItemHolder poll = this.recycleQueue.poll();
      if (poll == null) {
        poll = createHolder(container);
      }
      // Several pages can fold to the same item index, and the latest holder for that index
      // replaces any earlier entry.
      this.holders.put(listSize, poll);
      container.addView(poll.getItemView(), (ViewGroup.LayoutParams) null);
      Intrinsics.checkNotNullExpressionValue(poll, "holder");
      bindHolder(poll, listSize);
      Intrinsics.checkNotNullExpressionValue(poll, "holder");
      return poll;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(object, "object");
      // Uses the same fold as instantiateItem, so the matching entry is removed before the view
      // goes back to the queue.
      int listSize = (position - 1 + getListSize()) % getListSize();
      ItemHolder itemHolder = (ItemHolder) object;
      this.holders.remove(listSize);
      container.removeView(itemHolder.getItemView());
      this.recycleQueue.offer(itemHolder);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(object, "object");
      // The object is the holder that instantiateItem returned, so matching is done through its
      // view.
      return ((ViewHolder) object).getItemView() == view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
      Intrinsics.checkNotNullParameter(container, "container");
      ViewPager viewPager = LoopBannerView.access$getPager$p(LoopBannerView.this);
      // Reaching the last page jumps back to page 0 without animation. Any throwable from that
      // call is caught and ignored.
      if (viewPager != null && viewPager.getCurrentItem() == getCount() - 1) {
        try {
          viewPager.setCurrentItem(0, false);
        } catch (Throwable th) {
        }
      }
    }

    public class ViewHolder {
      private final View itemView;

      public ViewHolder(View view) {
        Intrinsics.checkNotNullParameter(RecyclePagerAdapter.this, "this$0");
        Intrinsics.checkNotNullParameter(view, "itemView");
        this.itemView = view;
      }

      public final View getItemView() {
        return this.itemView;
      }
    }

    public final class ItemHolder extends ViewHolder {
      public ItemHolder(ViewGroup viewGroup) {
        // Inflates with the container as parent for layout params but does not attach, since
        // instantiateItem adds the view. itemLayoutId starts at -1, so it must be set to a real
        // layout before any page is built.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(LoopBannerView.access$getItemLayoutId$p(LoopBannerView.this), viewGroup, false));
      }
    }
  }
}
