package com.evdarix.lib.pdfreader.model.material;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.foundation.Product;
import com.evdarix.lib.pdfreader.utils.xmlwise.Plist;
import com.evdarix.lib.pdfreader.utils.xmlwise.XmlParseException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The pages of a product. They are described by the product's material plist, {@code <product>/content/material.plist}:
 * <pre>
 * dict { MLPdf: "content/document.pdf" (the whole document: page n of MLPages is page n of the PDF),
 *        MLIssueDate: "yyyy-MM-dd" (optional), MLRightToLeft: true|false (optional),
 *        MLPages: array of dict { MLPageLabel, MLPageWidth, MLPageHeight (the page's size, in points),
 *                                 MLPageLd: "content/ld/1.jpg" (page image), MLPageTn: "content/tn/1.jpg" (thumbnail),
 *                                 MLPageBoxes: "content/boxes/1.plist" (optional, the page's boxes) } }
 * </pre>
 * Paths are relative to the product folder. The title and subtitle are the product's, from the release's manifest.
 */
public class Material {

    @NonNull
    public static final String MATERIAL_FILE = "content/material.plist";

    @NonNull
    public final Product product;
    @NonNull
    public final Map<String, Object> data;
    @NonNull
    public final Page[] pages;

    public Material(@NonNull Product product) throws XmlParseException, IOException {
        this.product = product;
        data = Plist.load(product.getPath(MATERIAL_FILE));
        List<Map<String, Object>> pagesData = (List<Map<String, Object>>) data.get("MLPages");
        pages = new Page[pagesData.size()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new Page(this, i, pagesData.get(i));
        }
    }

    @NonNull
    public Product getProduct() {
        return product;
    }

    @NonNull
    public Page[] getPages() {
        return pages;
    }

    /**
     * @param index A 0-based page index.
     * @return The page, or {@code null} out of the document.
     */
    @Nullable
    public Page getPage(int index) {
        return index >= 0 && index < pages.length ? pages[index] : null;
    }

    /**
     * @return The path of the document's PDF, relative to the product folder.
     */
    @NonNull
    public String getPdfSrc() {
        return (String) data.get("MLPdf");
    }

    public String getTitle() {
        return product.getTitle();
    }

    public String getSubTitle() {
        return product.getSubTitle();
    }

    @Nullable
    public String getIssueDate() {
        return (String) data.get("MLIssueDate");
    }

    public int getIssueYear() {
        return getIssueDateField(0);
    }

    /**
     * @return The issue's month, 0-based as in {@link java.util.Calendar}.
     */
    public int getIssueMonth() {
        return getIssueDateField(1) - 1;
    }

    public int getIssueDay() {
        return getIssueDateField(2);
    }

    /**
     * @return The n-th number of the issue date (year, month, day), 0 where there is none.
     */
    public final int getIssueDateField(int n) {
        String[] fields = getIssueDate() != null ? getIssueDate().replaceFirst("^\\D+", "").split("\\D+") : new String[0];
        return n < fields.length && !fields[n].isEmpty() ? Integer.parseInt(fields[n]) : 0;
    }

    /**
     * @return Whether the document reads from right to left.
     */
    public boolean isRTL() {
        return Boolean.TRUE.equals(data.get("MLRightToLeft"));
    }
}
