/*
 * Exposes a native vector of NLETrackType values as a java.util.List. On the way in, getValue
 * converts each element to its integer; on the way out, NLETrackType.wrap converts it back.
 * Elements travel by value rather than as native pointers, so unlike the pointer lists no null
 * check sits on the read path. Size-changing methods bump modCount for fail-fast iteration, and
 * release frees the vector once when ownsNative is true.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETrackType extends AbstractList<NLETrackType> implements RandomAccess {
    private transient long nativePtr;
    private transient boolean ownsNative;

    public VecNLETrackType(long nativePtr, boolean isSelf) {
        ownsNative = isSelf;
        this.nativePtr = nativePtr;
    }

    private void insertAt(int index, NLETrackType element) {
        // A null element throws NullPointerException at getValue here, before any native call but
        // after add has already bumped modCount.
        NLEEditorJniJNI.VecNLETrackType_doAdd__SWIG_1(nativePtr, this, index, element.getValue());
    }

    private void append(NLETrackType element) {
        NLEEditorJniJNI.VecNLETrackType_doAdd__SWIG_0(nativePtr, this, element.getValue());
    }

    private NLETrackType getAt(int index) {
        // get, remove and set all hand back whatever wrap maps the native integer to, so removed
        // or replaced values return through the same conversion.
        return NLETrackType.wrap(NLEEditorJniJNI.VecNLETrackType_doGet(nativePtr, this, index));
    }

    private NLETrackType removeAt(int index) {
        return NLETrackType.wrap(NLEEditorJniJNI.VecNLETrackType_doRemove(nativePtr, this, index));
    }

    private void removeNativeRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLETrackType_doRemoveRange(nativePtr, this, fromIndex, toIndex);
    }

    private NLETrackType setAt(int index, NLETrackType element) {
        return NLETrackType.wrap(NLEEditorJniJNI.VecNLETrackType_doSet(nativePtr, this, index, element.getValue()));
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLETrackType_doSize(nativePtr, this);
    }

    @Override
    public void add(int index, NLETrackType element) {
        modCount++;
        insertAt(index, element);
    }

    @Override
    public void clear() {
        modCount++;
        NLEEditorJniJNI.VecNLETrackType_clear(nativePtr, this);
    }


    @Override
    public boolean add(NLETrackType element) {
        modCount++;
        append(element);
        // Always true, as the List contract requires of an add that changes the list.
        return true;
    }

    // Frees the native vector only when this wrapper owns it.
    public synchronized void release() {
        if (nativePtr != 0L) {
            if (ownsNative) {
                ownsNative = false;
                NLEEditorJniJNI.delete_VecNLETrackType(nativePtr);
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
        return NLEEditorJniJNI.VecNLETrackType_isEmpty(nativePtr, this);
    }


    @Override
    public NLETrackType get(int index) {
        return getAt(index);
    }

    @Override
    public NLETrackType remove(int index) {
        modCount++;
        return removeAt(index);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        modCount++;
        removeNativeRange(fromIndex, toIndex);
    }

    @Override
    public NLETrackType set(int index, NLETrackType element) {
        return setAt(index, element);
    }

    @Override
    public int size() {
        return nativeSize();
    }

    /**
     * Creates a fresh native vector and owns it, so release or finalize will delete it.
     */
    public VecNLETrackType() {
        this(NLEEditorJniJNI.new_VecNLETrackType__SWIG_0(), true);
    }
}
