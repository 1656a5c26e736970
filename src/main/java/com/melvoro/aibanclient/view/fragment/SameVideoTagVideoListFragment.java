/*
 * Shows the videos that share one hobby tag. The page has a collapsing header with the tag's
 * details, two pages of videos (hot and newest) in a ViewPager tied to a MagicIndicator tab strip,
 * pull-to-refresh and a subscribe button. onLazyInitView creates the presenters, asks for the tag
 * detail and builds the views. remoteHobbyTagCallBack stores the detail in mVideoTagInfo and binds
 * the header. Switching pages swaps which list fragment is current and asks it to reload.
 * Subscribe clicks go to SubscribePresenter, and its result callback flips subscribeOrNot and
 * rebinds the header on the UI thread.
 */
package com.melvoro.aibanclient.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.HobbyTagContract;
import com.melvoro.aibanclient.contract.video.SubscribeContract;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseVideoTag;
import com.melvoro.aibanclient.presenters.HobbyTagPresenter;
import com.melvoro.aibanclient.presenters.video.SubscribePresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.adapter.TabLayoutViewPagerAdapter;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;
import com.melvoro.aibanclient.view.custom.popwin.ShareSdkPopView;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;
import com.melvoro.aibanclient.view.fragment.record.ShortVideoRecordSettingFragment;
import com.melvoro.aibanclient.view.fragment.video_list.SimpleVideoListFragment;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Acts as the view for two presenters: the hobby-tag presenter delivers the tag detail, and the
 * subscribe presenter delivers subscribe and unsubscribe results.
 */
