package com.fenvadex.hookup;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.config.ACacheKeyConfig;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.stub.server.Store;
import com.norrovel.stub.server.StubServer;

import java.util.function.BooleanSupplier;

/** The server stand-in, in-process, one for the whole run; the app is pointed at it per test. */
public final class TestServer {

    /**
     * One server per JVM. Every test class shares it and its seeded store.
     */
    private static StubServer server;

    public static synchronized StubServer get() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port; callers read the real one back with
            // getPort().
            server = StubServer.start(0, StubServer.class.getResourceAsStream("/stub-seed.json"));
        }
        // Written on every call, not only at start, so each caller gets the app pointed back here
        // even if an earlier test changed the address.
        CacheUtils.getInstance().putString(ACacheKeyConfig.ACACHE_KEY_ENV, "http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    /** Signs a seeded user in as the sign-in page does, without the page. */
    public static UserBean signIn(String name, String password) throws Exception {
        Store store = get().getStore();
        Store.User user = store.login(name, password);
        CacheUtils.getInstance().putSession(store.newSession(user));
        // The JSON round trip turns the store's bean into the app's UserBean, matching fields by
        // name.
        UserBean bean = new Gson().fromJson(new Gson().toJson(store.userBean(user)), UserBean.class);
        App.setUser(bean);
        return bean;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s. A condition still false after that does not fail
        // here; the caller's own assert reports it.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Runs posted main-thread work once more, even when the condition already held on the
        // first check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
