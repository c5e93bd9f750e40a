/*
 * Holds one stored message in final fields and gives list code an id, a generated id and a visitor
 * hook through MailItem2.
 */
package ru.pelraro.data.entities;

import ru.pelraro.logic.content.CountingVisitor;
import ru.pelraro.logic.content.MailItem2;

/**
 * A stored mail message; id is given by the store.
 */
public class MailMessage implements MailItem2<Long> {
    /**
     * The row id the store assigned. putMessage in the data manager never writes this value.
     */
    private final long id;
    private final String folderId;
    private final String from;
    private final String subject;
    private final String snippet;
    private final long date;
    private final boolean unread;

    public MailMessage(long id, String folderId, String from, String subject, String snippet, long date, boolean unread) {
        this.id = id;
        this.folderId = folderId;
        this.from = from;
        this.subject = subject;
        this.snippet = snippet;
        this.date = date;
        this.unread = unread;
    }

    /**
     * Boxes the primitive id as a Long to meet the generic interface.
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Narrows the long id to an int before boxing, so the generated id is an Integer rather than a
     * Long.
     */
    @Override
    public Object getGeneratedId() {
        return (int) id;
    }

    /**
     * Double dispatch: the visitor's visit method receives this message, and CountingVisitor
     * returns 1 for it.
     */
    @Override
    public int acceptVisitor(CountingVisitor visitor) {
        return visitor.visit(this);
    }

    public String getFolderId() {
        return folderId;
    }

    public String getFrom() {
        return from;
    }

    public String getSubject() {
        return subject;
    }

    public String getSnippet() {
        return snippet;
    }

    public long getDate() {
        return date;
    }

    public boolean isUnread() {
        return unread;
    }
}
