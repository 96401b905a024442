package com.evdarix.lib.pdfreader.model.summary;

import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.foundation.Product;
import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.model.boxes.Box;
import com.evdarix.lib.pdfreader.model.material.Page;
import com.evdarix.lib.pdfreader.utils.xmlwise.Plist;
import com.evdarix.lib.pdfreader.utils.xmlwise.XmlParseException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class holds informations about the content of a product.
 * A summary is represented by a <b>summary.plist</b> file.
 */
public class Summary {

    public static final String TAG = "Summary";

    /**
     * Test if a product has a summary (summary.plist exists)
     *
     * @param product the product to check
     * @return true if a summary is available for this product
     */
    public static boolean isProductWithSummary(Product product) {
        // Uses the same path the constructor passes to Plist.load.
        File summaryFile = new File(product.getUri().getPath() + "/summary/summary.plist");
        Log.i(TAG, summaryFile.getAbsolutePath());
        return summaryFile.exists();
    }

    @NonNull
    public final SparseIntArray articleIndexByPage;
    @NonNull
    public final List<Article> articles;
    @NonNull
    public final SparseArray<List<Article>> articlesByPage;
    /**
     * The <i>parsed</i> plist data.
     */
    @Nullable
    public Map<String, Object> data;

    @NonNull
    public final SparseIntArray pageToArticleIndex;
    @NonNull
    public final SparseIntArray rubricIndexByPage;

    /**
     * The product bound to this <i>Summary</i> object.
     */
    @NonNull
    public final Product product;
    @NonNull
    public List<String> rubrics;
    @NonNull
    public final List<Integer> rubricStartPages;
    @NonNull
    public final List<List<Article>> articlesByRubric;

