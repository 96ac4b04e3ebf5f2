/*
 * Home screen: a sliding-menu activity with a left and a right menu, six category buttons, an
 * auto-advancing carousel of recommended projects and a search box. onCreate reads shared lists
 * and the login flag from the application object to build these views, and onResume refreshes the
 * login-dependent icons. The carousel timer only posts messages; the handler created on the main
 * thread advances the pager, and the page listener updates the dots and the shared page counter.
 * The public actions (reset, cache cleanup, download, logout and the screen launchers) show a
 * notice or dialog, post a request or start another activity, and write results back into
 * application lists that the next screens read.
 */
package com.valdefen.unicornclub.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdefen.unicornclub.MyApplication;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.model.Category;
import com.valdefen.unicornclub.net.model.Project;
import com.valdefen.unicornclub.net.response.BaseResponse;
import com.valdefen.unicornclub.net.response.DownloadProjectsResponse;
import com.valdefen.unicornclub.net.response.SearchProjectResponse;
import com.valdefen.unicornclub.net.utils.HCKHttpResponseHandler;
import com.valdefen.unicornclub.net.utils.HttpUtil;
import com.valdefen.unicornclub.net.utils.RequestParams;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.valdefen.unicornclub.utils.Kit;
import com.valdefen.unicornclub.utils.PackageHelper;
import com.valdefen.unicornclub.utils.ToastUtils;
import com.valdefen.unicornclub.view.CommonClickCallBack;
import com.valdefen.unicornclub.view.CommonDialog;
import com.valdefen.unicornclub.view.CommonNotice;
import com.valdefen.unicornclub.view.LeftMenuFragment;
import com.valdefen.unicornclub.view.RightMenuFragment;
import com.valdefen.unicornclub.view.SlideImageLayout;
import com.valdefen.unicornclub.view.adapter.SlideImageAdapter;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NavigationActivity extends SlidingFragmentActivity {

	private Context context;
	/**
	 * Shared application state: the login flag, the category, recommendation, search and download
	 * lists, the recommendation bitmaps and user info all come from here.
	 */
	public MyApplication app;
	
	ViewPager vpAdvertising;
	/**
	 * Used as both the first delay and the repeat period of the carousel timer, in milliseconds.
	 */
	private final long Interval_Advertising = 6000;// 广告轮播切换间隔时间
	LinearLayout llRoot, llAdvertisingIndex;	// 广告圆点父容器
	/**
	 * This is static, so it is shared by every instance of this activity. Only the UI thread
	 * writes it; the timer thread just signals handler.
	 */
	private static int currentImagePage = 0;
	private Timer timer;
	ImageButton ibUserHead;
	ImageView ivSearch;
	EditText etSearchKey;
	ImageButton ibGuess, ibPromotion, ibSettings, ibShare;
	TextView tvRecommend;
	Button btnItem1, btnItem2, btnItem3, btnItem4, btnItem5, btnItem6;
	
	private Handler handler;
	private ArrayList<View> imagePageViewList = new ArrayList<View>();
	private ImageView[] imageViewArray;// 广告圆点数组
	private SlideImageLayout mSlideLayout = null;
	/**
	 * Keeps its default of 3 unless recommendations exist; imageViewArray is built only in that
	 * case.
	 */
	private int imagePageCount = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pans the window to keep the focused search field visible instead of resizing the layout
		// when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		context = this;
		app = (MyApplication) getApplication();
		
		// Runs before setContentView so the behind view and both menu fragments are set up during
		// onCreate, as the sliding-menu library expects.
		setSlidingMenu();
		setContentView(R.layout.activity_navigation);
		
		vpAdvertising = (ViewPager) findViewById(R.id.vpAdvertising);
		llRoot = (LinearLayout) findViewById(R.id.llRoot);
		llAdvertisingIndex = (LinearLayout) findViewById(R.id.llAdvertisingIndex);
		
		ibUserHead = (ImageButton) findViewById(R.id.ibUserHead);
		// Logged-out users go to login; logged-in users open the right (secondary) menu.
		ibUserHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!app.isLogin) {
					LoginActivity_.intent(context).start();
				} else {
					showSecondaryMenu();
				}
			}
		});
		
		ivSearch = (ImageView) findViewById(R.id.ivSearch);
		ivSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchProject();
			}
		});
		
		etSearchKey = (EditText) findViewById(R.id.etSearchKey);
		etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView tv, int action, KeyEvent k) {
				// Only the Done key searches; returning false for other actions leaves them to the
				// default handling.
				if (action == EditorInfo.IME_ACTION_DONE) {
					searchProject();
					return true;
				}
				return false;
			}
		});
		
		ibGuess = (ImageButton) findViewById(R.id.ibGuess);
		ibGuess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing when logged out; updateByLoginStatus also hides this button in that
				// state.
				if (app.isLogin) {
					GuessActivity_.intent(context).start();
				}
			}
		});
		
		tvRecommend = (TextView) findViewById(R.id.tvRecommend);
		tvRecommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRecommend();
			}
		});
		
		ibPromotion = (ImageButton) findViewById(R.id.ibPromotion);
		ibPromotion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRecommend();
			}
		});
		
		// Opens the left menu for logged-in users. Touch opening is disabled, so these buttons are
		// the only way to open either menu from this screen.
		ibSettings = (ImageButton) findViewById(R.id.ibSettings);
		ibSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!app.isLogin) {
					LoginActivity_.intent(context).start();
				} else {
					showMenu();
				}
			}
		});
		
		btnItem1 = (Button) findViewById(R.id.btnItem1);
		btnItem2 = (Button) findViewById(R.id.btnItem2);
		btnItem3 = (Button) findViewById(R.id.btnItem3);
		btnItem4 = (Button) findViewById(R.id.btnItem4);
		btnItem5 = (Button) findViewById(R.id.btnItem5);
		btnItem6 = (Button) findViewById(R.id.btnItem6);
		
		// Only the first six categories are bound; extra entries are ignored, and with fewer than
		// six the remaining buttons keep no tag, so clicks on them do nothing.
		for (int i = 0; i < app.categoryList.size(); i++) {
			Category ca = app.categoryList.get(i);
			switch (i) {
			case 0:
				initCategoryItem(btnItem1, ca);
				break;
			case 1:
				initCategoryItem(btnItem2, ca);
				break;
			case 2:
				initCategoryItem(btnItem3, ca);
				break;
			case 3:
				initCategoryItem(btnItem4, ca);
				break;
			case 4:
				initCategoryItem(btnItem5, ca);
				break;
			case 5:
				initCategoryItem(btnItem6, ca);
				break;
			}
		}
		
		// The carousel, handler and timer exist only when there are recommendations; otherwise
		// handler and timer stay null, which downloadCache and onDestroy allow for.
		if (app.recommendList.size() > 0) {
			imagePageCount = app.recommendList.size();
			imageViewArray = new ImageView[imagePageCount];
			mSlideLayout = new SlideImageLayout(context);
			mSlideLayout.setCircleImageLayout(imagePageCount);
			
			int i = 0;
			// Pages come from the bitmap map while the array is sized from recommendList, so the
			// map must hold no more entries than the list or the index overruns the array. Page
			// order follows the map's iteration order.
			for (BitmapDrawable drawable : app.recommendBitmapMap.values()) {
				imagePageViewList.add(mSlideLayout.getSlideImageLayout(drawable));
				
				// Each page gets one indicator dot, 12 by 12, added to the index bar in the same
				// order.
				imageViewArray[i] = mSlideLayout.getCircleImageLayout(i);
				llAdvertisingIndex.addView(mSlideLayout.getLinearLayout(
						imageViewArray[i], 12, 12));
				i++;
			}
			
			SlideImageAdapter slideImageAdapter = new SlideImageAdapter(this, imagePageViewList);
			slideImageAdapter.setOnItemClickListener(new SlideImageAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(int index) {
					showRecommend();
				}
			});
			// Any tap on a page opens whichever recommendation is current, not the tapped index.
			vpAdvertising.setAdapter(slideImageAdapter);
			vpAdvertising.setOnPageChangeListener(new ImagePageChangeListener());

			// 设置ViewPager的默认item, 设置为长度的100倍，这样子开始就能往左滑动
			currentImagePage = imagePageViewList.size() * 100;
			// With 3 pages this starts at item 300; 300 % 3 = 0, so the first page shows while
			// earlier items remain to the left.
			vpAdvertising.setCurrentItem(currentImagePage);
			handler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					// 收到消息，跳转到下一页
					vpAdvertising.setCurrentItem(++currentImagePage);
					// The pre-increment moves the counter before the pager is told, so the next
					// tick continues from here; onPageSelected then writes the same value back.
					return false;
				}
			});

			// 开启定时器,每隔6秒自动播放下一张
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// This runs on the Timer thread. The page change goes through handler, which
					// was created on the main thread, so the counter and setCurrentItem are
					// touched on the UI thread alone.
					Message msg = handler.obtainMessage();
					// 相当于Handler的MessageQueue中的一个消息
					// obj:可以存Object类型
					// arg1、arg2：都是int类型的
					handler.sendMessage(msg);
				}
			}, Interval_Advertising, Interval_Advertising);
		}
		
		llRoot.setBackgroundResource(R.color.bg_default);
	}

	/**
	 * 显示当前推荐项目
	 */
	private void showRecommend() {
		// 触发跳转事件
		int index = vpAdvertising.getCurrentItem();
		// The raw pager position is logged, not the position within the recommendation list.
		Log.e("click", "index:" + index);
		// With no recommendations there is nothing to show.
		if (app.recommendList.isEmpty()) {
			return;
		}
		// 页码是推荐数量的倍数偏移，需取余得到实际位置
		Project p = app.recommendList.get(index % app.recommendList.size());
		
		// Opens the preview for a single project by id, passing a fixed label as the type text.
		ProjectPreviewActivity_.intent(context).type("返回 ").searchProjectId(p.id).start();
	}
	
	/**
	 * 响应导航按钮
	 * @param v
	 */
	public void onNavigationItemClick(View v) {
		Object o = v.getTag();
		// Tags are set only by initCategoryItem, so unbound buttons and other views are ignored.
		if (o != null && o instanceof Category) {
			Category c = (Category) o;
			
			ProjectPreviewActivity_.intent(context).type(c.name).categoryId(c.id).start();
		}
	}
	
	/**
	 * The tag carries the category that onNavigationItemClick later reads to choose the preview.
	 */
	private void initCategoryItem(Button btnItem, Category category) {
		btnItem.setTag(category);
		btnItem.setText(category.name);
		loadImageToView(category.image, btnItem);
	}
	
	/**
	 * 加载图片并自适应按钮
	 * @param relativeUrl
	 * @param btnItem
	 */
	public void loadImageToView(String relativeUrl, final Button btnItem) {
		// Null or empty paths load nothing, and the button keeps its text with no image.
		if (!TextUtils.isEmpty(relativeUrl)) {
			String url = ConstHttp.getBaseUrl() + relativeUrl;
			ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The callback runs only on success, so a failed load leaves the button with
					// no drawable.
					Log.e("onLoadingComplete", "Height:" + loadedImage.getHeight() + " Width:" + loadedImage.getWidth()
							 + " MenuItemHeight:" + getResources().getDimension(R.dimen.MenuItemHeight));
					// The image goes above the text, scaled by big() to fit the item.
					btnItem.setCompoundDrawablesWithIntrinsicBounds (null,
							new BitmapDrawable(getResources(), big(loadedImage)), null, null);
					// Negative padding of 12 dp pulls the label up toward the image.
					btnItem.setCompoundDrawablePadding(Kit.dp2px(-12, getResources()));
				}
			});
		}
	}
	
	private Bitmap big(Bitmap b) {//放大缩小图片
		Matrix matrix = new Matrix();
		// The target height is a third of the menu item height; for example, 150 px gives 49.5 px,
		// so a 99 px-high bitmap gets scale 0.5.
		float size = getResources().getDimension(R.dimen.MenuItemHeight) * 0.33f;
		float scale = size/b.getHeight();
		// The same factor on both axes keeps the aspect ratio, so the width shrinks or grows with
		// the height.
		matrix.postScale(scale, scale);

		// Filtering is on (the last argument) to smooth the scaled pixels.
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(),b.getHeight(), matrix, true);
	}

    /**
     * 定义slidingMenu属性
     */
    private void setSlidingMenu() {
        setBehindContentView(R.layout.menu_frame);
        // Stored in sm so later code shares one menu instance; leftMenu and rightMenu are assigned
        // below in the same way.
        sm = getSlidingMenu();
        // 菜单划出方式（左/右）
        sm.setMode(SlidingMenu.LEFT_RIGHT);
        // 阴影宽度
        sm.setShadowWidthRes(R.dimen.shadow_width);
        // 阴影样式
        sm.setShadowDrawable(R.drawable.shadow);
        // 菜单宽度
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // 渐变（完整到无渐变）范围
        sm.setFadeDegree((float) 1.0);

        // Second menu on the right, opened by showSecondaryMenu from the user-head button.
        sm.setSecondaryMenu(R.layout.menu_frame_two);
        sm.setSecondaryShadowDrawable(R.drawable.shadowright);
        
        // 触摸模式：不可滑动打开
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        
        // Runs while a menu opens. The menu canvas grows from 0.75 to 1 while the home content
        // shrinks from 1 to 0.6; at half open both are 0.875 and 0.8. llRoot is assigned later in
        // onCreate, but this only runs when the menu is drawn.
        sm.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {  
        	@Override  
            public void transformCanvas(Canvas canvas, float percentOpen) {
        		float scale = (float) (percentOpen*0.25 + 0.75);  
                canvas.scale(scale, scale, canvas.getWidth()/2, canvas.getHeight()/2);
                llRoot.setScaleX(0.6F + 0.4F * (1 - percentOpen));
                llRoot.setScaleY(0.6F + 0.4F * (1 - percentOpen));
            }
        });
        
        // Kept in a field because cleanCache calls refreshCache on it.
        leftMenu = new LeftMenuFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu_frame, leftMenu).commit();
        
        rightMenu = new RightMenuFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu_frame_two, rightMenu).commit();
        
        sm.setBackgroundResource(R.color.bg_default);
    }
	
    @Override
    public void onResume() {
        super.onResume();
        // Login and logout happen in other screens, so the icons are refreshed every time this
        // screen returns.
        updateByLoginStatus();
        MobclickAgent.onResume(this);
    }
    
	
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The carousel timer would run on, holding this screen.
    	if (timer != null) {
    		timer.cancel();
    	}
    }
    
	/**
	 * Declared here but assigned in setSlidingMenu, which runs during onCreate.
	 */
	private LeftMenuFragment leftMenu;
	private RightMenuFragment rightMenu;
	private SlidingMenu sm;
	
	/**
	 * 根据登录状态显示用户图标
	 */
	private void updateByLoginStatus() {
		if (app.isLogin) {
			ibUserHead.setImageResource(R.drawable.icon_head_login);
			// Guess is shown only when logged in; INVISIBLE keeps its layout space when hidden.
			ibGuess.setVisibility(View.VISIBLE);
		} else {
			ibUserHead.setImageResource(R.drawable.icon_head_logout);
			ibGuess.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * ViewPager.OnPageChangeListener事件
	 */
	private class ImagePageChangeListener implements
			ViewPager.OnPageChangeListener {
		/**
		 * 屏幕是否滚动了
		 */
		boolean isScrolled = false;

		/**
		 * Stores the raw position so timer ticks continue from where the user swiped. The modulo
		 * maps it to a dot, e.g. 302 with 3 pages gives dot 2; that dot is marked selected and
		 * every other dot cleared.
		 */
		@Override
		public void onPageSelected(int index) {
			// 设置底部小点选中状态
			currentImagePage = index;
			index = index % imagePageViewList.size();
			for (int i = 0; i < imageViewArray.length; i++) {
				imageViewArray[index]
						.setBackgroundResource(R.drawable.dot_selected);
				if (index != i) {
					imageViewArray[i].setBackgroundResource(R.drawable.dot_none);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// isScrolled is true only when a drag went on to settle.
			switch (state) {
			// Each new drag resets the flag so a previous settle does not count.
			case ViewPager.SCROLL_STATE_DRAGGING:
				isScrolled = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				isScrolled = true;
				break;
			// Reached without settling only when a drag ended without moving to another page,
			// which happens at either end. From the last item it jumps to 0, and from item 0 it
			// jumps to the last item, which wraps the carousel.
			case ViewPager.SCROLL_STATE_IDLE:
				// 位置页面：最后一页
				if (vpAdvertising.getCurrentItem() == vpAdvertising.getAdapter().getCount() - 1
						&& !isScrolled) {
					vpAdvertising.setCurrentItem(0);
				} else if (vpAdvertising.getCurrentItem() == 0 && !isScrolled) {
					vpAdvertising.setCurrentItem(vpAdvertising.getAdapter()
							.getCount() - 1);
				}
				break;
			}
		}
	}
	
	private void searchProject() {
		// The keyword is trimmed, so input made only of spaces sends no request.
		final String searchKey = etSearchKey.getText().toString().trim();
		if (!TextUtils.isEmpty(searchKey)) {
			RequestParams params = new RequestParams();
			params.put("keywords", searchKey);
			// Sends -1 as the page id with the keyword.
			params.put("pageid", "-1");
			// 请求
			Kit.logRequest(ConstHttp.searchProject(), params);
			HttpUtil.post(ConstHttp.searchProject(), params,
					new HCKHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							Log.e("_searchProject_", "onSuccess:" + content);
							try {
								SearchProjectResponse response = PackageHelper.Unpack(
										new SearchProjectResponse(), content);
								// Results replace the shared search list before the list screen
								// opens, so that screen reads this search only. A failed status, a
								// null or empty list, a parse error or a network failure all lead
								// to the empty-result screen.
								if (response.isSuccess() && response.data != null && !response.data.isEmpty()) {
									//将列表加入缓存
									app.searchList.clear();
									app.searchList.addAll(response.data);
									//显示搜索结果列表
									SearchProjectListActivity_.intent(context).searchKey(searchKey).start();
								} else {
									showSearchEmptyView();
								}
							} catch (Exception e) {
								e.printStackTrace();
								showSearchEmptyView();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							Log.e("_searchProject_", "onFailure:" + content);
							showSearchEmptyView();
						}

						@Override
						public void onFinish(String url) {
							super.onFinish(url);
						}
					});
		}
	}

	private void showSearchEmptyView() {
		SearchProjectEmptyActivity_.intent(context).start();
	}
	
	/**
	 * 重置设置
	 */
	public void resetSettings() {
		// Nothing is sent until the notice's confirm callback runs.
		CommonNotice notice = new CommonNotice(this, "您确定要重置所有众筹项目的设置？\n确定后将还原屏蔽过的项目", "确  定",
				new CommonClickCallBack() {

					@Override
					public void onCallBack(String str) {
						// Clears the settings of the current user id on the server.
						clearUser(app.getUserId());
					}
				});
		notice.showAtLocation(findViewById(R.id.llRoot), Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 清除设置
	 * @param uid 
	 */
	public void clearUser(String uid) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		// 请求
		Kit.logRequest(ConstHttp.clear(), params);
		
		HttpUtil.post(ConstHttp.clear(), params, new HCKHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.e("_clearUser_", "onSuccess:" + content);
				
				try {
					// On success or on a server error a toast is shown; parse exceptions and
					// network failures are only logged, so the user sees nothing in those cases.
					BaseResponse response = PackageHelper.Unpack(new BaseResponse(), content);
					if (response.isSuccess()) {
						ToastUtils.show(context, "重置编辑已完成！");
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
				Log.e("_clearUser_", "onFailure:" + content);
			}
			
			@Override
			public void onFinish(String url) {
				super.onFinish(url);
			}
		});
	}
	
	/**
	 * 清理缓存
	 */
	public void cleanCache() {
		CommonNotice notice = new CommonNotice(this, "您确定要清除所有缓存吗？", "确  定",
				new CommonClickCallBack() {

					@Override
					public void onCallBack(String str) {
						// Clears the application cache first, then the left menu's refreshCache
						// call updates that menu's view after the change.
						app.cleanCache();
						ToastUtils.show(context, "清除缓存已完成！");
						leftMenu.refreshCache();
					}
				});
		notice.showAtLocation(findViewById(R.id.llRoot), Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 显示帮助
	 */
	public void showHelp() {
		GuideActivity_.intent(context).isGuideView(false).start();
	}
	
	/**
	 * 关于联系客服
	 */
	public void showContactInfo() {
		ContactInfoActivity_.intent(context).start();
	}

	/**
	 * Set when a download starts and cleared by the notice's cancel button. Cancelling does not
	 * stop the request; it only makes downloadProject drop the result.
	 */
	private boolean isShowDownloadResult = false;
	
	/**
	 * 下载缓存
	 */
	public void downloadCache() {
		isShowDownloadResult = true;
		
		final CommonNotice notice = new CommonNotice(this, "光速下载中，请系好安全带！", "取  消",
				new CommonClickCallBack() {

					@Override
					public void onCallBack(String str) {
						isShowDownloadResult = false;
					}
				});
		notice.showAtLocation(findViewById(R.id.llRoot), Gravity.BOTTOM, 0, 0);
		
		// 无推荐项目时轮播未初始化handler
		if (handler == null) {
			handler = new Handler();
		}
		// Waits one second after the notice appears before the request starts.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				downloadProject(notice);
			}
		}, 1000);
		
	}
	
	/**
	 * 下载并显示缓存结果
	 * @param notice 
	 */
	public void downloadProject(final CommonNotice notice) {
		// Emptied before each request, so a cancelled or failed download leaves the list empty.
		app.downloadProject.clear();
		
		RequestParams params = new RequestParams();
		params.put("uid", app.getUserId());
		// 请求
		Kit.logRequest(ConstHttp.download(), params);

		HttpUtil.post(ConstHttp.download(), params,
				new HCKHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("_downloadProject_", "onSuccess:" + content);

						try {
							DownloadProjectsResponse response = PackageHelper
									.Unpack(new DownloadProjectsResponse(),
											content);
							if (response.isSuccess() && response.data != null) {
								// Results are kept and the download screen opens only if the user
								// has not cancelled in the meantime. A failed status shows the
								// server's message even after a cancel.
								if (isShowDownloadResult) {
									app.downloadProject.addAll(response.data);
									DownloadProjectActivity_.intent(context).start();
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
						Log.e("_downloadProject_", "onFailure:" + content);
					}

					@Override
					public void onFinish(String url) {
						super.onFinish(url);
						// Dismissing here closes the notice once the request finishes.
						notice.dismiss();
					}
				});
	}
	
	/**
	 * 修改绑定账号
	 */
	public void modifyAccount() {
		ModifyAccountActivity_.intent(context).start();
	}

	/**
	 * 个人信息
	 */
	public void showMyInformation() {
		MyInformationActivity_.intent(context).start();
	}
	
	/**
	 * 我的收藏
	 */
	public void showUserCollection() {
		MyCollectionActivity_.intent(context).start();
	}
	
	/**
	 * 系统信息
	 */
	public void showSystemMessage() {
		SystemMessageActivity_.intent(context).start();
	}

	/**
	 * 意见反馈
	 */
	public void showFeedback() {
		FeedbackActivity_.intent(context).start();
	}
	
	
	/**
	 * 退出登录
	 */
	public void logout() {
		app.showConfirmDialog(context, "您确定要退出登录吗？", "", new CommonDialog.OnButtonClick() {

			@Override
			public void confirm() {
				// After logout the icons update at once, since onResume is not called again, and
				// showContent closes any open menu.
				app.logout();
				
				//更新用户图标
				updateByLoginStatus();
				showContent();
			}
			
			@Override
			public void cancel() {
			}
		});
	}
	
	public String getAccount() {
		// Returns an empty string when there is no user info; otherwise the phone field as stored,
		// which may itself be null.
		String account = "";
		if (app.userInfo != null) {
			account = app.userInfo.phone;
		}
		return account;
	}
	
}
