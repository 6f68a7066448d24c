/*
 * Builds the home screen: a six-image banner slider on top, then up to five sections of menu
 * tiles, each a RecyclerView in a four-column grid filled by a HomeGridAdapter over a list held in
 * AppConstants. Which sections show, and which lists feed them, is decided on every view creation
 * by comparing AppConstants.memberLevel with AppConstants.retailerLevel. An exact match shows all
 * five sections with the retail lists. Any other level hides the transfer, finance and travel
 * sections and feeds the transfer, recharge and utility grids from the parent-transfer, top-up and
 * member lists. Lists that are null or empty are rebuilt through LoginPage before any adapter is
 * created.
 */
package com.miratro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AppConstants;
import com.norvalia.LoginPage;
import com.miratro.R;
import com.miratro.SliderImageLoader;
import com.miratro.adapter.HomeGridAdapter;

import ss.com.bannerslider.Slider;
import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class HomeFragment extends Fragment {

    /**
     * Only these three containers are switched between VISIBLE and GONE; the recharge and utility
     * containers are looked up as locals and keep the visibility the layout gives them.
     */
    LinearLayout transferLayout, travelLayout, financeLayout;
    /**
     * One grid per section; the finance and travel grids receive an adapter only when the member
     * level equals the retailer level.
     */
    RecyclerView transferList, rechargeList, utilityList, financeList, travelList;
    private Slider bannerSlider;
    /**
     * Titles whose text depends on the member level; the finance and travel titles keep the text
     * the layout gives them.
     */
    private TextView transferText, rechargeText, utilityText;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Only forwards to the framework; the grids are filled in onCreateView alone, so later changes
     * to the AppConstants lists show only when the view is created again.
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
     * Inflates the layout without attaching it to container, finds every section view, sets up the
     * banner slider, then configures titles, visibility and grids for the current member level.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_home, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar();

        transferLayout = (LinearLayout) v.findViewById(R.id.layout_transfer);
        LinearLayout rechargeLayout = (LinearLayout) v.findViewById(R.id.layout_recharge);
        LinearLayout utilityLayout = (LinearLayout) v.findViewById(R.id.layout_utilitypayment);
        financeLayout = (LinearLayout) v.findViewById(R.id.layout_finance);
        travelLayout = (LinearLayout) v.findViewById(R.id.layout_travel);

        transferText = (TextView) v.findViewById(R.id.txt_transfer);
        rechargeText = (TextView) v.findViewById(R.id.txt_recharge);
        utilityText = (TextView) v.findViewById(R.id.txt_utilitypayment);
        TextView txtfinance = (TextView) v.findViewById(R.id.txt_fiance);
        TextView txttravel = (TextView) v.findViewById(R.id.txt_travel);

        transferList = (RecyclerView) v.findViewById(R.id.rv_transfer);
        rechargeList = (RecyclerView) v.findViewById(R.id.rv_recharge);
        utilityList = (RecyclerView) v.findViewById(R.id.rv_utilitypayment);
        financeList = (RecyclerView) v.findViewById(R.id.rv_finance);
        travelList = (RecyclerView) v.findViewById(R.id.rv_travel);

        // Installs the image loader the slider uses to fetch each slide's image; it runs on every
        // view creation with the current context, before the slider view is found and given its
        // adapter.
        Slider.init(new SliderImageLoader(getContext()));
        bannerSlider = (Slider) v.findViewById(R.id.banner_slider1);
        bannerSlider.setIndicatorStyle(2);
        BannerSlideAdapter bannerSlideAdapter = new BannerSlideAdapter();
        bannerSlider.setAdapter(bannerSlideAdapter);
        // Slide 0 is the first position handled by BannerSlideAdapter.onBindImageSlide, so the
        // slider starts on the first banner.
        bannerSlider.setSelectedSlide(0);

        // Only an exact match selects the retail layout; any other level, higher or lower, takes
        // the else branch. ReportFragment splits on >= instead, so with memberLevel 4 and
        // retailerLevel 3 the report menu is the retail one while this screen uses the else
        // branch.
        if (AppConstants.memberLevel == AppConstants.retailerLevel) {

            transferText.setText(getResources().getString(R.string.transfe_money));
            rechargeText.setText(getResources().getString(R.string.recharge));
            utilityText.setText(getResources().getString(R.string.txt_billpay));

            // Visibility is set in both branches because the same layout serves either level.
            transferLayout.setVisibility(View.VISIBLE);
            financeLayout.setVisibility(View.VISIBLE);
            travelLayout.setVisibility(View.VISIBLE);

            // Rebuild the menu lists when any of them is missing or empty
            if (AppConstants.transferMenus == null || AppConstants.rechargeMenus == null || AppConstants.utilityMenus == null ||
                    AppConstants.financeMenus == null || AppConstants.travelMenus == null ||
                    AppConstants.transferMenus.size() == 0 || AppConstants.rechargeMenus.size() == 0
                    || AppConstants.utilityMenus.size() == 0 || AppConstants.financeMenus.size() == 0
                    || AppConstants.travelMenus.size() == 0) {
                // Map initialisation runs before the rights menus are loaded, and the adapters
                // below are created only after both calls, so each adapter receives the lists as
                // these calls leave them.
                LoginPage.initMenuMaps();
                LoginPage.loadRightsMenus();
            }

            // Each grid gets its own GridLayoutManager, since a layout manager can belong to only
            // one RecyclerView; with four spans, a section of six items fills one row of four and
            // a second row of two.
            HomeGridAdapter transferadapter = new HomeGridAdapter(getContext(), AppConstants.transferMenus);
            transferList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            transferList.setItemAnimator(new DefaultItemAnimator());
            transferList.setAdapter(transferadapter);

            HomeGridAdapter rechargeadapter = new HomeGridAdapter(getContext(), AppConstants.rechargeMenus);
            rechargeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            rechargeList.setItemAnimator(new DefaultItemAnimator());
            rechargeList.setAdapter(rechargeadapter);

            HomeGridAdapter utilityadapter = new HomeGridAdapter(getContext(), AppConstants.utilityMenus);
            utilityList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            utilityList.setItemAnimator(new DefaultItemAnimator());
            utilityList.setAdapter(utilityadapter);

            HomeGridAdapter financeadapter = new HomeGridAdapter(getContext(), AppConstants.financeMenus);
            financeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            financeList.setItemAnimator(new DefaultItemAnimator());
            financeList.setAdapter(financeadapter);

            HomeGridAdapter traveladapter = new HomeGridAdapter(getContext(), AppConstants.travelMenus);
            travelList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            travelList.setItemAnimator(new DefaultItemAnimator());
            travelList.setAdapter(traveladapter);


        } else {

            transferLayout.setVisibility(View.GONE);
            financeLayout.setVisibility(View.GONE);
            travelLayout.setVisibility(View.GONE);

            transferText.setText(getResources().getString(R.string.transfe_money));
            // Recharge and utility titles switch to the top-up and member labels; the transfer
            // title uses the same string in both branches.
            rechargeText.setText(getResources().getString(R.string.topup));
            utilityText.setText(getResources().getString(R.string.txt_member));


            // Only the three lists this branch displays are checked, so null or empty retail lists
            // do not trigger a rebuild here.
            if (AppConstants.parentTransferMenus == null || AppConstants.topupMenus == null || AppConstants.memberMenus == null ||
                    AppConstants.parentTransferMenus.size() == 0 || AppConstants.topupMenus.size() == 0
                    || AppConstants.memberMenus.size() == 0) {
                LoginPage.initMenuMaps();
                LoginPage.loadRightsMenus();
            }

            // The transfer grid still receives an adapter although its section was set to GONE
            // above; the finance and travel grids receive none in this branch.
            HomeGridAdapter transferadapter = new HomeGridAdapter(getContext(), AppConstants.parentTransferMenus);
            transferList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            transferList.setItemAnimator(new DefaultItemAnimator());
            transferList.setAdapter(transferadapter);

            HomeGridAdapter rechargeadapter = new HomeGridAdapter(getContext(), AppConstants.topupMenus);
            rechargeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            rechargeList.setItemAnimator(new DefaultItemAnimator());
            rechargeList.setAdapter(rechargeadapter);

            HomeGridAdapter utilityadapter = new HomeGridAdapter(getContext(), AppConstants.memberMenus);
            utilityList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            utilityList.setItemAnimator(new DefaultItemAnimator());
            utilityList.setAdapter(utilityadapter);


        }

        // Returned unattached; the framework adds it to container.
        return v;
    }

    /**
     * Fixed banner set. getItemCount() returns 6, which must match the number of positions
     * handled in onBindImageSlide().
     * Adding a slide means changing both.
     */
    public class BannerSlideAdapter extends SliderAdapter {

        @Override
        public int getItemCount() {
            return 6;
        }

        @Override
        public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
            // Assigned only in the six cases; the default returns before bindImageSlide, so a
            // position outside 0 to 5 leaves that holder unbound.
            String imageurl;
            switch (position) {
                case 0:
                    imageurl = "https://www.bannerhost.example/Admin/Images/Front/slider/1/011.jpg";
                    break;
                case 1:
                    imageurl = "https://www.bannerhost.example/Admin/Images/Front/slider/1/012.jpg";
                    break;
                case 2:
                    imageurl = "https://www.bannerhost.example/Admin/Images/Front/slider/1/013.jpg";
                    break;
                case 3:
                    imageurl = "https://www.bannerhost.example/Admin/Images/Front/slider/1/014.jpg";
                    break;
                case 4:
                    imageurl = "https://www.bannerhost.example/Admin/Images/Front/slider/1/015.jpg";
                    break;
                case 5:
                    imageurl = "https://www.bannerhost.example/Admin/Images/Front/slider/1/016.jpg";
                    break;
                default:
                    return;
            }

            // The same drawable serves as both the placeholder and the error image, so a slide
            // still loading and a slide whose load failed look alike.
            viewHolder.bindImageSlide(imageurl,
                    R.drawable.imagenotavailable, R.drawable.imagenotavailable);
        }

    }


}
