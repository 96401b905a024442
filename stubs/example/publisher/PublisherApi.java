/*
 * Stands in for the publisher's JSON-RPC API (https://api.publisher.example/4.0/<service>), which can't be reached
 * here: answers every service/method that the KC core calls, from PublisherData, and computes each answer from the
 * request (credentials, member, device, rights, tickets, receipts, search text and filters).
 */
package example.publisher;

import static example.publisher.PublisherData.GSON;
import static example.publisher.PublisherData.instant;
import static example.publisher.PublisherData.list;
import static example.publisher.ReleaseArchive.map;

import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabHelper;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import example.publisher.PublisherData.Article;
import example.publisher.PublisherData.Category;
import example.publisher.PublisherData.Consumable;
import example.publisher.PublisherData.Issue;
import example.publisher.PublisherData.Member;
import example.publisher.PublisherData.Right;
import example.publisher.PublisherData.Rubric;
import example.publisher.PublisherData.Sale;
import example.publisher.PublisherData.Term;
import example.publisher.PublisherData.Title;
import example.publisher.PublisherData.Version;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every request goes through the synchronized answer method, which rejects anything that is not
 * JSON-RPC 2.0 with a params object or that lacks the configured point of sale and business
 * credentials, then dispatches on "service/method". Each answer is built from the in-memory
 * PublisherData. Purchases, restores and consumables add rights and sales to PublisherData's
 * lists. Tickets, per-holder download counts and stats hits are kept in this object, so they last
 * only as long as it does. A receipt passes only if its token was issued by
 * IabHelper.recordPurchase in the same process, where the publisher's server would instead check
 * the receipt with the store.
 */
final class PublisherApi {

    static final int INVALID_REQUEST = -32600, UNKNOWN_METHOD = -32601, INVALID_PARAMS = -32602, UNAUTHORIZED = -32001,
            BAD_CREDENTIALS = -41001, NO_RIGHT = -42301, UNKNOWN_TICKET = -42302, DOWNLOAD_LIMIT = -42303,
            INVALID_RECEIPT = -43001, CONSUMABLE_REFUSED = -44001;
    static final String FORMAT = "x-ml-pdf";
    static final int PAGE_SIZE = 10;

    final PublisherData data;
    final Map<String, Ticket> tickets = new ConcurrentHashMap<>();
    /** ticket/create calls by member (or device, without a member) and issue */
    final Map<String, Integer> downloads = new HashMap<>();
    final List<Map<String, Object>> hits = new ArrayList<>();

    PublisherApi(PublisherData data) {
        this.data = data;
    }

    /** A download ticket: valid until it expires, on the content host, or the content-cap one once past the download limit. */
    static final class Ticket {
        final String mid = "tk-" + UUID.randomUUID();
        final Issue issue;
        final boolean capped;
        volatile long lifetime;
        volatile Instant expires;

        Ticket(Issue issue, boolean capped, long lifetime) {
            this.issue = issue;
            this.capped = capped;
            renew(lifetime);
        }

        void renew(long seconds) {
            lifetime = seconds;
            expires = Instant.now().plusSeconds(seconds);
        }
    }

    static final class RpcError extends RuntimeException {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Answers a JSON-RPC request to a service: {"result":{"value":...}} or {"error":{"code":..,"message":..}}. */
    synchronized String answer(String service, String body) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("jsonrpc", "2.0");
        try {
            Map<String, Object> request = GSON.fromJson(body, new TypeToken<Map<String, Object>>() {}.getType());
            if (request == null || !"2.0".equals(request.get("jsonrpc")) || !(request.get("params") instanceof Map)) {
                throw new RpcError(INVALID_REQUEST, "Not a JSON-RPC 2.0 request");
            }
            answer.put("id", request.get("id"));
            Map<String, Object> params = sub(request.get("params"));
            Map<String, Object> auth = sub(params.get("auth"));
            if (!data.pointOfSale.equals(params.get("point_of_sale")) || !data.business.equals(auth.get("business"))
                    || !data.basicAuth.equals(auth.get("basic_auth"))) {
                throw new RpcError(UNAUTHORIZED, "Unknown point of sale or business credentials");
            }
            answer.put("result", map("value", call(service + "/" + request.get("method"), params)));
        } catch (RpcError e) {
            answer.put("error", map("code", e.code, "message", e.getMessage()));
        } catch (JsonSyntaxException e) {
            answer.put("error", map("code", INVALID_REQUEST, "message", "Malformed JSON"));
        }
        return GSON.toJson(answer);
    }

