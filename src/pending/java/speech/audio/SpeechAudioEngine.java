/*
 * Drives a native audio processor through an SAMICoreBridge that each instance creates for itself,
 * after the static block has run the loader's load(). The expected order is createHandle, then
 * process any number of times, then destroyHandle. process uses the handle and identify that
 * createHandle stored.
 */
package speech.audio;

import com.bytedance.speech.speechaudio.SpeechAudioLoader;
import com.alroren.audiosdk.bridge.SAMICoreBridge;
import com.alroren.audiosdk.enums.SAMICoreIdentify;
import com.alroren.audiosdk.structures.SAMICoreBlock;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SpeechAudioEngine {

    private static SAMICoreBridge sharedBridge;
    private static Lock sharedLock;
    private static boolean sharedInitialized;

    static {
        SpeechAudioLoader.getInstance().load();
        sharedBridge = SpeechAudioLoader.getInstance().createSAMICoreBridge();
        sharedLock = new ReentrantLock();
        sharedInitialized = false;
    }

    private SAMICoreBridge bridge = null;
    private SAMICoreIdentify identify = null;
    private long handle = 0;
    /**
     * A one-element array lets the native create call write its status code back. If the call
     * leaves the preset 100000 unchanged, createHandle returns it.
     */
    private int[] errorCode = new int[1];

    public SpeechAudioEngine() {
        bridge = SpeechAudioLoader.getInstance().createSAMICoreBridge();
        errorCode[0] = 100000;
    }

    public int createHandle(SAMICoreIdentify identify, Object data) {
        this.identify = identify;
        // initial value before the native call fills in the result
        errorCode[0] = 100000;
        this.handle = bridge.Native_SAMICoreCreateHandleByIdentify(identify.getValue(), data, errorCode);
        return errorCode[0];
    }

    public int destroyHandle() {
        int ret = bridge.Native_SAMICoreDestroyHandle(handle);
        // Reset to 0 whatever ret is, so a second destroyHandle passes 0 to the native call.
        this.handle = 0;
        return ret;
    }

    public int process(SAMICoreBlock inputBlock, SAMICoreBlock outputBlock) {
        // Before createHandle runs, identify is null, so this throws NullPointerException.
        return bridge.Native_SAMICoreProcess(handle, identify.getValue(), inputBlock, outputBlock);
    }
}
