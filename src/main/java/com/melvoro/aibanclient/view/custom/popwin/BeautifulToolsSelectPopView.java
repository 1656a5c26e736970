/*
 * Shows a slide-up popup for picking beauty effects. Three tab buttons swap the data in one
 * horizontal adapter through refreshData. Tapping a list item toggles its selection, then shows
 * the seek bar, sends an on/off value, or opens a reset dialog. The item the seek bar and reset
 * act on is kept in selectedBaseBeautifulToolItem and selectedBaseBeautifulToolPosition. Every
 * value change leaves through OnSelectedToolsItemValueChanged, which must be set before the user
 * interacts, because most call sites do not null-check it.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.model.face_unity.BaseBeautifulToolItem;
import com.melvoro.aibanclient.data.model.face_unity.LvJingData;
import com.melvoro.aibanclient.data.model.face_unity.MeiFuData;
import com.melvoro.aibanclient.data.model.face_unity.MeiXingData;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.face_unity.FUSettings;
import com.melvoro.aibanclient.view.adapter.BeautifulToolsAdapter;
import com.melvoro.aibanclient.view.custom.seekbar.DiscreteSeekBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * The content view comes from onCreatePopupView, and the show and exit animations run on the view
 * returned by initAnimaView. Taps on both tab buttons and face-shape buttons all go through
 * onClick.
 */
public class BeautifulToolsSelectPopView extends BasePopupWindow implements View.OnClickListener {
    public static final String TAG= "MelvoRo_" + BeautifulToolsSelectPopView.class.getSimpleName();

    /**
     * Source of the lists built in refreshData, of the default values used by reset, and of the
     * face-shape preset constants.
     */
    private FUSettings mFUSettings;
    private BeautifulToolsAdapter mBeautifulToolsAdapter;

    private Context mContext;
    private TextView beautiful_tools_hint_tv;
    private LinearLayout beautiful_tools_seek_bar_ll;
    private LinearLayout beautiful_tools_lian_xing_seek_bar_ll;
    private DiscreteSeekBar beautiful_tools_discrete_seek_bar;
    private TextView beautiful_tools_discrete_seek_bar_progress_tv;
    /**
     * 工具栏选中的按钮
     */
    private TextView[] beautifulToolsSelectedItemArray = new TextView[3];
    /**
     * Null until the first list tap. After a tap it is either the last selected item in the list
     * or, when none is selected, the item just tapped.
     */
    private   BaseBeautifulToolItem selectedBaseBeautifulToolItem ;
    /**
     * -1 means no item is selected. The seek bar uses it to redraw just that row.
     */
    private  int selectedBaseBeautifulToolPosition=-1;
    /**
     * Five face-shape buttons. init_lian_xing_SelectedUI marks index 4 as the current one.
     */
    private TextView[] _lian_xing_ToolsSelectedItemArray = new TextView[5];
    /**
     * Id of the highlighted tab. onClick ignores a tap on it, so a tab is never reloaded by
     * tapping it again.
     */
    private int currentBeautifulToolsSelectedItemId=0;
    /**
     * Id of the highlighted face-shape button, which also blocks repeated taps in onClick.
     */
    private int current_lian_xing_ToolsSelectedItemId=0;
    /**
     * 是否重置单功能
     */
    private boolean needRestSingleFunction=true;
    /**
     * bindView runs after super so it can search the layout inflated from onCreatePopupView.
     */
    public BeautifulToolsSelectPopView(Context context, FUSettings mFUSettings) {
        super(context);
        this.mFUSettings = mFUSettings;
        this.mContext=context;
        bindView(context);
    }

