package com.evrinex.talvario.shared.components.common.utility;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class FileUtils {

    public static boolean isFileExists(String path) {
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The file's text in the charset (UTF-8 when null), or null when it cannot be read.
     */
    public static String readFile2String(String path, String charset) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()),
                    charset == null ? Charset.forName("UTF-8") : Charset.forName(charset));
        } catch (IOException e) {
            return null;
        }
    }
}
