/*
 * Times and records database operations and forwards them to the storage's attachment helper.
 * Forwarding is gated on the enableDbReport option.
 */
package app.conversation.stats;

import im.client.ClientContext;

public class ReportHelper {

    private final ClientContext clientContext;

    public ReportHelper(ClientContext clientContext) {
        this.clientContext = clientContext;
    }

    public void reportCost(String message, long startTime) {
        long costInterval = 0;
        // A start time of zero or less leaves the cost at 0. Otherwise it is wall-clock
        // milliseconds: a start 1500 ms ago gives 1500, which is over 1000 and is logged.
        if (startTime > 0) {
            costInterval = System.currentTimeMillis() - startTime;
        }

        if (costInterval > 1000) {
            clientContext.getTaskQueue().info("ReportManager ", message + " cost " + costInterval + "ms");
        }

        if (clientContext.getOptions().enableDbReport) {
            clientContext.getStorage().getAttachmentHelper().reportDbOpCost(message, costInterval);
        }
    }

    public void reportFailureCode(String from, int errCode) {
        reportFailure(from, errCode, null);
    }

    public void reportFailure(String from, int errCode, Throwable throwable) {
        if (clientContext.getOptions().enableDbReport) {
            clientContext.getStorage().getAttachmentHelper().reportDbOp(from, false, errCode, throwable);
        }
        // Called whether or not reporting is enabled, as also in reportSuccess.
        clientContext.getStorage().getAttachmentHelper().onDbOperation();
    }

    public void reportSuccess(String from) {
        if (clientContext.getOptions().enableDbReport) {
            // A success passes error code -1 and no throwable.
            clientContext.getStorage().getAttachmentHelper().reportDbOp(from, true, -1, null);
        }
        clientContext.getStorage().getAttachmentHelper().onDbOperation();
    }

}
