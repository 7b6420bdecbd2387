/*
 * Picks live in two parallel arrays offset by one: mNames[i] is the label chosen at level i and
 * mIds[i + 1] is its id. showLevel is the only step that moves between levels. It clears every
 * pick at and below the target level, redraws the tabs and fetches that level's list. List clicks
 * and tab clicks only decide which level comes next, and returnRegion packs the arrays as they
 * stand.
 */
package com.solralor.pay.mall.activity.person.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solralor.library.common.Observer;
import com.solralor.library.common.RequestError;
import com.solralor.library.utils.ToastUtil;
import com.solralor.library.utils.TransformUtils;
import com.solralor.pay.R;
import com.solralor.pay.bean.ConsigneeAddress;
import com.solralor.pay.bean.JsonResult;
import static com.solralor.pay.common.ConstantsKt.RESULT_CODE_SELECT_CITY_DATA;
import com.solralor.pay.common.ExtKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker: province, city, district and, with the extra "isShowTown", town, each level
 * listed by getCityList of the chosen parent. Picking the last level (or a level with nothing
 * under it) returns result code 100 with "consignee" holding the ids and the labels.
 */
public class SPCitySelectActivity extends AppCompatActivity {

    /**
     * Tabs and their captions are indexed by level, from 0 for province to 3 for town.
     */
    private final int[] mTabIds = {R.id.txt_province, R.id.txt_city, R.id.txt_district, R.id.txt_town};
    private final int[] mCaptions = {R.string.mall_region_province, R.string.mall_region_city, R.string.mall_region_district, R.string.mall_region_town};
    // mIds[i] is the id picked at level i - 1, so mIds[level] is the parent of that level's list
    private final String[] mIds = {"0", "", "", "", ""};
    private final String[] mNames = {"", "", "", ""};
    /**
     * Holds the rows behind the adapter, position for position, so a clicked position yields both
     * the id and the label.
     */
    private final List<ConsigneeAddress> mRegions = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private int mLevel;
    private int mLastLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_city_select);
        ((TextView) findViewById(R.id.txt_title)).setText("选择地区");
        findViewById(R.id.txt_back).setOnClickListener(v -> finish());
        // Town is the last level only when asked for. Otherwise its tab is hidden and a district
        // pick finishes the selection.
        mLastLevel = getIntent().getBooleanExtra("isShowTown", false) ? 3 : 2;
        findViewById(R.id.txt_town).setVisibility(mLastLevel == 3 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mTabIds.length; i++) {
            final int level = i;
            // A tab goes back to a level already passed; the picks below it are dropped.
            findViewById(mTabIds[i]).setOnClickListener(v -> {
                // Tabs for the current or deeper levels do nothing, so the shown list is not
                // reloaded and a level not yet reached cannot be opened.
                if (level < mLevel) showLevel(level);
            });
        }
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = findViewById(R.id.lst_region);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Example: picking a province at level 0 sets mIds[1], which showLevel(1) then sends
            // as the parent of the city list.
            mIds[mLevel + 1] = mRegions.get(position).getId();
            mNames[mLevel] = mAdapter.getItem(position);
            if (mLevel == mLastLevel) {
                returnRegion();
            } else {
                showLevel(mLevel + 1);
            }
        });
        // The first list is fetched under mIds[0], the fixed root parent.
        showLevel(0);
    }

    private void showLevel(int level) {
        mLevel = level;
        for (int i = 0; i < mTabIds.length; i++) {
            TextView tab = findViewById(mTabIds[i]);
            // Example: showLevel(1) keeps mIds[1] as the parent but clears mIds[2..4] and
            // mNames[1..3], so going back drops every deeper pick.
            if (i >= level) {
                mIds[i + 1] = "";
                mNames[i] = "";
                tab.setText(mCaptions[i]);
            } else {
                tab.setText(mNames[i]);
            }
            tab.setBackgroundColor(i == level ? getResources().getColor(R.color.botton_nav_bg) : Color.WHITE);
        }
        // The previous level's rows stay in the list until this answer arrives.
        ExtKt.getMainComponent(this).api().getCityList(mIds[level])
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(new Observer<JsonResult<List<ConsigneeAddress>>>() {
                    @Override
                    public void netSuccess(JsonResult<List<ConsigneeAddress>> result) {
                        // Only the answer for the level still on screen is shown.
                        if (level != mLevel) return;
                        // A level with no entries ends picking early: a city with no districts
                        // returns with an empty district and town. At level 0 an empty answer just
                        // shows an empty list.
                        if (level > 0 && result.getResult().isEmpty()) {
                            returnRegion();
                            return;
                        }
                        mRegions.clear();
                        mAdapter.clear();
                        for (ConsigneeAddress region : result.getResult()) {
                            mRegions.add(region);
                            mAdapter.add(regionName(region, level));
                        }
                    }

                    @Override
                    public void netError(RequestError e) {
                        // String.valueOf turns a null message into the text null.
                        ToastUtil.INSTANCE.showShortToast(String.valueOf(e.getMsg()));
                    }
                });
    }

    /**
     * A region row names itself in the field of its level.
     */
    private String regionName(ConsigneeAddress region, int level) {
        switch (level) {
            case 0:
                return region.getProvince_name();
            case 1:
                return region.getCity_name();
            case 2:
                return region.getDistrict_name();
            default:
                return region.getTwon_name();
        }
    }

    /**
     * The mIds reads here start at index 1 because index 0 is the root parent, while mNames starts
     * at 0. Levels never reached come back as empty strings.
     */
    private void returnRegion() {
        ConsigneeAddress consignee = new ConsigneeAddress();
        consignee.setProvince(mIds[1]);
        consignee.setCity(mIds[2]);
        consignee.setDistrict(mIds[3]);
        consignee.setTwon(mIds[4]);
        consignee.setProvinceLabel(mNames[0]);
        consignee.setCityLabel(mNames[1]);
        consignee.setDistrictLabel(mNames[2]);
        consignee.setTownLabel(mNames[3]);
        setResult(RESULT_CODE_SELECT_CITY_DATA, new Intent().putExtra("consignee", consignee));
        finish();
    }
}
