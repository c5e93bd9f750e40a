package ru.pelraro.logic.header;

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
}
