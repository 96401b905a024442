/*
 * Represents one article of a Summary, identified by mid. Every field except the Uri is looked up
 * again on each call in the summary's "articles" map under that mid. The constructor resolves the
 * article's "href" against the summary Uri's path once and stores the result as a file Uri. The
 * page accessors read the "pages" list, and the first/last helpers return -1 when that list is
 * empty.
 */
package com.evdarix.lib.pdfreader.model.summary;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

/**
 * This class holds informations about an article.
 */
public class Article implements Serializable {

    @NonNull
    public static final String TAG = Article.class.getSimpleName();

    @NonNull
    public final String mid;
    @NonNull
    public final Summary summary;
    @NonNull
    public final Uri uri;

    public Article(@NonNull Summary summary, @NonNull String mid) {
        this.mid = mid;

        this.summary = summary;
        this.uri = Uri.parse("file://" + FilenameUtils.normalize(new File(this.summary.getUri().getPath(), (String) getData().get("href")).getAbsolutePath()));

    }

    @Nullable
    public String getAbbrev() {
        return (String) getData().get("abbrev");
    }

    @NonNull
    public Map<String, Object> getData() {
        // Looked up anew on every call, so the accessors reflect whatever the summary's data holds
        // at that moment.
        return (Map<String, Object>) ((Map<String, Object>) summary.getData().get("articles")).get(mid);
    }

    public int getFirstPageNumber() {
        final Integer[] pageNumbers = getPageNumbers();
        // Takes list order, not the smallest value: for pages [4, 5, 7] the first is 4 and the
        // last is 7.
        return pageNumbers.length == 0 ? -1 : pageNumbers[0];
    }

    public int getLastPageNumber() {
        final Integer[] pageNumbers = getPageNumbers();
        return pageNumbers.length == 0 ? -1 : pageNumbers[pageNumbers.length - 1];
    }

    @NonNull
    public String getMid() {
        return mid;
    }

    @NonNull
    public Integer[] getPageNumbers() {
        List<Integer> pages = (List<Integer>) getData().get("pages");
        // The array is sized to the list, so toArray fills it directly and returns it.
        return pages.toArray(new Integer[pages.size()]);
    }

    @Nullable
    public String getRubric() {
        return (String) getData().get("rubric");
    }

    @NonNull
    public Summary getSummary() {
        return summary;
    }

    @Nullable
    public String getTitle() {
        return (String) getData().get("title");
    }

    @NonNull
    public Uri getUri() {
        return uri;
    }
}