    /**
     * Not null-checked in onClick, in the item tap handler or in the reset dialog, so it must be
     * set before the popup is used.
     */
    private OnSelectedToolsItemValueChanged mOnSelectedToolsItemValueChanged;
    /**
     * 0, 1 or 2, matching the refreshData cases. It starts at 1 because the first list built is
     * the MeiFuData one, and showPopupWindow rebuilds this tab's list.
     */
    private int selectedBeautifulToolType=1;
    /**
     * Finds the views, wires the click listeners and highlights the first tab. It then hides the
     * face-shape row and builds the adapter with the MeiFuData list.
     */
    private void bindView(Context context) {
        TextView  beautiful_tools_select_meifu_tv=  (TextView)findViewById(R.id.beautiful_tools_select_meifu);
        TextView   beautiful_tools_select_lvjing_tv=(TextView)findViewById(R.id.beautiful_tools_select_lvjing);
        TextView   beautiful_tools_select_meixing_tv=(TextView)findViewById(R.id.beautiful_tools_select_meixing);

        TextView  lian_xing_default_tv=  (TextView)findViewById(R.id.lian_xing_default_tv);
        TextView   lian_xing_nv_shen_tv=(TextView)findViewById(R.id.lian_xing_nv_shen_tv);
        TextView   lian_xing_wang_hong_tv=(TextView)findViewById(R.id.lian_xing_wang_hong_tv);
        TextView   lian_xing_zi_ran_tv=(TextView)findViewById(R.id.lian_xing_zi_ran_tv);
        TextView   lian_xing_ding_yi_tv=(TextView)findViewById(R.id.lian_xing_ding_yi_tv);

        beautiful_tools_hint_tv= (TextView)findViewById(R.id.beautiful_tools_hint_tv);
        RecyclerView beautiful_tools_select_list_rv=(RecyclerView)findViewById(R.id.beautiful_tools_select_list_rl);
        beautiful_tools_seek_bar_ll=(LinearLayout)findViewById(R.id.beautiful_tools_seek_bar_ll);
        beautiful_tools_lian_xing_seek_bar_ll=(LinearLayout)findViewById(R.id.beautiful_tools_lian_xing_seek_bar_ll);

        beautiful_tools_discrete_seek_bar=(DiscreteSeekBar)findViewById(R.id.beautiful_tools_discrete_seek_bar);
        beautiful_tools_discrete_seek_bar_progress_tv=(TextView)findViewById(R.id.beautiful_tools_discrete_seek_bar_progress_tv);

        beautiful_tools_select_meifu_tv.setOnClickListener(this);
        beautiful_tools_select_lvjing_tv.setOnClickListener(this);
        beautiful_tools_select_meixing_tv.setOnClickListener(this);

        lian_xing_default_tv.setOnClickListener(this);
        lian_xing_nv_shen_tv.setOnClickListener(this);
        lian_xing_wang_hong_tv.setOnClickListener(this);
        lian_xing_zi_ran_tv.setOnClickListener(this);
        lian_xing_ding_yi_tv.setOnClickListener(this);

        this.beautifulToolsSelectedItemArray[0]=beautiful_tools_select_meifu_tv;
        this.beautifulToolsSelectedItemArray[1]=beautiful_tools_select_lvjing_tv;
        this.beautifulToolsSelectedItemArray[2]=beautiful_tools_select_meixing_tv;

        this._lian_xing_ToolsSelectedItemArray[0]=lian_xing_default_tv;
        this._lian_xing_ToolsSelectedItemArray[1]=lian_xing_nv_shen_tv;
        this._lian_xing_ToolsSelectedItemArray[2]=lian_xing_wang_hong_tv;
        this._lian_xing_ToolsSelectedItemArray[3]=lian_xing_zi_ran_tv;
        this._lian_xing_ToolsSelectedItemArray[4]=lian_xing_ding_yi_tv;
        currentBeautifulToolsSelectedItemId=beautifulToolsSelectedItemArray[0].getId();

        // Highlights the first tab and sets currentBeautifulToolsSelectedItemId again to that
        // tab's id.
        refreshBeautifulToolsSelectedItemUI(beautifulToolsSelectedItemArray[0]);
        init_lian_xing_SelectedUI();
        beautiful_tools_discrete_seek_bar.setOnProgressChangeListener(onDiscreteSeekBarProgressChangeListener);

        // No item has been tapped yet, so selectedBaseBeautifulToolItem is still null here.
        mBeautifulToolsAdapter=new BeautifulToolsAdapter(MeiFuData.getMeifuDataList(mFUSettings,selectedBaseBeautifulToolItem));
        mBeautifulToolsAdapter.setOnItemChildClickListener(onItemChildClickListener);
        mBeautifulToolsAdapter.setNeedRestSingleFunction(needRestSingleFunction);
        beautiful_tools_select_list_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        beautiful_tools_select_list_rv.setAdapter(mBeautifulToolsAdapter);
    }


