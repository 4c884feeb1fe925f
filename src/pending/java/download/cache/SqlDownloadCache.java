/*
 * Defines a cross-process contract for a store of DownloadInfo records, along with the Binder code
 * that carries each call between processes. On the receiving side, Stub.onTransact checks the
 * interface token, reads the arguments in a fixed order and calls the matching abstract method on
 * the local implementation. It then writes a no-exception header followed by the result. On the
 * calling side, Proxy does the reverse: it packs the token and arguments, sends them with transact
 * and unpacks the reply. Stub.asInterface decides whether a caller gets the local object directly
 * or a new Proxy. Both sides must agree on every transaction code and argument order, and on the
 * encodings: a 1/0 int flag before a nullable DownloadInfo, booleans as int 1/0, and lists as
 * typed lists.
 */
package download.cache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * Every method declares RemoteException because a Proxy forwards it over Binder and a remote
 * failure surfaces as that exception. Methods returning a single DownloadInfo may return null,
 * which travels as a 0 presence flag rather than an object.
 */
public interface SqlDownloadCache extends IInterface {
  /**
   * Sent as transaction 17 with one int. The reply holds a presence flag and, when that flag is 1,
   * the record itself.
   */
  DownloadInfo queryInfoByIndex(int id) throws RemoteException;
  
  /**
   * Sent as transaction 18. The int is written before the long, and Stub reads them back in that
   * same order.
   */
  DownloadInfo queryInfoByKey(int id, long value) throws RemoteException;
  
  /**
   * Sent as transaction 14 with four arguments in the order int, long, text1, text2. Both strings
   * are plain strings on the wire, so swapping their order on one side only would swap their
   * meanings without any error.
   */
  DownloadInfo queryInfoByKeyAndTag(int id, long value, String text1, String text2) throws RemoteException;
  
  /**
   * Sent as transaction 22 with one int and returns a nullable record.
   */
  DownloadInfo queryLatestInfo(int id) throws RemoteException;
  
  /**
   * Sent as transaction 16 with an int followed by a long.
   */
  DownloadInfo queryInfoByRange(int id, long value) throws RemoteException;
  
  /**
   * Sent as transaction 3 with one int and returns a nullable record.
   */
  DownloadInfo getInfo(int id) throws RemoteException;
  
  /**
   * Sent as transaction 1, with the flag carried as int 1 or 0. Stub treats any nonzero int as
   * true.
   */
  void setDebugMode(boolean enabled) throws RemoteException;
  
  /**
   * Sent as transaction 9. A null info is allowed and arrives at the implementation as null,
   * because only a 0 flag is written in its place.
   */
  boolean insertInfo(DownloadInfo info) throws RemoteException;
  
  /**
   * Sent as transaction 15 with an int followed by a long.
   */
  DownloadInfo queryInfoByPair(int id, long value) throws RemoteException;
  
  /**
   * Sent as transaction 26. The reply carries only the exception status.
   */
  void deleteInfo(int id) throws RemoteException;
  
  /**
   * Sent as transaction 4. The list is rebuilt on the caller's side with createTypedArrayList, so
   * a null list written by the implementation comes back as null rather than as an empty list.
   */
  List<DownloadInfo> queryInfosByUrl(String text) throws RemoteException;
  
  /**
   * Sent as transaction 23 with no arguments besides the token.
   */
  boolean isEmpty() throws RemoteException;
  
  /**
   * Sent as transaction 12 with no arguments. The reply carries only the exception status.
   */
  void clearAll() throws RemoteException;
  
  /**
   * Sent as transaction 5 with one string and returns a typed list.
   */
  List<DownloadInfo> queryInfosByName(String text) throws RemoteException;
  
  /**
   * Sent as transaction 7 with one string and returns a typed list.
   */
  List<DownloadInfo> queryInfosByTag(String text) throws RemoteException;
  
  /**
   * Sent as transaction 24 with no arguments and returns a boolean encoded as 1/0.
   */
  boolean hasPending() throws RemoteException;
  
  /**
   * Sent as transaction 6 with one string and returns a typed list.
   */
  List<DownloadInfo> queryInfosByDir(String text) throws RemoteException;
  
