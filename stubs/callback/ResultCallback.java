// Stand-in for the IM SDK's result callback that the SDK's handlers take: a Callback2 for one lookup.
package callback;

public interface ResultCallback<T> extends Callback2<T> {
}
