/*
 * Makes a native vector of NLETrack usable as a java.util.List by routing add, get, set, remove,
 * removeRange, clear, size and isEmpty to NLEEditorJniJNI native methods that take nativeHandle.
 * Ownership of the native memory sits in owned: the default constructor allocates and owns a
 * vector, and the two-argument constructor adopts an existing one. The release method frees the
 * vector only when it is owned. Tracks passed in are converted with NLETrack.getCPtr, and pointers
 * coming back are rewrapped as new owning NLETrack objects.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETrackSPtr extends AbstractList<NLETrack> implements RandomAccess {
    private transient long nativeHandle;
    /**
     * Set at construction. The release method clears it, so ownership is given up exactly once.
     */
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
                NLEEditorJniJNI.delete_VecNLETrackSPtr(handle);
            }
            // Zeroing the handle makes any later release a no-op, whether the vector was owned or
            // not.
            this.nativeHandle = 0;
        }
    }

    public VecNLETrackSPtr() {
        this(NLEEditorJniJNI.new_VecNLETrackSPtr__SWIG_0(), true);
    }

    public VecNLETrackSPtr(long handle, boolean ownsMemory) {
        this.owned = ownsMemory;
        this.nativeHandle = handle;
    }

    private void appendItem(NLETrack track) {
        // Passing the track alongside its pointer keeps the Java wrapper reachable until native
        // code returns.
        NLEEditorJniJNI.VecNLETrackSPtr_doAdd__SWIG_0(this.nativeHandle, this, NLETrack.getCPtr(track), track);
    }

    private void insertAt(int i, NLETrack track) {
        NLEEditorJniJNI.VecNLETrackSPtr_doAdd__SWIG_1(this.nativeHandle, this, i, NLETrack.getCPtr(track), track);
    }

    private NLETrack getItem(int i) {
        long itemPtr = NLEEditorJniJNI.VecNLETrackSPtr_doGet(this.nativeHandle, this, i);
        return itemPtr == 0 ? null : new NLETrack(itemPtr, true);
    }

    private NLETrack removeAt(int i) {
        long itemPtr = NLEEditorJniJNI.VecNLETrackSPtr_doRemove(this.nativeHandle, this, i);
        // Returns the element that was at index i, freshly wrapped, or null when native code
        // yields 0.
        return itemPtr == 0 ? null : new NLETrack(itemPtr, true);
    }

    private void removeRangeNative(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLETrackSPtr_doRemoveRange(this.nativeHandle, this, fromIndex, toIndex);
    }

    private NLETrack setAt(int i, NLETrack track) {
        // The returned pointer is the previous element at i, wrapped the same way as in getItem.
        long itemPtr = NLEEditorJniJNI.VecNLETrackSPtr_doSet(this.nativeHandle, this, i, NLETrack.getCPtr(track), track);
        return itemPtr == 0 ? null : new NLETrack(itemPtr, true);
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLETrackSPtr_doSize(this.nativeHandle, this);
    }

    @Override
    public void add(int i, NLETrack track) {
        this.modCount++;
        insertAt(i, track);
    }

    @Override
    public void clear() {
        this.modCount++;
        // One native call empties the vector, bypassing the removeRange-based clear in
        // AbstractList.
        NLEEditorJniJNI.VecNLETrackSPtr_clear(this.nativeHandle, this);
    }

    @Override
    public NLETrack get(int i) {
        return getItem(i);
    }

    @Override
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLETrackSPtr_isEmpty(this.nativeHandle, this);
    }

    @Override
    public NLETrack remove(int i) {
        this.modCount++;
        // Only the int overload is overridden. The remove(Object) method from AbstractCollection
        // scans with an iterator, and that iterator's remove ends up here.
        return removeAt(i);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        removeRangeNative(fromIndex, toIndex);
    }

    @Override
    public NLETrack set(int i, NLETrack track) {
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
        // Reports true for every append, as the Collection.add contract requires.
        return true;
    }
}
