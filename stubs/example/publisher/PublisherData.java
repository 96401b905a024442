/*
 * Stands in for the publisher's back office (catalogue, members, rights, coupons, sales, feeds), which can't be
 * reached here: the data that PublisherServer answers from, read from the JSON files in data/ on the classpath.
 */
package example.publisher;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PublisherData {

    static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .disableHtmlEscaping().create();

    // catalog.json
    List<Title> titles;
    List<Category> categories;
    List<Term> terms;
    // accounts.json
    String pointOfSale, business, basicAuth, database;
    Tickets tickets;
    List<Member> members;
    List<Right> rights;
    List<Consumable> consumables;
    List<Sale> sales;
    // feeds.json
    JsonObject carousels;
    JsonArray tags;
    List<Section> pressReview;

    /** Every issue, preview and add-in by mid (and main issues by their legacy mid too). */
    final transient Map<String, Issue> issues = new LinkedHashMap<>();

    static final class Title { String mid, title, periodicity, description; List<Version> versions; }

    static final class Version { String mid, name; boolean isMain; List<Issue> issues; transient Title title; }

    static final class Issue {
        String mid, legacyMid, name, date, preview;
        Integer number;
        boolean isFree;
        int pages;
        Map<String, String> productIds;
        List<Issue> addIns;
        List<Rubric> summary;
        transient Version version;
        /** the issue an add-in or a preview belongs to */
        transient Issue parent;
        transient Issue previewIssue;
        /** the release archive (.complete) built at start */
        transient File archive;

        boolean isMain() { return parent == null; }
    }

    static final class Rubric { String rubric; List<Article> article; }

    static final class Article { String mid, title, summary, text; int page; }

    static final class Category { String mid, name; List<String> titles; List<Category> categories; }

    static final class Term { String mid, name, description, kind; int durationDays; Map<String, List<String>> scope; Map<String, String> productIds; }

    static final class Tickets { long lifetime; int downloadLimit, downloadMax; }

    static final class Member { String mid, login, password; Map<String, Object> info; }

    /** A right, with the filters of a KCRight; owned by a member (account_mid) or a device (device_id). */
    static final class Right {
        String mid, accountMid, deviceId, titleMid, versionMid, issueMid, issueDate, issueDateStart, issueDateEnd, termMid;
        Integer issueNumber, issueNumberStart, issueNumberEnd;
    }

    static final class Consumable { String mid, accountMid, deviceId, expiresAt; Map<String, Object> sale; transient boolean used; }

    static final class Sale { String mid, account, term, expirationDate; boolean autoRenew; }

    static final class Section { String mid, name; boolean active; JsonArray articles; }

    static PublisherData load() throws IOException {
        JsonObject all = new JsonObject();
        for (String file : new String[] {"catalog.json", "accounts.json", "feeds.json"}) {
            try (Reader reader = new InputStreamReader(PublisherData.class.getResourceAsStream("data/" + file), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> all.add(e.getKey(), e.getValue()));
            }
        }
        PublisherData data = GSON.fromJson(all, PublisherData.class);
        for (Title title : data.titles) {
            for (Version version : title.versions) {
                version.title = title;
                for (Issue issue : version.issues) {
                    issue.version = version;
                    data.issues.put(issue.mid, issue);
                    if (issue.legacyMid != null) data.issues.put(issue.legacyMid, issue);
                    if (issue.preview != null) {
                        Issue preview = new Issue();
                        preview.mid = issue.preview;
                        preview.name = issue.name;
                        preview.date = issue.date;
                        preview.number = issue.number;
                        preview.pages = 1;
                        preview.version = version;
                        preview.parent = issue;
                        issue.previewIssue = preview;
                        data.issues.put(preview.mid, preview);
                    }
                    for (Issue addIn : list(issue.addIns)) {
                        addIn.version = version;
                        addIn.parent = issue;
                        data.issues.put(addIn.mid, addIn);
                    }
                }
            }
        }
        return data;
    }

    /** The main issues of every title, in catalogue order. */
    List<Issue> mainIssues() {
        List<Issue> all = new ArrayList<>();
        for (Title title : titles) for (Version version : title.versions) all.addAll(version.issues);
        return all;
    }

    Term term(String mid) {
        for (Term term : terms) if (term.mid.equals(mid)) return term;
        return null;
    }

    Member member(String mid) {
        for (Member member : members) if (member.mid.equals(mid)) return member;
        return null;
    }

    static <T> List<T> list(List<T> list) {
        return list != null ? list : new ArrayList<>();
    }

    /** Reads a date sent by the app or held in the data: ISO 8601 with a time and offset, or a day (yyyy-MM-dd...). */
    static Instant instant(String date) {
        try {
            return OffsetDateTime.parse(date).toInstant();
        } catch (DateTimeParseException e) {
            return LocalDate.parse(date.substring(0, Math.min(10, date.length()))).atStartOfDay(ZoneOffset.UTC).toInstant();
        }
    }
}
