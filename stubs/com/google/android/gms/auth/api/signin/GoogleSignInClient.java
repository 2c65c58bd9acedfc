package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt): remembers the signed-in account
 * and forgets it on sign-out.
 */
public class GoogleSignInClient {
    public String account;

    public GoogleSignInClient(Context context) {
    }

    public Task<Void> signOut() {
        account = null;
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        return Tasks.forResult(null);
    }
}
