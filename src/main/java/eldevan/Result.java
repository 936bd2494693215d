package eldevan;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a connector operation: a status and the messages that go
 * with it.
 */
public class Result {

    /**
     * Committed: done. Queued: accepted and still running. Retry: failed
     * for a reason that may go away. Failed: failed.
     */
    public enum Status {
        Committed, Queued, Retry, Failed
    };

    // The status, null until one is set.
    private Status status;

    // The messages, never null.
    private List<String> messages = new ArrayList<String>();

    public Result() {
    }

    /**
     * @return The status, or null if none was set.
     */
    public Status getStatus() {
        return status;
    }

    /**
     * @param status The status of the operation.
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * @return The list of messages, never null.
     */
    public List<String> getMessages() {
        return messages;
    }

    /**
     * Replace the messages with a copy of the given ones, so that adding to
     * this Result leaves the list it was given unchanged.
     *
     * @param messages List of messages, may be null.
     */
    public void setMessages(List<String> messages) {
        this.messages = new ArrayList<String>();
        add(messages);
    }

    /**
     * Append the given messages. A null list adds nothing.
     *
     * @param messages List of messages to append.
     */
    public void add(List<String> messages) {
        if (null != messages) {
            this.messages.addAll(messages);
        }
    }

    /**
     * Mark this Result failed with the given message.
     *
     * @param message Message describing the failure.
     */
    public void fail(String message) {
        this.status = Status.Failed;
        this.messages.add(message);
    }

    /**
     * Mark this Result failed with the given Throwable's toString(), so that
     * one without a message still leaves its class name.
     *
     * @param t Throwable that caused the failure.
     */
    public void fail(Throwable t) {
        fail(t.toString());
    }

    /**
     * @return true unless the status is Failed or Retry.
     */
    public boolean isSubmitted() {
        return (Status.Failed != status) && (Status.Retry != status);
    }
}
