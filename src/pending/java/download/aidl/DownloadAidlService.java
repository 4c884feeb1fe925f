/*
 * Defines a cross-process contract for a download service and the binder glue that carries each
 * call. A client turns an IBinder into this interface with Stub.asInterface. Inside the owning
 * process it gets the service object itself; elsewhere it gets a Proxy2, which writes the
 * interface token and arguments into a Parcel, calls transact with a fixed code and reads the
 * reply. On the serving side, Stub.onTransact checks the token, reads the arguments in the same
 * order, calls the concrete method and writes the result back. Both sides must agree on every code
 * and on the exact order of fields.
 */
package download.aidl;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

import callback.RemoteDownloadBundle;
import listener.RemoteProgressCallback;
import listener.RemoteTaskEventCallback;
import listener.RemoteTaskFilter;
import listener.RemoteTaskListener;
import listener.RemoteUriResolver;

/**
 * A service implements these methods by extending Stub, whose onTransact dispatches to them. A
 * client reaches them through Stub.asInterface. Remote calls arrive on binder threads, so an
 * implementation may be entered by several callers at once.
 */
public interface DownloadAidlService extends IInterface {

    /**
     * Server-side base class: a Binder that is also the interface, so one subclass instance can be
     * handed to other processes as an IBinder and receive their calls. Being abstract, it leaves
     * every interface method to the subclass.
     */
    public static abstract class Stub extends Binder implements DownloadAidlService {
        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface on the same binder
         * returns it. Without this, asInterface in the owning process would wrap the service's own
         * object in a Proxy2 and marshal every call through parcels.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. If the binder lives in this process and was attached under the
         * same descriptor, the local object is cast and returned, so calls run directly with no
         * parcel copying and arguments are passed by reference. Otherwise a new Proxy2 is created
         * on each call, so two results for one binder are distinct objects; compare their
         * asBinder() values instead.
         */
        public static DownloadAidlService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test accepts the local object only if it really implements this
            // interface, not merely some interface registered under the same descriptor string.
            if (iin != null && iin instanceof DownloadAidlService) {
                return (DownloadAidlService) iin;
            }
            return new DownloadAidlService.Stub.Proxy2(obj);
        }

        /**
         * Returns the static fallback held in Proxy2.defaultImpl. Proxy methods consult it only
         * when transact returns false. When it is null they skip the fallback and go on to read
         * the reply parcel.
         */
        public static DownloadAidlService getDefaultImpl() {
            return DownloadAidlService.Stub.Proxy2.defaultImpl;
        }

