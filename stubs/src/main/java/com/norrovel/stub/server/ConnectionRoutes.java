// Part of the backend server stand-in: the connection lists and the notice counts.
package com.norrovel.stub.server;

import java.util.Map;

final class ConnectionRoutes {

    static void register() {
        list("who_likes_me", "likes", true);
        list("my_likes", "likes", false);
        list("faved_me", "faves", true);
        list("visitors", "visits", true);
        StubServer.SIGNED_IN.put("notice_count", (s, me, p) -> {
            Map<String, Object> counts = StubServer.ok(
                    "meet_like_me_count", s.unseenCount("likes", me),
                    "new_faved_me_count", s.unseenCount("faves", me),
                    "new_visitor_count", s.unseenCount("visits", me));
            counts.putAll(s.photoRequestCounts(me));
            return counts;
        });
    }

    /** A list paged by the query's from and offset. */
    private static void list(String name, String kind, boolean incoming) {
        StubServer.SIGNED_IN.put(name, (s, me, p) -> s.connections(kind, me, incoming,
                Integer.parseInt(p.getOrDefault("from", "0")), Integer.parseInt(p.getOrDefault("offset", "25"))));
    }
}
