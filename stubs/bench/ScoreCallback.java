// Stand-in for the ByteBench SDK's score callback: told when a score run ends, with its result code.
package bench;

public interface ScoreCallback {
    void onComplete(ScoreTask task, int code, String message);
}
