/*
 * Backs a java.util.List of NLEVideoAnimation with a native vector reached through nativePtr,
 * sending each list call to its matching NLEEditorJniJNI function. Elements cross as native
 * pointers from NLEVideoAnimation.getCPtr, passed together with the Java object, and come back
 * wrapped in new NLEVideoAnimation objects. Because RandomAccess is implemented, Collections
 * algorithms use indexed get rather than iteration. Structural changes bump modCount. release,
 * called directly or by finalize, deletes the vector only when this wrapper created it or was
 * given ownership of it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEVideoAnimationSPtr extends AbstractList<NLEVideoAnimation> implements RandomAccess {
    private transient long nativePtr;
    private transient boolean ownsNative;

    public VecNLEVideoAnimationSPtr(long nativePtr, boolean isSelf) {
        ownsNative = isSelf;
        this.nativePtr = nativePtr;
    }

    private void insertAt(int index, NLEVideoAnimation element) {
        NLEEditorJniJNI.VecNLEVideoAnimationSPtr_doAdd__SWIG_1(nativePtr, this, index, NLEVideoAnimation.getCPtr(element), element);
    }

    private void append(NLEVideoAnimation element) {
        NLEEditorJniJNI.VecNLEVideoAnimationSPtr_doAdd__SWIG_0(nativePtr, this, NLEVideoAnimation.getCPtr(element), element);
    }

    private NLEVideoAnimation getAt(int index) {
        long valuePtr = NLEEditorJniJNI.VecNLEVideoAnimationSPtr_doGet(nativePtr, this, index);
        // Returns null for a 0 pointer, and otherwise a new wrapper, so == between two reads of
        // the same index is false.
        return (valuePtr != 0L) ? new NLEVideoAnimation(valuePtr, true) : null;

    }

    private NLEVideoAnimation removeAt(int index) {
        long valuePtr = NLEEditorJniJNI.VecNLEVideoAnimationSPtr_doRemove(nativePtr, this, index);
        return (valuePtr != 0L) ? new NLEVideoAnimation(valuePtr, true) : null;
    }

    private void removeNativeRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLEVideoAnimationSPtr_doRemoveRange(nativePtr, this, fromIndex, toIndex);
    }

    private NLEVideoAnimation setAt(int index, NLEVideoAnimation element) {
        long valuePtr = NLEEditorJniJNI.VecNLEVideoAnimationSPtr_doSet(nativePtr, this, index, NLEVideoAnimation.getCPtr(element), element);
        // The previous element at the index comes back the same way get returns one, with 0
        // turning into null.
        return (valuePtr != 0L) ? new NLEVideoAnimation(valuePtr, true) : null;
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLEVideoAnimationSPtr_doSize(nativePtr, this);
    }

    @Override
    public void add(int index, NLEVideoAnimation element) {
        modCount++;
        insertAt(index, element);
    }

    @Override
    public void clear() {
        modCount++;
        NLEEditorJniJNI.VecNLEVideoAnimationSPtr_clear(nativePtr, this);
    }


    @Override
    public boolean add(NLEVideoAnimation element) {
        modCount++;
        append(element);
        return true;
    }

    // Frees the native vector only when this wrapper owns it.
    public synchronized void release() {
        if (nativePtr != 0L) {
            if (ownsNative) {
                ownsNative = false;
                NLEEditorJniJNI.delete_VecNLEVideoAnimationSPtr(nativePtr);
            }
            nativePtr = 0L;
        }
    }

    @Override
    protected void finalize() {
        // Runs release when the garbage collector finalizes this list, which frees an owned vector
        // that was never released explicitly.
        release();
    }

    @Override
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLEVideoAnimationSPtr_isEmpty(nativePtr, this);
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
        return setAt(index, element);
    }

    @Override
    public int size() {
        return nativeSize();
    }

    public VecNLEVideoAnimationSPtr() {
        // Allocates a native vector and passes true so this object owns it.
        this(NLEEditorJniJNI.new_VecNLEVideoAnimationSPtr__SWIG_0(), true);
    }
}