    /**
     * Matches buttons by view id. The match gets the highlight colour and becomes
     * currentBeautifulToolsSelectedItemId, and every other button gets the grey colour.
     */
    private void  refreshBeautifulToolsSelectedItemUI(View view){
        for (TextView toolView: beautifulToolsSelectedItemArray){
            if(toolView.getId()==view.getId()){
                toolView.setTextColor(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getColor(R.color._FA628F));
                currentBeautifulToolsSelectedItemId=toolView.getId();
            }else {
                toolView.setTextColor(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getColor(R.color._777777));
            }
        }
    }

    /**
     * Same matching as the tab version, but swaps background drawables and records
     * current_lian_xing_ToolsSelectedItemId.
     */
    private void  refresh_lian_xing_SelectedItemUI(View view){
        for (TextView toolView: _lian_xing_ToolsSelectedItemArray){
            if(toolView.getId()==view.getId()){
                toolView.setBackground(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getDrawable(R.drawable.bg_lian_xing_selected_btn));
                current_lian_xing_ToolsSelectedItemId=toolView.getId();
            }else {
                toolView.setBackground(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getDrawable(R.drawable.bg_lian_xing_unselected_btn));
            }
        }
    }


    /**
     * Handles every list item tap. It updates selections, settles which item is current,
     * optionally opens the reset dialog, then updates the seek bar, the face-shape row and the
     * list.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener=new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick( BaseQuickAdapter adapter, View view, int position) {
            // The tapped item. Later branches key off its type and name, while the seek bar and
            // reset act on selectedBaseBeautifulToolItem.
            BaseBeautifulToolItem toolItem=(BaseBeautifulToolItem)adapter.getData().get(position);
            int _size=adapter.getData().size();
            // In single-function mode, tapping one item clears all the others. Example: A is
            // selected and B is tapped, so A becomes false and B becomes true at index 1. Tapping
            // B again leaves nothing selected, and the fallback below makes B current anyway.
            if(adapter.getData().size()>0){//如果选中的功能只能开启单功能，的时候需要重置之前已经选中的功能。
                BaseBeautifulToolItem temp=null;
                boolean isExistSelecedItem=false;
                for (int index=0;index<_size;index++){
                  temp=(BaseBeautifulToolItem)adapter.getData().get(index);
                    // A RESET tap leaves every selection as it is. The loop still runs so the
                    // current item is taken from what is already selected.
                    if(!"RESET".equals(toolItem.getItemKeyName())){
                        if(position==index){
                            temp.setSelected(!temp.isSelected());
                        }else if(!needRestSingleFunction&& temp.is_TYPE_VALUE_OPEN_CLOSE()){
                            //do nothing;
                        }else {
                            temp.setSelected(false);
                        }
                    }

                    // If several items are selected, the last one in list order becomes current.
                    if(temp.isSelected()){
                        isExistSelecedItem=true;
                       selectedBaseBeautifulToolItem=temp;
                        selectedBaseBeautifulToolPosition=index;
                    }
                }
                if(!isExistSelecedItem){//都不选中了
                    selectedBaseBeautifulToolItem=null;
                    selectedBaseBeautifulToolPosition=-1;
                }
            }

            // Ensures selectedBaseBeautifulToolItem is non-null for the code below, which
            // dereferences it without checks.
            if(selectedBaseBeautifulToolItem ==null){
                selectedBaseBeautifulToolItem= toolItem;
                selectedBaseBeautifulToolPosition=position;
            }
            // Read after the toggling loop, so it reflects the state after this tap.
            boolean anyItemSelected= BaseBeautifulToolItem.anyItemSelected((List<BaseBeautifulToolItem>) adapter.getData());
                // Chooses the dialog title from the current item's type. Type 2 uses the mei_xing
                // strings and type 1 the mei_fu strings, picking the "select" wording when an item
                // is selected and the "all" wording otherwise. Any other type keeps the all-mei_fu
                // message.
                if("RESET".equals(toolItem.getItemKeyName())){
                int messageId= R.string.face_unity_reset_all_mei_fu;
                if(selectedBaseBeautifulToolItem.getItemType()==2){
                    if(anyItemSelected){
                        messageId=R.string.face_unity_reset_select_mei_xing;
                    }else {
                        messageId=R.string.face_unity_reset_all_mei_xing;
                    }
                }
                if(selectedBaseBeautifulToolItem.getItemType()==1){
                    if(anyItemSelected){
                        messageId=R.string.face_unity_reset_select_mei_fu;
                    }else {
                        messageId=R.string.face_unity_reset_all_mei_fu;
                    }
                }
                // Built on the popup's own context rather than the application context, because a
                // dialog needs a window to attach to.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getString(messageId));
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // anyItemSelected was captured when the item was tapped, not when the
                        // dialog is confirmed. Only the current item is reset to its FUSettings
                        // default, and it is deselected if it is an on/off item.
                        if(needRestSingleFunction&&anyItemSelected){//单功能重置状态，并且有选中的功能，只重置选中的功能
                            int _FUSettingsType = selectedBaseBeautifulToolItem.getItemType();
                            mOnSelectedToolsItemValueChanged.onSelectedRestItemValue(_FUSettingsType, selectedBaseBeautifulToolItem.getItemKeyName());
                            selectedBaseBeautifulToolItem.setSelectedValue(mFUSettings.getDeafultValueByName(selectedBaseBeautifulToolItem.getItemKeyName()));
                            if (selectedBaseBeautifulToolItem.is_TYPE_VALUE_OPEN_CLOSE()) {
                                selectedBaseBeautifulToolItem.setSelected(false);
                            }
                            // These two keys change the values of other rows, so the whole list is
                            // rebuilt from FUSettings instead of only being redrawn.
                            if(selectedBaseBeautifulToolItem.getItemKeyName().equals("_yuan_fu_melvoro_diy")
                                    ||selectedBaseBeautifulToolItem.getItemKeyName().equals("face_shape")){
                                refreshData(selectedBaseBeautifulToolItem.getItemType());
                            }
                            if(2==selectedBaseBeautifulToolItem.getItemType()){
                                init_lian_xing_SelectedUI();
                            }
                            refreshDiscreteSeekBar(selectedBaseBeautifulToolItem);
                            mBeautifulToolsAdapter.notifyDataSetChanged();
                        }else {//无选中的功能，重置全部
                            // An empty key name in the callback means the whole tab is reset. The
                            // list is rebuilt and the seek bar hidden.
                            int _FUSettingsType = toolItem.getItemType();
                            mOnSelectedToolsItemValueChanged.onSelectedRestItemValue(_FUSettingsType, "");
                            refreshData(_FUSettingsType);
                            refreshDiscreteSeekBarVisible(View.GONE);
                            if(2==selectedBaseBeautifulToolItem.getItemType()){
                                init_lian_xing_SelectedUI();
                            }
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the whole popup, not only the dialog.
                        dismiss();
                    }
                });
                // show() does not block, so the rest of this handler runs at once for the RESET
                // item as well.
                builder.create().show();
            }




            int _FUSettingsType;
            // Types 1 and 2 are slider or on/off items. The seek bar is shown for selected items.
            // For on/off items, refreshDiscreteSeekBar instead hides it and sends 0 or 1.
            if(1==(_FUSettingsType=toolItem.getItemType())||
                    2==toolItem.getItemType()){
                if (toolItem.isSelected()|| toolItem.is_TYPE_VALUE_OPEN_CLOSE()) {
                    refreshDiscreteSeekBar(toolItem);
                }else {
                    refreshDiscreteSeekBarVisible(View.GONE);
                }
            }else if(toolItem.getItemType()==0){
                // Type 0 items use the three-argument callback, with 0 and the current item's key
                // name passed twice.
                mOnSelectedToolsItemValueChanged.onSelectedToolsItemValueChanged(0,selectedBaseBeautifulToolItem.getItemKeyName(),selectedBaseBeautifulToolItem.getItemKeyName());
            }

                // Selecting or deselecting this key rebuilds the list so other rows show updated
                // values.
                if (selectedBaseBeautifulToolItem.getItemKeyName().equals("_yuan_fu_melvoro_diy")){
                refreshData(selectedBaseBeautifulToolItem.getItemType());
            }

            if(selectedBaseBeautifulToolItem.getItemKeyName().equals("face_shape")){
                // The face-shape button row is shown only while the face_shape item is selected,
                // and hidden for every other item.
                refresh_lian_xing_SelectedUIVisible(selectedBaseBeautifulToolItem.isSelected()?View.VISIBLE:View.GONE);
           }else {
                refresh_lian_xing_SelectedUIVisible(View.GONE);
           }
            adapter.notifyDataSetChanged();
          }
    };
    /**
     * Hides the face-shape row. refresh_lian_xing_SelectedItemUI then sets
     * current_lian_xing_ToolsSelectedItemId again, so the button at index 4 ends up both
     * highlighted and current.
     */
    private void init_lian_xing_SelectedUI(){
        refresh_lian_xing_SelectedUIVisible(View.GONE);
        current_lian_xing_ToolsSelectedItemId=_lian_xing_ToolsSelectedItemArray[0].getId();
        refresh_lian_xing_SelectedItemUI(_lian_xing_ToolsSelectedItemArray[4]);
    }
    /**
     * Replaces the adapter data with a fresh list for the given tab type. Values other than 0, 1
     * and 2 change nothing.
     */
    private void refreshData(int selectedBeautifulToolType) {
        switch (selectedBeautifulToolType){
            case 0:
                mBeautifulToolsAdapter.setNewData(LvJingData.getLvjingDataList(mFUSettings));
                break;
            case 1:
                // In single-function mode the current item is passed in only while it is selected,
                // so the new list can keep that selection.
                mBeautifulToolsAdapter.setNewData(MeiFuData.getMeifuDataList(mFUSettings,needRestSingleFunction&&selectedBaseBeautifulToolItem!=null&&selectedBaseBeautifulToolItem.isSelected()? selectedBaseBeautifulToolItem:null));
                break;
            case 2:
                mBeautifulToolsAdapter.setNewData(MeiXingData.getMeiXinfDataList(mFUSettings,needRestSingleFunction&&selectedBaseBeautifulToolItem!=null&&selectedBaseBeautifulToolItem.isSelected()? selectedBaseBeautifulToolItem:null));
                break;
        }
    }


