package app.helper;

import app.model.PropertyData;
import app.model.TypeData;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;

/**
 * Holds the latest property, type and name for observers. The solutions field holds PropertyData
 * values.
 */
public class CachedState {

    private BehaviorSubject<PropertyData> solutions =
            BehaviorSubject.create();

    private BehaviorSubject<TypeData> solutionTypes =
            BehaviorSubject.create();

    private BehaviorSubject<String> names =
                BehaviorSubject.create();

    /**
     * All three holders are handled together, so none is left out of sync.
     */
    public void reset() {
        solutions.onComplete();
        solutionTypes.onComplete();
        names.onComplete();
    }

    public Observable<PropertyData> observeProperty() {
        return solutions.hide();
    }

    public Observable<String> observeDescription() {
        return names.hide();
    }

    public Observable<TypeData> observeSolutionType() {
        return solutionTypes.hide();
    }

    public void setProperty(PropertyData solution) {
        this.solutions.onNext(solution);
    }

    public void setDescription(String names) {
        this.names.onNext(names);
    }

    public void setSolutionType(TypeData types) {
        this.solutionTypes.onNext(types);
    }

}
