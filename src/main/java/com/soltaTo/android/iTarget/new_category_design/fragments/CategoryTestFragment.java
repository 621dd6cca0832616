/*
 * Fetches a category's tests from the server and shows them in a vertical list, or shows an empty
 * message, an error message or a retry layer instead. getTestList posts a form through CallAddr
 * with this fragment as the callback. getWebResponse parses the "test_list" array into
 * CategoryTestListHandler rows and either builds the adapter or passes the rows to the existing
 * one. refreshView decides which of the three views is visible. A receiver is registered in
 * onResume and removed in onPause, and while registered it queues BackgroundUploading when
 * connectivity returns. onResume loads the list only when isReload is true.
 */
package com.soltaTo.android.iTarget.new_category_design.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.backgroundservices.BackgroundUploading;
import com.soltaTo.android.iTarget.listeners.OnWebServiceResult;
import com.soltaTo.android.iTarget.network.CallAddr;
import com.soltaTo.android.iTarget.network.NetworkStatus;
import com.soltaTo.android.iTarget.new_category_design.adapters.CategoryTestListAdapter;
import com.soltaTo.android.iTarget.new_category_design.bean.CategoryTestListHandler;
import com.soltaTo.android.iTarget.utils.CommonUtilities;
import com.soltaTo.android.iTarget.utils.Constants;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryTestFragment extends Fragment implements OnWebServiceResult, View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    private RecyclerView recyclerView;
    private ArrayList<CategoryTestListHandler> subTopicList;
    private CategoryTestListAdapter subTopicListAdapter;
    private View vNetworkLayer;
    private TextView tryAgain, tvError;
    /**
     * State codes for refreshView; each code sets the visibility of the list, the error text and
     * the retry layer together.
     */
    private final int VIEW_RECORD = 1, VIEW_NO_RECORD = 2, VIEW_NO_NETWORK = 3, VIEW_SERVER_ERROR = 4;

    /**
     * Read and cleared in onResume; nothing in this class sets it true, so the list loads on
     * resume only after outside code sets it before the fragment resumes.
     */
    public boolean isReload = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_test_fragment, container,
                false);
        recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager recylerViewLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(recylerViewLayoutManager);
        tvError = view.findViewById(R.id.tv_error);
        vNetworkLayer = view.findViewById(R.id.v_network_layer);
        // The retry button is inside the network layer, so it is looked up from vNetworkLayer and
        // not from the root view.
        tryAgain = vNetworkLayer.findViewById(R.id.try_again);
        tryAgain.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public CategoryTestFragment() {
        // Required empty public constructor
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        CommonUtilities._Log(CommonUtilities.logs.e, "CTLA", "setUserVisibleHint=" + isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtilities._Log(CommonUtilities.logs.e, "CTLA", "onResume " + isReload);
        // The filter lists two actions, but the receiver below acts only on the connectivity
        // action.
        IntentFilter filter = new IntentFilter();
        {
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Constants.NEW_NOTIFICATION_RECEIVED);
        }
        // Registering here on every resume is why onPause must unregister it; otherwise each
        // resume would add another registration.
        getContext().registerReceiver(receiver, filter);
        // Starts a background upload on each resume while online, separate from any list reload.
        if (NetworkStatus.getInstance(getContext()).isConnectedToInternet()) {
            Intent intent = new Intent(getContext(), BackgroundUploading.class);
            BackgroundUploading.enqueueWork(getContext(), intent);
        }
        // The flag is cleared before the fetch, so one request goes out each time the flag is set.
        if (isReload) {
            isReload = false;
            getTestList();
        }
    }


    /**
     * Returns "" when there are no arguments or the key is missing; a key that is present but
     * mapped to null returns null.
     */
    private String getBundleStringValue(String key) {
        String bundleStringValue = "";
        if (getArguments() != null) {
            if (getArguments().containsKey(key)) {
                bundleStringValue = getArguments().getString(key);
            }
        }
        return bundleStringValue;
    }

    /**
     * Returns 0 when the key is missing, and Bundle.getInt also returns 0 when the key holds a
     * non-int value.
     */
    private int getBundleIntValue(String key) {
        int bundleIntValue = 0;
        if (getArguments() != null) {
            if (getArguments().containsKey(key)) {
                bundleIntValue = getArguments().getInt(key);
            }
        }
        return bundleIntValue;
    }

    /**
     * Int arguments are sent as strings, so a missing topic_id is sent as "0". feature_type "0"
     * selects tests, and the video fragment sends "1" to the same URL.
     */
    public void getTestList() {
        if (NetworkStatus.getInstance(getActivity()).isConnectedToInternet()) {
            FormBody.Builder params = new FormBody.Builder();
            params.add("category_id", getBundleStringValue("category_id"));
            params.add("user_id", SharedPrefManager.getPrefVal(getActivity(), "user_id"));
            params.add("exam_level_id", getBundleIntValue("exam_level_id") + "");
            params.add("sub_cat_id", getBundleStringValue("sub_cat_id"));
            params.add("topic_id", getBundleIntValue("topic_id") + "");
            params.add("feature_type", "0");

            CallAddr callAddr = new CallAddr(getActivity(), CommonUtilities.getDomainOneUrl(getActivity()) + "/api/api_init.php?api=category_&action=test_list", params, CommonUtilities.SERVICE_TYPE.TEST_LIST_SERVICE, this);
            // The loading dialog is shown before execute, and getWebResponse hides it first thing.
            CommonUtilities.showLoading(getActivity(), "Please wait...", callAddr, false);
            callAddr.execute();
        } else {
            // When offline, no request is made; only the retry layer is shown.
            refreshView(VIEW_NO_NETWORK);
        }
    }

    @Override
    public void getWebResponse(String response, CommonUtilities.SERVICE_TYPE service_type, boolean status) {
        CommonUtilities.hideLoading();
        if (!response.isEmpty()) {
            try {
                JSONObject jobj = new JSONObject(response);
                int success = jobj.getInt("success");
                if (success == 1) {
                    JSONArray jarr_data = jobj.getJSONArray("test_list");
                    // A fresh list for each response, so earlier results are replaced and never
                    // merged.
                    subTopicList = new ArrayList<>();
                    for (int i = 0; i < jarr_data.length(); i++) {
                        JSONObject jsonObject = jarr_data.getJSONObject(i);
                        CategoryTestListHandler categoryTestListHandler = new CategoryTestListHandler();
                        // Only attempted_time, locked, link and is_challenge are optional, with
                        // the defaults "", 1, "" and 0. A missing "locked" therefore counts as
                        // locked, and every other key must be present.
                        categoryTestListHandler.setAttempted_time(jsonObject.has("attempted_time") ? jsonObject.getString("attempted_time") : "");
                        categoryTestListHandler.setTest_id(jsonObject.getString("test_id"));
                        categoryTestListHandler.setTest_name(jsonObject.getString("test_name"));
                        categoryTestListHandler.setNum_ques(jsonObject.getInt("num_ques"));
                        categoryTestListHandler.setTotal_time(jsonObject.getInt("total_time"));
                        categoryTestListHandler.setTtaken_id(jsonObject.getString("ttaken_id"));
                        categoryTestListHandler.setLocked(jsonObject.has("locked") ? jsonObject.getInt("locked") : 1);
                        categoryTestListHandler.setViewType(1);
                        categoryTestListHandler.setTest_type(jsonObject.getInt("test_type"));
                        categoryTestListHandler.setDate(jsonObject.getString("date"));
                        categoryTestListHandler.setLang(jsonObject.getInt("lang"));
                        categoryTestListHandler.setQ_ids(jsonObject.getString("q_ids"));
                        categoryTestListHandler.setHandle(jsonObject.getInt("handle"));
                        categoryTestListHandler.setIs_header(jsonObject.getInt("is_header"));
                        categoryTestListHandler.setMobile_site_url(jsonObject.getString("mobile_site_url"));
                        categoryTestListHandler.setLink(jsonObject.has("link")?jsonObject.getString("link"):"");
                        categoryTestListHandler.setIs_challenge(jsonObject.has("is_challenge") ? jsonObject.getInt("is_challenge") : 0);
                        subTopicList.add(categoryTestListHandler);
                    }
                    CommonUtilities._Log(CommonUtilities.logs.e, TAG, "subTopicList s=" + subTopicList.size());
                    if (subTopicList.size() > 0) {
                        refreshView(VIEW_RECORD);
                        // The adapter is created once. Later responses clear the RecyclerView's
                        // child views and hand the new list to the same adapter through
                        // notifyData.
                        if (subTopicListAdapter != null) {
                            recyclerView.removeAllViews();
                            subTopicListAdapter.notifyData(subTopicList);
                        } else {
                            // If the fragment is detached, the rows are parsed but no adapter is
                            // set, so the list stays empty until a later response arrives while
                            // attached.
                            if (getActivity() != null) {
                                // The adapter receives this fragment, the category id and name
                                // from the arguments, and false.
                                subTopicListAdapter = new CategoryTestListAdapter(this, getActivity(), subTopicList, getBundleStringValue("category_id"), getBundleStringValue("category_name"), false);
                                recyclerView.setAdapter(subTopicListAdapter);
                            }
                        }

                    } else {
                        refreshView(VIEW_NO_RECORD);
                    }

                } else {
                    refreshView(VIEW_NO_RECORD);
                }
            } catch (Exception e) {
                CommonUtilities._Log(CommonUtilities.logs.e, TAG, "e=" + e.toString());
                refreshView(VIEW_SERVER_ERROR);
            }
        } else {
            refreshView(VIEW_SERVER_ERROR);
        }
    }

    /**
     * Every case sets all three views, so no view from an earlier state stays visible. An unknown
     * code leaves everything unchanged.
     */
    private void refreshView(int view_type) {
        switch (view_type) {
            case VIEW_RECORD:
                recyclerView.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.GONE);
                vNetworkLayer.setVisibility(View.GONE);
                break;
            case VIEW_NO_RECORD:
                recyclerView.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("No record found.");
                vNetworkLayer.setVisibility(View.GONE);
                break;
            case VIEW_NO_NETWORK:
                recyclerView.setVisibility(View.GONE);
                tvError.setVisibility(View.GONE);
                vNetworkLayer.setVisibility(View.VISIBLE);
                break;
            case VIEW_SERVER_ERROR:
                recyclerView.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("Something went wrong.");
                vNetworkLayer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Retry queues a background upload and refetches when online; when offline it only shows a
        // toast, and the retry layer stays visible.
        if (view.getId() == R.id.try_again) {
            if (NetworkStatus.getInstance(getActivity()).isConnectedToInternet()) {
                Intent intent = new Intent(getContext(), BackgroundUploading.class);
                BackgroundUploading.enqueueWork(getContext(), intent);
                getTestList();
            } else {
                CommonUtilities.showToast(getActivity(), Constants.NO_NETWORK);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered; the exception is printed and ignored.
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the connectivity action passes both checks, so a NEW_NOTIFICATION_RECEIVED broadcast
     * reaches this receiver and does nothing.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().contains(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    try {
                        // Regaining the network queues BackgroundUploading but does not reload the
                        // list; that needs the retry button or isReload.
                        if (NetworkStatus.getInstance(context).isConnectedToInternet()) {
                            CommonUtilities._Log(CommonUtilities.logs.e, "NET", "connected "+ Constants.NEW_NOTIFICATION_RECEIVED);
                            Intent newIntent = new Intent(context, BackgroundUploading.class);
                            BackgroundUploading.enqueueWork(context, newIntent);
                        } else {
                            CommonUtilities._Log(CommonUtilities.logs.e, "NET", "not connected");
                        }
                    } catch (Exception e) {
                        CommonUtilities._Log(CommonUtilities.logs.e, "Receive exception=", e.toString());
                    }
                }
            }
        }
    };

}
