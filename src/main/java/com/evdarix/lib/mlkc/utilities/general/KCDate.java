package com.evdarix.lib.mlkc.utilities.general;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them ("yyyy-MM-dd"): issue dates, right dates, expiration dates, start and end dates.
 */
public final class KCDate {

    @NonNull
    private static final String FORMAT = "yyyy-MM-dd";

    /**
     * @return the date written in the string, or null when the string is null or is not a date
     */
    @Nullable
    public static Date asDate(@Nullable final String string) {
        if (string == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(string);
        } catch (final ParseException e) {
            return null;
        }
    }

    /**
     * @return {year, month (1 to 12), day of month} of the date
     */
    @NonNull
    public static int[] getYearMonthDay(@NonNull final Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[] {calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    @NonNull
    public static String toString(@NonNull final Date date) {
        return new SimpleDateFormat(FORMAT, Locale.US).format(date);
    }

}
