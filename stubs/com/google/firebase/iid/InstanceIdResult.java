// Stand-in for Firebase's instance id result (not served here).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
