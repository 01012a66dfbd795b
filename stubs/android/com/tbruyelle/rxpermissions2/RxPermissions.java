/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves. */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers permission requests from the real permission state; what is not granted is asked for
 * through the activity, by a fragment without a view that receives the user's answer.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /** Emits one Permission per name, in the order given. */
    public Observable<Permission> requestEach(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (!isGranted(name)) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            return Observable.fromArray(permissions).map(name -> new Permission(name, true));
        }
        RequestFragment fragment = fragment();
        PublishSubject<Boolean> answered = PublishSubject.create();
        fragment.answered = answered;
        // The system dialog is asked for when requestEach is called; the real library asks only
        // once the result is subscribed to.
        fragment.requestPermissions(missing.toArray(new String[0]), 42);
        return answered.take(1).flatMap(done -> Observable.fromArray(permissions)
                .map(name -> new Permission(name, isGranted(name))));
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RequestFragment fragment() {
        RequestFragment fragment = (RequestFragment) activity.getFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            activity.getFragmentManager().executePendingTransactions();
        }
        return fragment;
    }

    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> answered;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (answered != null) {
                answered.onNext(true);
            }
        }
    }
}
