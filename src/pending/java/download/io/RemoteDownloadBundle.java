/*
 * Gives cross-process access to one download task over Android Binder: the interface lists fifteen
 * calls, Stub answers them on the serving side, and Proxy sends them from the calling side. Each
 * call has a fixed transaction code, and both sides must agree on that code and on the order of
 * values in the request and reply parcels. Proxy writes the interface token and arguments, calls
 * transact, then reads the exception header and the result. Stub checks the token, calls the
 * matching method on its subclass, and writes the exception header followed by the result. Most
 * calls return another remote object, which is sent as a binder and rebuilt on the caller's side.
 * When transact reports false, a Proxy call falls back to a process-wide default implementation,
 * if one has been stored.
 */
package download.io;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import downloader.aidl.RemoteChecker;
import downloader.aidl.RemoteFlagProvider;
import downloader.aidl.RemoteJsonSource;
import downloader.aidl.RemoteRangeCallback;
import downloader.aidl.RemoteSizeProvider;
import downloader.aidl.RemoteStatusCallback;
import downloader.aidl.RemoteTaskCallback;
import downloader.aidl.RemoteTaskEventCallback;
import downloader.aidl.RemoteTaskFilter;
import downloader.aidl.RemoteTaskListener;
import downloader.aidl.RemoteUriResolver;

public interface RemoteDownloadBundle extends IInterface {

   /**
    * Transaction 3; index and subIndex travel in that order, and the reply carries a binder or
    * null.
    */
   RemoteTaskListener getSubTask(int index, int subIndex) throws RemoteException;

   /**
    * Transaction 14; takes no arguments, and the reply is a single int.
    */
   int getTaskCount() throws RemoteException;

   /**
    * Transaction 4; one int argument, and the reply carries a binder or null.
    */
   RemoteTaskListener getTaskAt(int index) throws RemoteException;

   /**
    * Transaction 6; takes no arguments, and a null result travels as a null binder.
    */
   RemoteTaskFilter getFileInfo() throws RemoteException;

   /**
    * Transaction 7; takes no arguments, and the reply carries one binder.
    */
   RemoteFlagProvider getSegmentQueue() throws RemoteException;

   /**
    * Transaction 13; takes no arguments, and the reply carries one binder.
    */
   RemoteUriResolver getSpeedMonitor() throws RemoteException;

   /**
    * Transaction 10; takes no arguments, and the reply carries one binder.
    */
   RemoteSizeProvider getNotifier() throws RemoteException;

   /**
    * Transaction 9; takes no arguments, and the reply carries one binder.
    */
   RemoteChecker getConfig() throws RemoteException;

   /**
    * Transaction 8; takes no arguments, and the reply carries one binder.
    */
   RemoteStatusCallback getRecord() throws RemoteException;

   /**
    * Transaction 5; takes no arguments, and the reply carries one binder.
    */
   RemoteTaskEventCallback getLog() throws RemoteException;

   /**
    * Transaction 15; one int argument, and the reply carries one binder.
    */
   RemoteTaskCallback getChunk(int index) throws RemoteException;

   /**
    * Transaction 12; takes no arguments, and the reply carries one binder.
    */
   RemoteJsonSource getDownloadState() throws RemoteException;

   /**
    * Transaction 1; the reply is a presence flag, 1 followed by the parcelled object or 0 for
    * null.
    */
   DownloadInfo getDownloadInfo() throws RemoteException;

   /**
    * Transaction 11; takes no arguments, and the reply carries one binder.
    */
   RemoteRangeCallback getSettings() throws RemoteException;

   /**
    * Transaction 2; takes an int taskId and returns an int.
    */
   int getTaskStatus(int taskId) throws RemoteException;

   /**
    * Serving side: a subclass supplies the fifteen methods, and Binder delivers incoming calls to
    * onTransact, which unpacks them and writes the replies.
    */
   public abstract static class Stub extends Binder implements RemoteDownloadBundle {

      /**
       * Registers this object under the descriptor, so queryLocalInterface in the same process
       * finds it and asInterface can skip the proxy.
       */
      public Stub() {
         this.attachInterface(this, "com.ss.android.socialbase.downloader.model.DownloadAidlTask");
      }