    /**
     * 更新SeekBar状态。
     */
    private void refreshDiscreteSeekBar(BaseBeautifulToolItem toolItem){
        // getSelectedValue must hold a Float. The slider branches unbox it, so a null value fails
        // there.
        int begin=toolItem.getMinValue();
        int end=toolItem.getMaxValue();
        Float selectedValue=(Float)toolItem.getSelectedValue();
        // On/off items never show the slider. They send 1 when selected and 0 when not, store that
        // value and may show a short hint.
        if(toolItem.is_TYPE_VALUE_OPEN_CLOSE()){
            refreshDiscreteSeekBarVisible(View.GONE);
            // face_shape is skipped here because its value comes from the five shape buttons.
            if("face_shape".equals(toolItem.getItemKeyName())){//脸型不需要重置
            }else {
                float nextValue=toolItem.isSelected()?1f:0f;
                mOnSelectedToolsItemValueChanged.onSelectedToolsItemValueChanged(toolItem.getItemKeyName(),nextValue);
                toolItem.setSelectedValue(nextValue);
                showBeautifulToolsHintTvHint(toolItem,nextValue);
            }
        }else if(toolItem.is_TYPE_VALUE_POSITIVE_NEGATIVE()){
            beautiful_tools_discrete_seek_bar.setMin(begin);
            beautiful_tools_discrete_seek_bar.setMax(end);
            // Maps the stored 0..1 value onto the slider range. Example: with min -50, max 50 and
            // value 0.3, this gives (int)(0.3*100-50) = -20.
            int currentValue= (int)(selectedValue*(end-begin)+begin);
            beautiful_tools_discrete_seek_bar.setProgress(currentValue);
            refreshDiscreteSeekBarVisible(View.VISIBLE);
        }else if(toolItem.is_TYPE_VALUE_DEFAULT()){
            beautiful_tools_discrete_seek_bar.setMin(begin);
            beautiful_tools_discrete_seek_bar.setMax(end);
            // Example: with min 0, max 100 and value 0.7, progress is 70.
            int currentValue= (int)(selectedValue*(end-begin)+begin);
            beautiful_tools_discrete_seek_bar.setProgress(currentValue);
            refreshDiscreteSeekBarVisible(View.VISIBLE);
        }else {
            refreshDiscreteSeekBarVisible(View.GONE);
        }
    }

