// Stand-in for PictureSelector's bundled RxPermissions: the headless fragment that receives the permission answers.
package com.luck.picture.lib.permissions;

import android.app.Fragment;
import android.os.Bundle;

public class RxPermissionsFragment extends Fragment {
    private static final int PERMISSIONS_REQUEST_CODE = 42;

    interface Callback {
        void onResult(String[] permissions, int[] grantResults);
    }

    /**
     * One pending callback only: a second request replaces the first, which then never emits,
     * unlike the library.
     */
    private Callback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    void request(String[] permissions, Callback callback) {
        this.callback = callback;
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE || callback == null) return;
        Callback c = callback;
        callback = null;
        c.onResult(permissions, grantResults);
    }
}
