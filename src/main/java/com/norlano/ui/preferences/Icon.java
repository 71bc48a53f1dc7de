/*
 * Sets the drawable resource as its icon once, at construction; the preference has no other
 * behavior.
 */
package com.norlano.ui.preferences;

import android.content.Context;
import android.preference.Preference;

/**
 * A preference that shows the icon it is given.
 */
public class Icon extends Preference {

    public Icon(Context context, int iconRes) {
        super(context);
        setIcon(iconRes);
    }
}
