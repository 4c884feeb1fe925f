/*
 * Counts the messages currently queued on a looper and logs the count, for debug output. It walks
 * the queue's private linked list by reflection, MessageQueue.mMessages and then each
 * Message.next, caching the Field objects in static fields after the first lookup.
 */
package media.thread;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;

class MessageQueueInspector {
    private static Field mMessagesField;
    private static Field nextField;

    private static MessageQueue getMessageQueue(Looper looper) {
        try {
            return looper.getQueue();
        } catch (Throwable ignored) {

        }
        return null;
    }

    private static Message getNextMessage(Message message) {
        try {
            if (nextField == null) {
                nextField = Message.class.getDeclaredField("next");
                nextField.setAccessible(true);
            }
            Object mLock = nextField.get(message);
            if (mLock != null) {
                return (Message) mLock;
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * Any failure, including a null looper or fields missing on the running platform, is swallowed
     * and nothing is logged. The list is read without the queue's lock, so the count is only a
     * snapshot.
     */
    static void logQueueCount(Looper looper) {
        MessageQueue messageQueue = getMessageQueue(looper);
        try {
            int n = 0;
            if (mMessagesField == null) {
                mMessagesField = MessageQueue.class.getDeclaredField("mMessages");
                mMessagesField.setAccessible(true);
            }
            Message message = (Message) mMessagesField.get(messageQueue);
            while (message != null) {
                n++;
                message = getNextMessage(message);
            }
            MediaLog.info("MediaLogger","messageQueue count = " + n);
        } catch (Throwable ignored) {

        }
    }
}
