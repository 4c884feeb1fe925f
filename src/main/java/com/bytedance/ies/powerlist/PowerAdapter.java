/*
 * Shows a list of mixed items by picking, for each item, the registered cell class whose bound
 * item type fits it most closely. The index of that cell class is the item's view type.
 * registerCell works out a cell's item type by reflection over its generic superclasses.
 * cellTypeOf maps items to view types, and PowerCell.create builds the holders. The adapter keeps
 * each holder it creates until destroy. Cells reach screen-level objects through d(). Cells must
 * be registered before items of their type are shown, or getItemViewType throws.
 */
package com.bytedance.ies.powerlist;

import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import diff.DiffableItem;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The adapter of a {@link PowerList}. Cells are registered by class; the item type a cell binds is
 * read from its PowerCell type argument, and each item goes to the registered cell whose item type
 * fits it most closely. A new item list is diffed against the shown one with the rules of
 * {@link DiffableItem}, unless it replaces the list whole.
 */
public class PowerAdapter extends RecyclerView.Adapter<PowerCell<?>> {

    /**
     * cellClasses and itemClasses are parallel: index i of each describes the same cell, and i is
     * that cell's view type.
     */
    private final List<Class<? extends PowerCell<?>>> cellClasses = new ArrayList<>();
    private final List<Class<?>> itemClasses = new ArrayList<>();
    /**
     * Maps an item's exact runtime class to its view type, so the best-fit search runs once per
     * class.
     */
    private final Map<Class<?>, Integer> typeCache = new HashMap<>();
    /**
     * Insertion order is kept so that d's fallback scan returns the earliest registered match.
     */
    private final Map<Class<?>, Object> dependencies = new LinkedHashMap<>();
    /**
     * Every holder onCreateViewHolder made, kept so destroy can reach cells that are recycled or
     * off screen.
     */
    private final List<PowerCell<?>> cells = new ArrayList<>();
    final CopyOnWriteArrayList<PowerAdapterDataObserver> dataObservers = DataObserverListFactory.INSTANCE.invoke();
    /**
     * Replaced only by setItems, which stores an unmodifiable copy; later changes to the caller's
     * list are not seen.
     */
    private List<Object> items = Collections.emptyList();
    @Nullable private LifecycleOwner lifecycleOwner;
    @Nullable RecyclerView recyclerView;
    final String key = createKey();