        /**
         * Stub is itself the Binder, so the object handed out for transport is this instance.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Entry point for incoming calls, run on a binder thread. INTERFACE_TRANSACTION is
         * answered with the descriptor alone. Every code in the switch enforces the token, reads
         * arguments in the order its proxy method wrote them, calls the subclass, writes a
         * no-exception header (except for the two one-way calls), then writes any result and
         * returns true. Codes outside the switch go to Binder.onTransact, which handles the
         * framework's own codes and returns false for the rest; Proxy2 treats false as the signal
         * to use the default implementation.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {
                    // Code 1, since FIRST_CALL_TRANSACTION is 1 and the offset is 0. The incoming
                    // binder is wrapped as a RemoteDownloadBundle, and a null binder yields a null
                    // argument.
                    case TRANSACTION_registerCallback:
                        // enforceInterface compares the token at the head of data with DESCRIPTOR
                        // and throws if it differs. That keeps a parcel meant for another
                        // interface from being misread as these arguments.
                        data.enforceInterface(descriptor);
                        DownloadAidlService.Stub.this.registerCallback(RemoteDownloadBundle.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    // Same one-binder layout as registerCallback, but the binder is wrapped as
                    // RemoteProgressCallback. The two calls therefore receive objects of different
                    // interface types.
                    case TRANSACTION_unregisterCallback:
                        data.enforceInterface(descriptor);
                        DownloadAidlService.Stub.this.unregisterCallback(RemoteProgressCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    // The leading int is a presence flag written by the proxy. 0 means null was
                    // sent and no DownloadInfo body follows; any other value means a body follows,
                    // which is rebuilt through DownloadInfo.CREATOR.
                    case TRANSACTION_saveDownloadInfo:
                        data.enforceInterface(descriptor);
                        DownloadInfo _arg0;
                        if ((0 != data.readInt())) {
                            _arg0 = DownloadInfo.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        boolean _result = DownloadAidlService.Stub.this.saveDownloadInfo(_arg0);
                        reply.writeNoException();
                        // The boolean result travels as an int, 1 or 0, after the no-exception
                        // header. The proxy reads that header first, then this int.
                        reply.writeInt(((_result) ? (1) : (0)));
                        return true;
                    // Same layout as saveDownloadInfo under offset 35 instead of 26. On the wire,
                    // the transaction code is the only thing that tells the two calls apart.
                    case TRANSACTION_addDownloadInfo:
                        data.enforceInterface(descriptor);
                        DownloadInfo _arg02;
                        if ((0 != data.readInt())) {
                            _arg02 = DownloadInfo.CREATOR.createFromParcel(data);
                        } else {
                            _arg02 = null;
                        }
                        boolean _result1 = DownloadAidlService.Stub.this.addDownloadInfo(_arg02);
                        reply.writeNoException();
                        reply.writeInt(((_result1) ? (1) : (0)));
                        return true;
                    // Reads an int, a long and an int in that order. Reading them in any other
                    // order, here or in the proxy, would misalign every field after the first.
                    case TRANSACTION_updateProgress:
                        data.enforceInterface(descriptor);
                        int _arg03;
                        _arg03 = data.readInt();
                        long _arg1;
                        _arg1 = data.readLong();
                        int _arg2;
                        _arg2 = data.readInt();
                        DownloadAidlService.Stub.this.updateProgress(_arg03, _arg1, _arg2);
                        reply.writeNoException();
                        return true;
                    // One int argument and a long result, written with writeLong and read with
                    // readLong on the proxy side.
                    case TRANSACTION_getCurrentBytes:
                        data.enforceInterface(descriptor);
                        int _arg04;
                        _arg04 = data.readInt();
                        long _result2 = DownloadAidlService.Stub.this.getCurrentBytes(_arg04);
                        reply.writeNoException();
                        reply.writeLong(_result2);
                        return true;
                    // One int argument; the int result is written as is.
                    case TRANSACTION_getDownloadProgress:
                        data.enforceInterface(descriptor);
                        int _arg05;
                        _arg05 = data.readInt();
                        int _result3 = DownloadAidlService.Stub.this.getDownloadProgress(_arg05);
                        reply.writeNoException();
                        reply.writeInt(_result3);
                        return true;
                    // isCompleted, isRunning, isCanceled and isPaused share this layout: one int
                    // in, one boolean out as 1 or 0. Only the code and the subclass method differ.
                    case TRANSACTION_isCompleted:
                        data.enforceInterface(descriptor);
                        int _arg06;
                        _arg06 = data.readInt();
                        boolean _result4 = DownloadAidlService.Stub.this.isCompleted(_arg06);
                        reply.writeNoException();
                        reply.writeInt(((_result4) ? (1) : (0)));
                        return true;
                    case TRANSACTION_isRunning:
                        data.enforceInterface(descriptor);
                        int _arg07;
                        _arg07 = data.readInt();
                        boolean _result5 = DownloadAidlService.Stub.this.isRunning(_arg07);
                        reply.writeNoException();
                        reply.writeInt(((_result5) ? (1) : (0)));
                        return true;
                    case TRANSACTION_isCanceled:
                        data.enforceInterface(descriptor);
                        int _arg08;
                        _arg08 = data.readInt();
                        boolean _result6 = DownloadAidlService.Stub.this.isCanceled(_arg08);
                        reply.writeNoException();
                        reply.writeInt(((_result6) ? (1) : (0)));
                        return true;
                    case TRANSACTION_isPaused:
                        data.enforceInterface(descriptor);
                        int _arg09;
                        _arg09 = data.readInt();
                        boolean _result7 = DownloadAidlService.Stub.this.isPaused(_arg09);
                        reply.writeNoException();
                        reply.writeInt(((_result7) ? (1) : (0)));
                        return true;
                    // readString returns null if the proxy wrote null. writeTypedList encodes a
                    // null list as length -1, so the proxy's createTypedArrayList gives back null
                    // rather than an empty list.
                    case TRANSACTION_getDownloadsByMime:
                        data.enforceInterface(descriptor);
                        String _arg010;
                        _arg010 = data.readString();
                        List<DownloadInfo> _result8 = DownloadAidlService.Stub.this.getDownloadsByMime(_arg010);
                        reply.writeNoException();
                        reply.writeTypedList(_result8);
                        return true;
                    // Same layout as getDownloadsByMime: one string in, a typed DownloadInfo list
                    // out.
                    case TRANSACTION_getDownloadsByTag:
                        data.enforceInterface(descriptor);
                        String _arg011;
                        _arg011 = data.readString();
                        List<DownloadInfo> _result9 = DownloadAidlService.Stub.this.getDownloadsByTag(_arg011);
                        reply.writeNoException();
                        reply.writeTypedList(_result9);
                        return true;
                    // Same string-in, list-out layout as the two cases above, under offset 15.
                    case TRANSACTION_getDownloadsByUrl:
                        data.enforceInterface(descriptor);
                        String _arg012;
                        _arg012 = data.readString();
                        List<DownloadInfo> _result10 = DownloadAidlService.Stub.this.getDownloadsByUrl(_arg012);
                        reply.writeNoException();
                        reply.writeTypedList(_result10);
                        return true;
                    // Same string-in, list-out layout, under offset 16.
                    case TRANSACTION_getDownloadsByName:
                        data.enforceInterface(descriptor);
                        String _arg013;
                        _arg013 = data.readString();
                        List<DownloadInfo> _result11 = DownloadAidlService.Stub.this.getDownloadsByName(_arg013);
                        reply.writeNoException();
                        reply.writeTypedList(_result11);
                        return true;
                    // Same string-in, list-out layout, under offset 30.
                    case TRANSACTION_getDownloadsByTarget:
                        data.enforceInterface(descriptor);
                        String _arg014;
                        _arg014 = data.readString();
                        List<DownloadInfo> _result12 = DownloadAidlService.Stub.this.getDownloadsByTarget(_arg014);
                        reply.writeNoException();
                        reply.writeTypedList(_result12);
                        return true;
                    // No arguments follow the token; only the list result is written.
                    case TRANSACTION_getAllDownloads:
                        data.enforceInterface(descriptor);
                        List<DownloadInfo> _result13 = DownloadAidlService.Stub.this.getAllDownloads();
                        reply.writeNoException();
                        reply.writeTypedList(_result13);
                        return true;
                    // A single DownloadInfo result uses the same 1/0 presence flag as the
                    // arguments. PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object
                    // is a return value, which a Parcelable may use to release resources.
                    case TRANSACTION_getDownloadInfo:
                        data.enforceInterface(descriptor);
                        int _arg015;
                        _arg015 = data.readInt();
                        DownloadInfo _result14 = DownloadAidlService.Stub.this.getDownloadInfo(_arg015);
                        reply.writeNoException();
                        if ((_result14 != null)) {
                            reply.writeInt(1);
                            _result14.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // Two strings, read in the order the proxy wrote them. Swapping the reads
                    // would silently swap the arguments, because both have the same type.
                    case TRANSACTION_findDownloadInfo:
                        data.enforceInterface(descriptor);
                        String _arg016;
                        _arg016 = data.readString();
                        String _arg12;
                        _arg12 = data.readString();
                        DownloadInfo _result15 = DownloadAidlService.Stub.this.findDownloadInfo(_arg016,
                                _arg12);
                        reply.writeNoException();
                        if ((_result15 != null)) {
                            reply.writeInt(1);
                            _result15.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // Same two-string layout as findDownloadInfo, but an int comes back instead of
                    // a nullable parcelable.
                    case TRANSACTION_findTaskId:
                        data.enforceInterface(descriptor);
                        String _arg017;
                        _arg017 = data.readString();
                        String _arg13;
                        _arg13 = data.readString();
                        int _result16 = DownloadAidlService.Stub.this.findTaskId(_arg017, _arg13);
                        reply.writeNoException();
                        reply.writeInt(_result16);
                        return true;
                    // createStringArrayList returns null when the proxy wrote a null list.
                    // Otherwise it returns a new ArrayList built from the parcel.
                    case TRANSACTION_pauseBatch:
                        data.enforceInterface(descriptor);
                        List<String> _arg018;
                        _arg018 = data.createStringArrayList();
                        DownloadAidlService.Stub.this.pauseBatch(_arg018);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_resumeBatch:
                        data.enforceInterface(descriptor);
                        List<String> _arg019;
                        _arg019 = data.createStringArrayList();
                        DownloadAidlService.Stub.this.resumeBatch(_arg019);
                        reply.writeNoException();
                        return true;
                    // Worked example: a proxy call setOptions(7, true, false) writes 7, 1, 0. Here
                    // _arg020 = 7, _arg14 = (0 != 1) = true and _arg22 = (0 != 0) = false. Any
                    // nonzero int reads as true.
                    case TRANSACTION_setOptions:
                        data.enforceInterface(descriptor);
                        int _arg020;
                        _arg020 = data.readInt();
                        boolean _arg14;
                        _arg14 = (0 != data.readInt());
                        boolean _arg22;
                        _arg22 = (0 != data.readInt());
                        DownloadAidlService.Stub.this.setOptions(_arg020, _arg14, _arg22);
                        reply.writeNoException();
                        return true;
                    // An int then a boolean encoded as an int, matching the proxy's
                    // writeInt(silent ? 1 : 0).
                    case TRANSACTION_setSilent:
                        data.enforceInterface(descriptor);
                        int _arg021;
                        _arg021 = data.readInt();
                        boolean _arg15;
                        _arg15 = (0 != data.readInt());
                        DownloadAidlService.Stub.this.setSilent(_arg021, _arg15);
                        reply.writeNoException();
                        return true;
                    // One int argument and no result; the reply carries only the no-exception
                    // header.
                    case TRANSACTION_cancel:
                        data.enforceInterface(descriptor);
                        int _arg022;
                        _arg022 = data.readInt();
                        DownloadAidlService.Stub.this.cancel(_arg022);
                        reply.writeNoException();
                        return true;
                    // Layout: int, int, binder, int, int-as-boolean. registerListener uses exactly
                    // the same layout under the next offset (24 versus 23).
                    // registerListenerWithFlags adds one more boolean at the end.
                    case TRANSACTION_registerListenerForeground:
                        data.enforceInterface(descriptor);
                        int _arg023;
                        _arg023 = data.readInt();
                        int _arg16;
                        _arg16 = data.readInt();
                        RemoteTaskListener _arg23;
                        // The listener binder is wrapped with RemoteTaskListener.Stub.asInterface.
                        // Calls the service makes on it therefore go back to the process that sent
                        // it, unless that is this process.
                        _arg23 = RemoteTaskListener.Stub.asInterface(data.readStrongBinder());
                        int _arg3;
                        _arg3 = data.readInt();
                        boolean _arg4;
                        _arg4 = (0 != data.readInt());
                        DownloadAidlService.Stub.this.registerListenerForeground(_arg023, _arg16, _arg23,
                                _arg3, _arg4);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_registerListener:
                        data.enforceInterface(descriptor);
                        int _arg024;
                        _arg024 = data.readInt();
                        int _arg17;
                        _arg17 = data.readInt();
                        RemoteTaskListener _arg24;
                        _arg24 = RemoteTaskListener.Stub.asInterface(data.readStrongBinder());
                        int _arg32;
                        _arg32 = data.readInt();
                        boolean _arg42;
                        _arg42 = (0 != data.readInt());
                        DownloadAidlService.Stub.this.registerListener(_arg024, _arg17, _arg24, _arg32, _arg42);
                        reply.writeNoException();
                        return true;
                    // Six fields: the five of registerListener plus a final boolean. The proxy
                    // writes that boolean last, so it is read last.
                    case TRANSACTION_registerListenerWithFlags:
                        data.enforceInterface(descriptor);
                        int _arg025;
                        _arg025 = data.readInt();
                        int _arg18;
                        _arg18 = data.readInt();
                        RemoteTaskListener _arg25;
                        _arg25 = RemoteTaskListener.Stub.asInterface(data.readStrongBinder());
                        int _arg33;
                        _arg33 = data.readInt();
                        boolean _arg43;
                        _arg43 = (0 != data.readInt());
                        boolean _arg5;
                        _arg5 = (0 != data.readInt());
                        DownloadAidlService.Stub.this.registerListenerWithFlags(_arg025, _arg18, _arg25,
                                _arg33, _arg43, _arg5);
                        reply.writeNoException();
                        return true;
                    // One-way call: the proxy passes FLAG_ONEWAY and no reply parcel. Nothing is
                    // written to reply here, not even the no-exception header, and the caller has
                    // already returned, so it sees neither a result nor an exception.
                    case TRANSACTION_showNotification:
                        data.enforceInterface(descriptor);
                        int _arg026;
                        _arg026 = data.readInt();
                        Notification _arg19;
                        if ((0 != data.readInt())) {
                            _arg19 = Notification.CREATOR.createFromParcel(data);
                        } else {
                            _arg19 = null;
                        }
                        DownloadAidlService.Stub.this.showNotification(_arg026, _arg19);
                        return true;
                    // Also one-way, so reply is left untouched after the call. The single int is
                    // decoded as a boolean.
                    case TRANSACTION_setNotifyEnabled:
                        data.enforceInterface(descriptor);
                        boolean _arg027;
                        _arg027 = (0 != data.readInt());
                        DownloadAidlService.Stub.this.setNotifyEnabled(_arg027);
                        return true;
                    // Token only. The boolean result goes back as 1 or 0.
                    case TRANSACTION_isServiceIdle:
                        data.enforceInterface(descriptor);
                        boolean _result17 = DownloadAidlService.Stub.this.isServiceIdle();
                        reply.writeNoException();
                        reply.writeInt(((_result17) ? (1) : (0)));
                        return true;
                    // One int argument and no result.
                    case TRANSACTION_resume:
                        data.enforceInterface(descriptor);
                        int _arg028;
                        _arg028 = data.readInt();
                        DownloadAidlService.Stub.this.resume(_arg028);
                        reply.writeNoException();
                        return true;
                    // Token only; boolean result as 1 or 0.
                    case TRANSACTION_hasActiveTasks:
                        data.enforceInterface(descriptor);
                        boolean _result18 = DownloadAidlService.Stub.this.hasActiveTasks();
                        reply.writeNoException();
                        reply.writeInt(((_result18) ? (1) : (0)));
                        return true;
                    // An int then an int-as-boolean, the same layout as setSilent,
                    // setForceDownload and setAutoRetry.
                    case TRANSACTION_setAllowResume:
                        data.enforceInterface(descriptor);
                        int _arg029;
                        _arg029 = data.readInt();
                        boolean _arg110;
                        _arg110 = (0 != data.readInt());
                        DownloadAidlService.Stub.this.setAllowResume(_arg029, _arg110);
                        reply.writeNoException();
                        return true;
                    // One int argument and an int result written as is.
                    case TRANSACTION_getStatus:
                        data.enforceInterface(descriptor);
                        int _arg030;
                        _arg030 = data.readInt();
                        int _result19 = DownloadAidlService.Stub.this.getStatus(_arg030);
                        reply.writeNoException();
                        reply.writeInt(_result19);
                        return true;
                    // An interface result is sent as its binder, or as a null binder when the
                    // subclass returns null. The proxy rebuilds it with
                    // RemoteTaskEventCallback.Stub.asInterface.
                    case TRANSACTION_getDownloadCallback:
                        data.enforceInterface(descriptor);
                        int _arg031;
                        _arg031 = data.readInt();
                        RemoteTaskEventCallback _result20 = DownloadAidlService.Stub.this.getDownloadCallback(_arg031);
                        reply.writeNoException();
                        reply.writeStrongBinder((((_result20 != null)) ? (_result20.asBinder()) : (null)));
                        return true;
                    // An int then a binder that is wrapped as RemoteTaskEventCallback; a null
                    // binder yields a null callback.
                    case TRANSACTION_registerTaskCallback:
                        data.enforceInterface(descriptor);
                        int _arg032;
                        _arg032 = data.readInt();
                        RemoteTaskEventCallback _arg112;
                        _arg112 = RemoteTaskEventCallback.Stub.asInterface(data.readStrongBinder());
                        DownloadAidlService.Stub.this.registerTaskCallback(_arg032, _arg112);
                        reply.writeNoException();
                        return true;
                    // One int argument and no result.
                    case TRANSACTION_restart:
                        data.enforceInterface(descriptor);
                        int _arg033;
                        _arg033 = data.readInt();
                        DownloadAidlService.Stub.this.restart(_arg033);
                        reply.writeNoException();
                        return true;
                    // Same interface-result pattern as getDownloadCallback, here returning a
                    // RemoteTaskFilter binder or null.
                    case TRANSACTION_getConnection:
                        data.enforceInterface(descriptor);
                        int _arg034;
                        _arg034 = data.readInt();
                        RemoteTaskFilter _result21 = DownloadAidlService.Stub.this.getConnection(_arg034);
                        reply.writeNoException();
                        reply.writeStrongBinder((((_result21 != null)) ? (_result21.asBinder()) : (null)));
                        return true;
                    // One int argument and no result.
                    case TRANSACTION_pause:
                        data.enforceInterface(descriptor);
                        int _arg035;
                        _arg035 = data.readInt();
                        DownloadAidlService.Stub.this.pause(_arg035);
                        reply.writeNoException();
                        return true;
                    // Token only; the reply carries just the no-exception header.
                    case TRANSACTION_pauseAll:
                        data.enforceInterface(descriptor);
                        DownloadAidlService.Stub.this.pauseAll();
                        reply.writeNoException();
                        return true;
                    // An int then an int-as-boolean.
                    case TRANSACTION_setForceDownload:
                        data.enforceInterface(descriptor);
                        int _arg036;
                        _arg036 = data.readInt();
                        boolean _arg113;
                        _arg113 = (0 != data.readInt());
                        DownloadAidlService.Stub.this.setForceDownload(_arg036, _arg113);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setAutoRetry:
                        data.enforceInterface(descriptor);
                        int _arg037;
                        _arg037 = data.readInt();
                        boolean _arg114;
                        _arg114 = (0 != data.readInt());
                        DownloadAidlService.Stub.this.setAutoRetry(_arg037, _arg114);
                        reply.writeNoException();
                        return true;
                    // Two plain ints, read in the order the proxy wrote them.
                    case TRANSACTION_setPriority:
                        data.enforceInterface(descriptor);
                        int _arg038;
                        _arg038 = data.readInt();
                        int _arg115;
                        _arg115 = data.readInt();
                        DownloadAidlService.Stub.this.setPriority(_arg038, _arg115);
                        reply.writeNoException();
                        return true;
                    // One int argument and no result.
                    case TRANSACTION_delete:
                        data.enforceInterface(descriptor);
                        int _arg039;
                        _arg039 = data.readInt();
                        DownloadAidlService.Stub.this.delete(_arg039);
                        reply.writeNoException();
                        return true;
                    // Token only and no result.
                    case TRANSACTION_cancelAll:
                        data.enforceInterface(descriptor);
                        DownloadAidlService.Stub.this.cancelAll();
                        reply.writeNoException();
                        return true;
                    // Returns a RemoteUriResolver as a binder, or a null binder when the subclass
                    // returns null.
                    case TRANSACTION_getTaskHandler:
                        data.enforceInterface(descriptor);
                        int _arg040;
                        _arg040 = data.readInt();
                        RemoteUriResolver _result22 = DownloadAidlService.Stub.this.getTaskHandler(_arg040);
                        reply.writeNoException();
                        reply.writeStrongBinder((((_result22 != null)) ? (_result22.asBinder()) : (null)));
                        return true;
                    // Token only; boolean result as 1 or 0.
                    case TRANSACTION_isAnyRunning:
                        data.enforceInterface(descriptor);
                        boolean _result23 = DownloadAidlService.Stub.this.isAnyRunning();
                        reply.writeNoException();
                        reply.writeInt(((_result23) ? (1) : (0)));
                        return true;
                }
            } else {
                // INTERFACE_TRANSACTION asks which interface this binder serves. The reply is the
                // descriptor string alone, with no token check and no exception header.
                reply.writeString(descriptor);
                return true;
            }
            // Reached only for codes outside the switch. The false result for an unknown code is
            // what lets a proxy fall back to its default implementation.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The interface token written first into every request and checked by enforceInterface. It
         * is also the key used by attachInterface and queryLocalInterface. A proxy and a stub
         * built with different strings reject each other's calls.
         */
        public static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.downloader.IDownloadAidlService";
        /**
         * Each code is FIRST_CALL_TRANSACTION (1) plus a fixed offset. The offsets 0 to 47 are
         * each used exactly once, in an order unrelated to the declaration order. Proxy and stub
         * must hold the same values, since changing or reusing one routes calls to the wrong
         * method. Example: registerCallback is 1 + 0 = 1, and updateProgress is 1 + 47 = 48.
         */
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 40);
        static final int TRANSACTION_saveDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_addDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_updateProgress = (IBinder.FIRST_CALL_TRANSACTION + 47);
        static final int TRANSACTION_getCurrentBytes = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getDownloadProgress = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_isCompleted = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_isRunning = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_isCanceled = (IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_isPaused = (IBinder.FIRST_CALL_TRANSACTION + 37);
        static final int TRANSACTION_getDownloadsByMime = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getDownloadsByTag = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getDownloadsByUrl = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_getDownloadsByName = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_getDownloadsByTarget = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_getAllDownloads = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_getDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_findDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_findTaskId = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_pauseBatch = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_resumeBatch = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_setOptions = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_setSilent = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_registerListenerForeground = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_registerListenerWithFlags = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_showNotification = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_setNotifyEnabled = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_isServiceIdle = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_resume = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_hasActiveTasks = (IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_setAllowResume = (IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_getDownloadCallback = (IBinder.FIRST_CALL_TRANSACTION + 42);
        static final int TRANSACTION_registerTaskCallback = (IBinder.FIRST_CALL_TRANSACTION + 44);
        static final int TRANSACTION_restart = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getConnection = (IBinder.FIRST_CALL_TRANSACTION + 43);
        static final int TRANSACTION_pause = (IBinder.FIRST_CALL_TRANSACTION + 39);
        static final int TRANSACTION_pauseAll = (IBinder.FIRST_CALL_TRANSACTION + 38);
        /**
         * Offset 1 gives code 2, the lowest code after registerCallback.
         */
        static final int TRANSACTION_setForceDownload = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setAutoRetry = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setPriority = (IBinder.FIRST_CALL_TRANSACTION + 41);
        static final int TRANSACTION_delete = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_cancelAll = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getTaskHandler = (IBinder.FIRST_CALL_TRANSACTION + 45);
        static final int TRANSACTION_isAnyRunning = (IBinder.FIRST_CALL_TRANSACTION + 46);

        /**
         * Client-side wrapper for a binder that is not local. Its only state is that binder, and
         * each method obtains its own parcels, so concurrent calls through one proxy share nothing
         * but the binder.
         */
        private static class Proxy2 implements DownloadAidlService {
            /**
             * Every transact in this class goes to this binder. asBinder also returns it, so the
             * proxy can itself be written into another parcel as a binder.
             */
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the remote binder rather than this proxy. Writing the proxy into a parcel
             * therefore sends the original binder on.
             */
            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Pattern shared by every two-way method. Obtain request and reply parcels, write the
             * token and arguments, and call transact with flags 0, which blocks until the remote
             * returns. If transact returns false and a default implementation exists, that
             * implementation gets the same arguments instead. Otherwise readException runs and any
             * result is read. Both parcels go back to the pool in finally, even if transact
             * throws.
             */
            @Override
            public void registerCallback(RemoteDownloadBundle callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the stub turns back into a
                    // null argument.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // transact returns false when the remote's onTransact did not handle the code.
                    // Only then, and only when a default is set, is the fallback used.
                    if (!remote.transact(TRANSACTION_registerCallback, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().registerCallback(callback);
                        return;
                    }
                    // Reads the header the stub wrote with writeNoException. If the remote wrote
                    // an exception there instead, it is rethrown here on the caller's thread.
                    _reply.readException();
                } finally {
                    // Recycling returns the parcels to a shared pool; neither may be touched after
                    // this point.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(RemoteProgressCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    if (!remote.transact(TRANSACTION_unregisterCallback, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().unregisterCallback(callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Mirrors the stub's read: flag 1 then the body, or flag 0 for null. Flag 0 passed to
             * writeToParcel marks a plain argument, unlike the PARCELABLE_WRITE_RETURN_VALUE the
             * stub uses for results.
             */
            @Override
            public boolean saveDownloadInfo(DownloadInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!remote.transact(TRANSACTION_saveDownloadInfo, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().saveDownloadInfo(info);
                    }
                    _reply.readException();
                    // Any nonzero int is true; the stub writes 1 or 0.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same wire form as saveDownloadInfo; only the transaction code differs.
             */
            @Override
            public boolean addDownloadInfo(DownloadInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!remote.transact(TRANSACTION_addDownloadInfo, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().addDownloadInfo(info);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Write order taskId, currentBytes, status must match the stub's int, long, int reads.
             */
            @Override
            public void updateProgress(int taskId, long currentBytes, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeLong(currentBytes);
                    _data.writeInt(status);
                    if (!remote.transact(TRANSACTION_updateProgress, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().updateProgress(taskId, currentBytes, status);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * _result starts at 0 and is replaced by the long read from the reply on the normal
             * path.
             */
            @Override
            public long getCurrentBytes(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result = 0;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_getCurrentBytes, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().getCurrentBytes(taskId);
                    }
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the task id and reads back the int that the stub's implementation returned.
             */
            @Override
            public int getDownloadProgress(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result = 0;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_getDownloadProgress, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().getDownloadProgress(taskId);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * One int out and a boolean back. isRunning, isCanceled and isPaused below differ from
             * this only in their transaction code.
             */
            @Override
            public boolean isCompleted(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_isCompleted, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().isCompleted(taskId);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same request and reply shape as isCompleted, under offset 9.
             */
            @Override
            public boolean isRunning(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_isRunning, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().isRunning(taskId);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same request and reply shape as isCompleted, under offset 36.
             */
            @Override
            public boolean isCanceled(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_isCanceled, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().isCanceled(taskId);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same request and reply shape as isCompleted, under offset 37.
             */
            @Override
            public boolean isPaused(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_isPaused, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().isPaused(taskId);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * createTypedArrayList builds a fresh ArrayList of new DownloadInfo objects, or null
             * if the stub sent a null list. Changes to the returned list stay in this process.
             */
            @Override
            public List<DownloadInfo> getDownloadsByMime(String mime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadInfo> _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mime);
                    if (!remote.transact(TRANSACTION_getDownloadsByMime, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().getDownloadsByMime(mime);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same shape as getDownloadsByMime: one string out, a copied list back.
             */
            @Override
            public List<DownloadInfo> getDownloadsByTag(String tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadInfo> _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tag);
                    if (!remote.transact(TRANSACTION_getDownloadsByTag, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().getDownloadsByTag(tag);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same string-out, list-back shape as the two methods above.
             */
            @Override
            public List<DownloadInfo> getDownloadsByUrl(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadInfo> _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    if (!remote.transact(TRANSACTION_getDownloadsByUrl, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().getDownloadsByUrl(url);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same string-out, list-back shape, under offset 16.
             */
            @Override
            public List<DownloadInfo> getDownloadsByName(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadInfo> _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    if (!remote.transact(TRANSACTION_getDownloadsByName, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().getDownloadsByName(name);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same string-out, list-back shape, under offset 30.
             */
            @Override
            public List<DownloadInfo> getDownloadsByTarget(String target) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadInfo> _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(target);
                    if (!remote.transact(TRANSACTION_getDownloadsByTarget, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().getDownloadsByTarget(target);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends only the token; the whole list comes back as copies.
             */
            @Override
            public List<DownloadInfo> getAllDownloads() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadInfo> _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(TRANSACTION_getAllDownloads, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().getAllDownloads();
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Reads the presence flag first. 0 gives null, for instance when the service's
             * implementation returned null; otherwise a new DownloadInfo is built from the reply.
             */
            @Override
            public DownloadInfo getDownloadInfo(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DownloadInfo _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_getDownloadInfo, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().getDownloadInfo(taskId);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The two strings are written in parameter order. The stub passes them to
             * findDownloadInfo in that same order.
             */
            @Override
            public DownloadInfo findDownloadInfo(String name, String savePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DownloadInfo _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(savePath);
                    if (!remote.transact(TRANSACTION_findDownloadInfo, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().findDownloadInfo(name, savePath);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same request as findDownloadInfo, but the reply holds only an int, so no presence
             * flag is read.
             */
            @Override
            public int findTaskId(String name, String savePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result = 0;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(savePath);
                    if (!remote.transact(TRANSACTION_findTaskId, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().findTaskId(name, savePath);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * writeStringList sends each string in list order. A null list reaches the stub as
             * null.
             */
            @Override
            public void pauseBatch(List<String> urls) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(urls);
                    if (!remote.transact(TRANSACTION_pauseBatch, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().pauseBatch(urls);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same wire form as pauseBatch under its own code (offset 19).
             */
            @Override
            public void resumeBatch(List<String> urls) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(urls);
                    if (!remote.transact(TRANSACTION_resumeBatch, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().resumeBatch(urls);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The booleans are written as 1 or 0 after the id. The stub decodes them with 0 !=
             * value.
             */
            @Override
            public void setOptions(int taskId, boolean wifiRequired, boolean isWifiRequiredTaskFlag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeInt(((wifiRequired) ? (1) : (0)));
                    _data.writeInt(((isWifiRequiredTaskFlag) ? (1) : (0)));
                    if (!remote.transact(TRANSACTION_setOptions, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().setOptions(taskId, wifiRequired,
                                isWifiRequiredTaskFlag);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the id, then the flag as 1 or 0.
             */
            @Override
            public void setSilent(int taskId, boolean silent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeInt(((silent) ? (1) : (0)));
                    if (!remote.transact(TRANSACTION_setSilent, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().setSilent(taskId, silent);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes only the id; the reply holds just the exception header.
             */
            @Override
            public void cancel(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_cancel, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().cancel(taskId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The listener travels as its binder rather than as a copy, so any calls the service
             * makes on it run in this process. Field order is id, flag, binder, int, boolean.
             */
            @Override
            public void registerListenerForeground(int taskId, int flag, RemoteTaskListener listener,
                                                   int notificationPermission, boolean callbackAtForeground) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeInt(flag);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    _data.writeInt(notificationPermission);
                    _data.writeInt(((callbackAtForeground) ? (1) : (0)));
                    if (!remote.transact(TRANSACTION_registerListenerForeground, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().registerListenerForeground(taskId, flag,
                                listener, notificationPermission, callbackAtForeground);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Byte-for-byte the same request as registerListenerForeground; only the code (offset
             * 24) differs.
             */
            @Override
            public void registerListener(int taskId, int flag, RemoteTaskListener listener,
                                         int notificationPermission, boolean callbackAtForeground) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeInt(flag);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    _data.writeInt(notificationPermission);
                    _data.writeInt(((callbackAtForeground) ? (1) : (0)));
                    if (!remote.transact(TRANSACTION_registerListener, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().registerListener(taskId, flag, listener,
                                notificationPermission, callbackAtForeground);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The five fields of registerListener followed by hasIdCallback as 1 or 0.
             */
            @Override
            public void registerListenerWithFlags(int taskId, int flag, RemoteTaskListener listener,
                                                  int notificationPermission, boolean callbackAtForeground, boolean hasIdCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeInt(flag);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    _data.writeInt(notificationPermission);
                    _data.writeInt(((callbackAtForeground) ? (1) : (0)));
                    _data.writeInt(((hasIdCallback) ? (1) : (0)));
                    if (!remote.transact(TRANSACTION_registerListenerWithFlags, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().registerListenerWithFlags(taskId, flag,
                                listener, notificationPermission, callbackAtForeground, hasIdCallback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only a request parcel is obtained, because a one-way call has no reply. The method
             * does not wait for the service to handle the call, and the fallback branch runs only
             * when transact returns false.
             */
            @Override
            public void showNotification(int notificationId, Notification notification) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(notificationId);
                    // Presence flag then body, or flag 0 alone for a null notification.
                    if ((notification != null)) {
                        _data.writeInt(1);
                        notification.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // one-way call: no reply parcel is read
                    if (!remote.transact(TRANSACTION_showNotification, _data, null, IBinder.FLAG_ONEWAY)) {
                        if ((DownloadAidlService.Stub.getDefaultImpl() != null)) {
                            DownloadAidlService.Stub.getDefaultImpl().showNotification(notificationId, notification);
                            return;
                        }
                    }
                } finally {
                    // Only _data is recycled, since no reply parcel exists for this call.
                    _data.recycle();
                }
            }

            /**
             * One-way like showNotification: one int for the flag, no reply, no result.
             */
            @Override
            public void setNotifyEnabled(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((enabled) ? (1) : (0)));
                    if (!remote.transact(TRANSACTION_setNotifyEnabled, _data, null, IBinder.FLAG_ONEWAY)) {
                        if ((DownloadAidlService.Stub.getDefaultImpl() != null)) {
                            DownloadAidlService.Stub.getDefaultImpl().setNotifyEnabled(enabled);
                            return;
                        }
                    }
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Sends only the token and reads back a boolean.
             */
            @Override
            public boolean isServiceIdle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(TRANSACTION_isServiceIdle, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().isServiceIdle();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes only the id; no result.
             */
            @Override
            public void resume(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_resume, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().resume(taskId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token and reads back a boolean.
             */
            @Override
            public boolean hasActiveTasks() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(TRANSACTION_hasActiveTasks, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().hasActiveTasks();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes the id, then the flag as 1 or 0.
             */
            @Override
            public void setAllowResume(int taskId, boolean allowed) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeInt(((allowed) ? (1) : (0)));
                    if (!remote.transact(TRANSACTION_setAllowResume, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().setAllowResume(taskId, allowed);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the int the stub wrote; the initial 0 is replaced on the normal path.
             */
            @Override
            public int getStatus(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result = 0;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_getStatus, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().getStatus(taskId);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * asInterface returns the local object if the returned binder lives in this process, a
             * proxy if it does not, and null for a null binder.
             */
            @Override
            public RemoteTaskEventCallback getDownloadCallback(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                RemoteTaskEventCallback _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_getDownloadCallback, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().getDownloadCallback(taskId);
                    }
                    _reply.readException();
                    _result = RemoteTaskEventCallback.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Id then callback binder, sent as a null binder when the callback is null.
             */
            @Override
            public void registerTaskCallback(int taskId, RemoteTaskEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    if (!remote.transact(TRANSACTION_registerTaskCallback, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().registerTaskCallback(taskId, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes only the id; no result.
             */
            @Override
            public void restart(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_restart, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().restart(taskId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns a RemoteTaskFilter rebuilt from the binder in the reply, or null.
             */
            @Override
            public RemoteTaskFilter getConnection(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                RemoteTaskFilter _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_getConnection, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().getConnection(taskId);
                    }
                    _reply.readException();
                    _result = RemoteTaskFilter.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes only the id; no result.
             */
            @Override
            public void pause(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_pause, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().pause(taskId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token; no result.
             */
            @Override
            public void pauseAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(TRANSACTION_pauseAll, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().pauseAll();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the id, then the flag as 1 or 0.
             */
            @Override
            public void setForceDownload(int taskId, boolean forceDownload) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeInt(((forceDownload) ? (1) : (0)));
                    if (!remote.transact(TRANSACTION_setForceDownload, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().setForceDownload(taskId, forceDownload);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as setForceDownload under offset 2.
             */
            @Override
            public void setAutoRetry(int taskId, boolean autoRetry) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeInt(((autoRetry) ? (1) : (0)));
                    if (!remote.transact(TRANSACTION_setAutoRetry, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().setAutoRetry(taskId, autoRetry);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two ints, id first and priority second, in the order the stub reads them.
             */
            @Override
            public void setPriority(int id, int priority) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(priority);
                    if (!remote.transact(TRANSACTION_setPriority, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().setPriority(id, priority);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes only the id; no result.
             */
            @Override
            public void delete(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    if (!remote.transact(TRANSACTION_delete, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().delete(id);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token; no result.
             */
            @Override
            public void cancelAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(TRANSACTION_cancelAll, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        DownloadAidlService.Stub.getDefaultImpl().cancelAll();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns a RemoteUriResolver rebuilt from the binder in the reply, or null.
             */
            @Override
            public RemoteUriResolver getTaskHandler(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                RemoteUriResolver _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    if (!remote.transact(TRANSACTION_getTaskHandler, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().getTaskHandler(taskId);
                    }
                    _reply.readException();
                    _result = RemoteUriResolver.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends only the token and reads back a boolean.
             */
            @Override
            public boolean isAnyRunning() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(TRANSACTION_isAnyRunning, _data, _reply, 0) && DownloadAidlService.Stub.getDefaultImpl() != null) {
                        return DownloadAidlService.Stub.getDefaultImpl().isAnyRunning();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Static, so one fallback serves every proxy of this interface in the process.
             * Stub.getDefaultImpl reads it on each call that transact reports as unhandled, and
             * while it is null no proxy delegates.
             */
            public static DownloadAidlService defaultImpl;
        }
    }

    /**
     * Code 1. The argument travels as a binder, so a null argument is allowed on the wire.
     */
    void registerCallback(RemoteDownloadBundle bundle) throws RemoteException;

    /**
     * Code 41. It takes a different interface type from registerCallback.
     */
    void unregisterCallback(RemoteProgressCallback callback) throws RemoteException;

    /**
     * Code 27. A null DownloadInfo is carried by a 0 flag; the boolean result comes back as 1 or
     * 0.
     */
    boolean saveDownloadInfo(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Code 36; same wire form as saveDownloadInfo.
     */
    boolean addDownloadInfo(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Code 48, the highest in use. The fields go int, long, int.
     */
    void updateProgress(int taskId, long downloadBytes, int status) throws RemoteException;

    /**
     * Code 8; the long result is carried in full.
     */
    long getCurrentBytes(int downloadId) throws RemoteException;

    /**
     * Code 9; the int result is carried as is.
     */
    int getDownloadProgress(int downloadId) throws RemoteException;

    /**
     * Code 4; this and the three status checks below each take one int and return a boolean.
     */
    boolean isCompleted(int downloadId) throws RemoteException;

    /**
     * Code 10.
     */
    boolean isRunning(int downloadId) throws RemoteException;

    /**
     * Code 37.
     */
    boolean isCanceled(int downloadId) throws RemoteException;

    /**
     * Code 38.
     */
    boolean isPaused(int downloadId) throws RemoteException;

    /**
     * Code 12. The result is copied across processes, and a null list round-trips as null.
     */
    List<DownloadInfo> getDownloadsByMime(String mimeType) throws RemoteException;

    /**
     * Code 15; same form as getDownloadsByMime.
     */
    List<DownloadInfo> getDownloadsByTag(String tag) throws RemoteException;

    /**
     * Code 16; same form as getDownloadsByMime.
     */
    List<DownloadInfo> getDownloadsByUrl(String url) throws RemoteException;

    /**
     * Code 17; same form as getDownloadsByMime.
     */
    List<DownloadInfo> getDownloadsByName(String fileName) throws RemoteException;

    /**
     * Code 31; same form as getDownloadsByMime.
     */
    List<DownloadInfo> getDownloadsByTarget(String targetPath) throws RemoteException;

    /**
     * Code 18; takes no arguments.
     */
    List<DownloadInfo> getAllDownloads() throws RemoteException;

    /**
     * Code 11. A null result is carried by a 0 flag.
     */
    DownloadInfo getDownloadInfo(int downloadId) throws RemoteException;

    /**
     * Code 14. The two strings keep their order on the wire; a null result is carried by a 0 flag.
     */
    DownloadInfo findDownloadInfo(String url, String savePath) throws RemoteException;

    /**
     * Code 13; same arguments as findDownloadInfo, int result.
     */
    int findTaskId(String url, String savePath) throws RemoteException;

    /**
     * Code 19; the list is sent as a string list and may be null.
     */
    void pauseBatch(List<String> downloadIds) throws RemoteException;

    /**
     * Code 20; same form as pauseBatch.
     */
    void resumeBatch(List<String> downloadIds) throws RemoteException;

    /**
     * Code 21; both booleans go on the wire as 1 or 0.
     */
    void setOptions(int downloadId, boolean wifiRequired, boolean isWifiRequiredTaskFlag) throws RemoteException;

    /**
     * Code 22.
     */
    void setSilent(int downloadId, boolean silent) throws RemoteException;

    /**
     * Code 23; no result.
     */
    void cancel(int downloadId) throws RemoteException;

    /**
     * Code 24; the listener goes by binder, between the two leading ints and the trailing int and
     * boolean.
     */
    void registerListenerForeground(int taskId, int flag, RemoteTaskListener listener, int notificationPermission,
                                    boolean callbackAtForeground) throws RemoteException;

    /**
     * Code 25; same wire form as registerListenerForeground.
     */
    void registerListener(int taskId, int flag, RemoteTaskListener listener, int notificationPermission,
                          boolean callbackAtForeground) throws RemoteException;

    /**
     * Code 26; the last boolean is appended after registerListener's five fields.
     */
    void registerListenerWithFlags(int taskId, int flag, RemoteTaskListener listener, int notificationPermission,
                                   boolean callbackAtForeground, boolean hasIdCallback) throws RemoteException;

    /**
     * Code 28, one-way. Remote callers neither wait for it nor receive exceptions from it.
     */
    void showNotification(int notificationId, Notification notification) throws RemoteException;

    /**
     * Code 29, one-way like showNotification.
     */
    void setNotifyEnabled(boolean enabled) throws RemoteException;

    /**
     * Code 30; takes no arguments.
     */
    boolean isServiceIdle() throws RemoteException;

    /**
     * Code 32.
     */
    void resume(int downloadId) throws RemoteException;

    /**
     * Code 33; takes no arguments.
     */
    boolean hasActiveTasks() throws RemoteException;

    /**
     * Code 34.
     */
    void setAllowResume(int taskId, boolean allowed) throws RemoteException;

    /**
     * Code 35; int result.
     */
    int getStatus(int taskId) throws RemoteException;

    /**
     * Code 43. The result is returned as a binder, or null.
     */
    RemoteTaskEventCallback getDownloadCallback(int taskId) throws RemoteException;

    /**
     * Code 45; the callback goes by binder.
     */
    void registerTaskCallback(int taskId, RemoteTaskEventCallback callback) throws RemoteException;

    /**
     * Code 5.
     */
    void restart(int taskId) throws RemoteException;

    /**
     * Code 44. The result is returned as a binder, or null.
     */
    RemoteTaskFilter getConnection(int taskId) throws RemoteException;

    /**
     * Code 40.
     */
    void pause(int downloadId) throws RemoteException;

    /**
     * Code 39; takes no arguments.
     */
    void pauseAll() throws RemoteException;

    /**
     * Code 2.
     */
    void setForceDownload(int taskId, boolean forceDownload) throws RemoteException;

    /**
     * Code 3.
     */
    void setAutoRetry(int taskId, boolean autoRetry) throws RemoteException;

    /**
     * Code 42; two ints in declaration order.
     */
    void setPriority(int id, int priority) throws RemoteException;

    /**
     * Code 6.
     */
    void delete(int downloadId) throws RemoteException;

    /**
     * Code 7; takes no arguments.
     */
    void cancelAll() throws RemoteException;

    /**
     * Code 46. The result is returned as a binder, or null.
     */
    RemoteUriResolver getTaskHandler(int taskId) throws RemoteException;

    /**
     * Code 47; takes no arguments and returns a boolean.
     */
    boolean isAnyRunning() throws RemoteException;
}
