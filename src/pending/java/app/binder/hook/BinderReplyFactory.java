/*
 * Fills a binder reply Parcel with a result chosen by matching the string form of a method's
 * declared return type. createReply rewinds the parcel and writes the no-exception header, then
 * picks an encoding. Primitives, strings, lists, arrays and Parcelables use the supplied response,
 * while CellIdentity, ParceledListSlice, Bundle and Cursor get fixed values built here. Failures
 * are logged and reported with the method name, and the parcel is rewound both before a normal
 * return and before a rethrow.
 */
package app.binder.hook;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.compat.CompatHelper;
import crash.ExceptionEvent;
import privacy2.ApmEvent;
import privacy2.ApmReporter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * Constructs a simple reply parcel for a binder method based on its return type.
 * */
public class BinderReplyFactory {
    /**
     * Returns true when a value matching the return type was written. It returns false for an
     * unhandled type, a missing reflected value or a caught Exception, and in each of these cases
     * the no-exception header is already in place.
     */
    @SuppressLint("SoonBlockedPrivateApi")
    public static<T> boolean createReply(Method method, @NonNull Parcel reply, T response) {
        // toString yields keys such as "int", "class java.lang.String", "class
        // [Ljava.lang.String;" or "java.util.List<java.lang.String>", which the cases below must
        // match exactly.
        String type = method.getGenericReturnType().toString();
        boolean hasRet = true;
        // Writing starts at position 0, so any earlier contents of reply are overwritten rather
        // than appended to.
        reply.setDataPosition(0);
        reply.writeNoException();
        try {
            try {
                switch (type) {
                    case "void":
                        break;
                    case "int":
                        // A null response fails unboxing here with a NullPointerException, which
                        // the inner catch turns into a false result.
                        reply.writeInt((int)response);
                        break;
                    case "boolean":
                        reply.writeInt((boolean)response ? 1 : 0);
                        break;
                    case "java.util.List<java.lang.String>":
                        reply.writeStringList((List<String>)response);
                        break;
                    case "class android.telephony.CellIdentity":
                        // fetch a dummy instance
                        Class<?> cls = Class.forName("android.telephony.CellIdentityWcdma");
                        // The caller's response is discarded. If no public no-argument constructor
                        // exists, the lookup throws and the inner catch returns false.
                        Constructor<?> ctor = cls.getConstructor();
                        ctor.setAccessible(true);
                        response = (T)ctor.newInstance();
                        if (response != null && response instanceof Parcelable) {
                            // A leading 1 marks a non-null Parcelable, followed by its own written
                            // fields.
                            reply.writeInt(1);
                            ((Parcelable)response).writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            hasRet = false;
                        }
                        break;
                    case "class java.lang.String":
                        reply.writeString((String)response);
                        break;
                    case "class [Ljava.lang.String;":
                        reply.writeStringArray((String[])response);
                        break;
                    case "interface android.database.Cursor":
                        // Only a 0 marker is written, so the reader receives a null result instead
                        // of a cursor.
                        reply.writeInt(0);
                        break;
                    case "class android.content.pm.ParceledListSlice":
                        // Return empty list
                        cls = Class.forName("android.content.pm.ParceledListSlice");
                        // emptyList is static, so the receiver passed to invoke is ignored.
                        Method m2 = cls.getDeclaredMethod("emptyList");
                        m2.setAccessible(true);
                        response = (T)m2.invoke(cls);
                        if (response != null && response instanceof Parcelable) {
                            reply.writeInt(1);
                            ((Parcelable)response).writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            hasRet = false;
                        }
                        break;
                    case "class android.os.Bundle":
                        // A fresh empty Bundle is sent whatever response was given.
                        Bundle bundle = new Bundle();
                        reply.writeInt(1);
                        bundle.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        break;
                    default:
                        if (type.startsWith("java.util.List<")) {
                            // Any other parameterized List is written as a typed list of
                            // Parcelables.
                            reply.writeTypedList((List)response);
                        } else if (type.startsWith("class [")) {
                            // Exact class equality is required, so a null or subclass instance
                            // writes a null array instead.
                            if (response != null && response.getClass() == method.getGenericReturnType()) {
                                reply.writeTypedArray((Parcelable[])response, 0);
                            } else {
                                reply.writeTypedArray(null, 0);
                            }
                        } else if (type.startsWith("class ")) {
                            // The same exact-class rule applies here: a mismatch writes only a 0
                            // null marker.
                            if (response != null && response.getClass() == method.getGenericReturnType()) {
                                reply.writeInt(1);
                                ((Parcelable)response).writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                            } else {
                                reply.writeInt(0);
                            }
                        } else {
                            // Interfaces and other unmatched types land here, with nothing after
                            // the header.
                            hasRet = false;
                        }
                        break;
                }
            } catch (Exception e) {
                // Exceptions, including a ClassCastException from a mismatched response, are
                // reported with the method name and turn the result false. Execution then
                // continues to the shared logging and rewind below.
                HashMap<String, String> data = new HashMap<>();
                data.put("method", method.getName());
                ApmReporter.report(new ExceptionEvent(Thread.currentThread(), e, "label_binder_event", data, false));
                hasRet = false;
            }
        } catch (Throwable t) {
            // Throwables that escape the inner catch, such as Errors, are logged and reported,
            // then rethrown after rewinding.
            CompatHelper.logInfo("Helios-Binder-Api", "BinderReplyFactory.createReply fail:" + method.getName() + " return_type:" + type);
            ApmReporter.report(ApmEvent.forMethod(method.getName()));
            reply.setDataPosition(0);
            throw t;
        }
        // This is skipped when the outer catch rethrows, so those failures are not logged twice.
        if (!hasRet) {
            CompatHelper.logInfo("Helios-Binder-Api", "BinderReplyFactory.createReply fail:" + method.getName() + " return_type:" + type);
            ApmReporter.report(ApmEvent.forMethod(method.getName()));
        }
        // Rewinding lets the caller read from the exception header onward.
        reply.setDataPosition(0);
        return hasRet;
    }
}
