/*
 * Turns arrays of stack trace elements into text lines of the form "\tat Class.method(File:line)".
 * An instance only wraps one array. formatAll walks an array of instances and calls
 * formatStackTrace on each usable one, returning one string per wrapped trace.
 */
package app.support2;

import java.util.ArrayList;
import java.util.List;

public final class StackTraceFormatter {
    private final StackTraceElement[] elements;

    public StackTraceFormatter(StackTraceElement[] paramArrayOfStackTraceElement) {
        this.elements = paramArrayOfStackTraceElement;
    }

    public static List<String> formatAll(StackTraceFormatter[] paramArrayOfStackTraceFormatter) {
        ArrayList<String> arrayList = new ArrayList<>();
        // A null or empty input array yields an empty list, never null.
        if (paramArrayOfStackTraceFormatter != null && paramArrayOfStackTraceFormatter.length > 0) {
            int i = paramArrayOfStackTraceFormatter.length;
            int j = 0;
            while (j < i) {
                StackTraceFormatter stackTraceFormatter = paramArrayOfStackTraceFormatter[j];
                // Null formatters and null or empty element arrays add no entry, so the result can
                // be shorter than the input.
                if (stackTraceFormatter != null && stackTraceFormatter.elements != null && stackTraceFormatter.elements.length > 0)
                    arrayList.add(formatStackTrace(stackTraceFormatter.getElements()));
                j++;
            }
        }
        return arrayList;
    }

    public static String formatStackTrace(StackTraceElement[] paramArrayOfStackTraceElement) {
        // Null or empty input returns an empty string.
        if (paramArrayOfStackTraceElement != null && paramArrayOfStackTraceElement.length > 0) {
            // The capacity assumes about 30 characters per frame and only sizes the buffer.
            StringBuilder stringBuilder1 = new StringBuilder(paramArrayOfStackTraceElement.length * 30);
            // The loop stops after index 40 and only writes indexes above 3, so at most frames 4
            // to 40 appear: a 50-frame array gives 37 lines, and an array of 4 or fewer frames
            // gives an empty string.
            for (byte b = 0; b < paramArrayOfStackTraceElement.length && b <= 40; b++) {
                if (b == 0 && "getThreadStackTrace".equals(paramArrayOfStackTraceElement[0].getMethodName()))
                    continue;
                if (b == 1 && "getStackTrace".equals(paramArrayOfStackTraceElement[1].getMethodName()))
                    continue;
                if (b > 3) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("\tat ");
                    stringBuilder.append(paramArrayOfStackTraceElement[b].getClassName());
                    stringBuilder.append(".");
                    stringBuilder.append(paramArrayOfStackTraceElement[b].getMethodName());
                    stringBuilder.append("(");
                    stringBuilder.append(paramArrayOfStackTraceElement[b].getFileName());
                    stringBuilder.append(":");
                    stringBuilder.append(paramArrayOfStackTraceElement[b].getLineNumber());
                    stringBuilder.append(")\n");
                    stringBuilder1.append(stringBuilder.toString());
                }
            }
            return stringBuilder1.toString();
        }
        return "";
    }

    public StackTraceElement[] getElements() {
        return this.elements;
    }
}
