/*
 * Presents a native vector of NLEVideoAnimation pointers as a java.util.List through the
 * VecNLEVideoAnimationSPtrConst functions of NLEEditorJniJNI, exposing add, set, remove and clear
 * just as the non-const list does. Only nativePtr and ownsNative live in Java, so every query,
 * including size and isEmpty, crosses into native code. Methods that change the element count
 * raise modCount ahead of the native call. release, which is synchronized and also run by
 * finalize, deletes the vector once if it is owned.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEVideoAnimationSPtrConst extends AbstractList<NLEVideoAnimation> implements RandomAccess {
    private transient long nativePtr;
    /**
     * When false, the native vector belongs to something else, and release only zeroes nativePtr
     * without deleting it.
     */
    private transient boolean ownsNative;

    public VecNLEVideoAnimationSPtrConst(long nativePtr, boolean isSelf) {
        ownsNative = isSelf;
        this.nativePtr = nativePtr;
    }

    private void insertAt(int index, NLEVideoAnimation element) {
        NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_doAdd__SWIG_1(nativePtr, this, index, NLEVideoAnimation.getCPtr(element), element);
    }

    private void append(NLEVideoAnimation element) {
        NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_doAdd__SWIG_0(nativePtr, this, NLEVideoAnimation.getCPtr(element), element);
    }

    private NLEVideoAnimation getAt(int index) {
        long valuePtr = NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_doGet(nativePtr, this, index);
        return (valuePtr != 0L) ? new NLEVideoAnimation(valuePtr, true) : null;

    }

    private NLEVideoAnimation removeAt(int index) {
        long valuePtr = NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_doRemove(nativePtr, this, index);
        // The removed element is handed back as a new wrapper, or as null when the native side
        // returns pointer 0.
        return (valuePtr != 0L) ? new NLEVideoAnimation(valuePtr, true) : null;
    }

    private void removeNativeRange(int fromIndex, int toIndex) {
        // fromIndex is inclusive and toIndex exclusive, as AbstractList passes them, so
        // removeRange(2, 5) covers three elements.
        NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_doRemoveRange(nativePtr, this, fromIndex, toIndex);
    }

    private NLEVideoAnimation setAt(int index, NLEVideoAnimation element) {
        long valuePtr = NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_doSet(nativePtr, this, index, NLEVideoAnimation.getCPtr(element), element);
        return (valuePtr != 0L) ? new NLEVideoAnimation(valuePtr, true) : null;
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_doSize(nativePtr, this);
    }

    @Override
    public void add(int index, NLEVideoAnimation element) {
        modCount++;
        insertAt(index, element);
    }

    @Override
    public void clear() {
        modCount++;
        NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_clear(nativePtr, this);
    }


    @Override
    public boolean add(NLEVideoAnimation element) {
        modCount++;
        append(element);
        return true;
    }

    // Frees the native vector only when this wrapper owns it.
    public synchronized void release() {
        // Zeroing nativePtr after the first call makes release idempotent, so finalize after an
        // explicit release does nothing.
        if (nativePtr != 0L) {
            if (ownsNative) {
                ownsNative = false;
                NLEEditorJniJNI.delete_VecNLEVideoAnimationSPtrConst(nativePtr);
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
        return NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_isEmpty(nativePtr, this);
    }


    @Override
    public NLEVideoAnimation get(int index) {
        return getAt(index);
    }

    @Override
    public NLEVideoAnimation remove(int index) {
        modCount++;
        return removeAt(index);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        modCount++;
        removeNativeRange(fromIndex, toIndex);
    }

    @Override
    public NLEVideoAnimation set(int index, NLEVideoAnimation element) {
        // set keeps modCount unchanged because replacing an element is not a structural change.
        return setAt(index, element);
    }

    @Override
    public int size() {
        return nativeSize();
    }

    public VecNLEVideoAnimationSPtrConst() {
        this(NLEEditorJniJNI.new_VecNLEVideoAnimationSPtrConst__SWIG_0(), true);
    }
}
