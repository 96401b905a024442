/*
 * Reads a whole stream as UTF-8 text into one string, dropping its line breaks, and closes the
 * stream once reading ends or fails.
 */
package com.evdarix.lib.mlkc.utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * <b>Utility Class</b>
 * <p>Provides utility functions to convert InputStream objects more easily</p>
 */
public class StreamUtils {

    public static String toString(InputStream input) throws UnsupportedEncodingException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        try {

            // readLine strips each line terminator, so the input "a\nb" yields "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        }
        catch (IOException e) {
            // Read errors are rethrown unchecked, so callers only handle the declared encoding
            // exception.
            throw new RuntimeException(e);
        }
        finally {
            try {
                // Closing in finally releases the stream even when reading throws.
                input.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }
}
