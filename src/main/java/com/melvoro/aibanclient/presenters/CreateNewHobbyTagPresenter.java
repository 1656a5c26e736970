/*
 * Keeps the user's chosen hobby tags, at most three, in a list that mirrors the view's tag
 * container, with one inflated row per tag in the same order. start opens a popup for creating a
 * tag unless three are already chosen, and the popup's callback forwards the new tag to the view
 * through onUserCreateNewHobbyTag. Adding a tag, clicking a row's selected icon to remove it, and
 * removeAllTag each change both the list and the container, and the first two report the new count
 * through selectedTagNumber. destroy drops the view reference.
 */
package com.melvoro.aibanclient.presenters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.CreateNewHobbyTagContract;
import com.melvoro.aibanclient.data.model.hobbyTag.HobbyTag;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.custom.popwin.CreateHobbyTagPopView;

import java.util.LinkedList;

public class CreateNewHobbyTagPresenter implements CreateNewHobbyTagContract.Presenter{
    private static final String TAG = "MelvoRo_CreateNewHobbyTagPresenter";

    private CreateNewHobbyTagContract.View mCreateNewHobbyTagView;
    /**
     * Created lazily on the first add, so it stays null until then and getSelectedHobbyTagList can
     * return null.
     */
    private LinkedList<HobbyTag> selectedHobbyTagList;


    /**
     * The cap is checked both before the popup opens and before a tag is added.
     */
    public static final int MAX_TAG_SELECTED = 3;

    public CreateNewHobbyTagPresenter(CreateNewHobbyTagContract.View createNewHobbyTagView) {
        mCreateNewHobbyTagView = createNewHobbyTagView;
    }

    /**
     * Passed to each popup created in start; it only hands the created tag to the view and leaves
     * the selected list untouched.
     */
    private CreateHobbyTagPopView.OnNewHobbyTagListener mOnNewHobbyTagListener = new CreateHobbyTagPopView.OnNewHobbyTagListener() {
        @Override
        public void onNewHobbyTag(HobbyTag hobbyTag) {
            mCreateNewHobbyTagView.onUserCreateNewHobbyTag(hobbyTag);
        }
    };

    @Override
    public void start() {
        // A null list means nothing is selected yet, so the popup opens; with exactly three tags
        // the limit toast shows instead.
        if (selectedHobbyTagList == null || selectedHobbyTagList.size() != MAX_TAG_SELECTED) {
            new CreateHobbyTagPopView(mCreateNewHobbyTagView.getViewActivity(), mOnNewHobbyTagListener).showPopupWindow();
        }else {
            ToastUtils.l(mCreateNewHobbyTagView.getViewActivity(),mCreateNewHobbyTagView.getViewActivity().getString(R.string.tag_numbers_limit));
        }
    }

    @Override
    public void destroy() {
        mCreateNewHobbyTagView = null;
    }

    @Override
    public void addNewHobbyTagToList(HobbyTag mHobbyTag) {
        if (selectedHobbyTagList == null) {
            selectedHobbyTagList = new LinkedList<>();
        }
        // A tag already in the list, by HobbyTag equality, is ignored with no toast and no count
        // update.
        if (selectedHobbyTagList.contains(mHobbyTag)) {
            return;
        }
        // At three tags the new one is dropped and the limit toast is shown.
        if (selectedHobbyTagList.size() == MAX_TAG_SELECTED) {
            ToastUtils.l(mCreateNewHobbyTagView.getViewActivity(),mCreateNewHobbyTagView.getViewActivity().getString(R.string.tag_numbers_limit));
            return;
        }
        selectedHobbyTagList.add(mHobbyTag);

        int tagIndex = selectedHobbyTagList.size() - 1;

        // Inflating with attachToRoot false keeps the row detached until addView appends it last,
        // so child n of the container matches list item n.
        View tagView = mCreateNewHobbyTagView.getViewActivity().getLayoutInflater().inflate(R.layout.item_hobby_tag, mCreateNewHobbyTagView.getTagContainer(), false);
        ((TextView) tagView.findViewById(R.id.hobby_tag_tv)).setText(mHobbyTag.title);
        ((TextView) tagView.findViewById(R.id.hobby_tag_uses_counts_tv)).setText(mHobbyTag.useCount + "");
        ImageView tagSelectedIv = (ImageView) tagView.findViewById(R.id.hobby_tag_selected_iv);
        // The tag object is stored on the icon so the click listener can find the row's position
        // in the list.
        tagSelectedIv.setTag(mHobbyTag);
        tagSelectedIv.setOnClickListener(mOnTagViewClickListener);
        mCreateNewHobbyTagView.getTagContainer().addView(tagView);

        // Reports the new size, for example 2 after the second tag is added.
        mCreateNewHobbyTagView.selectedTagNumber(selectedHobbyTagList.size());


    }

    /**
     * Removes the clicked row; the icon's tag gives the list position, which is also the child
     * index because both the list and the container grow only by appending.
     */
    private View.OnClickListener mOnTagViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int curIndex = selectedHobbyTagList.indexOf(v.getTag());
            if (curIndex > selectedHobbyTagList.size()-1) {
                curIndex = selectedHobbyTagList.size() - 1;
            }
            mCreateNewHobbyTagView.getTagContainer().removeViewAt(curIndex);
            // Removes by position, so the list and the container drop the same entry.
            selectedHobbyTagList.remove(curIndex);
            mCreateNewHobbyTagView.selectedTagNumber(selectedHobbyTagList.size());
        }
    };

    @Override
    public void removeAllTag() {
        // Does nothing when no tag was ever added or the list is already empty.
        if (selectedHobbyTagList != null && selectedHobbyTagList.size() > 0) {
            selectedHobbyTagList.clear();
            mCreateNewHobbyTagView.getTagContainer().removeAllViews();
        }
    }

    @Override
    public LinkedList<HobbyTag> getSelectedHobbyTagList() {
        return selectedHobbyTagList;
    }


}
