/*
 * Binder interface with a single call that takes a bundle and returns a bundle.
 */
package install.referrer;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {
   Bundle getInstallReferrer(Bundle args) throws RemoteException;
}
