/*
 * The constructor keeps neither argument, so a bare manager does nothing with the actions it is
 * given.
 */
package com.norlano.ui.gdpr;

import android.content.Context;

/**
 * Base of the consent managers; the screen that asks for consent is told through its actions.
 */
public class GDPRBaseManager {

    public interface GDPRActionsInterface {
    }

    public GDPRBaseManager(Context context, GDPRActionsInterface actions) {
    }
}
