// Stand-in for the app's news back end: the ".../contentaggregate/ServicesNew/<endpoint>" web service
// (every api.*.example host, routed by path), its image folders, and the Yahoo YQL weather query.
// For tests and local runs only; JDK only (com.sun.net.httpserver). State lives in memory, seeded from
// data.json in this folder; images are the placeholder PNGs in images/. Listens on 127.0.0.1:80 (http)
// and 127.0.0.1:443 (https, self-signed certificate for the names in ./hosts, made with keytool at start).
// Usage: java NewsServer <this folder> <work folder for the keystore>  (stubs/with-server does this).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsServer {

    static final String BASE = "http://api.newsfeed.example/contentaggregate/";
    static final String PASS = "changeit";
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final ZoneId LOCAL = ZoneId.systemDefault();

    /** One news item (news, extra or breaking) and what users did with it. */
    static class Item {
        String id, editionId, slot;
        LocalDate date;
        Instant published;
        int order;
        Map<String, Object> seed;
        int reads, shares;
        Set<String> favourites = new HashSet<>();
        Map<String, String> reactions = new HashMap<>();
        List<Comment> comments = new ArrayList<>();
    }

    /** A comment or a reply (replies have no replies of their own). */
    static class Comment {
        String id, newsId, commentId, userId, text;
        Instant time;
        Map<String, String> reactions = new HashMap<>();
        List<Comment> replies = new ArrayList<>();
        long count(String value) { return reactions.values().stream().filter(value::equals).count(); }
    }

    static class Poll {
        String id;
        int day;
        Map<String, Object> question;
        List<Map<String, Object>> options = new ArrayList<>();   // option_id, text per language
        Map<String, int[]> hours = new java.util.TreeMap<>();     // "HH:00" -> count per option
        Map<String, String> votes = new HashMap<>();              // user -> option_id
    }

    final Path dir;
    final Map<String, Object> data;
    final List<Map<String, Object>> editions;
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, Set<String>> subscriptions = new HashMap<>();
    final Map<String, String> savedEditions = new HashMap<>();
    final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    final Map<String, int[]> adCounts = new HashMap<>();       // banner_id -> {clicks, impressions}
    final Map<String, Item> items = new LinkedHashMap<>();
    final List<Item> breaking = new ArrayList<>();
    final List<Poll> polls = new ArrayList<>();
    final Map<String, Comment> comments = new HashMap<>();
    int nextId = 101, nextUser = 1;

    @SuppressWarnings("unchecked")
    NewsServer(Path dir) throws IOException {
        this.dir = dir;
        data = (Map<String, Object>) Json.parse(Files.readString(dir.resolve("data.json")));
        editions = list(data.get("editions"));
        for (Map<String, Object> u : list(data.get("users"))) {
            users.put(str(u.get("id")), new LinkedHashMap<>(u));
            nextUser = Math.max(nextUser, Integer.parseInt(str(u.get("id"))) + 1);
        }
        LocalDate today = LocalDate.now();
        int days = Integer.parseInt(str(data.get("days")));
        for (Map<String, Object> e : editions) {
            for (int d = 0; d < days; d++) {
                for (String slot : new String[]{"1", "0"}) {
                    int order = 0;
                    for (Map<String, Object> t : list(data.get("news"))) {
                        Item n = add(t, str(e.get("id")), slot, ++order);
                        n.date = today.minusDays(d);
                        n.published = n.date.atTime(slot.equals("1") ? 6 : 17, order).atZone(LOCAL).toInstant();
                    }
                }
            }
        }
        for (Map<String, Object> t : list(data.get("breaking"))) {
            Item n = add(t, null, "1", 0);
            n.published = Instant.now().minus(Duration.ofMinutes((long) (60 * num(t.get("hours_ago")))));
            n.date = LocalDate.ofInstant(n.published, LOCAL);
            breaking.add(0, n);
        }
        for (Map<String, Object> s : list(data.get("polls"))) {
            Poll p = new Poll();
            p.id = str(s.get("pollId"));
            p.day = Integer.parseInt(str(s.get("day")));
            p.question = (Map<String, Object>) s.get("question");
            p.options = list(s.get("options"));
            for (Map<String, Object> h : list(s.get("countbyhour"))) {
                p.hours.put(str(h.get("answertime")), ((List<Object>) h.get("counts")).stream().mapToInt(c -> (int) num(c)).toArray());
            }
            polls.add(p);
        }
    }

    Item add(Map<String, Object> seed, String editionId, String slot, int order) {
        Item n = new Item();
        n.id = String.valueOf(nextId++);
        n.seed = seed;
        n.editionId = editionId;
        n.slot = slot;
        n.order = order;
        items.put(n.id, n);
        return n;
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith(".png") || path.endsWith(".jpg")) {
                String name = path.contains("/profile_pic/") ? "profile.png" : path.substring(path.lastIndexOf('/') + 1);
                Path file = dir.resolve("images").resolve(name);
                byte[] bytes = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
                if (bytes != null) ex.getResponseBody().write(bytes);
                return;
            }
            Map<String, String> p = params(ex);
            Object out;
            synchronized (this) {
                try {
                    out = route(path, p);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    out = fail(e.toString());
                }
            }
            byte[] bytes = Json.write(out == null ? fail("Unknown endpoint " + path) : out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(out == null ? 404 : 200, bytes.length);
            ex.getResponseBody().write(bytes);
        } finally {
            ex.close();
        }
    }

    /** Query string, then the body as JSON or form fields (a form field holding JSON is merged). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (!jsonInto(body, p)) form(body, p);
        return p;
    }

    static void form(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!jsonInto(value, p)) p.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    static boolean jsonInto(String text, Map<String, String> p) {
        if (!text.startsWith("{")) return false;
        try {
            ((Map<String, Object>) Json.parse(text)).forEach((k, v) -> p.put(k, str(v)));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    Object route(String path, Map<String, String> p) {
        if (path.equals("/v1/public/yql")) return weather(p.getOrDefault("q", ""));
        if (!path.startsWith("/contentaggregate/ServicesNew/")) return null;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "signup": return signup(p);
            case "login": return login(p);
            case "forgotpassword": return forgotPassword(p);
            case "changePass": return changePassword(p);
            case "get_profile": return profile(user(p));
            case "edit_profile": return editProfile(p);
            case "change_language": return changeLanguage(p);
            case "edition_and_category": return ok("data", obj("Editions", editions.stream().map(this::editionJson).toList()));
            case "save_edition": return saveEdition(p);
            case "check_subscription": return ok("premium_tag", subscribed(uid(p), p.get("edition_id")) ? 1 : 0);
            case "subscribe": return subscribe(p);
            case "news2": return newsList(p);
            case "breakingnews": return breakingNews(p);
            case "getnewsdetails": return newsDetails(p);
            case "polls": return vote(p);
            case "pollrecord": return pollRecord(p);
            case "readnews": return count(p, n -> n.reads++);
            case "news_share": return count(p, n -> n.shares++);
            case "news_favorite": return count(p, n -> {
                if (p.getOrDefault("favorite_count", "1").equals("0")) n.favourites.remove(uid(p));
                else n.favourites.add(uid(p));
            });
            case "news_like_dislike": return newsLike(p);
            case "news_intraction_count": return interactions(p);
            case "news_comments": return postComment(p);
            case "news_comments_reply": return postReply(p);
            case "news_comments_like_dislike": return react(comments.get(p.get("news_comment_id")), p, "news_comment_id");
            case "comments_replies_like_dislike":
                return react(comments.get(p.get("news_comment_replies_id")), p, "news_comment_replies_id");
            case "news_most_comments_list": return commentList(p, Comparator.comparing((Comment c) -> c.time).reversed());
            case "news_oldest_comments_list": return commentList(p, Comparator.comparing((Comment c) -> c.time));
            case "news_top_reaction_comments_list":
                return commentList(p, Comparator.comparingInt((Comment c) -> c.reactions.size()).reversed()
                        .thenComparing(Comparator.comparing((Comment c) -> c.time).reversed()));
            case "news_most_discuss_comments_list":
                return commentList(p, Comparator.comparingInt((Comment c) -> c.replies.size()).reversed()
                        .thenComparing(Comparator.comparing((Comment c) -> c.time).reversed()));
            case "click_on_ads": return ad(p, 0);
            case "impression_on_ads": return ad(p, 1);
            case "add_pushid": return device(p, true);
            case "UpBadgeBypushid": return device(p, false);
            case "check_version": return version(lang(p));
            case "get_info": return info(p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- users

    Object signup(Map<String, String> p) {
        String email = p.getOrDefault("user_email", "").trim().toLowerCase();
        String password = p.getOrDefault("password", "");
        if (email.isEmpty() || password.isEmpty()) return refuse("Email and password are required");
        if (byEmail(email) != null) return refuse("This email Id has been taken");
        Map<String, Object> u = obj("id", String.valueOf(nextUser++), "user_email", email, "password", password,
                "name", p.getOrDefault("name", "").trim(), "type", p.getOrDefault("type", "normal"),
                "timezone", p.getOrDefault("timezone", ""), "language", lang(p));
        users.put(str(u.get("id")), u);
        return ok("id", u.get("id"), "user_email", email, "name", u.get("name"));
    }

    Object login(Map<String, String> p) {
        Map<String, Object> u = byEmail(p.getOrDefault("user_email", p.getOrDefault("email", "")).trim().toLowerCase());
        if (u == null) return refuse("This email Id is not registered");
        if (!str(u.get("password")).equals(p.getOrDefault("password", ""))) return refuse("Wrong password");
        return profile(u);
    }

    Object forgotPassword(Map<String, String> p) {
        boolean en = lang(p).equals("en");
        if (byEmail(p.getOrDefault("user_email", "").trim().toLowerCase()) == null) {
            return obj("status", "error", "message", en ? "This email Id is not registered" : "Este correo no está registrado");
        }
        return ok("message", en ? "We have sent you an email to reset your password" : "Te enviamos un correo para restablecer tu contraseña");
    }

    Object changePassword(Map<String, String> p) {
        Map<String, Object> u = user(p);
        if (u == null) return obj("status", "User not found");
        if (!str(u.get("password")).equals(p.getOrDefault("oldPassword", ""))) return obj("status", "Old password is incorrect");
        String next = p.getOrDefault("newPassword", "");
        if (next.length() < 6) return obj("status", "The new password must have at least 6 characters");
        u.put("password", next);
        return obj("status", "Your Password has been changed");
    }

    Object editProfile(Map<String, String> p) {
        Map<String, Object> u = user(p);
        if (u == null) return profile(null);
        String email = p.getOrDefault("user_email", "").trim().toLowerCase();
        if (!email.isEmpty() && byEmail(email) != null && byEmail(email) != u) return refuse("This email Id has been taken");
        if (!email.isEmpty()) u.put("user_email", email);
        if (p.containsKey("name")) u.put("name", p.get("name").trim());
        return profile(u);
    }

    Object changeLanguage(Map<String, String> p) {
        String language = p.getOrDefault("language", "");
        if (!language.equals("en") && !language.equals("es")) return fail("Unknown language");
        if (user(p) != null) user(p).put("language", language);
        devices.values().stream().filter(d -> uid(p).equals(d.get("user_id"))).forEach(d -> d.put("language", language));
        return ok("language", language);
    }

    Object profile(Map<String, Object> u) {
        if (u == null) return fail("User not found");
        String id = str(u.get("id"));
        return ok("id", id, "name", u.get("name"), "user_email", u.get("user_email"),
                "profile_pic", BASE + "app/webroot/uploads/profile_pic/" + id + ".png",
                "language", u.get("language"), "edition_id", savedEditions.getOrDefault(id, ""));
    }

    Map<String, Object> byEmail(String email) {
        return users.values().stream().filter(u -> email.equalsIgnoreCase(str(u.get("user_email")))).findFirst().orElse(null);
    }

    Map<String, Object> user(Map<String, String> p) { return users.get(uid(p)); }

    static String uid(Map<String, String> p) {
        String id = p.getOrDefault("user_id", p.getOrDefault("userId", ""));
        return id.isEmpty() ? "1" : id;
    }

    static String lang(Map<String, String> p) { return "en".equalsIgnoreCase(p.get("language")) ? "en" : "es"; }

    // ---------------------------------------------------------------- editions and subscriptions

    Map<String, Object> edition(String id) {
        return editions.stream().filter(e -> str(e.get("id")).equals(id)).findFirst().orElse(null);
    }

    boolean premium(Map<String, Object> e) { return "true".equals(str(e.get("is_premium"))); }

    boolean subscribed(String user, String editionId) {
        return subscriptions.getOrDefault(user, Set.of()).contains(editionId);
    }

    Map<String, Object> editionJson(Map<String, Object> e) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"id", "edition_name", "edition_name_english", "city_name", "city_name_english",
                "cityForWeather", "image", "type", "is_premium", "price", "duration", "trail_days", "plan_title",
                "plan_title_english", "plan_title_spanish", "plan_description_english", "plan_description_spanish",
                "subscription_id", "subscription_id_android", "subscription_id_ios", "status", "create_date", "update_date"}) {
            out.put(k, str(e.getOrDefault(k, "")));
        }
        out.put("image", BASE + "img/editions/" + e.get("image"));
        return out;
    }

    Object saveEdition(Map<String, String> p) {
        Map<String, Object> e = edition(p.getOrDefault("editionId", ""));
        if (e == null) return fail("Unknown edition");
        if (premium(e) && !subscribed(uid(p), str(e.get("id")))) return fail("This edition needs a subscription");
        savedEditions.put(uid(p), str(e.get("id")));
        return ok("message", "Edition saved");
    }

    Object subscribe(Map<String, String> p) {
        Map<String, Object> e = edition(p.getOrDefault("edition_id", ""));
        if (e == null) return fail("Unknown edition");
        subscriptions.computeIfAbsent(uid(p), k -> new HashSet<>()).add(str(e.get("id")));
        return ok("message", "Subscription saved", "transaction_id", p.getOrDefault("transaction_id", ""));
    }

    // ---------------------------------------------------------------- news

    Object newsList(Map<String, String> p) {
        Map<String, Object> e = edition(p.getOrDefault("editionId", ""));
        if (e == null) e = editions.get(0);
        if (premium(e) && !subscribed(uid(p), str(e.get("id")))) return fail("This edition needs a subscription");
        LocalDate date;
        try {
            date = LocalDate.parse(p.getOrDefault("date", ""));
        } catch (RuntimeException ex) {
            date = LocalDate.now();
        }
        String slot = p.getOrDefault("isMorning", ""), lang = lang(p), editionId = str(e.get("id"));
        List<Object> news = new ArrayList<>(), extra = new ArrayList<>(), pollList = new ArrayList<>();
        int sequence = 0;
        for (Item n : items.values()) {
            if (!editionId.equals(n.editionId) || !date.equals(n.date) || !(slot.isEmpty() || slot.equals(n.slot))) continue;
            Map<String, Object> json = newsJson(n, lang, e);
            if (Boolean.TRUE.equals(n.seed.get("extra"))) {
                extra.add(json);
            } else {
                json.put("num_sequence", String.valueOf(++sequence));
                news.add(json);
            }
        }
        // A poll runs on its day and the day before: until 07:00 the app's current list is the day before's evening.
        for (Poll poll : polls) {
            LocalDate day = LocalDate.now().minusDays(poll.day);
            if (!news.isEmpty() && (date.equals(day) || date.equals(day.minusDays(1)))) pollList.add(pollJson(poll, uid(p), lang, ""));
        }
        // Ads and the picture of the day only go with a non-empty list (the app places them among the news).
        Map<String, Object> ads = news.isEmpty() ? obj("admin_ads", "0", "third_party_ads", "0") : map(data.get("ads"));
        return ok("show_date", date.toString(), "isMorning_all", slot, "news", news, "extra", extra, "polls", pollList,
                "breaking", List.of(), "admin_ads", ads.get("admin_ads"), "third_party_ads", ads.get("third_party_ads"),
                "advertisements", obj("banner", list(ads.get("banner")), "fullscreen", list(ads.get("fullscreen")),
                        "landingpage", list(ads.get("landingpage"))),
                "pictureOfTheDay", news.isEmpty() ? "" : data.get("picture_of_the_day"),
                "shareUrlNews", BASE + "PostData/webservice_show/", "shareUrlPoll", BASE + "PostData/poll_show/");
    }

    Object breakingNews(Map<String, String> p) {
        Map<String, Object> e = edition(p.getOrDefault("editionId", ""));
        List<Object> out = new ArrayList<>();
        for (Item n : breaking) out.add(newsJson(n, lang(p), e == null ? editions.get(0) : e));
        return ok("breaking", out);
    }

    Object newsDetails(Map<String, String> p) {
        Item n = items.get(p.getOrDefault("news_id", ""));
        if (n == null) return obj("status", "error", "message", "News not found", "news", List.of());
        return ok("news", List.of(newsJson(n, lang(p), n.editionId == null ? editions.get(0) : edition(n.editionId))));
    }

    Map<String, Object> newsJson(Item n, String lang, Map<String, Object> edition) {
        Map<String, Object> t = n.seed;
        String city = str(edition.get(lang.equals("en") ? "city_name_english" : "city_name"));
        String slotWord = n.slot.equals("1") ? (lang.equals("en") ? "morning" : "mañana") : (lang.equals("en") ? "evening" : "noche");
        List<Object> gallery = new ArrayList<>();
        for (Object image : list2(t.get("rel_image"))) gallery.add(BASE + "img/news/" + image);
        List<Object> references = list2(t.get("references"));
        List<List<Object>> tweets = new ArrayList<>();   // each [text, "Name@handle", tweet id]
        for (Object w : list2(t.get("tweets"))) tweets.add(list2(w));
        long hours = Math.max(0, Duration.between(n.published, Instant.now()).toHours());
        Map<String, Object> out = obj("id", n.id, "news_id", n.id,
                "news_title", text(t.get("title"), lang).replace("{city}", city).replace("{slot}", slotWord).replace("{date}", n.date.toString()),
                "main_news_text", text(t.get("text"), lang).replace("{city}", city).replace("{slot}", slotWord).replace("{date}", n.date.toString()),
                "sort_description", "", "category_name", text(t.get("category"), lang), "color_code", t.get("color_code"),
                "source", t.get("source"), "cover_image", BASE + "img/news/" + t.get("image"),
                "show_date", n.date.toString(), "publish_date", DATE_TIME.format(n.published.atOffset(ZoneOffset.UTC)),
                "isMorning", n.slot, "orderNo", String.valueOf(n.order), "num_sequence", String.valueOf(n.order),
                "ago", hours < 24 ? hours + " hrs ago" : hours / 24 + " days ago", "video_link", text(t.get("video_link"), lang), "video_title", "");
        for (String k : new String[]{"lat", "lon", "address", "wikipedia", "wikipediatitle"}) out.put(k, text(t.get(k), lang));
        out.putAll(obj("infographic_img", "", "stats", "", "associate_isAvailable", "0", "associatetext", List.of(),
                "twitter_isAvailable", tweets.isEmpty() ? "0" : "1", "twittertext", tweets.stream().map(w -> w.get(0)).toList(),
                "twittertexttitle", tweets.stream().map(w -> w.get(1)).toList(), "twitterid", tweets.stream().map(w -> w.get(2)).toList(),
                "rel_image_isAvailable", gallery.isEmpty() ? "0" : "1", "rel_image", gallery,
                "reference_isAvailable", references.isEmpty() ? "0" : "1", "reference_title", references,
                "encodedesc_isAvailable", "0", "encodedescription", List.of(), "encodecolor", List.of(),
                "encodesource", List.of(), "encode_is_quoted", List.of()));
        return out;
    }

    interface Action { void on(Item n); }

    Object count(Map<String, String> p, Action action) {
        Item n = items.get(p.getOrDefault("news_id", ""));
        if (n == null) return fail("News not found");
        action.on(n);
        return ok("message", "Saved");
    }

    Object newsLike(Map<String, String> p) {
        Item n = items.get(p.getOrDefault("news_id", ""));
        if (n == null) return fail("News not found");
        String value = p.getOrDefault("like_dislike", "").equals("1") ? "1" : "0";
        if (value.equals(n.reactions.get(uid(p)))) return fail("Already saved");
        n.reactions.put(uid(p), value);
        return ok("data", obj("like_dislike", value));
    }

    Object interactions(Map<String, String> p) {
        Item n = items.get(p.getOrDefault("news_id", ""));
        if (n == null) return fail("News not found");
        long likes = n.reactions.values().stream().filter("1"::equals).count();
        int replies = n.comments.stream().mapToInt(c -> c.replies.size()).sum();
        return ok("users_like_dislike", n.reactions.getOrDefault(uid(p), ""),
                "totalcommentreply", String.valueOf(n.comments.size() + replies),
                "data", List.of(obj("comment_count", String.valueOf(n.comments.size()), "like_count", String.valueOf(likes),
                        "dislike_count", String.valueOf(n.reactions.size() - likes), "favorite_count", String.valueOf(n.favourites.size()),
                        "share_count", String.valueOf(n.shares), "read_count", String.valueOf(n.reads))));
    }

    // ---------------------------------------------------------------- comments

    Object postComment(Map<String, String> p) {
        Item n = items.get(p.getOrDefault("news_id", ""));
        String text = p.getOrDefault("comment_msg", "").trim();
        if (n == null || user(p) == null || text.isEmpty()) return fail(n == null ? "News not found" : user(p) == null ? "Please log in" : "Empty comment");
        Comment c = comment(n.id, null, uid(p), text);
        n.comments.add(c);
        return ok("data", List.of(commentJson(c, uid(p), zone(p))));
    }

    Object postReply(Map<String, String> p) {
        Comment parent = comments.get(p.getOrDefault("news_comment_id", ""));
        String text = p.getOrDefault("reply_msg", "").trim();
        if (parent == null || parent.commentId != null || user(p) == null || text.isEmpty()) {
            return fail(parent == null ? "Comment not found" : user(p) == null ? "Please log in" : "Empty reply");
        }
        parent.replies.add(comment(parent.newsId, parent.id, uid(p), text));
        return ok("data", parent.replies.stream().map(r -> replyJson(r, uid(p), zone(p))).toList());
    }

    Comment comment(String newsId, String commentId, String userId, String text) {
        Comment c = new Comment();
        c.id = String.valueOf(nextId++);
        c.newsId = newsId;
        c.commentId = commentId;
        c.userId = userId;
        c.text = text;
        c.time = Instant.now();
        comments.put(c.id, c);
        return c;
    }

    Object react(Comment c, Map<String, String> p, String idKey) {
        if (c == null) return fail("Comment not found");
        String value = p.getOrDefault("like_dislike", "").equals("1") ? "1" : "0";
        if (value.equals(c.reactions.get(uid(p)))) return fail("Already saved");
        c.reactions.put(uid(p), value);
        return ok("data", obj("like_dislike", value, idKey, c.id,
                "like_count", String.valueOf(c.count("1")), "dislike_count", String.valueOf(c.count("0"))));
    }

    Object commentList(Map<String, String> p, Comparator<Comment> order) {
        Item n = items.get(p.getOrDefault("news_id", ""));
        if (n == null) return obj("status", "error", "message", "News not found", "data", List.of());
        int limit = Math.max(1, (int) num(p.getOrDefault("page_limit", "20"))), page = Math.max(0, (int) num(p.getOrDefault("page_offset", "0")));
        return ok("data", n.comments.stream().sorted(order).skip((long) page * limit).limit(limit)
                .map(c -> commentJson(c, uid(p), zone(p))).toList());
    }

    Map<String, Object> commentJson(Comment c, String viewer, ZoneId zone) {
        Map<String, Object> author = users.getOrDefault(c.userId, Map.of());
        return obj("id", c.id, "nc_newsid", c.newsId, "nc_userid", c.userId, "nc_commentmsg", c.text,
                "nc_commentdate", DATE_TIME.format(c.time.atZone(zone)),
                "like_count", String.valueOf(c.count("1")), "dislike_count", String.valueOf(c.count("0")),
                "users_like_dislike", c.reactions.getOrDefault(viewer, ""), "name", str(author.getOrDefault("name", "")),
                "img", BASE + "app/webroot/uploads/profile_pic/" + c.userId + ".png",
                "replies", c.replies.stream().map(r -> replyJson(r, viewer, zone)).toList());
    }

    Map<String, Object> replyJson(Comment r, String viewer, ZoneId zone) {
        Map<String, Object> author = users.getOrDefault(r.userId, Map.of());
        return obj("id", r.id, "ncr_id", r.id, "ncr_newsid", r.newsId, "ncr_userid", r.userId, "ncr_newscommentid", r.commentId,
                "ncr_likecount", String.valueOf(r.count("1")), "ncr_dislikecount", String.valueOf(r.count("0")),
                "ncr_replymsg", r.text, "ncr_commentreplydatetime", DATE_TIME.format(r.time.atZone(zone)),
                "users_like_dislike", r.reactions.getOrDefault(viewer, ""), "name", str(author.getOrDefault("name", "")),
                "img", BASE + "app/webroot/uploads/profile_pic/" + r.userId + ".png");
    }

    static ZoneId zone(Map<String, String> p) {
        try {
            return ZoneId.of(p.getOrDefault("timezone", ""));
        } catch (RuntimeException e) {
            return LOCAL;
        }
    }

    // ---------------------------------------------------------------- polls

    Poll poll(Map<String, String> p) {
        return polls.stream().filter(q -> q.id.equals(p.getOrDefault("poll_id", ""))).findFirst().orElse(null);
    }

    Object vote(Map<String, String> p) {
        Poll poll = poll(p);
        if (poll == null) return fail("Poll not found");
        String user = uid(p), option = p.getOrDefault("option_id", "");
        if (poll.votes.containsKey(user)) return pollJson(poll, user, lang(p), "already_answered");
        int index = 0;
        while (index < poll.options.size() && !str(poll.options.get(index).get("option_id")).equals(option)) index++;
        if (index == poll.options.size()) return fail("Unknown option");
        poll.votes.put(user, option);
        String hour = String.format("%02d:00", LocalDateTime.now().getHour());
        poll.hours.computeIfAbsent(hour, h -> new int[poll.options.size()])[index]++;
        return pollJson(poll, user, lang(p), "");
    }

    Object pollRecord(Map<String, String> p) {
        Poll poll = poll(p);
        return poll == null ? fail("Poll not found") : pollJson(poll, uid(p), lang(p), "");
    }

    Map<String, Object> pollJson(Poll poll, String user, String lang, String flag) {
        int[] totals = new int[poll.options.size()];
        List<Object> hours = new ArrayList<>();
        for (Map.Entry<String, int[]> h : poll.hours.entrySet()) {
            int sum = 0;
            for (int i = 0; i < totals.length; i++) {
                totals[i] += h.getValue()[i];
                sum += h.getValue()[i];
            }
            hours.add(obj("answertime", h.getKey(), "htotal", String.valueOf(sum), "pollres", options(poll, h.getValue(), lang)));
        }
        String answer = poll.votes.getOrDefault(user, "");
        return obj("status", "success", "pollId", poll.id, "question", text(poll.question, lang), "customize", "0",
                "user_voted", answer.isEmpty() ? "0" : "1", "user_answer_optid", answer, "isAnswered", answer.isEmpty() ? "0" : "1",
                "total", String.valueOf(java.util.Arrays.stream(totals).sum()), "flag", flag,
                "options", options(poll, totals, lang), "countbyhour", hours);
    }

    static List<Object> options(Poll poll, int[] counts, String lang) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < counts.length; i++) {
            Map<String, Object> o = poll.options.get(i);
            out.add(obj("option_id", str(o.get("option_id")), "option_value", text(o.get("option_value"), lang), "count", String.valueOf(counts[i])));
        }
        return out;
    }

    // ---------------------------------------------------------------- ads, devices, version, texts, weather

    Object ad(Map<String, String> p, int kind) {
        String id = p.getOrDefault("adsId", "");
        Map<String, Object> ads = map(data.get("ads"));
        boolean known = false;
        for (String group : new String[]{"banner", "fullscreen", "landingpage"}) {
            for (Map<String, Object> a : list(ads.get(group))) known |= str(a.get("banner_id")).equals(id);
        }
        if (!known) return fail("Unknown ad");
        adCounts.computeIfAbsent(id, k -> new int[2])[kind]++;
        return ok("clicks", adCounts.get(id)[0], "impressions", adCounts.get(id)[1]);
    }

    Object device(Map<String, String> p, boolean register) {
        String id = p.getOrDefault("registration_id", p.getOrDefault("push_id", ""));
        if (id.isEmpty()) return fail("registration_id is required");
        Map<String, Object> d = devices.computeIfAbsent(id, k -> obj("registration_id", k, "badge", "0"));
        for (String k : register ? new String[]{"type", "ud_id", "user_id", "language", "edition_id"} : new String[]{"badge"}) {
            if (p.containsKey(k)) d.put(k, p.get(k));
        }
        if (!register && !p.containsKey("badge")) d.put("badge", "0");
        return ok("badge", d.get("badge"));
    }

    Object version(String lang) {
        Map<String, Object> v = new LinkedHashMap<>(map(data.get("version")));
        v.put("message", text(v.get("message"), lang));
        return ok("data", v);
    }

    Object info(Map<String, String> p) {
        Object texts = map(data.get("info")).get(p.getOrDefault("title", ""));
        return texts == null ? fail("Unknown title") : ok("message", text(texts, lang(p)));
    }

    /**
     * In this stub, only a city whose name in the query's text="..." matches a key of the seeded
     * weather map (ignoring case) gets a result, and that result holds just the current condition.
     * Yahoo's YQL weather table instead resolved place names through geo.places. Its channel also
     * carried units, location, wind, atmosphere, astronomy and a forecast list, which this stub
     * never returns.
     */
    Object weather(String query) {
        Matcher m = Pattern.compile("text=\"([^\"]*)\"").matcher(query);
        Map<String, Object> city = null;
        String name = m.find() ? m.group(1) : "";
        for (Map.Entry<String, Object> e : map(data.get("weather")).entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) city = map(e.getValue());
        }
        String now = Instant.now().toString();
        if (city == null) return obj("query", obj("count", 0, "created", now, "lang", "en-US", "results", null));
        return obj("query", obj("count", 1, "created", now, "lang", "en-US", "results", obj("channel", obj(
                "title", "Yahoo! Weather - " + name, "item", obj("title", "Conditions for " + name,
                        "condition", obj("code", city.get("code"), "temp", city.get("temp"), "text", city.get("text"), "date", now))))));
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("status", "success");
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> fail(String message) { return obj("status", "error", "message", message); }

    static Map<String, Object> refuse(String message) { return obj("status", "error", "error", message, "message", message); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return o == null ? Map.of() : (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) { return o == null ? List.of() : (List<Map<String, Object>>) o; }

    @SuppressWarnings("unchecked")
    static List<Object> list2(Object o) { return o == null ? List.of() : (List<Object>) o; }

    /** A seed text is either one string or {"en": ..., "es": ...}. */
    static String text(Object o, String lang) { return o instanceof Map ? str(((Map<?, ?>) o).get(lang)) : str(o); }

    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    static double num(Object o) {
        try {
            return Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Minimal JSON reader (to Map/List/String/Long/Double/Boolean/null) and writer. */
    static final class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            j.space();
            if (j.i != s.length()) throw new IllegalArgumentException("JSON: text after the value at " + j.i);
            return v;
        }

        void space() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        char next() {
            if (i >= s.length()) throw new IllegalArgumentException("JSON: unexpected end");
            return s.charAt(i++);
        }

        Object value() {
            space();
            char c = next();
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                space();
                if (s.startsWith("}", i)) { i++; return m; }
                do {
                    space();
                    if (next() != '"') throw new IllegalArgumentException("JSON: key expected at " + i);
                    String k = string();
                    space();
                    if (next() != ':') throw new IllegalArgumentException("JSON: ':' expected at " + i);
                    m.put(k, value());
                    space();
                } while ((c = next()) == ',');
                if (c != '}') throw new IllegalArgumentException("JSON: '}' expected at " + i);
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                space();
                if (s.startsWith("]", i)) { i++; return l; }
                do {
                    l.add(value());
                    space();
                } while ((c = next()) == ',');
                if (c != ']') throw new IllegalArgumentException("JSON: ']' expected at " + i);
                return l;
            }
            if (c == '"') return string();
            for (Object literal : new Object[]{true, false, null}) {
                String word = String.valueOf(literal);
                if (s.startsWith(word, i - 1)) { i += word.length() - 1; return literal; }
            }
            int start = --i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("JSON: value expected at " + i);
            return n.matches("-?\\d{1,18}") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        String string() {
            StringBuilder b = new StringBuilder();
            for (char c = next(); c != '"'; c = next()) {
                if (c != '\\') { b.append(c); continue; }
                c = next();
                switch (c) {
                    case 'n': b.append('\n'); break;
                    case 'r': b.append('\r'); break;
                    case 't': b.append('\t'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(c);
                }
            }
            return b.toString();
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        static void write(Object o, StringBuilder b) {
            if (o instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    b.append(sep);
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (o instanceof List) {
                b.append('[');
                String sep = "";
                for (Object v : (List<?>) o) {
                    b.append(sep);
                    write(v, b);
                    sep = ",";
                }
                b.append(']');
            } else if (o instanceof String) {
                b.append('"');
                for (char c : ((String) o).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                b.append(o instanceof Double ? str(o) : String.valueOf(o));
            }
        }
    }

    // ---------------------------------------------------------------- start

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args.length > 0 ? args[0] : ".").toAbsolutePath();
        Path work = Path.of(args.length > 1 ? args[1] : "target").toAbsolutePath();
        NewsServer server = new NewsServer(dir);
        // Bind first, so a second copy fails here before it touches the shared truststore.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);

        List<String> names = new ArrayList<>();
        for (String line : Files.readAllLines(dir.resolve("hosts"))) {
            String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int k = 1; k < words.length; k++) names.add("dns:" + words[k]);
        }
        Files.createDirectories(work);
        Path keystore = work.resolve("server.p12"), cert = work.resolve("server.cer");
        Path truststore = dir.resolve("target").resolve("truststore.jks");
        Files.createDirectories(truststore.getParent());
        for (Path f : new Path[]{keystore, cert, truststore}) Files.deleteIfExists(f);
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        keytool(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=api.newsfeed.example", "-ext", "SAN=" + String.join(",", names) + ",ip:127.0.0.1",
                "-keystore", keystore.toString(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
        keytool(keytool, "-exportcert", "-alias", "stub", "-keystore", keystore.toString(), "-storepass", PASS, "-file", cert.toString());
        keytool(keytool, "-importcert", "-noprompt", "-alias", "stub", "-file", cert.toString(),
                "-keystore", truststore.toString(), "-storetype", "JKS", "-storepass", PASS);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", server::handle);
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();
        }
        System.out.println("NewsServer ready on http://127.0.0.1:80 and https://127.0.0.1:443; truststore " + truststore);
    }

    static void keytool(String... command) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }
}