public class SameVideoTagVideoListFragment extends BaseFragment implements HobbyTagContract
	.SameVideoTagView, SubscribeContract.View
{
	/**
	 * Subscribe button inside the expanded header. Its alpha runs opposite to the top button's as
	 * the app bar collapses.
	 */
	@BindView(R.id.tv_subscribe_video_tag_bottom)
	TextView tvSubscribeVideoTagBottom;
	
	/**
	 * Subscribe button in the collapsed toolbar. It is hidden whenever the tag is already
	 * subscribed.
	 */
	@BindView(R.id.tv_subscribe_video_tag_top)
	TextView tvSubscribeVideoTagTop;
	
	private static final String TAG = "MelvoRo_" + SameVideoTagVideoListFragment.class.getSimpleName();
	
	@BindView(R.id.ic_same_tag_video_list_back_arrow)
	ImageView icSameTagVideoListBackArrow;
	
	@BindView(R.id.cl_same_tag_video_list)
	ConstraintLayout clSameTagVideoList;
	
	@BindView(R.id.iv_same_tag_video_list_share)
	ImageView ivSameTagVideoListShare;
	
	@BindView(R.id.tv_same_tag_video_list_title)
	TextView tvSameTagVideoListTitle;
	
	@BindView(R.id.same_tag_video_list_toolbar)
	Toolbar sameTagVideoListToolbar;
	
	@BindView(R.id.same_tag_video_list_app_bar)
	AppBarLayout sameTagVideoListAppBar;
	
	@BindView(R.id.tv_video_tag_name)
	TextView tvVideoTagName;
	
	@BindView(R.id.iv_video_tag_creator_avatar_icon)
	RoundedImageView ivVideoTagCreatorAvatarIcon;
	
	@BindView(R.id.tv_video_tag_create_info)
	TextView tvVideoTagCreateInfo;
	
	@BindView(R.id.iv_video_tag_video_list_icon_bg)
	ImageView ivVideoTagVideoListIconBg;
	
	@BindView(R.id.iv_video_tag_video_list_icon_blur)
	ImageView ivVideoTagVideoListIconBlur;
	
	@BindView(R.id.tv_video_tag_user_status_info)
	TextView tvVideoTagUserStatusInfo;
	
	@BindView(R.id.ctl_same_tag_video_list)
	CollapsingToolbarLayout ctlSameTagVideoList;
	
	@BindView(R.id.magic_indicator_same_tag_video_list)
	MagicIndicator magicIndicatorSameTagVideoList;
	
	@BindView(R.id.vp_same_tag_video_list)
	ViewPager vpSameTagVideoList;
	
	@BindView(R.id.same_tag_video_list_cl)
	ConstraintLayout sameTagVideoListCl;
	
	@BindView(R.id.srl_same_tag_video_list)
	VpSwipeRefreshLayout srlSameTagVideoList;
	
	/**
	 * Holds the last value applied through forbidAppBarScroll. The page-change listener sets it
	 * from the tag's video count.
	 */
	private boolean mForbidAppBarScroll;
	
	/**
	 * Parallel to titleList: index 0 is the hot list and index 1 the newest list, and the adapter
	 * and tab strip both rely on this order.
	 */
	private List<Fragment> mFragments = new ArrayList<>();
	
	private List<String> titleList = new ArrayList<>();
	
	private String tagName;
	
	// 热门fragment
	private SimpleVideoListFragment mHotTagVideoFragment;
	
	// 最新fragment
	private SimpleVideoListFragment mNewTagVideoListFragment;
	
	// 最新/热门fragment
	private SimpleVideoListFragment mSameTagVideoListFragment;
	
	/**
	 * Created in onLazyInitView, so it stays null if the fragment is destroyed before lazy init
	 * runs; onDestroy checks for that.
	 */
	private HobbyTagContract.Presenter mHobbyTagPresenter;
	
	/**
	 * Null until the first usable detail reaches remoteHobbyTagCallBack. Share, creator and
	 * subscribe clicks do nothing useful until it is set, and subscribe results change its
	 * subscribeOrNot flag in place.
	 */
	private ResponseVideoTag.Data mVideoTagInfo;
	
	/**
	 * Starts true and is recomputed on each page selection from the tag's video count, then passed
	 * to the selected list through userCenterRefreshView.
	 */
	private boolean isDataEmpty = true;
	
	private SubscribeContract.Presenter mSubscribePresenter;
	
	/**
	 * A fragment made this way has no tag name, because setTagName only writes a field and nothing
	 * is put into the arguments Bundle.
	 */
	public SameVideoTagVideoListFragment () {
	}
	
	/**
	 * The tag name must be supplied here, before lazy init, because onLazyInitView sends it
	 * straight to the presenter and the lists.
	 */
	public static SameVideoTagVideoListFragment newInstance (final String tagName) {
		SameVideoTagVideoListFragment fragment = new SameVideoTagVideoListFragment();
		fragment.setTagName(tagName);
		return fragment;
	}
	
	public void setTagName (String tagName) {
		this.tagName = tagName;
	}
	
	/**
	 * Both presenters are checked for null because they only exist once onLazyInitView has run.
	 */
	@Override
	public void onDestroy () {
		super.onDestroy();
		if (mHobbyTagPresenter != null) {
			mHobbyTagPresenter.destroy();
		}
		if (mSubscribePresenter != null) {
			mSubscribePresenter.destroy();
		}
	}
	
	@Override
	public void onCreate (@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * The lists are cleared so that the next initViewPager appends exactly two pages and two
	 * titles, not four.
	 */
	@Override
	public void onDestroyView () {
		mHotTagVideoFragment = null;
		mNewTagVideoListFragment = null;
		mSameTagVideoListFragment = null;
		mFragments.clear();
		titleList.clear();
		super.onDestroyView();
	}
	
	@Override
	protected void initEventAndData () {
	
	}
	
	@Override
	public int getLayoutResId () {
		return R.layout.fragment_same_video_tag_video_list;
	}
	
	/**
	 * The presenters are created before initView because the refresh listener and click handlers
	 * call them. The tag request goes out first, and its callback fills the header later.
	 */
	@Override
	public void onLazyInitView (@Nullable final Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		mHobbyTagPresenter = new HobbyTagPresenter(this);
		mHobbyTagPresenter.checkHobbyTagInfo(tagName);
		mSubscribePresenter = new SubscribePresenter(this);
		initView();
	}
	
	/**
	 * 视图初始化
	 */
	private void initView () {
		// The tag name is shown at once from the field, before the remote detail arrives.
		tvSameTagVideoListTitle.setText(tagName);
		tvVideoTagName.setText(tagName);
		setStatusBarPadding(sameTagVideoListToolbar);
		initAppbarLayout();
		initViewPager();
		initTabLayout();
		initSwipeRefreshLayout();
	}
	
	/**
	 * 标签信息与视图绑定
	 */
	private void bindViewWithTagInfo () {
		// Reads only mVideoTagInfo, so it must run after that field is set. It runs on the first
		// detail, on every refresh and after each subscribe result, which also brings the
		// subscribe buttons back in line with subscribeOrNot.
		ImageLoaderUtils.displayImage(ivVideoTagCreatorAvatarIcon, mVideoTagInfo
			.getHeadPortrait(), R.mipmap.ic_bg_square_avatar);
		ImageLoaderUtils.displayAuthorAvatarBlurBackgroundIv(ivVideoTagVideoListIconBlur,
			mVideoTagInfo.getHeadPortrait(), 60, 105);
		String creatorInfo = String.format(getResources().getString(R.string
			.video_tag_creator_info), mVideoTagInfo.getNickname());
		tvVideoTagCreateInfo.setText(creatorInfo);
		
		// The video and like counts go through StringUtils.recognizeCountNumber before being
		// placed into the format string.
		String statusInfo = String.format(getResources().getString(R.string
				.video_tag_use_status_info), StringUtils.recognizeCountNumber(mVideoTagInfo
				.getCountVideo()),
			StringUtils.recognizeCountNumber(mVideoTagInfo.getCountZan()));
		tvVideoTagUserStatusInfo.setText(statusInfo);
		refreshSubscribeBtn(mVideoTagInfo.subscribeOrNot);
	}
	
	/**
	 * 下拉刷新设置
	 */
	private void initSwipeRefreshLayout () {
		// A pull-to-refresh reloads the header detail and the current page. Both are called with
		// true here, while a page switch reloads with false.
		srlSameTagVideoList.setColorSchemeResources(R.color._FA628F);
		srlSameTagVideoList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh () {
				srlSameTagVideoList.setRefreshing(true);
				mHobbyTagPresenter.checkHobbyTagInfo(tagName);
				// mSameTagVideoListFragment is already the hot list, because initView runs
				// initViewPager before this listener can fire.
				mSameTagVideoListFragment.userCenterRefreshData(tagName, true);
			}
		});
	}
	
	/**
	 * AppbarLayout初始化
	 */
	private void initAppbarLayout () {
		// The listener fades the toolbar content in and the header content out as the app bar
		// collapses. It also enables pull-to-refresh only when the bar is fully expanded.
		sameTagVideoListAppBar.addOnOffsetChangedListener(new AppBarLayout
			.OnOffsetChangedListener() {
			// Starts at -1, and a callback with the same offset as the last one is ignored, so the
			// views are not re-faded needlessly.
			private int lastVerticalOffset = -1;
			
			@Override
			public void onOffsetChanged (AppBarLayout appBarLayout, int verticalOffset) {
				if (lastVerticalOffset == verticalOffset) {
					return;
				}
				lastVerticalOffset = verticalOffset;
				// For example, with a total scroll range of 400 and an offset of -100, alpha is
				// 0.25: the title and top button are 25% opaque and the header and bottom button
				// are 75% opaque. At an offset of -400 the bar is fully collapsed and alpha is 1.
				float alpha = (float) Math.abs(verticalOffset) / (float)
					appBarLayout.getTotalScrollRange();
				tvSameTagVideoListTitle.setAlpha(alpha);
				tvSubscribeVideoTagTop.setAlpha(alpha);
				clSameTagVideoList.setAlpha(1.0F - alpha);
				tvSubscribeVideoTagBottom.setAlpha(1.0F - alpha);
				// Refresh is turned back on only at offset 0. When disabling it, an active refresh
				// is left alone so its spinner is not cut off.
				if (alpha == 0) {
					if (!srlSameTagVideoList.isEnabled()) {
						srlSameTagVideoList.setEnabled(true);
					}
				} else {
					// 如果正在刷新 那么记住不应该去设置一个false
					if (srlSameTagVideoList.isEnabled() && !srlSameTagVideoList.isRefreshing()) {
						srlSameTagVideoList.setEnabled(false);
					}
				}
			}
		});
	}
	
	/**
	 * TAB列表设置
	 */
	private void initTabLayout () {
		//初始化magic indicator
		CommonNavigator commonNavigator = new CommonNavigator(getContext());
		// The tab count is read from titleList, which initViewPager has already filled because
		// initView calls it before initTabLayout.
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			
			@Override
			public int getCount () {
				return titleList == null ? 0 : titleList.size();
			}
			
			@Override
			public IPagerTitleView getTitleView (Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
				simplePagerTitleView.setText(titleList.get(index));
				simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
				simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
				// The padding values are raw pixels, and the text size is read from a dimension
				// resource in pixels.
				simplePagerTitleView.setPadding(60, 0, 60, 0);
				simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen
					.common_px_46));
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick (View v) {
						// A tab click only moves the pager; the page-change listener then updates
						// the indicator and the current list.
						vpSameTagVideoList.setCurrentItem(index);
					}
				});
				return simplePagerTitleView;
			}
			
			@Override
			public IPagerIndicator getIndicator (Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// Width, radius and height are in pixels. MODE_EXACTLY draws the line at this
				// fixed width rather than the title's width.
				indicator.setLineWidth(80F);
				indicator.setRoundRadius(4F);
				indicator.setLineHeight(8F);
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setColors(Color.parseColor("#FF76AC"));
				return indicator;
			}
		});
		magicIndicatorSameTagVideoList.setNavigator(commonNavigator);
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void initViewPager () {
		// The two pages are the same fragment class, told apart only by the load type passed in.
		mHotTagVideoFragment = SimpleVideoListFragment.newInstance(SimpleVideoListFragment.TYPE_LOAD_VIDEO_LIST_SAME_TAG_HOT);
		mNewTagVideoListFragment = SimpleVideoListFragment.newInstance(SimpleVideoListFragment.TYPE_LOAD_VIDEO_LIST_SAME_TAG_NEW);
		mFragments.add(mHotTagVideoFragment);
		titleList.add(getString(R.string.video_tag_hot_title));
		mFragments.add(mNewTagVideoListFragment);
		titleList.add(getString(R.string.video_tag_newest_title));
		// 默认显示 热门视频列表
		mSameTagVideoListFragment = mHotTagVideoFragment;
		// The hot page loads right away with true as the second argument, since it is the page
		// shown first.
		mSameTagVideoListFragment.userCenterRefreshData(tagName, true);
		
		// The child fragment manager is used because the pages live inside this fragment.
		TabLayoutViewPagerAdapter adapter = new TabLayoutViewPagerAdapter(getChildFragmentManager
		(), mFragments, titleList);
		vpSameTagVideoList.setAdapter(adapter);
		vpSameTagVideoList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled (int position, float positionOffset, int
				positionOffsetPixels) {
				//自动同步 ViewPager 的滚动到 magic indicator
				magicIndicatorSameTagVideoList.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
			}
			
			@Override
			public void onPageSelected (int position) {
				//自动同步 ViewPager 的改变到 magic indicator
				LogUtil.d(TAG, "position = " + position);
				// For page 0 or 1: if the detail is known and the tag has zero videos, the app bar
				// is expanded and its drag is locked. The selected page becomes current and
				// reloads with false only when the detail already exists. Any other position keeps
				// the previous current page.
				magicIndicatorSameTagVideoList.onPageSelected(position);
				if (position == 0) {
					if (mVideoTagInfo != null && mVideoTagInfo.getCountVideoInt() == 0) {
						sameTagVideoListAppBar.setExpanded(true, true);
						mForbidAppBarScroll = true;
						isDataEmpty = true;
					} else {
						mForbidAppBarScroll = false;
						isDataEmpty = false;
					}
					mSameTagVideoListFragment = (SimpleVideoListFragment) mFragments.get(position);
					if (mVideoTagInfo != null) {
						mSameTagVideoListFragment.userCenterRefreshData(tagName,
							false);
					}
				} else if (position == 1) {
					if (mVideoTagInfo != null && mVideoTagInfo.getCountVideoInt() == 0) {
						sameTagVideoListAppBar.setExpanded(true, true);
						mForbidAppBarScroll = true;
						isDataEmpty = true;
					} else {
						mForbidAppBarScroll = false;
						isDataEmpty = false;
					}
					mSameTagVideoListFragment = (SimpleVideoListFragment) mFragments.get(position);
					if (mVideoTagInfo != null) {
						mSameTagVideoListFragment.userCenterRefreshData(tagName,
							false);
					}
				}
				// Runs after either branch, so the drag lock and the empty-state flag always match
				// the page just selected.
				forbidAppBarScroll(mForbidAppBarScroll);
				mSameTagVideoListFragment.userCenterRefreshView(isDataEmpty);
			}
			
			@Override
			public void onPageScrollStateChanged (int state) {
				//滚动状态改变
				magicIndicatorSameTagVideoList.onPageScrollStateChanged(state);
			}
		});
		// Turns off the overscroll glow at the pager's edges.
		vpSameTagVideoList.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
	
	/**
	 * The app bar's behavior is only usable after layout. If the bar is not laid out yet, a
	 * one-shot global layout listener removes itself and then applies the change. A callback whose
	 * canDrag returns false stops the bar being dragged directly, and null restores the default
	 * dragging.
	 */
	public void forbidAppBarScroll (boolean isForbid) {
		if (isForbid) {
			mForbidAppBarScroll = true;
			if (ViewCompat.isLaidOut(sameTagVideoListAppBar)) {
				setAppBarDragCallback(new AppBarLayout.Behavior.DragCallback() {
					@Override
					public boolean canDrag (@NonNull AppBarLayout appBarLayout) {
						return false;
					}
				});
			} else {
				sameTagVideoListAppBar.getViewTreeObserver().addOnGlobalLayoutListener(new
					ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout () {
						sameTagVideoListAppBar.getViewTreeObserver().removeOnGlobalLayoutListener
							(this);
						setAppBarDragCallback(new AppBarLayout.Behavior.DragCallback() {
							@Override
							public boolean canDrag (@NonNull AppBarLayout appBarLayout) {
								return false;
							}
						});
					}
				});
			}
		} else {
			mForbidAppBarScroll = false;
			if (ViewCompat.isLaidOut(sameTagVideoListAppBar)) {
				setAppBarDragCallback(null);
			} else {
				sameTagVideoListAppBar.getViewTreeObserver().addOnGlobalLayoutListener(new
					ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout () {
						sameTagVideoListAppBar.getViewTreeObserver().removeOnGlobalLayoutListener
							(this);
						setAppBarDragCallback(null);
					}
				});
			}
		}
	}
	
	/**
	 * The app bar must sit in a CoordinatorLayout with an AppBarLayout.Behavior in its layout
	 * params; the casts throw otherwise.
	 */
	private void setAppBarDragCallback (AppBarLayout.Behavior.DragCallback disabled) {
		CoordinatorLayout.LayoutParams coordinatorLayoutParams = ((CoordinatorLayout
			.LayoutParams) sameTagVideoListAppBar.getLayoutParams());
		AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) coordinatorLayoutParams
			.getBehavior();
		behavior.setDragCallback(disabled);
	}
	
	/**
	 * Several views share one handler. The creator avatar and creator info open the same author
	 * page, and the two subscribe buttons run the same toggle.
	 */
	@OnClick({R.id.ic_same_tag_video_list_back_arrow, R.id
		.iv_video_tag_creator_avatar_icon, R.id.tv_video_tag_create_info, R.id
		.iv_same_tag_video_list_share, R.id.iv_start_record_video_with_tag, R.id
		.tv_subscribe_video_tag_top, R.id.tv_subscribe_video_tag_bottom})
	public void onViewClicked (View view) {
		switch (view.getId()) {
		case R.id.ic_same_tag_video_list_back_arrow:
			onBackPressedSupport();
			break;
		case R.id.iv_same_tag_video_list_share: {
			// Sharing needs the tag detail and at least one hot video, because the image always
			// comes from the first item of the hot list, whichever page is showing.
			if (mVideoTagInfo == null || mHotTagVideoFragment == null || mHotTagVideoFragment
				.getVideoList().isEmpty()) {
				ToastUtils.s(getContext(), getString(R.string.load_not_finish_cannot_share_hint));
				return;
			}
			UserVideoBean userVideoBean = (UserVideoBean) mHotTagVideoFragment.getVideoList()
				.get(0);
			String shareTitle = String.format(getString(R.string.same_tag_video_list_show_title),
				tagName);
			ShareSdkPopView shareSdkPopView = new ShareSdkPopView(mActivity);
			shareSdkPopView.setShowNotInterest(false).setShowShieldAuthor(false).setShareType
				(ShareSdkPopView.TYPE_SAME_TAG_VIDEO_LIST_PAGE).setShareKeyValue(tagName)
				.setShareTitle(shareTitle).setShareImage(userVideoBean.getPicturePath()).setShareContent
					(getString(R.string.share_page_title));
			LoginUserBean.UserBean userInfo = SPHelper.getInstance().getUserInfo();
			// A logged-in user who created the tag gets no report option. Anyone else, including a
			// logged-out user, can report the creator.
			if (userInfo != null && userInfo.getUuid().equals(mVideoTagInfo.getCreatorUuid())) {
				shareSdkPopView.setShowReport(false);
			} else {
				shareSdkPopView.setShowReport(true);
				shareSdkPopView.setReportUserUuid(mVideoTagInfo.getCreatorUuid());
			}
			shareSdkPopView.showPopupWindow();
			break;
		}
		case R.id.iv_start_record_video_with_tag: {
			// Recording requires a logged-in user. Both special-target keys are cleared first,
			// then only the hobby-tag key is written with this tag's name.
			if (SPHelper.getInstance().getUserInfo() == null) {
				LoginActivity.startReLogin(getActivity(), 1, true);
			} else {
				SPHelper.getInstance().clearInfoByKey("special_target_info_topic");
				SPHelper.getInstance().clearInfoByKey("special_target_info_hobby_tag");
				SPHelper.getInstance().putString("special_target_info_hobby_tag", tagName);
				// 已登录 可以录制视频
				startInNewActivity(ShortVideoRecordSettingFragment.newInstance(2), 4);
			}
			break;
		}
		case R.id.tv_video_tag_create_info:
		case R.id.iv_video_tag_creator_avatar_icon: {
			if (mVideoTagInfo != null) {
				// An empty creator id shows a hint instead of opening the author's home page.
				if (TextUtils.isEmpty(mVideoTagInfo.createrUuid)) {
					ToastUtils.s(getContext(), getString(R.string
						.unknown_creator_hint));
					return;
				}
				startInNewActivity(VideoAuthorHomeFragment.newInstance(mVideoTagInfo
					.createrUuid, "translucent_activity"), 1);
			}
			break;
		}
		case R.id.tv_subscribe_video_tag_bottom:
		case R.id.tv_subscribe_video_tag_top:
			// Clicks before the detail arrives are ignored, and logged-out users are sent to log
			// in.
			if (mVideoTagInfo == null) {
				return;
			}
			if (SPHelper.getInstance().getUserInfo()== null) {
				LoginActivity.startReLogin(getActivity(), 1, true);
			} else {
				// The action follows the current flag: a subscribed tag is unsubscribed, and any
				// other tag is subscribed.
				if (mVideoTagInfo.subscribeOrNot) {// 取消
					mSubscribePresenter.cancelSubscribeObject(mVideoTagInfo.uuid, SPHelper
						.getInstance().getUserInfo().getUuid(), 2);
				} else {// 关注
					mSubscribePresenter.subscribeObject(mVideoTagInfo.uuid, SPHelper.getInstance()
						.getUserInfo().getUuid(), 2);
				}
				// Both buttons stay unclickable until subscribeObjectResult switches them back on,
				// which blocks repeated requests while one is pending.
				tvSubscribeVideoTagBottom.setClickable(false);
				tvSubscribeVideoTagTop.setClickable(false);
			}
			break;
		default:
			break;
		}
	}
	
	private void tryExit () {
		pop();
	}
	
	@Override
	public boolean onBackPressedSupport () {
		tryExit();
		return super.onBackPressedSupport();
	}
	
	@Override
	public void remoteHobbyTagCallBack (ResponseVideoTag.Data tagInfo) {
		srlSameTagVideoList.setRefreshing(false);
		if (tagInfo == null || tagInfo.isHobbyTagUnusable()) {
			String msg = "";
			if (tagInfo != null) {
				msg = tagInfo.getUnusableReason();
			}
			showToast(TextUtils.isEmpty(msg) ? AppResUtil.getResString(R.string
				.unusable_hobby_tag_hint) : msg);
			pop();
		} else {
			// Recorded before the field is overwritten, so that only the first usable detail can
			// start the deferred load below.
			boolean firstDetail = mVideoTagInfo == null;
			mVideoTagInfo = tagInfo;
			bindViewWithTagInfo();
			// The newest list skips its load while the detail is missing, so it loads once here.
			if (firstDetail && mSameTagVideoListFragment != null && mSameTagVideoListFragment == mNewTagVideoListFragment) {
				mSameTagVideoListFragment.userCenterRefreshData(tagName, false);
			}
		}
	}
	
	@Override
	public BaseActivity getBaseActivity () {
		return mActivity;
	}
	
	/**
	 * Sets the text and background of both buttons. The top button is also hidden when subscribed
	 * and shown when not.
	 */
	private void refreshSubscribeBtn (boolean isSubscribed) {
		if (isSubscribed) {
			tvSubscribeVideoTagBottom.setText(R.string.cancel_subscribe_hint);
			tvSubscribeVideoTagBottom.setBackground(getResources().getDrawable(R.drawable
				.bg_4dffffff_56dp));
			tvSubscribeVideoTagTop.setText(R.string.cancel_subscribe_hint);
			tvSubscribeVideoTagTop.setBackground(getResources().getDrawable(R.drawable
				.bg_4dffffff_56dp));
			tvSubscribeVideoTagTop.setVisibility(View.GONE);
		} else {
			tvSubscribeVideoTagBottom.setText(R.string.add_subscribe_hint);
			tvSubscribeVideoTagBottom.setBackground(getResources().getDrawable(R.drawable
				.bg_pink_corners_55dp));
			tvSubscribeVideoTagTop.setText(R.string.add_subscribe_hint);
			tvSubscribeVideoTagTop.setBackground(getResources().getDrawable(R.drawable
				.bg_pink_corners_55dp));
			tvSubscribeVideoTagTop.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A result of 0 marks the tag subscribed, and any other value marks it unsubscribed. The work
	 * is posted to the UI thread because it touches views. If no activity is attached, nothing
	 * runs and both buttons stay unclickable.
	 */
	@Override
	public void subscribeObjectResult (final int result) {
		LogUtil.d(TAG, "Enter " + "subscribeObjectResult" + " : " + result);
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run () {
					tvSubscribeVideoTagBottom.setClickable(true);
					tvSubscribeVideoTagTop.setClickable(true);
					if (result == 0) {
						LogUtil.d(TAG, "Enter " + "subscribeObjectResult" + " : " +
							"增加订阅");
						if (mVideoTagInfo != null) {
							mVideoTagInfo.subscribeOrNot = true;
						}
						bindViewWithTagInfo();
					} else {
						LogUtil.d(TAG, "Enter " + "subscribeObjectResult" + " : " +
							"取消订阅");
						if (mVideoTagInfo != null) {
							mVideoTagInfo.subscribeOrNot = false;
						}
						bindViewWithTagInfo();
					}
				}
			});
		}
	}
}
