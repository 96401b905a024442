/*
 * Appends one entry to the end of a log file, built from a timestamp, the type tag and the
 * password-masked text, and returns true on success or false after logging any IOException.
 */
package com.evdarix.lib.mlkc.utilities.logger

import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.Date
import java.util.concurrent.Callable

class LogWriteTask(private val logFilePath: String, private val logType: FileLogger.LogType,
                   private val log: String) : Callable<Boolean> {

    override fun call(): Boolean{
        try {
            // The true flag opens the file in append mode, so earlier entries are kept.
            val fileOutputStream = FileOutputStream(logFilePath, true)
            val outputStreamWriter = OutputStreamWriter(fileOutputStream)

            try {
                // The shared formatter is locked so concurrent tasks don't format through it at
                // once.
                outputStreamWriter.append(synchronized(FileLogger.logDateFormatter) { FileLogger.logDateFormatter.format(Date()) })
                                  .append(logType.type)
                                  .append(FileLogger.maskPassword(log))
                                  .append("\n")

                outputStreamWriter.close()
            } finally {
                // This still closes the file if append throws before the writer is closed.
                fileOutputStream.close()
            }
        } catch (e: IOException) {
            android.util.Log.e("Exception", "File write failed: $e")
            return false
        }

        return true
    }
}
