/*
 * Four date-range choices, each carrying a day offset and a month offset, for example -7 days for
 * the past week.
 */
package com.evdarix.mlks.core.ui.search.articles.filters;

public enum DATE_FILTER {

    DATE_FILTER_ANY_TIME(0, 0),
    DATE_FILTER_PAST_24_HOURS(-1, 0),
    DATE_FILTER_PAST_WEEK(-7, 0),
    DATE_FILTER_PAST_MONTH(0, -1);

    public final int dayOffset;
    public final int monthOffset;

    DATE_FILTER(int day, int month){
        this.dayOffset = day;
        this.monthOffset = month;
    }
}