    private Object call(String call, Map<String, Object> p) {
        switch (call) {
            case "catalog/retrieve": return catalog(p);
            case "issue/retrieve": return issues(p);
            case "issue/get_summary": return summary(p);
            case "category/retrieve": return categories(data.categories, number(p, "depth", 0), flag(p, "with_titles"));
            case "term/retrieve": return terms(p);
            case "right/retrieve": return rights(p);
            case "member/authenticate": return authenticate(p);
            case "consumable/retrieve": return consumables(p);
            case "consumable/use": return useConsumable(p);
            case "sale/retrieve": return sales(p);
            case "ticket/create":
            case "ticket/create_for_preview":
            case "ticket/renew": return ticket(call, p);
            case "purchase/purchase_issue":
            case "purchase/purchase_with_term": return purchase(p);
            case "purchase/restore": return restore(p);
            case "search/search": return search(p);
            case "stats/add_hits": return addHits(p);
            default: throw new RpcError(UNKNOWN_METHOD, "Unknown method " + call);
        }
    }

    // catalogue

    private Object catalog(Map<String, Object> p) {
        boolean withIssues = "issue".equals(p.get("depth"));
        List<Object> titles = new ArrayList<>();
        for (Title title : data.titles) {
            Map<String, Object> titleJson = map("mid", title.mid, "title", title.title, "periodicity", title.periodicity);
            if (items(p, "with_description").contains("title")) titleJson.put("description", title.description);
            List<Object> versions = new ArrayList<>();
            for (Version version : title.versions) {
                Map<String, Object> versionJson = map("mid", version.mid, "name", version.name, "is_main", version.isMain);
                if (withIssues) versionJson.put("issues", issuesJson(newest(version.issues, null, null, number(p, "issues_by_version", Integer.MAX_VALUE)), p, false));
                versions.add(versionJson);
            }
            titleJson.put("versions", versions);
            titles.add(titleJson);
        }
        return titles;
    }

    private Object issues(Map<String, Object> p) {
        String mid = str(p, "issue");
        if (mid != null) {
            Issue issue = issue(mid, false);
            Map<String, Object> json = issueJson(issue, p, issue.isFree);
            json.put("number_of_pages", issue.pages);
            return Collections.singletonList(json);
        }
        String versionMid = required(p, "version");
        for (Title title : data.titles) {
            for (Version version : title.versions) {
                if (version.mid.equals(versionMid)) {
                    Instant start = str(p, "start_date") != null ? instant(str(p, "start_date")) : null;
                    Instant end = str(p, "end_date") != null ? instant(str(p, "end_date")) : null;
                    return issuesJson(newest(version.issues, start, end, number(p, "max_issues", Integer.MAX_VALUE)), p, false);
                }
            }
        }
        throw new RpcError(INVALID_PARAMS, "Unknown version " + versionMid);
    }

    /** The issues published between start and end (both optional, inclusive), newest first, at most max of them. */
    private static List<Issue> newest(List<Issue> issues, Instant start, Instant end, int max) {
        List<Issue> newest = new ArrayList<>();
        for (Issue issue : issues) {
            Instant date = instant(issue.date);
            if ((start == null || !date.isBefore(start)) && (end == null || !date.isAfter(end))) newest.add(issue);
        }
        newest.sort(Comparator.comparing((Issue issue) -> instant(issue.date)).reversed());
        return newest.subList(0, Math.min(max, newest.size()));
    }

    private List<Object> issuesJson(List<Issue> issues, Map<String, Object> p, boolean hasRight) {
        List<Object> json = new ArrayList<>();
        for (Issue issue : issues) json.add(issueJson(issue, p, hasRight || issue.isFree));
        return json;
    }

