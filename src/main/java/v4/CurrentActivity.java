package v4;

import android.content.Context;
import android.view.WindowManager;

import appcontext.AppContextProvider;

/**
 * Gives the window manager to code that only needs the display, such as the banner size helpers.
 */
public class CurrentActivity {

    public static WindowManager getWindowManager() {
        return (WindowManager) AppContextProvider.getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
