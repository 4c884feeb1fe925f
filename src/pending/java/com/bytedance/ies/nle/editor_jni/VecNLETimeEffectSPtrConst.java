/*
 * Presents a native vector of NLETimeEffect pointers as a java.util.List, with each public List
 * method delegating to a private helper or straight to an NLEEditorJniJNI call that takes the
 * native handle and this wrapper. Structural changes (add, remove, removeRange, clear) bump
 * modCount so AbstractList iterators can detect them; reads and set leave it alone. The handle
 * stays in use until release, which finalize also calls, and any list call made afterwards passes
 * a zero handle to the native side.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * List view over a native vector of time effects, backed entirely by JNI calls.
 */
public class VecNLETimeEffectSPtrConst extends AbstractList<NLETimeEffect> implements RandomAccess {
    /**
     * Address of the native vector, sent as the first argument of every JNI call here and reset to
     * zero by release.
     */
    private transient long nativeHandle;
    /**
     * Whether release must delete the native vector; set once by the constructor and cleared just
     * before the delete.
     */
    private transient boolean owned;

    @Override
    protected void finalize() {
        release();
    }

    // Frees the native vector only when this wrapper owns it.
    public synchronized void release() {
        // Repeat calls are harmless because the handle is zeroed after the first.
        long handle = this.nativeHandle;
        if (handle != 0) {
            if (this.owned) {
                this.owned = false;
                // Only an owning wrapper frees the vector; non-owning ones just forget the handle.
                NLEEditorJniJNI.delete_VecNLETimeEffectSPtrConst(handle);
            }
            this.nativeHandle = 0;
        }
    }

    public VecNLETimeEffectSPtrConst() {
        // Creates and owns a fresh native vector.
        this(NLEEditorJniJNI.new_VecNLETimeEffectSPtrConst__SWIG_0(), true);
    }

    /**
     * Wraps an existing native vector; with ownsMemory false the caller stays responsible for
     * freeing it and release only forgets the handle.
     */
    public VecNLETimeEffectSPtrConst(long handle, boolean ownsMemory) {
        this.owned = ownsMemory;
        this.nativeHandle = handle;
    }

    private void appendItem(NLETimeEffect effect) {
        NLEEditorJniJNI.VecNLETimeEffectSPtrConst_doAdd__SWIG_0(this.nativeHandle, this, NLETimeEffect.getCPtr(effect), effect);
    }

    private void insertAt(int i, NLETimeEffect effect) {
        // No bounds check happens in Java; the index goes to the native insert as given.
        NLEEditorJniJNI.VecNLETimeEffectSPtrConst_doAdd__SWIG_1(this.nativeHandle, this, i, NLETimeEffect.getCPtr(effect), effect);
    }

    private NLETimeEffect getItem(int i) {
        long itemPtr = NLEEditorJniJNI.VecNLETimeEffectSPtrConst_doGet(this.nativeHandle, this, i);
        // A zero pointer comes back as null; otherwise the new wrapper owns its pointer.
        return itemPtr == 0 ? null : new NLETimeEffect(itemPtr, true);
    }

    private NLETimeEffect removeAt(int i) {
        long itemPtr = NLEEditorJniJNI.VecNLETimeEffectSPtrConst_doRemove(this.nativeHandle, this, i);
        return itemPtr == 0 ? null : new NLETimeEffect(itemPtr, true);
    }

    private void removeRangeNative(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLETimeEffectSPtrConst_doRemoveRange(this.nativeHandle, this, fromIndex, toIndex);
    }

    private NLETimeEffect setAt(int i, NLETimeEffect effect) {
        // The pointer from the native set is turned into a wrapper the same way getItem does.
        long itemPtr = NLEEditorJniJNI.VecNLETimeEffectSPtrConst_doSet(this.nativeHandle, this, i, NLETimeEffect.getCPtr(effect), effect);
        return itemPtr == 0 ? null : new NLETimeEffect(itemPtr, true);
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLETimeEffectSPtrConst_doSize(this.nativeHandle, this);
    }

    @Override
    public void add(int i, NLETimeEffect effect) {
        // Counting this as a structural change makes an iterator already in progress throw
        // ConcurrentModificationException rather than walk shifted indices.
        this.modCount++;
        insertAt(i, effect);
    }

    @Override
    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLETimeEffectSPtrConst_clear(this.nativeHandle, this);
    }

    @Override
    public NLETimeEffect get(int i) {
        return getItem(i);
    }

    @Override
    public boolean isEmpty() {
        // Queries the native vector directly instead of going through size().
        return NLEEditorJniJNI.VecNLETimeEffectSPtrConst_isEmpty(this.nativeHandle, this);
    }

    @Override
    public NLETimeEffect remove(int i) {
        this.modCount++;
        return removeAt(i);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        removeRangeNative(fromIndex, toIndex);
    }

    @Override
    public NLETimeEffect set(int i, NLETimeEffect effect) {
        // Replacing an element is not a structural change, so modCount stays the same and open
        // iterators remain valid.
        return setAt(i, effect);
    }

    @Override
    public int size() {
        return nativeSize();
    }

    @Override
    public boolean add(NLETimeEffect effect) {
        this.modCount++;
        appendItem(effect);
        // Always true, as the List contract requires when an element is appended.
        return true;
    }
}
