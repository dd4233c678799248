package appcontext;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own. It stays null until
 * AppInitializer.init runs from AppController.onCreate.
 */
public class AppContextProvider {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
