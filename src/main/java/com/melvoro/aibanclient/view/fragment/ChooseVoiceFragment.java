/*
 * Lets the user pick a music track (TYPE_CHOOSE_MUSIC) or a sound (TYPE_CHOOSE_SOUND) from a grid
 * of remote categories above a paged list of hot, collected and, for music only, own items.
 * ChooseVoicePresenter loads the categories and calls showVoiceTypeListSuccess. That method keeps
 * the full list in mTempVoiceTypeList, and setCollaspedListView builds the shown list
 * mVoiceTypeList from it, with a "more" entry and, for music, a local-import entry first. Tapping
 * "more" expands the grid and the fold button collapses it again. mRefreshViewPager follows the
 * selected page so that pull-to-refresh reloads both the categories and that page. A confirmed
 * ChooseVoiceEvent from EventBus returns the chosen bean as the fragment result and pops this
 * fragment.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.ChooseVoiceContract;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.data.model.event.ChooseVoiceEvent;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.presenters.ChooseVoicePresenter;
import com.melvoro.aibanclient.view.adapter.ChooseVoiceTypeAdapter;
import com.melvoro.aibanclient.view.adapter.VpChooseVoiceMusicDetailAdapter;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseVoiceFragment extends BaseFragment implements ChooseVoiceContract.TypeView {
	/**
	 * Position of the local-import entry, which setCollaspedListView inserts only in music mode.
	 */
	private static final int INDEX_LOCAL_TYPE_ITEM = 0;
	/**
	 * Both modes put "more" at position 9 when collapsed. In music mode, 8 categories plus "more"
	 * come to 9 entries, and inserting local import at 0 shifts "more" to index 9. In sound mode,
	 * 9 categories come first, so "more" lands at index 9.
	 */
	private static final int INDEX_MORE_TYPE_ITEM = 9;
	private static final String TAG = "ChooseVoiceFragment";
	public static final String CHOOSE_VOICE_FRAGMENT_TYPE_KEY = "choose_voice_fragment_type_key";

	public static final String CHOOSE_VOICE_ITEM_BEAN_BUNDLE = "choose_voice_item_bean_bundle";

	public static final String CHOOSE_VOICE_ITEM_BEAN = "choose_voice_item_bean";

	/**
	 * These two values select the collapsed item limits and the expand offsets used in
	 * setCollaspedListView and onItemChildClick.
	 */
	public static final int TYPE_CHOOSE_MUSIC = 1;
	public static final int TYPE_CHOOSE_SOUND = 5;


	@BindView(R.id.toolbar_choose_voice)
	Toolbar mToolbar;
	@BindView(R.id.tl_hot_voice)
	TabLayout mTlChooseVoice;
	@BindView(R.id.rv_voice_type)
	RecyclerView mRvChooseVoiceType;
	@BindView(R.id.music_type_empty_view)
	TextView mMusicTypeEmtpyView;
	@BindView(R.id.vp_refresh_layout)
	VpSwipeRefreshLayout mVpRefreshLayout;
	@BindView(R.id.vp_choose_voice_music_detail)
	ViewPager mVpChooseVoiceMusicDetail;
	@BindView(R.id.rl_choose_voice_fold)
	RelativeLayout mRlChoosevoiceFold;
	//根据Fragment不同，选择不通的Fragment状态值
	private int sFragmentType;
	//ChooseVoicePresenter交互接口
	private ChooseVoicePresenter mChooseVoicePresenter;
	//与RecyclerView相关联的Adapter，类型列表适配器
	private ChooseVoiceTypeAdapter mVoiceTypeAdapter;
	//与RecyclerView关联的List, 类型列表
	private List<RemoteClassifyData> mVoiceTypeList = new ArrayList<>();
	//与RecyclerView关联的List，预设置类型列表
	private List<RemoteClassifyData> mTempVoiceTypeList = new ArrayList<>();
	//主viewPager的Adapter，包含热门、收藏（和我的）页面
	private VpChooseVoiceMusicDetailAdapter mVpVoiceDetailAdapter;
	//主viewpager里面的，嵌套viewPager的fragment
	private List<Fragment> mFragment = new ArrayList<>();
	//当前页面SpecificMusicDetailFragment的下拉刷新接口
	private ChooseVoiceContract.RefreshViewPager mRefreshViewPager;

	/**
	 * 使用该类的外部类通过newInstance()方法获取ChooseVoiceFragment
	 */
	public static ChooseVoiceFragment newInstance(int fragmentType) {
		// The type is stored both in the field and in the arguments, because only the arguments
		// survive when the system recreates the fragment.
		ChooseVoiceFragment chooseMusicFragment = new ChooseVoiceFragment();
		chooseMusicFragment.setFragmentType(fragmentType);
		Bundle args = new Bundle();
		args.putInt(CHOOSE_VOICE_FRAGMENT_TYPE_KEY, fragmentType);
		chooseMusicFragment.setArguments(args);
		return chooseMusicFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment is rebuilt through its no-arg constructor, so sFragmentType
		// starts at 0 and is restored here from the arguments; on a first creation the setter
		// value is used as is.
		if (savedInstanceState != null && getArguments() != null) {
			sFragmentType = getArguments().getInt(CHOOSE_VOICE_FRAGMENT_TYPE_KEY, sFragmentType);
		}
		// Registration is needed for onMessageEvent to receive ChooseVoiceEvent; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onSupportVisible() {
		super.onSupportVisible();
	}

	@Override
	public boolean onBackPressedSupport() {
		pop();
		return super.onBackPressedSupport();
	}

	@Override
	protected void initEventAndData() {
		initView();
	}

	/**
	 * Order matters: initVoiceTypeRv creates the presenter the refresh listener uses, and
	 * initViewPager must fill mFragment before initRefreshViewPager reads index 0.
	 */
	private void initView() {
		initSwipeRefreshView();
		initVoiceTypeRv();
		initTabLayout();
		initViewPager();
		initRefreshViewPager();

	}

	/**
	 * 默认由ViewPager的第一个页面响应下拉刷新
	 */
	private void initRefreshViewPager() {
		// The cast requires every page in mFragment to be a SpecificMusicDetailFragment that also
		// implements ChooseVoiceContract.RefreshViewPager.
		mRefreshViewPager = (SpecificMusicDetailFragment) mFragment.get(0);
	}

	private void initSwipeRefreshView() {
		//下拉刷新颜色
		mVpRefreshLayout.setColorSchemeResources(R.color._FA628F);
		mVpRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is turned off later, in showVoiceTypeListSuccess, once the category
				// list arrives.
				mVpRefreshLayout.setRefreshing(true);
				//刷新列表
				//更新左侧声音类型数据
				mChooseVoicePresenter.getVoiceTypeList(sFragmentType);
				// Reloads only the currently selected page, which onPageSelected keeps pointing
				// to.
				mRefreshViewPager.refreshViewPagerFragment();
			}
		});
	}

	private void initVoiceTypeRv() {
		//设置交互接口
		mChooseVoicePresenter = new ChooseVoicePresenter(this);
		//左侧类型的Adapter和列表设置
		mVoiceTypeAdapter = new ChooseVoiceTypeAdapter(mVoiceTypeList);
		mVoiceTypeAdapter.setsFragmentType(sFragmentType);
		mVoiceTypeAdapter.setOnItemChildClickListener(onItemChildClickListener);
		// Five columns, so the collapsed list of 10 entries fills exactly two rows in either mode.
		mRvChooseVoiceType.setLayoutManager(new GridLayoutManager(getActivity(), 5));
		mRvChooseVoiceType.setItemAnimator(new DefaultItemAnimator());
		mRvChooseVoiceType.setAdapter(mVoiceTypeAdapter);
		//更新左侧声音类型数据
		mChooseVoicePresenter.getVoiceTypeList(sFragmentType);
	}

	private void initTabLayout() {
		mTlChooseVoice.addTab(mTlChooseVoice.newTab().setText("热门"));
		mTlChooseVoice.addTab(mTlChooseVoice.newTab().setText("收藏"));
		// The third tab is added under the same condition as the third page in initViewPager, so
		// tab and page counts match.
		if (sFragmentType == TYPE_CHOOSE_MUSIC) {
			mTlChooseVoice.addTab(mTlChooseVoice.newTab().setText("我的"));
		}
		//setupWithViewPager时，必须保证主Tabloayout中的个数与 该Viewpager里面的Item个数相同
		mTlChooseVoice.setupWithViewPager(mVpChooseVoiceMusicDetail);
	}

	private void initViewPager() {
		//需要加载的fragment
		//1、热门和收藏
		SpecificMusicDetailFragment specificMusicDetailFragment1 = SpecificMusicDetailFragment.getInstance(sFragmentType, "hot_music_detail");
		SpecificMusicDetailFragment specificMusicDetailFragment2 = SpecificMusicDetailFragment.getInstance(sFragmentType, "collected_music_detail");
		mFragment.add(specificMusicDetailFragment1);
		mFragment.add(specificMusicDetailFragment2);
		//2、我的音乐
		if (sFragmentType == TYPE_CHOOSE_MUSIC) {
			SpecificMusicDetailFragment specificMusicDetailFragment3 = SpecificMusicDetailFragment.getInstance(sFragmentType, "my_music_detail");
			mFragment.add(specificMusicDetailFragment3);
		}
		//Viewpager的fragment adapter设置
		mVpVoiceDetailAdapter = new VpChooseVoiceMusicDetailAdapter(getChildFragmentManager(), mFragment);
		mVpChooseVoiceMusicDetail.setOverScrollMode(View.OVER_SCROLL_NEVER);
		//viewpager设置fragment适配器
		mVpChooseVoiceMusicDetail.setAdapter(mVpVoiceDetailAdapter);
		mVpChooseVoiceMusicDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Repoints pull-to-refresh at the newly shown page.
				mRefreshViewPager = (SpecificMusicDetailFragment) mFragment.get(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}


	/**
	 * 左侧的声音类型数据监听处理
	 */
	private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
		@Override
		public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
			switch (view.getId()) {
				case R.id.layout_hot_voice_item:
					// Expands only when the tapped cell is "more", which appears at index 9 only
					// while collapsed. The step removes "more" and then appends the categories not
					// yet shown. Example for sound with 15 categories: 9 are shown, "more" is
					// removed, and temp[9..14] is appended, giving 15. Example for music with 12
					// categories: local import plus 8 are shown, and temp[8..11] is appended,
					// giving 13.
					if (position == INDEX_MORE_TYPE_ITEM && !mVoiceTypeAdapter.isExpand) {
						mVoiceTypeList.remove(INDEX_MORE_TYPE_ITEM);
						if (sFragmentType == TYPE_CHOOSE_MUSIC) {
							mVoiceTypeList.addAll(mTempVoiceTypeList.subList(8, mTempVoiceTypeList.size()));
						} else if (sFragmentType == TYPE_CHOOSE_SOUND) {
							mVoiceTypeList.addAll(mTempVoiceTypeList.subList(9, mTempVoiceTypeList.size()));
						}

						mVoiceTypeAdapter.notifyDataSetChanged();
						mRlChoosevoiceFold.setVisibility(View.VISIBLE);
						mVoiceTypeAdapter.isExpand = true;
						// Returning here keeps the tap that expanded the grid from also opening a
						// category page.
						return;
					}
					//本地导入
					if (position == INDEX_LOCAL_TYPE_ITEM && sFragmentType == TYPE_CHOOSE_MUSIC) {
						LoadLocalMusicFragment loadLocalMusicFragment = LoadLocalMusicFragment.newInstance(1);
						startInNewActivity(loadLocalMusicFragment);
					} else {
						start(SpecificMusicTypeFragment.newInstance(sFragmentType, mVoiceTypeList.get(position)));
					}
					break;
			}
		}
	};

	@OnClick({R.id.rl_choose_voice_fold, R.id.iv_choose_voice_close, R.id.v_choose_voice_search})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rl_choose_voice_fold:
				// Collapses the grid by rebuilding the shown list from mTempVoiceTypeList; the
				// fold button hides again because the expanded state is gone.
				mVoiceTypeList.clear();
				setCollaspedListView();
				mRlChoosevoiceFold.setVisibility(View.GONE);
				break;
			case R.id.iv_choose_voice_close:
				onBackPressedSupport();
				break;
			case R.id.v_choose_voice_search:
				ChooseMusicSearchFragment chooseMusicSearchFragment = ChooseMusicSearchFragment.newInstance();
				startInNewActivity(chooseMusicSearchFragment);
				break;
		}
	}


	/**
	 * 更新左侧声音类型列表数据
	 *
	 * @param musicTypeList 远程数据
	 */
	@Override
	public void showVoiceTypeListSuccess(List<RemoteClassifyData> musicTypeList) {
		// Every new result is shown collapsed, so the fold button is hidden.
		mRlChoosevoiceFold.setVisibility(View.GONE);
		//停止下拉刷新的动画
		if (mVpRefreshLayout.isRefreshing()) {
			mVoiceTypeAdapter.setEnableLoadMore(true);
			mVpRefreshLayout.setRefreshing(false);
		}

		// A null or empty result swaps the grid for the empty view and clears the shown entries,
		// but it leaves mTempVoiceTypeList as it was.
		if (musicTypeList != null && !musicTypeList.isEmpty()) {
			mMusicTypeEmtpyView.setVisibility(View.GONE);
			mRvChooseVoiceType.setVisibility(View.VISIBLE);
			mVoiceTypeList.clear();
			mTempVoiceTypeList.clear();
			mTempVoiceTypeList.addAll(musicTypeList);
			//设置收起的时候，1、把more视图添加到列表，2、设置isExpand为false
			setCollaspedListView();
		} else {
			mRvChooseVoiceType.setVisibility(View.GONE);
			mMusicTypeEmtpyView.setVisibility(View.VISIBLE);
			mVoiceTypeList.clear();
			mVoiceTypeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置左侧声音列表收起的时候的列表属性
	 */
	private void setCollaspedListView() {
		//原声拥有9个数据，其它选择拥有10个数据
		int maxListItemCounts = 0;
		// Music allows 9 cells from categories and "more" because local import takes the tenth;
		// sound allows all 10.
		if (sFragmentType == TYPE_CHOOSE_MUSIC) {
			maxListItemCounts = 9;
		} else if (sFragmentType == TYPE_CHOOSE_SOUND) {
			maxListItemCounts = 10;
		}
		mVoiceTypeList.clear();
		// When there are more categories than the limit, it shows limit minus one of them plus
		// "more". Otherwise it shows all of them and marks the list expanded, so a tap at index 9
		// opens that category. Example: sound with exactly 10 categories shows all 10, and none of
		// them is "more".
		if (mTempVoiceTypeList.size() > maxListItemCounts) {
			//只添加前（maxListItemCounts - 1）项
			mVoiceTypeList.addAll(mTempVoiceTypeList.subList(0, maxListItemCounts - 1));
			//手动设置更多Item
			RemoteClassifyData remoteClassifyData = new RemoteClassifyData();
			remoteClassifyData.name = getString(R.string.choose_voice_music_type_more);
			mVoiceTypeList.add(remoteClassifyData);
			//告诉Adapter收起和展开状态，isExpand
			mVoiceTypeAdapter.isExpand = false;
		} else {
			mVoiceTypeList.addAll(mTempVoiceTypeList);
			//告诉Adapter收起和展开状态，isExpand
			mVoiceTypeAdapter.isExpand = true;
		}
		//如果是原声音，首项设置为：本地导入
		if (sFragmentType == TYPE_CHOOSE_MUSIC) {
			RemoteClassifyData remoteClassifyData = new RemoteClassifyData();
			remoteClassifyData.name = getString(R.string.choose_voice_music_type_local);
			// Inserted last, at index 0, so every category shifts one place right in music mode.
			mVoiceTypeList.add(INDEX_LOCAL_TYPE_ITEM, remoteClassifyData);
		}
		mVoiceTypeAdapter.notifyDataSetChanged();
	}

	/**
	 * 接收声音选择事件
	 * @param chooseVoiceEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ChooseVoiceEvent chooseVoiceEvent) {
		// Events that are not confirmed are ignored, and the picker stays open.
		if (chooseVoiceEvent.isConfirmed()) {
			//返回选择结果
			onFinishSelectedVoice(chooseVoiceEvent.getBaseVoiceItemBean());
			pop();
		}
	}


	/**
	 * 音乐确认选择结束之后调用该接口，给Fragment设置Result结果给回到fragment处理
	 * @param baseVoiceItemBean 音乐素材列表数据
	 */
	private void onFinishSelectedVoice(BaseVoiceItemBean baseVoiceItemBean) {
		Bundle data = new Bundle();
		// 发送数据给FragmentResult
		data.putParcelable(CHOOSE_VOICE_ITEM_BEAN, baseVoiceItemBean);
		// Result code -1, the same value as Activity.RESULT_OK, with the bean under
		// CHOOSE_VOICE_ITEM_BEAN.
		setFragmentResult(-1, data);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so events stop reaching a destroyed fragment.
		EventBus.getDefault().unregister(this);
		if (mChooseVoicePresenter != null) {
			mChooseVoicePresenter.destroy();
			mChooseVoicePresenter = null;
		}
		if (mVoiceTypeAdapter != null) {
			mVoiceTypeAdapter = null;
		}
		if (mVpVoiceDetailAdapter != null) {
			mVpVoiceDetailAdapter = null;
		}
		// Clears both lists so that no categories stay held after destruction.
		mVoiceTypeList.clear();
		mTempVoiceTypeList.clear();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_choose_voice;
	}


	public int getFragmentType() {
		return sFragmentType;
	}

	public void setFragmentType(int fragmentType) {
		this.sFragmentType = fragmentType;
	}

}
