// Stand-in for the Firebase Realtime Database client (not served here): the in-memory tree never fails a read,
// so this is never created.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
