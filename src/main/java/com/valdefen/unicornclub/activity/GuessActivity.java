/*
 * Shows the projects returned by the guess endpoint, each row with an image and a status badge,
 * and opens the preview for a tapped project. The result is appended to projectList, and the
 * adapter copies that list into its own when it is created. A tap uses the list position as an
 * index into the activity's projectList to get the project id. The inner adapter reuses row views
 * through a ViewHolder kept in each row's tag.
 */
package com.valdefen.unicornclub.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.model.Project;
import com.valdefen.unicornclub.net.response.GetGuessProjectResponse;
import com.valdefen.unicornclub.net.utils.HCKHttpResponseHandler;
import com.valdefen.unicornclub.net.utils.HttpUtil;
import com.valdefen.unicornclub.net.utils.RequestParams;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.valdefen.unicornclub.utils.Kit;
import com.valdefen.unicornclub.utils.PackageHelper;
import com.valdefen.unicornclub.utils.ToastUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_guess)
public class GuessActivity extends BaseActivity {
    @ViewById
    ListView lvContent;
    private ArrayList<Project> projectList = new ArrayList<Project>();
    private ProjectAdapter adapter;

    @AfterViews
    protected void initAfterViews() {
        getGuessProject();

        // The listener is set before any adapter exists, but taps can only come once onSuccess has
        // set one, because until then the list has no rows.
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions start at 0, so every tap passes this check. Position 2 reads
                // projectList item 2, which matches the adapter's row 2 because the adapter copied
                // the same list in the same order.
                if(position >= 0){
                    adapter.selectedIndex = position;

                    String projectId = projectList.get(adapter.selectedIndex).id;

                    // Passes the label string as the preview's type, together with the project id.
                    ProjectPreviewActivity_.intent(context).type("返回 ").searchProjectId(projectId).start();
                }
            }
        });
    }


    public void getGuessProject() {

        RequestParams request = new RequestParams();

        Kit.logRequest(ConstHttp.guess(), request);
        HttpUtil.post(ConstHttp.guess(), request, new HCKHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.e("_getGuessProject_", "onSuccess:" + content);
                try {
                    GetGuessProjectResponse response = new GetGuessProjectResponse();
                    response = PackageHelper.Unpack(response, content);
                    if (response.isSuccess() && response.data != null) {
                        // Appended, not replaced; the list starts empty for each new activity.
                        projectList.addAll(response.data);
                        // A new adapter is built from the filled list. Because setData copies,
                        // later changes to projectList would not appear unless setData were called
                        // again.
                        adapter = new ProjectAdapter(context,projectList);
                        lvContent.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(context, response.info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getGuessProject_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    /**
     * List adapter over its own copy of the project list, inflating item_search_project rows.
     */
    public class ProjectAdapter extends BaseAdapter {
        private ArrayList<Project> projectList = new ArrayList<Project>();
        private Context context;
        /**
         * -1 means no selection; getSelectedProject returns null for any negative value.
         */
        public int selectedIndex=-1;

        public ProjectAdapter(Context context, ArrayList<Project> data) {
            this.context = context;
            setData(data);
        }

        /**
         * Clears and then copies, so the adapter keeps its own list instead of sharing the
         * caller's.
         */
        public void setData(ArrayList<Project> projectList) {
            this.projectList.clear();
            this.projectList.addAll(projectList);
        }

        public Project getSelectedProject() {
            return selectedIndex >= 0 ? this.projectList.get(selectedIndex) : null;
        }


        @Override
        public int getCount() {
            return projectList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0 for every row; the click handler reads
            // the data from projectList directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_project, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                // A reused row already carries its holder in its tag, so findViewById runs only
                // once per inflated row.
                holder = (ViewHolder) convertView.getTag();
            }

            Project project = projectList.get(position);

            // Uses BaseActivity's loader, so an empty image path clears whatever image the reused
            // row had.
            loadImageToView(project.image, holder.ivImage);
            holder.tvStatus.setText(project.status);
            // An exact match on the status text picks the success badge with black text; any other
            // status gets the normal badge with white text.
            if(project.status.equals("众筹成功")){
                holder.tvStatus.setBackgroundResource(R.drawable.bg_rounded_status_success);
                holder.tvStatus.setTextColor(getResources().getColor(R.color.text_black));
            }else{
                holder.tvStatus.setBackgroundResource(R.drawable.bg_rounded_status_normal);
                holder.tvStatus.setTextColor(getResources().getColor(R.color.text_white));
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView ivImage;
            TextView tvStatus;

            public ViewHolder(View view) {
                ivImage = (ImageView) view.findViewById(R.id.ivImage);
                tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            }
        }
    }
}
