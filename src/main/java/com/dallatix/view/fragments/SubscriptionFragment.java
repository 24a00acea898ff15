/*
 * Shows one subscription plan and starts its purchase. getInstance packs seven strings into the
 * fragment's arguments, onCreate copies them into fields and caches the host activity, and
 * onCreateView puts them on screen and wires the subscribe button. A tap on that button writes the
 * plan into HomeActivity's static purchase fields, then asks the billing service for a buy intent.
 * The fields must be written first because the purchase result arrives later in HomeActivity.
 * onResume assumes a HomeActivity host when it is on a phone.
 */
package com.dallatix.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.vending.billing.InAppBillingService;
import com.dallatix.R;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.MainActivity;

/**
 * The plan of a premium edition, with a button that starts its in-app subscription. The purchase
 * result goes to HomeActivity.onActivityResult (request 10001), which posts the purchase_* fields
 * set here to the subscribe endpoint.
 */
public class SubscriptionFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code that HomeActivity.onActivityResult handles.
     */
    private static final int PURCHASE_REQUEST = 10001;
    /**
     * API version passed to InAppBillingService.getBuyIntent.
     */
    private static final int BILLING_API_VERSION = 3;
    /**
     * Keys under which getInstance stores each plan string and onCreate reads it back; both sides
     * must use the same constant.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_DURATION = "duration";
    private static final String ARG_PRICE = "price";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_EDITION_ID = "edition_id";
    private static final String ARG_SUBSCRIPTION_ID = "subscription_id";
    private static final String ARG_DURATION_LABEL = "duration_label";

    /**
     * Set in onCreate and used by subscribe and onResume; onResume checks it for null before use.
     */
    private Activity activity;
    private String title, duration, price, description, editionId, subscriptionId, durationLabel;

    public SubscriptionFragment() {
        // Required empty public constructor
    }

    /**
     * subscriptionIdAndroid becomes the product id sent to the billing service, and editionId is
     * sent with it as well.
     */
    public static SubscriptionFragment getInstance(String title, String duration, String price, String description,
                                                   String editionId, String subscriptionIdAndroid, String durationLabel) {
        SubscriptionFragment fragment = new SubscriptionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DURATION, duration);
        args.putString(ARG_PRICE, price);
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_EDITION_ID, editionId);
        args.putString(ARG_SUBSCRIPTION_ID, subscriptionIdAndroid);
        args.putString(ARG_DURATION_LABEL, durationLabel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was built with the empty constructor and not through getInstance;
        // every field then stays null.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(ARG_TITLE);
            duration = args.getString(ARG_DURATION);
            price = args.getString(ARG_PRICE);
            description = args.getString(ARG_DESCRIPTION);
            editionId = args.getString(ARG_EDITION_ID);
            subscriptionId = args.getString(ARG_SUBSCRIPTION_ID);
            durationLabel = args.getString(ARG_DURATION_LABEL);
        }
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragmentView = inflater.inflate(R.layout.fragment_subscription, container, false);
        ((TextView) fragmentView.findViewById(R.id.tv_plan_title)).setText(title);
        ((TextView) fragmentView.findViewById(R.id.tv_plan_description)).setText(description);
        ((TextView) fragmentView.findViewById(R.id.tv_plan_price)).setText(price);
        // The chooser's own label is shown when it has one, the plan's duration otherwise.
        if (durationLabel != null && durationLabel.length() > 0) {
            ((TextView) fragmentView.findViewById(R.id.tv_plan_duration)).setText(durationLabel);
        } else {
            ((TextView) fragmentView.findViewById(R.id.tv_plan_duration)).setText(duration);
        }
        // The fragment is its own listener; onClick routes by view id.
        fragmentView.findViewById(R.id.btn_subscribe).setOnClickListener(this);
        return fragmentView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_subscribe) {
            subscribe();
        }
    }

    /**
     * The purchase is started through the activity, not the fragment, so that its result reaches
     * HomeActivity.onActivityResult with request code 10001 unchanged.
     */
    private void subscribe() {
        // Shared static state: a later tap on another plan overwrites these values before a
        // pending result is read.
        HomeActivity.purchase_edition_id = editionId;
        HomeActivity.purchase_price = price;
        HomeActivity.purchase_duration = duration;
        Bundle buyIntentBundle = InAppBillingService.getBuyIntent(activity, BILLING_API_VERSION, subscriptionId, "subs", editionId);
        // Any code other than OK starts no purchase and only shows a toast; the static fields
        // written above stay set.
        if (buyIntentBundle.getInt(InAppBillingService.RESPONSE_CODE) == InAppBillingService.BILLING_RESPONSE_RESULT_OK) {
            Intent buyIntent = buyIntentBundle.getParcelable(InAppBillingService.BUY_INTENT);
            activity.startActivityForResult(buyIntent, PURCHASE_REQUEST);
        } else {
            Toast.makeText(activity, getString(R.string.subscription_unavailable), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the plan is shown on a phone the menu icon gives way to the back arrow;
        // HomeActivity.onBackPressed puts the menu icon back.
        if (activity != null && !MainActivity.isTablet(activity)) {
            // On a phone the host must be a HomeActivity, or this cast throws ClassCastException.
            HomeActivity act = (HomeActivity) activity;
            if (act.getToggleButton() != null && act.getArrwo_toggle() != null) {
                act.getToggleButton().setVisibility(View.GONE);
                act.getArrwo_toggle().setVisibility(View.VISIBLE);
            }
        }
    }
}
