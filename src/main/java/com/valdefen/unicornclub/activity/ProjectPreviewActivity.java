/*
 * Shows one project at a time as the front card of a three-card stack, either paging through a
 * category or showing a single searched project. The user drags the card up to fetch the next
 * project, swipes sideways to leave, flips it with a 3D rotation into a detail view, or opens a
 * filter panel that starts a server search. initAfterViews converts margins to pixels, wires the
 * listeners and issues the first fetch. Every fetch result ends in loadSummary or
 * loadSummaryByEmpty, which reset the stack through cleanSummary1 and initSummaryLayout. The drag
 * listener and the release animations share the fields startX, limitBottom, maxMoveLength, scale
 * and lastBottom.
 */
package com.valdefen.unicornclub.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.model.SearchSet;
import com.valdefen.unicornclub.net.model.Classification;
import com.valdefen.unicornclub.net.model.ProjectInside;
import com.valdefen.unicornclub.net.model.ProjectSummary;
import com.valdefen.unicornclub.net.response.BaseResponse;
import com.valdefen.unicornclub.net.response.GetProjectSummaryResponse;
import com.valdefen.unicornclub.net.response.SearchProjectResponse;
import com.valdefen.unicornclub.net.response.UncoverProjectResponse;
import com.valdefen.unicornclub.net.utils.HCKHttpResponseHandler;
import com.valdefen.unicornclub.net.utils.HttpUtil;
import com.valdefen.unicornclub.net.utils.RequestParams;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.valdefen.unicornclub.utils.Kit;
import com.valdefen.unicornclub.utils.PackageHelper;
import com.valdefen.unicornclub.utils.ToastUtils;
import com.valdefen.unicornclub.view.CommonClickCallBack;
import com.valdefen.unicornclub.view.CommonNotice;
import com.valdefen.unicornclub.view.ResizeHeightAnimation;
import com.valdefen.unicornclub.view.Rotate3dAnimation;
import com.valdefen.unicornclub.view.adapter.ClassificationAdapter;
import com.valdefen.unicornclub.view.custom.RoundAngleImageView;

import java.util.ArrayList;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_project_preview)
public class ProjectPreviewActivity extends BaseActivity {

	/** CONST variable */
	private final int ShowDetail = 1;
	/**
	 * These tags are passed to DisplayNextView and SwapViews and pick which half of the flip runs
	 * next: summary to detail, or detail back to summary.
	 */
	private final int ShowSummary = 2;
	/** 分类类型 */
	@Extra
	public String type = "";
	/** 分类ID */
	@Extra
	public String categoryId = "";
	/** 搜索项目ID */
	@Extra
	public String searchProjectId = "";
	/** 当前第?条 */
	private int limitCount = 0;
	/** 总共有N条项目 */
	private int totalCount = 0;
	/** 当前显示的项目 */
	private ProjectSummary currentProject = null;

	/** Summary Allpha */
	private final float AlphaSummary2 = 0.9f;
	/**
	 * Resting alpha of the second and third cards. changeBackSummary raises each by up to 0.1 as
	 * the front card is dragged away, so at full drag rlSummary2 reaches 1.0 and rlSummary3
	 * reaches 0.9, the looks of the cards in front of them.
	 */
	private final float AlphaSummary3 = 0.8f;
	/** Summary Margin  1:Left-Right 2:Bottom*/
	private final int LRMarginBase = 5;
	/**
	 * Values in dp. The lower-case copies below hold pixel values once initVariable has run. Left
	 * and right margins grow by one step per card (5, 25 and 45 dp), so each deeper card is
	 * narrower.
	 */
	private final int LRMarginAdd = 20;
	private int lrMarginBase = LRMarginBase;
	private int lrMarginAdd = LRMarginAdd;
	private int lrMargin1 = LRMarginBase;
	private int lrMargin2 = LRMarginBase + LRMarginAdd;
	private int lrMargin3 = LRMarginBase + LRMarginAdd * 2;
	private final int BMarginBase = 0;
	private final int BMarginAdd = 10;
	private int bMarginBase = LRMarginBase;
	private int bMarginAdd = LRMarginAdd;
	/**
	 * Bottom margins shrink by one step per card (20, 10 and 0 dp), so each deeper card reaches
	 * lower than the one in front of it. initSummaryLayout recomputes all of these from the pixel
	 * bases.
	 */
	private int bMargin1 = BMarginBase + BMarginAdd * 2;
	private int bMargin2 = BMarginBase + BMarginAdd;
	private int bMargin3 = BMarginBase;
	/** Summary Progress Margin Left */
	private final int ProgressMarginLeft = 20;
	/**
	 * Pixel offset added to the marker position in setSummaryProgress so the marker lines up with
	 * the start of pbSummary.
	 */
	private int progressMarginLeft = ProgressMarginLeft;
	/** Detail site url, default=empty */
	private String detailUrl = "";

