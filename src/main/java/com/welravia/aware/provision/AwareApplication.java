/*
 * Builds and holds the app's dependency-injection components and hands them to activities,
 * services and data providers through the injector interfaces it implements. The shared core
 * component is built first, in attachBaseContext, and serves as the module for every other
 * component. The activity component is built later, from the ids of the current selection, and is
 * rebuilt on each call to initialize. Until initialize runs, getActivityInjector returns null.
 */
package com.welravia.aware.provision;

import android.app.Application;
import android.content.Context;

import app.auth.di.AuthInjector;
import app.auth.di.AuthInjectorProvider;
import app.auth.di.DaggerAuthComponent;
import app.di.DaggerAppComponent;
import app.di.AppGraph;
import app.di2.ActivityComponent;
import app.di2.ActivityInjector;
import app.di2.AppComponent;
import app.di2.ComponentFactory;
import app.di2.DaggerActivityComponent;
import app.di2.DaggerHomeComponent;
import app.di2.DaggerSyncServiceComponent;
import app.di2.DaggerDataProviderComponent;
import app.di2.DataProviderInjector;
import app.di2.SyncServiceInjector;

import com.welravia.aware.main.di.ProvisionInjector;

public class AwareApplication extends Application implements ComponentFactory, ProvisionInjector,
        lib.app.common.main.di.ProvisionInjector, AuthInjectorProvider {
    private AppGraph coreComponent;
    private AppComponent applicationComponent;

    private SyncServiceInjector syncServiceComponent;

    private DataProviderInjector dataProviderComponent;

    private ActivityInjector activityComponent;

    private AuthInjector authComponent;

    private void initComponents() {
        // The core component must be built first, because each component below receives it through
        // setModule. The home component is kept as the app component that initialize later links
        // into each activity component.
        coreComponent = DaggerAppComponent.builder()
                .application(this)
                .build();

        applicationComponent = DaggerHomeComponent.builder()
                .setModule(coreComponent)
                .build();

        syncServiceComponent = DaggerSyncServiceComponent
                .builder()
                .setModule(coreComponent)
                .setAutoInitialize(true)
                .build();

        dataProviderComponent = DaggerDataProviderComponent
                .builder()
                .setModule(coreComponent)
                .build();

        // Each endpoint can be overridden by a JVM system property; otherwise it falls back to the
        // built-in default.
        authComponent = DaggerAuthComponent.builder()
                .setModule(coreComponent)
                .setAuthUrl(System.getProperty("aware.auth.url", "https://auth.service.example/"))
                .setDevicesUrl(System.getProperty("aware.devices.url", "https://api.service.example/Devices/v2/"))
                .setMultiLoginUrl(System.getProperty("aware.multilogin.url", "https://api.service.example/MultiLoginAuth/v1/"))
                .build();
    }

    @Override
    public ActivityInjector getActivityInjector() {
        return activityComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Android calls attachBaseContext before onCreate, so the components exist before the
        // app's other lifecycle code asks for them.
        initComponents();
    }

    @Override
    public SyncServiceInjector getSyncServiceInjector() {
        return syncServiceComponent;
    }

    @Override
    public DataProviderInjector getDataProviderInjector() {
        return dataProviderComponent;
    }

    @Override
    public AuthInjector getInjector() {
        return authComponent;
    }

    /**
     * The solution, property and target group ids are always passed on, even when null; the name,
     * customer and target id are set only when non-null.
     */
    @Override
    public void initialize(Long solutionId, Long propertyId, Long targetId,
                           String name, Long customerId, Long targetGroupId) {

        // Each call builds a new component that replaces the previous one. For example,
        // identifying a sensor passes the sensor's id in the name slot, together with the ids from
        // the device snapshot.
        ActivityComponent.ActivityComponentBuilder builder = DaggerActivityComponent.builder()
                .setModule(coreComponent)
                .setComponent(applicationComponent)
                .setSolutionId(solutionId)
                .setPropertyId(propertyId);

        if (targetId != null)
            builder = builder.setTargetId(targetId);

        if (name != null)
            builder = builder.setName(name);

        if (customerId != null)
            builder = builder.setCustomerId(customerId);

        builder = builder.setTargetGroupId(targetGroupId);

        activityComponent = builder.build();
    }

    @Override
    public AppComponent getAppComponent() {
        return applicationComponent;
    }
}
