/*
 * Holds, without change after construction, what started a request and, optionally, which article
 * and page a reader should open to. Callers either build one with a trigger source alone or add a
 * reader target. They can also reuse the shared default from none(), which has trigger NONE and no
 * target.
 */
package com.evdarix.lib.mlkc.context;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class RequestContext {

    /**
     * Trigger source codes. TriggerSource below limits annotated ints to these values.
     */
    public static final int NONE = 0;
    public static final int MAIN_ACTION_SUMMARY_BUTTON = 1;
    public static final int MAIN_ACTION_TITLE_V2_BUTTON = 2;
    public static final int AUTODOWNLOAD = 3;
    public static final int MAIN_ACTION_ADDIN = 4;
    public static final int PRESS_REVIEW_DETAIL = 5;
    public static final int DEEPLINK = 6;

    /**
     * SOURCE retention means only lint and the compiler see this check; at runtime triggerSource
     * is a plain int.
     */
    @IntDef({
            NONE,
            MAIN_ACTION_SUMMARY_BUTTON,
            MAIN_ACTION_TITLE_V2_BUTTON,
            AUTODOWNLOAD,
            MAIN_ACTION_ADDIN,
            PRESS_REVIEW_DETAIL,
            DEEPLINK
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TriggerSource {}

    /**
     * Sentinel page meaning no target page was given. The one-argument constructor stores it.
     */
    public final static int READER_TARGET_PAGE_UNSET = -1;

    /**
     * Every field is final, so this one instance can be returned to every caller of none().
     */
    @NonNull public final static RequestContext defaultContext =
            new RequestContext(NONE);

    @NonNull
    public static RequestContext none() {
        return defaultContext;
    }

    @TriggerSource public final int triggerSource;

    @Nullable public final String readerTargetArticleMid;
    public final int readerTargetPage;
    @Nullable public final String readerTargetArticleTitle;


    /**
     * Leaves the reader target empty: mid and title null, page READER_TARGET_PAGE_UNSET.
     */
    public RequestContext(@TriggerSource final int triggerSource) {
        this.triggerSource = triggerSource;

        this.readerTargetArticleMid = null;
        this.readerTargetPage = READER_TARGET_PAGE_UNSET;
        this.readerTargetArticleTitle = null;
    }

    /**
     * Stores each value as given. Nothing checks at runtime that triggerSource is one of the
     * constants or that the page is non-negative.
     */
    public RequestContext(
            @TriggerSource final int triggerSource,
            @Nullable String readerTargetArticleMid,
            final int readerTargetPage,
            @Nullable String readerTargetArticleTitle) {
        this.triggerSource = triggerSource;
        this.readerTargetArticleMid = readerTargetArticleMid;
        this.readerTargetPage = readerTargetPage;
        this.readerTargetArticleTitle = readerTargetArticleTitle;
    }

    @Nullable
    public String getReaderTargetArticleMid() {
        return readerTargetArticleMid;
    }

    @Nullable
    public String getReaderTargetArticleTitle() {
        return readerTargetArticleTitle;
    }

    public int getReaderTargetPage() {
        return readerTargetPage;
    }

    @TriggerSource
    public int getTriggerSource() {
        return triggerSource;
    }
}
