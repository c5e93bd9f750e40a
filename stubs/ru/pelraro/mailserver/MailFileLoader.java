package ru.pelraro.mailserver;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import ru.pelraro.data.entities.Folder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * Stand-in for the mail server, which is not rebuilt here: reads a small file of folders and mail
 * (format: the sample file beside this class) and puts them into the mail store through its own code.
 */
public final class MailFileLoader {
    public static final String SAMPLE = "stubs/ru/pelraro/mailserver/sample-mail.txt";

    private MailFileLoader() {
    }

    /**
     * Returns the number of messages stored.
     */
    public static int load(Context context, File file) throws IOException {
        CommonDataManager store = CommonDataManager.from(context);
        SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        dates.setTimeZone(TimeZone.getTimeZone("UTC"));
        int count = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] f = line.split("\\|", -1);
                if (f[0].equals("folder") && f.length == 5) {
                    store.putFolder(new Folder(f[1], f[2], f[3], f[4].isEmpty() ? null : f[4]));
                } else if (f[0].equals("mail") && f.length == 7) {
                    store.putMessage(new MailMessage(0, f[1], f[2], f[3], f[4], dates.parse(f[5]).getTime(), f[6].equals("1")));
                    count++;
                } else if (!line.isBlank() && !line.startsWith("#")) {
                    throw new IOException(file + ": not a folder or mail line: " + line);
                }
            }
        } catch (ParseException e) {
            throw new IOException(file + ": bad date", e);
        }
        return count;
    }
}