  /**
   * Sent as transaction 11 with one int and returns a boolean.
   */
  boolean removeInfo(int id) throws RemoteException;
  
  /**
   * Sent as transaction 8 with no arguments and returns the whole typed list.
   */
  List<DownloadInfo> queryAllInfos() throws RemoteException;
  
  /**
   * Sent as transaction 21 with one int and returns a nullable record.
   */
  DownloadInfo queryInfoByGroup(int id) throws RemoteException;
  
  /**
   * Sent as transaction 27. The listener travels as a binder reference rather than a parcelable,
   * so the receiving process holds a handle back to the caller's listener object instead of a
   * copy.
   */
  void registerListener(DownloadListener listener) throws RemoteException;
  
  /**
   * Sent as transaction 10 with one int and returns a boolean.
   */
  boolean containsInfo(int id) throws RemoteException;
  
  /**
   * Sent as transaction 19 with an int followed by a long.
   */
  DownloadInfo queryInfoByIdPair(int id, long value) throws RemoteException;
  
  /**
   * Sent as transaction 25 with the same presence-flag encoding as insertInfo. The reply carries
   * no result beyond the exception status.
   */
  void updateInfo(DownloadInfo info) throws RemoteException;
  
  /**
   * Sent as transaction 13 with one int and returns a nullable record.
   */
  DownloadInfo queryInfoByStatus(int id) throws RemoteException;
  
  /**
   * Sent as transaction 20 with an int followed by a long.
   */
  DownloadInfo queryInfoByOffset(int id, long value) throws RemoteException;
  
  /**
   * Sent as transaction 2 with one int and returns a boolean.
   */
  boolean isRecordPresent(int id) throws RemoteException;
  
  /**
   * Receiving-side base class: an implementation extends it and supplies the abstract methods.
   * Because Stub is itself a Binder, handing its asBinder() result to another process lets that
   * process reach it through a Proxy.
   */
  abstract class Stub extends Binder implements SqlDownloadCache {
    /**
     * Transaction codes shared by the onTransact switch and by Proxy. Each value from 1 to 27 is
     * used exactly once. Changing a code on one side without the other would send a call to the
     * wrong handler, which would then read the wrong arguments.
     */
    static final int TRANSACTION_clearAll = 12;
    
    static final int TRANSACTION_containsInfo = 10;
    
    static final int TRANSACTION_deleteInfo = 26;
    
    static final int TRANSACTION_getInfo = 3;
    
    static final int TRANSACTION_hasPending = 24;
    
    static final int TRANSACTION_insertInfo = 9;
    
    static final int TRANSACTION_isEmpty = 23;
    
    static final int TRANSACTION_isRecordPresent = 2;
    
    static final int TRANSACTION_queryAllInfos = 8;
    
    static final int TRANSACTION_queryInfoByGroup = 21;
    
    static final int TRANSACTION_queryInfoByIdPair = 19;
    
    static final int TRANSACTION_queryInfoByIndex = 17;
    
    static final int TRANSACTION_queryInfoByKey = 18;
    
    static final int TRANSACTION_queryInfoByKeyAndTag = 14;
    
    static final int TRANSACTION_queryInfoByOffset = 20;
    
    static final int TRANSACTION_queryInfoByPair = 15;
    
    static final int TRANSACTION_queryInfoByRange = 16;
    
    static final int TRANSACTION_queryInfoByStatus = 13;
    
    static final int TRANSACTION_queryInfosByDir = 6;
    
    static final int TRANSACTION_queryInfosByName = 5;
    
    static final int TRANSACTION_queryInfosByTag = 7;
    
    static final int TRANSACTION_queryInfosByUrl = 4;
    
    static final int TRANSACTION_queryLatestInfo = 22;
    
    static final int TRANSACTION_registerListener = 27;
    
    static final int TRANSACTION_removeInfo = 11;
    
    static final int TRANSACTION_setDebugMode = 1;
    
    static final int TRANSACTION_updateInfo = 25;
    
