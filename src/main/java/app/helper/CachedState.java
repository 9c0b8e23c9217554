package app.helper;

import app.model.PropertyData;
import app.model.TypeData;

import g.a.j0.a;
import g.a.p;

/**
 * Holds the latest property, type and name for observers. The solutions field holds PropertyData
 * values.
 */
public class CachedState {

    private a<PropertyData> solutions =
            a.B0();

    private a<TypeData> solutionTypes =
            a.B0();

    private a<String> names =
                a.B0();

    /**
     * All three holders are handled together, so none is left out of sync.
     */
    public void reset() {
        solutions.a();
        solutionTypes.a();
        names.a();
    }

    public p<PropertyData> observeSolutions() {
        return solutions.a0();
    }

    public p<String> observeNames() {
        return names.a0();
    }

    public p<TypeData> observeSolutionTypes() {
        return solutionTypes.a0();
    }

    public void setSolutions(PropertyData solution) {
        this.solutions.e(solution);
    }

    public void setNames(String names) {
        this.names.e(names);
    }

    public void setSolutionTypes(TypeData types) {
        this.solutionTypes.e(types);
    }

}