	/**
	 * Runs the 100 ms delayed step that sets final visibility and z-order after the second half of
	 * a flip.
	 */
	private Handler handler = new Handler();
	private final long AnimationDuration = 300;
	/** Filter Animation */
	private ResizeHeightAnimation expandedFilterAnimation;
	/**
	 * Flipped before the resize animation starts, because the animation listener reads it to
	 * decide whether to show the panel at the start or hide it at the end.
	 */
	private boolean isExpandedFilter = false;
	/** Filter */
	private TreeMap<Integer, String> statusValueMap = new TreeMap<Integer, String>() {
		private static final long serialVersionUID = 1L;
		{
			// Maps each filter view id to the code sent to the server.
			put(R.id.tvFilterStatus01, "2");
			put(R.id.tvFilterStatus02, "1");
			put(R.id.tvFilterStatus03, "3");
		}
	};
	/**
	 * Server codes of the checked status items. An empty list means no status filter, which
	 * ibFilterSearch sends as an empty string.
	 */
	private ArrayList<String> selectedStatus = new ArrayList<String>();
	/**
	 * Same scheme as statusValueMap: filter view id to the city code sent as "cid".
	 */
	private TreeMap<Integer, String> cityValueMap = new TreeMap<Integer, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(R.id.tvFilterCity01, "35");
			put(R.id.tvFilterCity02, "37");
			put(R.id.tvFilterCity03, "248");
			put(R.id.tvFilterCity04, "249");
			put(R.id.tvFilterCity05, "133");
			put(R.id.tvFilterCity06, "124");
			put(R.id.tvFilterCity07, "216");
			put(R.id.tvFilterCity08, "120");
			put(R.id.tvFilterCity09, "283");
			put(R.id.tvFilterCity10, "428");
		}
	};
	private ArrayList<String> selectedCity = new ArrayList<String>();
	/**
	 * Filter view id to the sort key sent as "order". Exactly one key is active at a time.
	 */
	private TreeMap<Integer, String> platformValueMap = new TreeMap<Integer, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(R.id.tvFilterPlatform01, "createtime");
			put(R.id.tvFilterPlatform02, "endtime");
			put(R.id.tvFilterPlatform03, "cover");
			put(R.id.tvFilterPlatform04, "collection");
			put(R.id.tvFilterPlatform05, "share");
		}
	};
	/**
	 * Defaults to the first option, matching the onFilterPlatformClick(tvFilterPlatform01) call at
	 * the end of initAfterViews.
	 */
	private String selectedPlatform = platformValueMap.get(R.id.tvFilterPlatform01);
	/**
	 * Stays null when the category has no classifications, which is why ibFilterSearch checks it
	 * before reading selectedItem.
	 */
	ClassificationAdapter classificationAdapter;
	/**
	 * Guard that limits the overview screen to one launch per resume. It is set in
	 * showFasttipsActivity and cleared in onResume.
	 */
	private boolean isShowFasttipsActivity = false;
	/** VIEW */
	@ViewById
	RelativeLayout rlSummary, rlSummary1, rlSummary2, rlSummary3, rlDetail, rlUncover;
	@ViewById
	TextView tvBack, tvTitle, tvSummaryStatus, tvSummaryProgress;
	@ViewById
	RoundAngleImageView ivSummaryImage;
	@ViewById
	ImageView ivSummaryLogo, ivSummaryProgress, ivDetailLogo, ivDetailImage;
	@ViewById
	ProgressBar pbSummary;
	@ViewById
	TextView tvSummaryPreview, tvSummaryLike, tvSummaryNameValue,
			tvSummaryTotalMoneyValue, tvSummaryOutKey, tvSummaryOutValue,
			tvSummaryFinishMoneyValue, tvSummaryFinishMoneyUnit,
			tvSummaryDescValue;
	@ViewById
	WebView webView;
	@ViewById
	ImageButton ibCollection, ibShare, ibAnglebarExpanded,
			ibUncover;
	@ViewById
	RelativeLayout rlDetailShare;
	@ViewById
	ImageView ivTest, ivAnglebarCollapse, ivAnglebarSharePlatform;
	@ViewById
	TextView tvShareTitle, tvShareContent;
	/** Filter */
	@ViewById
	TextView tvFilterStatusAll, tvFilterStatus01, tvFilterStatus02,
			tvFilterStatus03, tvFilterCityAll, tvFilterCity01, tvFilterCity02,
			tvFilterCity03, tvFilterCity04, tvFilterCity05, tvFilterCity06,
			tvFilterCity07, tvFilterCity08, tvFilterCity09, tvFilterCity10,
			tvFilterPlatform01, tvFilterPlatform02, tvFilterPlatform03,
			tvFilterPlatform04, tvFilterPlatform05;
	@ViewById
	RelativeLayout rlFilter, rlFilterClassification;
	@ViewById
	GridView gvFilterClassification;

	@SuppressLint("SetJavaScriptEnabled")
	@AfterViews
	void initAfterViews() {

		// The panel is resized between 1 px and the current height of rlSummary. The listener
		// makes rlFilter visible when an expansion starts and removes it only after a collapse
		// ends, so it stays visible for the whole motion in both directions.
		expandedFilterAnimation = new ResizeHeightAnimation(rlFilter);
		expandedFilterAnimation.setDuration(AnimationDuration);
		expandedFilterAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation ani) {
				if (isExpandedFilter) {
					rlFilter.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!isExpandedFilter) {
					rlFilter.setVisibility(View.GONE);
				}
			}
		});
		// Pixel margins must exist before any fetch result reaches initSummaryLayout, so the
		// conversion runs before getProject is called below.
		initVariable();

		// webView初始化 设置webView属性，和浏览器类似
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		// File access is turned off. Detail content is loaded as an HTML string in loadDetail, not
		// from files.
		webView.getSettings().setAllowFileAccess(false);

		// The text of tvBack also serves as a mode flag. It equals type while the summary is
		// shown, SwapViews changes it when the detail is shown, and tvBack() compares against it.
		tvBack.setText(type);

		// Browsing a category pages through projects starting at index limitCount, and only in
		// that mode are the drag listeners attached. A single searched project is loaded by id and
		// cannot be dragged to a next one.
		if (TextUtils.isEmpty(searchProjectId)) {
			getProject(categoryId, limitCount);
			rlSummary1.setOnTouchListener(moveSummaryListener);
			rlUncover.setOnTouchListener(moveSummaryListener);
		} else {
			getProject(searchProjectId);
		}

		ivAnglebarCollapse.setOnTouchListener(onAngleBarActionTouchListener);
		ivAnglebarSharePlatform
				.setOnTouchListener(onAngleBarShareTouchListener);

		// Setting a WebViewClient keeps page navigation inside this WebView instead of handing it
		// to another app. This client only logs the content height when a page finishes.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.e("onPageFinished", "h:" + webView.getContentHeight()
						+ " height:" + webView.getHeight());

			}
		});
		// The grid shows an extra filter-all entry followed by the category's classifications. The
		// grid is hidden when the category is missing from the map or its list is empty, and
		// classificationAdapter then stays null.
		if (app.classificationMap.containsKey(categoryId)) {
			if (!app.classificationMap.get(categoryId).isEmpty()) {
				ArrayList<Classification> cList = (ArrayList<Classification>) app.classificationMap
						.get(categoryId).clone();
				ArrayList<Classification> filterClassificationList = new ArrayList<Classification>();
				filterClassificationList.add(Classification.getFilterAll());
				filterClassificationList.addAll(cList);
				classificationAdapter = new ClassificationAdapter(
						context, filterClassificationList);
				gvFilterClassification.setAdapter(classificationAdapter);
				classificationAdapter.notifyDataSetChanged();
				gvFilterClassification
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
													View view, int position, long id) {
								// The adapter tracks which entries are selected. ibFilterSearch
								// later reads those selections through selectedItem.
								if (position >= 0) {
									classificationAdapter
											.setItemSelect(position);
								}
							}
						});
			} else {
				rlFilterClassification.setVisibility(View.GONE);
			}
		} else {
			rlFilterClassification.setVisibility(View.GONE);
		}

		// 默认设置
		onFilterStatusClick(tvFilterStatusAll);
		onFilterCityClick(tvFilterCityAll);
		onFilterPlatformClick(tvFilterPlatform01);
	}

	/**
	 * Kit.dp2px converts each dp constant for the current screen density. The results replace the
	 * dp-valued field initializers.
	 */
	private void initVariable() {
		lrMarginBase = Kit.dp2px(LRMarginBase, getResources());
		lrMarginAdd = Kit.dp2px(LRMarginAdd, getResources());
		bMarginBase = Kit.dp2px(BMarginBase, getResources());
		bMarginAdd = Kit.dp2px(BMarginAdd, getResources());
		progressMarginLeft = Kit.dp2px(ProgressMarginLeft, getResources());
	}

	/**
	 * Puts the three cards back in their resting stack of alpha and margins, undoing any partial
	 * drag. It also caches the layout params in lp1, lp2 and lp3, which the drag code later
	 * reuses.
	 */
	private void initSummaryLayout() {
		rlSummary2.setAlpha(AlphaSummary2);
		rlSummary3.setAlpha(AlphaSummary3);
		lp1 = (RelativeLayout.LayoutParams) rlSummary1.getLayoutParams();
		lp2 = (RelativeLayout.LayoutParams) rlSummary2.getLayoutParams();
		lp3 = (RelativeLayout.LayoutParams) rlSummary3.getLayoutParams();

		lrMargin1 = lrMarginBase;
		bMargin1 = bMarginBase + bMarginAdd * 2;
		lp1.setMargins(lrMargin1, 0, lrMargin1, bMargin1);
		rlSummary1.setLayoutParams(lp1);

		lrMargin2 = lrMarginBase + lrMarginAdd;
		bMargin2 = bMarginBase + bMarginAdd;
		lp2.setMargins(lrMargin2, 0, lrMargin2, bMargin2);
		rlSummary2.setLayoutParams(lp2);

		lrMargin3 = lrMarginBase + lrMarginAdd * 2;
		bMargin3 = bMarginBase;
		lp3.setMargins(lrMargin3, 0, lrMargin3, bMargin3);
		rlSummary3.setLayoutParams(lp3);
	}

	/** Filter update */
	@Click
	void rlFilter() {

	}

	/**
	 * Collapses from the current rlSummary height to 1 px, or expands from 1 px to that height.
	 * bringToFront before expanding makes the panel draw over the card stack.
	 */
	@Click
	void tvFilter() {
		if (isExpandedFilter) {
			isExpandedFilter = false;
			Log.e("tvFilter", "h to 1:" + rlSummary.getHeight());
			expandedFilterAnimation.setParams(rlSummary.getHeight(), 1);
			rlFilter.startAnimation(expandedFilterAnimation);
		} else {
			isExpandedFilter = true;
			Log.e("tvFilter", "1 to h:" + rlSummary.getHeight());
			rlFilter.bringToFront();
			expandedFilterAnimation.setParams(1, rlSummary.getHeight());
			rlFilter.startAnimation(expandedFilterAnimation);
		}
	}

	@Click({ R.id.tvFilterStatusAll, R.id.tvFilterStatus01,
			R.id.tvFilterStatus02, R.id.tvFilterStatus03 })
	void onFilterStatusClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.tvFilterStatusAll) {
			selectedStatus.clear();
			Kit.setFilterItem(context, tvFilterStatusAll, true);
			Kit.setFilterItem(context, tvFilterStatus01, false);
			Kit.setFilterItem(context, tvFilterStatus02, false);
			Kit.setFilterItem(context, tvFilterStatus03, false);
		} else {
			boolean isSelected = Boolean.valueOf(view.getTag().toString());
			Kit.setFilterItem(context, tvFilterStatusAll, false);
			Kit.setFilterItem(context, (TextView) view, !isSelected);
			if (!isSelected) {
				selectedStatus.add(statusValueMap.get(viewId));
			} else {
				selectedStatus.remove(statusValueMap.get(viewId));
			}
		}
	}

	@Click({ R.id.tvFilterCityAll, R.id.tvFilterCity01, R.id.tvFilterCity02,
			R.id.tvFilterCity03, R.id.tvFilterCity04, R.id.tvFilterCity05,
			R.id.tvFilterCity06, R.id.tvFilterCity07, R.id.tvFilterCity08,
			R.id.tvFilterCity09, R.id.tvFilterCity10 })
	void onFilterCityClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.tvFilterCityAll) {
			selectedCity.clear();
			Kit.setFilterItem(context, tvFilterCityAll, true);
			Kit.setFilterItem(context, tvFilterCity01, false);
			Kit.setFilterItem(context, tvFilterCity02, false);
			Kit.setFilterItem(context, tvFilterCity03, false);
			Kit.setFilterItem(context, tvFilterCity04, false);
			Kit.setFilterItem(context, tvFilterCity05, false);
			Kit.setFilterItem(context, tvFilterCity06, false);
			Kit.setFilterItem(context, tvFilterCity07, false);
			Kit.setFilterItem(context, tvFilterCity08, false);
			Kit.setFilterItem(context, tvFilterCity09, false);
			Kit.setFilterItem(context, tvFilterCity10, false);
		} else {
			boolean isSelected = Boolean.valueOf(view.getTag().toString());
			Kit.setFilterItem(context, tvFilterCityAll, false);
			Kit.setFilterItem(context, (TextView) view, !isSelected);
			if (!isSelected) {
				selectedCity.add(cityValueMap.get(viewId));
			} else {
				selectedCity.remove(cityValueMap.get(viewId));
			}
		}
	}

	@Click({ R.id.tvFilterPlatform01, R.id.tvFilterPlatform02,
			R.id.tvFilterPlatform03, R.id.tvFilterPlatform04,
			R.id.tvFilterPlatform05 })
	void onFilterPlatformClick(View view) {
		int viewId = view.getId();
		selectedPlatform = platformValueMap.get(viewId);
		Kit.setFilterItem(context, tvFilterPlatform01,
				viewId == R.id.tvFilterPlatform01);
		Kit.setFilterItem(context, tvFilterPlatform02,
				viewId == R.id.tvFilterPlatform02);
		Kit.setFilterItem(context, tvFilterPlatform03,
				viewId == R.id.tvFilterPlatform03);
		Kit.setFilterItem(context, tvFilterPlatform04,
				viewId == R.id.tvFilterPlatform04);
		Kit.setFilterItem(context, tvFilterPlatform05,
				viewId == R.id.tvFilterPlatform05);
	}

	@Click
	void ibFilterSearch() {
		String iid = "";
		if (classificationAdapter != null && !classificationAdapter.selectedItem.isEmpty()) {
			iid = getItemValues(classificationAdapter.selectedItem);
		}
		String status = "";
		if (!selectedStatus.isEmpty()) {
			status = getItemValues(selectedStatus);
		}
		String cid = "";
		if (!selectedCity.isEmpty()) {
			cid = getItemValues(selectedCity);
		}
		String order = selectedPlatform;

		final SearchSet searchSet = new SearchSet(status, iid, cid, order);
		final RequestParams request = new RequestParams();
		request.put("status", status);
		request.put("iid", iid);
		request.put("cid", cid);
		request.put("order", order);
		request.put("pageid", "-1");
		request.put("catid", categoryId);

		Kit.logRequest(ConstHttp.findProject(), request);
		HttpUtil.post(ConstHttp.findProject(), request,
				new HCKHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("_findProject_", "onSuccess:" + content);
						try {
							SearchProjectResponse response = PackageHelper.Unpack(
									new SearchProjectResponse(), content);
							// An empty result opens the empty-result screen. Otherwise the results
							// are copied into app.searchList before the list screen starts,
							// because that screen gets only the SearchSet, not the data.
							if (response.isSuccess()) {
								if (response.data.isEmpty()) {
									SearchProjectEmptyActivity_.intent(context).start();
								} else {
									app.searchList.clear();
									app.searchList.addAll(response.data);
									SearchProjectListActivity_.intent(context)
											.searchSet(searchSet).start();
								}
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
						Log.e("_findProject_", "onFailure:" + content);
						ToastUtils.show(context, "网络异常: " + content);
					}

					@Override
					public void onFinish(String url) {
						super.onFinish(url);
					}
				});
	}

	/**
	 * Joins values with commas by appending "," after each one and then dropping the last
	 * character. Example: ["35","248"] gives "35,248," and then "35,248". An empty list returns
	 * "".
	 */
	private String getItemValues(ArrayList<String> itemValueList) {
		String result = "";
		for (String itemValue : itemValueList) {
			result += itemValue + ",";
		}

		if (result.length() > 0) {
			return result.substring(0, result.length() - 1);
		}
		return result;
	}

	/** Fast tips */
	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag here lets a left swipe open the overview again after the user comes
		// back to this screen.
		isShowFasttipsActivity = false;
	}

	/**
	 * ACTION_MOVE keeps firing while the finger moves left, so without the flag one swipe would
	 * start the overview activity many times. The flag stays set until onResume.
	 */
	private synchronized void showFasttipsActivity() {
		if (!isShowFasttipsActivity) {
			isShowFasttipsActivity = true;
			Intent intent = new Intent(context, OverviewActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_right_in,
					R.anim.activity_left_out);
		}
	}

	/** 返回处理 */
	@Override
	@Click
	void tvBack() {
		// A title equal to type means the summary side is showing, so the activity closes.
		// Otherwise the detail side is rotated back out.
		if (tvBack.getText().equals(type)) {
			finish();
		} else {
			rotationToSummary(0f, 90f);
		}
	}

	@Click
	void ibUncover() {
		// The flip starts at once and the detail request runs alongside it, so the detail view may
		// appear before its content arrives. When the user is not logged in, a notice is shown at
		// the top of llRoot and its button opens the login screen.
		if (app.isLogin) {
			if (currentProject != null
					&& !TextUtils.isEmpty(currentProject.id)) {
				rotationToDetail(0f, -90f);
				uncoverProject(currentProject.id);
			}
		} else {
			CommonNotice notice = new CommonNotice(this, "您尚未登录，无法查看项目详情", "确  定",
					new CommonClickCallBack() {
						@Override
						public void onCallBack(String content) {
							LoginActivity_.intent(context).start();
						}
					});
			notice.showAtLocation(findViewById(R.id.llRoot), Gravity.TOP, 0, 0);
		}

	}

	/**
	 * Posts the user id and project id. A success with data fills the detail view. Any other
	 * outcome, including a parse exception or a network failure, clears the detail view through
	 * loadDetailByEmpty.
	 */
	public void uncoverProject(String projectId) {
		RequestParams request = new RequestParams();
		request.put("uid", app.getUserId());
		request.put("id", projectId);
		Kit.logRequest(ConstHttp.coverDetails(), request);
		HttpUtil.post(ConstHttp.coverDetails(), request,
				new HCKHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("_uncoverProject_", "onSuccess:" + content);
						try {
							UncoverProjectResponse response = PackageHelper.Unpack(
									new UncoverProjectResponse(), content);
							if (response.isSuccess() && response.data != null) {
								loadDetail(response.data);
							} else {
								ToastUtils.show(context, response.info);
								loadDetailByEmpty();
							}
						} catch (Exception e) {
							e.printStackTrace();
							loadDetailByEmpty();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Log.e("_uncoverProject_", "onFailure:" + content);
						loadDetailByEmpty();
					}

					@Override
					public void onFinish(String url) {
						super.onFinish(url);
					}
				});
	}

	/**
	 * detailUrl is kept for ibShowWeb. The logo comes from currentProject, not from data, so
	 * currentProject must still be the project whose details were requested. The HTML string is
	 * loaded with no base URL and about:blank as the history URL.
	 */
	private void loadDetail(ProjectInside data) {
		detailUrl = data.url;
		loadImageToView(currentProject.platlogo, ivDetailLogo);
		loadImageToView(data.image, ivDetailImage);
		webView.loadDataWithBaseURL(null, data.content, "text/html",
				"UTF-8", "about:blank");
		webView.setVisibility(View.VISIBLE);
		webView.requestLayout();
	}

	/**
	 * Clears what loadDetail set, including detailUrl, so ibShowWeb then does nothing.
	 */
	private void loadDetailByEmpty() {
		detailUrl = "";
		loadImageToView("", ivDetailLogo);
		loadImageToView("", ivDetailImage);
		webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8",
				"about:blank");
		ToastUtils.show(context, "翻牌数据获取异常！");
	}

	/** 根据id获取项目简介 */
	private void getProject(String searchProjectId) {
		RequestParams request = new RequestParams();
		request.put("uid", app.getUserId());
		request.put("id", searchProjectId);

		Kit.logRequest(ConstHttp.details(), request);
		HttpUtil.post(ConstHttp.details(), request,
				new HCKHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("_getProject_", "onSuccess:" + content);
						try {
							GetProjectSummaryResponse response = PackageHelper.Unpack(
									new GetProjectSummaryResponse(), content);
							if (response.isSuccess() && response.data != null) {
								loadSummary(response.data);
							} else {
								ToastUtils.show(context, response.info);
								loadSummaryByEmpty();
							}
						} catch (Exception e) {
							e.printStackTrace();
							loadSummaryByEmpty();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Log.e("_getProject_", "onFailure:" + content);
						loadSummaryByEmpty();
					}

					@Override
					public void onFinish(String url) {
						super.onFinish(url);
					}
				});
	}
	
	/** 根据分类获取项目 */
	public void getProject(String categoryId, int limit) {
		RequestParams request = new RequestParams();
		request.put("uid", app.getUserId());
		request.put("catid", categoryId);
		request.put("limit", String.valueOf(limit));
		Kit.logRequest(ConstHttp.project(), request);
		HttpUtil.post(ConstHttp.project(), request,
				new HCKHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("_getProject_", "onSuccess:" + content);
						try {
							GetProjectSummaryResponse response = PackageHelper.Unpack(
									new GetProjectSummaryResponse(), content);
							if (response.isSuccess() && response.data != null) {
								// Example: count "5" gives totalCount 5 and limitCount 1 after the
								// first load. After four more drags totalCount is 1, and
								// isLastProject then blocks further vertical drags. A count that
								// is not numeric throws here and ends in loadSummaryByEmpty.
								if (totalCount == 0) {
									totalCount = Integer
											.valueOf(response.data.count);
								} else {
									totalCount--;
								}
								loadSummary(response.data);
								limitCount++;
							} else {
								ToastUtils.show(context, response.info);
								loadSummaryByEmpty();
							}
						} catch (Exception e) {
							e.printStackTrace();
							loadSummaryByEmpty();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Log.e("_getProject_", "onFailure:" + content);
						loadSummaryByEmpty();
					}

					@Override
					public void onFinish(String url) {
						super.onFinish(url);
					}
				});
	}
	
	/**
	 * Used for every failed or empty fetch. It leaves the stack blank in its resting pose and lets
	 * app.showEmptyProject tell the user.
	 */
	private void loadSummaryByEmpty() {
		cleanSummary1();
		initSummaryLayout();
		app.showEmptyProject(context);
	}

	/**
	 * Blanks every front-card field, sets the progress to 0, folds both corner menus and hides the
	 * share panel. A newly loaded project therefore never shows leftovers from the previous one.
	 */
	private void cleanSummary1() {
		tvTitle.setText(" ");
		tvSummaryStatus.setVisibility(View.INVISIBLE);
		ivSummaryImage.setImageDrawable(null);
		ivSummaryLogo.setImageDrawable(null);
		tvSummaryPreview.setText("0");
		tvSummaryLike.setText("0");
		tvSummaryNameValue.setText("");
		tvSummaryTotalMoneyValue.setText("");
		tvSummaryFinishMoneyValue.setText("");
		tvSummaryDescValue.setText("");
		setSummaryProgress(0);
		collapseAnglebarShare();
		collapseAnglebarAciton();
		rlDetailShare.setVisibility(View.INVISIBLE);
	}

	/**
	 * Centres the marker image and the percent text on the progress point. Example: a 600 px bar
	 * at 40 gives leftMargin 240, and the marker's margin becomes progressMarginLeft + 240 minus
	 * half its width. getWidth reflects the last layout pass, so before the first layout the half
	 * widths are 0, and the text width is that of the previous text.
	 */
	private void setSummaryProgress(int progress) {
		tvSummaryProgress.setText(progress + "%");
		tvSummaryProgress.requestLayout();
		pbSummary.setProgress(progress);
		int imageHalfWidth = ivSummaryProgress.getWidth() / 2;
		int textHalfWidth = tvSummaryProgress.getWidth() / 2;
		int progressWidth = pbSummary.getWidth();
		int leftMargin = (int) (progressWidth / 100f * progress);
		RelativeLayout.LayoutParams lpImage = (RelativeLayout.LayoutParams) ivSummaryProgress
				.getLayoutParams();
		lpImage.leftMargin = progressMarginLeft + leftMargin - imageHalfWidth;
		ivSummaryProgress.setLayoutParams(lpImage);
		RelativeLayout.LayoutParams lpText = (RelativeLayout.LayoutParams) tvSummaryProgress
				.getLayoutParams();
		lpText.leftMargin = progressMarginLeft + leftMargin - textHalfWidth;
		tvSummaryProgress.setLayoutParams(lpText);
	}

	/**
	 * Only the category flow changes totalCount. The value 1 means the card on screen is the last
	 * one the server reported.
	 */
	private boolean isLastProject() {
		Log.e("isLastProject", "limitCount:" + limitCount + " totalCount:"
				+ totalCount);
		return totalCount == 1;
	}

	/**
	 * Clears and resets the stack before filling it, so the fields a project lacks stay blank. If
	 * count is empty the title reads 1/1; otherwise it shows totalCount.
	 */
	private void loadSummary(ProjectSummary summary) {
		cleanSummary1();
		initSummaryLayout();
		currentProject = summary;
		if (TextUtils.isEmpty(summary.count)) {
			tvTitle.setText("1" + "/" + "1");
		} else {
			tvTitle.setText("1" + "/" + totalCount);
		}
		loadImageToView(summary.image, ivSummaryImage);
		tvSummaryStatus.setVisibility(View.VISIBLE);
		tvSummaryStatus.setText(summary.status);
		// Exact text match on the status string from the server: that one value gets the
		// dark-on-light badge, and every other status gets the light-on-dark badge.
		if (summary.status.equals("众筹成功")) {
			tvSummaryStatus.setBackgroundResource(R.drawable.bg_rounded_status_success);
			tvSummaryStatus.setTextColor(getResources().getColor(R.color.text_black));
		} else {
			tvSummaryStatus.setBackgroundResource(R.drawable.bg_rounded_status_normal);
			tvSummaryStatus.setTextColor(getResources().getColor(R.color.text_white));
		}
		loadImageToView(summary.logo, ivSummaryLogo);
		tvSummaryPreview.setText(summary.view);
		tvSummaryLike.setText(summary.collection);
		tvSummaryNameValue.setText(summary.name);
		tvSummaryTotalMoneyValue.setText(summary.totalmoney + summary.type);
		if (!TextUtils.isEmpty(summary.out)) {
			tvSummaryOutKey.setText("目标出让股份：");
			tvSummaryOutValue.setText(summary.out);
		} else {
			tvSummaryOutKey.setText("");
			tvSummaryOutValue.setText("");
		}
		tvSummaryFinishMoneyValue.setText(summary.finishmoney);
		tvSummaryFinishMoneyUnit.setText(summary.type);
		tvSummaryDescValue.setText(summary.desc);
		// 计算进度
		double progress = 0;
		// Integer.valueOf throws on text that is not an integer. The exception reaches the
		// caller's catch, which calls loadSummaryByEmpty and so wipes the fields already filled
		// above.
		int finishmoney = Integer.valueOf(summary.finishmoney);
		int totalmoney = Integer.valueOf(summary.totalmoney);
		if (finishmoney > 0 && totalmoney > 0) {
			// Rounded up and capped at 100. Example: 350 of 1000 gives 35; 1 of 3 gives 33.3,
			// which becomes 34; 1500 of 1000 becomes 100. A zero on either side leaves 0.
			progress = Math.ceil((double) finishmoney / totalmoney * 100);
		}
		if (progress > 100) {
			progress = 100;
		}
		setSummaryProgress((int) progress);
		updateCollectionStatus(summary.isCollected());

		tvShareTitle.setText(summary.name);
		tvShareContent.setText(summary.desc);
	}

	@Click
	void ivTest() {
		ivTest.setVisibility(View.GONE);
	}

	// 详情翻开
	private void rotationToDetail(float start, float end) {
		// First half of the flip. rlSummary rotates from start to end about its centre, and
		// DisplayNextView(ShowDetail) then posts SwapViews, which brings rlDetail in from 90
		// degrees. setFillAfter keeps the card at its final angle until SwapViews hides it.
		float centerX = rlSummary.getWidth() / 2.0f;
		float centerY = rlSummary.getHeight() / 2.0f;
		Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX,
				centerY, 310.0f, true);
		rotation.setDuration(250);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(ShowDetail));

		rlSummary.startAnimation(rotation);
	}

	// 详情合上
	private void rotationToSummary(float start, float end) {
		// Mirror of rotationToDetail. rlDetail turns out about its own centre, and
		// SwapViews(ShowSummary) brings rlSummary in from -90 degrees.
		float centerX = rlDetail.getWidth() / 2.0f;
		float centerY = rlDetail.getHeight() / 2.0f;
		Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX,
				centerY, 310.0f, true);
		rotation.setDuration(250);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(ShowSummary));

		rlDetail.startAnimation(rotation);
	}

	/**
	 * Front-card bottom captured when the finger lifts. Both release animations measure from it.
	 */
	private int lastBottom = 0;

	RelativeLayout.LayoutParams lp1;
	RelativeLayout.LayoutParams lp2;
	RelativeLayout.LayoutParams lp3;

	/**
	 * startX and startY hold the last raw touch point and are reset after every move, so each
	 * delta is per event. The limit fields record the resting bounds of the front card and are
	 * captured once, on the first touch down. orientation is locked on the first move of each
	 * gesture.
	 */
	private int startX, startY, orientation, limitBottom, limitTop,
			maxMoveLength, limitTurning;
	final private int Orientation_Invalid = -1;
	final private int Orientation_Empty = 0;
	final private int Orientation_Horizontal = 1;
	final private int Orientation_Vertical = 2;
	private float scale;
	/** 拖动项目处理 */
	private OnTouchListener moveSummaryListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (rlSummary.getVisibility() == View.VISIBLE) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startX = (int) event.getRawX();
					startY = (int) event.getRawY();
					orientation = Orientation_Empty;
					// Example: a card from top 100 to bottom 900 gives maxMoveLength 800 and
					// limitTurning 820. A drag counts as a page change once the bottom has risen
					// more than 10% of the card height.
					if (limitBottom == 0) {
						limitBottom = rlSummary1.getBottom();
						limitTop = rlSummary1.getTop();
						maxMoveLength = limitBottom - limitTop;
						limitTurning = limitTop + (int) (0.9f * maxMoveLength);
					}
					break;
				case MotionEvent.ACTION_UP:
					if (orientation != Orientation_Horizontal) {
						if (orientation == Orientation_Vertical) {
							lastBottom = rlSummary1.getBottom();
							if (lastBottom < limitTurning) {
								// The release duration shrinks the further the card has already
								// travelled. Example: lastBottom 410 against limitTurning 820
								// gives 200 ms. A bottom still at or below limitTurning springs
								// back instead.
								long duration = (long) (400 * ((double) lastBottom / limitTurning));
								startChangeSummaryAnimation(Math.abs(duration));
							} else {
								startRecoverSummaryAnimation();
							}
							Log.e("up", "lastBottom:" + lastBottom);
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					int endX = (int) event.getRawX();
					int endY = (int) event.getRawY();

					int deltaX = endX - startX;
					int deltaY = endY - startY;

					if (orientation == Orientation_Empty) {
						// Horizontal only when the sideways move beats the vertical one by at
						// least 2 px. Example: dx 5, dy 3 gives horizontal; dx 4, dy 3 gives
						// vertical. Small or equal moves therefore count as vertical.
						if (Math.abs(deltaX) - 2 >= Math.abs(deltaY)) {
							orientation = Orientation_Horizontal;
							Log.e("【 <->】", "dx:" + deltaX + " dy:" + deltaY);
						} else {
							orientation = Orientation_Vertical;
							Log.e("【 工 】", "dx:" + deltaX + " dy:" + deltaY);
						}
					}
					if (orientation == Orientation_Horizontal) {
						// deltaX is measured per move event, so the 20 px threshold must be
						// crossed within a single event. Left opens the overview screen; right
						// closes this screen with the reverse slide.
						if (deltaX < -20) {
							showFasttipsActivity();
						} else if (deltaX > 20) {
							finish();
							overridePendingTransition(R.anim.activity_left_in,
									R.anim.activity_right_out);
						}
					} else if (orientation == Orientation_Vertical) {
						// On the last project a vertical drag is cancelled for the rest of the
						// gesture. Invalid matches no branch in up or move, so nothing else
						// happens until the next touch down.
						if (isLastProject()) {
							orientation = Orientation_Invalid;
							app.showEmptyProject(context);
							break;
						}
						int t = rlSummary1.getTop();
						int b = rlSummary1.getBottom();
						int newt = t + deltaY;
						int newb = b + deltaY;
						// The card may rise freely but never drop below its resting bottom.
						// Overshooting snaps both edges back to the captured bounds.
						if (newb > limitBottom) {
							newb = limitBottom;
							newt = limitTop;
						}
						// Share of the card height dragged so far. Example: newb 500 with
						// limitBottom 900 and maxMoveLength 800 gives 0.5. changeBackSummary uses
						// it to move the back cards halfway toward the next position.
						scale = (float) (limitBottom - newb) / maxMoveLength;
						changeBackSummary(scale);
						changeForeSummary(bMargin1, newt);
					}
					startX = (int) event.getRawX();
					startY = (int) event.getRawY();

					break;
				default:
					break;
				}
			}
			return true;
		}
	};

	/**
	 * Release animation for a completed drag. The back cards go on from the drag's scale to 1, and
	 * the front card slides up from lastBottom. The listener set in startChangeSummaryAnimation
	 * then fetches the next project.
	 */
	Animation animChange = new Animation() {
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			changeBackSummary(scale + (1 - scale) * interpolatedTime);
			changeForeSummary(interpolatedTime);
		}

		public boolean willChangeBounds() {
			return true;
		}
	};

	/**
	 * Release animation for a short drag. Both the back cards and the front card are pulled back
	 * to their resting layout.
	 */
	Animation animRecover = new Animation() {
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			recoverBackSummary(interpolatedTime);
			recoverForeSummary(interpolatedTime);
		}

		public boolean willChangeBounds() {
			return true;
		}
	};
	AlphaAnimation alphaShow = new AlphaAnimation(0, 1);
	AlphaAnimation alphaHide = new AlphaAnimation(1, 0);
	long AnglebarDuration = 500;
	RectF rectShowShare = null;
	RectF rectCollection = null;
	RectF rectDisable = null;
	RectF rectCollapse = null;

	/**
	 * Hit-tests a touch down on the expanded corner image against regions in view-local
	 * coordinates. The rects are built in initAcitonRect when ibAnglebarExpanded runs, so that
	 * must happen before touches here. Regions are tried in order and the first match wins.
	 */
	OnTouchListener onAngleBarActionTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				float x = event.getX();
				float y = event.getY();
				Log.e("onAngleBarTouch", "x:" + x + " y:" + y);
				if (rectCollection.contains(x, y)) {
					Log.e("onAngleBarTouch", "rectCollection");
					setCollection(currentProject);
				} else if (rectShowShare.contains(x, y)) {
					expandedSharePlatform();
					Log.e("onAngleBarTouch", "rectShowShare");
				} else if (rectDisable.contains(x, y)) {
					disableProject(currentProject.id);
					Log.e("onAngleBarTouch", "rectDisable");
				} else if (rectCollapse.contains(x, y)) {
					collapseAnglebarAciton();
					Log.e("onAngleBarTouch", "rectCollapse");
				}
				break;
			default:
				break;
			}
			return true;
		}
	};

	RectF rectShareQQ = null;
	RectF rectShareWechat = null;
	RectF rectShareWechatMoments = null;
	RectF rectShareWeibo = null;
	RectF rectShareCollapse = null;

	/**
	 * Same pattern as the action corner, for the share image. Its rects come from initShareRect,
	 * which expandedSharePlatform calls.
	 */
	OnTouchListener onAngleBarShareTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				float x = event.getX();
				float y = event.getY();
				Log.e("onAngleBarTouch", "x:" + x + " y:" + y);
				if (rectShareQQ.contains(x, y)) {
					Log.e("onAngleBarShareTouch", "rectShareQQ");
					shareQQ(currentProject);
				} else if (rectShareWechat.contains(x, y)) {
					Log.e("onAngleBarShareTouch", "rectShareWechat");
					shareWechat(currentProject);
				} else if (rectShareWechatMoments.contains(x, y)) {
					Log.e("onAngleBarShareTouch", "rectShareWechatMoments");
					shareWechatMoments(currentProject);
				} else if (rectShareWeibo.contains(x, y)) {
					Log.e("onAngleBarShareTouch", "rectShareWeibo");
					shareWeibo(currentProject);
				} else if (rectShareCollapse.contains(x, y)) {
					collapseAnglebarShare();
					Log.e("onAngleBarShareTouch", "rectCollapse");
				}
				break;
			default:
				break;
			}
			return true;
		}
	};

	/** 拖动后上部项目动画 */
	private void changeForeSummary(int bMargin1, int newt) {
		lp1 = (RelativeLayout.LayoutParams) rlSummary1.getLayoutParams();
		lp1.topMargin = newt;
		lp1.bottomMargin = Math.abs(newt) + bMargin1;
		rlSummary1.setLayoutParams(lp1);
	}

	/** 拖动后底部项目动画 */
	private void changeBackSummary(float scale) {
		if (scale < 0) {
			scale = 0;
		} else if (scale > 1) {
			scale = 1;
		}
		float alpha2 = AlphaSummary2 + 0.1f * scale;
		float alpha3 = AlphaSummary3 + 0.1f * scale;
		rlSummary2.setAlpha(alpha2);
		rlSummary3.setAlpha(alpha3);

		lp2 = (RelativeLayout.LayoutParams) rlSummary2.getLayoutParams();
		lp3 = (RelativeLayout.LayoutParams) rlSummary3.getLayoutParams();

		lrMargin2 = lrMarginBase + lrMarginAdd - (int) (lrMarginAdd * scale);
		bMargin2 = bMarginBase + bMarginAdd + (int) (bMarginAdd * scale);
		lp2.setMargins(lrMargin2, 0, lrMargin2, bMargin2);
		rlSummary2.setLayoutParams(lp2);

		lrMargin3 = lrMarginBase + lrMarginAdd * 2 - (int) (lrMarginAdd * scale);
		bMargin3 = bMarginBase + (int) (bMarginAdd * scale);
		lp3.setMargins(lrMargin3, 0, lrMargin3, bMargin3);
		rlSummary3.setLayoutParams(lp3);
	}

	/** 松开后上部项目动画 */
	private void changeForeSummary(float scale) {
		if (scale < 0) {
			scale = 0;
		} else if (scale > 1) {
			scale = 1;
		}
		
		lp1 = (RelativeLayout.LayoutParams) rlSummary1.getLayoutParams();
		int newt = (int) (lastBottom - maxMoveLength - lastBottom * scale);
		lp1.topMargin = newt;
		lp1.bottomMargin = bMargin1 + Math.abs(newt);
		rlSummary1.setLayoutParams(lp1);
	}

	/** 开始松开后部项目动 */
	private void startChangeSummaryAnimation(long duration) {
		animChange.setDuration(duration);
		animChange.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				searchProjectId = "";
				getProject(categoryId, limitCount);
			}
		});
		rlSummary1.startAnimation(animChange);
	}

	/** 开始回复拉拽的位置 */
	private void startRecoverSummaryAnimation() {
		animRecover.setDuration(200);
		rlSummary1.startAnimation(animRecover);
	}

	/** 回复Back Summary */
	private void recoverBackSummary(float scale) {
		if (scale < 0) {
			scale = 0;
		} else if (scale > 1) {
			scale = 1;
		}
		float alpha2 = (rlSummary2.getAlpha() - AlphaSummary2) * scale;
		float alpha3 = (rlSummary3.getAlpha() - AlphaSummary3) * scale;
		rlSummary2.setAlpha(rlSummary2.getAlpha() - alpha2);
		rlSummary3.setAlpha(rlSummary3.getAlpha() - alpha3);

		lp2 = (RelativeLayout.LayoutParams) rlSummary2.getLayoutParams();
		lp3 = (RelativeLayout.LayoutParams) rlSummary3.getLayoutParams();

		lrMargin2 = lrMarginBase + lrMarginAdd;
		bMargin2 = bMarginBase + bMarginAdd;
		int lrNew2 = (int) (lp2.leftMargin + (lrMargin2 - lp2.leftMargin) * scale);
		int bNew2 = (int) (lp2.bottomMargin + (bMargin2 - lp2.bottomMargin) * scale);
		lp2.setMargins(lrNew2, 0, lrNew2, bNew2);
		rlSummary2.setLayoutParams(lp2);

		lrMargin3 = lrMarginBase + lrMarginAdd * 2;
		bMargin3 = bMarginBase;
		int lrNew3 = (int) (lp3.leftMargin + (lrMargin3 - lp3.leftMargin) * scale);
		int bNew3 = (int) (lp3.bottomMargin + (bMargin3 - lp3.bottomMargin) * scale);
		lp3.setMargins(lrNew3, 0, lrNew3, bNew3);
		rlSummary3.setLayoutParams(lp3);
	}

	/** 回复Fore Summary */
	private void recoverForeSummary(float scale) {
		if (scale < 0) {
			scale = 0;
		} else if (scale > 1) {
			scale = 1;
		}
		lp1 = (RelativeLayout.LayoutParams) rlSummary1.getLayoutParams();
		int newt = (int) ((lastBottom - maxMoveLength) * (1 - scale));
		lp1.topMargin = newt;
		lp1.bottomMargin = bMargin1 + Math.abs(newt);
		rlSummary1.setLayoutParams(lp1);
	}

	/** UI 动画处理 */
	private final class DisplayNextView implements AnimationListener {
		private final int tag;

		private DisplayNextView(int tag) {
			this.tag = tag;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			if (tag == ShowDetail) {
				rlSummary.post(new SwapViews(tag));
			} else if (tag == ShowSummary) {
				rlDetail.post(new SwapViews(tag));
			}
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	private final class SwapViews implements Runnable {
		private final int tag;

		public SwapViews(int tag) {
			this.tag = tag;
		}

		/**
		 * Second half of the flip: shows the incoming side, hides the outgoing one and rotates the
		 * incoming side in from ±90 degrees to flat. Each branch also sets tvBack to the text that
		 * tvBack() later tests.
		 */
		public void run() {
			if (tag == ShowDetail) {
				rlDetail.setVisibility(View.VISIBLE);
				tvBack.setText("返回");

				float centerX = rlSummary.getWidth() / 2.0f;
				float centerY = rlSummary.getHeight() / 2.0f;

				// A side that has never been laid out reports zero size. measure(0, 0) uses
				// unspecified specs to get a measured size for the rotation centre instead.
				if (centerX == 0.0f || centerY == 0.0f) {
					rlSummary.measure(0, 0);
					centerX = rlSummary.getMeasuredWidth() / 2.0f;
					centerY = rlSummary.getMeasuredHeight() / 2.0f;
				}

				rlSummary.setVisibility(View.GONE);
				Rotate3dAnimation rotation = new Rotate3dAnimation(90, 0,
						centerX, centerY, 310.0f, false);
				rotation.setDuration(250);
				rotation.setFillAfter(true);
				rotation.setInterpolator(new DecelerateInterpolator());

				rlDetail.startAnimation(rotation);

				rotation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation ani) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation ani) {
						// 100 ms after the rotation ends, visibility and z-order are set once more
						// and the shown side is brought to the front.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								rlSummary.setVisibility(View.GONE);
								rlDetail.setVisibility(View.VISIBLE);
								rlDetail.bringToFront();
							}
						}, 100);
					}
				});
			} else if (tag == ShowSummary) {
				rlSummary.setVisibility(View.VISIBLE);
				tvBack.setText(type);

				float centerX = rlDetail.getWidth() / 2.0f;
				float centerY = rlDetail.getHeight() / 2.0f;

				if (centerX == 0.0f || centerY == 0.0f) {
					rlDetail.measure(0, 0);
					centerX = rlDetail.getMeasuredWidth() / 2.0f;
					centerY = rlDetail.getMeasuredHeight() / 2.0f;
				}

				rlDetail.setVisibility(View.GONE);
				Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0,
						centerX, centerY, 310.0f, false);
				rotation.setDuration(250);
				rotation.setFillAfter(true);
				rotation.setInterpolator(new DecelerateInterpolator());

				rlSummary.startAnimation(rotation);

				rotation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation ani) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation ani) {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								rlDetail.setVisibility(View.GONE);
								rlSummary.setVisibility(View.VISIBLE);
								rlSummary.bringToFront();
							}
						}, 100);
					}
				});
			}
		}
	}

	@Click
	void tvUncover() {
	}

	/** 在浏览器中查看详细信息URL地址 */
	@Click
	void ibShowWeb() {
		// Opens the stored detail link with any app that handles ACTION_VIEW. The link is empty
		// until loadDetail succeeds and is cleared again by loadDetailByEmpty.
		if (!TextUtils.isEmpty(detailUrl)) {
			Uri uri = Uri.parse(detailUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	@Click
	void ibCollection() {
		setCollection(currentProject);
	}

	/**
	 * Sends the state before the toggle as "collecton". Here a response status of 2 counts as
	 * success, not isSuccess(). The toast text is chosen from the old state, then the flag on
	 * project is reversed and both icons are updated. project is captured, so the toggle applies
	 * to the project that was sent even if another card is on screen by then.
	 */
	public void setCollection(final ProjectSummary project) {
		RequestParams request = new RequestParams();
		request.put("uid", app.getUserId());
		request.put("pid", project.id);
		if (project.isCollected()) {
			request.put("collecton", "1");
		} else {
			request.put("collecton", "0");
		}
		Kit.logRequest(ConstHttp.doCollection(), request);
		HttpUtil.post(ConstHttp.doCollection(), request,
				new HCKHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("_setCollection_", "onSuccess:" + content);
						try {
							BaseResponse response = PackageHelper.Unpack(
									new BaseResponse(), content);
							if (response.status == 2) {
								if (project.isCollected()) {
									ToastUtils.show(context, "取消收藏成功");
								} else {
									ToastUtils.show(context, "收藏成功");
								}
								project.reverseCollection();
								updateCollectionStatus(project.isCollected());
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
						Log.e("_setCollection_", "onFailure:" + content);
					}

					@Override
					public void onFinish(String url) {
						super.onFinish(url);
					}
				});
	}

	@Click
	void ibDisable() {
		disableProject(currentProject.id);
	}

	/**
	 * Only reports the result in a toast. The current card stays on screen and no next project is
	 * fetched.
	 */
	public void disableProject(String projectId) {
		RequestParams request = new RequestParams();
		request.put("uid", app.getUserId());
		request.put("pid", projectId);
		Kit.logRequest(ConstHttp.disableProject(), request);
		HttpUtil.post(ConstHttp.disableProject(), request,
				new HCKHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("_disableProject_", "onSuccess:" + content);
						try {
							BaseResponse response = PackageHelper.Unpack(
									new BaseResponse(), content);
							if (response.isSuccess()) {
								ToastUtils.show(context, "删除成功");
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
						Log.e("_disableProject_", "onFailure:" + content);
					}

					@Override
					public void onFinish(String url) {
						super.onFinish(url);
					}
				});
	}

	/** 点击分享按钮 */
	@Click
	void ibShare() {
		// Without login the user is sent to the login screen. Otherwise each click toggles the
		// share panel between visible and invisible.
		if (app.isLogin) {
			if (rlDetailShare.getVisibility() == View.VISIBLE) {
				rlDetailShare.setVisibility(View.INVISIBLE);
			} else {
				rlDetailShare.setVisibility(View.VISIBLE);
			}
		} else {
			LoginActivity_.intent(context).start();
		}
	}

	/** 分享QQ好友 */
	private void shareQQ(ProjectSummary project) {
		app.shareToQQ(context, project.id, project.name, project.desc,
				project.getFullImageUrl());
	}

	/** 分享微信好友 */
	private void shareWechat(ProjectSummary project) {
		app.shareToWechat(context, project.id, project.name, project.desc,
				project.getFullImageUrl());
	}

	/** 分享朋友圈 */
	private void shareWechatMoments(ProjectSummary project) {
		app.shareToWechatMoments(context, project.id, project.name,
				project.desc, project.getFullImageUrl());
	}

	/** 分享新浪微博 */
	private void shareWeibo(ProjectSummary project) {
		app.shareToSinaWeibo(context, project.id, project.name, project.desc,
				project.getFullImageUrl());
	}

	/**
	 * Fades the corner image in. It is marked visible only when the fade ends, while the expand
	 * button hides at once. Hit rects are built from the image's current size. alphaShow is shared
	 * with expandedSharePlatform, and each call replaces its listener, so the last caller's
	 * listener is the one that runs.
	 */
	@Click
	void ibAnglebarExpanded() {
		alphaShow.setDuration(AnglebarDuration);
		alphaShow.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ivAnglebarCollapse.setVisibility(View.VISIBLE);
			}
		});
		if (ivAnglebarCollapse.getVisibility() == View.INVISIBLE) {
			ivAnglebarCollapse.startAnimation(alphaShow);
		}
		ibAnglebarExpanded.setVisibility(View.INVISIBLE);
		initAcitonRect();
	}

	/**
	 * Fades the corner image out only if it is visible, and shows the expand button again.
	 * cleanSummary1 also calls this when a new project loads.
	 */
	private void collapseAnglebarAciton() {
		alphaHide.setDuration(AnglebarDuration);
		alphaHide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ivAnglebarCollapse.setVisibility(View.INVISIBLE);
			}
		});
		if (ivAnglebarCollapse.getVisibility() == View.VISIBLE) {
			ivAnglebarCollapse.startAnimation(alphaHide);
		}
		ibAnglebarExpanded.setVisibility(View.VISIBLE);
	}

	/**
	 * Swaps the action image for the share image: the action image hides at once, while the share
	 * image fades in and gets its own hit rects.
	 */
	private void expandedSharePlatform() {
		alphaShow.setDuration(AnglebarDuration);
		alphaShow.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ivAnglebarSharePlatform.setVisibility(View.VISIBLE);
			}
		});
		if (ivAnglebarSharePlatform.getVisibility() == View.INVISIBLE) {
			ivAnglebarSharePlatform.startAnimation(alphaShow);
		}
		ivAnglebarCollapse.setVisibility(View.INVISIBLE);
		initShareRect();
	}

	/**
	 * Keeps the corner image and the collection button in step with the project's collected flag.
	 */
	private void updateCollectionStatus(boolean isCollected) {
		if (isCollected) {
			ivAnglebarCollapse
					.setImageResource(R.drawable.icon_anglebar_collapse_collected);
			ibCollection
					.setImageResource(R.drawable.icon_collection_collected);
		} else {
			ivAnglebarCollapse
					.setImageResource(R.drawable.icon_anglebar_collapse_absence);
			ibCollection.setImageResource(R.drawable.icon_collection_absence);
		}
	}

	/**
	 * Splits the image at 70% of each side. Example: a 200×200 view gives share at top right
	 * (140,0,200,140), disable at bottom left (0,140,140,200), collapse at the bottom-right corner
	 * (140,140,200,200) and collection in the centre (60,60,140,140). The top-left area matches no
	 * region.
	 */
	private void initAcitonRect() {
		int width = ivAnglebarCollapse.getWidth();
		int height = ivAnglebarCollapse.getHeight();
		float k = 0.7f;
		rectShowShare = new RectF(width * k, 0, width, height * k);
		rectDisable = new RectF(0, height * k, width * k, height);
		rectCollapse = new RectF(width * k, height * k, width, height);
		rectCollection = new RectF(width * 0.3f, height * 0.3f, width * k,
				height * k);
	}

	/**
	 * Fades the share image out if it is visible and brings back the expand button.
	 */
	private void collapseAnglebarShare() {
		alphaHide.setDuration(AnglebarDuration);
		alphaHide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ivAnglebarSharePlatform.setVisibility(View.INVISIBLE);
			}
		});
		if (ivAnglebarSharePlatform.getVisibility() == View.VISIBLE) {
			ivAnglebarSharePlatform.startAnimation(alphaHide);
		}
		ibAnglebarExpanded.setVisibility(View.VISIBLE);
	}

	/**
	 * Bands as fractions of the image. The first target takes the top-right 35%, the second and
	 * third take left bands from 25–50% and 50–75% of the height, the fourth takes the
	 * bottom-right 35%, and collapse takes the right-middle band from 35–65%. Shared edges go to
	 * whichever region the listener tests first.
	 */
	private void initShareRect() {
		int width = ivAnglebarSharePlatform.getWidth();
		int height = ivAnglebarSharePlatform.getHeight();

		rectShareQQ = new RectF(0.6f * width, 0, width, 0.35f * height);
		rectShareWechat = new RectF(0, 0.25f * height, 0.6f * width,
				0.5f * height);
		rectShareWechatMoments = new RectF(0, 0.5f * height, 0.6f * width,
				0.75f * height);
		rectShareWeibo = new RectF(0.6f * width, 0.65f * height, width, height);
		rectShareCollapse = new RectF(0.7f * width, 0.35f * height, width,
				0.65f * height);
	}

	/**
	 * The direct share buttons call the same helpers as the corner image, always with the project
	 * on screen.
	 */
	@Click
	void ibShareQQ() {
		shareQQ(currentProject);
	}

	@Click
	void ibShareWechat() {
		shareWechat(currentProject);
	}

	@Click
	void ibShareWechatMoments() {
		shareWechatMoments(currentProject);
	}

	@Click
	void ibShareWeibo() {
		shareWeibo(currentProject);
	}
}
