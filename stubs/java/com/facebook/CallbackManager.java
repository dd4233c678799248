// Stand-in for the Facebook callback manager: the stand-in SDK runs no sign-in or share flow that
// answers through activity results, so the manager has nothing to route.
package com.facebook;

public interface CallbackManager {

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
