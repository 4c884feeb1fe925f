/*
 * Backs a java.util.List of NLEStringStringPair values with a native vector that is reached
 * through a single handle. Each overridden list method is a thin call into NLEEditorJniJNI that
 * passes the handle and this object. The remaining List behaviour comes from AbstractList and is
 * built on get and size. Elements cross back as new wrappers, and a zero handle becomes null.
 * After release the handle is zero, and the vector is deleted if this object owned it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEStringStringPairPairSPtr extends AbstractList<NLEStringStringPair> implements RandomAccess {
    private transient long nativePtr;
    /**
     * True when this object must delete the native vector. Release turns it off before deleting.
     */
    private transient boolean ownsNative;

    /**
     * Wraps a handle created elsewhere. The caller decides, through the flag, whether this object
     * takes over deletion.
     */
    public VecNLEStringStringPairPairSPtr(long nativePtr, boolean ownsNative) {
        this.ownsNative = ownsNative;
        this.nativePtr = nativePtr;
    }

    protected void finalize() {
        release();
    }

    private void insertAt(int i, NLEStringStringPair pair) {
        // The element is passed both as a handle and as an object. Later elements shift up by one,
        // per List.add(int, E).
        NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_doAdd__SWIG_1(this.nativePtr, this, i, NLEStringStringPair.getCPtr(pair), pair);
    }

    private void appendItem(NLEStringStringPair pair) {
        NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_doAdd__SWIG_0(this.nativePtr, this, NLEStringStringPair.getCPtr(pair), pair);
    }

    private NLEStringStringPair getAt(int i) {
        long ptr = NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_doGet(this.nativePtr, this, i);
        // Zero yields null. Any other handle gets a fresh wrapper, so repeated reads give distinct
        // objects.
        return ptr == 0 ? null : new NLEStringStringPair(ptr, true);
    }

    private NLEStringStringPair removeAt(int i) {
        long ptr = NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_doRemove(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEStringStringPair(ptr, true);
    }

    private void removeRangeNative(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_doRemoveRange(this.nativePtr, this, fromIndex, toIndex);
    }

    private NLEStringStringPair setAt(int i, NLEStringStringPair pair) {
        long ptr = NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_doSet(this.nativePtr, this, i, NLEStringStringPair.getCPtr(pair), pair);
        return ptr == 0 ? null : new NLEStringStringPair(ptr, true);
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_doSize(this.nativePtr, this);
    }

    public void add(int i, NLEStringStringPair pair) {
        // modCount changes here so open iterators fail fast; set does not update it.
        this.modCount++;
        insertAt(i, pair);
    }

    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_clear(this.nativePtr, this);
    }

    public boolean add(NLEStringStringPair pair) {
        this.modCount++;
        appendItem(pair);
        return true;
    }

    /**
     * Running it twice is harmless: the first run zeroes the handle, so later calls skip the body.
     * Synchronization keeps finalize and an explicit call from deleting twice.
     */
    public synchronized void release() {
        if (this.nativePtr != 0) {
            if (this.ownsNative) {
                this.ownsNative = false;
                NLEEditorJniJNI.delete_VecNLEStringStringPairPairSPtr(this.nativePtr);
            }
            this.nativePtr = 0;
        }
    }

    /**
     * Queries the native side directly rather than comparing size() with zero, as
     * AbstractCollection would.
     */
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_isEmpty(this.nativePtr, this);
    }

    public NLEStringStringPair get(int i) {
        return getAt(i);
    }

    public NLEStringStringPair remove(int i) {
        this.modCount++;
        return removeAt(i);
    }

    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        removeRangeNative(fromIndex, toIndex);
    }

    public NLEStringStringPair set(int i, NLEStringStringPair pair) {
        return setAt(i, pair);
    }

    public int size() {
        return nativeSize();
    }

    /**
     * Makes a new empty native vector and owns it.
     */
    public VecNLEStringStringPairPairSPtr() {
        this(NLEEditorJniJNI.new_VecNLEStringStringPairPairSPtr__SWIG_0(), true);
    }
}
