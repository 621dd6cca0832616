/*
 * Shows the user's assigned courses by posting a form request, parsing the JSON reply into
 * AssignedCoursesHandler models and listing them in a RecyclerView. onCreate sets up the toolbar
 * and views, then calls getAssignedCourses, which starts the CallAddr request only when online.
 * The reply returns through getWebResponse, which shows either the no-network icon, a message
 * text, or a new adapter over the shared models list. Tapping the no-network icon runs the fetch
 * again, and tapping a course whose status is 0 opens SubCourses with that course's id and name.
 */
package com.soltaTo.android.iTarget.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.adapter.AssignedCoursesAdapter;
import com.soltaTo.android.iTarget.listeners.OnWebServiceResult;
import com.soltaTo.android.iTarget.models.AssignedCoursesHandler;
import com.soltaTo.android.iTarget.network.CallAddr;
import com.soltaTo.android.iTarget.network.NetworkStatus;
import com.soltaTo.android.iTarget.utils.CommonUtilities;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignedCourses extends AppCompatActivity implements OnWebServiceResult, AssignedCoursesAdapter.ClickListner, View.OnClickListener {

    RecyclerView coursesRecyclerView;
    CallAddr service;
    AssignedCoursesHandler courseInfo;
    /**
     * Never cleared, so each successful response appends its courses after any already held, and
     * the adapter shows them all.
     */
    List<AssignedCoursesHandler> models = new ArrayList<>();
    AssignedCoursesAdapter adapter;
    /**
     * Holds the last parsed "success" flag; 0 means the server's message is shown instead of a
     * list.
     */
    int success;
    Toolbar header;
    TextView title, no_itm_txt;
    ImageView no_network;
    RelativeLayout parent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.courses_main);

        header = (Toolbar) findViewById(R.id.common_header);
        setSupportActionBar(header);
        // Inflated with no parent, so its title view must be looked up through header_container,
        // not through the activity.
        ViewGroup header_container = (ViewGroup) getLayoutInflater().inflate(R.layout.header, null);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(header_container);
        parent = (RelativeLayout) findViewById(R.id.parent);
        title = (TextView) header_container.findViewById(R.id.name);
        title.setText("Assigned Courses");
        no_itm_txt = (TextView) findViewById(R.id.courses_no_itm_txt);
        no_network = (ImageView) findViewById(R.id.no_network);
        no_network.setOnClickListener(this);
        coursesRecyclerView = (RecyclerView) findViewById(R.id.courses_recyclerview);
        // The fetch runs once per creation; onResume does nothing, so coming back to this screen
        // does not reload the list.
        getAssignedCourses();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void getAssignedCourses() {

        // Sends action=get_course and the user id saved in shared preferences under "user_id".
        FormBody.Builder courses = new FormBody.Builder()
                .add("action", "get_course")
                .add("userid", SharedPrefManager.getPrefVal(AssignedCourses.this, "user_id"));

        // Built before the connectivity check so showLoading can be given the request;
        // SERVICE_TYPE.COURSES comes back in getWebResponse to choose the parsing branch.
        service = new CallAddr(AssignedCourses.this, CommonUtilities.getDomainTwoUrl(AssignedCourses.this) + "/app/classroom_b2b_services/mob_services_11.php",
                courses, CommonUtilities.SERVICE_TYPE.COURSES, AssignedCourses.this);
        // Online: show the loading dialog, start the request and hide both placeholders. Offline
        // with no courses loaded: show the tappable no-network icon. Offline with courses already
        // listed: keep the list and show a snackbar.
        if (NetworkStatus.getInstance(AssignedCourses.this).isConnectedToInternet()) {
            CommonUtilities.showLoading(this, service, "Loading Courses...", false, false);
            service.execute();
            no_network.setVisibility(View.GONE);
            no_itm_txt.setVisibility(View.GONE);
        } else if (models.size() == 0) {
            no_itm_txt.setVisibility(View.GONE);
            no_network.setVisibility(View.VISIBLE);

        } else {
            CommonUtilities.showSnack(parent, AssignedCourses.this.getString(R.string.error_connectivity_details));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getWebResponse(String output, CommonUtilities.SERVICE_TYPE service, boolean status) {


        // Runs first so the loading dialog closes on every outcome.
        CommonUtilities.hideLoading();
        // Treated as offline only when the request failed and the device also reports no network;
        // a failed request while connected goes on to the output checks.
        if (!status && !CommonUtilities._isNetworkAvailable(this)) {
            if (models.size() == 0) {
                no_itm_txt.setVisibility(View.GONE);
                no_network.setVisibility(View.VISIBLE);
            } else {
                CommonUtilities.showSnack(parent, AssignedCourses.this.getString(R.string.error_connectivity_details));
            }
        } else if (output.isEmpty()) {
            no_itm_txt.setText("Something went wrong. Please try later");
            no_itm_txt.setVisibility(View.VISIBLE);
            coursesRecyclerView.setVisibility(View.GONE);
        } else {
            switch (service) {
                case COURSES:
                    try {
                        JSONObject jsonObject = new JSONObject(output);

                        success = jsonObject.getInt("success");
                        // On 0 the server's "message" text replaces the list.
                        if (success == 0) {
                            String msg = jsonObject.getString("message");
                            no_itm_txt.setText(msg);
                            coursesRecyclerView.setVisibility(View.GONE);
                            no_itm_txt.setVisibility(View.VISIBLE);

                        } else {
                            JSONArray array = jsonObject.getJSONArray("data");
                            // Each element of "data" becomes one model. getString and getInt throw
                            // if a key is missing, which skips the rest of the loop and the
                            // adapter setup. For example, with three items where the second lacks
                            // "date", only the first is added to models and the list is not
                            // refreshed.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject result = array.getJSONObject(i);
                                courseInfo = new AssignedCoursesHandler();
                                courseInfo.setCourse_id(result.getString("course_id"));
                                courseInfo.setClient_id(result.getString("client_id"));
                                courseInfo.setCat_id(result.getString("cat_id"));
                                courseInfo.setCourse_name(result.getString("course_name"));
                                courseInfo.setAllow_type(result.getString("allow_type"));
                                courseInfo.setDate(result.getString("date"));
                                courseInfo.setStatus(result.getInt("status"));
                                models.add(courseInfo);
                            }
                            try {
                                // A new layout manager and adapter are attached on each successful
                                // response instead of notifying the existing adapter.
                                coursesRecyclerView.setLayoutManager(new LinearLayoutManager(AssignedCourses.this));
                                adapter = new AssignedCoursesAdapter(AssignedCourses.this, models);
                                coursesRecyclerView.setAdapter(adapter);
                                // Calling the Setter Method on Adapter
                                adapter.setClickListner(this);
                                no_itm_txt.setVisibility(View.GONE);
                            } catch (Exception e) {
                                CommonUtilities._Log(CommonUtilities.logs.e, "AssignedCourse=", e.toString());
                            }

                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                        CommonUtilities.sendErrorReport(AssignedCourses.this, service, output, e);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void itemClicked(View view, int position) {
        // position indexes models directly, which matches the rows because the adapter was built
        // over this same list.
        CommonUtilities._Log(CommonUtilities.logs.e, "course", models.get(position).getStatus() + "");
        // Only courses with status 0 open SubCourses; taps on other courses are only logged.
        if (models.get(position).getStatus() == 0) {
            Intent moveIntent = new Intent(AssignedCourses.this, SubCourses.class);
            moveIntent.putExtra("course_id", models.get(position).getCourse_id());
            moveIntent.putExtra("course_name", models.get(position).getCourse_name());
            startActivity(moveIntent);
        }


    }

    @Override
    public void onClick(View v) {
        // Only the no-network icon is registered with this listener, so this is the retry path.
        if (v.getId() == no_network.getId()) {
            getAssignedCourses();
        }
    }
}
