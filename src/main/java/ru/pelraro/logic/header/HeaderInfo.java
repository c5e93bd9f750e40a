/*
 * Value type naming a mail by message id and folder id, compared and hashed by both.
 */
package ru.pelraro.logic.header;

import java.util.Objects;

/**
 * Names one mail: its message id and the folder it is shown in.
 */
public class HeaderInfo {
    private final long messageId;
    private final String folderId;

    public HeaderInfo(long messageId, String folderId) {
        this.messageId = messageId;
        this.folderId = folderId;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getFolderId() {
        return folderId;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals treats two null folder ids as equal, and instanceof lets a subclass such
        // as LoadRepresentationEvent.Params equal a HeaderInfo with the same fields.
        return o instanceof HeaderInfo && ((HeaderInfo) o).messageId == messageId && Objects.equals(((HeaderInfo) o).folderId, folderId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(messageId, folderId);
    }
}
