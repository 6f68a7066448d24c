/*
 * Builds the report menu, a vertical list of MenuItem entries shown through MenuAdapter whose set
 * and order depend on the member level. Before choosing, it copies the stored member and retailer
 * levels from UserPrefs into the shared AppConstants fields, which HomeFragment also reads. Levels
 * at or above the retailer level get eight entries, and lower levels get nine, which add member
 * ledger, outstanding and top-up list. The root view takes focus so that its key listener receives
 * Back and hands it to NavigationActivity.navigateBack().
 */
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

public class ReportFragment extends Fragment {

    RecyclerView reportList;
    /**
     * Replaced with a new list on every onCreateView, so entries do not pile up when the view is
     * recreated.
     */
    ArrayList<MenuItem> reportItems;

    public ReportFragment() {
        // Required empty public constructor
    }

    /**
     * Only forwards to the framework; the menu is built solely in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Inflates the report layout unattached, refreshes the level fields, builds the entry list for
     * the level, and sets up Back handling before returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_report, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar();

        reportList = (RecyclerView) v.findViewById(R.id.report_recycler_view);
        reportItems = new ArrayList<>();
        // Labels come from the activity's resources, so getActivity() must be non-null here, as it
        // is while the fragment is attached and creating its view.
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

        // The levels are overwritten only when both stored strings are non-empty. If either is
        // empty, AppConstants keeps its earlier values. On a parse failure the exception is
        // printed and sent to Crashlytics; if memberLevel parses but retailerLevel does not,
        // memberLevel is already updated while retailerLevel keeps its old value.
        try {
            if (!(UserPrefs.getMemberLevel().equalsIgnoreCase("")) &&
                    !(UserPrefs.getRetailerLevel().equalsIgnoreCase(""))) {
                AppConstants.memberLevel = Integer.parseInt(UserPrefs.getMemberLevel());
                AppConstants.retailerLevel = Integer.parseInt(UserPrefs.getRetailerLevel());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // Levels 3 and 3, or 4 and 3, take this branch; 2 and 3 takes the else branch. In both
        // branches, entries appear in add() order, starting with transaction status.
        if (AppConstants.memberLevel >= AppConstants.retailerLevel) {

            item10 = new MenuItem(0, "");
            item10.setName(manu_transactionstatus);
            item10.setIconName("ic_transctionstatus");
            reportItems.add(item10);

            item1 = new MenuItem(0, "");
            item1.setName(manu_trn_rpt);
            item1.setIconName("ic_rechargereport");
            reportItems.add(item1);

            item3 = new MenuItem(0, "");
            item3.setName(manu_topup_rcv);
            item3.setIconName("ic_topuprev");
            reportItems.add(item3);

            item4 = new MenuItem(0, "");
            item4.setName(manu_myledger);
            item4.setIconName("ic_ledger");
            reportItems.add(item4);

            item12 = new MenuItem(0, "");
            item12.setName(manu_offline);
            item12.setIconName("ic_lastrecharge");
            reportItems.add(item12);

            item6 = new MenuItem(0, "");
            item6.setName(manu_discount_matrix);
            item6.setIconName("ic_discount_matrix");
            reportItems.add(item6);

            item11 = new MenuItem(0, "");
            item11.setName(manu_complaint_status);
            item11.setIconName("ic_complainsts");
            reportItems.add(item11);

            item9 = new MenuItem(0, "");
            item9.setName(manu_member_discledger);
            item9.setIconName("ic_ledger");
            reportItems.add(item9);

        } else {

            item10 = new MenuItem(0, "");
            item10.setName(manu_transactionstatus);
            item10.setIconName("ic_transctionstatus");
            reportItems.add(item10);

            item4 = new MenuItem(0, "");
            item4.setName(manu_myledger);
            item4.setIconName("ic_ledger");
            reportItems.add(item4);

            // The only entry built with its label as the second constructor argument instead of an
            // empty string; setName then sets the same label.
            item3 = new MenuItem(0, manu_topup_rcv);
            item3.setName(manu_topup_rcv);
            item3.setIconName("ic_topuprev");
            reportItems.add(item3);

            MenuItem item14 = new MenuItem(0, "");
            item14.setName(manu_memberledger);
            item14.setIconName("ic_ledger");
            reportItems.add(item14);

            MenuItem item2 = new MenuItem(0, "");
            item2.setName(manu_mem_list);
            item2.setIconName("ic_team");

            item5 = new MenuItem(0, "");
            item5.setName(manu_outstanding);
            item5.setIconName("ic_list_outstanding");
            reportItems.add(item5);

            item8 = new MenuItem(0, "");
            item8.setName(manu_topup_list);
            item8.setIconName("ic_wallet");
            reportItems.add(item8);

            item6 = new MenuItem(0, "");
            item6.setName(manu_discount_matrix);
            item6.setIconName("ic_discount_matrix");
            reportItems.add(item6);

            item11 = new MenuItem(0, "");
            item11.setName(manu_complaint_status);
            item11.setIconName("ic_complainsts");
            reportItems.add(item11);

            item9 = new MenuItem(0, "");
            item9.setName(manu_member_discledger);
            item9.setIconName("ic_ledger");
            reportItems.add(item9);
        }

        // Both branches share this setup; a LinearLayoutManager lists the entries top to bottom in
        // the order added.
        MenuAdapter adapter = new MenuAdapter(getContext(), reportItems);
        reportList.setLayoutManager(new LinearLayoutManager(getContext()));
        reportList.setItemAnimator(new DefaultItemAnimator());
        reportList.setAdapter(adapter);

        // A View.OnKeyListener receives key events only while its view holds focus, so the root
        // must be focusable in touch mode and request focus; if a child takes focus, Back no
        // longer reaches this listener.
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
