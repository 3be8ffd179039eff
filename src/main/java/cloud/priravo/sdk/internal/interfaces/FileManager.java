package cloud.priravo.sdk.internal.interfaces;

import java.lang.reflect.Type;

/**
 * Keeps objects as JSON files in the app's private storage.
 */
public interface FileManager {
    /**
     * Returns null when the file is missing or unreadable.
     */
    <T> T read(String fileName, Type type);

    void write(Object object, String fileName);
}