    /**
     * Only skin_detect and heavy_blur have hints. Each removes the pending hide first, so a new
     * hint stays visible for the full 2000 ms.
     */
    private void showBeautifulToolsHintTvHint(BaseBeautifulToolItem toolItem,float nextValue){
        if(toolItem.getItemKeyName().equals("skin_detect")){
            beautiful_tools_hint_tv.removeCallbacks(setBeautifulToolsHintTvGone);
            String  hint= AppResUtil.getResString(R.string.face_unity_jing_zhun_mei_fu)+" "+ AppResUtil.getResString(nextValue==0?R.string.function_close_hint:R.string.function_open_hint);
           beautiful_tools_hint_tv.setText(hint);
           beautiful_tools_hint_tv.setVisibility(View.VISIBLE);
            beautiful_tools_hint_tv.postDelayed(setBeautifulToolsHintTvGone, 2000);
        }

        if(toolItem.getItemKeyName().equals("heavy_blur")){
            beautiful_tools_hint_tv.removeCallbacks(setBeautifulToolsHintTvGone);
            // heavy_blur picks one of two texts depending on whether the new value is 0.
            String  hint=nextValue==0? AppResUtil.getResString(R.string.face_unity_qing_xi_mo_pi): AppResUtil.getResString(R.string.face_unity_meng_long_mo_pi);
            beautiful_tools_hint_tv.setText(hint);
            beautiful_tools_hint_tv.setVisibility(View.VISIBLE);
            beautiful_tools_hint_tv.postDelayed(setBeautifulToolsHintTvGone, 2000);
        }
    }

