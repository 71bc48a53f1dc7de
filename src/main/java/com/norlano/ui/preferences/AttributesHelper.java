/*
 * Reads a string array resource by id; an unknown id makes Resources throw NotFoundException.
 */
package com.norlano.ui.preferences;

import android.content.Context;

/**
 * Reads resource values for the preference screens.
 */
public class AttributesHelper {

    public static String[] getArrayResourcesStringValues(Context context, int arrayRes) {
        return context.getResources().getStringArray(arrayRes);
    }
}
