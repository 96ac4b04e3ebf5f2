/*
 * Lists the projects held in the application's downloadProject list in a pull-to-refresh list and
 * opens a project's preview when its row is tapped. The adapter is built over that shared list. A
 * tap turns the row position back into an index into the same list to read the project id.
 */
package com.valdefen.unicornclub.activity;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.model.ProjectSummary;
import com.valdefen.unicornclub.view.adapter.DownloadProjectAdapter;
import com.valdefen.unicornclub.view.pullrefresh.PullToRefreshListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_download_project)
public class DownloadProjectActivity extends BaseActivity {
    @ViewById
    PullToRefreshListView lvItem;
    private ListView listView;
    private DownloadProjectAdapter adapter;


    @AfterViews
    void initAfterViews(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        listView = lvItem.getRefreshableView();

        // The adapter and the click handler both read app.downloadProject, so what is shown and
        // what a tap opens come from the same source.
        adapter = new DownloadProjectAdapter(context, app.downloadProject);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("OnItemClick","position:"+position);
                // Position 0 is treated as a non-data row and one is subtracted, so a tap at
                // position 3 reads item 2 of the list.
                if(position > 0){
                    adapter.selectedIndex = position-1;
                    ProjectSummary projectSummary = app.downloadProject.get(adapter.selectedIndex);
                    // Opens the preview with a label string as its type and the chosen project's
                    // id.
                    ProjectPreviewActivity_.intent(context).type("离线下载 ").searchProjectId(projectSummary.id).start();

                }
            }
        });
    }
}
