// Part of the backend server stand-in: the chat screen's requests: blocking and reporting the chat
// partner, and the upload of a chat image.
package com.norrovel.stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import javax.imageio.ImageIO;

final class ChatRoutes {

    static void register() {
        StubServer.SIGNED_IN.put("block", (s, me, p) -> onUser(s, p, id -> {
            synchronized (s) {
                if (!isBlocked(s, me, id)) {
                    s.lists.blocks.add(new String[]{me.usr_id, id});
                }
            }
        }));
        StubServer.SIGNED_IN.put("report", (s, me, p) -> onUser(s, p, id -> s.report(me, id)));
        StubServer.SIGNED_IN.put("chat_image", ChatRoutes::chatImage);
    }

    /** Whether I blocked that user (the seed's blocks: [blocker, blocked]). */
    static boolean isBlocked(Store s, Store.User me, String userId) {
        synchronized (s) {
            for (String[] b : s.lists.blocks) {
                if (b[0].equals(me.usr_id) && b[1].equals(userId)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Does it for the user usr_id names, if there is one. */
    private static Map<String, Object> onUser(Store s, Map<String, String> p, java.util.function.Consumer<String> action) {
        String id = p.getOrDefault("usr_id", "");
        if (s.user(id) == null) {
            return StubServer.error(1, "No such user.");
        }
        action.accept(id);
        return StubServer.ok();
    }

    /** Keeps the image; answers its address and size. */
    private static Map<String, Object> chatImage(Store s, Store.User me, Map<String, String> p) {
        byte[] image = Base64.getDecoder().decode(p.getOrDefault("image", ""));
        BufferedImage read;
        try {
            read = ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException e) {
            read = null;
        }
        if (read == null) {
            return StubServer.error(21, "This file is no image.");
        }
        return StubServer.ok("link", s.photoUrl(s.addUpload(image)), "width", read.getWidth(), "high", read.getHeight());
    }
}
