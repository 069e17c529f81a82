/*
 * Stand-in for RxPermissions 2 (not the library itself), written from the app's calls: the
 * headless fragment that makes the runtime permission request and turns the answer into
 * Permission items.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * Keeps one ReplaySubject per request code, with codes cycling from 1 to 255; the library instead
 * keys its subjects by permission name.
 */
public class RxPermissionsFragment extends Fragment {

    private final SparseArray<ReplaySubject<Permission>> pending = new SparseArray<>();
    private int nextCode = 1;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    Observable<Permission> request(String[] permissions) {
        ReplaySubject<Permission> subject = ReplaySubject.create();
        int code = nextCode;
        nextCode = nextCode % 0xff + 1;
        pending.put(code, subject);
        requestPermissions(permissions, code);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ReplaySubject<Permission> subject = pending.get(requestCode);
        if (subject == null) {
            return;
        }
        pending.remove(requestCode);
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted,
                    !granted && shouldShowRequestPermissionRationale(permissions[i])));
        }
        subject.onComplete();
    }
}
