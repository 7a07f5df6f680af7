/*
 * Client side of a binder interface with a single call. getInstallReferrer writes the interface
 * token, a presence flag and the argument bundle into a parcel, and sends it to the remote object
 * as transaction code 1. It then rebuilds a bundle from the reply. A leading 0 in the reply means
 * no bundle, and the method returns null.
 */
package install.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import install.referrer.util.ReferrerConstants;

public final class InstallReferrerProxy implements InstallReferrerService, IInterface {
   public final IBinder remote;

   public InstallReferrerProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   @Override
   public final Bundle getInstallReferrer(Bundle args) throws RemoteException {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
      int marker = ReferrerConstants.DEFAULT_INT;
      // 1 marks that a bundle follows; args must not be null, because writeToParcel is called on
      // it straight after.
      data.writeInt(1);
      args.writeToParcel(data, 0);
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(1, data, reply, 0);
         // Rethrows any exception that the remote side wrote into the reply.
         reply.readException();
      } catch (RuntimeException | RemoteException e) {
         // On failure the reply is recycled before rethrowing; the request parcel is always
         // recycled in finally, and on success the reply is recycled only after it has been read.
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      Parcelable.Creator creator = Bundle.CREATOR;
      boolean present;
      if(reply.readInt() == 0) {
         present = false;
      } else {
         present = true;
      }

      Bundle result;
      if(present) {
         result = (Bundle)creator.createFromParcel(reply);
      } else {
         result = null;
      }

      reply.recycle();
      return result;
   }
}
