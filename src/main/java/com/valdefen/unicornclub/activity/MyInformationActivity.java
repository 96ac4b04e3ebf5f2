/*
 * Lets the user view and edit a profile: account, nickname, real name, sex, email, industry
 * classification and city. After the views are bound, it converts the three panel heights from dp
 * to px, builds one height animation per collapsible row, starts loading the city and
 * classification lists into wheel pickers, and fills the fields from app.userInfo. Opening one of
 * the three panels collapses any other open one through its own click handler. Save reads the edit
 * fields, the sex label and the picker tags into a request; on success the reply replaces
 * app.userInfo and the form is refilled from it.
 */
package com.valdefen.unicornclub.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.model.City;
import com.valdefen.unicornclub.net.model.Classification;
import com.valdefen.unicornclub.net.response.GetCityResponse;
import com.valdefen.unicornclub.net.response.GetClassificationResponse;
import com.valdefen.unicornclub.net.response.ModifyUserInfoResponse;
import com.valdefen.unicornclub.net.utils.HCKHttpResponseHandler;
import com.valdefen.unicornclub.net.utils.HttpUtil;
import com.valdefen.unicornclub.net.utils.RequestParams;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.valdefen.unicornclub.utils.Kit;
import com.valdefen.unicornclub.utils.PackageHelper;
import com.valdefen.unicornclub.utils.ToastUtils;
import com.valdefen.unicornclub.view.ResizeHeightAnimation;
import com.valdefen.unicornclub.view.wheel.ArrayWheelAdapter;
import com.valdefen.unicornclub.view.wheel.OnWheelChangedListener;
import com.valdefen.unicornclub.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_myinformation)
public class MyInformationActivity extends BaseActivity {

	@ViewById
	TextView tvAccount, tvSexValue, tvClassificationValue, tvCityValue;

	@ViewById
	EditText etUserNameValue, etRealNameValue, etEmailValue;

	@ViewById
	RadioButton rbSexMale, rbSexFemale;

	@ViewById
	RelativeLayout rlSexValue, rlClassificationValue, rlCityValue;

	@ViewById
	ImageView ivSex, ivClassification, ivCity;

	@ViewById
	WheelView wvClassification, wvCity;

	/**
	 * Each flag records whether its panel is open; only that panel's click handler flips it.
	 */
	boolean isExpandedSex = false;
	boolean isExpandedClassification = false;
	boolean isExpandedCity = false;

	private ResizeHeightAnimation expandedSexAnimation,
			expandedClassificationAnimation, expandedCityAnimation;
	/**
	 * Expand and collapse both run for this many milliseconds.
	 */
	private final long AnimationDuration = 100;
	private final int DP_ExpandSexViewHeight = 50;
	/**
	 * Pixel heights are computed from the dp constants in initAfterViews and stay zero before
	 * that.
	 */
	private int expandSexViewHeight = 0;
	private final int DP_ExpandClassificationViewHeight = 150;
	private int expandClassificationViewHeight = 0;
	private final int DP_ExpandCityViewHeight = 150;
	private int expandCityViewHeight = 0;

	@AfterViews
	void initAfterViews() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		String_Male = getString(R.string.myinformation_sex_male);
		String_Female = getString(R.string.myinformation_sex_female);

		expandSexViewHeight = Kit.dp2px(DP_ExpandSexViewHeight,
				context.getResources());
		expandClassificationViewHeight = Kit.dp2px(
				DP_ExpandClassificationViewHeight, context.getResources());
		expandCityViewHeight = Kit.dp2px(DP_ExpandCityViewHeight,
				context.getResources());
		// Each animation is bound to its value row once and reused; the click handlers only change
		// its start and end heights.
		expandedSexAnimation = new ResizeHeightAnimation(rlSexValue);
		expandedSexAnimation.setDuration(AnimationDuration);
		expandedClassificationAnimation = new ResizeHeightAnimation(
				rlClassificationValue);
		expandedClassificationAnimation.setDuration(AnimationDuration);
		expandedCityAnimation = new ResizeHeightAnimation(rlCityValue);
		expandedCityAnimation.setDuration(AnimationDuration);

