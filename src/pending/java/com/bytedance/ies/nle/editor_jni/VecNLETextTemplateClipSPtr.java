/*
 * Gives a native vector of NLETextTemplateClip values a java.util.List face by keeping only its
 * handle. Every overridden method calls a static NLEEditorJniJNI function, passing the handle and
 * this object. Inherited AbstractList behaviour, such as iteration and contains, runs over get and
 * size, one native call per element. Clips come back as new wrappers, or null when the native side
 * yields zero. The release method zeroes the handle and deletes the vector if owned.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETextTemplateClipSPtr extends AbstractList<NLETextTemplateClip> implements RandomAccess {
    private transient long nativePtr;
    /**
     * Set when this object must delete the native vector on release.
     */
    private transient boolean ownsNative;

    /**
     * Takes a handle created elsewhere. The flag decides whether release deletes the vector or
     * merely detaches from it.
     */
    public VecNLETextTemplateClipSPtr(long nativePtr, boolean ownsNative) {
        this.ownsNative = ownsNative;
        this.nativePtr = nativePtr;
    }

    protected void finalize() {
        release();
    }

    private void insertAt(int i, NLETextTemplateClip clip) {
        // Inserts before position i, shifting later clips up. The clip's handle and the clip
        // object are both passed.
        NLEEditorJniJNI.VecNLETextTemplateClipSPtr_doAdd__SWIG_1(this.nativePtr, this, i, NLETextTemplateClip.getCPtr(clip), clip);
    }

    private void appendItem(NLETextTemplateClip clip) {
        NLEEditorJniJNI.VecNLETextTemplateClipSPtr_doAdd__SWIG_0(this.nativePtr, this, NLETextTemplateClip.getCPtr(clip), clip);
    }

    private NLETextTemplateClip getAt(int i) {
        long ptr = NLEEditorJniJNI.VecNLETextTemplateClipSPtr_doGet(this.nativePtr, this, i);
        // Each call creates a new wrapper, so repeated reads of one index are distinct objects.
        // Zero maps to null.
        return ptr == 0 ? null : new NLETextTemplateClip(ptr, true);
    }

    private NLETextTemplateClip removeAt(int i) {
        long ptr = NLEEditorJniJNI.VecNLETextTemplateClipSPtr_doRemove(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLETextTemplateClip(ptr, true);
    }

    private void removeRangeNative(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLETextTemplateClipSPtr_doRemoveRange(this.nativePtr, this, fromIndex, toIndex);
    }

    private NLETextTemplateClip setAt(int i, NLETextTemplateClip clip) {
        long ptr = NLEEditorJniJNI.VecNLETextTemplateClipSPtr_doSet(this.nativePtr, this, i, NLETextTemplateClip.getCPtr(clip), clip);
        return ptr == 0 ? null : new NLETextTemplateClip(ptr, true);
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLETextTemplateClipSPtr_doSize(this.nativePtr, this);
    }

    public void add(int i, NLETextTemplateClip clip) {
        // Structural changes bump modCount for fail-fast iterators; set leaves it alone.
        this.modCount++;
        insertAt(i, clip);
    }

    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLETextTemplateClipSPtr_clear(this.nativePtr, this);
    }

    public boolean add(NLETextTemplateClip clip) {
        this.modCount++;
        appendItem(clip);
        return true;
    }

    /**
     * Idempotent: after the first call the handle is zero and the body is skipped. Synchronization
     * stops finalize and an explicit call from deleting the same vector twice.
     */
    public synchronized void release() {
        if (this.nativePtr != 0) {
            if (this.ownsNative) {
                this.ownsNative = false;
                NLEEditorJniJNI.delete_VecNLETextTemplateClipSPtr(this.nativePtr);
            }
            this.nativePtr = 0;
        }
    }

    /**
     * Asks the native vector directly instead of deriving the answer from size().
     */
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLETextTemplateClipSPtr_isEmpty(this.nativePtr, this);
    }

    public NLETextTemplateClip get(int i) {
        return getAt(i);
    }

    public NLETextTemplateClip remove(int i) {
        this.modCount++;
        return removeAt(i);
    }

    /**
     * Drops [fromIndex, toIndex). It is reached through subList(from, to).clear().
     */
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        removeRangeNative(fromIndex, toIndex);
    }

    public NLETextTemplateClip set(int i, NLETextTemplateClip clip) {
        return setAt(i, clip);
    }

    public int size() {
        return nativeSize();
    }

    /**
     * Creates an empty native vector owned by this object, to be deleted by release or finalize.
     */
    public VecNLETextTemplateClipSPtr() {
        this(NLEEditorJniJNI.new_VecNLETextTemplateClipSPtr__SWIG_0(), true);
    }
}
