/*
 * Fetches a category's videos from the same endpoint as the test list, using feature_type "1" and
 * the "video_list" array, and shows them in a two-column grid with the same empty, error and retry
 * states. getVideoList posts the form through CallAddr, and getWebResponse parses the rows into
 * CategoryVideoHandler objects and builds or updates the adapter. In this class only the retry
 * button calls getVideoList, so the first load must be started from outside. Tapping a video goes
 * through onVideoAction: a locked item shows a dialog, and an unlocked one opens either the
 * YouTube player or the generic player.
 */
package com.soltaTo.android.iTarget.new_category_design.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.classes.VideoPlayer;
import com.soltaTo.android.iTarget.classes.YouTubeVideoPlayer;
import com.soltaTo.android.iTarget.listeners.OnWebServiceResult;
import com.soltaTo.android.iTarget.network.CallAddr;
import com.soltaTo.android.iTarget.network.NetworkStatus;
import com.soltaTo.android.iTarget.new_category_design.adapters.CategoryVideoAdapter;
import com.soltaTo.android.iTarget.new_category_design.bean.CategoryVideoHandler;
import com.soltaTo.android.iTarget.utils.CommonUtilities;
import com.soltaTo.android.iTarget.utils.Constants;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the adapter's item click listener, which is set when the adapter is created.
 */
public class CategoryVideoFragment extends Fragment implements OnWebServiceResult, View.OnClickListener, CategoryVideoAdapter.OnVideoItemClickListener {
    private String TAG = getClass().getSimpleName();
    private RecyclerView recyclerView;
    private ArrayList<CategoryVideoHandler> videoList;
    private CategoryVideoAdapter categoryVideoAdapter;
    private View vNetworkLayer;
    private TextView tvError;
    private final int VIEW_RECORD = 1, VIEW_NO_RECORD = 2, VIEW_NO_NETWORK = 3, VIEW_SERVER_ERROR = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the test list layout, so the ids for the list, the error text and the retry layer
        // are the same as in the test fragment.
        View view = inflater.inflate(R.layout.category_test_fragment, container,
                false);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Two columns; items fill row by row.
        RecyclerView.LayoutManager recylerViewLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(recylerViewLayoutManager);
        tvError = view.findViewById(R.id.tv_error);
        vNetworkLayer = view.findViewById(R.id.v_network_layer);
        TextView tryAgain = vNetworkLayer.findViewById(R.id.try_again);
        tryAgain.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public CategoryVideoFragment() {
        // Required empty public constructor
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
     * Returns 0 when the key is missing or holds a non-int value.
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
     * The form matches the test request except feature_type "1" and VIDEO_LIST_SERVICE, which is
     * passed back to getWebResponse.
     */
    public void getVideoList() {
        if (NetworkStatus.getInstance(getActivity()).isConnectedToInternet()) {
            FormBody.Builder params = new FormBody.Builder();
            params.add("category_id", getBundleStringValue("category_id"));
            params.add("user_id", SharedPrefManager.getPrefVal(getActivity(), "user_id"));
            params.add("exam_level_id", getBundleIntValue("exam_level_id") + "");
            params.add("sub_cat_id", getBundleStringValue("sub_cat_id"));
            params.add("topic_id", getBundleIntValue("topic_id") + "");
            params.add("feature_type", "1");

            CallAddr callAddr = new CallAddr(getActivity(), CommonUtilities.getDomainOneUrl(getActivity()) + "/api/api_init.php?api=category_&action=test_list", params, CommonUtilities.SERVICE_TYPE.VIDEO_LIST_SERVICE, this);
            // getWebResponse hides this dialog before it parses anything.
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
                    JSONArray jarr_data = jobj.getJSONArray("video_list");
                    videoList = new ArrayList<>();
                    for (int i = 0; i < jarr_data.length(); i++) {
                        JSONObject jsonObject = jarr_data.getJSONObject(i);
                        CategoryVideoHandler categoryVideoHandler = new CategoryVideoHandler();
                        categoryVideoHandler.setTest_id(jsonObject.getString("test_id"));
                        categoryVideoHandler.setTest_name(jsonObject.getString("test_name"));
                        categoryVideoHandler.setDate(jsonObject.getString("date"));
                        categoryVideoHandler.setVideo_link(jsonObject.getString("video_link"));
                        categoryVideoHandler.setAuthor_id(jsonObject.getString("author_id"));
                        categoryVideoHandler.setAuthor_name(jsonObject.getString("author_name"));
                        categoryVideoHandler.setLocked(jsonObject.getInt("locked"));
                        videoList.add(categoryVideoHandler);
                    }
                    CommonUtilities._Log(CommonUtilities.logs.e, TAG, "videoList s=" + videoList.size());
                    if (videoList.size() > 0) {
                        refreshView(VIEW_RECORD);
                        // Unlike the test fragment, child views are not cleared before notifyData.
                        if (categoryVideoAdapter != null) {
                            categoryVideoAdapter.notifyData(videoList);
                        } else {
                            if (getActivity() != null) {
                                categoryVideoAdapter = new CategoryVideoAdapter(getActivity(), videoList);
                                recyclerView.setAdapter(categoryVideoAdapter);
                                // The listener is attached only here. Later responses reuse this
                                // adapter through notifyData, so the listener stays in place.
                                categoryVideoAdapter.setClickListener(this);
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
        // Retry only refetches; unlike the test fragment, it does not queue a background upload.
        if (view.getId() == R.id.try_again) {
            if (NetworkStatus.getInstance(getActivity()).isConnectedToInternet()) {
                getVideoList();
            } else {
                CommonUtilities.showToast(getActivity(), Constants.NO_NETWORK);
            }
        }
    }

    @Override
    public void onVideoAction(View view, int position) {
        // The code below uses getContext and the activity to show dialogs and start players, so it
        // does nothing when the fragment is detached.
        if (getActivity() == null)
            return;
        // Guards the position. For example, with 4 videos, position 4 is ignored.
        if (videoList.size() > 0 && videoList.size() > position) {
            // Only locked == 1 blocks playback; any other value plays.
            if (videoList.get(position).getLocked() == 1) {
                CommonUtilities.showDialog(getContext(), "", getContext().getResources().getString(R.string.unlock_test));
            } else {
                if (NetworkStatus.getInstance(getActivity()).isConnectedToInternet()) {
                    String video_link = videoList.get(position).getVideo_link();
                    // An empty link or one ending in lowercase ".swf" is rejected with a snackbar.
                    // The check is case-sensitive, so ".SWF" is not rejected.
                    if (!TextUtils.isEmpty(video_link) && !video_link.endsWith(".swf")) {
                        // An author name of "YouTube" in any letter case picks the YouTube player.
                        // Both players receive the link as the "video_link" extra.
                        if (videoList.get(position).getAuthor_name().equalsIgnoreCase("YouTube")) {
                            startActivity(new Intent(getActivity(), YouTubeVideoPlayer.class).putExtra("video_link", video_link));
                        } else {
                            startActivity(new Intent(getActivity(), VideoPlayer.class).putExtra("video_link", video_link));
                        }
                    } else {
                        CommonUtilities.showSnack(view, getActivity().getString(R.string.error_file_not_supported));
                    }

                } else {
                    // When offline, a snackbar shows and no player is started.
                    CommonUtilities.showSnack(view, Constants.NO_NETWORK);
                }
            }
        }
    }
}