    /** The ISSUE object: releases of the accepted formats, and product ids, preview, add-ins, parents when asked. */
    private Map<String, Object> issueJson(Issue issue, Map<String, Object> p, boolean hasRight) {
        LocalDate day = instant(issue.date).atZone(ZoneOffset.UTC).toLocalDate();
        Map<String, Object> json = map("mid", issue.mid, "name", issue.name, "date", issue.date, "year", day.getYear(),
                "month", day.getMonthValue(), "day", day.getDayOfMonth(), "number", issue.number, "is_free", issue.isFree,
                "has_right", hasRight, "releases", releases(issue, p));
        if (p.containsKey("with_product_ids")) {
            List<String> productIds = new ArrayList<>();
            for (Object psp : items(p, "with_product_ids")) {
                if (issue.productIds != null && issue.productIds.get(psp) != null) productIds.add(issue.productIds.get(psp));
            }
            json.put("product_ids", productIds);
        }
        if (flag(p, "with_previews") && issue.previewIssue != null) {
            json.put("preview", map("mid", issue.previewIssue.mid, "releases", releases(issue.previewIssue, p)));
        }
        if (flag(p, "with_add_ins") && issue.addIns != null) {
            List<Object> addIns = new ArrayList<>();
            for (Issue addIn : issue.addIns) {
                Map<String, Object> addInJson = issueJson(addIn, p, hasRight);
                addInJson.put("version", versionJson(addIn.version));
                addIns.add(addInJson);
            }
            json.put("add_ins", addIns);
        }
        if (flag(p, "with_parents")) json.put("version", versionJson(issue.version));
        return json;
    }

    private static List<Object> releases(Issue issue, Map<String, Object> p) {
        List<?> formats = items(p, "accept_formats");
        if (!formats.isEmpty() && !formats.contains(FORMAT)) return new ArrayList<>();
        return Collections.singletonList(map("format", FORMAT, "size", issue.archive.length()));
    }

    private static Map<String, Object> versionJson(Version version) {
        Title title = version.title;
        return map("mid", version.mid, "name", version.name, "is_main", version.isMain,
                "title", map("mid", title.mid, "title", title.title, "description", title.description, "periodicity", title.periodicity));
    }

    private Object summary(Map<String, Object> p) {
        List<Object> rubrics = new ArrayList<>();
        for (Rubric rubric : list(issue(required(p, "issue"), false).summary)) {
            List<Object> articles = new ArrayList<>();
            for (Article article : rubric.article) {
                articles.add(map("mid", article.mid, "title", article.title, "page", article.page, "summary", article.summary));
            }
            rubrics.add(map("rubric", rubric.rubric, "article", articles));
        }
        return rubrics;
    }

    /** Categories down to depth levels (all of them for depth 0 or less). */
    private static List<Object> categories(List<Category> categories, int depth, boolean withTitles) {
        List<Object> json = new ArrayList<>();
        for (Category category : categories) {
            Map<String, Object> categoryJson = map("mid", category.mid, "name", category.name);
            if (withTitles) categoryJson.put("titles", list(category.titles));
            if (category.categories != null && depth != 1) categoryJson.put("categories", categories(category.categories, depth - 1, withTitles));
            json.add(categoryJson);
        }
        return json;
    }

    private Object terms(Map<String, Object> p) {
        String psp = required(p, "payment_service_provider");
        List<Object> terms = new ArrayList<>();
        for (Term term : data.terms) {
            terms.add(map("mid", term.mid, "name", term.name, "description", term.description, "kind", term.kind, "scope", term.scope,
                    "product_ids", term.productIds.containsKey(psp) ? Collections.singletonList(term.productIds.get(psp)) : new ArrayList<>()));
        }
        return terms;
    }

    // members and rights

    private Object authenticate(Map<String, Object> p) {
        if (!data.database.equals(p.get("database"))) throw new RpcError(BAD_CREDENTIALS, "Unknown user database");
        Map<String, Object> login = sub(sub(p.get("sync")).get("params"));
        for (Member member : data.members) {
            if (member.login.equals(login.get("login")) && member.password.equals(login.get("password"))) {
                return map("mid", member.mid, "info", member.info);
            }
        }
        throw new RpcError(BAD_CREDENTIALS, "Invalid login or password");
    }

    /**
     * The known members of a request ("members": mids, or {mid, sync:{params:{login, password}}}); a member whose sync
     * login or password doesn't match is left out.
     */
    private List<String> members(Map<String, Object> p) {
        List<String> mids = new ArrayList<>();
        for (Object item : items(p, "members")) {
            Map<String, Object> entry = item instanceof Map ? sub(item) : map("mid", item);
            Member member = data.member(String.valueOf(entry.get("mid")));
            Map<String, Object> login = sub(sub(entry.get("sync")).get("params"));
            if (member != null && (login.isEmpty() || member.login.equals(login.get("login"))
                    && (login.get("password") == null || member.password.equals(login.get("password"))))) {
                mids.add(member.mid);
            }
        }
        return mids;
    }

