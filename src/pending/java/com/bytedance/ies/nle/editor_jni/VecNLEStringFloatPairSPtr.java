/*
 * Wraps a native vector of NLEStringFloatPair values as a java.util.List by keeping only its
 * handle. Every overridden operation forwards to a static NLEEditorJniJNI method, together with
 * this object. AbstractList builds iteration and searching on top of get and size, so each step of
 * a loop is one native call, which is why RandomAccess is declared. Results are returned as new
 * pair wrappers or null, and the handle is dropped by release.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEStringFloatPairSPtr extends AbstractList<NLEStringFloatPair> implements RandomAccess {
    private transient long nativePtr;
    /**
     * Decides whether release deletes the native vector or only forgets the handle.
     */
    private transient boolean ownsNative;

    /**
     * Wraps a handle made elsewhere. Passing false means release will leave the native vector
     * alive.
     */
    public VecNLEStringFloatPairSPtr(long nativePtr, boolean ownsNative) {
        this.ownsNative = ownsNative;
        this.nativePtr = nativePtr;
    }

    protected void finalize() {
        release();
    }

    private void insertAt(int i, NLEStringFloatPair pair) {
        // Inserts at i and shifts later elements up, as List.add(int, E) requires. Both the
        // element's handle and the element object are passed.
        NLEEditorJniJNI.VecNLEStringFloatPairSPtr_doAdd__SWIG_1(this.nativePtr, this, i, NLEStringFloatPair.getCPtr(pair), pair);
    }

    private void appendItem(NLEStringFloatPair pair) {
        NLEEditorJniJNI.VecNLEStringFloatPairSPtr_doAdd__SWIG_0(this.nativePtr, this, NLEStringFloatPair.getCPtr(pair), pair);
    }

    private NLEStringFloatPair getAt(int i) {
        long ptr = NLEEditorJniJNI.VecNLEStringFloatPairSPtr_doGet(this.nativePtr, this, i);
        // Null comes back only when the native call yields a zero handle. Each non-null result is
        // a new wrapper object.
        return ptr == 0 ? null : new NLEStringFloatPair(ptr, true);
    }

    private NLEStringFloatPair removeAt(int i) {
        long ptr = NLEEditorJniJNI.VecNLEStringFloatPairSPtr_doRemove(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEStringFloatPair(ptr, true);
    }

    private void removeRangeNative(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLEStringFloatPairSPtr_doRemoveRange(this.nativePtr, this, fromIndex, toIndex);
    }

    private NLEStringFloatPair setAt(int i, NLEStringFloatPair pair) {
        long ptr = NLEEditorJniJNI.VecNLEStringFloatPairSPtr_doSet(this.nativePtr, this, i, NLEStringFloatPair.getCPtr(pair), pair);
        return ptr == 0 ? null : new NLEStringFloatPair(ptr, true);
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLEStringFloatPairSPtr_doSize(this.nativePtr, this);
    }

    public void add(int i, NLEStringFloatPair pair) {
        // Structural changes bump modCount for fail-fast iterators; set does not.
        this.modCount++;
        insertAt(i, pair);
    }

    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLEStringFloatPairSPtr_clear(this.nativePtr, this);
    }

    public boolean add(NLEStringFloatPair pair) {
        this.modCount++;
        appendItem(pair);
        // Always true, because appending always changes the list as Collection.add demands.
        return true;
    }

    /**
     * After the first call the handle is zero, so repeated calls and the later finalize are
     * harmless. An unowned vector is detached but never deleted.
     */
    public synchronized void release() {
        if (this.nativePtr != 0) {
            if (this.ownsNative) {
                this.ownsNative = false;
                NLEEditorJniJNI.delete_VecNLEStringFloatPairSPtr(this.nativePtr);
            }
            this.nativePtr = 0;
        }
    }

    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLEStringFloatPairSPtr_isEmpty(this.nativePtr, this);
    }

    public NLEStringFloatPair get(int i) {
        return getAt(i);
    }

    public NLEStringFloatPair remove(int i) {
        this.modCount++;
        return removeAt(i);
    }

    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        removeRangeNative(fromIndex, toIndex);
    }

    public NLEStringFloatPair set(int i, NLEStringFloatPair pair) {
        return setAt(i, pair);
    }

    public int size() {
        return nativeSize();
    }

    /**
     * Allocates a new empty native vector and takes ownership, so release or finalize will delete
     * it.
     */
    public VecNLEStringFloatPairSPtr() {
        this(NLEEditorJniJNI.new_VecNLEStringFloatPairSPtr__SWIG_0(), true);
    }
}
