/*
 * Keeps objects as UTF-8 JSON files in a proxi folder under the app's files directory, converting
 * with the given Gson. Both methods are synchronized on the instance, so a read never sees a write
 * from the same manager half done.
 */
package cloud.priravo.sdk.internal;

import android.content.Context;

import cloud.priravo.sdk.SdkLog;
import cloud.priravo.sdk.internal.interfaces.FileManager;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class DefaultFileManager implements FileManager {

    private final File directory;
    private final Gson gson;

    public DefaultFileManager(Context context, Gson gson) {
        this.directory = new File(context.getFilesDir(), "proxi");
        this.gson = gson;
    }

    @Override
    public synchronized <T> T read(String fileName, Type type) {
        File file = new File(directory, fileName);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // An empty file parses to null, and malformed JSON throws a runtime exception that is
            // caught below.
            return gson.fromJson(reader, type);
        } catch (IOException | RuntimeException e) {
            SdkLog.logger.error("could not read " + fileName, e);
            return null;
        }
    }

    @Override
    public synchronized void write(Object object, String fileName) {
        // Creates the folder on the first write; reads before that find no file and return null.
        directory.mkdirs();
        // FileOutputStream truncates any earlier content, so the file holds only the latest
        // object.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(directory, fileName)), StandardCharsets.UTF_8)) {
            gson.toJson(object, writer);
        } catch (IOException e) {
            SdkLog.logger.error("could not write " + fileName, e);
        }
    }
}