    public PowerAdapter(@Nullable LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public PowerAdapter() {
        this(null);
    }

    String createKey() {
        return UUID.randomUUID().toString();
    }

    // ---- owner ----

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    // ---- cells ----

    @SafeVarargs
    public final void registerCells(Class<? extends PowerCell<?>>... cellClasses) {
        for (Class<? extends PowerCell<?>> c : cellClasses) {
            registerCell(c);
        }
    }

    public void registerCell(Class<? extends PowerCell<?>> cellClass) {
        // A repeat registration is ignored, so existing view-type indices stay stable.
        if (cellClasses.contains(cellClass)) {
            return;
        }
        cellClasses.add(cellClass);
        itemClasses.add(itemClassOf(cellClass));
        // A new cell may fit some item classes better than the cached choice, so every cached type
        // is worked out again.
        typeCache.clear();
    }

    /** The cell classes registered, in the order they were registered. */
    List<Class<? extends PowerCell<?>>> cellClasses() {
        return cellClasses;
    }

    /** The class that T stands for in cellClass's PowerCell&lt;T&gt;, or Object when unknown. */
    static Class<?> itemClassOf(Class<?> cellClass) {
        // Maps each type variable met on the way up to what the subclass below bound it to.
        // Example: A extends B<String> and B<X> extends PowerCell<X>. At A, X maps to String. At
        // B, PowerCell's T gets X, which resolves to String, so the result is String.
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = cellClass;
        while (c != null && c != PowerCell.class) {
            Type sup = c.getGenericSuperclass();
            Class<?> raw = sup instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) sup).getRawType() : (Class<?>) sup;
            if (sup instanceof ParameterizedType && raw != null) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type a = args[i];
                    // Follows a chain of variables bound lower down to the concrete type they
                    // stand for.
                    while (a instanceof TypeVariable && bound.containsKey(a)) {
                        a = bound.get(a);
                    }
                    bound.put(vars[i], a);
                }
            }
            c = raw;
        }
        // The superclass walk passed Object without meeting PowerCell.
        if (c == null) {
            return Object.class;
        }
        Type t = bound.get(PowerCell.class.getTypeParameters()[0]);
        // When T was never bound (a raw subclass), the lookup gives null and erase answers Object.
        return erase(t);
    }

    private static Class<?> erase(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) t).getRawType();
        }
        if (t instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) t).getBounds();
            // A type variable stands for its first bound; one with no bounds stands for Object.
            return bounds.length > 0 ? erase(bounds[0]) : Object.class;
        }
        return Object.class;
    }

    /** The view type of an item: the index of the registered cell whose item type fits it best. */
    int cellTypeOf(Object item) {
        Class<?> ic = item.getClass();
        Integer cached = typeCache.get(ic);
        if (cached != null) {
            return cached;
        }
        // Takes the most specific fitting candidate. Example: itemClasses [Object, CharSequence,
        // String] with a String item moves best through 0, then 1, then 2. A later candidate of
        // the same class also wins. Between fitting types that are unrelated, the earlier one is
        // kept.
        int best = -1;
        for (int i = 0; i < itemClasses.size(); i++) {
            Class<?> candidate = itemClasses.get(i);
            if (candidate.isAssignableFrom(ic)
                    && (best < 0 || itemClasses.get(best).isAssignableFrom(candidate))) {
                best = i;
            }
        }
        // An item class with no fitting cell fails here, when the RecyclerView asks for its view
        // type.
        if (best < 0) {
            throw new IllegalStateException("No cell registered for item " + ic.getName());
        }
        typeCache.put(ic, best);
        return best;
    }

    // ---- what a screen hands its cells ----

    /** Registers an object that cells find with {@link #d(Class)}. */
    public <D> void registerDependency(D dependency, Class<?> key) {
        // A later object under the same key replaces the earlier one; addListener and
        // registerCallback store the same way.
        dependencies.put(key, dependency);
    }

    public <D> void addListener(D listener, Class<?> key) {
        registerDependency(listener, key);
    }

    public <D> void registerCallback(D callback, Class<?> key) {
        registerDependency(callback, key);
    }

    /** The object registered under this class, or else the first registered one of this type. */
    @Nullable
    public <D> D d(Class<D> type) {
        // The key lookup is checked with isInstance because a key class may hold an object of
        // another type. After that the scan runs in registration order. The result is null when
        // nothing matches.
        Object byKey = dependencies.get(type);
        if (byKey != null && type.isInstance(byKey)) {
            return type.cast(byKey);
        }
        for (Object o : dependencies.values()) {
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        return null;
    }

    // ---- items ----

    @NonNull
    public List<Object> getItems() {
        return items;
    }

    @Nullable
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Shows a new item list. With replace, the list is swapped whole; otherwise the change is
     * worked out by diffing and the rows that changed are rebound.
     */
    @SuppressWarnings("unchecked")
    public void setItems(@NonNull List<?> newItems, boolean replace) {
        List<Object> old = items;
        List<Object> next = Collections.unmodifiableList(new ArrayList<>((List<Object>) newItems));
        // An empty shown list has nothing to diff against, so a full refresh is as cheap.
        if (replace || old.isEmpty()) {
            items = next;
            notifyDataSetChanged();
            return;
        }
        // The diff runs on the two lists alone. items is swapped before dispatch so that binds
        // triggered by the notifications read the new list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiff(old, next));
        items = next;
        result.dispatchUpdatesTo(this);
        // Observers get the diff only on this path; a replace reaches them through
        // notifyDataSetChanged alone.
        for (PowerAdapterDataObserver o : dataObservers) {
            o.onDiffResult(result);
        }
    }

    public void addDataObserver(PowerAdapterDataObserver observer) {
        // The observer is kept for onDiffResult and also registered for the RecyclerView's usual
        // change notifications.
        dataObservers.add(observer);
        registerAdapterDataObserver(observer);
    }

    /** The diff rules: same class first, then the item's own rules. */
    static final class ItemDiff extends DiffUtil.Callback {
        private final List<Object> oldItems;
        private final List<Object> newItems;

        ItemDiff(List<Object> oldItems, List<Object> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPos, int newPos) {
            Object o = oldItems.get(oldPos);
            Object n = newItems.get(newPos);
            // Items of different classes are never the same row, so a change of type shows as a
            // removal plus an insertion.
            if (o.getClass() != n.getClass()) {
                return false;
            }
            if (o instanceof DiffableItem) {
                return ((DiffableItem) o).areItemsTheSame((DiffableItem) n);
            }
            // Items that are not DiffableItem use equals both for identity and for content.
            return o.equals(n);
        }

        @Override
        public boolean areContentsTheSame(int oldPos, int newPos) {
            Object o = oldItems.get(oldPos);
            Object n = newItems.get(newPos);
            if (o instanceof DiffableItem) {
                return ((DiffableItem) o).areContentsTheSame((DiffableItem) n);
            }
            return o.equals(n);
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldPos, int newPos) {
            Object o = oldItems.get(oldPos);
            Object n = newItems.get(newPos);
            // Only DiffableItem supplies a payload; null makes the row bind again in full.
            if (o instanceof DiffableItem) {
                return ((DiffableItem) o).getChangePayload((DiffableItem) n);
            }
            return null;
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return cellTypeOf(items.get(position));
    }

    @NonNull
    @Override
    public PowerCell<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the index that getItemViewType returned from cellTypeOf.
        PowerCell<?> cell = PowerCell.create(cellClasses.get(viewType), parent, this);
        cells.add(cell);
        return cell;
    }

    /** The view of a new cell; a subclass may wrap it. */
    public View createWrappedView(PowerCell<?> powerCell, ViewGroup parent, int viewType) {
        return powerCell.onCreateItemView(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull PowerCell<?> holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull PowerCell<?> holder, int position, @NonNull List<Object> payloads) {
        // t0 runs first; performBind then stores the item and passes it down the cell's bind
        // hooks.
        holder.t0();
        ((PowerCell) holder).performBind(items.get(position), payloads);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PowerCell<?> holder) {
        // The cell turns RESUMED and is told it is attached and visible.
        holder.n0();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PowerCell<?> holder) {
        // The cell falls back to CREATED and is told it is not visible.
        holder.detached();
    }

    @Override
    public void onViewRecycled(@NonNull PowerCell<?> holder) {
        // The recycled holder lets go of its item, so getItem answers null until the next bind.
        holder.u0();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Held only while attached, and cleared by onDetachedFromRecyclerView.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /** Destroys every cell this adapter made; called when the list's owner is destroyed. */
    public void destroy() {
        for (PowerCell<?> cell : cells) {
            // Each cell made so far moves to DESTROYED. The list is then emptied, so a second
            // destroy does nothing.
            cell.a();
        }
        cells.clear();
    }
}
