/*
 * Shows a two-column grid of PDF notes and lets the user open or download each one. getPdfList
 * posts the bundle ids to the server through CallAddr, and the reply comes back to getWebResponse.
 * getWebResponse parses notes_list into a fresh pdfList, then creates the adapter or hands it the
 * new list. refreshView switches between the list, an error message and the network layer. Tapping
 * a note calls onPdfAction: a locked note shows a dialog, a file already on disk is opened, and
 * otherwise a download is started.
 */
package com.soltaTo.android.iTarget.new_category_design.fragments;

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
import com.soltaTo.android.iTarget.backgroundservices.DownloadFileService;
import com.soltaTo.android.iTarget.listeners.OnWebServiceResult;
import com.soltaTo.android.iTarget.network.CallAddr;
import com.soltaTo.android.iTarget.network.NetworkStatus;
import com.soltaTo.android.iTarget.new_category_design.adapters.CategoryPdfAdapter;
import com.soltaTo.android.iTarget.new_category_design.bean.CategoryPdfHandler;
import com.soltaTo.android.iTarget.utils.CommonUtilities;
import com.soltaTo.android.iTarget.utils.Constants;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import java.io.File;
import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPdfFragment extends Fragment implements OnWebServiceResult, View.OnClickListener, CategoryPdfAdapter.OnPdfItemClickListener {
    /**
     * Used as the log tag for the parse results and for errors.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * View state codes passed to refreshView, each of which picks which one of three views is
     * visible.
     */
    private final int VIEW_RECORD = 1;
    private final int VIEW_NO_RECORD = 2;
    private final int VIEW_NO_NETWORK = 3;
    private final int VIEW_SERVER_ERROR = 4;
    /**
     * Holds the try-again button, so that button can only be reached while this layer is shown.
     */
    private View vNetworkLayer;
    private TextView tvError,tryAgain;
    /**
     * Rebuilt as a new list on every successful response, and onPdfAction indexes into whatever
     * list was built last.
     */
    private ArrayList<CategoryPdfHandler> pdfList;
    /**
     * Created once, on the first non-empty result, and reused for every later result through
     * notifyData.
     */
    private CategoryPdfAdapter categoryPdfAdapter;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the category_test_fragment layout, which must contain recycler_view, tv_error and
        // v_network_layer.
        View itemView =inflater.inflate(R.layout.category_test_fragment, container, false);

        recyclerView= itemView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        tvError=itemView.findViewById(R.id.tv_error);
        vNetworkLayer=itemView.findViewById(R.id.v_network_layer);
        // try_again is looked up inside the network layer rather than the root view.
        tryAgain=vNetworkLayer.findViewById(R.id.try_again);
        tryAgain.setOnClickListener(this);
        return itemView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private String getBundleStringValue(String key) {
        // Returns "" when there are no arguments or the key is absent, so the form never receives
        // null for that key.
        return getArguments() != null && getArguments().containsKey(key) ? getArguments().getString(key) : "";
    }
    private int getBundleIntValue(String key) {
        // Returns 0 for a missing key, so an absent topic_id is sent as "0", while a value of 7 is
        // sent as "7".
        return getArguments() != null && getArguments().containsKey(key) ? getArguments().getInt(key) : 0;
    }

    public void getPdfList() {
        // When offline, shows the network layer and sends no request.
        if (NetworkStatus.getInstance(getActivity()).isConnectedToInternet()) {
            FormBody.Builder reqBuilder = new FormBody.Builder();
            reqBuilder.add("category_id", getBundleStringValue("category_id"));
            reqBuilder.add("user_id", SharedPrefManager.getPrefVal(getActivity(), "user_id"));
            reqBuilder.add("exam_level_id", getBundleIntValue("exam_level_id")+"");
            reqBuilder.add("sub_cat_id", getBundleStringValue("sub_cat_id"));
            reqBuilder.add("topic_id", getBundleIntValue("topic_id")+"");
            // feature_type is always sent as the fixed text "2".
            reqBuilder.add("feature_type", "2");

            // This fragment is the listener, so the reply arrives in getWebResponse tagged
            // PDF_LIST_SERVICE.
            CallAddr callAddr = new CallAddr(getActivity(),
                    CommonUtilities.getDomainOneUrl(getActivity()) + "/api/api_init.php?api=category_&action=test_list",
                    reqBuilder, CommonUtilities.SERVICE_TYPE.PDF_LIST_SERVICE, this);

            // The loading dialog is shown before execute, and getWebResponse hides it before
            // anything else.
            CommonUtilities.showLoading(getActivity(), "Please wait...", callAddr, false);
            callAddr.execute();
        } else {
            refreshView(VIEW_NO_NETWORK);
        }
    }

    @Override
    public void getWebResponse(String result, CommonUtilities.SERVICE_TYPE connType, boolean success) {
         CommonUtilities.hideLoading();

        if (!result.isEmpty()) {
            try {
                JSONObject jobj = new JSONObject(result);
                int s=jobj.getInt("success");
                if (s==1){

                    JSONArray jsonArray = jobj.getJSONArray("notes_list");
                    // A new list is built, so entries from an earlier response are dropped.
                    pdfList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        CategoryPdfHandler pdfHandler = new CategoryPdfHandler();
                        // getString and getInt throw if a key is missing, so one malformed item
                        // sends the whole response to the catch and no item is shown.
                        pdfHandler.setTest_id(object.getString("test_id"));
                        pdfHandler.setTest_name(object.getString("test_name"));
                        pdfHandler.setDate(object.getString("date"));
                        pdfHandler.setNotes_link(object.getString("notes_link"));
                        pdfHandler.setAuthor_id(object.getString("author_id"));
                        pdfHandler.setAuthor_name(object.getString("author_name"));
                        pdfHandler.setLocked(object.getInt("locked"));
                        pdfList.add(pdfHandler);
                    }

                    CommonUtilities._Log(CommonUtilities.logs.e, TAG, "pdfList s=" + pdfList.size());

                    if (pdfList.size()>0){
                        refreshView(VIEW_RECORD);

                        // The adapter needs an activity context, so if the fragment is detached no
                        // adapter is bound on this response.
                        if (categoryPdfAdapter==null) {

                            if (getActivity() != null) {

                                categoryPdfAdapter = new CategoryPdfAdapter(getActivity(), pdfList);
                                recyclerView.setAdapter(categoryPdfAdapter);
                                categoryPdfAdapter.setClickListener(this);
                            }

                        }else {
                            // Later responses refresh the existing adapter with the new list
                            // instead of creating another one.
                            categoryPdfAdapter.notifyData(pdfList);
                        }

                    }else {
                        refreshView(VIEW_NO_RECORD);
                    }
                }
                else {
                    refreshView(VIEW_NO_RECORD);
                }
            }catch (Exception e){
                CommonUtilities._Log(CommonUtilities.logs.e,TAG,"e="+e.toString());
                refreshView(VIEW_SERVER_ERROR);
            }

        } else {
            refreshView(VIEW_SERVER_ERROR);
        }
    }

    private void refreshView(int view_type) {
        // Each case leaves exactly one of the recycler view, tvError and the network layer
        // visible, and any other code leaves the views unchanged.
        switch (view_type){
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.try_again:
                // Retries only when connected and otherwise just shows a toast, so the layer stays
                // on screen.
                if (NetworkStatus.getInstance(getActivity()).isConnectedToInternet()){
                    getPdfList();
                }else {
                    CommonUtilities.showToast(getActivity(),Constants.NO_NETWORK);
                }
                break;
        }
    }

    @Override
    public void onPdfAction(View view, int catPos) {

        if (getActivity()==null){
            return;
        }

        // Proceeds only when catPos is below the list size, which skips positions from an older,
        // longer list.
        if (pdfList.size()>0 && pdfList.size()>catPos) {

            // Only locked == 1 is blocked, and any other value goes on to open or download the
            // file.
            if (pdfList.get(catPos).getLocked()==1) {

                CommonUtilities.showDialog(getContext(), "", getContext().getResources().getString(R.string.unlock_test));

            }else {

                if (NetworkStatus.getInstance(getActivity()).isConnectedToInternet()) {

                    String link = pdfList.get(catPos).getNotes_link();
                    // A null or empty link shows the file-not-supported snackbar instead.
                    if (!TextUtils.isEmpty(link)) {

                        String extPath = CommonUtilities.externalPath(getActivity());
                        CommonUtilities._Log(CommonUtilities.logs.e, "link", "link = " + link + " filename= " + link.substring(link.lastIndexOf("/") + 1));
                        // Takes the text after the last '/', so ".../notes/a.pdf" gives "a.pdf";
                        // with no '/', lastIndexOf returns -1 and the whole link is used.
                        String f_name = link.substring(link.lastIndexOf("/") + 1);
                        CommonUtilities._Log(CommonUtilities.logs.e, "filename ", " " + f_name);
                        // The file is kept per user under extPath + user_id + "/" + name, and no
                        // separator is added after extPath, so extPath must already end with one.
                        File f = new File(extPath + SharedPrefManager.getPrefVal(getActivity(), "user_id") + "/" + f_name);
                        CommonUtilities._Log(CommonUtilities.logs.e, "file= ", "exists= " + f.exists() + " path= " + extPath + SharedPrefManager.getPrefVal(getActivity(), "user_id") + "/" + f_name);
                        // An existing file is opened directly and no download is started.
                        if (f.exists()) { //open it
                            CommonUtilities._Log(CommonUtilities.logs.e, "f.exists", " if " + extPath + f_name);
                            CommonUtilities.openFile(getActivity(), extPath + SharedPrefManager.getPrefVal(getActivity(), "user_id") + "/" + f_name);
                        } else { //download it then open
                            CommonUtilities._Log(CommonUtilities.logs.e, "else ", " else");
                            if (NetworkStatus.getInstance(getActivity()).isConnectedToInternet()) {
                                // The download task receives the link and the file name derived
                                // above.
                                new DownloadFileService(getActivity()).execute(link, f_name);
                            } else {
                                CommonUtilities.showSnack(view, Constants.NO_NETWORK);
                            }
                        }
                    } else {
                        CommonUtilities.showSnack(view, getActivity().getString(R.string.error_file_not_supported));
                    }
                } else {
                    CommonUtilities.showSnack(view, Constants.NO_NETWORK);
                }

            }
        }
    }
}