    private static boolean holds(String accountMid, String deviceId, Map<String, Object> p, List<String> members) {
        return accountMid != null ? members.contains(accountMid) : deviceId != null && deviceId.equals(p.get("device_id"));
    }

    private List<Right> rightsOf(Map<String, Object> p) {
        List<String> members = members(p);
        List<Right> rights = new ArrayList<>();
        for (Right right : data.rights) if (holds(right.accountMid, right.deviceId, p, members)) rights.add(right);
        return rights;
    }

    /** Whether a right covers a main issue, with the filters of KCRight.applyFiltersOnIssueQuery. */
    private static boolean covers(Right r, Issue issue) {
        Instant date = instant(issue.date);
        Integer number = issue.number;
        return (r.titleMid == null || r.titleMid.equals(issue.version.title.mid)) && (r.versionMid == null || r.versionMid.equals(issue.version.mid))
                && (r.issueMid == null || r.issueMid.equals(issue.mid)) && (r.issueDate == null || instant(r.issueDate).equals(date))
                && (r.issueDateStart == null || !date.isBefore(instant(r.issueDateStart))) && (r.issueDateEnd == null || !date.isAfter(instant(r.issueDateEnd)))
                && (r.issueNumber == null || r.issueNumber.equals(number)) && (r.issueNumberStart == null || number != null && number >= r.issueNumberStart)
                && (r.issueNumberEnd == null || number != null && number <= r.issueNumberEnd);
    }

    private static boolean covered(Issue issue, List<Right> rights) {
        for (Right right : rights) if (covers(right, issue)) return true;
        return false;
    }

    /** Raw: the rights of the device and members; compiled: the titles, versions and issues those rights cover. */
    private Object rights(Map<String, Object> p) {
        List<Right> rights = rightsOf(p);
        if (flag(p, "raw")) return rights;
        List<Object> titles = new ArrayList<>();
        for (Title title : data.titles) {
            List<Object> versions = new ArrayList<>();
            for (Version version : title.versions) {
                List<Issue> issues = new ArrayList<>();
                for (Issue issue : newest(version.issues, null, null, Integer.MAX_VALUE)) if (covered(issue, rights)) issues.add(issue);
                if (!issues.isEmpty()) versions.add(map("mid", version.mid, "name", version.name, "is_main", version.isMain, "issues", issuesJson(issues, p, true)));
            }
            if (!versions.isEmpty()) {
                titles.add(map("mid", title.mid, "title", title.title, "description", title.description, "periodicity", title.periodicity, "versions", versions));
            }
        }
        return titles;
    }

    /** A new right of the member, or of the device without a member. */
    private Right grant(String memberMid, String deviceId) {
        Right right = new Right();
        right.mid = "r-" + UUID.randomUUID();
        right.accountMid = memberMid;
        right.deviceId = memberMid == null ? deviceId : null;
        data.rights.add(right);
        return right;
    }

    private static boolean inScope(Term term, Issue issue) {
        Map<String, List<String>> scope = term.scope;
        return scope == null || scope.isEmpty() || list(scope.get("title")).contains(issue.version.title.mid)
                || list(scope.get("version")).contains(issue.version.mid) || list(scope.get("issue")).contains(issue.mid);
    }

    // consumables and sales

    private Object consumables(Map<String, Object> p) {
        List<String> members = members(p);
        List<Consumable> consumables = new ArrayList<>();
        for (Consumable consumable : data.consumables) {
            if (!consumable.used && holds(consumable.accountMid, consumable.deviceId, p, members)) consumables.add(consumable);
        }
        return consumables;
    }

    /** Uses an unused, unexpired consumable on an issue of its term's scope: its owner gets a right on the issue. */
    private Object useConsumable(Map<String, Object> p) {
        String mid = required(p, "consumable");
        Issue issue = issue(required(p, "issue"), false);
        for (Consumable consumable : data.consumables) {
            if (!consumable.mid.equals(mid)) continue;
            Term term = data.term(String.valueOf(sub(sub(consumable.sale).get("term")).get("mid")));
            if (consumable.used || instant(consumable.expiresAt).isBefore(Instant.now()) || !issue.isMain() || term != null && !inScope(term, issue)) {
                break;
            }
            consumable.used = true;
            Right right = grant(consumable.accountMid, consumable.deviceId);
            right.issueMid = issue.mid;
            return map("right", right.mid);
        }
        throw new RpcError(CONSUMABLE_REFUSED, "The consumable can't be used on this issue");
    }

