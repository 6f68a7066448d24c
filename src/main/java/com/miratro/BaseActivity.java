package com.miratro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.common.ApiConfig;
import com.norvalia.common.UserPrefs;
import com.norvalia.model.OperatorItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Base of the app's screens: the SOAP envelope of the service calls, the files it saves and the
 * end of a session.
 */
public class BaseActivity extends AppCompatActivity {

    public DatabaseHelper dbHelper;

    /**
     * A SOAP 1.2 envelope that calls method with the request XML as the text of its strRequest.
     */
    public String buildSoapEnvelope(String request, String method) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body>"
                + "<" + method + " xmlns=\"http://tempuri.org/\"><strRequest>" + TextUtils.htmlEncode(request) + "</strRequest></" + method + ">"
                + "</soap12:Body></soap12:Envelope>";
    }

    /**
     * Decodes the base64 data and writes it as name in the downloads folder; ext is the type the
     * name carries.
     */
    public File saveBase64ToFile(String data, String name, String ext) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, name.endsWith(ext) ? name : name + ext);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(data, Base64.DEFAULT));
        }
        return file;
    }

    public boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The operators of serviceType from the local database. The last two values are taken as the
     * callers pass them; the list does not depend on them.
     */
    public ArrayList<OperatorItem> getOperatorList(Context context, String serviceType, String filter, String source) {
        ArrayList<OperatorItem> operators = new ArrayList<>();
        dbHelper = new DatabaseHelper(context);
        try (Cursor cursor = dbHelper.query("Select * From " + DatabaseHelper.operatorTable + " Where ServiceType = ?", String.valueOf(serviceType))) {
            while (cursor.moveToNext()) {
                OperatorItem operator = new OperatorItem();
                operator.setServiceId(cursor.getString(cursor.getColumnIndexOrThrow("ServiceID")));
                operator.setServiceName(cursor.getString(cursor.getColumnIndexOrThrow("ServiceName")));
                operator.setSmsCode(cursor.getString(cursor.getColumnIndexOrThrow("SMSCode")));
                operator.setServiceMode(cursor.getString(cursor.getColumnIndexOrThrow("ServiceMode")));
                operator.setUbServices(cursor.getInt(cursor.getColumnIndexOrThrow("UBServices")));
                operator.setImageName(cursor.getString(cursor.getColumnIndexOrThrow("ImageName")));
                operators.add(operator);
            }
        } finally {
            dbHelper.close();
        }
        return operators;
    }

    /**
     * Where an operator's image is kept: <storage>/<folder>/<imageName>.jpg, the storage being DCIM
     * when external storage is available and the data directory otherwise.
     */
    public File operatorImageFile(String imageName) {
        File storageDir = isSdCardAvailable() ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) : Environment.getDataDirectory();
        return new File(storageDir.getAbsoluteFile() + "/" + ApiConfig.getFolderName() + "/" + imageName + ".jpg");
    }

    /**
     * Fetches the operator's image from the server on a background thread into
     * operatorImageFile(imageName). It is written to a file of its own first and renamed when
     * complete, so a failed or overlapping download leaves nothing that counts as downloaded. The
     * last two values are taken as the callers pass them and not used.
     */
    public void downloadImage(Context context, String imageName, String mode, String source) {
        File file = operatorImageFile(imageName);
        new Thread(() -> {
            File part = null;
            HttpURLConnection connection = null;
            try {
                file.getParentFile().mkdirs();
                part = File.createTempFile(imageName, ".part", file.getParentFile());
                connection = (HttpURLConnection) new URL(ApiConfig.getBaseUrl() + "images/" + imageName + ".jpg").openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!part.renameTo(file)) {
                    throw new IOException("Cannot save " + file);
                }
            } catch (IOException e) {
                Crashlytics.logException(e);
            } finally {
                if (part != null) {
                    part.delete();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    /**
     * Forgets the member's values and session, and opens the login screen as the only one.
     */
    public void logout(Context context) {
        UserPrefs.clear();
        new SessionManage(context).clearSession();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