		// The city list always arrives asynchronously, so the refreshView below skips its city
		// block on first open because isCityLoaded is still false. The getCity callback sets the
		// city label itself. Classification may load synchronously from the app cache, and then
		// refreshView's classification block does run.
		getCity();
		getClassification();
		refreshView();
	}

	/**
	 * Copies app.userInfo into every field. It runs at startup and again after a successful save,
	 * when userInfo has been replaced by the server reply.
	 */
	private void refreshView() {
		tvAccount.setText(app.userInfo.phone);
		etUserNameValue.setText(app.userInfo.nickname);
		etRealNameValue.setText(app.userInfo.realname);
		// Any user who is not male gets the female button and label.
		if (app.userInfo.isMale()) {
			rbSexMale.setChecked(true);
			tvSexValue.setText(String_Male);
		} else {
			rbSexFemale.setChecked(true);
			tvSexValue.setText(String_Female);
		}
		etEmailValue.setText(app.userInfo.email);

		String cid = app.userInfo.cid;
		// Runs only once the city wheel adapter exists. It selects the last city whose name equals
		// cid, falls back to index 0 when none matches, and refills cityMap as it goes.
		if (isCityLoaded && !TextUtils.isEmpty(cid)) {
			int _selectIndex = 0;
			for (int i = 0; i < adapterCity.getItems().size(); i++) {
				City city = adapterCity.getItems().get(i);
				if (city.name.equals(cid)) {
					_selectIndex = i;
					tvCityValue.setText(city.name);
					tvCityValue.setTag(city);
				}
				cityMap.put(city.name, city);
			}
			wvCity.setCurrentItem(_selectIndex);
		}

		String iid = app.userInfo.iid;
		if (isClassificationLoaded && !TextUtils.isEmpty(iid)) {
			int _selectIndex = 0;
			for (int i = 0; i < adapterClassification.getItems().size(); i++) {
				Classification classification = adapterClassification.getItems()
						.get(i);
				if (classification.name.equals(iid)) {
					_selectIndex = i;
					tvClassificationValue.setText(classification.name);
					tvClassificationValue.setTag(classification);
				}
				classificationMap.put(classification.name, classification);
			}
			wvClassification.setCurrentItem(_selectIndex);
		}

		// Calling a handler while its flag is true collapses that panel, so refreshView leaves
		// every panel closed.
		if (isExpandedSex) {
			rlSex();
		}

		if (isExpandedCity) {
			rlCity();
		}

		if (isExpandedClassification) {
			rlClassification();
		}
	}

	/**
	 * Keyed by city name, so when names repeat the last city wins.
	 */
	private TreeMap<String, City> cityMap = new TreeMap<String, City>();
	ArrayWheelAdapter<City> adapterCity;

	/**
	 * The label, tag and map are cleared before the request, so a failed load leaves no stale
	 * selection for btnSave to read from the tag.
	 */
	public void getCity() {
		tvCityValue.setText("");
		tvCityValue.setTag(null);
		cityMap.clear();

		RequestParams params = new RequestParams();
		params.put("uid", app.getUserId());

		Kit.logRequest(ConstHttp.getCity(), params);
		HttpUtil.post(ConstHttp.getCity(), params, new HCKHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.e("_getCity_", "onSuccess:" + content);

				try {
					GetCityResponse getCityResponse = new GetCityResponse();
					getCityResponse = PackageHelper.Unpack(
							getCityResponse, content);
					if (getCityResponse.isSuccess()) {
						String cid = app.userInfo.cid;
						int _selectIndex = 0;
						// With cities [A, B, C] and cid "B", the loop ends with index 1 and the
						// label and tag set to B; with no match the wheel starts at 0 and the
						// label stays empty.
						for (int i = 0; i < getCityResponse.data.size(); i++) {
							City city = getCityResponse.data.get(i);
							if (city.name.equals(cid)) {
								_selectIndex = i;
								tvCityValue.setText(city.name);
								tvCityValue.setTag(city);
							}
							cityMap.put(city.name, city);
						}
						adapterCity = new ArrayWheelAdapter<City>(context,
								getCityResponse.data);
						wvCity.setViewAdapter(adapterCity);
						wvCity.setCurrentItem(_selectIndex);
						// The adapter is given the same index as the wheel's current item.
						adapterCity.setCenId(_selectIndex);
						// From here on, scrolling the wheel updates the label and tag through
						// onCityChanged.
						wvCity.addChangingListener(onCityChanged);

						// Set only after the adapter is in place, because refreshView reads
						// adapterCity when this flag is true.
						isCityLoaded = true;
					} else {
						ToastUtils.show(context, getCityResponse.info);
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Log.e("_getCity_", "onFailure:" + content);
			}

			@Override
			public void onFinish(String url) {
				super.onFinish(url);
			}
		});
	}

	private TreeMap<String, Classification> classificationMap = new TreeMap<String, Classification>();
	ArrayWheelAdapter<Classification> adapterClassification;

	public void getClassification() {
		tvClassificationValue.setText("");
		tvClassificationValue.setTag(null);
		classificationMap.clear();

		// A non-empty cached list under key "1" in app.classificationMap is used directly with no
		// request; otherwise the list is fetched from the industry endpoint.
		if (app.classificationMap.get("1").size() > 0) {
			loadClassification(app.classificationMap
					.get("1"));
		} else {

			RequestParams params = new RequestParams();
			params.put("uid", app.getUserId());

			Kit.logRequest(ConstHttp.getIndustry(), params);
			HttpUtil.post(ConstHttp.getIndustry(), params,
					new HCKHttpResponseHandler() {

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							Log.e("_getClassification_", "onSuccess:"
									+ content);

							try {
								GetClassificationResponse getClassificationResponse = new GetClassificationResponse();
								getClassificationResponse = PackageHelper
										.Unpack(getClassificationResponse,
												content);
								if (getClassificationResponse.isSuccess()) {
									loadClassification(getClassificationResponse.data);
								} else {
									ToastUtils.show(context,
											getClassificationResponse.info);
								}
							} catch (Exception e) {

								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							Log.e("_getClassification_", "onFailure:"
									+ content);
						}

						@Override
						public void onFinish(String url) {
							super.onFinish(url);
						}
					});
		}
	}

	/**
	 * Shared by the cached and fetched paths. It selects the last entry whose name equals iid, or
	 * index 0 if none, and sets the label and tag only on a match.
	 */
	private void loadClassification(ArrayList<Classification> classifications) {
		String iid = app.userInfo.iid;
		int _selectIndex = 0;
		for (int i = 0; i < classifications.size(); i++) {
			Classification classification = classifications.get(i);
			if (classification.name.equals(iid)) {
				_selectIndex = i;
				tvClassificationValue.setText(classification.name);
				tvClassificationValue.setTag(classification);
			}
			classificationMap.put(classification.name, classification);
		}
		adapterClassification = new ArrayWheelAdapter<Classification>(context,
				classifications);
		wvClassification.setViewAdapter(adapterClassification);
		wvClassification.setCurrentItem(_selectIndex);
		adapterClassification.setCenId(_selectIndex);
		wvClassification.addChangingListener(onClassificationChanged);

		isClassificationLoaded = true;
	}

	private boolean isCityLoaded = false, isClassificationLoaded = false;

	/**
	 * Toggles the sex panel and its arrow icon. When opening, it first calls the other open
	 * panel's handler, which sees its own flag as true and collapses, so at most one panel is open
	 * after the click. The classification and city handlers follow the same pattern.
	 */
	@Click
	void rlSex() {
		hideKeyboard();
		if (isExpandedSex) {
			isExpandedSex = false;
			ivSex.setImageResource(R.drawable.icon_arrow_right);
			expandedSexAnimation.setParams(expandSexViewHeight, 0);
			rlSexValue.startAnimation(expandedSexAnimation);
		} else {
			if (isExpandedClassification) {
				rlClassification();
			}
			if (isExpandedCity) {
				rlCity();
			}
			isExpandedSex = true;
			ivSex.setImageResource(R.drawable.icon_arrow_bottom);
			expandedSexAnimation.setParams(0, expandSexViewHeight);
			rlSexValue.startAnimation(expandedSexAnimation);
		}
	}

	@Click
	void rlClassification() {
		hideKeyboard();
		if (isExpandedClassification) {
			isExpandedClassification = false;
			ivClassification.setImageResource(R.drawable.icon_arrow_right);
			expandedClassificationAnimation.setParams(
					expandClassificationViewHeight, 0);
			rlClassificationValue.startAnimation(expandedClassificationAnimation);
		} else {
			if (isExpandedSex) {
				rlSex();
			}
			if (isExpandedCity) {
				rlCity();
			}
			isExpandedClassification = true;
			ivClassification.setImageResource(R.drawable.icon_arrow_bottom);
			expandedClassificationAnimation.setParams(0,
					expandClassificationViewHeight);
			rlClassificationValue.startAnimation(expandedClassificationAnimation);
		}
	}

	@Click
	void rlCity() {
		hideKeyboard();
		if (isExpandedCity) {
			isExpandedCity = false;
			ivCity.setImageResource(R.drawable.icon_arrow_right);
			expandedCityAnimation.setParams(expandCityViewHeight, 0);
			rlCityValue.startAnimation(expandedCityAnimation);
		} else {
			if (isExpandedSex) {
				rlSex();
			}
			if (isExpandedClassification) {
				rlClassification();
			}
			isExpandedCity = true;
			ivCity.setImageResource(R.drawable.icon_arrow_bottom);
			expandedCityAnimation.setParams(0, expandCityViewHeight);
			rlCityValue.startAnimation(expandedCityAnimation);
		}
	}

	private String String_Male = "", String_Female = "";

	/**
	 * The radio buttons only change the label; btnSave reads the sex from the label text, not from
	 * the buttons.
	 */
	@CheckedChange(R.id.rbSexMale)
	void checkedChangedOnRbSexMale() {
		if (rbSexMale.isChecked()) {
			tvSexValue.setText(String_Male);
		}
	}

	@CheckedChange(R.id.rbSexFemale)
	void checkedChangedOnRbSexFemale() {
		if (rbSexFemale.isChecked()) {
			tvSexValue.setText(String_Female);
		}
	}

	/**
	 * Sex becomes "1" when the label matches the male string, "2" for the female string, and an
	 * empty string otherwise. The classification and city ids come from the label tags and are
	 * empty when no tag is set, for example before a list has loaded or when nothing matched.
	 */
	@Click
	void btnSave() {
		String nickName = etUserNameValue.getText().toString().trim();
		String realname = etRealNameValue.getText().toString().trim();
		String sex = "";
		String sexLabel = tvSexValue.getText().toString();
		if (sexLabel.equals(String_Male)) {
			sex = "1";
		} else if (sexLabel.equals(String_Female)) {
			sex = "2";
		}
		String iid = "";
		if (tvClassificationValue.getTag() instanceof Classification) {
			Classification classification = (Classification) tvClassificationValue
					.getTag();
			iid = classification.id;
		}
		String cid = "";
		if (tvCityValue.getTag() instanceof City) {
			City city = (City) tvCityValue.getTag();
			cid = city.id;
		}
		String email = etEmailValue.getText().toString().trim();
		modifyUserInfo(nickName, realname, sex, iid, cid, email);
	}

	/**
	 * Keeps the adapter's index, the label and the tag in step with the wheel. The label uses
	 * toString here, while the load paths use the name field.
	 */
	OnWheelChangedListener onCityChanged = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			adapterCity.setCenId(newValue);

			City city = adapterCity.getItem(newValue);
			tvCityValue.setText(city.toString());
			tvCityValue.setTag(city);
		}
	};

	OnWheelChangedListener onClassificationChanged = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			adapterClassification.setCenId(newValue);

			Classification classification = adapterClassification
					.getItem(newValue);
			tvClassificationValue.setText(classification.toString());
			tvClassificationValue.setTag(classification);
		}
	};

	/**
	 * Posts every profile field with an empty avatar value. The reply's data becomes app.userInfo,
	 * so refreshView shows exactly what the server returned.
	 */
	public void modifyUserInfo(String nickName, String realname, String sex,
			String iid, String cid, String email) {

		RequestParams params = new RequestParams();
		params.put("id", app.getUserId());
		params.put("nickname", nickName);
		params.put("realname", realname);
		params.put("sex", sex);
		params.put("iid", iid);
		params.put("cid", cid);
		params.put("email", email);
		params.put("avatar", "");

		Kit.logRequest(ConstHttp.editeUser(), params);
		HttpUtil.post(ConstHttp.editeUser(), params,
				new HCKHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("_modifyUserInfo_", "onSuccess:" + content);

						try {
							ModifyUserInfoResponse modifyUserInfoResponse = new ModifyUserInfoResponse();
							modifyUserInfoResponse = PackageHelper
									.Unpack(modifyUserInfoResponse, content);
							if (modifyUserInfoResponse.isSuccess()) {
								ToastUtils.show(context, "个人信息保存完毕");
								app.userInfo = modifyUserInfoResponse.data;

								refreshView();
							} else {
								String errorMessage = "";
								// Statuses 0, 2 and 3 map to fixed messages; any other code is
								// shown with its number appended.
								switch (modifyUserInfoResponse.status) {
								case 0:
									errorMessage = "请求接口失败";
									break;
								case 2:
									errorMessage = "未知错误";
									break;
								case 3:
									errorMessage = "邮箱错误";
									break;
								default:
									errorMessage = "未知的错误类型："
											+ modifyUserInfoResponse.status;
									break;
								}
								ToastUtils.show(context, errorMessage);
							}
						} catch (Exception e) {
							// Any exception while unpacking or applying the reply shows the raw
							// response text in a toast.
							e.printStackTrace();
							ToastUtils.show(context, "接口数据返回异常：" + content);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Log.e("_modifyUserInfo_", "onFailure:" + content);

						// Transport failures show the response content to the user, unlike the
						// city and classification loads, which only log it.
						ToastUtils.show(context, "接口异常：" + content);
					}

					@Override
					public void onFinish(String url) {
						super.onFinish(url);
					}
				});
	}

}