      /**
       * Returns null for a null binder, the object itself when the binder lives in this process
       * and implements this interface, and otherwise a new Proxy that marshals every call.
       */
      public static RemoteDownloadBundle asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface local = binder.queryLocalInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
            return local != null && local instanceof RemoteDownloadBundle?(RemoteDownloadBundle)local:new Proxy(binder);
         }
      }

      /**
       * Reads Proxy's static default, which is null until something stores a value; while it is
       * null, Proxy calls never fall back.
       */
      public static RemoteDownloadBundle getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      /**
       * A Stub is its own binder, so sending it to another process sends this object.
       */
      public IBinder asBinder() {
         return this;
      }

      /**
       * Each case reads arguments in the order Proxy wrote them, calls the method, then writes the
       * exception header before the result; returning true tells Binder the code was handled.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // 1598968902 is IBinder.INTERFACE_TRANSACTION; for that code the reply is only the
         // descriptor string, with no token check.
         if(code != 1598968902) {
            // only one case runs, so the binder starts out null for each reply
            IBinder binder = null;
            switch(code) {
            case 1:
               // enforceInterface throws SecurityException when the caller's token does not match
               // the descriptor, so on a mismatch the method is never reached.
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               DownloadInfo info = this.getDownloadInfo();
               reply.writeNoException();
               // A null result is sent as 0 with no body; otherwise 1 is sent, then the object
               // written with flag 1, PARCELABLE_WRITE_RETURN_VALUE.
               if(info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               break;
            case 2:
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               // readInt consumes the single taskId that the proxy wrote after the token.
               int status = this.getTaskStatus(data.readInt());
               reply.writeNoException();
               reply.writeInt(status);
               break;
            case 3:
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               // Java evaluates the two readInt calls left to right, so the first value becomes
               // index and the second subIndex, matching Proxy's write order; a request written as
               // 2 then 5 calls getSubTask(2, 5).
               RemoteTaskListener subTask = this.getSubTask(data.readInt(), data.readInt());
               reply.writeNoException();
               if(subTask != null) {
                  binder = subTask.asBinder();
               }

               // writeStrongBinder accepts null, so an absent result reaches the caller as a null
               // binder.
               reply.writeStrongBinder(binder);
               break;
            case 4:
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               RemoteTaskListener task = this.getTaskAt(data.readInt());
               reply.writeNoException();
               if(task != null) {
                  binder = task.asBinder();
               }

               reply.writeStrongBinder(binder);
               break;
            case 5:
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               RemoteTaskEventCallback log = this.getLog();
               reply.writeNoException();
               if(log != null) {
                  binder = log.asBinder();
               }

               reply.writeStrongBinder(binder);
               break;
            case 6:
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               RemoteTaskFilter fileInfo = this.getFileInfo();
               reply.writeNoException();
               if(fileInfo != null) {
                  binder = fileInfo.asBinder();
               }

               reply.writeStrongBinder(binder);
               break;
            case 7:
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               RemoteFlagProvider segmentQueue = this.getSegmentQueue();
               reply.writeNoException();
               if(segmentQueue != null) {
                  binder = segmentQueue.asBinder();
               }

               reply.writeStrongBinder(binder);
               break;
            case 8:
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               RemoteStatusCallback record = this.getRecord();
               reply.writeNoException();
               if(record != null) {
                  binder = record.asBinder();
               }

               reply.writeStrongBinder(binder);
               break;
            case 9:
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               RemoteChecker config = this.getConfig();
               reply.writeNoException();
               if(config != null) {
                  binder = config.asBinder();
               }

               reply.writeStrongBinder(binder);
               break;
            case 10:
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               RemoteSizeProvider notifier = this.getNotifier();
               reply.writeNoException();
               if(notifier != null) {
                  binder = notifier.asBinder();
               }

               reply.writeStrongBinder(binder);
               break;
            case 11:
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               RemoteRangeCallback settings = this.getSettings();
               reply.writeNoException();
               if(settings != null) {
                  binder = settings.asBinder();
               }

               reply.writeStrongBinder(binder);
               break;
            case 12:
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               RemoteJsonSource downloadState = this.getDownloadState();
               reply.writeNoException();
               if(downloadState != null) {
                  binder = downloadState.asBinder();
               }

               reply.writeStrongBinder(binder);
               break;
            case 13:
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               RemoteUriResolver speedMonitor = this.getSpeedMonitor();
               reply.writeNoException();
               if(speedMonitor != null) {
                  binder = speedMonitor.asBinder();
               }

               reply.writeStrongBinder(binder);
               break;
            case 14:
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               int count = this.getTaskCount();
               reply.writeNoException();
               // A plain int reply with no presence flag, so 0 is an ordinary answer and not a
               // null marker.
               reply.writeInt(count);
               break;
            case 15:
               data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               // The single int argument is read after the token check, in the position where
               // Proxy wrote the index.
               RemoteTaskCallback chunk = this.getChunk(data.readInt());
               reply.writeNoException();
               if(chunk != null) {
                  binder = chunk.asBinder();
               }

               reply.writeStrongBinder(binder);
               break;
            default:
               // Codes outside 1 to 15 go to Binder's default handling, which returns false for
               // codes it does not know; Proxy treats that false as the cue to try the default
               // implementation.
               return super.onTransact(code, data, reply, flags);
            }
         } else {
            reply.writeString("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
         }

         return true;
      }

      private static class Proxy implements RemoteDownloadBundle {

         private IBinder remote;
         /**
          * Static, so every Proxy shares it; a non-null value is used only when transact returns
          * false.
          */
         public static RemoteDownloadBundle sDefaultImpl;


         Proxy(IBinder remote) {
            this.remote = remote;
         }

         /**
          * Unlike most methods here, the test is written in negated form: it falls back only when
          * transact returned false and a default exists, and otherwise reads the reply.
          */
         public RemoteTaskListener getSubTask(int index, int subIndex) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            RemoteTaskListener result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               data.writeInt(index);
               data.writeInt(subIndex);
               if(!this.remote.transact(3, data, reply, 0) && RemoteDownloadBundle.Stub.getDefaultImpl() != null) {
                  RemoteDownloadBundle impl = RemoteDownloadBundle.Stub.getDefaultImpl();
                  result = impl.getSubTask(index, subIndex);
                  return result;
               }

               // readException rethrows any exception that the stub side recorded in place of
               // writeNoException, so the binder is read only after a clean header.
               reply.readException();
               // The binder is wrapped through RemoteTaskListener's own asInterface, so the caller
               // gets a ready interface object rather than a raw binder.
               result = RemoteTaskListener.Stub.asInterface(reply.readStrongBinder());
            } finally {
               // Recycling in finally returns both parcels to the pool even after an early return
               // or when the default implementation throws.
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Transaction 14; when transact returns false and no default is set, the reply is still
          * read as in the normal case.
          */
         public int getTaskCount() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               if(this.remote.transact(14, data, reply, 0) || RemoteDownloadBundle.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = reply.readInt();
                  return result;
               }

               // Reached only when transact returned false and a default implementation has been
               // stored.
               result = RemoteDownloadBundle.Stub.getDefaultImpl().getTaskCount();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Transaction 4, with the index written right after the token, where the stub reads it.
          */
         public RemoteTaskListener getTaskAt(int index) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            RemoteTaskListener result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               data.writeInt(index);
               if(this.remote.transact(4, data, reply, 0) || RemoteDownloadBundle.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = RemoteTaskListener.Stub.asInterface(reply.readStrongBinder());
                  return result;
               }

               result = RemoteDownloadBundle.Stub.getDefaultImpl().getTaskAt(index);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Transaction 6 with no arguments; the reply holds only the exception header and one
          * binder.
          */
         public RemoteTaskFilter getFileInfo() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            RemoteTaskFilter result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               if(this.remote.transact(6, data, reply, 0) || RemoteDownloadBundle.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = RemoteTaskFilter.Stub.asInterface(reply.readStrongBinder());
                  return result;
               }

               result = RemoteDownloadBundle.Stub.getDefaultImpl().getFileInfo();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Transaction 7; same shape as getFileInfo, differing only in the code and the type that
          * wraps the binder.
          */
         public RemoteFlagProvider getSegmentQueue() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            RemoteFlagProvider result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               if(this.remote.transact(7, data, reply, 0) || RemoteDownloadBundle.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = RemoteFlagProvider.Stub.asInterface(reply.readStrongBinder());
                  return result;
               }

               result = RemoteDownloadBundle.Stub.getDefaultImpl().getSegmentQueue();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Transaction 13 with no arguments; the binder is wrapped through RemoteUriResolver's
          * asInterface.
          */
         public RemoteUriResolver getSpeedMonitor() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            RemoteUriResolver result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               if(this.remote.transact(13, data, reply, 0) || RemoteDownloadBundle.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = RemoteUriResolver.Stub.asInterface(reply.readStrongBinder());
                  return result;
               }

               result = RemoteDownloadBundle.Stub.getDefaultImpl().getSpeedMonitor();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Transaction 10 with no arguments; the binder is wrapped through RemoteSizeProvider's
          * asInterface.
          */
         public RemoteSizeProvider getNotifier() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            RemoteSizeProvider result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               if(this.remote.transact(10, data, reply, 0) || RemoteDownloadBundle.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = RemoteSizeProvider.Stub.asInterface(reply.readStrongBinder());
                  return result;
               }

               result = RemoteDownloadBundle.Stub.getDefaultImpl().getNotifier();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Returns the remote binder, so passing this proxy along hands on the original remote
          * object instead of wrapping it again.
          */
         public IBinder asBinder() {
            return this.remote;
         }

         /**
          * Transaction 9 with no arguments; the binder is wrapped through RemoteChecker's
          * asInterface.
          */
         public RemoteChecker getConfig() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            RemoteChecker result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               if(this.remote.transact(9, data, reply, 0) || RemoteDownloadBundle.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = RemoteChecker.Stub.asInterface(reply.readStrongBinder());
                  return result;
               }

               result = RemoteDownloadBundle.Stub.getDefaultImpl().getConfig();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Transaction 8 with no arguments; the binder is wrapped through RemoteStatusCallback's
          * asInterface.
          */
         public RemoteStatusCallback getRecord() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            RemoteStatusCallback result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               if(this.remote.transact(8, data, reply, 0) || RemoteDownloadBundle.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = RemoteStatusCallback.Stub.asInterface(reply.readStrongBinder());
                  return result;
               }

               result = RemoteDownloadBundle.Stub.getDefaultImpl().getRecord();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Transaction 5 with no arguments; the binder is wrapped through
          * RemoteTaskEventCallback's asInterface.
          */
         public RemoteTaskEventCallback getLog() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            RemoteTaskEventCallback result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               if(this.remote.transact(5, data, reply, 0) || RemoteDownloadBundle.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = RemoteTaskEventCallback.Stub.asInterface(reply.readStrongBinder());
                  return result;
               }

               result = RemoteDownloadBundle.Stub.getDefaultImpl().getLog();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Transaction 15; the index goes out after the token, and the stub reads it back as its
          * only argument.
          */
         public RemoteTaskCallback getChunk(int index) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            RemoteTaskCallback result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               data.writeInt(index);
               if(this.remote.transact(15, data, reply, 0) || RemoteDownloadBundle.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = RemoteTaskCallback.Stub.asInterface(reply.readStrongBinder());
                  return result;
               }

               result = RemoteDownloadBundle.Stub.getDefaultImpl().getChunk(index);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Transaction 12 with no arguments; the binder is wrapped through RemoteJsonSource's
          * asInterface.
          */
         public RemoteJsonSource getDownloadState() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            RemoteJsonSource result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               if(this.remote.transact(12, data, reply, 0) || RemoteDownloadBundle.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = RemoteJsonSource.Stub.asInterface(reply.readStrongBinder());
                  return result;
               }

               result = RemoteDownloadBundle.Stub.getDefaultImpl().getDownloadState();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Transaction 1; the reply's int flag decides between null and a DownloadInfo rebuilt by
          * CREATOR, and that read must happen before reply is recycled in finally.
          */
         public DownloadInfo getDownloadInfo() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            DownloadInfo result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               if(this.remote.transact(1, data, reply, 0) || RemoteDownloadBundle.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  // 0 means the stub sent null; any other value, which the stub writes as 1, means
                  // the parcelled object follows.
                  if(reply.readInt() != 0) {
                     result = DownloadInfo.CREATOR.createFromParcel(reply);
                     return result;
                  }

                  result = null;
                  return result;
               }

               result = RemoteDownloadBundle.Stub.getDefaultImpl().getDownloadInfo();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Transaction 11; like getSubTask, it uses the negated form of the fallback test that the
          * other methods use, with the same outcome.
          */
         public RemoteRangeCallback getSettings() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            RemoteRangeCallback result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               if(!this.remote.transact(11, data, reply, 0) && RemoteDownloadBundle.Stub.getDefaultImpl() != null) {
                  result = RemoteDownloadBundle.Stub.getDefaultImpl().getSettings();
                  return result;
               }

               reply.readException();
               result = RemoteRangeCallback.Stub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Transaction 2; taskId goes out after the token, and a single int comes back after the
          * exception header.
          */
         public int getTaskStatus(int taskId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
               data.writeInt(taskId);
               if(this.remote.transact(2, data, reply, 0) || RemoteDownloadBundle.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = reply.readInt();
                  return result;
               }

               result = RemoteDownloadBundle.Stub.getDefaultImpl().getTaskStatus(taskId);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }
      }
   }
}
