/*
 * Builds a flat string-to-string attribute map describing a product, title, version, issue
 * release, issue or term. The map is computed once in the constructor and kept in the attributes
 * field. Each constructor delegates to one from* builder. Each builder starts a fresh HashMap and
 * climbs the model's parent links, merging the parents' maps with putAll: release to issue, issue
 * to version and product, version to title. A null input yields an empty map rather than an
 * exception.
 */
package com.evdarix.lib.mlkc.utilities.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCProduct;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class that computes attributes from Products, Titles, Versions and Issues.:
 *
 * Map<String, String> attributes = new KCAttributes(issue).getValue();
 *
 */
public class KCAttributes {

    /**
     * getValue and toMap both return this same map instance, so a change made through one is seen
     * through the other.
     */
    @NonNull
    public final Map<String, String> attributes;

    public KCAttributes(@Nullable KCProduct product) {
        attributes = fromProduct(product);
    }

    public KCAttributes(@Nullable KCTitle title) {
        attributes = fromTitle(title);
    }

    public KCAttributes(@Nullable KCVersion version) {
        attributes = fromVersion(version);
    }

    public KCAttributes(@Nullable KCIssueRelease release) {
        attributes = fromRelease(release);
    }

    public KCAttributes(@Nullable KCIssue issue) {
        attributes = fromIssue(issue);
    }

    public KCAttributes(@Nullable KCTerm term) {
        attributes = fromTerm(term);
    }

    public Map<String, String> getValue() {
        return attributes;
    }

    @NonNull
    public Map<String, String> toMap() {
        return attributes;
    }

    /**
     * Unlike the other builders, this one adds productID without checking the identifier for null;
     * HashMap accepts the null value.
     */
    @NonNull
    public final Map<String, String> fromProduct(KCProduct product) {
        Map<String, String> map = new HashMap<>();

        if (product != null) {
            map.put("productID", product.getProductIdentifier());
        }

        return map;
    }

    @NonNull
    public final Map<String, String> fromVersion(KCVersion version) {
        Map<String, String> map = new HashMap<>();

        if (version != null) {
            if (version.getName() != null) {
                map.put("version", version.getName());
            }

            // The parent title only adds a "title" key, which never collides with "version", so
            // the merge order does not change the result.
            map.putAll(fromTitle(version.getParentTitle()));
        }

        return map;
    }

    @NonNull
    public final Map<String, String> fromRelease(KCIssueRelease release) {
        Map<String, String> map = new HashMap<>();

        if (release != null) {
            map.putAll(fromIssue(release.getParentIssue()));
        }

        return map;
    }

    @NonNull
    public final Map<String, String> fromIssue(KCIssue issue) {
        Map<String, String> map = new HashMap<>();

        // Add-in issues produce an empty map, just like a null issue. For a non-preview issue the
        // result holds type=issue, issue=toString(), preview=false, plus version, title and
        // productID from its parents. A preview issue gets preview=true and the version and title
        // of its preview parent's version, but no productID.
        if (issue != null && !issue.getIsAddIn()) {
            map.put("type", "issue");
            map.put("issue", issue.toString());

            if (issue.getIsPreview()) {
                map.put("preview", "true");
                if (issue.getPreviewParentIssue() != null) {
                    // Only the preview parent is null-checked here; a null parent version is
                    // handled by fromVersion returning an empty map.
                    map.putAll(fromVersion(issue.getPreviewParentIssue().getParentVersion()));
                }
            } else {
                map.put("preview", "false");

                map.putAll(fromVersion(issue.getParentVersion()));
                // The product is looked up through KCIssue's static getProduct; a null result adds
                // nothing because fromProduct checks for null.
                map.putAll(fromProduct(KCIssue.getProduct(issue)));
            }
        }

        return map;
    }

    @NonNull
    public final Map<String, String> fromTitle(KCTitle title) {
        Map<String, String> map = new HashMap<>();

        if (title != null && title.getName() != null) {
            map.put("title", title.getName());
        }

        return map;
    }

    @NonNull
    public final Map<String, String> fromTerm(KCTerm term) {
        Map<String, String> map = new HashMap<>();

        // A term without a product identifier gives an empty map, not even a "type" entry.
        if (term != null && term.getProductIdentifier() != null) {
            map.put("type", "term");
            map.put("term", term.getProductIdentifier());
        }

        return map;
    }
}
