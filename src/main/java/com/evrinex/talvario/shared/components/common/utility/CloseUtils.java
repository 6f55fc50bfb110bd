/*
 * Closes any number of streams or other Closeables without throwing.
 */
package com.evrinex.talvario.shared.components.common.utility;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    /**
     * Closes each one that is not null, ignoring errors.
     */
    public static void closeIO(Closeable... closeables) {
        // Null entries are skipped, and a failing close does not stop the remaining ones from
        // closing.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