    private Object sales(Map<String, Object> p) {
        Member member = data.member(required(p, "member"));
        if (member == null) throw new RpcError(INVALID_PARAMS, "Unknown member");
        List<Object> sales = new ArrayList<>();
        for (Sale sale : data.sales) {
            if (!sale.account.equals(member.mid)) continue;
            Term term = data.term(sale.term);
            sales.add(map("mid", sale.mid, "expiration_date", sale.expirationDate, "auto_renew", sale.autoRenew, "account", sale.account,
                    "term", map("mid", term.mid, "kind", term.kind, "name", term.name, "description", term.description)));
        }
        return sales;
    }

    // tickets

    /**
     * create: the issue (or add-in) must be free or covered by a right of the device or member; each call counts for
     * the member (or the device): past tickets.download_limit the ticket is download_limit_exceeded (content-cap host),
     * past tickets.download_max the call is refused with -42303. create_for_preview: any preview. renew: a known ticket.
     */
    private Object ticket(String call, Map<String, Object> p) {
        Ticket ticket;
        if (call.equals("ticket/renew")) {
            ticket = tickets.get(required(p, "ticket"));
            if (ticket == null) throw new RpcError(UNKNOWN_TICKET, "Unknown ticket");
            ticket.renew(number(p, "lifetime", (int) data.tickets.lifetime));
        } else {
            boolean preview = call.equals("ticket/create_for_preview");
            Issue issue = issue(required(p, preview ? "preview" : "issue"), preview);
            if (!FORMAT.equals(p.get("format"))) throw new RpcError(INVALID_PARAMS, "Unknown format " + p.get("format"));
            int count = 0;
            if (!preview) {
                Issue main = issue.isMain() ? issue : issue.parent;
                if (!main.isFree && !covered(main, rightsOf(p))) throw new RpcError(NO_RIGHT, "No right to download this issue");
                List<String> members = members(p);
                String holder = members.isEmpty() ? "device " + required(p, "device_id") : "member " + members.get(0);
                count = downloads.merge(holder + " " + issue.mid, 1, Integer::sum);
                if (count > data.tickets.downloadMax) throw new RpcError(DOWNLOAD_LIMIT, "Maximum number of downloads reached for this issue");
            }
            ticket = new Ticket(issue, count > data.tickets.downloadLimit, data.tickets.lifetime);
            tickets.put(ticket.mid, ticket);
        }
        return map("mid", ticket.mid, "lifetime", ticket.lifetime, "download_limit_exceeded", ticket.capped);
    }

    // purchases

    /**
     * Registers a purchase whose receipt (the store's purchase token) the store issued for its product, as the billing
     * stand-in answers: a right on the issue, or the term's subscription.
     */
    private Object purchase(Map<String, Object> p) {
        String product = required(p, "product_id"), psp = required(p, "payment_service_provider"), device = required(p, "device_id");
        if (!IabHelper.isIssued(str(p, "receipt"), product)) throw new RpcError(INVALID_RECEIPT, "The receipt was not issued for this product");
        String member = str(p, "member");
        if (member != null && data.member(member) == null) throw new RpcError(INVALID_PARAMS, "Unknown member");
        Object bought = p.containsKey("term") ? data.term(required(p, "term")) : issue(required(p, "issue"), false);
        if (bought == null || bought != productOf(psp, product)) throw new RpcError(INVALID_PARAMS, "The product is not the one bought");
        return register(bought, member, device);
    }

