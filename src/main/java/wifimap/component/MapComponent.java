/*
 * Declares the singleton-scoped Dagger component backed by AppModule, through which MapActivity,
 * AppController and MainAppActivity request their members.
 */
package wifimap.component;

import javax.inject.Singleton;

import branedor.application.AppController;
import branedor.main.MainAppActivity;

import syvavan.activity.MapActivity;
import syvavan.module.AppModule;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface MapComponent {
    void inject(MapActivity mapActivity);

    void inject(AppController appController);

    void inject(MainAppActivity mainAppActivity);
}
