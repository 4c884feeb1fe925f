package com.bytedance.ies.powerlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import cell.CellHost;
import java.lang.reflect.Field;
import java.util.List;

/**
 * One row of a {@link PowerList}: a view holder that makes its own view and binds items of type T.
 * The list makes one cell per view (by the no-argument constructor of the registered class),
 * asks it for its view, then binds items to it.
 *
 * <p>Cells override the view and bind hooks under one of several names; each default hands on to
 * the next name, so whichever one a cell overrides is the one the list reaches. The cell is a
 * lifecycle owner of its own: created with its view, resumed while attached to the window,
 * destroyed with its list.
 */
public abstract class PowerCell<T> extends RecyclerView.ViewHolder implements CellHost, LifecycleOwner {

    private static final ThreadLocal<ViewGroup> CREATING_PARENT = new ThreadLocal<>();
    private static Field itemViewField;

    private final LifecycleRegistry lifecycleRegistry = LifecycleRegistry.createUnsafe(this);
    @Nullable private PowerAdapter adapter;
    @Nullable private T item;

    public PowerCell() {
        super(placeholderView());
    }

    private static View placeholderView() {
        ViewGroup parent = CREATING_PARENT.get();
        return new View(parent != null ? parent.getContext() : null);
    }

    /** Makes a cell of the given class for the given list view, with its item view in place. */
    static <C extends PowerCell<?>> C create(Class<C> cellClass, ViewGroup parent, PowerAdapter adapter) {
        CREATING_PARENT.set(parent);
        C cell;
        try {
            java.lang.reflect.Constructor<C> constructor = cellClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            cell = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can not create cell " + cellClass.getName(), e);
        } finally {
            CREATING_PARENT.remove();
        }
        PowerCell<?> made = cell;
        made.attachAdapter(adapter);
        View view = adapter.createWrappedView(made, parent, 0);
        made.setItemView(view);
        made.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        made.k0();
        made.initClickListener();
        return cell;
    }

    private void setItemView(View view) {
        try {
            if (itemViewField == null) {
                Field field = RecyclerView.ViewHolder.class.getDeclaredField("itemView");
                field.setAccessible(true);
                itemViewField = field;
            }
            itemViewField.set(this, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can not set the view of " + getClass().getName(), e);
        }
    }

    void attachAdapter(@Nullable PowerAdapter adapter) {
        this.adapter = adapter;
    }

    // ---- the view: a cell overrides one of these ----

    public View onCreateItemView(@NonNull ViewGroup parent) {
        return i0(parent);
    }

    public View i0(@NonNull ViewGroup parent) {
        return onCreateView(parent);
    }

    public View onCreateView(@NonNull ViewGroup parent) {
        return createView(parent);
    }

    public View createView(@NonNull ViewGroup parent) {
        return createItemView(parent);
    }

    public View createItemView(@NonNull ViewGroup parent) {
        return e0(parent);
    }

    public View e0(@NonNull ViewGroup parent) {
        return a(parent);
    }

    public View a(@NonNull ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " makes no item view");
    }

    // ---- binding: a cell overrides one of these; payloads are empty on a full bind ----

    final void performBind(T item, List<Object> payloads) {
        this.item = item;
        onBindItemView(item, payloads);
    }

    public void onBindItemView(T item, @NonNull List<Object> payloads) {
        g0(item, payloads);
    }

    public void g0(T item, @NonNull List<Object> payloads) {
        onBindWithPayloads(item, payloads);
    }

    public void onBindWithPayloads(T item, @NonNull List<Object> payloads) {
        onBindItemWithPayloads(item, payloads);
    }

    public void onBindItemWithPayloads(T item, @NonNull List<Object> payloads) {
        bindItemWithPayloads(item, payloads);
    }

    public void bindItemWithPayloads(T item, @NonNull List<Object> payloads) {
        onBindItem(item, payloads);
    }

    public void onBindItem(T item, @NonNull List<Object> payloads) {
        bindItem(item, payloads);
    }

    public void bindItem(T item, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindItemView(item);
        } else {
            bindPayloads(item, payloads);
        }
    }

    /** A partial bind (payloads from the list's diff); by default the whole item binds again. */
    public void bindPayloads(T item, @NonNull List<Object> payloads) {
        onBindItemView(item);
    }

    public void onBindItemView(T item) {
        f0(item);
    }

    public void f0(T item) {
        b0(item);
    }

    public void b0(T item) {
        onBind(item);
    }

    public void onBind(T item) {
        onBindItem(item);
    }

    public void onBindItem(T item) {
        onBindData(item);
    }

    public void onBindData(T item) {
        bindData(item);
    }

    public void bindData(T item) {
        bindItem(item);
    }

    public void bindItem(T item) {
        bind(item);
    }

    public void bind(T item) {
    }

    // ---- lifecycle hooks ----

    /** After the view is made: k0, then onCreate, then onCreated. */
    public void k0() {
        onCreate();
    }

    public void onCreate() {
        onCreated();
    }

    public void onCreated() {
    }

    /** Once the view is made, after onCreate: the cell sets its click listeners. */
    public void initClickListener() {
    }

    /** The cell's view is attached to the window. */
    public void n0() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        m0();
        onItemAttached(true);
        onVisibilityChanged(true);
        q(false);
    }

    public void m0() {
    }

    public void onItemAttached(boolean flag) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /** The cell is shown; emitByParent tells that its list, not the cell, brought it in. */
    public void q(boolean emitByParent) {
        onPreload(emitByParent);
    }

    public void onPreload(boolean emitByParent) {
        onEmit(emitByParent);
    }

    public void onEmit(boolean emitByParent) {
    }

    /** The cell's view is detached from the window. */
    public void detached() {
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
        onVisibilityChanged(false);
    }

    /** The cell is recycled: its item is let go. */
    public void u0() {
        item = null;
    }

    /** Before a bind hands the item on. */
    public void t0() {
    }

    /** The list is gone: the cell is destroyed. */
    public void a() {
        if (lifecycleRegistry.getCurrentState() != Lifecycle.State.INITIALIZED) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        }
    }

    // ---- what a cell reads ----

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** The item bound now, or null. */
    @Nullable
    public T getItem() {
        return item;
    }

    @Nullable
    public T U() {
        return item;
    }

    @Nullable
    public T boundItem() {
        return item;
    }

    /** How many items the list holds. */
    public int V() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int getItemCount() {
        return V();
    }

    /** The adapter, through which cells find what the screen registered with the list. */
    @Nullable
    public PowerAdapter Z() {
        return adapter;
    }

    @Nullable
    public PowerAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return adapter == null ? null : adapter.getLifecycleOwner();
    }

    /**
     * The list's owner, also for a cell that subscribes to view models as its own lifecycle owner
     * (and so answers getLifecycleOwner with itself).
     */
    @Nullable
    @Override
    public LifecycleOwner getOwner() {
        return adapter == null ? null : adapter.getLifecycleOwner();
    }

    @Nullable
    @Override
    public LifecycleOwner findLifecycleOwner() {
        return getOwner();
    }

    @Nullable
    public LifecycleOwner Y() {
        return getLifecycleOwner();
    }

    @Nullable
    public LifecycleOwner T() {
        return getLifecycleOwner();
    }

    @Override
    public Context getContext() {
        return itemView.getContext();
    }
}
