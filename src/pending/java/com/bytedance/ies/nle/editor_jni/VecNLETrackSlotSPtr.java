/*
 * Presents a native vector of NLETrackSlot handles as a mutable java.util.List, with every read
 * and write forwarded to a static NLEEditorJniJNI call that receives nativePtr. Nothing is cached
 * on the Java side, so size, get and isEmpty query the native vector each time. Structural changes
 * bump modCount first so AbstractList iterators and sub-lists fail fast. release, which finalize
 * also runs, frees the native vector once when ownsNative is set.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETrackSlotSPtr extends AbstractList<NLETrackSlot> implements RandomAccess {
    private transient long nativePtr;
    /**
     * Decides whether release deletes the native vector; false means this wrapper only borrows it,
     * and release merely drops the pointer.
     */
    private transient boolean ownsNative;

    public VecNLETrackSlotSPtr(long nativePtr, boolean isSelf) {
        ownsNative = isSelf;
        this.nativePtr = nativePtr;
    }

    private void insertAt(int index, NLETrackSlot element) {
        NLEEditorJniJNI.VecNLETrackSlotSPtr_doAdd__SWIG_1(nativePtr, this, index, NLETrackSlot.getCPtr(element), element);
    }

    private void append(NLETrackSlot element) {
        NLEEditorJniJNI.VecNLETrackSlotSPtr_doAdd__SWIG_0(nativePtr, this, NLETrackSlot.getCPtr(element), element);
    }

    private NLETrackSlot getAt(int index) {
        long valuePtr = NLEEditorJniJNI.VecNLETrackSlotSPtr_doGet(nativePtr, this, index);
        // A zero pointer from the native side becomes null instead of a wrapper. Any other pointer
        // gets a fresh NLETrackSlot object, so two get calls for one index return different Java
        // objects.
        return (valuePtr != 0L) ? new NLETrackSlot(valuePtr, true) : null;

    }

    private NLETrackSlot removeAt(int index) {
        long valuePtr = NLEEditorJniJNI.VecNLETrackSlotSPtr_doRemove(nativePtr, this, index);
        return (valuePtr != 0L) ? new NLETrackSlot(valuePtr, true) : null;
    }

    private void removeNativeRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLETrackSlotSPtr_doRemoveRange(nativePtr, this, fromIndex, toIndex);
    }

    private NLETrackSlot setAt(int index, NLETrackSlot element) {
        long valuePtr = NLEEditorJniJNI.VecNLETrackSlotSPtr_doSet(nativePtr, this, index, NLETrackSlot.getCPtr(element), element);
        return (valuePtr != 0L) ? new NLETrackSlot(valuePtr, true) : null;
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLETrackSlotSPtr_doSize(nativePtr, this);
    }

    @Override
    public void add(int index, NLETrackSlot element) {
        modCount++;
        insertAt(index, element);
    }

    @Override
    public void clear() {
        modCount++;
        NLEEditorJniJNI.VecNLETrackSlotSPtr_clear(nativePtr, this);
    }


    @Override
    public boolean add(NLETrackSlot element) {
        modCount++;
        append(element);
        return true;
    }

    // Frees the native vector only when this wrapper owns it.
    public synchronized void release() {
        // A second call finds nativePtr already 0 and does nothing, so an explicit call followed
        // by finalize never deletes twice.
        if (nativePtr != 0L) {
            if (ownsNative) {
                ownsNative = false;
                NLEEditorJniJNI.delete_VecNLETrackSlotSPtr(nativePtr);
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
        return NLEEditorJniJNI.VecNLETrackSlotSPtr_isEmpty(nativePtr, this);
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
        // Reached by subList(from, to).clear(). AbstractList passes the half-open range, so
        // subList(1, 3).clear() asks for indices 1 and 2 to go.
        modCount++;
        removeNativeRange(fromIndex, toIndex);
    }

    @Override
    public NLETrackSlot set(int index, NLETrackSlot element) {
        // Replacing an element leaves the size unchanged, so modCount is not bumped and open
        // iterators stay valid.
        return setAt(index, element);
    }

    @Override
    public int size() {
        return nativeSize();
    }

    public VecNLETrackSlotSPtr() {
        this(NLEEditorJniJNI.new_VecNLETrackSlotSPtr__SWIG_0(), true);
    }
}
