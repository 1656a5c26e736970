package com.melvoro.aibanclient.view.fragment.record;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.video.QualityMaterialVideo;
import com.melvoro.aibanclient.view.ScreenTestSupport;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The material picker as the recording screen opens it for screen two: its 精品 list, a material
 * too short to take, one collected into the 收藏 list, and a category's own list.
 */
public class LoadVideoMaterialFragmentTest extends ScreenTestSupport {

    @Test
    public void qualityListCollectsAndOpensACategory() throws Exception {
        startServer("{\"users\":[{\"uuid\":\"u1\",\"telephone\":\"13800000001\"}],"
                + "\"classify\":[{\"id\":2,\"type\":2,\"name\":\"风景\",\"classification\":1}],\"materialVideos\":["
                + "{\"uuid\":\"mv1\",\"videoName\":\"海浪\",\"classification\":1,\"duration\":2000,\"width\":96,\"height\":160},"
                + "{\"uuid\":\"mv2\",\"videoName\":\"晚霞\",\"classification\":1,\"duration\":4000,\"width\":96,\"height\":160}]}");
        signIn("13800000001", "u1");
        Activity picker = open(LoadVideoMaterialFragment.newInstance(LoadVideoMaterialFragment.RESULT_LOAD_MATERIAL_FOR_RECORD, 2));
        RecyclerView hot = list(picker, 0);
        waitFor("the 精品 list", () -> names(hot).size() == 2);
        tapInRow(hot, names(hot).indexOf("海浪"), R.id.quality_material_video_mask_iv);
        assertEquals("视频时长不能少于3秒", toastText());

        tapInRow(hot, names(hot).indexOf("晚霞"), R.id.quality_material_video_collect_status_iv);
        tapText(picker, "收藏");
        waitFor("the collected material", () -> names(list(picker, 1)).equals(Collections.singletonList("晚霞")));

        tapInRow(picker.findViewById(R.id.quality_video_classify_rv), 0, R.id.layout_video_material_classify);
        waitFor("the category's list", () -> findText(picker.getWindow().getDecorView(), "风景素材") != null);
        waitFor("its materials", () -> list(picker, 0) != hot && names(list(picker, 0)).size() == 2);
    }

    /** the n-th shown list of materials, if shown (the 精品 page holds the hot and collected ones) */
    private static RecyclerView list(Activity picker, int n) {
        List<View> lists = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), R.id.rv_quality_simple_video_list, lists);
        return n < lists.size() ? (RecyclerView) lists.get(n) : null;
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id && view.isShown()) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list != null && list.getAdapter() != null) {
            for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                names.add(((QualityMaterialVideo) item).videoName);
            }
        }
        return names;
    }

    private static void tapInRow(RecyclerView list, int position, int viewId) throws Exception {
        waitFor("the row", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
