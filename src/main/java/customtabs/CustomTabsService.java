package customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the custom tabs service.
 */
public interface CustomTabsService extends IInterface {

    /**
     * Registers the given callback with the service as a new session.
     *
     * @return whether the service replied with a non-zero result.
     */
    boolean newSession(final CustomTabsCallback callback) throws RemoteException;

    /**
     * Sends a warm-up request with the given flag to the service.
     *
     * @return whether the service replied with a non-zero result.
     */
    boolean warmup(final long flag) throws RemoteException;

    /**
     * Stub class to be implemented by the custom tabs service providers.
     */
    abstract class CustomTabsServiceStub extends Binder implements CustomTabsService {
        /**
         * Returns null for a null binder. A binder whose local interface is already a
         * CustomTabsService is used directly, with no marshalling; anything else goes through the
         * proxy.
         */
        public static CustomTabsService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }

            // This descriptor must match the interface token each proxy call writes first.
            final IInterface iin = binder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (iin == null || !(iin instanceof CustomTabsService)) {
                return new CustomTabsServiceProxy(binder);
            }

            return ((CustomTabsService) iin);
        }

        /**
         * Proxy that marshals the calls over the remote binder.
         */
        private static class CustomTabsServiceProxy implements CustomTabsService {
            private IBinder binder;

            CustomTabsServiceProxy(final IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public boolean newSession(final CustomTabsCallback callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The token has to be the first thing in the parcel, because the receiving
                    // stub checks it before it reads any argument.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A null callback is sent as a null binder, not skipped.
                    IBinder callbackBinder = callback != null ? callback.asBinder() : null;
                    data.writeStrongBinder(callbackBinder);
                    boolean result = true;
                    // Transaction code 3 selects newSession on the remote side. Flag 0 makes the
                    // call wait for the reply.
                    this.binder.transact(3, data, reply, 0);
                    // This rethrows any exception the remote side wrote, before the result int is
                    // read.
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }

                    return result;
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean warmup(final long flag) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flag);
                    boolean result = true;
                    // Transaction code 2 selects warmup; the long flag is the only argument.
                    this.binder.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }

                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
