/*
 * Adds nothing to GDPRBaseManager; it passes the context and actions straight to its constructor.
 */
package gdpr;

import android.content.Context;

import com.norlano.ui.gdpr.GDPRBaseManager;

/**
 * The consent manager of the ads helper.
 */
public class AdsGDPRManager extends GDPRBaseManager {

    public AdsGDPRManager(Context context, GDPRActionsInterface actions) {
        super(context, actions);
    }
}
