// Stand-in for Firebase JobDispatcher's GooglePlayDriver (not served in the version this app calls):
// only holds the context jobs are started from.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {

    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
