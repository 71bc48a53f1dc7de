/*
 * Checks three pieces on their own: the CustomTabsService proxy against a hand-made Binder that
 * plays the service, the SessionWrapper's round trip of an event, and SessionFactory's single
 * instance.
 */
package customtabs;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import factory.SessionFactory;
import factory.SessionHolder;
import session.SessionWrapper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarriedPiecesTest {

    @Test
    public void theProxySendsTheTokenAndReturnsWhatTheServiceReplies() throws Exception {
        // The fake service rejects calls not tagged with the service descriptor and writes the
        // no-exception header that the proxy reads first. It then answers transaction 3 with
        // whether a binder came, and transaction 2 with whether the long was 7.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("android.support.customtabs.ICustomTabsService");
                reply.writeNoException();
                if (code == 3)
                    reply.writeInt(data.readStrongBinder() != null ? 1 : 0);
                else if (code == 2)
                    reply.writeInt(data.readLong() == 7L ? 1 : 0);
                return true;
            }
        };
        CustomTabsService proxy = CustomTabsService.CustomTabsServiceStub.asInterface(service);
        // Its binder is never null, so newSession(callback) gets 1 back and returns true, while
        // newSession(null) gets 0 and returns false.
        CustomTabsCallback callback = new CustomTabsCallback() {
            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        };

        assertSame(service, proxy.asBinder());
        assertTrue(proxy.newSession(callback));
        assertFalse(proxy.newSession(null));
        // warmup(7L) makes the service write 1, which gives true; warmup(1L) gets 0, which gives
        // false.
        assertTrue(proxy.warmup(7L));
        assertFalse(proxy.warmup(1L));
    }

    @Test
    public void aWrappedSessionFindsTheEventItSent() {
        Context context = RuntimeEnvironment.getApplication();
        SessionWrapper wrapper = SessionWrapper.create(context, "cards", "welcome", "key", new Bundle());
        Bundle event = new Bundle();
        event.putString("card", "postal3");

        wrapper.sendEvent("share", "jpeg", event);

        // Bundle keeps Object's equals, so the list matches only because the very same Bundle
        // comes back.
        assertEquals(Collections.singletonList(event), wrapper.getRelatedBundles("share", "jpeg"));
        // The same id again, even with null extras, must yield the same wrapper.
        assertSame(wrapper, SessionWrapper.create(context, "cards", "welcome", "key", null));
    }

    @Test
    public void theOneFactoryCreatesANewHolderEachTime() {
        Object first = SessionFactory.getInstance().create();

        assertSame(SessionFactory.getInstance(), SessionFactory.getInstance());
        assertTrue(first instanceof SessionHolder);
        assertNotSame(first, SessionFactory.getInstance().create());
    }
}
