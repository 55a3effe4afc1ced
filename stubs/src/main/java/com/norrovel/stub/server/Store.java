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
    }

    public static class User {
        public String usr_id, username, email, password, gender, age, country, state, city;
        public boolean golden, profileHidden;
        public List<Photo> photos = new ArrayList<>();
        /** What the user lives with: comma-separated codes. */
        public String disability;
        /** Photos the site turned down, and the luxury album (extra_pictures "9"). */
        public List<Photo> denied_photos = new ArrayList<>(), luxury_photos = new ArrayList<>();
    }

    // Seed file shape; later lists (likes, blocks, ...) become fields here. Unknown keys are ignored.
    static class Seed {
        // [blocker, blocked] pairs; [asker, owner] pairs: to see the owner's private album, for more photos
        List<String[]> blocks = new ArrayList<>(), album_requests = new ArrayList<>(), photo_requests = new ArrayList<>();
        List<User> users = new ArrayList<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final SecureRandom tokens = new SecureRandom();
    private final Random random = new Random();
    private String baseUrl = "";

    public Store(Reader seed) {
        Seed s = new Gson().fromJson(seed, Seed.class);
        lists = s != null ? s : new Seed();
        if (s != null && s.users != null) {
            for (User u : s.users) {
                users.put(u.usr_id, u);
            }
        }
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

    private String mainPicture(User u) {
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
                "gender", u.gender, "golden", u.golden, "message_notice_on", "1",
                "connection_notice_on", "1", "private_album_req_notice_on", "1",
                "complete_profile_info", profile);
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
