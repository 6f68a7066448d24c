// Stand-in for the permission library's permission request and its builder, which no registry
// serves: asks for runtime permissions through ActivityCompat.
package permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionRequest {

    private final Activity activity;
    private final int requestCode;
    private final PermissionCallback callback;
    private final String[] permissions;
    private final String rationale;

    private PermissionRequest(Builder builder) {
        this.activity = builder.activity;
        this.requestCode = builder.requestCode;
        this.callback = builder.callback;
        this.permissions = builder.permissions;
        this.rationale = builder.rationale;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * When every permission is granted, calls back onPermissionsGranted at once with all of them.
     * Otherwise asks the system for the missing ones with the request code; the answer reaches the
     * activity's onRequestPermissionsResult. If the system advises a rationale for one of them, the rationale
     * is shown in a dialog first and the request is made when it is confirmed.
     */
    public void request() {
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
                callback.onPermissionsGranted(requestCode, granted);
            }
            return;
        }
        if (explain && rationale != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestMissing(missing);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            requestMissing(missing);
        }
    }

    private void requestMissing(ArrayList<String> missing) {
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Collects a permission request; each setter returns the builder.
     */
    public static class Builder {
        private Activity activity;
        private int requestCode;
        private PermissionCallback callback;
        private String[] permissions = new String[0];
        private String rationale;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
