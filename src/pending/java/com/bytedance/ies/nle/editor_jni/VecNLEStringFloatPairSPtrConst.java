/*
 * Exposes a native vector of NLEStringFloatPair values through the java.util.List interface. Each
 * overridden method hands the stored handle and this object to a matching static NLEEditorJniJNI
 * call. Methods it does not override, such as iterator and contains, are inherited from
 * AbstractList and run on get and size. Values read back become new wrappers, with a zero handle
 * turned into null. Calling release ends the object's use of the vector and deletes it only if
 * owned.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEStringFloatPairSPtrConst extends AbstractList<NLEStringFloatPair> implements RandomAccess {
    /**
     * Native handle; set to zero by release and never restored.
     */
    private transient long nativePtr;
    private transient boolean ownsNative;

    /**
     * Takes an existing handle. The flag chooses whether this object will delete the native vector
     * when released.
     */
    public VecNLEStringFloatPairSPtrConst(long nativePtr, boolean ownsNative) {
        this.ownsNative = ownsNative;
        this.nativePtr = nativePtr;
    }

    /**
     * Frees an owned vector that was never released explicitly. After an earlier release this call
     * finds a zero handle and does nothing.
     */
    protected void finalize() {
        release();
    }

    private void insertAt(int i, NLEStringFloatPair pair) {
        NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_doAdd__SWIG_1(this.nativePtr, this, i, NLEStringFloatPair.getCPtr(pair), pair);
    }

    private void appendItem(NLEStringFloatPair pair) {
        NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_doAdd__SWIG_0(this.nativePtr, this, NLEStringFloatPair.getCPtr(pair), pair);
    }

    private NLEStringFloatPair getAt(int i) {
        long ptr = NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_doGet(this.nativePtr, this, i);
        // Wraps the returned handle in a new object on every call, so results for one index are
        // not == to each other. Zero becomes null.
        return ptr == 0 ? null : new NLEStringFloatPair(ptr, true);
    }

    private NLEStringFloatPair removeAt(int i) {
        long ptr = NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_doRemove(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEStringFloatPair(ptr, true);
    }

    private void removeRangeNative(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_doRemoveRange(this.nativePtr, this, fromIndex, toIndex);
    }

    private NLEStringFloatPair setAt(int i, NLEStringFloatPair pair) {
        long ptr = NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_doSet(this.nativePtr, this, i, NLEStringFloatPair.getCPtr(pair), pair);
        return ptr == 0 ? null : new NLEStringFloatPair(ptr, true);
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_doSize(this.nativePtr, this);
    }

    public void add(int i, NLEStringFloatPair pair) {
        // Adds and removals bump modCount for fail-fast iteration; set skips it.
        this.modCount++;
        insertAt(i, pair);
    }

    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_clear(this.nativePtr, this);
    }

    public boolean add(NLEStringFloatPair pair) {
        this.modCount++;
        appendItem(pair);
        return true;
    }

    /**
     * Synchronized so that concurrent calls, including the one from finalize, cannot both delete.
     * The ownership flag is cleared before the native delete.
     */
    public synchronized void release() {
        if (this.nativePtr != 0) {
            if (this.ownsNative) {
                this.ownsNative = false;
                NLEEditorJniJNI.delete_VecNLEStringFloatPairSPtrConst(this.nativePtr);
            }
            this.nativePtr = 0;
        }
    }

    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_isEmpty(this.nativePtr, this);
    }

    public NLEStringFloatPair get(int i) {
        return getAt(i);
    }

    public NLEStringFloatPair remove(int i) {
        this.modCount++;
        return removeAt(i);
    }

    /**
     * Covers the half-open range [fromIndex, toIndex). AbstractList's subList(...).clear() arrives
     * here.
     */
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
     * Creates a new empty native vector owned by this wrapper.
     */
    public VecNLEStringFloatPairSPtrConst() {
        this(NLEEditorJniJNI.new_VecNLEStringFloatPairSPtrConst__SWIG_0(), true);
    }
}
