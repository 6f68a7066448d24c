/*
 * Single-method callback that hands back an integer error code together with a list of strings.
 */
package app.callback;

import java.util.ArrayList;

public interface ListCallback {

    void onResult(int errorCode, ArrayList<String> cards);
}
