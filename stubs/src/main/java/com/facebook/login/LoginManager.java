// Stand-in for com.facebook.login.LoginManager (Facebook Login SDK). Nobody is ever signed in:
// a login request opens nothing and reports nothing, and logging out has nothing to do.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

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

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    }
}