    /**
     * Restores to the device the purchases of a receipt (Base64 of a JSON list of {itemType: "item" for an issue or
     * "subscription" for a term, token, sku}) whose tokens the store issued for their sku.
     */
    private Object restore(Map<String, Object> p) {
        String psp = required(p, "payment_service_provider"), device = required(p, "device_id");
        List<Map<String, Object>> purchases;
        try {
            purchases = GSON.fromJson(new String(Base64.getMimeDecoder().decode(required(p, "receipt")), StandardCharsets.UTF_8),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
        } catch (IllegalArgumentException | JsonSyntaxException e) {
            throw new RpcError(INVALID_RECEIPT, "Malformed receipt");
        }
        List<Object> restored = new ArrayList<>();
        for (Map<String, Object> purchase : list(purchases)) {
            String sku = str(purchase, "sku");
            Object bought = productOf(psp, sku);
            String itemType = bought instanceof Issue ? "item" : "subscription";
            if (bought != null && itemType.equals(str(purchase, "itemType")) && IabHelper.isIssued(str(purchase, "token"), sku)) {
                restored.add(register(bought, null, device));
            }
        }
        if (restored.isEmpty()) throw new RpcError(INVALID_RECEIPT, "No purchase to restore");
        return restored;
    }

    /** The issue or term sold as this product. */
    private Object productOf(String psp, String product) {
        for (Issue issue : data.mainIssues()) if (issue.productIds != null && product != null && product.equals(issue.productIds.get(psp))) return issue;
        for (Term term : data.terms) if (product != null && product.equals(term.productIds.get(psp))) return term;
        return null;
    }

    /** An issue: a right on it; a term: rights on its scope until the end of its duration, and a sale for a member. */
    private Object register(Object bought, String member, String device) {
        if (bought instanceof Issue) {
            Right right = grant(member, device);
            right.issueMid = ((Issue) bought).mid;
            return map("issue", right.issueMid, "right", right.mid);
        }
        Term term = (Term) bought;
        String end = Instant.now().plus(term.durationDays, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString();
        for (Map.Entry<String, List<String>> scope : term.scope.entrySet()) {
            for (String mid : scope.getValue()) {
                Right right = grant(member, device);
                right.termMid = term.mid;
                right.issueDateEnd = end;
                if (scope.getKey().equals("title")) right.titleMid = mid;
                else if (scope.getKey().equals("version")) right.versionMid = mid;
                else right.issueMid = mid;
            }
        }
        if (member != null) {
            Sale sale = new Sale();
            sale.mid = "s-" + UUID.randomUUID();
            sale.account = member;
            sale.term = term.mid;
            sale.expirationDate = end;
            sale.autoRenew = true;
            data.sales.add(sale);
        }
        return map("term", term.mid, "expiration_date", end);
    }

    // search

    /**
     * Searches the articles of the issues' summaries: search_text in the fields asked (content, title), as a phrase
     * or any of its words; filters ({field, value}: any value of a field, every field); issues from date on; main
     * versions only when asked; sorted by date (sort_by pubDate) or score; PAGE_SIZE results a page. Without any
     * result, words of the articles close to the words searched are suggested.
     */
    private Object search(Map<String, Object> p) {
        String text = String.valueOf(p.getOrDefault("search_text", "")).trim().toLowerCase(Locale.ROOT);
        List<String> words = flag(p, "phrase") ? Collections.singletonList(text) : List.of(text.split("\\s+"));
        Instant since = str(p, "date") != null ? instant(str(p, "date")) : null;
        String psp = str(p, "payment_service_provider");
        List<Map<String, Object>> results = new ArrayList<>();
        for (Issue issue : data.mainIssues()) {
            if (flag(p, "only_main_versions") && !issue.version.isMain || since != null && instant(issue.date).isBefore(since)) continue;
            for (Rubric rubric : list(issue.summary)) {
                for (Article article : rubric.article) {
                    int score = 0;
                    String highlight = null;
                    for (Object field : items(p, "fields")) {
                        String found = String.valueOf(field).startsWith("title") ? article.title : String.valueOf(field).startsWith("content") ? article.text : "";
                        String lower = found.toLowerCase(Locale.ROOT);
                        for (String word : words) {
                            for (int at = lower.indexOf(word); at >= 0 && !word.isEmpty(); at = lower.indexOf(word, at + 1)) {
                                if (highlight == null) {
                                    highlight = found.substring(Math.max(0, at - 60), at) + "<em class=\"highlight\">" + found.substring(at, at + word.length())
                                            + "</em>" + found.substring(at + word.length(), Math.min(found.length(), at + word.length() + 60));
                                }
                                score++;
                            }
                        }
                    }
                    LocalDate day = instant(issue.date).atZone(ZoneOffset.UTC).toLocalDate();
                    Map<String, Object> result = map("publication_date", day.toString(), "start_page", article.page, "issue_mid", issue.mid,
                            "mid", article.mid, "score", String.valueOf(score), "title", article.title, "title_mid", issue.version.title.mid,
                            "highlights", Collections.singletonList(highlight), "month", day.getMonthValue(), "year", day.getYear(),
                            "day", day.getDayOfMonth(), "version_mid", issue.version.mid, "is_free", issue.isFree,
                            "product_id", issue.productIds != null && issue.productIds.get(psp) != null ? issue.productIds.get(psp) : "");
                    if (score > 0 && passes(result, items(p, "filters"))) results.add(result);
                }
            }
        }
        results.sort("pubDate".equals(p.get("sort_by"))
                ? Comparator.comparing((Map<String, Object> r) -> (String) r.get("publication_date")).reversed()
                : Comparator.comparing((Map<String, Object> r) -> Integer.valueOf((String) r.get("score"))).reversed());
        int page = Math.max(1, number(p, "page", 1));
        List<Map<String, Object>> shown = results.subList(Math.min(results.size(), (page - 1) * PAGE_SIZE), Math.min(results.size(), page * PAGE_SIZE));
        return map("total_results", results.size(), "nb_results", shown.size(), "results", shown,
                "suggestion", results.isEmpty() && !text.isEmpty() ? suggestions(text) : new ArrayList<>());
    }

    /** Whether a result passes the filters: for each field filtered, its value is one of the values asked. */
    private static boolean passes(Map<String, Object> result, List<?> filters) {
        Map<String, List<Object>> valuesByField = new HashMap<>();
        for (Object filter : filters) valuesByField.computeIfAbsent(String.valueOf(sub(filter).get("field")), f -> new ArrayList<>()).add(sub(filter).get("value"));
        for (Map.Entry<String, List<Object>> field : valuesByField.entrySet()) {
            if (!field.getValue().contains(String.valueOf(result.get(field.getKey())))) return false;
        }
        return true;
    }

    /** The search text with one word replaced by a word of the articles one or two edits away from it. */
    private List<Object> suggestions(String text) {
        Map<String, Integer> frequencies = new HashMap<>();
        for (Issue issue : data.mainIssues()) {
            for (Rubric rubric : list(issue.summary)) {
                for (Article article : rubric.article) {
                    for (String word : (article.title + " " + article.text).toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
                        if (word.length() > 2) frequencies.merge(word, 1, Integer::sum);
                    }
                }
            }
        }
        List<Object> suggestions = new ArrayList<>();
        for (String word : text.split("\\s+")) {
            for (Map.Entry<String, Integer> known : frequencies.entrySet()) {
                int distance = distance(word, known.getKey());
                if (distance > 0 && distance <= 2) {
                    suggestions.add(map("text", text.replace(word, known.getKey()), "freq", known.getValue(), "score", 1f / distance));
                }
            }
        }
        return suggestions;
    }

    /** Levenshtein distance. */
    private static int distance(String a, String b) {
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) row[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int diagonal = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int above = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diagonal = above;
            }
        }
        return row[b.length()];
    }

