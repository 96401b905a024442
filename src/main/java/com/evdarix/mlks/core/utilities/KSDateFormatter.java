package com.evdarix.mlks.core.utilities;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.evdarix.mlks.core.KSRootActivity;

import java.text.DateFormat;
import java.util.Date;

/**
 * The app's date texts, in the device's language.
 */
public final class KSDateFormatter {

    private static final KSDateFormatter instance = new KSDateFormatter();

    @NonNull
    public static KSDateFormatter getInstance() {
        return instance;
    }

    /** A date in long form ("March 9, 2020"). */
    @NonNull
    public String format(@NonNull Date date) {
        return DateFormat.getDateInstance(DateFormat.LONG).format(date);
    }

    /** A date with its day of the week ("Monday, March 9, 2020"). */
    @NonNull
    public String fullFormat(@NonNull Date date) {
        return DateFormat.getDateInstance(DateFormat.FULL).format(date);
    }

    /** A date in short form ("Mar 9, 2020"). */
    @NonNull
    public String mediumFormat(@NonNull Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    /** "Today" or "Yesterday" for the last two days, a date in long form before. */
    @NonNull
    public String formatToYesterdayOrTodayRSS(@NonNull KSRootActivity activity, @NonNull Date date) {
        long now = System.currentTimeMillis();
        if (DateUtils.isToday(date.getTime()) || DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS)) {
            return DateUtils.getRelativeTimeSpanString(date.getTime(), now, DateUtils.DAY_IN_MILLIS).toString();
        }
        return format(date);
    }
}
