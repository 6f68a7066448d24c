package com.miratro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * The redeem dialog of the profile tab: says what redeem does.
 */
public class RedeemDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.redeem)
                .setMessage(R.string.redeem_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
