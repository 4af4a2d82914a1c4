/*
 * Defines a Binder contract for asking a remote tile provider for the tile at x, y and zoom. The
 * abstract stub decodes incoming transactions and calls the local implementation, and the nested
 * proxy turns a call into a transaction on a remote binder. Callers get an h through the static
 * a(IBinder). Both sides share transaction code 1 and the descriptor string, and encode a missing
 * tile as int 0 and a present tile as int 1 followed by the parcelled Tile.
 */
package com.google.android.gms.maps.model.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.l;

public interface h extends IInterface {
  public abstract Tile a(int x, int y, int zoom) throws RemoteException;
  
  public static abstract class a_2 extends Binder implements h {
    public static h a(IBinder binder) {
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
      // The local object is returned only when the binder lives in this process and implements h;
      // otherwise every call goes through the proxy.
      return (iInterface != null && iInterface instanceof h) ? (h)iInterface : new a_3(binder);
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != 1) {
        // Any code other than 1 and this one falls through to Binder's default handling.
        if (code != 1598968902)
          return super.onTransact(code, data, reply, flags); 
        reply.writeString("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
        return true;
      } 
      data.enforceInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
      // Java evaluates arguments left to right, so the three reads take x, y and zoom in the order
      // the proxy wrote them.
      Tile tile = a(data.readInt(), data.readInt(), data.readInt());
      reply.writeNoException();
      if (tile != null) {
        reply.writeInt(1);
        tile.writeToParcel(reply, 1);
      } else {
        reply.writeInt(0);
      } 
      return true;
    }
    
    static final class a_3 implements h {
      private IBinder a;
      
      a_3(IBinder binder) {
        this.a = binder;
      }
      
      @Override
      public final IBinder asBinder() {
        return this.a;
      }
      
      @Override
      public final Tile a(int x, int y, int zoom) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Tile tile;
          parcel1.writeInterfaceToken("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
          parcel1.writeInt(x);
          parcel1.writeInt(y);
          parcel1.writeInt(zoom);
          // Flag 0 makes a blocking call that waits for the reply.
          this.a.transact(1, parcel1, parcel2, 0);
          // A remote exception is rethrown here before the result is read.
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            tile = Tile.a.a(parcel2);
          } else {
            tile = null;
          } 
          return tile;
        } finally {
          // Both parcels go back to the pool even when the transaction throws.
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
    }
  }
}
