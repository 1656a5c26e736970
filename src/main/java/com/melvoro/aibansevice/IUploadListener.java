package com.melvoro.aibansevice;

/**
 * What the upload service tells its clients, in the shape an AIDL compiler gives it; in-process
 * only, like IUploadInterface.
 */
public interface IUploadListener extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements IUploadListener {

        private static final String DESCRIPTOR = "com.melvoro.aibansevice.IUploadListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IUploadListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IUploadListener) {
                return (IUploadListener) iin;
            }
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    /**
     * type is the event's group and msg.what the event (uploadService's constants); msg.obj
     * carries its value.
     */
    void action(int type, android.os.Message msg) throws android.os.RemoteException;
}