    /**
     * Registers this object under the descriptor string. In the same process, queryLocalInterface
     * with that descriptor then returns this object, which lets asInterface skip marshalling
     * altogether.
     */
    public Stub() {
      attachInterface(this, "com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
    }
    
    /**
     * Three outcomes: a null binder gives null; a binder whose local interface in this process is
     * a SqlDownloadCache is returned directly, so calls run without parcels; anything else is
     * wrapped in a new Proxy on every call.
     */
    public static SqlDownloadCache asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
      if (iInterface != null && iInterface instanceof SqlDownloadCache)
        return (SqlDownloadCache)iInterface; 
      return new Proxy(binder);
    }
    
    /**
     * Returns the fallback that Proxy methods use when transact reports a code as unhandled.
     * Nothing in this class assigns Proxy.sDefaultImpl, so the fallback stays null until outside
     * code sets it.
     */
    public static SqlDownloadCache getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }
    
    /**
     * Stub is its own binder, which is why asInterface finds it again through queryLocalInterface.
     */
    @Override
    public IBinder asBinder() {
      return this;
    }
    
    /**
     * Dispatches on the transaction code. Each handled case returns true to report that the call
     * was consumed. Unknown codes go to Binder.onTransact, which returns false for codes it does
     * not handle, and that false is what triggers the default-implementation fallback in Proxy.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION. It is the only code that skips
      // the switch and jumps to the descriptor reply at the end of the method.
      if (code != 1598968902) {
        DownloadInfo downloadInfo;
        List<DownloadInfo> list;
        boolean result;
        // Every case starts with enforceInterface, which reads the token Proxy wrote first and
        // throws SecurityException if it does not match the descriptor. The arguments are read
        // only after that check.
        switch (code) {
          default:
            return super.onTransact(code, data, reply, flags);
          case 27:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            // Reads the binder reference and converts it back into a DownloadListener before
            // passing it to the implementation.
            registerListener(DownloadListener.Stub.asInterface(data.readStrongBinder()));
            // writeNoException must come before any result. On the caller's side, readException
            // reads this header first and would misread the reply if the order changed.
            reply.writeNoException();
            return true;
          case 26:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            deleteInfo(data.readInt());
            reply.writeNoException();
            return true;
          case 25:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            // A nonzero flag means a DownloadInfo follows and is rebuilt through CREATOR. A 0 flag
            // means the caller passed null and nothing else was written.
            if (data.readInt() != 0) {
              downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
            } else {
              downloadInfo = null;
            } 
            updateInfo(downloadInfo);
            reply.writeNoException();
            return true;
          case 24:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            result = hasPending();
            reply.writeNoException();
            // Booleans go back as int 1 or 0, and Proxy maps any nonzero value to true.
            reply.writeInt(result ? 1 : 0);
            return true;
          case 23:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            result = isEmpty();
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          case 22:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            downloadInfo = queryLatestInfo(data.readInt());
            reply.writeNoException();
            // Writes a 1 flag and then the record with flag value 1,
            // Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks it as a return value. A null
            // result writes only the 0 flag.
            if (downloadInfo != null) {
              reply.writeInt(1);
              downloadInfo.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          case 21:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            downloadInfo = queryInfoByGroup(data.readInt());
            reply.writeNoException();
            if (downloadInfo != null) {
              reply.writeInt(1);
              downloadInfo.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          case 20:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            // Java evaluates method arguments left to right, so the int is read before the long,
            // matching Proxy's writeInt then writeLong.
            downloadInfo = queryInfoByOffset(data.readInt(), data.readLong());
            reply.writeNoException();
            if (downloadInfo != null) {
              reply.writeInt(1);
              downloadInfo.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          case 19:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            downloadInfo = queryInfoByIdPair(data.readInt(), data.readLong());
            reply.writeNoException();
            if (downloadInfo != null) {
              reply.writeInt(1);
              downloadInfo.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          case 18:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            downloadInfo = queryInfoByKey(data.readInt(), data.readLong());
            reply.writeNoException();
            if (downloadInfo != null) {
              reply.writeInt(1);
              downloadInfo.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          case 17:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            downloadInfo = queryInfoByIndex(data.readInt());
            reply.writeNoException();
            if (downloadInfo != null) {
              reply.writeInt(1);
              downloadInfo.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          case 16:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            downloadInfo = queryInfoByRange(data.readInt(), data.readLong());
            reply.writeNoException();
            if (downloadInfo != null) {
              reply.writeInt(1);
              downloadInfo.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          case 15:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            downloadInfo = queryInfoByPair(data.readInt(), data.readLong());
            reply.writeNoException();
            if (downloadInfo != null) {
              reply.writeInt(1);
              downloadInfo.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          case 14:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            // The four reads run left to right and so match Proxy's writeInt, writeLong,
            // writeString, writeString. For example, moving a string read ahead of readLong would
            // read eight bytes of the long as if they were the start of a string.
            downloadInfo = queryInfoByKeyAndTag(data.readInt(), data.readLong(), data.readString(), data.readString());
            reply.writeNoException();
            if (downloadInfo != null) {
              reply.writeInt(1);
              downloadInfo.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          case 13:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            downloadInfo = queryInfoByStatus(data.readInt());
            reply.writeNoException();
            if (downloadInfo != null) {
              reply.writeInt(1);
              downloadInfo.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          case 12:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            // clearAll returns nothing, so the reply holds only the exception header.
            clearAll();
            reply.writeNoException();
            return true;
          case 11:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            result = removeInfo(data.readInt());
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          case 10:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            result = containsInfo(data.readInt());
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          case 9:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            if (data.readInt() != 0) {
              downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
            } else {
              downloadInfo = null;
            } 
            // The implementation may receive null here when the caller sent a 0 flag.
            result = insertInfo(downloadInfo);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          case 8:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            // writeTypedList writes -1 for a null list, which Proxy's createTypedArrayList turns
            // back into null. Otherwise it writes the size followed by each element.
            list = queryAllInfos();
            reply.writeNoException();
            reply.writeTypedList(list);
            return true;
          case 7:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            list = queryInfosByTag(data.readString());
            reply.writeNoException();
            reply.writeTypedList(list);
            return true;
          case 6:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            list = queryInfosByDir(data.readString());
            reply.writeNoException();
            reply.writeTypedList(list);
            return true;
          case 5:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            list = queryInfosByName(data.readString());
            reply.writeNoException();
            reply.writeTypedList(list);
            return true;
          case 4:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            list = queryInfosByUrl(data.readString());
            reply.writeNoException();
            reply.writeTypedList(list);
            return true;
          case 3:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            downloadInfo = getInfo(data.readInt());
            reply.writeNoException();
            if (downloadInfo != null) {
              reply.writeInt(1);
              downloadInfo.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          case 2:
            data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
            result = isRecordPresent(data.readInt());
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          // Code 1 breaks out of the switch instead of returning inside it. Every other case
          // returns, so only setDebugMode reaches the code below the switch.
          case 1:
            break;
        } 
        data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
        // The flag is read as an int: 1 gives true, 0 gives false, and any other nonzero value
        // also gives true.
        if (data.readInt() != 0) {
          result = true;
        } else {
          result = false;
        } 
        setDebugMode(result);
        reply.writeNoException();
        return true;
      } 
      // The INTERFACE_TRANSACTION reply contains only the descriptor. There is no enforceInterface
      // here, because a caller asking for the descriptor does not send a token.
      reply.writeString("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
      return true;
    }
    
    /**
     * Caller-side implementation wrapping a remote binder. Each method obtains two pooled Parcels,
     * writes the token and arguments, and calls transact with flags 0, which blocks until the
     * reply arrives. It then reads the exception header and the result. Both Parcels are recycled
     * in a finally block, so this happens on every exit path: normal return, fallback return or
     * thrown exception.
     */
    private static class Proxy implements SqlDownloadCache {
      /**
       * Static, so one fallback is shared by every Proxy instance. It is consulted only when
       * transact returns false.
       */
      public static SqlDownloadCache sDefaultImpl;
      
