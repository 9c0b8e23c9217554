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

/**
 * getActivityInjector returns null until initialize has run, and each initialize call replaces the
 * previous component.
 */
public class AwareApplication extends Application implements ComponentFactory, ProvisionInjector,
        lib.app.common.main.di.ProvisionInjector, AuthInjectorProvider {
    private AppGraph coreComponent;
    private AppComponent applicationComponent;

    private SyncServiceInjector navigationComponent;

    private DataProviderInjector sessionComponent;

    private ActivityInjector solutionCreatorComponent;

    private AuthInjector apiConfig;

    /**
     * coreComponent is built first because every other component is given it through setModule.
     */
    private void initComponents() {
        coreComponent = DaggerAppComponent.builder()
                .application(this)
                .build();

        applicationComponent = DaggerHomeComponent.builder()
                .setModule(coreComponent)
                .build();

        navigationComponent = DaggerSyncServiceComponent
                .builder()
                .setModule(coreComponent)
                .setAutoInitialize(true)
                .build();

        sessionComponent = DaggerDataProviderComponent
                .builder()
                .setModule(coreComponent)
                .build();

        apiConfig = DaggerAuthComponent.builder()
                .setModule(coreComponent)
                .setAuthUrl(System.getProperty("aware.auth.url", "https://auth.service.example/"))
                .setDevicesUrl(System.getProperty("aware.devices.url", "https://api.service.example/Devices/v2/"))
                .setMultiLoginUrl(System.getProperty("aware.multilogin.url", "https://api.service.example/MultiLoginAuth/v1/"))
                .build();
    }

    @Override
    public ActivityInjector getActivityInjector() {
        return solutionCreatorComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        initComponents();
    }

    @Override
    public SyncServiceInjector getSyncServiceInjector() {
        return navigationComponent;
    }

    @Override
    public DataProviderInjector getDataProviderInjector() {
        return sessionComponent;
    }

    @Override
    public AuthInjector getInjector() {
        return apiConfig;
    }

    /**
     * The solution, property and target group ids are always passed on, even when null; the name,
     * customer and target id are set only when non-null. solutionCategoryId maps to the customer id
     * and solutionTypeId to the target id.
     */
    @Override
    public void initialize(Long buildingId, Long buildingDetailId, Long solutionTypeId,
                           String buildingDetail, Long solutionCategoryId, Long targetItemId) {

        ActivityComponent.ActivityComponentBuilder builder = DaggerActivityComponent.builder()
                .setModule(coreComponent)
                .setComponent(applicationComponent)
                .setSolutionId(buildingId)
                .setPropertyId(buildingDetailId);

        if (solutionTypeId != null)
            builder = builder.setTargetId(solutionTypeId);

        if (buildingDetail != null)
            builder = builder.setName(buildingDetail);

        if (solutionCategoryId != null)
            builder = builder.setCustomerId(solutionCategoryId);

        builder = builder.setTargetGroupId(targetItemId);

        solutionCreatorComponent = builder.build();
    }

    @Override
    public AppComponent getAppComponent() {
        return applicationComponent;
    }
}
