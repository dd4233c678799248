package wifimap.component;

import l5.f_2;

import branedor.application.AppController;
import branedor.main.MainAppActivity_v2;

import syvavan.activity.MapActivity;
import syvavan.module.AppModule;

import y4.d_2;

/**
 * Lists the three types this component injects; AppModule supplies all bindings.
 */
@f_2
@d_2(modules = AppModule.class)
public interface MapComponent {
    void inject(MapActivity mapActivity);

    void inject(AppController appController);

    void inject(MainAppActivity_v2 mainAppActivity);
}
