package com.miratro.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.norvalia.AppConstants;
import com.norvalia.common.UserPrefs;
import com.norvalia.ui.NavigationActivity;
import com.miratro.R;
import com.miratro.adapter.MenuAdapter;
import com.miratro.model.MenuItem;

import java.util.ArrayList;

/**
 * Reports tab that builds its menu from the member level and routes the Back key to the hosting
 * NavigationActivity.
 */
public class ReportFragment extends Fragment {

    RecyclerView reportList;
    ArrayList<MenuItem> reportItems;

    public ReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_report, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar();

        reportList = (RecyclerView) v.findViewById(R.id.report_recycler_view);
        reportItems = new ArrayList<>();
        String manu_myledger = getActivity().getResources().getString(R.string.lbl_myledger);
        String manu_memberledger = getActivity().getResources().getString(R.string.lbl_memberledger);
        String manu_topup_rcv = getActivity().getResources().getString(R.string.topuprcv);
        String manu_topup_list = getActivity().getResources().getString(R.string.topuplist);
        String manu_mem_list = getActivity().getResources().getString(R.string.lbl_memberlst);
        String manu_trn_rpt = getActivity().getResources().getString(R.string.trnreport);
        getActivity().getResources().getString(R.string.dmr_rpt);
        getActivity().getResources().getString(R.string.dmr_refund);
        getActivity().getResources().getString(R.string.aeps_rpt);
        String manu_outstanding = getActivity().getResources().getString(R.string.moutstanding);
        String manu_discount_matrix = getActivity().getResources().getString(R.string.discount_matrix);
        String manu_offline = getActivity().getResources().getString(R.string.offlineservices);
        String manu_member_discledger = getActivity().getResources().getString(R.string.lbl_memberdiscledger);
        String manu_transactionstatus = getActivity().getResources().getString(R.string.transactionstatus);
        String manu_complaint_status = getActivity().getResources().getString(R.string.txt_complaint_status);

        MenuItem item1, item3, item4, item5,item6, item8, item9, item10, item11,item12;

