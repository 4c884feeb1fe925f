/*
 * Adapts a native vector of NLETrack to java.util.List, keeping all element storage on the native
 * side and reaching it through NLEEditorJniJNI calls that take nativeHandle. The mutating methods
 * add, set, remove, removeRange and clear are forwarded to native code the same way as the reads,
 * so the list can be modified from Java. The owned flag decides whether release, invoked by
 * callers or by finalize, deletes the vector; in either case the handle is zeroed afterwards.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * RandomAccess tells generic algorithms to prefer indexed get over iteration. Both paths end up in
 * native calls here.
 */
public class VecNLETrackSPtrConst extends AbstractList<NLETrack> implements RandomAccess {
    private transient long nativeHandle;
    private transient boolean owned;

    @Override
    protected void finalize() {
        release();
    }

    // Frees the native vector only when this wrapper owns it.
    public synchronized void release() {
        long handle = this.nativeHandle;
        if (handle != 0) {
            if (this.owned) {
                this.owned = false;
                // Runs at most once per vector, because owned was cleared just above.
                NLEEditorJniJNI.delete_VecNLETrackSPtrConst(handle);
            }
            this.nativeHandle = 0;
        }
    }

    public VecNLETrackSPtrConst() {
        // Starts as an empty native vector that this wrapper owns.
        this(NLEEditorJniJNI.new_VecNLETrackSPtrConst__SWIG_0(), true);
    }

    public VecNLETrackSPtrConst(long handle, boolean ownsMemory) {
        // The handle is not validated. A 0 handle gives a wrapper whose release does nothing.
        this.owned = ownsMemory;
        this.nativeHandle = handle;
    }

    private void appendItem(NLETrack track) {
        NLEEditorJniJNI.VecNLETrackSPtrConst_doAdd__SWIG_0(this.nativeHandle, this, NLETrack.getCPtr(track), track);
    }

    private void insertAt(int i, NLETrack track) {
        NLEEditorJniJNI.VecNLETrackSPtrConst_doAdd__SWIG_1(this.nativeHandle, this, i, NLETrack.getCPtr(track), track);
    }

    private NLETrack getItem(int i) {
        long itemPtr = NLEEditorJniJNI.VecNLETrackSPtrConst_doGet(this.nativeHandle, this, i);
        // Each call creates a new owning NLETrack, so comparing two reads of the same index with
        // == gives false.
        return itemPtr == 0 ? null : new NLETrack(itemPtr, true);
    }

    private NLETrack removeAt(int i) {
        long itemPtr = NLEEditorJniJNI.VecNLETrackSPtrConst_doRemove(this.nativeHandle, this, i);
        return itemPtr == 0 ? null : new NLETrack(itemPtr, true);
    }

    private void removeRangeNative(int fromIndex, int toIndex) {
        // Bounds are not checked in Java; fromIndex and toIndex reach native code unchanged.
        NLEEditorJniJNI.VecNLETrackSPtrConst_doRemoveRange(this.nativeHandle, this, fromIndex, toIndex);
    }

    private NLETrack setAt(int i, NLETrack track) {
        long itemPtr = NLEEditorJniJNI.VecNLETrackSPtrConst_doSet(this.nativeHandle, this, i, NLETrack.getCPtr(track), track);
        return itemPtr == 0 ? null : new NLETrack(itemPtr, true);
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLETrackSPtrConst_doSize(this.nativeHandle, this);
    }

    @Override
    public void add(int i, NLETrack track) {
        this.modCount++;
        insertAt(i, track);
    }

    @Override
    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLETrackSPtrConst_clear(this.nativeHandle, this);
    }

    @Override
    public NLETrack get(int i) {
        return getItem(i);
    }

    @Override
    public boolean isEmpty() {
        // Answers from native code directly instead of going through size().
        return NLEEditorJniJNI.VecNLETrackSPtrConst_isEmpty(this.nativeHandle, this);
    }

    @Override
    public NLETrack remove(int i) {
        this.modCount++;
        return removeAt(i);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        removeRangeNative(fromIndex, toIndex);
    }

    @Override
    public NLETrack set(int i, NLETrack track) {
        // Returns the replaced element. The modCount is left unchanged because set is not a
        // structural change.
        return setAt(i, track);
    }

    @Override
    public int size() {
        return nativeSize();
    }

    @Override
    public boolean add(NLETrack track) {
        this.modCount++;
        appendItem(track);
        // Always true once appendItem returns.
        return true;
    }
}
