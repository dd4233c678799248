package m4;

import android.app.Application;

import appcontext.AppContextProvider;

/**
 * Runs first in AppController.onCreate, so the context holder is set before anything reads it.
 */
public class AppInitializer {

    public static void init(Application application) {
        AppContextProvider.setContext(application.getApplicationContext());
    }
}
