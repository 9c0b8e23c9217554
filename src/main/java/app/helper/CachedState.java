/*
 * Caches the latest property, solution type and description text in three separate
 * BehaviorSubjects. Each observer first receives the newest value and then every later one.
 */
package app.helper;

import app.model.PropertyData;
import app.model.TypeData;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;

/**
 * Holds the latest property, solution type and description for observers.
 */
public class CachedState {

    private BehaviorSubject<PropertyData> properties =
            BehaviorSubject.create();

    private BehaviorSubject<TypeData> solutionTypes =
            BehaviorSubject.create();

    private BehaviorSubject<String> descriptions =
                BehaviorSubject.create();

    /**
     * Completes all three subjects. Later setters are then ignored and new observers get only
     * completion, so an instance cannot be reused after reset.
     */
    public void reset() {
        properties.onComplete();
        solutionTypes.onComplete();
        descriptions.onComplete();
    }

    public Observable<PropertyData> observeProperty() {
        return properties.hide();
    }

    public Observable<String> observeDescription() {
        return descriptions.hide();
    }

    public Observable<TypeData> observeSolutionType() {
        return solutionTypes.hide();
    }

    public void setProperty(PropertyData property) {
        this.properties.onNext(property);
    }

    public void setDescription(String description) {
        this.descriptions.onNext(description);
    }

    public void setSolutionType(TypeData type) {
        this.solutionTypes.onNext(type);
    }

}
