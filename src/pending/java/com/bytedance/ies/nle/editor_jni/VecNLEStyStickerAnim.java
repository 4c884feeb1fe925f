/*
 * Adapts a native vector of NLEStyStickerAnim values to java.util.List by holding its handle. Each
 * overridden operation forwards to a static NLEEditorJniJNI call that receives the handle and this
 * object. Other List methods come from AbstractList and work through get and size. Read, removed
 * or replaced elements come back as new wrappers, or null for a zero handle. Use ends with
 * release, which deletes the vector only if this object owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEStyStickerAnim extends AbstractList<NLEStyStickerAnim> implements RandomAccess {
    private transient long nativePtr;
    /**
     * Ownership of the native vector. Release clears it before deleting, so the delete happens
     * once.
     */
    private transient boolean ownsNative;

    /**
     * Wraps an existing handle. True hands deletion to this object; false keeps it with the
     * creator.
     */
    public VecNLEStyStickerAnim(long nativePtr, boolean ownsNative) {
        this.ownsNative = ownsNative;
        this.nativePtr = nativePtr;
    }

    /**
     * Backstop for an owned vector that was never released. It does nothing if release already
     * zeroed the handle.
     */
    protected void finalize() {
        release();
    }

    private void insertAt(int i, NLEStyStickerAnim anim) {
        NLEEditorJniJNI.VecNLEStyStickerAnim_doAdd__SWIG_1(this.nativePtr, this, i, NLEStyStickerAnim.getCPtr(anim), anim);
    }

    private void appendItem(NLEStyStickerAnim anim) {
        NLEEditorJniJNI.VecNLEStyStickerAnim_doAdd__SWIG_0(this.nativePtr, this, NLEStyStickerAnim.getCPtr(anim), anim);
    }

    private NLEStyStickerAnim getAt(int i) {
        long ptr = NLEEditorJniJNI.VecNLEStyStickerAnim_doGet(this.nativePtr, this, i);
        // Builds a new wrapper per call, so two reads of one slot are not ==. A zero handle
        // becomes null.
        return ptr == 0 ? null : new NLEStyStickerAnim(ptr, true);
    }

    private NLEStyStickerAnim removeAt(int i) {
        long ptr = NLEEditorJniJNI.VecNLEStyStickerAnim_doRemove(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEStyStickerAnim(ptr, true);
    }

    private void removeRangeNative(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLEStyStickerAnim_doRemoveRange(this.nativePtr, this, fromIndex, toIndex);
    }

    private NLEStyStickerAnim setAt(int i, NLEStyStickerAnim anim) {
        long ptr = NLEEditorJniJNI.VecNLEStyStickerAnim_doSet(this.nativePtr, this, i, NLEStyStickerAnim.getCPtr(anim), anim);
        return ptr == 0 ? null : new NLEStyStickerAnim(ptr, true);
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLEStyStickerAnim_doSize(this.nativePtr, this);
    }

    public void add(int i, NLEStyStickerAnim anim) {
        // modCount is bumped so iterators fail fast; set does not bump it.
        this.modCount++;
        insertAt(i, anim);
    }

    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLEStyStickerAnim_clear(this.nativePtr, this);
    }

    public boolean add(NLEStyStickerAnim anim) {
        this.modCount++;
        appendItem(anim);
        return true;
    }

    /**
     * Synchronized so that an explicit call and finalize cannot both delete. An unowned vector is
     * only detached.
     */
    public synchronized void release() {
        if (this.nativePtr != 0) {
            if (this.ownsNative) {
                this.ownsNative = false;
                NLEEditorJniJNI.delete_VecNLEStyStickerAnim(this.nativePtr);
            }
            this.nativePtr = 0;
        }
    }

    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLEStyStickerAnim_isEmpty(this.nativePtr, this);
    }

    public NLEStyStickerAnim get(int i) {
        return getAt(i);
    }

    public NLEStyStickerAnim remove(int i) {
        this.modCount++;
        return removeAt(i);
    }

    /**
     * The range is half-open, [fromIndex, toIndex). AbstractList's subList clear calls it.
     */
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        removeRangeNative(fromIndex, toIndex);
    }

    public NLEStyStickerAnim set(int i, NLEStyStickerAnim anim) {
        return setAt(i, anim);
    }

    public int size() {
        return nativeSize();
    }

    /**
     * Allocates an empty native vector and takes ownership of it.
     */
    public VecNLEStyStickerAnim() {
        this(NLEEditorJniJNI.new_VecNLEStyStickerAnim__SWIG_0(), true);
    }
}
