// Stand-in for PictureSelector's bundled RxPermissions: asks Android for runtime permissions and emits one Permission per name, in the order asked, through an rxjava2 Observable.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** All granted: emits true once; otherwise asks and emits whether all were granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) if (!p.granted) return false;
            return true;
        }).toObservable();
    }

    /** Asks for the permissions not yet granted, then emits one Permission per name and completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            final Map<String, Permission> results = new LinkedHashMap<>();
            List<String> toAsk = new ArrayList<>();
            for (String name : permissions) {
                if (isGranted(name)) results.put(name, new Permission(name, true, false));
                else toAsk.add(name);
            }
            // Below Android M, a permission not granted is reported as denied here, whereas the
            // library's RxPermissions treats every permission as granted there.
            if (toAsk.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                for (String name : permissions) {
                    Permission p = results.get(name);
                    emitter.onNext(p != null ? p : new Permission(name, false, false));
                }
                emitter.onComplete();
                return;
            }
            RxPermissionsFragment fragment = getFragment();
            fragment.request(toAsk.toArray(new String[0]), (names, grantResults) -> {
                for (int i = 0; i < names.length; i++) {
                    boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    results.put(names[i], new Permission(names[i], granted,
                            !granted && fragment.shouldShowRequestPermissionRationale(names[i])));
                }
                if (emitter.isDisposed()) return;
                for (String name : permissions) {
                    Permission p = results.get(name);
                    emitter.onNext(p != null ? p : new Permission(name, false, false));
                }
                emitter.onComplete();
            });
        });
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }
}
