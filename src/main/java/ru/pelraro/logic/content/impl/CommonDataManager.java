/*
 * Keeps folders and messages in one SQLite database, which is created on first open with two
 * tables and an index on folder and date. The static from method hands out one shared instance
 * bound to the application context, and all reads and writes go through its single open helper.
 * Folders are inserted or replaced by id, and SQLite assigns message ids. Reads turn cursor rows
 * into Folder, MailMessage and MetaThread objects, and the bulk methods count, delete or mark all
 * mail in a folder.
 */
package ru.pelraro.logic.content.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.entities.Folder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MetaThread;
import ru.pelraro.logic.content.ContentProvider;

/**
 * The app's mail store: one SQLite database of folders and messages, one instance per application.
 */
public class CommonDataManager implements ContentProvider {
    /**
     * The order of these columns matters: queryMessages reads them by position 0 to 6, in the
     * order the MailMessage constructor takes them.
     */
    private static final String MESSAGE_COLUMNS = "id, folder_id, sender, subject, snippet, date, unread";
    private static CommonDataManager instance;
    private final Context context;
    private final SQLiteOpenHelper helper;

    private CommonDataManager(Context context) {
        this.context = context;
        // Database version 1. The helper creates the tables on the first getReadableDatabase or
        // getWritableDatabase call.
        this.helper = new SQLiteOpenHelper(context, "mail.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE folders (id TEXT PRIMARY KEY, name TEXT NOT NULL, type TEXT NOT NULL,"
                        + " meta_parent_id TEXT REFERENCES folders(id))");
                db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " folder_id TEXT NOT NULL REFERENCES folders(id), sender TEXT NOT NULL, subject TEXT NOT NULL,"
                        + " snippet TEXT NOT NULL, date INTEGER NOT NULL, unread INTEGER NOT NULL)");
                // Serves getMessages, which filters on folder_id and sorts on date.
                db.execSQL("CREATE INDEX messages_folder ON messages (folder_id, date)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized CommonDataManager from(Context context) {
        Context app = context.getApplicationContext();
        // Builds a new instance only when the application context differs from the one the current
        // instance holds; otherwise every caller gets the same instance.
        if (instance == null || instance.context != app) {
            instance = new CommonDataManager(app);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Inserts the folder, or replaces the existing row that has the same id. A null metaParentId
     * makes it a real folder.
     */
    public void putFolder(Folder folder) {
        ContentValues values = new ContentValues();
        values.put("id", folder.getId());
        values.put("name", folder.getName());
        values.put("type", folder.getType());
        values.put("meta_parent_id", folder.getMetaParentId());
        helper.getWritableDatabase().insertWithOnConflict("folders", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stores a new message (its id is ignored) and returns the id the store gave it.
     */
    public long putMessage(MailMessage message) {
        // The id column is left out, so AUTOINCREMENT assigns a rising value that is never reused.
        ContentValues values = new ContentValues();
        values.put("folder_id", message.getFolderId());
        values.put("sender", message.getFrom());
        values.put("subject", message.getSubject());
        values.put("snippet", message.getSnippet());
        values.put("date", message.getDate());
        // The boolean is stored as the integer 1 or 0. queryMessages maps it back with != 0, and
        // countMessages matches it with unread = 1.
        values.put("unread", message.isUnread());
        // insertOrThrow raises an SQLException instead of returning -1, for example when a NOT
        // NULL column gets a null value.
        return helper.getWritableDatabase().insertOrThrow("messages", null, values);
    }

    /**
     * The real folders (not meta-thread folders) of that type.
     */
    public List<Folder> getRealFolders(String type) {
        return queryFolders("type = ? AND meta_parent_id IS NULL", type);
    }

    /**
     * A page of a folder's own mail, newest first.
     */
    public List<MailMessage> getMessages(String folderId, int offset, int limit) {
        // Ties on date are broken by id, so pages do not overlap. With offset 20 and limit 20,
        // this returns the 21st to 40th newest messages. The limit comes before the offset in the
        // arguments to match the order of the placeholders.
        return queryMessages("SELECT " + MESSAGE_COLUMNS + " FROM messages WHERE folder_id = ?"
                + " ORDER BY date DESC, id DESC LIMIT ? OFFSET ?", folderId, String.valueOf(limit), String.valueOf(offset));
    }

    public MailMessage getMessage(long id, String folderId) {
        List<MailMessage> messages = queryMessages("SELECT " + MESSAGE_COLUMNS + " FROM messages WHERE id = ? AND folder_id = ?",
                String.valueOf(id), folderId);
        // Matches on both id and folder, so an id that belongs to another folder returns null.
        return messages.isEmpty() ? null : messages.get(0);
    }

    /**
     * The meta threads shown in a folder's list: its meta-thread folders that hold mail, newest first.
     */
    public List<MetaThread> getMetaThreads(String folderId) {
        List<MetaThread> threads = new ArrayList<>();
        // The inner join drops meta folders that have no messages. COUNT(*) gives each folder's
        // message count, and MAX(m.date) orders the threads by their newest mail.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT f.id, f.name, COUNT(*)"
                + " FROM folders f JOIN messages m ON m.folder_id = f.id WHERE f.meta_parent_id = ?"
                + " GROUP BY f.id, f.name ORDER BY MAX(m.date) DESC", new String[]{folderId})) {
            while (c.moveToNext()) {
                threads.add(new MetaThread(c.getString(0), c.getString(1), c.getInt(2)));
            }
        }
        return threads;
    }

    /**
     * Counts the mail of a folder, or of all folders when folderId is null.
     */
    public int countMessages(String folderId, boolean unreadOnly) {
        List<String> args = new ArrayList<>();
        // The literal 1 is always true, so the folder clause can be added with AND. For example,
        // folder "inbox" with unreadOnly gives "unread = 1 AND folder_id = ?" with one argument.
        String where = unreadOnly ? "unread = 1" : "1";
        if (folderId != null) {
            where += " AND folder_id = ?";
            args.add(folderId);
        }
        return (int) DatabaseUtils.longForQuery(helper.getReadableDatabase(),
                "SELECT COUNT(*) FROM messages WHERE " + where, args.toArray(new String[0]));
    }

    /**
     * Returns the number of rows deleted, which is zero when the folder has no messages.
     */
    public int deleteFolderMessages(String folderId) {
        return helper.getWritableDatabase().delete("messages", "folder_id = ?", new String[]{folderId});
    }

    /**
     * Sets the flag on every message in the folder and returns the number of rows updated.
     */
    public int setFolderUnread(String folderId, boolean unread) {
        return helper.getWritableDatabase().update("messages", unreadValues(unread), "folder_id = ?", new String[]{folderId});
    }

    private static ContentValues unreadValues(boolean unread) {
        ContentValues values = new ContentValues();
        values.put("unread", unread);
        return values;
    }

    /**
     * Passes exactly one selection argument, so where must contain exactly one placeholder.
     * Results are sorted by name.
     */
    private List<Folder> queryFolders(String where, String arg) {
        List<Folder> folders = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query("folders", new String[]{"id", "name", "type", "meta_parent_id"},
                where, new String[]{arg}, null, null, "name")) {
            while (c.moveToNext()) {
                folders.add(new Folder(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
            }
        }
        return folders;
    }

    private List<MailMessage> queryMessages(String sql, String... args) {
        List<MailMessage> messages = new ArrayList<>();
        // try-with-resources closes the cursor even when mapping a row throws.
        try (Cursor c = helper.getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                messages.add(new MailMessage(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getLong(5), c.getInt(6) != 0));
            }
        }
        return messages;
    }
}
