/*
 * Wraps a native vector of NLETimeEffect as a java.util.List whose reads and writes all go through
 * static NLEEditorJniJNI methods keyed by nativeHandle. A wrapper built with the no-argument
 * constructor owns its vector; one built from an existing handle owns it only if ownsMemory is
 * true. The release method, reached directly or through finalize, frees an owned vector once and
 * then zeroes the handle. Elements go in as pointers from getCPtr and come out as newly built
 * owning NLETimeEffect wrappers, or as null for a zero pointer.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Marked RandomAccess so generic algorithms use indexed get, which here costs one native call per
 * index.
 */
public class VecNLETimeEffectSPtr extends AbstractList<NLETimeEffect> implements RandomAccess {
    private transient long nativeHandle;
    private transient boolean owned;

    @Override
    protected void finalize() {
        release();
    }

    // Frees the native vector only when this wrapper owns it.
    public synchronized void release() {
        // Because release is synchronized and reads the handle once, two concurrent release calls
        // cannot both see a nonzero value.
        long handle = this.nativeHandle;
        if (handle != 0) {
            if (this.owned) {
                this.owned = false;
                NLEEditorJniJNI.delete_VecNLETimeEffectSPtr(handle);
            }
            this.nativeHandle = 0;
        }
    }

    public VecNLETimeEffectSPtr() {
        this(NLEEditorJniJNI.new_VecNLETimeEffectSPtr__SWIG_0(), true);
    }

    public VecNLETimeEffectSPtr(long handle, boolean ownsMemory) {
        // Adopts an existing native vector without copying it. Passing ownsMemory as false leaves
        // freeing to whoever created the vector.
        this.owned = ownsMemory;
        this.nativeHandle = handle;
    }

    private void appendItem(NLETimeEffect effect) {
        NLEEditorJniJNI.VecNLETimeEffectSPtr_doAdd__SWIG_0(this.nativeHandle, this, NLETimeEffect.getCPtr(effect), effect);
    }

    private void insertAt(int i, NLETimeEffect effect) {
        NLEEditorJniJNI.VecNLETimeEffectSPtr_doAdd__SWIG_1(this.nativeHandle, this, i, NLETimeEffect.getCPtr(effect), effect);
    }

    private NLETimeEffect getItem(int i) {
        long itemPtr = NLEEditorJniJNI.VecNLETimeEffectSPtr_doGet(this.nativeHandle, this, i);
        return itemPtr == 0 ? null : new NLETimeEffect(itemPtr, true);
    }

    private NLETimeEffect removeAt(int i) {
        long itemPtr = NLEEditorJniJNI.VecNLETimeEffectSPtr_doRemove(this.nativeHandle, this, i);
        // The removed element comes back wrapped as owning, or as null when native code returns a
        // zero pointer.
        return itemPtr == 0 ? null : new NLETimeEffect(itemPtr, true);
    }

    private void removeRangeNative(int fromIndex, int toIndex) {
        // Follows the AbstractList half-open convention: fromIndex is removed and toIndex is not,
        // so (1, 3) drops the items at 1 and 2.
        NLEEditorJniJNI.VecNLETimeEffectSPtr_doRemoveRange(this.nativeHandle, this, fromIndex, toIndex);
    }

    private NLETimeEffect setAt(int i, NLETimeEffect effect) {
        long itemPtr = NLEEditorJniJNI.VecNLETimeEffectSPtr_doSet(this.nativeHandle, this, i, NLETimeEffect.getCPtr(effect), effect);
        return itemPtr == 0 ? null : new NLETimeEffect(itemPtr, true);
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLETimeEffectSPtr_doSize(this.nativeHandle, this);
    }

    @Override
    public void add(int i, NLETimeEffect effect) {
        this.modCount++;
        insertAt(i, effect);
    }

    @Override
    public void clear() {
        // Overrides AbstractList.clear, which would otherwise remove through removeRange. Here the
        // whole vector is emptied in one native call.
        this.modCount++;
        NLEEditorJniJNI.VecNLETimeEffectSPtr_clear(this.nativeHandle, this);
    }

    @Override
    public NLETimeEffect get(int i) {
        return getItem(i);
    }

    @Override
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLETimeEffectSPtr_isEmpty(this.nativeHandle, this);
    }

    @Override
    public NLETimeEffect remove(int i) {
        this.modCount++;
        return removeAt(i);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        // The subList().clear() path in AbstractList lands here, and the modCount bump invalidates
        // iterators open on the parent list.
        this.modCount++;
        removeRangeNative(fromIndex, toIndex);
    }

    @Override
    public NLETimeEffect set(int i, NLETimeEffect effect) {
        return setAt(i, effect);
    }

    @Override
    public int size() {
        // The size is not cached. Every call asks native code, so changes made to a shared native
        // vector elsewhere show up at once.
        return nativeSize();
    }

    @Override
    public boolean add(NLETimeEffect effect) {
        this.modCount++;
        appendItem(effect);
        return true;
    }
}
