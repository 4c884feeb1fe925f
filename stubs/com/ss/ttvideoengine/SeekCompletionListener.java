// Stand-in for the video engine's seek listener: told whether a seek is done.
package com.ss.ttvideoengine;

public interface SeekCompletionListener {
    void onCompletion(boolean success);
}
