// Stand-in for Google Sign-In (the account chooser of Google Play services is not on the device here): asks for an
// account with GoogleSignIn.ACTION_SIGN_IN and forgets the kept one.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Context appContext;

    GoogleSignInClient(Context appContext) {
        this.appContext = appContext;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    public Task<Void> revokeAccess() {
        appContext.getSharedPreferences(GoogleSignIn.PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        return Tasks.forResult(null);
    }
}