    // stats

    private Object addHits(Map<String, Object> p) {
        if (items(p, "tags").isEmpty()) throw new RpcError(INVALID_PARAMS, "No hits");
        Map<String, Object> hit = new LinkedHashMap<>(p);
        hit.remove("auth");
        hits.add(hit);
        return map("hits", items(p, "tags").size());
    }

    // helpers

    /** An issue or add-in (or, for preview, a preview) by mid; the main issues by their legacy mid too. */
    private Issue issue(String mid, boolean preview) {
        Issue issue = data.issues.get(mid);
        if (issue == null || preview != (issue.parent != null && issue.parent.previewIssue == issue)) {
            throw new RpcError(INVALID_PARAMS, "Unknown " + (preview ? "preview " : "issue ") + mid);
        }
        return issue;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> sub(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new HashMap<>();
    }

    static List<?> items(Map<String, Object> p, String key) {
        return p.get(key) instanceof List ? (List<?>) p.get(key) : new ArrayList<>();
    }

    static String str(Map<String, Object> p, String key) {
        return p.get(key) instanceof String && !((String) p.get(key)).isEmpty() ? (String) p.get(key) : null;
    }

    static String required(Map<String, Object> p, String key) {
        if (str(p, key) == null) throw new RpcError(INVALID_PARAMS, "Missing parameter " + key);
        return str(p, key);
    }

    static boolean flag(Map<String, Object> p, String key) {
        return Boolean.TRUE.equals(p.get(key));
    }

    static int number(Map<String, Object> p, String key, int orElse) {
        return p.get(key) instanceof Number ? ((Number) p.get(key)).intValue() : orElse;
    }
}
