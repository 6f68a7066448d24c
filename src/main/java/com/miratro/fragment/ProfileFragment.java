/*
 * Builds the profile screen from values read out of UserPrefs and ApiConfig: name, mobile number,
 * address fields, outstanding amount, a version label, and either one or two wallet balances. Most
 * of onCreateView wires click handlers. Edit profile goes through the fragment's own onClick,
 * while change PIN and change password are started for a result with request code 1. The redeem
 * label opens a dialog, the version label hands the site address to an ACTION_VIEW intent, and
 * logout goes through a separate BaseActivity instance. A fixed four-entry menu is listed
 * vertically through MenuAdapter, and the profile picture is the bundled placeholder drawable
 * loaded through Picasso.
 */
package com.miratro.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.common.ApiConfig;
import com.norvalia.common.UserPrefs;
import com.miratro.BaseActivity;
import com.miratro.ChangePwd;
import com.miratro.ChangeSmspin;
import com.miratro.EditProfile;
import com.miratro.R;
import com.miratro.RedeemDialog;
import com.miratro.adapter.MenuAdapter;
import com.miratro.model.MenuItem;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Objects;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced with a new list on every onCreateView, so entries do not accumulate when the view
     * is recreated.
     */
    ArrayList<MenuItem> menuItems;
    RecyclerView menuList;
    Button changePasswordButton, changePinButton;
    /**
     * Created with new rather than taken from the host activity; its only use is calling logout
     * with this fragment's context.
     */
    BaseActivity baseActivity = new BaseActivity();
    TextView logoutText, outstandingText, headerName, headerMobile, versionText, regularWalletText,
            dmrWalletText, firstNameText, emailText, addressText, cityText, stateText,
            pincodeText, redeemText;
    ImageView profileImage, editProfileButton;
    LinearLayout dmrWalletLayout;
    /**
     * Static, so every instance shares it; it is parsed into the Uri of the view intent fired from
     * the version label.
     */
    static String siteUrl = "http://www.vendorsite.example/";

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Only the edit-profile image is matched here; it is the one view registered with this
     * fragment as listener, and clicks from any other id fall through with no action.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.nav_header_edit_profile) {
            Intent intent = new Intent(getActivity(), EditProfile.class);
            getContext().startActivity(intent);
            // requireNonNull throws NullPointerException if getActivity() returns null, instead of
            // skipping the transition.
            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        }
    }

    /**
     * Inflates the profile layout unattached, fills every text field from UserPrefs, wires the
     * listeners and menu list, and returns the view for the framework to attach.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.profile_fregment, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar();

        menuList = (RecyclerView) v.findViewById(R.id.manu_list);
        profileImage = (ImageView) v.findViewById(R.id.profile_pic);
        editProfileButton = (ImageView) v.findViewById(R.id.nav_header_edit_profile);
        logoutText = (TextView) v.findViewById(R.id.logout);
        headerName = (TextView) v.findViewById(R.id.nav_header_name);
        headerMobile = (TextView) v.findViewById(R.id.nav_header_mobile);
        versionText = (TextView) v.findViewById(R.id.footer_login);
        dmrWalletLayout = (LinearLayout) v.findViewById(R.id.layout_dmrwallet);

        dmrWalletText = (TextView) v.findViewById(R.id.txt_dmrwal);
        addressText = (TextView) v.findViewById(R.id.txt_address);
        cityText = (TextView) v.findViewById(R.id.txt_city);
        stateText = (TextView) v.findViewById(R.id.txt_state);
        pincodeText = (TextView) v.findViewById(R.id.txt_pincode);
        TextView roleText = (TextView) v.findViewById(R.id.txt_role);
        emailText = (TextView) v.findViewById(R.id.txt_email);
        firstNameText = (TextView) v.findViewById(R.id.txt_firstname);
        regularWalletText = (TextView) v.findViewById(R.id.regular_wallet);
        outstandingText = (TextView) v.findViewById(R.id.outstandingValuenew);
        changePinButton = (Button) v.findViewById(R.id.btnchangepin);
        changePasswordButton = (Button) v.findViewById(R.id.btnchangepass);
        redeemText = (TextView) v.findViewById(R.id.txt_reedam);

        versionText.setText("Version: " + ApiConfig.getAppVersion());
        headerName.setText(UserPrefs.getUserName());
        headerMobile.setText(UserPrefs.getMobileNo());
        menuItems = new ArrayList<>();

        // Balance holds "regular|dmr" when the user has a DMR wallet
        if (UserPrefs.getBalance().contains("|")) {
            String regWal, dmrWal;
            // split takes a regular expression, so the pipe is escaped; for "150.00|75.50"
            // parts[0] is "150.00" and parts[1] is "75.50", and any further parts are ignored. A
            // value must follow the pipe, because split drops trailing empty strings and "150.00|"
            // yields a single element.
            String[] parts = UserPrefs.getBalance().split("\\|");

            regWal = parts[0];
            dmrWal = parts[1];

            dmrWalletLayout.setVisibility(View.VISIBLE);
            dmrWalletText.setVisibility(View.VISIBLE);
            dmrWalletText.setText("\u20B9 " + dmrWal);
            regularWalletText.setText("\u20B9 " + regWal);

        } else {
            // Without a pipe only the regular wallet shows, with the whole balance.
            dmrWalletText.setVisibility(View.GONE);
            dmrWalletLayout.setVisibility(View.GONE);
            regularWalletText.setVisibility(View.VISIBLE);
            regularWalletText.setText("\u20B9 " + UserPrefs.getBalance());
        }

        // These values are shown as stored, without formatting or empty checks.
        outstandingText.setText(UserPrefs.getOutstanding());
        firstNameText.setText(UserPrefs.getFirstName());
        addressText.setText(UserPrefs.getAddress());
        cityText.setText(UserPrefs.getCity());
        stateText.setText(UserPrefs.getState());
        pincodeText.setText(UserPrefs.getPincode());
        emailText.setText(UserPrefs.getEmail());

        // startActivity here is the fragment's, while the transition is set on getContext() cast
        // to Activity, so the fragment's context must be an Activity.
        versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(siteUrl));
                startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        });


        redeemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the activity's platform android.app.FragmentManager, not this fragment's
                // support or child manager; the dialog is added under the tag "dialog".
                FragmentManager manager = getActivity().getFragmentManager();
                RedeemDialog redeemDialog = new RedeemDialog();
                redeemDialog.show(manager, "dialog");
            }
        });

        // Started through the fragment with request code 1, the same code as the change-password
        // screen, so a result from either arrives at this fragment under one code and cannot be
        // told apart by code alone.
        changePinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), ChangeSmspin.class);
                startActivityForResult(intent, 1);
                ((Activity) getContext()).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });

        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), ChangePwd.class);
                startActivityForResult(intent, 1);
                ((Activity) getContext()).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });


        // Loads the bundled placeholder drawable, not a user photo. Each RequestCreator call
        // configures the same builder, so separate lines act as a chain; the policies bypass
        // Picasso's caches, fit() sizes the image to the view, and into() starts the load, so it
        // must come last.
        RequestCreator photoRequest = Picasso.get().load(R.drawable.profileimagenotavailable);
        photoRequest.memoryPolicy(MemoryPolicy.NO_CACHE);
        photoRequest.networkPolicy(NetworkPolicy.NO_CACHE);
        photoRequest.fit();
        photoRequest.error(R.drawable.profileimagenotavailable);
        photoRequest.into(profileImage);


        // The edit-profile image routes to this fragment's onClick, where its id is matched.
        editProfileButton.setOnClickListener(this);

        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's context is read at click time and passed to logout.
                baseActivity.logout(getContext());
            }
        });

        getResources().getString(R.string.kyc_upload);
        getResources().getString(R.string.setting);
        getResources().getString(R.string.rateus);
        getResources().getString(R.string.shareapp);
        // Labels come from string resources, so the menu follows the app's locale.
        String servicename_one = getResources().getString(R.string.kyc_upload);
        String servicename_two = getResources().getString(R.string.setting);
        String servicename_three = getResources().getString(R.string.rateus);
        String servicename_four = getResources().getString(R.string.shareapp);

        // All four entries use id 0 and differ only by name and icon name. Icon names are "ic_"
        // plus a suffix, e.g. "ic_kyc". The order of add() is the display order.
        MenuItem item1 = new MenuItem(0, "");
        item1.setName(servicename_one);
        item1.setIconName("ic_kyc");
        menuItems.add(item1);

        MenuItem item2 = new MenuItem(0, "");
        item2.setName(servicename_two);
        item2.setIconName("ic_settings");
        menuItems.add(item2);

        MenuItem item3 = new MenuItem(0, "");
        item3.setName(servicename_three);
        item3.setIconName("ic_rateus");
        menuItems.add(item3);

        MenuItem item4 = new MenuItem(0, "");
        item4.setName(servicename_four);
        item4.setIconName("ic_share");
        menuItems.add(item4);

        // A LinearLayoutManager lists the four entries top to bottom in the order they were added.
        MenuAdapter adapter = new MenuAdapter(getContext(), menuItems);
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        menuList.setItemAnimator(new DefaultItemAnimator());
        menuList.setAdapter(adapter);


        return v;
    }
}
