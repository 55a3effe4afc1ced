// Stand-in for com.facebook.login.LoginManager, the Facebook sign-in service (its SDK and service
// can't be used here): a plain sign-in service whose session logOut forgets.
package com.facebook.login;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    /** The service's session; this app signs in with its own server only, so it stays empty. */
    private String accessToken;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        accessToken = null;
    }
}
