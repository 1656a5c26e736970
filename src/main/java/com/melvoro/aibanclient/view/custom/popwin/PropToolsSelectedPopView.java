/*
 * Shows a sliding popup where the user picks a prop effect from tabbed category pages, and
 * downloads effects that are not yet on the device. The constructor asks PropToolsDataPresenter
 * for the category list, and onClassifyListCallback builds one PropToolListView page per category
 * into the ViewPager and TabLayout. Taps on items go through onToolItemChildClickListener, which
 * toggles selection, reports downloaded items to the registered listener and starts downloads for
 * the others. The master switch button keeps its on/off state in its view tag; turning it off
 * sends the none-effect item and clears the current selection. currentSelectedPropToolItem and
 * pendingPropToolItem are shared between the click paths and the download callbacks.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.PropToolsDataContract;
import com.melvoro.aibanclient.data.model.prop_tool.PropToolItem;
import com.melvoro.aibanclient.data.model.prop_tool.PropToolKindTitleItem;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.presenters.PropToolsDataPresenter;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;
import com.melvoro.aibanclient.view.adapter.view_pager.PropToolListView;
import com.melvoro.aibanclient.view.adapter.view_pager.TabAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PropToolsSelectedPopView extends BasePopupWindow implements View.OnClickListener,
                                    PropToolsDataContract.View
{
    public static final String TAG = "MelvoRo_" + PropToolsSelectedPopView.class.getSimpleName();

    /**
     * Tag values stored on the master switch button; a null tag counts the same as enabled.
     */
    public static final String TAG_EFFECT_ENABLE = "TAG_EFFECT_ENABLE";
    public static final String TAG_EFFECT_UNABLE = "TAG_EFFECT_UNABLE";

    /**
     * Page for the category whose effectType is -1; each downloaded item gets a copy appended
     * here.
     */
    private PropToolListView localPropToolsListView;

    private ImageView pop_prop_tools_selected_btn_iv;//道具总开关按钮
    private PropToolsDataContract.Presenter mPropToolsDataPresenter;
    private final List<PropToolKindTitleItem> mPropToolKindTitleList = new ArrayList<>();

    private TabLayout pop_prop_tools_kind_title_list_tl;
    private ViewPager pop_prop_tools_item_list_vp;
    /**
     * Item last reported to the listener as the active effect; null when the switch is off or
     * nothing is chosen.
     */
    private PropToolItem currentSelectedPropToolItem;
    /**
     * Item the user picked before its download finished; downSuccess applies it only while it is
     * still this exact instance.
     */
    private PropToolItem pendingPropToolItem;
    private OnPropToolItemSelectedListener mOnPropToolItemSelectedListener;

    public PropToolsSelectedPopView(Context context) {
        super(context);
        bindView();
        initData();
    }

    private void bindView(){
        pop_prop_tools_selected_btn_iv = (ImageView) findViewById(R.id.pop_prop_tools_selected_btn_iv);
        pop_prop_tools_kind_title_list_tl = (TabLayout) findViewById(R.id.pop_prop_tools_kind_title_list_tl);
        pop_prop_tools_item_list_vp = (ViewPager) findViewById(R.id.pop_prop_tools_item_list_vp);

        pop_prop_tools_selected_btn_iv.setOnClickListener(this);
    }

    /**
     * The category request is issued from the constructor, so the tabs fill in later through
     * onClassifyListCallback.
     */
    private void initData(){
        mPropToolsDataPresenter = new PropToolsDataPresenter(this);
        mPropToolsDataPresenter.getTableClassifyList();
    }




    /**
     * Must be set before the user can tap an item or the switch, because both click paths call the
     * listener without a null check.
     */
    public void setOnPropToolItemSelectedListener(OnPropToolItemSelectedListener onPropToolItemSelectedListener){
        mOnPropToolItemSelectedListener = onPropToolItemSelectedListener;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_prop_tools);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.pop_prop_tools_root_cl);
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides the content vertically from offset 500 to 0 over 240 ms; the exit animation
        // reverses it.
        return getTranslateVerticalAnimation(500, 0, 240);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(0, 500, 240);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pop_prop_tools_selected_btn_iv){//道具总开关切换
            // With a null tag the first tap turns effects off, matching the enabled-looking
            // initial state.
            if (pop_prop_tools_selected_btn_iv.getTag() == null
                    || pop_prop_tools_selected_btn_iv.getTag().equals(TAG_EFFECT_ENABLE)){
                pop_prop_tools_selected_btn_iv.setImageResource(R.mipmap.ic_dao_ju_none);
                pop_prop_tools_selected_btn_iv.setTag(TAG_EFFECT_UNABLE);
                // Clearing the pending item stops a download still in progress from selecting
                // itself when it finishes.
                pendingPropToolItem = null;

                mOnPropToolItemSelectedListener.OnPropToolItemSelected(PropToolItem.getNoneEffectItem());

                if (currentSelectedPropToolItem != null){
                    currentSelectedPropToolItem.isSelected = false;

                    // The adapter is the one that last showed this item, so that page redraws
                    // without its highlight.
                    BaseQuickAdapter adapter = currentSelectedPropToolItem.getMasterAdapter();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();

                    currentSelectedPropToolItem = null;
                }
            } else {
                pop_prop_tools_selected_btn_iv.setImageResource(R.mipmap.ic_dao_ju_selected);
                pop_prop_tools_selected_btn_iv.setTag(TAG_EFFECT_ENABLE);
            }
        }
    }

    /**
     * Detaching the adapter from the held item leaves that item holding no reference to the list.
     */
    public void onDestroy(){
        setOnDismissListener(null);

        if (mPropToolsDataPresenter != null)
            mPropToolsDataPresenter.destroy();

        if (currentSelectedPropToolItem != null){
            currentSelectedPropToolItem.setMasterAdapter(null);
        }
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClassifyListCallback(ArrayList<RemoteClassifyData> tableClassifyList, int status){
        // The converted categories land in mPropToolKindTitleList, which is then handed to
        // initTabLayoutItems.
        PropToolKindTitleItem.createPropToolKindTitleList(mPropToolKindTitleList, tableClassifyList);
        initTabLayoutItems(mPropToolKindTitleList);
    }

    private void initTabLayoutItems(List<PropToolKindTitleItem> mPropToolKindTitleList){

        List<View> viewContainter = new ArrayList<>();
        List<String> title = new ArrayList<>();

        // With a null or empty list the pager still gets an adapter, but it has no pages.
        if (mPropToolKindTitleList != null && mPropToolKindTitleList.size() > 0) {
            for (int i = 0; i < mPropToolKindTitleList.size(); i++) {
                PropToolKindTitleItem kindTitleItem = mPropToolKindTitleList.get(i);
                // Each category gets its own inflated page, and all pages share the one item click
                // listener.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.pager_prop_tool_list, null);

                PropToolListView propToolsListView = (PropToolListView) view.findViewById(R.id.prop_tool_list_root_rl);
                propToolsListView.initData(kindTitleItem, onToolItemChildClickListener);

                if (-1 == kindTitleItem.effectType){
                    localPropToolsListView = propToolsListView;
                }

                viewContainter.add(view);
                title.add(kindTitleItem.kindTitle);
            }
        }

        TabAdapter adapter = new TabAdapter(viewContainter);
        adapter.setStrings(title);

        pop_prop_tools_item_list_vp.setAdapter(adapter);
        pop_prop_tools_kind_title_list_tl.setTabMode(TabLayout.MODE_SCROLLABLE);
        pop_prop_tools_kind_title_list_tl.setupWithViewPager(pop_prop_tools_item_list_vp);

        // Opens on the second tab rather than the first.
        pop_prop_tools_item_list_vp.setCurrentItem(1);
    }

    /**
     * Handles taps from every category page, so the adapter passed in is the page that was tapped,
     * not necessarily the page holding the current selection.
     */
    private BaseQuickAdapter.OnItemChildClickListener onToolItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {

            List<PropToolItem> data = adapter.getData();
            final PropToolItem clickedItem = data.get(position);

            // The old selection may live on another tab, so its own adapter is refreshed; the loop
            // below only touches the tapped page's data.
            if (clickedItem != null && currentSelectedPropToolItem != null
                    && clickedItem != currentSelectedPropToolItem) {
                currentSelectedPropToolItem.isSelected = false;
                currentSelectedPropToolItem.getMasterAdapter().notifyDataSetChanged();
            }

            for (int i = 0; i < data.size(); i++) {

                final PropToolItem propToolItem = data.get(i);
                // The tapped item flips its state and every other item on this page is cleared.
                // Tapping an already selected item makes it false, which the check further down
                // turns into a switch-off.
                propToolItem.isSelected =
                        !propToolItem.isSelected && i == position;
                if (propToolItem.isSelected){

                    pop_prop_tools_selected_btn_iv.setImageResource(R.mipmap.ic_dao_ju_selected);
                    pop_prop_tools_selected_btn_iv.setTag(TAG_EFFECT_ENABLE);

                    // Only a downloaded item (status 1) is reported right away; any other status
                    // keeps the item pending until its download succeeds.
                    pendingPropToolItem = propToolItem.downLoadStatus == 1 ? null : propToolItem;
                    if (propToolItem.downLoadStatus == 1){//下载完成
                        currentSelectedPropToolItem = propToolItem;
                        mOnPropToolItemSelectedListener.OnPropToolItemSelected(currentSelectedPropToolItem);
                        currentSelectedPropToolItem.setMasterAdapter(adapter);
                    }
                    else if (propToolItem.downLoadStatus == 3) {
                        propToolItem.downLoadStatus = 2;

                        mPropToolsDataPresenter.downLoadPropTool(propToolItem, new DownLoadManager.DownLoadResultListener() {
                            @Override
                            public void downFail() {
                                propToolItem.downLoadStatus = 3;
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void downProgress(float process) {}

                            @Override
                            public void downSuccess(String fileLocalPath) {
                                propToolItem.downLoadStatus = 1;
                                propToolItem.setPath(fileLocalPath);

                                // If the user chose something else or turned the switch off
                                // meanwhile, the finished item is only unselected, not reported.
                                if (pendingPropToolItem == propToolItem) {
                                    pendingPropToolItem = null;
                                    currentSelectedPropToolItem = propToolItem;
                                    mOnPropToolItemSelectedListener.OnPropToolItemSelected(currentSelectedPropToolItem);
                                } else {
                                    propToolItem.isSelected = false;
                                }
                                // A clone is added so the local page holds its own object,
                                // separate from this page's item.
                                localPropToolsListView.addNewItem(propToolItem.clone());
                                propToolItem.setMasterAdapter(adapter);

                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                }

                // A deselect goes through the master switch's click path, which, while the switch
                // shows enabled, sends the none-effect item and clears the current selection.
                if (i == position && !propToolItem.isSelected){
                    pop_prop_tools_selected_btn_iv.callOnClick();
                }

            }
            // Redraws the tapped page after the loop has changed the selection flags of its items.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onPropToolsListCallback(List<PropToolItem> propToolList, int listType) {}


    public boolean hasAnyPropToolUseful(){
        // True only when an item is currently selected and its resourceType is non-zero.
        return currentSelectedPropToolItem != null && currentSelectedPropToolItem.resourceType != 0;
    }

    public interface OnPropToolItemSelectedListener{
        void OnPropToolItemSelected(PropToolItem propToolItem);
    }
}
