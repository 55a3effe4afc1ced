// Part of the backend server stand-in: my profile, its photo actions and the blocked-members list.
package com.norrovel.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

final class ProfileRoutes {

    static void register() {
        StubServer.SIGNED_IN.put("delete_photo", (s, me, p) -> {
            boolean priv = "1".equals(p.get("private"));
            return act(s, me, p, ph -> ph.isPrivate == priv, s::removePhoto, me.photos, me.luxury_photos);
        });
        StubServer.SIGNED_IN.put("delete_denied_photo", (s, me, p) -> act(s, me, p, ph -> true, s::removePhoto, me.denied_photos));
        StubServer.SIGNED_IN.put("set_main_photo", (s, me, p) -> act(s, me, p, ph -> !ph.isPrivate, (list, ph) -> {
            list.remove(ph);
            list.add(0, ph);
        }, me.photos));
        StubServer.SIGNED_IN.put("make_private", (s, me, p) -> act(s, me, p, ph -> !ph.isPrivate, (list, ph) -> ph.isPrivate = true, me.photos));
        StubServer.SIGNED_IN.put("make_public", (s, me, p) -> act(s, me, p, ph -> ph.isPrivate, (list, ph) -> ph.isPrivate = false, me.photos));
        StubServer.SIGNED_IN.put("edit_caption", (s, me, p) -> act(s, me, p, ph -> true,
                (list, ph) -> ph.caption = p.get("caption"), me.photos, me.luxury_photos));
        StubServer.SIGNED_IN.put("my_profile", (s, me, p) -> StubServer.ok("user", s.userBean(me)));
        StubServer.SIGNED_IN.put("blocked_list", (s, me, p) -> {
            List<Map<String, Object>> results = new ArrayList<>();
            synchronized (s) {
                for (String[] b : s.lists.blocks) {
                    if (b[0].equals(me.usr_id)) {
                        results.add(s.profileItemBean(s.user(b[1])));
                    }
                }
            }
            return StubServer.ok("results", results);
        });
        StubServer.SIGNED_IN.put("unblock", (s, me, p) -> {
            synchronized (s) {
                return s.lists.blocks.removeIf(b -> b[0].equals(me.usr_id) && b[1].equals(p.get("usr_id")))
                        ? StubServer.ok() : StubServer.error(6, "This member is not blocked.");
            }
        });
    }

    /** Runs the action on my photo item_id, looked for in the lists; answers my updated user. */
    @SafeVarargs
    private static Map<String, Object> act(Store s, Store.User me, Map<String, String> p, Predicate<Store.Photo> which,
                                           BiConsumer<List<Store.Photo>, Store.Photo> action, List<Store.Photo>... lists) {
        synchronized (s) {
            for (List<Store.Photo> list : lists) {
                for (Store.Photo photo : list) {
                    if (photo.item_id.equals(p.get("item_id")) && which.test(photo)) {
                        action.accept(list, photo);
                        return StubServer.ok("user", s.userBean(me));
                    }
                }
            }
        }
        return StubServer.error(5, "Photo not found.");
    }
}
