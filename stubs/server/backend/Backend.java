/*
 * Backend replacement for the tests and the start command (not app code): a small in-memory stand-in
 * for the app's chat and matching server, REST and websocket, served by okhttp3 MockWebServer on
 * 127.0.0.1.
 */
package backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The server the app talks to in tests. {@link #get()} starts it once (per Robolectric sandbox) on
 * 127.0.0.1 and a free port and points the app at it through the System property {@code endpoint_url};
 * {@link #reset()} clears all state. Requests need {@code Authorization: Bearer <token>} except
 * {@code auth*} and the presigned file URLs; the token comes back on {@code POST auth/verify/sms} (200)
 * and {@code PUT auth}. The SMS gateway is a stand-in that keeps (and prints) the last 4-digit code per
 * phone. Errors are {@code {"error": text}}: 400 badcode, 410 expired (code expired or never sent),
 * 401 unauthorized, 403 exists (pair already matched) or unmatched (message to an unmatched chat), 404.
 * <p>
 * People are known by phone; a user is a phone with an account. Match kinds: {@code suggested} (matcher
 * proposes {@code matchee} to the target user, shown in MatchDialog), {@code matchme} (matchee asks the
 * target, who is the matcher, to find them someone) and {@code request} (matchee asks the matcher to match
 * them with matchee2). Approving a suggestion creates a chat, once the other side of the same pairing (if
 * any) has approved too. Socket frames sent to the app: {@code {"type": NewChatEvent | NewChatMessageEvent
 * | UserIsTypingEvent | ChatDeletedEvent, "data": ...}}.
 * <p>
 * Inspection methods return plain maps and lists (copies) shaped like the stored state.
 */
public final class Backend extends Dispatcher {

    private static Backend instance;

    private final MockWebServer server = new MockWebServer();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final SecureRandom random = new SecureRandom();

    private final Map<String, U> users = new LinkedHashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, "expired"?}
    private final Map<String, Map<String, Object>> cards = new HashMap<>(); // phone -> contact names
    private final Map<String, M> matches = new LinkedHashMap<>();
    private final Map<String, C> chats = new LinkedHashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final Map<String, String> signatures = new HashMap<>(); // file key -> upload signature
    private final Map<String, Buffer> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, List<WebSocket>> sockets = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    private int seq;
    private long lastTime;

    private static final class U {
        String id, phone, fname, lname, summary, quote, token;
        List<String> photos = new ArrayList<>();
        List<String> book = new ArrayList<>();
        Set<String> blocked = new LinkedHashSet<>();
        List<Map<String, Object>> devices = new ArrayList<>();
    }

    private static final class M {
        String id, kind, state = "pending", matcher, target, matchee, matchee2, pair;
    }

    private static final class C {
        String id, a, b, matcher;
        long created, updated;
        boolean unmatched;
        List<Map<String, Object>> messages = new ArrayList<>();
        Map<String, Integer> unread = new HashMap<>();
    }

    private Backend() {
    }

    /** Starts the server on first use and (again) points {@code endpoint_url} at it. */
    public static synchronized Backend get() {
        if (instance == null) {
            Backend b = new Backend();
            b.server.setDispatcher(b);
            try {
                b.server.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            instance = b;
        }
        System.setProperty("endpoint_url", instance.url());
        return instance;
    }

    /** Base URL, {@code http://127.0.0.1:<port>/}. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** Clears all state and closes open sockets. */
    public synchronized void reset() {
        dropSockets();
        users.clear(); codes.clear(); cards.clear(); matches.clear(); chats.clear(); reports.clear();
        signatures.clear(); files.clear(); fileTypes.clear(); sockets.clear(); calls.clear();
    }

    // ---------------------------------------------------------------------------------------------
    // Seeding and inspection

    /** Registers a user (phone in +E164 form); returns its id. */
    public synchronized String addUser(String phone, String first, String last) {
        U u = new U();
        u.id = "u" + (++seq);
        u.phone = phone;
        u.fname = first;
        u.lname = last;
        u.token = hex(16);
        users.put(u.id, u);
        return u.id;
    }

    /** Replaces a user's address book (the phones as the device would upload them). */
    public synchronized void setAddressBook(String userId, String... phones) {
        users.get(userId).book = new ArrayList<>(List.of(phones));
    }

    /** The bearer token of a user. */
    public synchronized String token(String userId) {
        return users.get(userId).token;
    }

    /** The last SMS code sent to a phone, or null. */
    public synchronized String smsCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    /** Lets the code sent to a phone expire. */
    public synchronized void expireCode(String phone) {
        codes.get(phone)[1] = "expired";
    }

    /** A user: id, fname, lname, phone, summary, quote, photos (urls), book, blocked (phones), devices. */
    public synchronized Map<String, Object> user(String userId) {
        U u = users.get(userId);
        return u == null ? null : obj("id", u.id, "fname", u.fname, "lname", u.lname, "phone", u.phone,
                "summary", u.summary, "quote", u.quote, "photos", new ArrayList<>(u.photos),
                "book", new ArrayList<>(u.book), "blocked", new ArrayList<>(u.blocked),
                "devices", new ArrayList<>(u.devices));
    }

    /** The id of the user with this phone, or null. */
    public synchronized String userIdByPhone(String phone) {
        U u = byPhone(phone);
        return u == null ? null : u.id;
    }

    /** Sets a user's summary, quote and photo urls (the first photo is the avatar). */
    public synchronized void setProfile(String userId, String summary, String quote, String... photoUrls) {
        U u = users.get(userId);
        u.summary = summary;
        u.quote = quote;
        u.photos = new ArrayList<>(List.of(photoUrls));
    }

    /** Stores a file the server serves (like an uploaded photo); returns its URL. */
    public synchronized String storeFile(byte[] bytes, String contentType) {
        String key = hex(8);
        files.put(key, new Buffer().write(bytes));
        fileTypes.put(key, contentType);
        return url() + "files/" + key;
    }

    /** The bytes served at a file URL (query ignored), or null. */
    public synchronized byte[] file(String url) {
        Buffer b = files.get(url.split("\\?")[0].substring(url.lastIndexOf("/files/") + 7));
        return b == null ? null : b.clone().readByteArray();
    }

    /** Matcher suggests matchee to forUser (MatchDialog for forUser); returns the match id. */
    public synchronized String suggestMatch(String matcherId, String forUserId, String matcheeId) {
        return match("suggested", phone(matcherId), phone(forUserId), phone(matcheeId), null).id;
    }

    /** Requester asks matcher to find them someone (MatchMeDialog for matcher); returns the match id. */
    public synchronized String requestMatchMe(String requesterId, String matcherId) {
        return match("matchme", phone(matcherId), phone(matcherId), phone(requesterId), null).id;
    }

    /** Requester asks matcher to match them with other (MatchConfirmDialog for matcher); returns the id. */
    public synchronized String requestMatch(String requesterId, String matcherId, String otherId) {
        return match("request", phone(matcherId), phone(matcherId), phone(requesterId), phone(otherId)).id;
    }

    /** All matches: id, kind, state (pending/approved/rejected/dismissed/done), matcher, target, matchee, matchee2 (phones). */
    public synchronized List<Map<String, Object>> matches() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (M m : matches.values()) {
            out.add(obj("id", m.id, "kind", m.kind, "state", m.state, "matcher", m.matcher, "target", m.target,
                    "matchee", m.matchee, "matchee2", m.matchee2));
        }
        return out;
    }

    /** Creates a chat between two users, matched by matcher (may be null); returns the chat id. */
    public synchronized String createChat(String userA, String userB, String matcherId) {
        return chat(userA, userB, matcherId).id;
    }

    /** Adds a message as if author had sent it now (relayed on the socket); returns the message id. */
    public synchronized String addMessage(String chatId, String authorId, String text) {
        return addMessage(chatId, authorId, text, now());
    }

    /** Adds a message as if author had sent it at createdAtMillis, e.g. back-dated; returns its id. */
    public synchronized String addMessage(String chatId, String authorId, String text, long createdAtMillis) {
        return (String) message(chats.get(chatId), authorId, text, createdAtMillis).get("id");
    }

    /** All chats: id, a, b, matcher (user ids), unmatched, unread (user id -> count). */
    public synchronized List<Map<String, Object>> chats() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (C c : chats.values()) {
            out.add(obj("id", c.id, "a", c.a, "b", c.b, "matcher", c.matcher, "unmatched", c.unmatched,
                    "unread", new HashMap<>(c.unread)));
        }
        return out;
    }

    /** Messages of a chat, oldest first: id, chatId, message, author (user id), createdAt. */
    public synchronized List<Map<String, Object>> messages(String chatId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : chats.get(chatId).messages) out.add(new LinkedHashMap<>(m));
        return out;
    }

    /** Reports: chatId, reporter (user id), reason. */
    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    /** Phones a user has blocked. */
    public synchronized List<String> blocks(String userId) {
        return new ArrayList<>(users.get(userId).blocked);
    }

    /** Devices a user registered: token, deviceId. */
    public synchronized List<Map<String, Object>> devices(String userId) {
        return new ArrayList<>(users.get(userId).devices);
    }

    /** What {@code GET notifications/counters} answers for the user: matches, messages. */
    public synchronized Map<String, Object> counters(String userId) {
        return counters(users.get(userId));
    }

    /** Requests served so far, as "METHOD /path?query". */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** Number of open sockets of a user. */
    public synchronized int socketCount(String userId) {
        List<WebSocket> list = sockets.get(userId);
        return list == null ? 0 : list.size();
    }

    /** Closes every open socket from the server side (the app sees a dropped connection). */
    public synchronized void dropSockets() {
        for (List<WebSocket> list : sockets.values()) {
            for (WebSocket ws : list) ws.close(1001, "going away");
        }
        sockets.clear();
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    @Override
    public MockResponse dispatch(RecordedRequest r) {
        synchronized (this) {
            calls.add(r.getMethod() + " " + r.getPath());
            try {
                return route(r);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return error(400, "badrequest");
            }
        }
    }

    private MockResponse route(RecordedRequest r) {
        HttpUrl url = r.getRequestUrl();
        List<String> p = url.pathSegments();
        String m = r.getMethod();
        String path = String.join("/", p);
        if (p.get(0).equals("files")) return file(m, p.get(1), url.queryParameter("signature"), r);
        if (p.get(0).equals("auth")) return auth(m + " " + path, body(r));
        String header = r.getHeader("Authorization");
        U me = null;
        for (U u : users.values()) {
            if (header != null && header.equals("Bearer " + u.token)) me = u;
        }
        if (me == null) return error(401, "unauthorized");
        if (path.equals("socket")) return new MockResponse().withWebSocketUpgrade(new Peer(me.id));
        switch (p.get(0)) {
            case "users": return users(m, p, url, r, me);
            case "matches": return matches(m, p, r, me);
            case "chats": return chats(m, p, r, me);
            case "notifications": return ok(counters(me));
            default: return error(404, "notfound");
        }
    }

    private MockResponse auth(String call, Map<String, Object> body) {
        String phone = (String) body.get("phone");
        switch (call) {
            case "POST auth": {
                if (phone == null || digits(phone).length() < 7) return error(400, "badphone");
                String code = String.format(Locale.US, "%04d", random.nextInt(10000));
                codes.put(phone, new String[]{code, null});
                System.out.println("[backend SMS] code for " + phone + ": " + code);
                return ok(obj("code", "sent"));
            }
            case "POST auth/verify/sms": {
                String err = checkCode(phone, body.get("code"));
                if (err != null) return error(err.equals("badcode") ? 400 : 410, err);
                U u = byPhone(phone);
                if (u == null) return new MockResponse().setResponseCode(204);
                codes.remove(phone);
                return ok(obj("user", userJson(u))).setHeader("Authorization", "Bearer " + u.token);
            }
            case "PUT auth": {
                String err = checkCode(phone, body.get("code"));
                if (err != null) return error(err.equals("badcode") ? 400 : 410, err);
                codes.remove(phone);
                U u = byPhone(phone);
                if (u == null) u = users.get(addUser(phone, null, null));
                u.fname = (String) body.get("fname");
                u.lname = (String) body.get("lname");
                return json(201, obj("user", userJson(u))).setHeader("Authorization", "Bearer " + u.token);
            }
            default:
                return error(404, "notfound");
        }
    }

    private String checkCode(String phone, Object code) {
        String[] c = phone == null ? null : codes.get(phone);
        if (c == null || c[1] != null) return "expired";
        return c[0].equals(code) ? null : "badcode";
    }

    @SuppressWarnings("unchecked")
    private MockResponse users(String m, List<String> p, HttpUrl url, RecordedRequest r, U me) {
        String call = m + " " + (p.size() > 1 ? p.get(1) : "") + (p.size() > 2 ? "/" + String.join("/", p.subList(2, p.size())) : "");
        if (call.equals("PUT contacts")) {
            me.book = new ArrayList<>((List<String>) body(r).get("contacts"));
            return ok(contacts(me));
        }
        if (call.equals("GET contacts")) return ok(contacts(me));
        if (call.equals("PUT devices")) {
            Map<String, Object> android = (Map<String, Object>) body(r).get("android");
            me.devices.removeIf(d -> d.get("deviceId") != null && d.get("deviceId").equals(android.get("deviceId")));
            me.devices.add(android);
            return ok(obj("success", true));
        }
        if (call.equals("GET presigned-urls")) {
            String key = hex(8), sig = hex(8);
            signatures.put(key, sig);
            return ok(List.of(url() + "files/" + key + "?signature=" + sig));
        }
        if (call.equals("PATCH profile")) {
            Map<String, Object> b = body(r);
            List<String> photos = new ArrayList<>();
            for (Object o : (List<Object>) b.getOrDefault("photos", List.of())) {
                Object u = o == null ? null : ((Map<String, Object>) o).get("url");
                if (u != null) photos.add((String) u);
            }
            me.photos = photos;
            if (b.containsKey("summary")) me.summary = (String) b.get("summary");
            if (b.containsKey("quote")) me.quote = (String) b.get("quote");
            return ok(profile(me, me));
        }
        if (call.equals("PATCH ")) {
            for (Map.Entry<String, Object[]> part : multipart(r).entrySet()) {
                String text = new String((byte[]) part.getValue()[1], StandardCharsets.UTF_8);
                if (part.getKey().equals("summary")) me.summary = text;
                if (part.getKey().equals("quote")) me.quote = text;
                if (part.getKey().equals("avatar")) {
                    String fileUrl = storeFile((byte[]) part.getValue()[1], (String) part.getValue()[0]);
                    if (me.photos.isEmpty()) me.photos.add(fileUrl);
                    else me.photos.set(0, fileUrl);
                }
            }
            return ok(profile(me, me));
        }
        if (p.size() == 3 && p.get(1).equals("blocks") && m.equals("PUT")) {
            U other = find(p.get(2));
            me.blocked.add(other != null ? other.phone : p.get(2));
            if (other != null) {
                for (C c : chats.values()) {
                    if (isIn(c, me.id) && isIn(c, other.id) && !c.unmatched) unmatch(c, me.id);
                }
                for (M x : matches.values()) {
                    if (x.state.equals("pending") && involves(x, me.phone) && involves(x, other.phone)) x.state = "dismissed";
                }
            }
            return ok(obj("success", true));
        }
        U x = p.size() > 1 ? find(p.get(1)) : null;
        if (p.size() == 2 && m.equals("GET")) return x == null ? error(404, "notfound") : ok(profile(x, me));
        if (p.size() == 3 && p.get(2).equals("contacts") && m.equals("GET")) {
            return x == null ? error(404, "notfound") : ok(friends(x, me, size(url)));
        }
        if (p.size() == 4 && p.get(3).equals("mutual") && m.equals("GET")) {
            String phone = x != null ? x.phone : digits(p.get(1)).length() >= 7 ? p.get(1) : null;
            if (phone == null) return error(404, "notfound");
            List<Object> list = new ArrayList<>();
            for (U f : mutual(me, phone, x)) list.add(userJson(f));
            return ok(obj("users", list.subList(0, Math.min(list.size(), size(url))), "total", list.size()));
        }
        if (p.size() == 4 && p.get(2).equals("matches") && p.get(3).equals("requests") && m.equals("PUT")) {
            U other = find((String) body(r).get("id"));
            if (x == null || other == null) return error(404, "notfound");
            match("request", x.phone, x.phone, me.phone, other.phone);
            return ok(obj("isRegisteredUser", true));
        }
        return error(404, "notfound");
    }

    @SuppressWarnings("unchecked")
    private MockResponse matches(String m, List<String> p, RecordedRequest r, U me) {
        if (p.size() == 1 && m.equals("GET")) {
            List<Object> suggested = new ArrayList<>(), requested = new ArrayList<>();
            for (M x : visibleMatches(me)) {
                Map<String, Object> j = obj("id", x.id, "matcher", contact(x.matcher), "matchee", contact(x.matchee),
                        "matchee2", x.matchee2 == null ? null : contact(x.matchee2));
                (x.kind.equals("suggested") ? suggested : requested).add(j);
            }
            return ok(obj("suggested", suggested, "requested", requested));
        }
        if (p.size() == 1 && m.equals("PUT")) {
            Map<String, Object> b = body(r);
            String p1 = remember(b.get("matchee1")), p2 = remember(b.get("matchee2"));
            if (p1 == null || p2 == null) return error(400, "badrequest");
            return pair(me.phone, p1, p2) ? ok(obj("success", true)) : error(403, "exists");
        }
        if (p.size() == 2 && p.get(1).equals("requests") && m.equals("PUT")) {
            Map<String, Object> b = body(r);
            String matcher = remember(b.get("matcher")), matchee = remember(b.get("matchee"));
            if (matcher == null) return error(400, "badrequest");
            match(matchee == null ? "matchme" : "request", matcher, matcher, me.phone, matchee);
            return ok(obj("isRegisteredUser", byPhone(matcher) != null));
        }
        M x = p.size() > 1 ? matches.get(p.get(1)) : null;
        if (x == null || !x.state.equals("pending") || !samePhone(x.target, me.phone)) return error(404, "notfound");
        String action = m + " " + (p.size() > 2 ? p.get(2) : "");
        boolean suggested = x.kind.equals("suggested");
        if (action.equals("POST approve") && suggested) {
            x.state = "approved";
            M mirror = matches.get(x.pair);
            U other = byPhone(x.matchee), matcher = byPhone(x.matcher);
            if ((mirror == null || mirror.state.equals("approved")) && other != null) {
                chat(me.id, other.id, matcher == null ? null : matcher.id);
            }
            return ok(obj("success", true));
        }
        if (action.equals("POST reject") && suggested) {
            x.state = "rejected";
            M mirror = matches.get(x.pair);
            if (mirror != null && mirror.state.equals("pending")) mirror.state = "rejected";
            return ok(obj("success", true));
        }
        if (action.equals("POST dismiss")) {
            x.state = "dismissed";
            return ok(obj("success", true));
        }
        if (action.equals("PUT suggestions") && !suggested) {
            String other = remember(body(r).get("matchee2"));
            if (other == null) other = x.matchee2;
            if (other == null) return error(400, "badrequest");
            if (!pair(me.phone, x.matchee, other)) return error(403, "exists");
            x.state = "done";
            return ok(obj("success", true));
        }
        return error(404, "notfound");
    }

    private MockResponse chats(String m, List<String> p, RecordedRequest r, U me) {
        if (p.size() == 1 && m.equals("GET")) {
            List<Object> list = new ArrayList<>();
            for (C c : chats.values()) if (isIn(c, me.id)) list.add(chatJson(c, me.id));
            return ok(obj("data", list));
        }
        C c = chats.get(p.get(1));
        if (c == null || !isIn(c, me.id)) return error(404, "notfound");
        String action = m + " " + (p.size() > 2 ? p.get(2) : "");
        switch (action) {
            case "GET ":
                return ok(chatJson(c, me.id));
            case "DELETE ":
                if (c.unmatched) chats.remove(c.id);
                else unmatch(c, me.id);
                return ok(obj("success", true));
            case "GET messages": {
                c.unread.put(me.id, 0);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> msg : c.messages) list.add(messageJson(msg));
                return ok(obj("data", list));
            }
            case "PUT messages":
                if (c.unmatched) return error(403, "unmatched");
                message(c, me.id, (String) body(r).get("message"), now());
                return ok(obj("success", true));
            case "PUT reports":
                reports.add(obj("chatId", c.id, "reporter", me.id, "reason", body(r).get("reason")));
                return ok(obj("success", true));
            default:
                return error(404, "notfound");
        }
    }

    private MockResponse file(String method, String key, String signature, RecordedRequest r) {
        if (method.equals("PUT")) {
            if (signature == null || !signature.equals(signatures.remove(key))) return error(403, "badsignature");
            files.put(key, r.getBody().clone());
            fileTypes.put(key, r.getHeader("Content-Type"));
            return new MockResponse().setResponseCode(200);
        }
        Buffer b = files.get(key);
        if (b == null) return error(404, "notfound");
        return new MockResponse().setHeader("Content-Type", fileTypes.get(key)).setBody(b.clone());
    }

    // ---------------------------------------------------------------------------------------------
    // Rules

    private M match(String kind, String matcher, String target, String matchee, String matchee2) {
        M m = new M();
        m.id = "m" + (++seq);
        m.kind = kind;
        m.matcher = matcher;
        m.target = target;
        m.matchee = matchee;
        m.matchee2 = matchee2;
        matches.put(m.id, m);
        return m;
    }

    /** Matcher pairs two people: a suggestion for each; false if they are already paired or chatting. */
    private boolean pair(String matcher, String p1, String p2) {
        for (M m : matches.values()) {
            if (m.kind.equals("suggested") && !m.state.equals("rejected") && !m.state.equals("dismissed")
                    && involves(m, p1) && involves(m, p2)) return false;
        }
        U u1 = byPhone(p1), u2 = byPhone(p2);
        for (C c : chats.values()) {
            if (u1 != null && u2 != null && isIn(c, u1.id) && isIn(c, u2.id)) return false;
        }
        M a = match("suggested", matcher, p1, p2, null), b = match("suggested", matcher, p2, p1, null);
        a.pair = b.id;
        b.pair = a.id;
        return true;
    }

    private List<M> visibleMatches(U me) {
        List<M> out = new ArrayList<>();
        for (M m : matches.values()) {
            if (m.state.equals("pending") && samePhone(m.target, me.phone) && !blocked(me, m.matcher)
                    && !blocked(me, m.matchee) && (m.matchee2 == null || !blocked(me, m.matchee2))) out.add(m);
        }
        return out;
    }

    private C chat(String a, String b, String matcher) {
        C c = new C();
        c.id = "c" + (++seq);
        c.a = a;
        c.b = b;
        c.matcher = matcher;
        c.created = c.updated = now();
        chats.put(c.id, c);
        for (String u : new String[]{a, b}) {
            Map<String, Object> data = obj("id", c.id, "matchee", userJson(users.get(other(c, u))),
                    "matcher", matcher == null ? null : userJson(users.get(matcher)), "lastMessage", "");
            send(u, "NewChatEvent", data);
        }
        return c;
    }

    private Map<String, Object> message(C c, String authorId, String text, long time) {
        c.updated = time;
        Map<String, Object> msg = obj("id", "msg" + (++seq), "chatId", c.id, "message", text,
                "author", authorId, "createdAt", iso(c.updated));
        c.messages.add(msg);
        String other = other(c, authorId);
        c.unread.merge(other, 1, Integer::sum);
        send(other, "NewChatMessageEvent", messageJson(msg));
        return msg;
    }

    private void unmatch(C c, String by) {
        c.unmatched = true;
        send(other(c, by), "ChatDeletedEvent", obj("chatId", c.id));
    }

    private Map<String, Object> contacts(U me) {
        Map<String, Object> map = new LinkedHashMap<>();
        List<String> blocked = new ArrayList<>();
        for (String phone : me.book) {
            U u = byPhone(phone);
            if (blocked(me, phone)) blocked.add(phone);
            else if (u != null) map.put(phone, userJson(u));
        }
        return obj("contacts", map, "blocked", blocked);
    }

    private List<U> friends(U x) {
        List<U> out = new ArrayList<>();
        for (U u : users.values()) {
            if (u != x && inBook(x, u.phone) && !blocked(x, u.phone)) out.add(u);
        }
        return out;
    }

    /** Users in my book who know the phone, or whom its user has in their book. */
    private List<U> mutual(U me, String phone, U x) {
        List<U> out = new ArrayList<>();
        for (U u : friends(me)) {
            if (u != x && (inBook(u, phone) || (x != null && inBook(x, u.phone)))) out.add(u);
        }
        return out;
    }

    private Map<String, Object> friends(U x, U me, int size) {
        List<Object> list = new ArrayList<>();
        List<U> all = friends(x);
        for (U u : all.subList(0, Math.min(size, all.size()))) {
            list.add(obj("id", u.id, "firstName", u.fname, "lastName", u.lname,
                    "avatar", avatar(u), "isMutual", u == me || inBook(me, u.phone)));
        }
        return obj("friends", list, "total", all.size());
    }

    private Map<String, Object> profile(U x, U me) {
        List<Object> photos = new ArrayList<>();
        for (String url : x.photos) photos.add(obj("url", url));
        List<Object> mutual = new ArrayList<>();
        if (x != me) for (U u : mutual(me, x.phone, x)) mutual.add(userJson(u));
        return obj("id", x.id, "fname", x.fname, "lname", x.lname, "quote", x.quote, "summary", x.summary,
                "avatar", avatar(x), "photos", photos, "friends", friends(x, me, 24),
                "mutualContacts", obj("users", mutual));
    }

    private Map<String, Object> counters(U me) {
        int messages = 0;
        for (C c : chats.values()) if (isIn(c, me.id)) messages += c.unread.getOrDefault(me.id, 0);
        return obj("matches", visibleMatches(me).size(), "messages", messages);
    }

    private Map<String, Object> chatJson(C c, String me) {
        Map<String, Object> last = c.messages.isEmpty() ? null : messageJson(c.messages.get(c.messages.size() - 1));
        return obj("id", c.id, "matchee", userJson(users.get(other(c, me))),
                "matcher", c.matcher == null ? null : userJson(users.get(c.matcher)), "lastMessage", last,
                "createdAt", iso(c.created), "updatedAt", iso(c.updated), "unreadCnt", c.unread.getOrDefault(me, 0),
                "unmatched", c.unmatched);
    }

    private Map<String, Object> messageJson(Map<String, Object> msg) {
        Map<String, Object> j = new LinkedHashMap<>(msg);
        j.put("author", userJson(users.get((String) msg.get("author"))));
        return j;
    }

    private Map<String, Object> userJson(U u) {
        return obj("id", u.id, "fname", u.fname, "lname", u.lname, "phone", u.phone, "avatar", avatar(u));
    }

    private Map<String, Object> avatar(U u) {
        return obj("url", u.photos.isEmpty() ? null : u.photos.get(0));
    }

    /** Contact form of a phone: the user's, else the names last sent for it. */
    private Map<String, Object> contact(String phone) {
        U u = byPhone(phone);
        if (u != null) return userJson(u);
        Map<String, Object> card = cards.getOrDefault(phone, obj());
        return obj("fname", card.get("fname"), "lname", card.get("lname"), "phone", phone, "avatar", obj());
    }

    /** Phone of a contact sent by the app (by id, else its phone); keeps its names. */
    @SuppressWarnings("unchecked")
    private String remember(Object o) {
        if (!(o instanceof Map)) return null;
        Map<String, Object> c = (Map<String, Object>) o;
        U u = c.get("id") == null ? null : users.get(c.get("id"));
        String phone = u != null ? u.phone : (String) c.get("phone");
        if (phone != null && u == null) {
            cards.put(phone, obj("fname", c.getOrDefault("fname", c.get("firstName")),
                    "lname", c.getOrDefault("lname", c.get("lastName"))));
        }
        return phone;
    }

    private boolean blocked(U me, String phone) {
        U u = byPhone(phone);
        for (String b : me.blocked) if (samePhone(b, phone)) return true;
        if (u != null) for (String b : u.blocked) if (samePhone(b, me.phone)) return true;
        return false;
    }

    private boolean involves(M m, String phone) {
        return samePhone(m.target, phone) || samePhone(m.matchee, phone) || samePhone(m.matchee2, phone);
    }

    private static boolean isIn(C c, String userId) {
        return userId.equals(c.a) || userId.equals(c.b);
    }

    private static String other(C c, String userId) {
        return userId.equals(c.a) ? c.b : c.a;
    }

    private static boolean inBook(U u, String phone) {
        for (String b : u.book) if (samePhone(b, phone)) return true;
        return false;
    }

    private U find(String idOrPhone) {
        U u = users.get(idOrPhone);
        return u != null ? u : byPhone(idOrPhone);
    }

    private U byPhone(String phone) {
        for (U u : users.values()) if (samePhone(u.phone, phone)) return u;
        return null;
    }

    private String phone(String userId) {
        return users.get(userId).phone;
    }

    /** Same number, ignoring formatting; a national number matches the +E164 number it ends. */
    private static boolean samePhone(String a, String b) {
        if (a == null || b == null) return false;
        String x = digits(a), y = digits(b);
        if (x.length() < 7 || y.length() < 7) return false;
        return x.equals(y) || x.endsWith(y) || y.endsWith(x);
    }

    private static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    // ---------------------------------------------------------------------------------------------
    // Websocket

    /** Server side of one app socket. */
    private final class Peer extends WebSocketListener {
        private final String userId;

        Peer(String userId) {
            this.userId = userId;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (Backend.this) {
                sockets.computeIfAbsent(userId, k -> new ArrayList<>()).add(ws);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onMessage(WebSocket ws, String text) {
            synchronized (Backend.this) {
                try {
                    Object typing = ((Map<String, Object>) json.fromJson(text)).get("UserIsTypingEvent");
                    C c = typing == null ? null : chats.get(((Map<String, Object>) typing).get("chatId"));
                    if (c != null && isIn(c, userId)) send(other(c, userId), "UserIsTypingEvent", obj("chatId", c.id));
                } catch (IOException | RuntimeException e) {
                    System.out.println("[backend] bad socket frame: " + text);
                }
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
            gone(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            gone(ws);
        }

        private void gone(WebSocket ws) {
            synchronized (Backend.this) {
                List<WebSocket> list = sockets.get(userId);
                if (list != null) list.remove(ws);
            }
        }
    }

    private void send(String userId, String type, Object data) {
        List<WebSocket> list = sockets.get(userId);
        if (list == null) return;
        String frame = json.toJson(obj("type", type, "data", data));
        for (Iterator<WebSocket> it = list.iterator(); it.hasNext(); ) {
            if (!it.next().send(frame)) it.remove();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Plumbing

    private MockResponse ok(Object body) {
        return json(200, body);
    }

    private MockResponse error(int code, String text) {
        return json(code, obj("error", text));
    }

    private MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(json.toJson(body));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> body(RecordedRequest r) {
        String s = r.getBody().clone().readUtf8();
        if (s.isEmpty()) return new HashMap<>();
        try {
            return (Map<String, Object>) json.fromJson(s);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Multipart form parts by name: {content type, bytes}. */
    private static Map<String, Object[]> multipart(RecordedRequest r) {
        Map<String, Object[]> parts = new LinkedHashMap<>();
        String type = r.getHeader("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = r.getBody().clone().readString(StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String ct = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase(Locale.US).startsWith("content-type:")) ct = line.substring(13).trim();
            }
            parts.put(name, new Object[]{ct, content.getBytes(StandardCharsets.ISO_8859_1)});
        }
        return parts;
    }

    private static int size(HttpUrl url) {
        String s = url.queryParameter("size");
        return s == null ? Integer.MAX_VALUE : Integer.parseInt(s);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Strictly increasing times, so messages sent in one millisecond still have an order. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static String iso(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }
}
