/*
 * Lets Java code treat a native vector of NLEStringStringPair values as a java.util.List. It
 * stores just a handle, and each overridden operation calls the corresponding static
 * NLEEditorJniJNI method with that handle and this object. AbstractList supplies iterators and
 * searches in terms of get and size. Returned elements are new wrapper objects, or null for a zero
 * handle. The release method ends use of the handle and deletes the vector when it is owned.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEStringStringPairSPtrConst extends AbstractList<NLEStringStringPair> implements RandomAccess {
    private transient long nativePtr;
    /**
     * Whether release should delete the native vector, not just drop the handle.
     */
    private transient boolean ownsNative;

    /**
     * Adopts a handle. With false, this object never deletes the vector, and whoever created it
     * must do so.
     */
    public VecNLEStringStringPairSPtrConst(long nativePtr, boolean ownsNative) {
        this.ownsNative = ownsNative;
        this.nativePtr = nativePtr;
    }

    protected void finalize() {
        release();
    }

    private void insertAt(int i, NLEStringStringPair pair) {
        NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_doAdd__SWIG_1(this.nativePtr, this, i, NLEStringStringPair.getCPtr(pair), pair);
    }

    private void appendItem(NLEStringStringPair pair) {
        NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_doAdd__SWIG_0(this.nativePtr, this, NLEStringStringPair.getCPtr(pair), pair);
    }

    private NLEStringStringPair getAt(int i) {
        long ptr = NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_doGet(this.nativePtr, this, i);
        // A new wrapper is made on every call, so identical indexes give objects that are not ==.
        // A zero handle comes back as null.
        return ptr == 0 ? null : new NLEStringStringPair(ptr, true);
    }

    private NLEStringStringPair removeAt(int i) {
        long ptr = NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_doRemove(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEStringStringPair(ptr, true);
    }

    private void removeRangeNative(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_doRemoveRange(this.nativePtr, this, fromIndex, toIndex);
    }

    private NLEStringStringPair setAt(int i, NLEStringStringPair pair) {
        long ptr = NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_doSet(this.nativePtr, this, i, NLEStringStringPair.getCPtr(pair), pair);
        return ptr == 0 ? null : new NLEStringStringPair(ptr, true);
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_doSize(this.nativePtr, this);
    }

    public void add(int i, NLEStringStringPair pair) {
        // Structural edits bump modCount for fail-fast iterators; set leaves it as is.
        this.modCount++;
        insertAt(i, pair);
    }

    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_clear(this.nativePtr, this);
    }

    public boolean add(NLEStringStringPair pair) {
        this.modCount++;
        appendItem(pair);
        // Returns true unconditionally, since an append always modifies the list.
        return true;
    }

    /**
     * Synchronized and idempotent. It deletes only while owned and the handle is non-zero, then
     * leaves the handle at zero so finalize does nothing more.
     */
    public synchronized void release() {
        if (this.nativePtr != 0) {
            if (this.ownsNative) {
                this.ownsNative = false;
                NLEEditorJniJNI.delete_VecNLEStringStringPairSPtrConst(this.nativePtr);
            }
            this.nativePtr = 0;
        }
    }

    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_isEmpty(this.nativePtr, this);
    }

    public NLEStringStringPair get(int i) {
        return getAt(i);
    }

    public NLEStringStringPair remove(int i) {
        this.modCount++;
        return removeAt(i);
    }

    /**
     * Removes [fromIndex, toIndex). This is the path taken by subList(from, to).clear() in
     * AbstractList.
     */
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
     * Creates an empty native vector that this object will delete on release.
     */
    public VecNLEStringStringPairSPtrConst() {
        this(NLEEditorJniJNI.new_VecNLEStringStringPairSPtrConst__SWIG_0(), true);
    }
}
