// Part of the backend server stand-in: all data in memory, seeded from JSON.
package com.norrovel.stub.server;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import java.io.Reader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    public static class Photo {
        public String item_id, caption;
        @SerializedName("private")
        public boolean isPrivate;
        /** Uploaded and not approved yet. */
        public boolean pending;
    }

    public static class User {
        public String usr_id, username, email, password, gender, age, income, country, state, city;
        public boolean golden, profileHidden;
        /** The account is disabled: chat partners can't write to it. */
        public boolean disabled;
        /** Agreed to the community guidelines (at sign-up, or after sign-in). */
        public volatile boolean followed_guidelines;
        public List<Photo> photos = new ArrayList<>();
        /** What the user lives with: comma-separated codes. */
        public String disability;
        /** Photos the site turned down, and the luxury album (extra_pictures "9"). */
        public List<Photo> denied_photos = new ArrayList<>(), luxury_photos = new ArrayList<>();
        /** Notice settings: "0" is off. */
        public String message_notice_on = "1", connection_notice_on = "1", private_album_req_notice_on = "1";
    }

    // Seed file shape; later lists (likes, blocks, ...) become fields here. Unknown keys are ignored.
    static class Seed {
        // [blocker, blocked] pairs; [asker, owner] pairs: to see the owner's private album, for more photos
        List<String[]> blocks = new ArrayList<>(), album_requests = new ArrayList<>(), photo_requests = new ArrayList<>();
        List<User> users = new ArrayList<>();
        // [from user id, to user id] pairs
        List<String[]> likes = new ArrayList<>(), faves = new ArrayList<>(), visits = new ArrayList<>();
    }

    /** A like, favourite or visit; seen once its list has been served to the one it is for. */
    static class Link {
        String from, to;
        boolean seen;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, List<Link>> links = new HashMap<>();
    private final SecureRandom tokens = new SecureRandom();
    private final Random random = new Random();
    private String baseUrl = "";
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** [reporter id, reported id] */
    private final List<String[]> reports = new ArrayList<>();
    private int nextPhotoId = 1000;

    public Store(Reader seed) {
        Seed s = new Gson().fromJson(seed, Seed.class);
        lists = s != null ? s : new Seed();
        if (s != null && s.users != null) {
            for (User u : s.users) {
                users.put(u.usr_id, u);
            }
            links.put("likes", links(s.likes));
            links.put("faves", links(s.faves));
            links.put("visits", links(s.visits));
        }
    }

    private static List<Link> links(List<String[]> pairs) {
        List<Link> list = new ArrayList<>();
        for (String[] pair : pairs) {
            Link l = new Link();
            l.from = pair[0];
            l.to = pair[1];
            list.add(l);
        }
        return list;
    }

    /**
     * Rows [from, from + offset) of the users with a link of this kind to me (incoming) or from
     * me, and the ids of the incoming ones I had not seen, which count as seen from now on.
     */
    public synchronized Map<String, Object> connections(String kind, User me, boolean incoming, int from, int offset) {
        List<Map<String, Object>> res = new ArrayList<>();
        List<Map<String, Object>> unseen = new ArrayList<>();
        int i = 0;
        for (Link l : links.get(kind)) {
            if (!me.usr_id.equals(incoming ? l.to : l.from)) {
                continue;
            }
            if (i >= from && i < from + offset) {
                res.add(profileItemBean(users.get(incoming ? l.from : l.to)));
            }
            i++;
            if (incoming && !l.seen) {
                unseen.add(map("usr_id", l.from));
                l.seen = true;
            }
        }
        return map("code", 0, "res", res, "unsee_list", unseen);
    }

    /** How many links of this kind to me I have not seen yet. */
    public synchronized int unseenCount(String kind, User me) {
        int n = 0;
        for (Link l : links.get(kind)) {
            if (me.usr_id.equals(l.to) && !l.seen) {
                n++;
            }
        }
        return n;
    }

    synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public synchronized String photoUrl(String itemId) {
        return baseUrl + "/photos/" + itemId + ".png";
    }

    public synchronized User user(String id) {
        return users.get(id);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** User by user name or email (case-insensitive) and password, or null. */
    public synchronized User login(String name, String password) {
        for (User u : users.values()) {
            if ((name.equalsIgnoreCase(u.username) || name.equalsIgnoreCase(u.email))
                    && password.equals(u.password)) {
                return u;
            }
        }
        return null;
    }

    /** The user whose user name or email this is (case-insensitive), or null. */
    public synchronized User find(String nameOrEmail) {
        for (User u : users.values()) {
            if (nameOrEmail.equalsIgnoreCase(u.username) || nameOrEmail.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    /** The fields a sign-up sets; the request's others are left out. */
    private static final List<String> SIGN_UP_FIELDS = List.of("gender", "age", "income", "country", "state", "city",
            "email", "username", "password", "followed_guidelines");

    /** A new user from the sign-up's fields (by User's field names), with the highest id plus one. */
    public synchronized User addUser(Map<String, String> fields) {
        Map<String, String> taken = new HashMap<>(fields);
        taken.keySet().retainAll(SIGN_UP_FIELDS);
        Gson gson = new Gson();
        User u = gson.fromJson(gson.toJson(taken), User.class);
        u.usr_id = String.valueOf(users.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1);
        users.put(u.usr_id, u);
        return u;
    }

    /** Stores an uploaded photo as the user's new public photo, pending approval. */
    public synchronized Photo addPhoto(User u, byte[] image) {
        Photo p = new Photo();
        p.item_id = addUpload(image);
        p.pending = true;
        u.photos.add(p);
        return p;
    }

    /** Keeps an uploaded image, served as /photos/{id}.png; returns the id. */
    public synchronized String addUpload(byte[] image) {
        String id = String.valueOf(nextPhotoId++);
        uploads.put(id, image);
        return id;
    }

    /** Keeps a member's report of another. */
    public synchronized void report(User me, String userId) {
        reports.add(new String[]{me.usr_id, userId});
    }

    /** The bytes of an uploaded photo, or null for a seeded one. */
    public synchronized byte[] uploaded(String itemId) {
        return uploads.get(itemId);
    }

    /** Whether a user's photos (public, private, denied or luxury) hold this one. */
    public synchronized boolean holds(String itemId) {
        for (User u : users.values()) {
            for (List<Photo> list : List.of(u.photos, u.denied_photos, u.luxury_photos)) {
                if (list.stream().anyMatch(p -> p.item_id.equals(itemId))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Takes a photo off its list and forgets its upload, so that it is served no more. */
    synchronized void removePhoto(List<Photo> list, Photo photo) {
        list.remove(photo);
        uploads.remove(photo.item_id);
    }

    public synchronized String newSession(User u) {
        String token = new java.math.BigInteger(128, tokens).toString(36);
        sessions.put(token, u);
        return token;
    }

    public synchronized User sessionUser(String token) {
        return sessions.get(token);
    }

    /** A random visible user other than me, or null. */
    public synchronized User randomMatch(User me) {
        List<User> pool = new ArrayList<>();
        for (User u : users.values()) {
            if (u != me && !u.profileHidden) {
                pool.add(u);
            }
        }
        return pool.isEmpty() ? null : pool.get(random.nextInt(pool.size()));
    }

    private List<Map<String, Object>> pictures(User u, boolean priv) {
        List<Photo> list = new ArrayList<>();
        for (Photo p : u.photos) {
            if (p.isPrivate == priv) {
                list.add(p);
            }
        }
        return pictures(list);
    }

    private List<Map<String, Object>> pictures(List<Photo> photos) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Photo p : photos) {
            list.add(map("item_id", p.item_id, "picture", photoUrl(p.item_id), "caption", p.caption));
        }
        return list;
    }

    synchronized String mainPicture(User u) {
        List<Map<String, Object>> pub = pictures(u, false);
        return pub.isEmpty() ? "" : (String) pub.get(0).get("picture");
    }

    /** The app's UserBean: the signed-in user with the full profile. */
    public synchronized Map<String, Object> userBean(User u) {
        Map<String, Object> profile = map("age", u.age, "country", u.country, "state", u.state,
                "city", u.city, "photo", map("picture", mainPicture(u)),
                "pictures", pictures(u, false), "private_pictures", pictures(u, true),
                "deleted_pictures", pictures(u.denied_photos),
                "extra_pictures", map("9", pictures(u.luxury_photos)));
        return map("usr_id", u.usr_id, "username", u.username, "email", u.email,
                "gender", u.gender, "golden", u.golden, "message_notice_on", u.message_notice_on,
                "connection_notice_on", u.connection_notice_on, "private_album_req_notice_on", u.private_album_req_notice_on,
                "complete_profile_info", profile,
                "xmpp_username", MessageRoutes.xmppName(u), "xmpp_password", u.password);
    }

    /** The app's UserProfileItemBean: another user as shown in lists and matches. */
    public synchronized Map<String, Object> profileItemBean(User u) {
        return map("usr_id", u.usr_id, "username", u.username, "gender", u.gender,
                "age", u.age, "country", u.country, "state", u.state, "city", u.city,
                "picture", mainPicture(u),
                "numberofpictures", String.valueOf(pictures(u, false).size()),
                "number_of_private_pictures", String.valueOf(pictures(u, true).size()),
                "profileHidden", u.profileHidden, "disability", u.disability);
    }

    /** The seed's lists, kept as the store's data. */
    final Seed lists;

    /** The photo-request counts of the notice counts: requests to see my private album, for more photos. */
    public synchronized Map<String, Object> photoRequestCounts(User me) {
        return map("requested_private_album_count", askedOf(lists.album_requests, me),
                "new_request_my_photo_num", askedOf(lists.photo_requests, me));
    }

    private static int askedOf(List<String[]> requests, User owner) {
        int n = 0;
        for (String[] r : requests) {
            n += r[1].equals(owner.usr_id) ? 1 : 0;
        }
        return n;
    }

    /** Ordered map from alternating keys and values. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
