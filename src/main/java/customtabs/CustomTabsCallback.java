package customtabs;

import android.os.IInterface;

/**
 * Binder interface of a custom tabs session's callback, handed to CustomTabsService.newSession.
 */
public interface CustomTabsCallback extends IInterface {
}
