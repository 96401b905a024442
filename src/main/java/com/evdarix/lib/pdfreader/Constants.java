package com.evdarix.lib.pdfreader;

import androidx.annotation.NonNull;

public final class Constants {

    /** This request code can be used to distinguish the result of {@link PdfReaderActivity} when used with {@link Activity#startActivityForResult(Intent, int)}. */
    public static final int READER_ACTIVITY_REQUEST_CODE = 4242;

    /** Prefix of the internal reader links. */
    @NonNull
    public static final String LINK_INTERNAL_PREFIX = "evdarix://reader/leafmode/";

    /** Value returned by {@link PdfReader#getTargetPageIndex()} when a page is not targeted. */
    public static final int TARGET_PAGE_UNSET = -1;

}
