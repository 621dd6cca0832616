/*
 * Shows a side-by-side comparison of the user and the topper for one test, fetched from the
 * server. onCreateView inflates the layout, binds five three-column rows, two avatar images and a
 * chart WebView, and keeps every result panel hidden. getData posts the user id and test arguments
 * through CallAddr, which reports back to getWebResponse because the fragment is its
 * OnWebServiceResult listener. getWebResponse then shows one of three results: a subscribe prompt,
 * a message alone, or the full comparison. The full comparison fills the rows, loads circular
 * avatars with Glide and hands the graph values to loadHtml, which draws a Google Charts column
 * chart. onCreateView has to run before getData or getWebResponse, since both read the view fields
 * it sets.
 */
package com.soltaTo.android.iTarget.analytics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.listeners.OnWebServiceResult;
import com.soltaTo.android.iTarget.loadimages.Loader;
import com.soltaTo.android.iTarget.network.CallAddr;
import com.soltaTo.android.iTarget.network.NetworkStatus;
import com.soltaTo.android.iTarget.utils.CommonUtilities;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComparativeAnalysisFragment extends Fragment implements  OnWebServiceResult{
    View rootView;
    /**
     * progressBar2 and progressBar3 sit in the second row and show the user's and the topper's
     * percentile; progress_web covers the WebView until its page finishes loading.
     */
    ProgressBar progressBar2,progressBar3,progress_web;
    WebView web_view;
    /**
     * In each row tv_1 holds the label, tv_2 the user's value and tv_3 the topper's value, as
     * getWebResponse fills them.
     */
    TextView first_tv_1,first_tv_2,first_tv_3,
            second_tv_1,second_tv_2,second_tv_3,
            third_tv_1,third_tv_2,third_tv_3,
            fourth_tv_1,fourth_tv_2,fourth_tv_3,
            fifth_tv_1,fifth_tv_2,fifth_tv_3;

    View first_row,second_row,third_row,fourth_row,fifth_row, view_first_row;
    ScrollView parent;
    /**
     * subscribed holds the server message and subscribe button; output holds the comparison rows,
     * and exactly one of the two is made visible on a success response.
     */
    RelativeLayout subscribed;
    ImageView imageView1, imageView2,no_network;
    LinearLayout output;
    TextView subscribe_txt_msg;
    Button subscribe_btn;
    Loader loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.comparative_analysis, container, false);
        loader = new Loader(getActivity());
        parent = (ScrollView)rootView.findViewById(R.id.parent);
        // The scroll content stays hidden until getWebResponse gets a success value of 1 or 2.
        parent.setVisibility(View.GONE);

        progress_web = (ProgressBar)rootView.findViewById(R.id.progress_web);
        imageView1 = (ImageView)rootView.findViewById(R.id.img_1);
        imageView2 = (ImageView)rootView.findViewById(R.id.img_2);
        subscribed = (RelativeLayout)rootView.findViewById(R.id.subscribed);
        output = (LinearLayout)rootView.findViewById(R.id.output);
        subscribe_txt_msg = (TextView)rootView.findViewById(R.id.text_msg);
        subscribe_btn = (Button)rootView.findViewById(R.id.subscribe_btn);
        no_network = (ImageView)rootView.findViewById(R.id.no_network);
        // The no-network image doubles as a retry button and reruns the whole request.
        no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });


        first_row = rootView.findViewById(R.id.first_row);
        first_tv_1 = (TextView)first_row.findViewById(R.id.tv_1);
        // The first row is the header row: all three cells are bold, and the two value columns get
        // a dark text colour.
        first_tv_1.setTypeface(null, Typeface.BOLD);
        first_tv_2 = (TextView)first_row.findViewById(R.id.tv_2);
        first_tv_2.setTypeface(null, Typeface.BOLD);
        first_tv_2.setTextColor(Color.parseColor("#202020"));
        first_tv_3 = (TextView)first_row.findViewById(R.id.tv_3);
        first_tv_3.setTypeface(null, Typeface.BOLD);
        first_tv_3.setTextColor(Color.parseColor("#202020"));

        second_row = rootView.findViewById(R.id.second_row);
        second_tv_1 = (TextView)second_row.findViewById(R.id.tv_1);
        second_tv_2 = (TextView)second_row.findViewById(R.id.tv_2);
        second_tv_3 = (TextView)second_row.findViewById(R.id.tv_3);
        progressBar2 = (ProgressBar)second_row.findViewById(R.id.progress_2);
        progressBar2.setVisibility(View.VISIBLE);
        progressBar3 = (ProgressBar)second_row.findViewById(R.id.progress_3);
        progressBar3.setVisibility(View.VISIBLE);

        // Each bar gets its own drawable from a separate getDrawable call, since a progress
        // drawable's level tracks its bar's progress and one shared instance would not show two
        // different percentiles.
        Drawable progressDrawable = ContextCompat.getDrawable(getActivity(),R.drawable.custom_progressbar);
        progressBar2.setProgressDrawable(progressDrawable);
        Drawable progressDrawable1 = ContextCompat.getDrawable(getActivity(),R.drawable.custom_progressbar);
        progressBar3.setProgressDrawable(progressDrawable1);

        third_row = rootView.findViewById(R.id.third_row);
        third_tv_1 = (TextView)third_row.findViewById(R.id.tv_1);
        third_tv_2 = (TextView)third_row.findViewById(R.id.tv_2);
        third_tv_3 = (TextView)third_row.findViewById(R.id.tv_3);

        fourth_row = rootView.findViewById(R.id.fourth_row);
        fourth_tv_1 = (TextView)fourth_row.findViewById(R.id.tv_1);
        fourth_tv_2 = (TextView)fourth_row.findViewById(R.id.tv_2);
        fourth_tv_3 = (TextView)fourth_row.findViewById(R.id.tv_3);

        fifth_row = rootView.findViewById(R.id.fifth_row);
        fifth_tv_1 = (TextView)fifth_row.findViewById(R.id.tv_1);
        fifth_tv_2 = (TextView)fifth_row.findViewById(R.id.tv_2);
        fifth_tv_3 = (TextView)fifth_row.findViewById(R.id.tv_3);


        web_view = (WebView)rootView.findViewById(R.id.web_view);
        WebSettings webSettings = web_view.getSettings();
        // JavaScript must be on because the chart page loads the Google loader script and draws
        // the chart from script.
        webSettings.setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient(){

            // The web spinner is hidden only here, once the chart page has finished loading.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress_web.setVisibility(View.GONE);
            }

            // Load errors get no handling of their own here.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

        });





        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Returns at once when the fragment has no activity. Otherwise it either starts the request
     * or, when offline, shows only the retry image.
     */
    public void getData() {
        if (getActivity() == null) return;
        if(NetworkStatus.getInstance(getActivity()).isConnectedToInternet()) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("user_id", SharedPrefManager.getPrefVal(getActivity(),"user_id"));
            if(getArguments()!=null) {
                // Each argument is joined to an empty string, so a missing key is sent as the text
                // "null". The form field is "ttakenid", but it is read from the argument key
                // "ttakenId".
                formBuilder.add("test_id", "" + getArguments().getString("test_id"));
                formBuilder.add("ttakenid", "" + getArguments().getString("ttakenId"));
                formBuilder.add("category_id", "" + getArguments().getString("main_cat_id"));
            }
            // The service type FRIENDS_COMPARISON comes back in getWebResponse and picks the
            // parsing branch there.
            CallAddr callAddr = new CallAddr(getActivity(), CommonUtilities.getDomainOneUrl(getActivity()) + "/app/exam_prep_app_upgraded/exam_prep.php/friendsInCommon", formBuilder, CommonUtilities.SERVICE_TYPE.FRIENDS_COMPARISON, this);
            // Every panel is hidden while the request runs, so a retry after an error doesn't
            // leave old content on screen.
            parent.setVisibility(View.GONE);
            subscribed.setVisibility(View.GONE);
            no_network.setVisibility(View.GONE);
            // The loading dialog gets the CallAddr task and is dismissed in getWebResponse through
            // hideLoading.
            CommonUtilities.showLoading(getActivity(), callAddr, "Loading..", false,false);
            callAddr.execute();
        }
        else
        {
            // Offline state: only the retry image is shown.
            subscribed.setVisibility(View.GONE);
            no_network.setVisibility(View.VISIBLE);
            parent.setVisibility(View.GONE);

        }
    }

    /**
     * Checks run in order: no activity, then hide the loading dialog, then detached, then the
     * pager test. So the dialog is dismissed even when the response is then dropped because the
     * pager isn't on page index 4.
     */
    public void getWebResponse(String response, CommonUtilities.SERVICE_TYPE serviceType, boolean status) {
        if (getActivity() == null) return;
        CommonUtilities.hideLoading();
        if (isDetached()) return;
        if(GeneralAnalysis.analysisPager.getCurrentItem()==4 ) {

            // An empty body is treated as a failure; dismissing its dialog closes the whole
            // activity.
            if (response.isEmpty()) {
                CommonUtilities.showDialog(getActivity(), "", "Something went wrong. Please try later", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtilities.dialog.dismiss();
                        getActivity().finish();
                    }
                }, 1);
            } else {

                // FRIENDS_COMPARISON is the only service type handled here; any other type is
                // ignored.
                switch (serviceType) {
                    case FRIENDS_COMPARISON:
                        try {
                            // Declared final because the progress Runnable below reads it later.
                            final JSONObject parentObj = new JSONObject(response);

                            // Any success value other than 1 or 2 shows the server message and
                            // closes the activity on dismiss.
                            if(parentObj.getInt("success") ==1 || parentObj.getInt("success") ==2) {
                                parent.setVisibility(View.VISIBLE);

                                // A user who is not subscribed sees the server's HTML message and
                                // an unlock prompt instead of the comparison; success 2 shows the
                                // message alone.
                                if (parentObj.getInt("success") ==1 && parentObj.getInt("user_subscribed")==0) {
                                    // The subscribe button opens a dialog with the unlock_test
                                    // string; the layout's default visibility decides whether the
                                    // message and button show.
                                    subscribed.setVisibility(View.VISIBLE);
                                    output.setVisibility(View.GONE);
                                    subscribe_txt_msg.setText(Html.fromHtml(parentObj.getString("message")));
                                    subscribe_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            CommonUtilities.showDialog(getContext(), "", getContext().getResources().getString(R.string.unlock_test));
                                        }
                                    });
                                }
                                else if (parentObj.getInt("success")==2) {
                                    // Here the button is hidden and the message forced visible, so
                                    // the user sees text only.
                                    subscribed.setVisibility(View.VISIBLE);
                                    output.setVisibility(View.GONE);
                                    subscribe_txt_msg.setText(Html.fromHtml(parentObj.getString("message")));
                                    subscribe_txt_msg.setVisibility(View.VISIBLE);
                                    subscribe_btn.setVisibility(View.GONE);
                                }
                                else {
                                    // Reached only with success 1 and a user_subscribed value
                                    // other than 0. A missing user_subscribed key throws and lands
                                    // in the catch below.
                                    subscribed.setVisibility(View.GONE);
                                    output.setVisibility(View.VISIBLE);
                                    // The image object must hold "you" and "topper" URLs. A failed
                                    // load shows no_image_icon instead.
                                    JSONObject jsonObject = parentObj.getJSONObject("image");
                                    // The target overrides setResource so the loaded bitmap is
                                    // wrapped in a circular RoundedBitmapDrawable instead of being
                                    // set as a plain square.
                                    Glide.with(getActivity()).load(jsonObject.getString("you")).asBitmap().centerCrop()
                                            .placeholder(R.drawable.no_image_icon).error(R.drawable.no_image_icon).into(new BitmapImageViewTarget(imageView1) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            // When the activity is finishing, the bitmap is
                                            // dropped without touching the view.
                                            if (getActivity().isFinishing()) return;
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            imageView1.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                                    // Same circular loading as above, for the topper's avatar in
                                    // imageView2.
                                    Glide.with(getActivity()).load(jsonObject.getString("topper")).asBitmap().centerCrop()
                                            .placeholder(R.drawable.no_image_icon).error(R.drawable.no_image_icon).into(new BitmapImageViewTarget(imageView2) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            if (getActivity().isFinishing()) return;
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            imageView2.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                                    // Header labels; the topper column is headed by the server's
                                    // topper_name.
                                    first_tv_1.setText("NAME");
                                    first_tv_2.setText("YOU");
                                    first_tv_3.setText(parentObj.getString("topper_name"));

                                    second_tv_1.setText("Percentile");
                                    // Percentiles are read as integers and shown with a percent
                                    // sign; for example a "you" value of 72 shows as "72%".
                                    second_tv_2.setText(parentObj.getJSONObject("percentile").getInt("you") + "%");
                                    second_tv_3.setText(parentObj.getJSONObject("percentile").getInt("topper") + "%");


                                    // The Handler is bound to the calling thread's looper, and the
                                    // progress values are set on a later pass of that loop. The
                                    // same percentile integer becomes the bar progress, so 72
                                    // fills the bar to 72 units of its max.
                                    Handler handler = new Handler();
                                    handler.post(new Runnable() {
                                        public void run() {
                                            // getJSONObject throws a checked JSONException, so the
                                            // Runnable needs its own try block; the outer catch
                                            // does not reach code run later.
                                            try {
                                                progressBar2.setProgress(parentObj.getJSONObject("percentile").getInt("you")); // percent
                                                progressBar3.setProgress(parentObj.getJSONObject("percentile").getInt("topper")); // percent
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    third_tv_1.setText("Score");
                                    // Score, average time and accuracy are shown as the server's
                                    // strings, unchanged.
                                    third_tv_2.setText(parentObj.getJSONObject("score").getString("you"));
                                    third_tv_3.setText(parentObj.getJSONObject("score").getString("topper"));

                                    fourth_tv_1.setText("Avg. Time");
                                    fourth_tv_2.setText(parentObj.getJSONObject("avg_time").getString("you"));
                                    fourth_tv_3.setText(parentObj.getJSONObject("avg_time").getString("topper"));

                                    fifth_tv_1.setText("Accuracy");
                                    fifth_tv_2.setText(parentObj.getJSONObject("accuracy").getString("you"));
                                    fifth_tv_3.setText(parentObj.getJSONObject("accuracy").getString("topper"));

                                    // The graph object supplies one row of chart values for the
                                    // user and one for the topper.
                                    loadHtml(parentObj.getJSONObject("graph").getString("you"), parentObj.getJSONObject("graph").getString("topper"));
                                }

                            }
                            else {

                                // Concatenating with "" turns the parsed HTML into plain text, so
                                // the dialog shows the message without formatting. Dismissing it
                                // closes the activity.
                                CommonUtilities.showDialog(getActivity(), "", "" + Html.fromHtml(parentObj.getString("message")), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        CommonUtilities.dialog.dismiss();
                                        getActivity().finish();
                                    }
                                }, 1);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Each argument is a comma-separated list of chart values without brackets. If either one
     * fails to parse, the method returns and the WebView keeps its old content.
     */
    public void loadHtml(String you, String topper){

        String youRow;
        String topperRow;
        try {
            // Each row must have four entries to match the header columns Toppers, Attempt,
            // Correct and Score.
            youRow = toChartRow(you);
            topperRow = toChartRow(topper);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The page loads the Google loader and the corechart package, then draws a column chart
        // into the columnchart_material div with a header row and the two data rows. The three
        // colours apply to the three value series in order.
        String html = "<html>\n" +
                "  <head>\n" +
                "    <script type=\"text/javascript\" src=\"https://www.google.com/jsapi\"></script>\n" +
                "    <script type=\"text/javascript\">\n" +
                "      google.load(\"visualization\", \"1\", {'packages':['corechart','bar']});\n" +
                "      google.setOnLoadCallback(drawChart);\n" +
                "      function drawChart() {\n" +
                "        var data = google.visualization.arrayToDataTable([\n" +
                "          ['Toppers', 'Attempt', 'Correct', 'Score'],\n" +
                "          "+youRow+",\n" +
                "          "+topperRow+"\n" +
                "        ]);\n" +
                "\n" +
                "        var options = {\n" +
                "        title:'',\n" +
                "        subtitle:'Test subTitle',\n" +
                "            legend: {position: 'bottom', textStyle: {fontSize: 14}},\n" +
                "            chartArea:{height:\"50%\"}, \n" +
                "       colors: ['#EDEDED', '#50E3C2', '#FFCE7D'],\n" +
                "        tooltip: {isHtml: true},\n" +
                "        annotations: {\n" +
                "          alwaysOutside: true,\n" +
                "          textStyle: {\n" +
                "            fontSize: 16,\n" +
                "            color: '#666',\n" +
                "            auraColor: 'none'\n" +
                "          }\n" +
                "        },\n" +
                "        hAxis: {\n" +
                "          title: \"Performer's Names\",\n" +
                "           viewWindow: {\n" +
                "            min: [7, 30, 0],\n" +
                "            max: [17, 30, 0]\n" +
                "          }\n" +
                "        },\n" +
                "        vAxis: {\n" +
                "          title: \"No. of Questions\"\n" +
                "        }\n" +
                "      };\n" +
                "\n" +
                "        var chart = new google.visualization.ColumnChart(document.getElementById('columnchart_material'));\n" +
                "\n" +
                "        chart.draw(data, options);\n" +
                "      }\n" +
                "    </script>\n" +
                "  </head>\n" +
                "  <body>\n" +
                "    <div id=\"columnchart_material\" style=\"\"></div>\n" +
                "  </body>\n" +
                "</html>";

        // The page is loaded from a string with an empty base URL and no encoding, and a line
        // break is added after the closing html tag.
        web_view.loadDataWithBaseURL("", html+"<br/>", "text/html", null, "");
    }

    /**
     * Wraps the values in brackets, parses them as a JSON array and writes the array back out, so
     * only JSON-parsable values reach the script. For example, "\"You\",10,8,32" becomes
     * ["You",10,8,32].
     */
    private static String toChartRow(String values) throws JSONException {
        return new JSONArray("[" + values + "]").toString();
    }
}
