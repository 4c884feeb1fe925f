/*
 * Exposes a native vector of NLETextTemplateClip as a java.util.List by forwarding every list
 * operation to static NLEEditorJniJNI methods, which receive the raw handle plus this wrapper. The
 * handle and the owned flag are the only state. The owned flag decides whether release, called
 * directly or from finalize, deletes the native vector or only forgets it. Elements cross the
 * boundary as pointers taken with getCPtr on the way in, and come back out as new owning
 * NLETextTemplateClip objects.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETextTemplateClipSPtrConst extends AbstractList<NLETextTemplateClip> implements RandomAccess {
    /**
     * Raw native vector address. It becomes 0 once release has run, and the other methods still
     * pass that 0 to native code afterwards.
     */
    private transient long nativeHandle;
    /**
     * True when this wrapper must delete the native vector, false for a borrowed vector that is
     * owned elsewhere.
     */
    private transient boolean owned;

    @Override
    protected void finalize() {
        // Fallback cleanup for when the garbage collector reclaims the wrapper. Because release is
        // idempotent, running it explicitly and again from here does no harm.
        release();
    }

    // Frees the native vector only when this wrapper owns it.
    public synchronized void release() {
        long handle = this.nativeHandle;
        if (handle != 0) {
            if (this.owned) {
                // Cleared before the delete, so a second release cannot free the same vector
                // twice.
                this.owned = false;
                NLEEditorJniJNI.delete_VecNLETextTemplateClipSPtrConst(handle);
            }
            this.nativeHandle = 0;
        }
    }

    public VecNLETextTemplateClipSPtrConst() {
        // Allocates a fresh native vector and claims ownership of it, so release will delete it.
        this(NLEEditorJniJNI.new_VecNLETextTemplateClipSPtrConst__SWIG_0(), true);
    }

    public VecNLETextTemplateClipSPtrConst(long handle, boolean ownsMemory) {
        this.owned = ownsMemory;
        this.nativeHandle = handle;
    }

    private void appendItem(NLETextTemplateClip clip) {
        // The element object is passed along with its pointer, which keeps it reachable during the
        // native call.
        NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_doAdd__SWIG_0(this.nativeHandle, this, NLETextTemplateClip.getCPtr(clip), clip);
    }

    private void insertAt(int i, NLETextTemplateClip clip) {
        NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_doAdd__SWIG_1(this.nativeHandle, this, i, NLETextTemplateClip.getCPtr(clip), clip);
    }

    private NLETextTemplateClip getItem(int i) {
        long itemPtr = NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_doGet(this.nativeHandle, this, i);
        // A zero pointer maps to null. Any other value gets a new owning wrapper on each call, so
        // two get(0) calls return distinct Java objects.
        return itemPtr == 0 ? null : new NLETextTemplateClip(itemPtr, true);
    }

    private NLETextTemplateClip removeAt(int i) {
        long itemPtr = NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_doRemove(this.nativeHandle, this, i);
        return itemPtr == 0 ? null : new NLETextTemplateClip(itemPtr, true);
    }

    private void removeRangeNative(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_doRemoveRange(this.nativeHandle, this, fromIndex, toIndex);
    }

    private NLETextTemplateClip setAt(int i, NLETextTemplateClip clip) {
        long itemPtr = NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_doSet(this.nativeHandle, this, i, NLETextTemplateClip.getCPtr(clip), clip);
        return itemPtr == 0 ? null : new NLETextTemplateClip(itemPtr, true);
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_doSize(this.nativeHandle, this);
    }

    @Override
    public void add(int i, NLETextTemplateClip clip) {
        // Bumping modCount lets the iterators from AbstractList detect that the list changed under
        // them.
        this.modCount++;
        insertAt(i, clip);
    }

    @Override
    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_clear(this.nativeHandle, this);
    }

    @Override
    public NLETextTemplateClip get(int i) {
        return getItem(i);
    }

    @Override
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_isEmpty(this.nativeHandle, this);
    }

    @Override
    public NLETextTemplateClip remove(int i) {
        this.modCount++;
        return removeAt(i);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        removeRangeNative(fromIndex, toIndex);
    }

    @Override
    public NLETextTemplateClip set(int i, NLETextTemplateClip clip) {
        // No modCount bump here, because replacing an element is not a structural change, so open
        // iterators stay valid.
        return setAt(i, clip);
    }

    @Override
    public int size() {
        return nativeSize();
    }

    @Override
    public boolean add(NLETextTemplateClip clip) {
        this.modCount++;
        appendItem(clip);
        // Always returns true, as Collection.add requires when the list changes.
        return true;
    }
}
