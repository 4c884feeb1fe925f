/*
 * Presents a native vector of NLESegment values as a java.util.List. It holds only a handle, and
 * each overridden operation calls a static NLEEditorJniJNI method, passing that handle and this
 * object. Inherited members such as iterator, contains and indexOf reach the native side through
 * get and size. The handle stays usable until release, which deletes the vector only when this
 * object owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLESegmentSPtrConst extends AbstractList<NLESegment> implements RandomAccess {
    private transient long nativePtr;
    /**
     * Cleared in release before the delete call, so an owned vector is deleted at most once.
     */
    private transient boolean ownsNative;

    /**
     * Adopts an existing handle. True makes this object responsible for deleting the native
     * vector; false leaves that to whoever created it.
     */
    public VecNLESegmentSPtrConst(long nativePtr, boolean ownsNative) {
        this.ownsNative = ownsNative;
        this.nativePtr = nativePtr;
    }

    protected void finalize() {
        release();
    }

    private void insertAt(int i, NLESegment segment) {
        NLEEditorJniJNI.VecNLESegmentSPtrConst_doAdd__SWIG_1(this.nativePtr, this, i, NLESegment.getCPtr(segment), segment);
    }

    private void appendItem(NLESegment segment) {
        NLEEditorJniJNI.VecNLESegmentSPtrConst_doAdd__SWIG_0(this.nativePtr, this, NLESegment.getCPtr(segment), segment);
    }

    private NLESegment getAt(int i) {
        long ptr = NLEEditorJniJNI.VecNLESegmentSPtrConst_doGet(this.nativePtr, this, i);
        // A zero handle maps to null. Otherwise a fresh wrapper is built on each call, so two
        // reads of the same index never return == objects.
        return ptr == 0 ? null : new NLESegment(ptr, true);
    }

    private NLESegment removeAt(int i) {
        long ptr = NLEEditorJniJNI.VecNLESegmentSPtrConst_doRemove(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLESegment(ptr, true);
    }

    private void removeRangeNative(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLESegmentSPtrConst_doRemoveRange(this.nativePtr, this, fromIndex, toIndex);
    }

    private NLESegment setAt(int i, NLESegment segment) {
        long ptr = NLEEditorJniJNI.VecNLESegmentSPtrConst_doSet(this.nativePtr, this, i, NLESegment.getCPtr(segment), segment);
        return ptr == 0 ? null : new NLESegment(ptr, true);
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLESegmentSPtrConst_doSize(this.nativePtr, this);
    }

    public void add(int i, NLESegment segment) {
        // modCount is bumped so iterators in progress fail fast; set leaves it unchanged.
        this.modCount++;
        insertAt(i, segment);
    }

    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLESegmentSPtrConst_clear(this.nativePtr, this);
    }

    public boolean add(NLESegment segment) {
        this.modCount++;
        appendItem(segment);
        return true;
    }

    /**
     * Synchronized, so an explicit call and the call from finalize cannot both reach the delete.
     * Once the handle is zero, every later call does nothing.
     */
    public synchronized void release() {
        if (this.nativePtr != 0) {
            if (this.ownsNative) {
                this.ownsNative = false;
                NLEEditorJniJNI.delete_VecNLESegmentSPtrConst(this.nativePtr);
            }
            this.nativePtr = 0;
        }
    }

    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLESegmentSPtrConst_isEmpty(this.nativePtr, this);
    }

    public NLESegment get(int i) {
        return getAt(i);
    }

    public NLESegment remove(int i) {
        this.modCount++;
        return removeAt(i);
    }

    /**
     * AbstractList's subList(from, to).clear() ends up here, with fromIndex inclusive and toIndex
     * exclusive.
     */
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        removeRangeNative(fromIndex, toIndex);
    }

    public NLESegment set(int i, NLESegment segment) {
        return setAt(i, segment);
    }

    public int size() {
        return nativeSize();
    }

    /**
     * Creates an empty native vector that this object owns.
     */
    public VecNLESegmentSPtrConst() {
        this(NLEEditorJniJNI.new_VecNLESegmentSPtrConst__SWIG_0(), true);
    }
}
