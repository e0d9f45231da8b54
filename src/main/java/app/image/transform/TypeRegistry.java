/*
 * Finds which registered target classes a data class can be turned into for a requested model
 * class.
 */
package app.image.transform;

import java.util.ArrayList;

/** A registry of class pairs used to look up convertible types. */
public final class TypeRegistry {
    public final ArrayList entries;

    /**
     * Both kind values create the same empty list, so kind has no further effect.
     */
    public TypeRegistry(int kind) {
        switch (kind) {
            case 1:
                entries = new ArrayList<>();
                return;
            default:
                entries = new ArrayList<>();
                return;
        }
    }

    /**
     * If dataClass already fits model, only model is returned; otherwise each ClassPair whose
     * first accepts dataClass and whose second is a subtype of model adds its second once, in list
     * order. The lock keeps the list steady during the walk.
     */
    public synchronized ArrayList findConvertibleTypes(Class dataClass, Class model) {
        ArrayList result = new ArrayList();
        if (model.isAssignableFrom(dataClass)) {
            result.add(model);
            return result;
        }
        for (ClassPair entry : (ArrayList<ClassPair>) entries) {
            if (entry.first.isAssignableFrom(dataClass) && model.isAssignableFrom(entry.second)) {
                if (!result.contains(entry.second)) {
                    result.add(entry.second);
                }
            }
        }
        return result;
    }
}
