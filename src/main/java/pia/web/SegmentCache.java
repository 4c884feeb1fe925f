/*
 * Stores a growing byte sequence as a list of appended chunks, each tagged with its absolute start
 * position, and serves random-access reads from it. Appends and trims take the write lock, while
 * length, getByte and readAt take the read lock, so several readers can copy at once. Segments sit
 * in a ring buffer ordered by start and are found by binary search. Trimming drops leading
 * segments while positions keep counting from the first byte ever appended, and reading trimmed
 * data fails with IOException.
 */
package pia.web;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.jetbrains.annotations.NotNull;

public class SegmentCache
{
    public SegmentCache(int capacity) {
        final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        writeLock = lock.writeLock();
        readLock = lock.readLock();
        buffer = new SegmentBuffer(capacity);
    }

    public void trimTo(int length) {
        if(length < 0)
            throw new IndexOutOfBoundsException();
        writeLock.lock();
        try {
            buffer.trimTo(length);
        } finally {
            writeLock.unlock();
        }
    }

    public int length() {
        readLock.lock();
        try {
            // totalSize counts every byte ever appended, trimmed ones included.
            return buffer.totalSize;
        } finally {
            readLock.unlock();
        }
    }

    public byte getByte(int position) throws IOException
    {
        if(position < 0)
            throw new IndexOutOfBoundsException();
        readLock.lock();
        try {
            // A position at or past the end yields an iterator with no elements, which is reported
            // as out of bounds.
            Iterator<Segment> it = buffer.iteratorFrom(position);
            if(!it.hasNext())
                throw new IndexOutOfBoundsException();
            Segment segment = it.next();
            return segment.getData()[position - segment.getStart()];
        } finally {
            readLock.unlock();
        }
    }

    public int readAt(int position, byte[] dest, int destOffset, int length) throws IOException {
        Objects.requireNonNull(dest);
        if (position < 0 || length < 0 || destOffset > dest.length || length > dest.length - destOffset)
            throw new IndexOutOfBoundsException();
        int bytesRead = 0;
        int count = Math.min(length, dest.length - destOffset);
        readLock.lock();
        try {
            // Only the first segment can be entered partway; after it, position equals each next
            // segment's start, so srcOffset is 0.
            Iterator<Segment> it = buffer.iteratorFrom(position);
            while (bytesRead < count) {
                if (!it.hasNext())
                    break;
                Segment segment = it.next();
                int srcOffset = position - segment.getStart();
                int srcCount = segment.getSize() - srcOffset;
                int read = bytesRead + srcCount;
                // Example: with segments [0,100) and [100,150), position 90 and length 30, the
                // first segment copies its 10 bytes whole, the second copies only the remaining
                // 20, and the result is 30.
                if (read <= count) {
                    System.arraycopy(segment.getData(), srcOffset, dest, destOffset + bytesRead, srcCount);
                    bytesRead = read;
                    position += srcCount;
                } else {
                    int rest = count - bytesRead;
                    System.arraycopy(segment.getData(), srcOffset, dest, destOffset + bytesRead, rest);
                    position += rest;
                    bytesRead = count;
                }
            }
        }finally{
            readLock.unlock();
        }
        // This is less than length when the data ends first, and 0 when position is already at the
        // end.
        return bytesRead;
    }

    public void append(byte[] data, int length)
    {
        Objects.requireNonNull(data);
        if (length < 0 || length > data.length)
            throw new IndexOutOfBoundsException();
        // Empty chunks are dropped, so every segment covers at least one position and binary
        // search can find it.
        if(data.length == 0 || length == 0)
            return;
        writeLock.lock();
        try {
            // The array is stored as the segment itself, not copied, so callers must not reuse it
            // after appending.
            buffer.append(data, length);
        }finally {
            writeLock.unlock();
        }
    }

    private final ReentrantReadWriteLock.WriteLock writeLock;
    private final ReentrantReadWriteLock.ReadLock readLock;
    private final SegmentBuffer buffer;

    private static final class Segment
    {
        public int getSize() {
            return size;
        }

