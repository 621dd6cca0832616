/*
 * Loads a user's course attendance and leave records from a web service and shows a short preview
 * of each in two lists. Each onResume calls executeQuery, which posts the stored user_id through
 * CallAddr when a connection exists. Without one, it swaps the content for a tappable no-network
 * image that retries. The reply comes back in getWebResponse, which clears courseModel and
 * leaveModel, parses the JSON, refills both lists through new adapters and decides which sections
 * and the view-more link are visible. Clicks lead to the leave form or the full leave history.
 */
package com.soltaTo.android.iTarget.classes;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.adapter.CourseAttendanceAdapter;
import com.soltaTo.android.iTarget.adapter.LeaveAdapter;
import com.soltaTo.android.iTarget.listeners.OnWebServiceResult;
import com.soltaTo.android.iTarget.models.CourseAttendanceBean;
import com.soltaTo.android.iTarget.models.LeaveStatusBean;
import com.soltaTo.android.iTarget.network.CallAddr;
import com.soltaTo.android.iTarget.network.NetworkStatus;
import com.soltaTo.android.iTarget.utils.CommonUtilities;
import com.soltaTo.android.iTarget.utils.Constants;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAttendance extends AppCompatActivity implements View.OnClickListener, OnWebServiceResult {
    CardView section1,section2;
    Toolbar toolbar;
    RelativeLayout parent;
    /**
     * Backing lists for the two ListViews; they are cleared and refilled on each non-empty
     * response, then handed to new adapters.
     */
    ArrayList<CourseAttendanceBean> courseModel = new ArrayList<>();
    ArrayList<LeaveStatusBean> leaveModel= new ArrayList<>();
    ListView courseList, leaveList;
    ScrollView scrollView;
    Button leaveApplyBtn;
    ImageView no_network;
    TextView no_txt,error_message,view_more_txt;

    /**
     * Only finds views and attaches listeners; no data is requested here, because onResume, which
     * runs after this, starts the first query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userattendance);

        toolbar = findViewById(R.id.common_header);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        parent = findViewById(R.id.parent);
        no_txt = findViewById(R.id.courses_no_itm_txt);
        view_more_txt = findViewById(R.id.view_more);
        view_more_txt.setOnClickListener(this);
        no_network = findViewById(R.id.no_network);
        no_network.setOnClickListener(this);

        section1 = findViewById(R.id.section1);
        section2 = findViewById(R.id.section2);
        // The back arrow is tinted white with SRC_ATOP, so only its non-transparent pixels take
        // the colour, and is then set as the up indicator.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        scrollView = findViewById(R.id.scroll);

        courseList = findViewById(R.id.course_attendance_list);
        leaveList = findViewById(R.id.leave_list);

        leaveApplyBtn = findViewById(R.id.apply);
        leaveApplyBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The no-network image acts as a retry button; executeQuery checks the connection
            // again before sending anything.
            case R.id.no_network:
                executeQuery();
                break;
            case R.id.apply:
                // Opening the leave form needs a connection; when offline, a snackbar anchored on
                // the scroll view is shown and the user stays on this screen.
                if(CommonUtilities._isNetworkAvailable(UserAttendance.this)){
                    startActivity(new Intent(UserAttendance.this,TutorApplyLeave.class));
                }else {
                    CommonUtilities.showSnack(scrollView, Constants.NO_NETWORK);
                }
                break;
            case R.id.view_more:
                startActivity(new Intent(UserAttendance.this, LeaveStatus.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on each resume, not just in onCreate, refreshes both lists when the user comes
        // back from the leave form or the leave history.
        executeQuery();
        CommonUtilities.hideKeyboard(UserAttendance.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtilities.hideKeyboard(UserAttendance.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // The up arrow closes this screen; the call still falls through to the superclass
                // afterwards.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void executeQuery(){
        if(NetworkStatus.getInstance(UserAttendance.this).isConnectedToInternet()){
            FormBody.Builder formBuilder = new FormBody.Builder();
            // The user id comes from shared preferences under the key user_id and is the only form
            // field sent.
            formBuilder.add("user_id", SharedPrefManager.getPrefVal(this, "user_id"));

            CallAddr ca = new CallAddr(
                    UserAttendance.this,
                    CommonUtilities.getDomainTwoUrl(UserAttendance.this)+"/app/k12/K12_TA.php/leave_record",
                    formBuilder,
                    CommonUtilities.SERVICE_TYPE.GET_COURSE_ATTENDANCE,
                    this);
            // The loading indicator is shown before execute and dismissed at the start of
            // getWebResponse; the retry image is hidden and the scroll view shown here so an
            // earlier offline state is undone.
            CommonUtilities.showLoading(UserAttendance.this, ca, "Please wait...", false,false);
            no_network.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            ca.execute();
        }
        else{
            // When offline, no request is made and the list content is replaced by the retry
            // image.
            no_network.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getWebResponse(String result, CommonUtilities.SERVICE_TYPE service_type, boolean status) {
        switch (service_type){
            case GET_COURSE_ATTENDANCE:
                try {
                    // Dismissed first inside the try, so the indicator goes away even when parsing
                    // later throws.
                    CommonUtilities.hideLoading();
                    // A null result throws on isEmpty and is caught below, giving the same generic
                    // message as an empty one.
                    if(!result.isEmpty())
                    {
                        // Clearing before parsing keeps repeated responses, one per resume, from
                        // appending duplicate rows.
                        courseModel.clear();
                        leaveModel.clear();
                        JSONObject jsonObject = new JSONObject(result);
                        // A success value of 0 means the server's message, rendered as HTML,
                        // replaces the whole content; any other value is treated as data.
                        if(jsonObject.getInt("success") == 0)
                        {
                            no_txt.setVisibility(View.VISIBLE);
                            no_txt.setText(Html.fromHtml(jsonObject.getString("message")));
                            scrollView.setVisibility(View.GONE);
                        }
                        else
                        {
                            scrollView.setVisibility(View.VISIBLE);
                            no_txt.setVisibility(View.GONE);

                            // Show at most the first four courses
                            JSONArray course_attendance_detailArray = jsonObject.getJSONArray("course_attendance_detail");
                            // For example, 7 courses give i = 4 and 3 courses give i = 3; with
                            // none, i is 0 and section1 is hidden.
                            int i = 4;
                            if(i > course_attendance_detailArray.length()) {
                                i = course_attendance_detailArray.length();
                            }

                            if (course_attendance_detailArray.length() != 0){
                                section1.setVisibility(View.VISIBLE);
                                for(int j = 0 ; j < i ; j++ ){
                                    JSONObject objectForm = course_attendance_detailArray.getJSONObject(j);
                                    CourseAttendanceBean courseAttendanceBean = new CourseAttendanceBean();
                                    courseAttendanceBean.setCourseName(objectForm.getString("course_name"));
                                    courseAttendanceBean.setProgress(objectForm.getDouble("attendance"));
                                    courseModel.add(courseAttendanceBean);
                                }
                            }
                            else {
                                section1.setVisibility(View.GONE);
                            }
                            // The adapter is replaced even when no course was added, so an earlier
                            // list is emptied; the height helper is called after setAdapter so it
                            // works on the new rows.
                            CourseAttendanceAdapter adapter = new CourseAttendanceAdapter(UserAttendance.this, courseModel);
                            courseList.setAdapter(adapter);
                            CommonUtilities.setListViewHeightBasedOnChildren(courseList);

                            // Show at most two leave records; the rest are behind "view more"
                            JSONArray detailsArray = jsonObject.getJSONArray("details");
                            // With 5 records k becomes 2 and view more is shown; with exactly 2, k
                            // is 2 and the link is hidden since nothing is left out; with 1, k is
                            // 1.
                            int k = 2;
                            if(k > detailsArray.length()) {
                                k = detailsArray.length();
                            }
                            if(detailsArray.length() > 2) {
                                view_more_txt.setVisibility(View.VISIBLE);
                            }
                            else {
                                view_more_txt.setVisibility(View.GONE);
                            }

                            if (detailsArray.length() != 0){
                                section2.setVisibility(View.VISIBLE);

                                for(int m = 0 ; m < k ; m++ ){
                                    // Every key below is required: getString throws on a missing
                                    // key and getInt also on a non-numeric value, which abandons
                                    // the rest of the parse and lands in the catch with the
                                    // generic message.
                                    JSONObject objectForm = detailsArray.getJSONObject(m);
                                    LeaveStatusBean leaveStatusBean = new LeaveStatusBean();
                                    leaveStatusBean.setBatch_name(objectForm.getString("batch_name"));
                                    leaveStatusBean.setFromdate(objectForm.getString("fromdate"));
                                    leaveStatusBean.setTodate(objectForm.getString("todate"));
                                    leaveStatusBean.setStatus(objectForm.getString("status"));
                                    leaveStatusBean.setReason(objectForm.getString("reason"));
                                    leaveStatusBean.setStatusVal(objectForm.getInt("status_val"));
                                    leaveStatusBean.setMonthName(objectForm.getString("month"));
                                    leaveModel.add(leaveStatusBean);
                                }
                            }
                            else {
                                section2.setVisibility(View.GONE);
                            }
                            LeaveAdapter adapter1 = new LeaveAdapter(UserAttendance.this, leaveModel);
                            leaveList.setAdapter(adapter1);
                            CommonUtilities.setListViewHeightBasedOnChildren(leaveList);

                        }
                    }
                    else{
                        // An empty body is treated as a failure and shows the same generic message
                        // as a parse error.
                        scrollView.setVisibility(View.GONE);
                        no_txt.setVisibility(View.VISIBLE);
                        no_txt.setText("Something went wrong. Please try later");
                    }
                } catch (Exception e) {
                    scrollView.setVisibility(View.GONE);
                    no_txt.setVisibility(View.VISIBLE);
                    no_txt.setText("Something went wrong. Please try later");
                    e.printStackTrace();
                }
                break;
        }
    }
}
