/*
 * Writes log lines to one text file per day under a "logs" folder in the app's external cache, and
 * can pack that folder into a zip archive. init must run first: it creates today's file, stores
 * its path, then deletes files dated seven or more days back. Until that path is set, logToFile
 * drops every message. Each logToFile call hands a LogWriteTask to an RxJava Single on the io
 * scheduler, which appends a timestamped, type-tagged line with passwords masked. The two shared
 * SimpleDateFormat fields split the work: one names and parses file dates, the other stamps each
 * line.
 */
package com.evdarix.lib.mlkc.utilities.logger

import android.content.Context
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FileLogger {

    private var logFilePath: String? = null
    /**
     * Produces the 10-character date that ends each file name, which isExpiredLogFile cuts back
     * out by position.
     */
    private val fileNameFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE)
    /**
     * LogWriteTask locks on this instance before formatting, since SimpleDateFormat is not safe
     * for concurrent use and several write tasks may run at once.
     */
    internal val logDateFormatter = SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS zzz :: ", Locale.FRANCE)

    private fun createLogFile(context: Context): String? {
        // A null return leaves logFilePath unset, so logging stays off.
        val cachePath = context.externalCacheDir ?: return null
        val logDirectory = File("$cachePath/logs")

        if (!logDirectory.exists()) {
            logDirectory.mkdirs()
        }

        val packageName = context.packageName

        // The name ends in "_<dd-MM-yyyy>.txt", so calling init again on the same day reuses the
        // same file.
        val logFile = File(logDirectory.path + "/logs_of_" + packageName + "_" + fileNameFormatter.format(Date()) + ".txt")

        if (!logFile.exists()) {
            try {
                logFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        Log.e("File Path : ", "${logFile.absolutePath}")

        return logFile.absolutePath
    }

    /**
     * Runs only after createLogFile succeeded. Today's file is never removed, because its day
     * difference is 0.
     */
    private fun deleteOldLogs(context: Context) {
        val cachePath = File(context.externalCacheDir?.path)
        val logDirectory = File("$cachePath/logs")

        val files = logDirectory.listFiles()

        Log.d("Files", "Size: " + files.size)
        for (logFile in files) {
            if (isExpiredLogFile(logFile)) {
                logFile.delete()
            }
        }
    }

    /**
     * Copies every file in the logs folder into "logs_of_<package>.zip" beside that folder,
     * replacing any earlier archive. Entries are named by file name only. The archive path is
     * returned even if zipping failed; errors are only printed.
     */
    fun getZippedLofFiles(context: Context): String {
        val cachePath = File(context.externalCacheDir?.path)
        val logDirectory = File("$cachePath/logs")

        val files = logDirectory.listFiles()

        val fileNames = Array((files.size), { i -> files[i].absolutePath })

        val packageName = context.packageName

        val archivePath = File("$cachePath/logs_of_" + packageName + ".zip")

        var output: FileOutputStream? = null
        try {
            output = FileOutputStream(archivePath)
            val out = ZipOutputStream(BufferedOutputStream(output))
            val BUFFER_SIZE = 2048
            var data = ByteArray(BUFFER_SIZE)

            files.indices.forEach {
                val fi = FileInputStream(fileNames[it])
                val origin = BufferedInputStream(fi, BUFFER_SIZE)
                var entry = ZipEntry(fileNames[it].substring(fileNames[it].lastIndexOf("/") + 1))

                out.putNextEntry(entry)
                var count = 0

                // The lambda stores the read count and yields it, so the loop stops when read
                // returns -1 at end of stream.
                while ({ count = origin.read(data, 0, BUFFER_SIZE); count }() != -1) {
                    out.write(data, 0, count)
                }
                origin.close()
            }

            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return archivePath.absolutePath
    }

    fun init(context: Context) {
        logFilePath = createLogFile(context)
        if (logFilePath == null) return
        deleteOldLogs(context)
    }

    /**
     * Returns at once; the actual append happens later on an io thread.
     */
    fun logToFile(logType: LogType, log: String) {
        if (logFilePath == null) return

        Single.fromCallable(LogWriteTask(logFilePath!!, logType, log))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe()
    }

    /**
     * The cheap contains check skips the regex for most lines. The lookarounds keep the key and
     * quotes and replace only the value, escaped quotes included. Example: {"password":"ab\"c"}
     * becomes {"password":"**************"}. The fixed mask also hides the length.
     */
    fun maskPassword(log: String): String {
        if (log.contains("password")) {
            val regex = Regex("(?<=\"password\":\")((?:[^\"\\\\]|\\\\.)*)(?=\")")
            return log.replace(regex, "**************")
        }

        return log
    }

    private fun isExpiredLogFile(logFile: File): Boolean {
        val fileName = logFile.name
        // The date sits right before the ".txt" extension
        val strLogFileDate = fileName.substring(fileName.length - 14, fileName.length - 4)

        Log.e("Date Date Date", strLogFileDate)

        try {
            val logFileDate = fileNameFormatter.parse(strLogFileDate)
            // Example: a file dated seven days ago, checked partway through today, gives about
            // -7.4 days, which convert truncates to -7, so it is expired. A six-day-old file gives
            // -6 and stays.
            val diffFromCurrentDateInMillis = logFileDate.time - Date().time
            val diffFromCurrentDateInDays = TimeUnit.DAYS.convert(diffFromCurrentDateInMillis, TimeUnit.MILLISECONDS)

            return diffFromCurrentDateInDays <= -7
        } catch (e: ParseException) {
            // A name whose date cannot be parsed counts as expired, so stray files in the folder
            // get deleted.
            return true
        }
    }

    /**
     * Each type's text is placed between the timestamp and the message of every line.
     */
    enum class LogType(var type: String) {
        DEBUG(" DEBUG :: "),
        ERROR(" ERROR :: "),
        INFO(" INFO :: "),
        WARNING(" WARNING :: ")
    }
}
