// Stand-in for the permission library's permission request and its builder (c.f.a.b.b_2), which
// no registry serves: asks for runtime permissions through ActivityCompat.
package c.f.a.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class b_2 {

    private final Activity activity;
    private final int requestCode;
    private final c.f.a.c.a_2 callback;
    private final String[] permissions;
    private final String rationale;

    private b_2(e_2 builder) {
        this.activity = builder.activity;
        this.requestCode = builder.requestCode;
        this.callback = builder.callback;
        this.permissions = builder.permissions;
        this.rationale = builder.rationale;
    }

    public static e_2 a() {
        return new e_2();
    }

    /**
     * When every permission is granted, calls back r at once with all of them. Otherwise asks the
     * system for the missing ones with the request code; the answer reaches the activity's
     * onRequestPermissionsResult. If the system advises a rationale for one of them, the rationale
     * is shown in a dialog first and the request is made when it is confirmed.
     */
    public void e() {
        ArrayList<String> granted = new ArrayList<>();
        final ArrayList<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.r(requestCode, granted);
            }
            return;
        }
        if (explain && rationale != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(missing);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            request(missing);
        }
    }

    private void request(ArrayList<String> missing) {
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Collects a permission request; each setter returns the builder.
     */
    public static class e_2 {
        private Activity activity;
        private int requestCode;
        private c.f.a.c.a_2 callback;
        private String[] permissions = new String[0];
        private String rationale;

        public e_2 e(Activity activity) {
            this.activity = activity;
            return this;
        }

        public e_2 b(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public e_2 d(c.f.a.c.a_2 callback) {
            this.callback = callback;
            return this;
        }

        public e_2 f(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public e_2 c(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