    /**
     * Hides the hint after the delay posted by showBeautifulToolsHintTvHint.
     */
    private Runnable setBeautifulToolsHintTvGone = new Runnable() {
        @Override
        public void run() {
            if(beautiful_tools_hint_tv!=null)
            beautiful_tools_hint_tv.setVisibility(View.GONE);
        }
    };
    private void refresh_lian_xing_SelectedUIVisible(int gone) {
        beautiful_tools_lian_xing_seek_bar_ll.setVisibility(gone);
    }

   private void refreshDiscreteSeekBarVisible(int gone){
      beautiful_tools_seek_bar_ll.setVisibility(gone);
   }

   /**
    * Turns slider progress back into a 0..1 value, stores it on the current item and redraws that
    * row.
    */
   private DiscreteSeekBar.OnProgressChangeListener onDiscreteSeekBarProgressChangeListener=new DiscreteSeekBar.OnProgressChangeListener() {
       @Override
       public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
           // fromUser is not checked, so any progress change that reaches this listener is sent
           // on.
           showProgressValue(value);
          if(mOnSelectedToolsItemValueChanged!=null&&selectedBaseBeautifulToolItem!=null&&mBeautifulToolsAdapter!=null){
              //更新值
              float nextValue=(value-seekBar.getMin())*1.0f/100;
              mOnSelectedToolsItemValueChanged.onSelectedToolsItemValueChanged(selectedBaseBeautifulToolItem.getItemKeyName(),nextValue);
              selectedBaseBeautifulToolItem.setSelectedValue(nextValue);
              // Payload 1 lets the adapter do a partial bind of the single row at
              // selectedBaseBeautifulToolPosition.
              mBeautifulToolsAdapter.notifyItemChanged(selectedBaseBeautifulToolPosition,1);
          }
       }

