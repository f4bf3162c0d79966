// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions, the getInstance(Context) API
// on RxJava 1), which no registry here serves; written for this project from the app's callers
// (InfoFragmentBase, OsmDroidMapFragment, YandexMapFragment, QrCodeFragment).
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Asks for runtime permissions and emits, once, whether all of them are granted. Permissions that
 * ContextCompat.checkSelfPermission already grants give true at once; otherwise a headless fragment
 * added to the context's FragmentActivity requests them and emits the result of the dialog. Without
 * a FragmentActivity behind the context nothing can be asked, and the check's answer is emitted.
 */
public class RxPermissions {
    static final String FRAGMENT_TAG = "RxPermissionsRequests";

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    /** An instance for the context (an activity, for the requests to show). */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true when every permission is granted, false otherwise, then completes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            if (allGranted(permissions)) {
                return Observable.just(true);
            }
            FragmentActivity activity = activity(mContext);
            if (activity == null || activity.isFinishing()) {
                return Observable.just(false);
            }
            return requestThrough(activity, permissions);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /** Each item of the source asks for the permissions and is replaced by the answer. */
    public <T> Observable.Transformer<T, Boolean> ensure(final String... permissions) {
        return source -> source.concatMap(item -> request(permissions));
    }

    private boolean allGranted(String... permissions) {
        for (String p : permissions) {
            if (!isGranted(p)) {
                return false;
            }
        }
        return true;
    }

    private static FragmentActivity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static Observable<Boolean> requestThrough(FragmentActivity activity, String[] permissions) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("permissions are requested on the main thread");
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment.ask(permissions);
    }

    /** The headless fragment that receives the answers of the permission dialog. */
    public static class RequestFragment extends Fragment {
        private final Map<Integer, PublishSubject<Boolean>> mPending = new HashMap<>();
        private int mNextCode = 1;

        public RequestFragment() {
        }

        Observable<Boolean> ask(String[] permissions) {
            final int code = mNextCode;
            mNextCode = mNextCode % 0xFF + 1;
            PublishSubject<Boolean> subject = PublishSubject.create();
            mPending.put(code, subject);
            return subject.doOnSubscribe(() -> requestPermissions(permissions, code)).take(1);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            PublishSubject<Boolean> subject = mPending.remove(requestCode);
            if (subject == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onCompleted();
        }
    }
}
