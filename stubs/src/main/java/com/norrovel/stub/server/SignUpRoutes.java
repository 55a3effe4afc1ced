// Part of the backend server stand-in: sign-up, the upload of the user's photo and the agreement
// to the community guidelines (sign-up's followed_guidelines field, or agree_guideline later).
package com.norrovel.stub.server;

import java.util.Base64;
import java.util.Map;
import java.util.regex.Pattern;

class SignUpRoutes {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    static void register() {
        StubServer.OPEN.put("sign_up", SignUpRoutes::signUp);
        StubServer.SIGNED_IN.put("upload_photo", (s, me, p) -> {
            Store.Photo photo = s.addPhoto(me, Base64.getDecoder().decode(p.getOrDefault("image", "")));
            return StubServer.ok("need_pending", photo.pending, "user", s.userBean(me));
        });
        StubServer.SIGNED_IN.put("agree_guideline", (s, me, p) -> {
            me.followed_guidelines = true;
            return StubServer.ok();
        });
    }

    /** Answers as login does; a refused field by its code: 11 email, 12 user name, 13 both, 14 password. */
    static Map<String, Object> signUp(Store s, Store.User me, Map<String, String> p) {
        String email = p.getOrDefault("email", "").trim();
        String name = p.getOrDefault("username", "").trim();
        String password = p.getOrDefault("password", "");
        synchronized (s) {
            boolean emailTaken = s.find(email) != null;
            boolean nameTaken = s.find(name) != null;
            if (emailTaken && nameTaken) {
                return StubServer.error(13, "This email and user name are already registered.");
            } else if (emailTaken || !EMAIL.matcher(email).matches()) {
                return StubServer.error(11, emailTaken ? "This email is already registered." : "Please enter a valid email address.");
            } else if (nameTaken || name.isEmpty()) {
                return StubServer.error(12, nameTaken ? "This user name is taken." : "Please enter a user name.");
            } else if (password.length() < 6 || password.length() > 20) {
                return StubServer.error(14, "The password needs 6 to 20 characters.");
            }
            Store.User u = s.addUser(p);
            MessageRoutes.createXmppAccounts(java.util.List.of(u));
            return StubServer.ok("session", s.newSession(u), "user", s.userBean(u));
        }
    }
}
