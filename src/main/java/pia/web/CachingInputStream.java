/*
 * Lets several readers consume one underlying stream. Each reader keeps its own position and mark,
 * while a reference-counted shared source pulls chunks from the input into a SegmentCache on
 * demand. Reads serve bytes from the cache and call fill only when a reader has caught up with
 * everything cached. Closing a reader drops one reference, and the last close closes the input and
 * clears the cache. After that, every read on any reader fails. Each reader made by the public
 * constructors or by duplicate must be closed before the input is closed.
 */
package pia.web;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * A simple wrapper input stream that reads all data into a cache, until the underlying stream has no more data available.
 * The full data is available to multiple reader instances.
 */
public class CachingInputStream extends InputStream {

    private static final class SharedSource
    {
        public SharedSource(InputStream input, int cacheSize)
        {
            cache = new SegmentCache(cacheSize);
            this.input = input;
            eof = new AtomicBoolean(false);
            refCount = new AtomicInteger(0);
        }

        public SegmentCache getCache() {
            return cache;
        }

        public boolean isReleased()
        {
            // True once the last reference is gone; readers check this before touching the cache,
            // whose segments are cleared by then.
            return refCount.get() <= 0;
        }

        public boolean isExhausted()
        {
            return eof.get();
        }

        public void fill() throws IOException {
            if(eof.get())
                return;
            // The length is sampled before taking the lock, so a reader that waited while another
            // reader filled sees the growth and returns without reading more.
            int pos = cache.length();
            synchronized (input) {
                if(pos < cache.length())
                    return;
                int bytes;
                // read at most 1024 bytes; use the full 1024 when fewer than 2 are reported available
                int available = input.available();
                // A fresh array is needed on every fill because the cache keeps the array itself
                // as a segment. Example: available 500 gives a 500-byte chunk, available 0 or 1
                // gives 1024, and available 5000 is capped at 1024.
                byte[] buffer = new byte[Math.min(available < 2 ? 1024 : available, 1024)];
                while((bytes = input.read(buffer)) != -1) {
                    getCache().append(buffer, bytes);
                    // keep reading only while the stream returns no data
                    if(bytes != 0)
                        return;
                }
                // Reached only when read returned -1; every later fill returns at once.
                eof.set(true);
            }
        }

        public SharedSource retain()
        {
            refCount.incrementAndGet();
            return this;
        }

        public void release() throws IOException
        {
            if(refCount.decrementAndGet() <= 0) {
                input.close();
                // Drops every cached segment while the length stays the same, so positions keep
                // their meaning but the bytes can no longer be read.
                cache.trimTo(cache.length());
            }
        }

        private final SegmentCache cache;
        private final InputStream input;
        private final AtomicBoolean eof;
        private final AtomicInteger refCount;
    }

    private final SharedSource source;
    /**
     * Per-reader offset into the cached data; duplicates start at 0 and so see the stream from its
     * first byte.
     */
    private int position = 0;
    private int markPosition = 0;

    public CachingInputStream(@NotNull InputStream stream)
    {
        this(stream, 8192);
    }

    /**
     * bufferSize is passed on as the initial number of segment slots in the cache, not as a byte
     * count; the cache doubles its slots when they run out.
     */
    public CachingInputStream(@NotNull InputStream stream, int bufferSize)
    {
        this(new SharedSource(stream, bufferSize).retain());
    }

    private CachingInputStream(@NotNull SharedSource source)
    {
        this.source = source;
    }

    /**
     * Adds a reader over the same source, starting at offset 0 with its own mark; it holds its own
     * reference and must be closed separately.
     */
    public CachingInputStream duplicate()
    {
        return new CachingInputStream(source.retain());
    }

    @Override
    public int available() {
        return Math.max(source.getCache().length() - position, 2);
    }

    @Override
    public void close() throws IOException {
        source.release();
    }

    @Override
    public void mark(int readLimit) {
        // readLimit is not needed because every byte stays cached until the last reader is closed.
        markPosition = position;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public int read() throws IOException {
        if(source.isReleased())
            throw new IOException();
        if(position >= source.getCache().length())
            source.fill();
        // After a fill the position may still be at the end; that is end of stream only when fill
        // has marked the input exhausted.
        if(source.isExhausted() && position >= source.getCache().length())
            return -1;
        return source.getCache().getByte(position++) & 0xFF;
    }

    @Override
    public int read(byte[] dest, int offset, int length) throws IOException {
        Objects.requireNonNull(dest);
        if(offset < 0 || length < 0 || length > dest.length - offset)
            throw new IndexOutOfBoundsException();
        if(source.isReleased())
            throw new IOException();
        int bytesRead = 0;
        int count = Math.min(dest.length - offset, length);
        while(bytesRead < count)
        {
            if(position >= source.getCache().length())
            {
                // Returns what was already copied instead of filling, so a call waits on the input
                // only when it has nothing to return yet.
                if(bytesRead > 0)
                    break;
                // Example: at the end with the input exhausted, the result is -1; otherwise fill
                // runs, and if it hits end of stream, readAt copies 0 and the next pass returns
                // -1.
                if(source.isExhausted())
                    return -1;
                source.fill();
            }
            // readAt may cross several segments and copies fewer bytes than asked when the cache
            // ends first.
            int read = source.getCache().readAt(position, dest, offset + bytesRead, count - bytesRead);
            bytesRead += read;
            position += read;
        }
        return bytesRead;
    }

    @Override
    public void reset() {
        position = markPosition;
    }
}
