package com.bytedance.ies.powerlist;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import diff.DiffableItem;
import java.util.ArrayList;
import java.util.List;
import com.bytedance.ies.powerlist.page.PageConfig;
import listconfig.PageState;
import state.ListData;

/**
 * A RecyclerView that shows a list of items, each in the cell registered for its type. A screen
 * registers its cells, then hands items to {@link #getState()}; the list diffs each new item list
 * against the one it shows. Cells find the list's lifecycle owner: the one set with
 * {@link #setLifecycleOwner}, or else the owner of the view tree or context the list is in.
 */
public class PowerList extends RecyclerView {

    private final PowerAdapter powerAdapter = new PowerAdapter(null);
    private final PowerListState<DiffableItem> state = new PowerListState<>();
    @Nullable private LifecycleOwner watchedOwner;
    @Nullable private HeaderAdapter headerAdapter;
    @Nullable private ConcatAdapter concatAdapter;
    private final List<PowerChunk> chunks = new ArrayList<>();
    @Nullable private PageState listConfig;

    private final Observer<ListData<DiffableItem>> stateObserver = this::show;

    private final DefaultLifecycleObserver destroyObserver = new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            owner.getLifecycle().removeObserver(this);
            powerAdapter.destroy();
            for (PowerChunk chunk : chunks) {
                chunk.getItemAdapter().destroy();
            }
        }
    };

    public PowerList(@NonNull Context context) {
        this(context, null);
    }

    public PowerList(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(powerAdapter);
        state.getLiveData().observeForever(stateObserver);
    }

    private void show(ListData<DiffableItem> data) {
        state.taken(data);
        powerAdapter.setItems(data.getValue(), data.getRefresh());
        if (data.getMoveToTop() && powerAdapter.getItemCount() > 0) {
            scrollToPosition(0);
        }
        data.runCallbacks();
    }

    @NonNull
    public PowerListState<DiffableItem> getState() {
        return state;
    }

    @NonNull
    public PowerAdapter getPowerAdapter() {
        return powerAdapter;
    }

    /** Binds the shown cells again to their items, as they stand now. */
    public void refresh() {
        powerAdapter.notifyDataSetChanged();
    }

    // ---- cells ----

    @SafeVarargs
    public final void register(Class<? extends PowerCell<?>>... cellClasses) {
        powerAdapter.registerCells(cellClasses);
        for (PowerChunk chunk : chunks) {
            chunk.getItemAdapter().registerCells(cellClasses);
        }
    }

    @SafeVarargs
    public final void registerCells(Class<? extends PowerCell<?>>... cellClasses) {
        powerAdapter.registerCells(cellClasses);
        for (PowerChunk chunk : chunks) {
            chunk.getItemAdapter().registerCells(cellClasses);
        }
    }

    public void registerCell(Class<? extends PowerCell<?>> cellClass) {
        powerAdapter.registerCell(cellClass);
        for (PowerChunk chunk : chunks) {
            chunk.getItemAdapter().registerCell(cellClass);
        }
    }

    // ---- paging ----

    /** The list is in view again (its page was brought back): each attached cell hears it, as brought in by its list. */
    public void notifyVisible() {
        for (int i = 0; i < getChildCount(); i++) {
            RecyclerView.ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof PowerCell) {
                ((PowerCell<?>) holder).q(true);
            }
        }
    }

    /** How the list pages; its footer cell shows where the next page stands. Set before {@link #bindPageConfig}. */
    public void setListConfig(@NonNull PageState config) {
        listConfig = config;
        if (config.getFooter() != null) {
            registerCell(config.getFooter());
        }
    }

    /** Shows the paged list that config loads, and asks it for pages as the list is scrolled. */
    public void bindPageConfig(@NonNull PageConfig config) {
        config.attach(this, listConfig);
    }

    // ---- headers ----

    /**
     * Shows a view above the items, scrolling with them; headers keep the order they are added in.
     * The list's adapter becomes the headers followed by {@link #getPowerAdapter()}.
     */
    public void addHeaderView(View header) {
        if (headerAdapter == null) {
            headerAdapter = new HeaderAdapter();
            concat().addAdapter(0, headerAdapter);
        }
        headerAdapter.add(header);
    }

    /** Shows a view below the items and the chunks added before it, scrolling with them. */
    public void addFooter(View footer) {
        HeaderAdapter footers = new HeaderAdapter();
        footers.add(footer);
        concat().addAdapter(footers);
    }

    /** The list's adapter once headers or chunks show: the headers, the items, then each chunk. */
    private ConcatAdapter concat() {
        if (concatAdapter == null) {
            concatAdapter = new ConcatAdapter(powerAdapter);
            setAdapter(concatAdapter);
        }
        return concatAdapter;
    }

    // ---- chunks ----

    /**
     * Shows chunk's headers, items and footers below the list's items and the chunks added before it; its
     * items show in the cells registered on this list.
     */
    public void addChunk(@NonNull PowerChunk chunk) {
        PowerAdapter items = chunk.getItemAdapter();
        items.setLifecycleOwner(powerAdapter.getLifecycleOwner());
        for (Class<? extends PowerCell<?>> cellClass : powerAdapter.cellClasses()) {
            items.registerCell(cellClass);
        }
        chunks.add(chunk);
        concat().addAdapter(chunk.getHeaderAdapter());
        concat().addAdapter(items);
        concat().addAdapter(chunk.getFooterAdapter());
        chunk.attach(this);
    }

    /** How many header views show above the items. */
    public int getHeaderCount() {
        return headerAdapter == null ? 0 : headerAdapter.views.size();
    }

    /** Takes a header view away; null, or a view that is no header, changes nothing. */
    public void removeHeaderView(@Nullable View header) {
        if (headerAdapter != null) {
            headerAdapter.remove(header);
        }
    }

    /** Holds the header views, one row each; each view keeps its own view type while it is held. */
    static final class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<View> views = new ArrayList<>();
        private final List<Integer> types = new ArrayList<>();
        private int nextType;

        void add(View view) {
            views.add(view);
            types.add(nextType++);
            notifyItemInserted(views.size() - 1);
        }

        void remove(@Nullable View view) {
            int index = views.indexOf(view);
            if (index >= 0) {
                views.remove(index);
                types.remove(index);
                notifyItemRemoved(index);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return types.get(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(views.get(types.indexOf(viewType))) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return views.size();
        }
    }

    // ---- owner ----

    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        powerAdapter.setLifecycleOwner(owner);
        for (PowerChunk chunk : chunks) {
            chunk.getItemAdapter().setLifecycleOwner(owner);
        }
        watch(owner);
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return powerAdapter.getLifecycleOwner();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (powerAdapter.getLifecycleOwner() == null) {
            // The owner is the fragment the list is shown in, else its view tree's, else its activity.
            LifecycleOwner owner = fragmentOf(this);
            if (owner == null) {
                owner = ViewTreeLifecycleOwner.get(this);
            }
            if (owner == null) {
                owner = ownerOf(getContext());
            }
            if (owner != null) {
                setLifecycleOwner(owner);
            }
        }
    }

    @Nullable
    private static LifecycleOwner fragmentOf(View view) {
        try {
            return FragmentManager.findFragment(view);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    @Nullable
    private static LifecycleOwner ownerOf(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof LifecycleOwner) {
                return (LifecycleOwner) c;
            }
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        return null;
    }

    private void watch(@Nullable LifecycleOwner owner) {
        if (watchedOwner != null) {
            watchedOwner.getLifecycle().removeObserver(destroyObserver);
        }
        watchedOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(destroyObserver);
        }
    }
}