      /**
       * Assigned once in the constructor and used as the target of every transact call.
       */
      private IBinder remote;
      
      Proxy(IBinder remote) {
        this.remote = remote;
      }
      
      @Override
      public IBinder asBinder() {
        return this.remote;
      }
      
      @Override
      public DownloadInfo getInfo(int id) throws RemoteException {
        // Parcel.obtain takes a Parcel from a pool. Each one must be recycled exactly once and
        // never used afterwards, which the finally block ensures.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          // The token has to be the first thing written, because Stub's enforceInterface reads it
          // before any argument.
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeInt(id);
          // transact returns false when the remote side did not handle the code. In that case, if
          // a default implementation is set, the call is repeated on it with the same arguments.
          // If none is set, execution continues and reads the reply as usual.
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_getInfo, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().getInfo(id); 
          // readException rethrows, in the caller's thread, an exception that the remote side
          // recorded in the reply. When there was none, it just consumes the no-exception header.
          reply.readException();
          // The presence flag decides the result: 0 gives null, and any other value means a record
          // follows and is rebuilt through CREATOR.
          return (reply.readInt() != 0) ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
          // The result is fully read before the finally block runs, so recycling both parcels here
          // cannot cut off a half-read record.
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public boolean isRecordPresent(int id) throws RemoteException {
        // Starts as false and becomes true only for a nonzero reply int, mirroring the 1/0
        // encoding used by Stub.
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeInt(id);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_isRecordPresent, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().isRecordPresent(id); 
          reply.readException();
          if (reply.readInt() != 0)
            result = true; 
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public List<DownloadInfo> queryInfosByUrl(String text) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          // A null text is written as a null string, and Stub's readString returns it as null.
          data.writeString(text);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryInfosByUrl, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryInfosByUrl(text); 
          reply.readException();
          // Rebuilds the list element by element through CREATOR. A -1 size written for a null
          // list yields null.
          return reply.createTypedArrayList(DownloadInfo.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void setDebugMode(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          // Encoded as 1 or 0 because Stub reads an int and treats nonzero as true.
          data.writeInt(enabled ? 1 : 0);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_setDebugMode, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null) {
            SqlDownloadCache.Stub.getDefaultImpl().setDebugMode(enabled);
            return;
          } 
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public boolean isEmpty() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          // Only the token is written, since isEmpty takes no arguments.
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_isEmpty, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().isEmpty(); 
          reply.readException();
          boolean result = false;
          if (reply.readInt() != 0)
            result = true; 
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void clearAll() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          // The literal 12 equals TRANSACTION_clearAll, so the call lands on case 12 in
          // onTransact.
          if (!this.remote.transact(12, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null) {
            SqlDownloadCache.Stub.getDefaultImpl().clearAll();
            return;
          } 
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public List<DownloadInfo> queryInfosByName(String text) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeString(text);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryInfosByName, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryInfosByName(text); 
          reply.readException();
          return reply.createTypedArrayList(DownloadInfo.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public List<DownloadInfo> queryInfosByTag(String text) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeString(text);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryInfosByTag, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryInfosByTag(text); 
          reply.readException();
          return reply.createTypedArrayList(DownloadInfo.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public boolean hasPending() throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_hasPending, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().hasPending(); 
          reply.readException();
          if (reply.readInt() != 0)
            result = true; 
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public boolean removeInfo(int id) throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeInt(id);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_removeInfo, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().removeInfo(id); 
          reply.readException();
          if (reply.readInt() != 0)
            result = true; 
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public List<DownloadInfo> queryInfosByDir(String text) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeString(text);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryInfosByDir, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryInfosByDir(text); 
          reply.readException();
          return reply.createTypedArrayList(DownloadInfo.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public List<DownloadInfo> queryAllInfos() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryAllInfos, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryAllInfos(); 
          reply.readException();
          return reply.createTypedArrayList(DownloadInfo.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public boolean insertInfo(DownloadInfo info) throws RemoteException {
        // Starts as true and becomes false only when the reply int is 0. This gives the same
        // mapping as the other boolean methods.
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          // A null info writes only a 0 flag. A non-null one writes 1 and then the record, with
          // flag 0 marking it as an ordinary argument rather than a return value.
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_insertInfo, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().insertInfo(info); 
          reply.readException();
          if (reply.readInt() == 0)
            result = false; 
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public DownloadInfo queryInfoByIdPair(int id, long value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          // The int is written before the long, and Stub's left-to-right reads depend on this
          // order.
          data.writeInt(id);
          data.writeLong(value);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryInfoByIdPair, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryInfoByIdPair(id, value); 
          reply.readException();
          return (reply.readInt() != 0) ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public DownloadInfo queryInfoByStatus(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeInt(id);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryInfoByStatus, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryInfoByStatus(id); 
          reply.readException();
          return (reply.readInt() != 0) ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public DownloadInfo queryInfoByKeyAndTag(int id, long value, String text1, String text2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeInt(id);
          data.writeLong(value);
          // text1 is written before text2, and Stub reads the two strings in the same order.
          data.writeString(text1);
          data.writeString(text2);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryInfoByKeyAndTag, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryInfoByKeyAndTag(id, value, text1, text2); 
          reply.readException();
          return (reply.readInt() != 0) ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public DownloadInfo queryInfoByIndex(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeInt(id);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryInfoByIndex, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryInfoByIndex(id); 
          reply.readException();
          return (reply.readInt() != 0) ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public DownloadInfo queryInfoByKey(int id, long value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeInt(id);
          data.writeLong(value);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryInfoByKey, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryInfoByKey(id, value); 
          reply.readException();
          return (reply.readInt() != 0) ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public DownloadInfo queryInfoByRange(int id, long value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeInt(id);
          data.writeLong(value);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryInfoByRange, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryInfoByRange(id, value); 
          reply.readException();
          return (reply.readInt() != 0) ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public DownloadInfo queryInfoByPair(int id, long value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeInt(id);
          data.writeLong(value);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryInfoByPair, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryInfoByPair(id, value); 
          reply.readException();
          return (reply.readInt() != 0) ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void deleteInfo(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeInt(id);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_deleteInfo, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null) {
            SqlDownloadCache.Stub.getDefaultImpl().deleteInfo(id);
            return;
          } 
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public DownloadInfo queryInfoByOffset(int id, long value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeInt(id);
          data.writeLong(value);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryInfoByOffset, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryInfoByOffset(id, value); 
          reply.readException();
          return (reply.readInt() != 0) ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public DownloadInfo queryInfoByGroup(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeInt(id);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryInfoByGroup, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryInfoByGroup(id); 
          reply.readException();
          return (reply.readInt() != 0) ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public DownloadInfo queryLatestInfo(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeInt(id);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_queryLatestInfo, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().queryLatestInfo(id); 
          reply.readException();
          return (reply.readInt() != 0) ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void registerListener(DownloadListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          IBinder iBinder;
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          // A null listener is written as a null binder reference instead of failing on
          // asBinder().
          if (listener != null) {
            iBinder = listener.asBinder();
          } else {
            iBinder = null;
          } 
          // writeStrongBinder sends a reference to the listener's binder, not a copy. Calls the
          // remote side makes on it are delivered back to the object in this process.
          data.writeStrongBinder(iBinder);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_registerListener, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null) {
            // The fallback receives the listener object itself rather than its binder.
            SqlDownloadCache.Stub.getDefaultImpl().registerListener(listener);
            return;
          } 
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public boolean containsInfo(int id) throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          data.writeInt(id);
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_containsInfo, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null)
            return SqlDownloadCache.Stub.getDefaultImpl().containsInfo(id); 
          reply.readException();
          if (reply.readInt() != 0)
            result = true; 
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void updateInfo(DownloadInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl");
          // Uses the same 1/0 presence flag as insertInfo, so Stub's case 25 can rebuild the
          // record or pass null.
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          if (!this.remote.transact(SqlDownloadCache.Stub.TRANSACTION_updateInfo, data, reply, 0) && SqlDownloadCache.Stub.getDefaultImpl() != null) {
            SqlDownloadCache.Stub.getDefaultImpl().updateInfo(info);
            return;
          } 
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
    }
  }
}