        @NotNull
        public byte[] getData() {
            return data;
        }

        public int getStart() {
            return start;
        }

        @NotNull
        private final byte[] data;
        private final int start;

        private Segment(@NotNull byte[] data, int start, int size) {
            this.data = data;
            this.start = start;
            this.size = size;
        }

        private final int size;
    }

    // Ring buffer of segments, ordered by their start position
    private static final class SegmentBuffer
    {
        /**
         * capacity must be positive, because slot indices are taken modulo the array length and
         * doubling an empty array gives no room.
         */
        public SegmentBuffer(int capacity) {
            segments = new Segment[capacity];
            head = 0;
            count = 0;
            totalSize = 0;
        }

        private void grow()
        {
            // Growth happens only when all slots are used; the two copies unroll the ring so the
            // oldest segment lands in slot 0. Example: with length 4 and head 3, slot 3 moves to 0
            // and slots 0 to 2 move to 1 to 3.
            if (count < segments.length)
                return;
            final Segment[] newStorage = new Segment[segments.length * 2];
            System.arraycopy(segments, head, newStorage, 0, segments.length - head);
            System.arraycopy(segments, 0, newStorage, segments.length - head, head);
            segments = newStorage;
            head = 0;
        }

        private Segment segmentAt(int index)
        {
            // index is logical, with 0 being the oldest retained segment.
            return segments[(head + index) % segments.length];
        }

        private int findSegment(int position)
        {
            int l = 0;
            int u = count - 1;

            while(l <= u)
            {
                // Segments are contiguous and ascending by start, so binary search over logical
                // indices finds the one covering position, or -1 when no retained segment does.
                int m = l + (u - l) / 2;

                Segment segment = segmentAt(m);

                if(position < segment.getStart())
                    u = m - 1;
                else if(position < segment.getStart() + segment.getSize())
                    return m;
                else
                    l = m + 1;
            }

            return -1;
        }

        public void trimTo(int length)
        {
            int trimAt;
            // When length reaches the end, every segment is dropped; otherwise the segment
            // containing length is kept, so byte length stays readable. Example: with [0,100) and
            // [100,150), trimTo(120) drops one segment.
            if(length >= totalSize)
                trimAt = count;
            else
                trimAt = findSegment(length);
            // A length before the first retained segment finds nothing, and nothing is trimmed.
            if(trimAt < 0)
                return;
            if(head + trimAt < segments.length)
            {
                Arrays.fill(segments, head, head + trimAt, null);
                head += trimAt;
            }
            else
            {
                // The dropped range wraps, so slots are cleared from head to the array end and
                // then delta slots from the start.
                int delta = trimAt - (segments.length - head);
                Arrays.fill(segments, head, segments.length, null);
                Arrays.fill(segments, 0, delta, null);
                head = delta;
            }
            count -= trimAt;
        }

        public Iterator<Segment> iteratorFrom(int position) throws IOException {
            // Fails when the wanted position was trimmed: either nothing is retained although
            // bytes came before it, or it lies before the first retained start. A position at or
            // past the end passes and gives an empty iterator.
            if((segments[head] == null && position < totalSize) || (segments[head] != null && position < segments[head].getStart()))
                throw new IOException("Attempt to read the cache which has been cleared; Only clear the cache when it will not be read anymore!");
            return new Iterator<Segment>() {
                @Override
                public Segment next() {
                    Segment ret = segmentAt(index);
                    if(ret != null) ++index;
                    return ret;
                }

                @Override
                public boolean hasNext() {
                    return index >= 0 && index < count;
                }

                // Starts at the segment holding position, or at -1, which hasNext treats as empty.
                int index = findSegment(position);
            };
        }

        public void append(byte[] data, int length)
        {
            grow();
            // grow ran first, so the slot after the newest segment is free; the new start is
            // totalSize, which keeps positions contiguous.
            segments[(head + count) % segments.length] = new Segment(data, totalSize, length);
            totalSize += length;
            ++count;
        }

        @NotNull
        private Segment[] segments;
        private int head;
        private int count;
        private int totalSize;
    }
}
