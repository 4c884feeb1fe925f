/*
 * A plain, mutable record of trace fields and a sink; index defaults to -1.
 */
package app.runtime3;

import app.span.sink.TraceSink;

public class TraceRecord {
    public TraceSink sink;
    public int level;
    public int index = -1;
    public String tag;
    public String message;
    public Object extra;
    public Object payload;
}
