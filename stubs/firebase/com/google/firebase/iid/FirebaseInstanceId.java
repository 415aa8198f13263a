package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id (no machine here reaches Google's servers): the token is made
 * on the device once per process, and the task delivers it to its listeners on the main thread.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId mInstance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (mInstance == null) {
            mInstance = new FirebaseInstanceId();
        }
        return mInstance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