    /**
     * Creates a <i>Summary</i> object:
     * <ul>
     * <li>parse the product file <b>summary/summary.plist</b>
     * <li>create an instance of {@link Article} for each article item of the table of contents
     * <li>build the rubric index
     * </ul>
     *
     * @param product the product to bind to the created object
     */
    public Summary(@NonNull Product product) {
        articlesByPage = new SparseArray<>();
        articleIndexByPage = new SparseIntArray();
        pageToArticleIndex = new SparseIntArray();
        articles = new ArrayList<>();

        articlesByRubric = new ArrayList<>();
        rubricStartPages = new ArrayList<>();
        rubricIndexByPage = new SparseIntArray();
        rubrics = new ArrayList<>();

        this.product = product;
        try {
            data = Plist.load(this.product.getUri().getPath() + "/summary/summary.plist");
            //-- parse all <i>article</i> elements and setup firstPage->article map.
            Map<String, Object> sections = (Map<String, Object>) data.get("sections");
            Map<String, Object> toc = (Map) sections.get("toc");
            List<Map<String, Object>> items = (List) toc.get("items");
            for (Map<String, Object> item : items) {
                if (item.get("collection").equals("articles")) {
                    // An item without a "name" is created with an empty name.
                    final Article article = new Article(this, item.containsKey("name") ? (String) item.get("name") : "");
                    articles.add(article);

                    // Index of the article just appended, used as the key in pageToArticleIndex.
                    int index = articles.size() - 1;

                    // init first page
                    if (articlesByPage.indexOfKey(article.getFirstPageNumber()) < 0) {
                        articlesByPage.put(article.getFirstPageNumber(), new ArrayList<Article>());
                    }
                    // Keeps the index of the first article on a page; later articles starting on
                    // the same page do not overwrite it.
                    if (articleIndexByPage.indexOfKey(article.getFirstPageNumber()) < 0) {
                        articleIndexByPage.put(article.getFirstPageNumber(), index);
                    }
                    // map the article index to its first page number minus one
                    this.pageToArticleIndex.put(index, article.getFirstPageNumber() - 1);
                    articlesByPage.get(article.getFirstPageNumber()).add(article);
                }
            }
            // create the index of rubrics page
            buildRubricIndex();

        } catch (XmlParseException | IOException e) {
            // On a parse or read failure, the lists stay empty, the rubric index is not built and
            // data may remain null.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Builds the rubric index for the current material.
     */
    public final void buildRubricIndex() {
        // This local list replaces the field only after the page index has been built.
        final List<String> rubrics = new ArrayList<>();

        String rubric;
        int firstPageNumber;
        int lastFirstPageNumber = -1;

        List<Article> currentRubricArticles; // Articles (linked to pages) of current rubric.


        currentRubricArticles = null;

        for (Article article : articles) { // Process all articles of the current material
            // get rubric name for the current Article, "-" if not available.
            rubric = article.getRubric();
            // Null or empty names become "-". A whitespace-only name passes the length check and
            // trims to an empty string.
            rubric = (rubric != null && rubric.length() > 0) ? rubric.trim() : "-";

            firstPageNumber = article.getFirstPageNumber();
            // Check if the article has a valid firstPage.
            if (firstPageNumber != -1) {
                // add article to its first page.
                if (articlesByPage.indexOfKey(firstPageNumber) < 0) {
                    articlesByPage.put(firstPageNumber, new ArrayList<Article>());
                }
                // The constructor has already added articles to their first page, so only articles
                // that are missing are added here.
                if (!articlesByPage.get(firstPageNumber).contains(article)) {
                    articlesByPage.get(firstPageNumber).add(article);
                }
            }

            // If no current rubric or
            // the current rubric is not the same as the one of the current article
            // and the article does not start on the current rubric's start page,
            // and the article's first page is not -1
            if ((rubrics.size() == 0 || (!rubrics.get(rubrics.size() - 1).equals(rubric) && lastFirstPageNumber != firstPageNumber)) && firstPageNumber != -1) {
                // add the rubric
                rubrics.add(rubric);

                // create an index list for this rubric
                currentRubricArticles = new ArrayList<>();
                // add the articles of the current rubric.
                this.articlesByRubric.add(currentRubricArticles);
                // and the starting page of the current rubric.
                this.rubricStartPages.add(firstPageNumber);
                // reset the last first page number to the currently processed article first page number.
                lastFirstPageNumber = firstPageNumber;
            }
            // add the article to the current rubric list of articles.
            if (currentRubricArticles != null) {
                // Articles seen before any rubric exists are left out of every rubric. An article
                // whose first page is -1 joins the rubric that is currently open.
                currentRubricArticles.add(article);
            }
        }
        // Calculate the rubric index of every page
        PdfReader currentReader = PdfReader.getCurrentReader();
        // Without a current reader and material, rubricIndexByPage stays empty and the rubrics
        // field keeps its previous list. articlesByRubric and rubricStartPages are still filled.
        if (currentReader != null && currentReader.getMaterial() != null) {
            Page[] pages = currentReader.getMaterial().getPages();
            // Page numbers here are 1-based, so the loop covers 1..length-1.
            int pageCount = pages.length; // Page 0 is not used.
            int rubricStartPagesSize = this.rubricStartPages.size();
            int rubricIndex = -1;
            // for each page calculate the corresponding rubric index
            for (int pageNumber = 1; pageNumber < pageCount; pageNumber++) {
                // Advances only when the next start page equals this page exactly, so start pages
                // must ascend and lie within 1..pageCount-1. A start page that is skipped blocks
                // every later rubric. For example, with start pages [1, 5, 9] and 12 pages, pages
                // 1-4 map to 0, 5-8 to 1 and 9-11 to 2.
                if (rubricIndex < rubricStartPagesSize - 1 && this.rubricStartPages.get(rubricIndex + 1) == pageNumber) {
                    rubricIndex++;
                }
                // put the corresponding rubric index to this page
                this.rubricIndexByPage.put(pageNumber, Math.max(0, rubricIndex));
            }
            // update rubrics
            this.rubrics = rubrics;
        }
    }

    public Article getArticle(Box box) {
        // Only boxes of type "article" are looked up. The first article with an equal URI is
        // returned.
        if (!"article".equals(box.getType())) return null;
        for (Article article : articles) {
            if (article.getUri().equals(box.getUri())) {
                return article;
            }
        }
        return null;
    }

    /**
     * @return an array of Article known in this Summary
     */
    @NonNull
    public Article[] getArticles() {
        return articles.toArray(new Article[articles.size()]);
    }

    /**
     * @return a list of the articles of each rubric known in this Summary
     */
    public List<List<Article>> getArticlesByRubricIndex() {
        return articlesByRubric;
    }

    /**
     * @return a Map containing the parsed plist
     */
    public Map<String, Object> getData() {
        return data;
    }

    public int getRubricIndexForArticle(Article article) {
        int index = 0;
        for (List<Article> articleList : articlesByRubric) {
            if (articleList.contains(article)) {
                return index;
            }
            index++;
        }
        // -1 means the article belongs to no rubric, for example one that appeared before the
        // first rubric was opened.
        return -1;
    }

    @NonNull
    public List<String> getRubrics() {
        return rubrics;
    }

    /**
     * @return the product uri path + "/summary"
     */
    public Uri getUri() {
        return Uri.parse(product.getUri().getPath() + "/summary");
    }

    /**
     * @return true if this Summary instance has articles
     */
    public boolean hasArticles() {
        return articles.size() > 0;
    }

    /**
     * @param page page to get the articles from
     * @return the articles of the given page
     */
    public Article[] getArticles(int page) {
        List<Article> articleList = articlesByPage.get(page);
        // Pages with no article starting on them yield an empty array, never null.
        if (articleList == null) return new Article[0];

        return articleList.toArray(new Article[articleList.size()]);
    }

    /**
     * @param mid the mid of the article
     * @return the article
     */
    @Nullable
    public Article getArticle(@NonNull String mid) {
        for (Article article : articles) {
            if (article.getMid().equals(mid)) {
                return article;
            }
        }
        return null;
    }

    /**
     * @param page page to get the articles from
     * @return the articles of the given page
     */
    public Article[] getArticles(Page page) {
        // Page.getIndex() is 0-based, while articlesByPage is keyed by 1-based page number.
        return getArticles(page.getIndex() + 1);
    }
}