       @Override
       public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

       }

       @Override
       public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

       }

       // Shows the raw progress, so a slider with min -50 can read "-20%".
       private void showProgressValue(int value){
           String s=value+"%";
           beautiful_tools_discrete_seek_bar_progress_tv.setText(s);
       }
   };

    public void setOnSelectedToolsItemValueChanged(OnSelectedToolsItemValueChanged mOnSelectedToolsItemValueChanged) {
        this.mOnSelectedToolsItemValueChanged = mOnSelectedToolsItemValueChanged;
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup view is returned as the click-to-dismiss view.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_beautiful_tools_select);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.beautiful_tools_rv);
    }
    @Override
    protected Animation initShowAnimation() {//显示时，移动动画
        // Slides the animated view from offset 500 to 0 over 240. The exit animation below runs
        // the same offsets in reverse.
        return getTranslateVerticalAnimation(500, 0, 240);
    }
    @Override
    protected Animation initExitAnimation() {//消失时，移动动画
        return getTranslateVerticalAnimation( 0,500, 240);
    }


    @Override
    public void onClick(View v) {
        // Both guards run for every clicked view. A tap on the current tab or the current shape
        // button does nothing.
        if (v.getId()==currentBeautifulToolsSelectedItemId){
            return;
        }
        if (v.getId()==current_lian_xing_ToolsSelectedItemId){
            return;
        }
        switch (v.getId()) {
            case R.id.lian_xing_default_tv:
                refresh_lian_xing_SelectedItemUI(v);
                // Each shape button sends its FUSettings preset under "face_shape", then rebuilds
                // the type 2 list so the rows reflect it.
                mOnSelectedToolsItemValueChanged.onSelectedToolsItemValueChanged("face_shape", FUSettings._lian_xing_default_value.floatValue());
                refreshData(2);
                break;
            case  R.id.lian_xing_nv_shen_tv:
                refresh_lian_xing_SelectedItemUI(v);
                mOnSelectedToolsItemValueChanged.onSelectedToolsItemValueChanged("face_shape", FUSettings._lian_xing_nv_shen_value.floatValue());
                refreshData(2);
                break;
            case   R.id.lian_xing_wang_hong_tv:
                refresh_lian_xing_SelectedItemUI(v);
                mOnSelectedToolsItemValueChanged.onSelectedToolsItemValueChanged("face_shape", FUSettings._lian_xing_wang_hong_value.floatValue());
                refreshData(2);
                break;
            case  R.id.lian_xing_zi_ran_tv:
                refresh_lian_xing_SelectedItemUI(v);
                mOnSelectedToolsItemValueChanged.onSelectedToolsItemValueChanged("face_shape", FUSettings._lian_xing_zi_ran_value.floatValue());
                refreshData(2);
                break;
            case R.id.lian_xing_ding_yi_tv:
                refresh_lian_xing_SelectedItemUI(v);
                mOnSelectedToolsItemValueChanged.onSelectedToolsItemValueChanged("face_shape", FUSettings._lian_xing_zi_ding_yi_value.floatValue());
                refreshData(2);
                break;
            // Switching tabs rebuilds the list but leaves selectedBaseBeautifulToolItem as it was,
            // so it can still point at an item from another tab.
            case R.id.beautiful_tools_select_meixing:
                refreshBeautifulToolsSelectedItemUI(v);
                refreshData(2);
                this.selectedBeautifulToolType=2;
                break;
            case R.id.beautiful_tools_select_meifu:
                refreshBeautifulToolsSelectedItemUI(v);
                refreshData(1);
                this.selectedBeautifulToolType=1;
                break;
            case R.id.beautiful_tools_select_lvjing:
                refreshBeautifulToolsSelectedItemUI(v);
                refreshData(0);
                this.selectedBeautifulToolType=0;
                break;
            default:
                break;
        }
    }

    /**
     * 音播工具列表被选中的元素发生变化
     */
    public interface OnSelectedToolsItemValueChanged{

        /**
         * 除了美型脸型之外的都是0-1中间的数值，所以统一除以100
         */
        void onSelectedToolsItemValueChanged(String keyName,float progressValue);

        /**
         * @param itemType 哪一个子工具的重置。
         */
        void onSelectedRestItemValue(int itemType,String keyName);


        /**
         * Used only for type 0 items in the item tap handler. The first argument is an int despite
         * being named keyName.
         */
        void onSelectedToolsItemValueChanged(int keyName,String value,String progressValue);

    }

    /**
     * Detaches the listeners, cancels the pending hint hide and drops the adapter and context.
     * After this, refreshData would dereference a null adapter, so the popup should not be shown
     * again.
     */
    public void onDestroy(){
        setOnDismissListener(null);
        if(mBeautifulToolsAdapter!=null){
            mBeautifulToolsAdapter.setOnItemChildClickListener(null);
        }
        if(beautiful_tools_discrete_seek_bar!=null){
            beautiful_tools_discrete_seek_bar.setOnProgressChangeListener(null);
        }
        if(beautiful_tools_hint_tv!=null){
            beautiful_tools_hint_tv.removeCallbacks(setBeautifulToolsHintTvGone);
        }
        mBeautifulToolsAdapter=null;
        mContext=null;
    }
    @Override
    public void showPopupWindow() {
       // Rebuilds the current tab's list. For type 2 items it also restores the face-shape row and
       // the slider, both of which dismiss hid. A current item of type 1 keeps the slider hidden
       // until it is tapped again.
       if(selectedBaseBeautifulToolItem!=null){
           refreshData(selectedBeautifulToolType);
           if(2==selectedBaseBeautifulToolItem.getItemType()){
               if ("face_shape".equals(selectedBaseBeautifulToolItem.getItemKeyName())&&selectedBaseBeautifulToolItem.isSelected()){
                   beautiful_tools_lian_xing_seek_bar_ll.setVisibility(View.VISIBLE);
               }
               if(selectedBaseBeautifulToolItem.is_TYPE_VALUE_POSITIVE_NEGATIVE()||selectedBaseBeautifulToolItem.is_TYPE_VALUE_DEFAULT()){
                   refreshDiscreteSeekBarVisible(View.VISIBLE);
               }
           }
       }
        super.showPopupWindow();
    }

    @Override
    public void dismiss() {
        // Hides the slider, the face-shape row and the hint, and cancels the delayed hide, so each
        // show starts from a clean layout.
        refreshDiscreteSeekBarVisible(View.GONE);
        refresh_lian_xing_SelectedUIVisible(View.GONE);
        beautiful_tools_hint_tv.removeCallbacks(setBeautifulToolsHintTvGone);
        beautiful_tools_hint_tv.setVisibility(View.GONE);
        super.dismiss();
    }
}
