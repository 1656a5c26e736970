package com.melvoro.aibansevice;

/**
 * The upload service's interface, in the shape an AIDL compiler gives it. The service runs in the
 * app's own process (its replies carry objects a Parcel can't hold), so asInterface hands out the
 * service's own object and there is no cross-process proxy.
 */
public interface IUploadInterface extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements IUploadInterface {

        private static final String DESCRIPTOR = "com.melvoro.aibansevice.IUploadInterface";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service object behind obj, or null when obj is null or belongs to another process.
         */
        public static IUploadInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IUploadInterface) {
                return (IUploadInterface) iin;
            }
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    /**
     * actionType is one of uploadService's VIDEO_ACTION_* commands; info is the job's JSON.
     */
    void action(int actionType, String info) throws android.os.RemoteException;

    void registerListener(IUploadListener listener) throws android.os.RemoteException;

    void unregisterListener(IUploadListener listener) throws android.os.RemoteException;

    android.os.Message getCurrentMediaInfo() throws android.os.RemoteException;
}
