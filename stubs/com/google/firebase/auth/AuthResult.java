// Stand-in for Firebase Authentication (not served here): the result of a sign-in (the app reads nothing from it).
package com.google.firebase.auth;

public interface AuthResult {
}
