/*
 * Writes bytes into a local file through one of two sinks, picked once in the constructor from the
 * integer setting enable_file_channel_write. A positive value selects a FileChannel writer; any
 * other value selects a buffered output stream over the file descriptor of a RandomAccessFile.
 * Every public method only forwards to that sink, so callers make the same seek, write, flush,
 * sync, setLength and close calls whichever sink is active. Both sinks open the file read-write,
 * creating it if absent, and turn an IOException during opening into BaseException code 1039. The
 * stream sink keeps bytes in memory until they are flushed, while the channel sink hands each
 * write straight to the channel.
 */
package download.io;

import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper;
import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import settings.SettingsProvider;

import options.ImageOptions;

import util.DownloadUtils;

public class DownloadFileWriter implements Closeable {

   /**
    * Assigned only in the constructor and never replaced, so every call below reaches the same
    * sink for the life of this writer.
    */
   private FileSink sink;

   public DownloadFileWriter(File path, int streamSize) throws BaseException {

      // Only a value above 0 switches to the channel sink; 0, the second argument here, and any
      // negative value keep the stream sink.
      int fileChannelWriteEnabled = SettingsProvider.getInstance().getInt("enable_file_channel_write", 0);
      if (fileChannelWriteEnabled > 0) {
         sink = new ChannelWriter(path);
      } else {
         sink = new StreamWriter(path, streamSize);
      }
   }

   public void flushAndSync() throws IOException {
      sink.flushAndSync();
   }

   public void seek(long position) throws IOException {
      sink.seek(position);
   }

   public void setLength(long length) throws IOException {
      sink.setLength(length);
   }

   @Override
   public void close() throws IOException {
      sink.close();
   }

   public void sync() throws IOException {
      sink.sync();
   }

   /**
    * Passes count bytes starting at data[offset] to the sink; with the channel sink, count must
    * fit in that sink's fixed buffer.
    */
   public void write2(byte[] data, int offset, int count) throws IOException {
      sink.write(data, offset, count);
   }

   public void flush() throws IOException {
      sink.flush();
   }

   /**
    * Buffers writes in memory and pushes them to the file descriptor taken from the
    * RandomAccessFile, which also serves seek and setLength.
    */
   private class StreamWriter implements FileSink {

      private BufferedOutputStream out;
      private RandomAccessFile file;
      private FileDescriptor fd;

      public StreamWriter(File path, int streamSize) throws BaseException {
         try {
            this.file = new RandomAccessFile(path, "rw");
            this.fd = this.file.getFD();

            // Worked values for the clamp: 4096 becomes 8192, 65536 is kept, and 200000 becomes
            // 131072; 0 or a negative size uses BufferedOutputStream's own default size.
            if (streamSize > 0) {
               int bufferSize;

               // clamp the requested buffer size to 8 KiB .. 128 KiB
               if (streamSize < 8192) {
                  bufferSize = 8192;
               } else {

                  if (streamSize > 131072) {
                     bufferSize = 131072;
                  } else {
                     bufferSize = streamSize;
                  }
               }

               this.out = new BufferedOutputStream(new PolarisFileOutputStreamWrapper(this.file.getFD()), bufferSize);

            } else {
               this.out = new BufferedOutputStream(new PolarisFileOutputStreamWrapper(this.file.getFD()));
            }
         } catch (IOException e) {
            throw new BaseException(1039, e);
         }

      }

      @Override
      public void sync() throws IOException {
         if (fd != null) {
            fd.sync();
         }
      }

      @Override
      public void seek(long position) throws IOException {
         file.seek(position);
      }

      /**
       * Order matters: flushing first moves the buffered bytes to the descriptor, so the sync that
       * follows covers them, whereas sync alone would leave buffered bytes out.
       */
      @Override
      public void flushAndSync() throws IOException {
         if (out != null) {
            out.flush();
         }

         if (fd != null) {
            fd.sync();
         }
      }

      @Override
      public void close() throws IOException {
         DownloadUtils.closeQuietly(out, file);
      }

      @Override
      public void setLength(long length) throws IOException {
         // RandomAccessFile.setLength truncates or extends the file; if the file pointer was past
         // the new length, it is moved back to that length.
         file.setLength(length);
      }

      @Override
      public void flush() throws IOException {
         if (out != null) {
            out.flush();
         }
      }

      @Override
      public void write(byte[] data, int offset, int count) throws IOException {
         out.write(data, offset, count);
      }
   }

   /**
    * Writes each call's bytes into the channel through one reusable heap buffer, so no bytes wait
    * in memory between calls.
    */
   private class ChannelWriter implements FileSink {

      private ByteBuffer buffer;
      private FileChannel channel;
      private RandomAccessFile raf;

      public ChannelWriter(File path) throws BaseException {
         try {

            this.raf = new RandomAccessFile(path, "rw");
            this.channel = this.raf.getChannel();
            // Allocated once and reused by every write; its capacity caps the count that a single
            // write call can take.
            this.buffer = ByteBuffer.allocate(ImageOptions.BUFFER_SIZE);
         } catch (IOException e) {
            throw new BaseException(1039, e);
         }
      }

      /**
       * Does nothing here; for this sink, durability comes only from flush or flushAndSync, which
       * force the channel.
       */
      @Override
      public void sync() throws IOException {

      }

      @Override
      public void seek(long position) throws IOException {
         // A channel obtained from a RandomAccessFile shares its position with that file, so this
         // seek and raf.setLength act on the same file pointer.
         channel.position(position);
      }

      @Override
      public void flushAndSync() throws IOException {
         flush();
      }

      @Override
      public void close() throws IOException {
         DownloadUtils.closeQuietly(channel, raf);
      }

      @Override
      public void setLength(long length) throws IOException {
         raf.setLength(length);
      }

      @Override
      public void flush() throws IOException {
         // force(true) pushes both the file content and its metadata to storage, so flush here
         // already does a full sync.
         channel.force(true);
      }

      @Override
      public void write(byte[] data, int offset, int count) throws IOException {
         // called through Buffer so older runtimes without the ByteBuffer overloads still link
         ((Buffer) buffer).clear();
         // Throws BufferOverflowException when count exceeds the buffer capacity, before any byte
         // reaches the channel.
         buffer.put(data, offset, count);
         ((Buffer) buffer).flip();
         // channel.write may take fewer bytes than remain, so the loop repeats until the buffer is
         // drained.
         while (buffer.hasRemaining()) {
            channel.write(buffer);
         }
      }
   }

   /**
    * Operations that both sinks provide; the outer class depends only on this set.
    */
   private interface FileSink {

      void sync() throws IOException;

      void seek(long position) throws IOException;

      void flushAndSync() throws IOException;

      void close() throws IOException;

      void setLength(long length) throws IOException;

      void flush() throws IOException;

      void write(byte[] data, int offset, int count) throws IOException;
   }
}
