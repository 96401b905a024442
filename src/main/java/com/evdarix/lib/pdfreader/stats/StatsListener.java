/*
 * Callback contract for reading statistics: each method receives the PdfReader plus the page
 * number, article map, content URL, link or resource name tied to the user action it reports.
 */
package com.evdarix.lib.pdfreader.stats;

import com.evdarix.lib.pdfreader.PdfReader;

import java.util.Map;

public interface StatsListener {
    void onMoveToPageNumber(PdfReader reader, int pageNumber);
    void onOpenArticle(PdfReader reader, Map<String, Object> article);
    void onSwipeArticle(PdfReader reader, Map<String, Object> article);
    void onOpenVideoBoxWithContentUrl(PdfReader reader, String url);
    void onOpenLinkBoxWithContentUrl(PdfReader reader, String link);
    void onOpenHtml5BoxWithResourceName(PdfReader reader, String resourceName);
    void onOpenSlideshowBoxWithResourceName(PdfReader reader, String resourceName);
}
