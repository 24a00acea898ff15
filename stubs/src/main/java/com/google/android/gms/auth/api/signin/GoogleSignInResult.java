// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInResult (Google Sign-In).
// Nobody is ever signed in, so a result carries no account and is never a success.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {

    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