        // Levels are copied into AppConstants only when both stored strings are non-empty.
        // Otherwise the earlier AppConstants values decide the branch below.
        try {
            if (!(UserPrefs.getMemberLevel().equalsIgnoreCase("")) &&
                    !(UserPrefs.getRetailerLevel().equalsIgnoreCase(""))) {
                AppConstants.memberLevel = Integer.parseInt(UserPrefs.getMemberLevel());
                // If the member level parses but this one throws, memberLevel is already updated
                // while retailerLevel keeps its old value.
                AppConstants.retailerLevel = Integer.parseInt(UserPrefs.getRetailerLevel());
            }
        } catch (NumberFormatException e) {
            // A non-numeric level is logged and not rethrown, and the menu is still built from the
            // current AppConstants values.
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // Unlike HomeFragment, this test is >=, so any level at or above retailerLevel gets the
        // shorter eight-entry menu. The order of add() is the display order.
        if (AppConstants.memberLevel >= AppConstants.retailerLevel) {

            item10 = new MenuItem(0, "");
            String name10 = manu_transactionstatus;
            item10.setName(name10);
            String path10 = "ic_" + "transctionstatus";
            item10.setIconName(path10);
            reportItems.add(item10);


            item1 = new MenuItem(0, "");
            String name1 = manu_trn_rpt;
            item1.setName(name1);
            String path1 = "ic_" + "rechargereport";
            item1.setIconName(path1);
            reportItems.add(item1);

            item3 = new MenuItem(0, "");
            String name3 = manu_topup_rcv;
            item3.setName(name3);
            String path3 = "ic_" + "topuprev";
            item3.setIconName(path3);
            reportItems.add(item3);



                item4 = new MenuItem(0, "");
                String name4 = manu_myledger;
                item4.setName(name4);
                String path4 = "ic_" + "ledger";
                item4.setIconName(path4);
                reportItems.add(item4);


            item12 = new MenuItem(0, "");
            String name12 = manu_offline;
            item12.setName(name12);
            String path12 = "ic_" + "lastrecharge";
            item12.setIconName(path12);
            reportItems.add(item12);


            item6 = new MenuItem(0, "");
            String name6 = manu_discount_matrix;
            item6.setName(name6);
            String path6 = "ic_" + "discount_matrix";
            item6.setIconName(path6);
            reportItems.add(item6);

            item11 = new MenuItem(0, "");
            String name11 = manu_complaint_status;
            item11.setName(name11);
            String path11 = "ic_" + "complainsts";
            item11.setIconName(path11);
            reportItems.add(item11);

            item9 = new MenuItem(0, "");
            String name9 = manu_member_discledger;
            item9.setName(name9);
            String path9 = "ic_" + "ledger";
            item9.setIconName(path9);
            reportItems.add(item9);

        } else {

            // This branch adds nine entries, led by transaction status and my ledger, with member
            // ledger, outstanding and topup list added for these levels.
            item10 = new MenuItem(0, "");
            String name10 = manu_transactionstatus;
            item10.setName(name10);
            String path10 = "ic_" + "transctionstatus";
            item10.setIconName(path10);
            reportItems.add(item10);




                item4 = new MenuItem(0, "");
                String name4 = manu_myledger;
                item4.setName(name4);
                String path4 = "ic_" + "ledger";
                item4.setIconName(path4);
                reportItems.add(item4);



            // This is the only entry built with the label as the second constructor argument.
            // setName then sets the same string.
            item3 = new MenuItem(0, manu_topup_rcv);
            String name3 = manu_topup_rcv;
            item3.setName(name3);
            String path3 = "ic_" + "topuprev";
            item3.setIconName(path3);
            reportItems.add(item3);




            MenuItem item14 = new MenuItem(0, "");
            String name14 = manu_memberledger;
            item14.setName(name14);
            String path14 = "ic_" + "ledger";
            item14.setIconName(path14);
            reportItems.add(item14);

            MenuItem item2 = new MenuItem(0, "");
            String name2 = manu_mem_list;
            item2.setName(name2);
            String path2 = "ic_" + "team";
            item2.setIconName(path2);

            item5 = new MenuItem(0, "");
            String name5 = manu_outstanding;
            item5.setName(name5);
            String path5 = "ic_" + "list_outstanding";
            item5.setIconName(path5);
            reportItems.add(item5);



            item8 = new MenuItem(0, "");
            String name8 = manu_topup_list;
            item8.setName(name8);
            String path8 = "ic_" + "wallet";
            item8.setIconName(path8);
            reportItems.add(item8);

            item6 = new MenuItem(0, "");
            String name6 = manu_discount_matrix;
            item6.setName(name6);
            String path6 = "ic_" + "discount_matrix";
            item6.setIconName(path6);
            reportItems.add(item6);

            item11 = new MenuItem(0, "");
            String name11 = manu_complaint_status;
            item11.setName(name11);
            String path11 = "ic_" + "complainsts";
            item11.setIconName(path11);
            reportItems.add(item11);



            item9 = new MenuItem(0, "");
            String name9 = manu_member_discledger;
            item9.setName(name9);
            String path9 = "ic_" + "ledger";
            item9.setIconName(path9);
            reportItems.add(item9);
        }

        MenuAdapter adapter = new MenuAdapter(getContext(), reportItems);
        reportList.setLayoutManager(new LinearLayoutManager(getContext()));
        reportList.setItemAnimator(new DefaultItemAnimator());
        reportList.setAdapter(adapter);



        // Key events reach only the focused view, so the root must be focusable in touch mode and
        // hold focus for the listener below to see Back.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The cast requires the host activity to be a NavigationActivity, or it throws
                // ClassCastException. Back goes back once, on its release, and both its press and
                // its release are consumed, so the activity does not handle it as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        ((NavigationActivity) getContext()).navigateBack();
                    }
                    return true;
                }
                // Any other key is left unconsumed, so the activity's own key handling still
                // receives it.
                return false;
            }
        });

        return v;
    }
}
