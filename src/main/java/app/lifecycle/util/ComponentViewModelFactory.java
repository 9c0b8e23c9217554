/*
 * Serves view models from a class-keyed provider map and hands anything the map cannot produce to
 * AndroidViewModelFactory.
 */
package app.lifecycle.util;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public class ComponentViewModelFactory implements ViewModelProvider.Factory {
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;
    private ViewModelProvider.Factory fallbackFactory;
    private Application application;

    public ComponentViewModelFactory(Application application, Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.application = application;
        this.fallbackFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        this.creators = creators;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The lookup needs the exact class as key, so a subclass of a mapped class is not found
        // and goes to the fallback.
        Provider<ViewModel> vmCreator = creators.get(modelClass);
        ViewModel vm = vmCreator == null ? null : vmCreator.get();

        // The fallback is reached when the class has no provider or its provider returns null.
        if (vm != null) return (T) vm;
        else return fallbackFactory.create(modelClass);
    }
}
