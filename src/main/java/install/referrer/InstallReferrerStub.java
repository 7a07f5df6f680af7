/*
 * Server side of the same binder interface, where subclasses provide getInstallReferrer.
 * onTransact handles code 1: it reads a presence flag and an optional bundle, calls that method,
 * then writes no-exception, a presence flag and the result. It reads and writes the same parcel
 * layout as the proxy, so both must change together. Codes other than 1 that the base binder does
 * not take are reported as unhandled.
 */
package install.referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import install.referrer.util.ReferrerConstants;

public abstract class InstallReferrerStub extends Binder implements InstallReferrerService, IInterface {
   public static final int INTERFACE_VERSION = 0;

   public InstallReferrerStub() {
      // Attaching the descriptor lets queryLocalInterface return this object to callers in the
      // same process, so they skip the parcel round trip.
      this.attachInterface(this, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled = false;
      // codes above the user range go to the base binder first
      if(code > 16777215) {
         if(super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         // If the caller's token does not match this descriptor, enforceInterface throws
         // SecurityException and nothing is read.
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      if(code == 1) {
         Parcelable.Creator creator = Bundle.CREATOR;
         int marker = ReferrerConstants.DEFAULT_INT;
         boolean present;
         if(data.readInt() == 0) {
            present = false;
         } else {
            present = true;
         }

         Bundle bundle;
         if(present) {
            bundle = (Bundle)creator.createFromParcel(data);
         } else {
            bundle = null;
         }

         bundle = this.getInstallReferrer(bundle);
         reply.writeNoException();
         if(bundle == null) {
            reply.writeInt(0);
            handled = true;
         } else {
            reply.writeInt(1);
            // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the bundle as a return value.
            bundle.writeToParcel(reply, 1);
            handled = true;
         }
      }

      return handled;
   }
}
