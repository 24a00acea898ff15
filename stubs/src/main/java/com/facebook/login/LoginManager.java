// Stand-in for com.facebook.login.LoginManager (Facebook Login SDK). Nobody is ever signed in,
// so logging out has nothing to do.
package com.facebook.login;

public class LoginManager {

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logOut() {
    }
}
