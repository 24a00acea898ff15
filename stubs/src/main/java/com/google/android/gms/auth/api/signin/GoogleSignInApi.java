// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (Google Sign-In).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Declares only signOut, getSignInIntent and getSignInResultFromIntent, unlike Google Sign-In's
 * interface, which also has silentSignIn and revokeAccess.
 */
public interface GoogleSignInApi {

    PendingResult<Status> signOut(GoogleApiClient client);

    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
