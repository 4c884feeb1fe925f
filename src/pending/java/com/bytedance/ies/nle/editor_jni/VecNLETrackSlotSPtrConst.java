/*
 * Wraps a native vector of NLETrackSlot handles as a java.util.List, routing each operation
 * through its own VecNLETrackSlotSPtrConst entry points in NLEEditorJniJNI while offering the same
 * mutating methods as the non-const list. The Java object keeps only the native pointer and an
 * ownership flag, so the element count comes from the native side. Mutations that change the size
 * bump modCount before calling into native code. release or finalize frees the vector when this
 * wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETrackSlotSPtrConst extends AbstractList<NLETrackSlot> implements RandomAccess {
    private transient long nativePtr;
    private transient boolean ownsNative;

    /**
     * Passing isSelf true makes this object responsible for deleting the native vector; the
     * no-argument constructor below always passes true.
     */
    public VecNLETrackSlotSPtrConst(long nativePtr, boolean isSelf) {
        ownsNative = isSelf;
        this.nativePtr = nativePtr;
    }

    private void insertAt(int index, NLETrackSlot element) {
        NLEEditorJniJNI.VecNLETrackSlotSPtrConst_doAdd__SWIG_1(nativePtr, this, index, NLETrackSlot.getCPtr(element), element);
    }

    private void append(NLETrackSlot element) {
        NLEEditorJniJNI.VecNLETrackSlotSPtrConst_doAdd__SWIG_0(nativePtr, this, NLETrackSlot.getCPtr(element), element);
    }

    private NLETrackSlot getAt(int index) {
        long valuePtr = NLEEditorJniJNI.VecNLETrackSlotSPtrConst_doGet(nativePtr, this, index);
        // Each lookup builds a new NLETrackSlot around the returned pointer, or yields null when
        // that pointer is 0.
        return (valuePtr != 0L) ? new NLETrackSlot(valuePtr, true) : null;

    }

    private NLETrackSlot removeAt(int index) {
        long valuePtr = NLEEditorJniJNI.VecNLETrackSlotSPtrConst_doRemove(nativePtr, this, index);
        return (valuePtr != 0L) ? new NLETrackSlot(valuePtr, true) : null;
    }

    private void removeNativeRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLETrackSlotSPtrConst_doRemoveRange(nativePtr, this, fromIndex, toIndex);
    }

    private NLETrackSlot setAt(int index, NLETrackSlot element) {
        long valuePtr = NLEEditorJniJNI.VecNLETrackSlotSPtrConst_doSet(nativePtr, this, index, NLETrackSlot.getCPtr(element), element);
        return (valuePtr != 0L) ? new NLETrackSlot(valuePtr, true) : null;
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLETrackSlotSPtrConst_doSize(nativePtr, this);
    }

    @Override
    public void add(int index, NLETrackSlot element) {
        // modCount rises before the native insert, so iterators already open are invalidated even
        // if the insert fails.
        modCount++;
        insertAt(index, element);
    }

    @Override
    public void clear() {
        modCount++;
        NLEEditorJniJNI.VecNLETrackSlotSPtrConst_clear(nativePtr, this);
    }


    @Override
    public boolean add(NLETrackSlot element) {
        modCount++;
        append(element);
        return true;
    }

    // Frees the native vector only when this wrapper owns it.
    public synchronized void release() {
        if (nativePtr != 0L) {
            if (ownsNative) {
                // The flag is cleared before the delete call, so a repeated release cannot reach
                // the delete again for this vector.
                ownsNative = false;
                NLEEditorJniJNI.delete_VecNLETrackSlotSPtrConst(nativePtr);
            }
            nativePtr = 0L;
        }
    }

    @Override
    protected void finalize() {
        release();
    }

    @Override
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLETrackSlotSPtrConst_isEmpty(nativePtr, this);
    }


    @Override
    public NLETrackSlot get(int index) {
        return getAt(index);
    }

    @Override
    public NLETrackSlot remove(int index) {
        modCount++;
        return removeAt(index);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        modCount++;
        removeNativeRange(fromIndex, toIndex);
    }

    @Override
    public NLETrackSlot set(int index, NLETrackSlot element) {
        return setAt(index, element);
    }

    @Override
    public int size() {
        // Queried from native code on every call; AbstractList's iterator checks size() in
        // hasNext, so each step of an iteration crosses into native code.
        return nativeSize();
    }

    public VecNLETrackSlotSPtrConst() {
        this(NLEEditorJniJNI.new_VecNLETrackSlotSPtrConst__SWIG_0(), true);
    }
}
