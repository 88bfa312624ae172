/*
 * Lets the user pick a shop industry: it downloads a two-level category list, shows one top
 * category's subtypes in a grid, and posts the chosen subtype's name and id to the account-modify
 * endpoint. getTypeDetail's callback passes the Data array to gettype. gettype builds a map from
 * top-category name to subtypes, points Sorces at the 零售类 entry and installs an adapter. The five
 * tabs switch Sorces to another map entry and install a fresh adapter that reads Sorces directly.
 * Grid taps set or clear name_type and Id, and the save button sends them.
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.common.AppConfig;
import com.MelneRel.wholesale.main.goods.model.EncryptLib;
import com.MelneRel.wholesale.main.mine.model.IndustryType;
import com.MelneRel.wholesale.utils.HttpUrl;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用途  行业类型
 */
public class BusinessTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the subtypes of the current tab. Both the adapter and the grid click handler read it
     * by position; it stays null until gettype or a tab assigns it.
     */
    List<IndustryType> Sorces;
    Context context;
    TextView text_fuwu, text_lingshou, text_liren, text_yule, text_canyin;
    Button save_store_industry;
    GridView gridview_industry;
    IndustryListAdapters adapters;
    /**
     * Holds a single map at index 0, keyed by top-category IndustryName. Every tab handler reads
     * only list_type.get(0).
     */
    List<Map<String, List<IndustryType>>> list_type;
    /**
     * Holds the selected subtype name; "" means nothing is selected, and then save only shows a
     * toast. Id is paired with it and goes back to "0" on deselect.
     */
    String name_type = "";
    TextView return_industry;
    String Id = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AllApplication.getInstance().addActivity(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        setContentView(R.layout.act_business_type);
        gridview_industry = (GridView) findViewById(R.id.gridview_industry);
        text_lingshou = (TextView) findViewById(R.id.text_lingshou);
        text_liren = (TextView) findViewById(R.id.text_liren);
        text_yule = (TextView) findViewById(R.id.text_yule);
        text_fuwu = (TextView) findViewById(R.id.text_fuwu);
        text_canyin = (TextView) findViewById(R.id.text_canyin);
        save_store_industry = (Button) findViewById(R.id.save_store_industry);
        return_industry = (TextView) findViewById(R.id.return_industry);

        text_liren.setOnClickListener(this);
        text_lingshou.setOnClickListener(this);
        text_yule.setOnClickListener(this);
        text_fuwu.setOnClickListener(this);
        text_canyin.setOnClickListener(this);
        save_store_industry.setOnClickListener(this);
        return_industry.setOnClickListener(this);
        // The request is async, so the grid stays empty and list_type stays null until gettype
        // runs. A tab tap before then is ignored.
        getTypeDetail();
        gridview_industry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries with an empty name cannot be selected. Tapping a name equal to the
                // current selection clears it: clickTemp becomes -1, name_type "" and Id "0". Any
                // other tap highlights that position and records its name and id. Because the test
                // compares names, a different position with the same name also deselects.
                if (!Sorces.get(position).getTypeName().equals("")) {
                    if (name_type.equals(Sorces.get(position).getTypeName())) {
                        adapters.setSeclection_two();
                        adapters.notifyDataSetChanged();
                        name_type = "";
                        Id = "0";
                    } else {
                        adapters.setSeclection(position);
                        adapters.notifyDataSetChanged();
                        name_type = Sorces.get(position).getTypeName();
                        Id = Sorces.get(position).getTypeId();
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Back and save work even before the list has loaded; only the five tab views are ignored
        // while list_type is null or empty.
        boolean isTab = v.getId() != R.id.return_industry && v.getId() != R.id.save_store_industry;
        if (isTab && (list_type == null || list_type.isEmpty())) {
            return;
        }
        if (v.getId() == R.id.text_canyin) {
            // The server list must contain a category with exactly this name. Otherwise Sorces
            // becomes null, and the new adapter's getCount throws on Sorces.size().
            Sorces = list_type.get(0).get("餐饮");

            // The chosen tab gets the ic_arrow_up background; the others get wright_back at alpha
            // 20 out of 255.
            text_canyin.setBackgroundResource(R.drawable.ic_arrow_up);
            text_liren.setBackgroundResource(R.drawable.wright_back);
            text_yule.setBackgroundResource(R.drawable.wright_back);
            text_fuwu.setBackgroundResource(R.drawable.wright_back);
            text_yule.setBackgroundResource(R.drawable.wright_back);
            text_lingshou.setBackgroundResource(R.drawable.wright_back);
            text_liren.getBackground().setAlpha(20);
            text_yule.getBackground().setAlpha(20);
            text_fuwu.getBackground().setAlpha(20);
            text_lingshou.getBackground().setAlpha(20);
            // A new adapter starts with clickTemp at -1, so switching tabs removes the grid
            // highlight. name_type and Id still hold the earlier pick, so save would send a
            // subtype from the previous tab.
            adapters = new IndustryListAdapters(getApplicationContext());
            gridview_industry.setAdapter(adapters);
        } else if (v.getId() == R.id.return_industry) {
            BusinessTypeActivity.this.finish();
        } else if (v.getId() == R.id.text_fuwu) {
            Sorces = list_type.get(0).get("生活服务");

            text_fuwu.setBackgroundResource(R.drawable.ic_arrow_up);
            text_liren.setBackgroundResource(R.drawable.wright_back);
            text_yule.setBackgroundResource(R.drawable.wright_back);
            text_canyin.setBackgroundResource(R.drawable.wright_back);
            text_yule.setBackgroundResource(R.drawable.wright_back);
            text_lingshou.setBackgroundResource(R.drawable.wright_back);
            text_liren.getBackground().setAlpha(20);
            text_yule.getBackground().setAlpha(20);
            text_canyin.getBackground().setAlpha(20);
            text_lingshou.getBackground().setAlpha(20);
            adapters = new IndustryListAdapters(getApplicationContext());
            gridview_industry.setAdapter(adapters);
        } else if (v.getId() == R.id.text_yule) {
            Sorces = list_type.get(0).get("休闲娱乐");

            text_yule.setBackgroundResource(R.drawable.ic_arrow_up);
            text_liren.setBackgroundResource(R.drawable.wright_back);
            text_fuwu.setBackgroundResource(R.drawable.wright_back);
            text_canyin.setBackgroundResource(R.drawable.wright_back);
            text_lingshou.setBackgroundResource(R.drawable.wright_back);
            text_liren.getBackground().setAlpha(20);
            text_fuwu.getBackground().setAlpha(20);
            text_canyin.getBackground().setAlpha(20);
            text_lingshou.getBackground().setAlpha(20);
            adapters = new IndustryListAdapters(getApplicationContext());
            gridview_industry.setAdapter(adapters);
        } else if (v.getId() == R.id.text_liren) {
            Sorces = list_type.get(0).get("丽人");

            text_liren.setBackgroundResource(R.drawable.ic_arrow_up);
            text_yule.setBackgroundResource(R.drawable.wright_back);
            text_fuwu.setBackgroundResource(R.drawable.wright_back);
            text_canyin.setBackgroundResource(R.drawable.wright_back);
            text_lingshou.setBackgroundResource(R.drawable.wright_back);
            text_yule.getBackground().setAlpha(20);
            text_fuwu.getBackground().setAlpha(20);
            text_canyin.getBackground().setAlpha(20);
            text_lingshou.getBackground().setAlpha(20);
            adapters = new IndustryListAdapters(getApplicationContext());
            gridview_industry.setAdapter(adapters);
        } else if (v.getId() == R.id.text_lingshou) {
            // Follows the same steps as the other tabs, for the category gettype opens with.
            Sorces = list_type.get(0).get("零售类");

            text_lingshou.setBackgroundResource(R.drawable.ic_arrow_up);
            text_liren.setBackgroundResource(R.drawable.wright_back);
            text_yule.setBackgroundResource(R.drawable.wright_back);
            text_fuwu.setBackgroundResource(R.drawable.wright_back);
            text_canyin.setBackgroundResource(R.drawable.wright_back);
            text_liren.getBackground().setAlpha(20);
            text_yule.getBackground().setAlpha(20);
            text_fuwu.getBackground().setAlpha(20);
            text_canyin.getBackground().setAlpha(20);
            adapters = new IndustryListAdapters(getApplicationContext());
            gridview_industry.setAdapter(adapters);
        } else if (v.getId() == R.id.save_store_industry) {
            if (name_type.equals("")) {
                MyToastUtils.showShort("请选择一个行业");
            } else {
                // The button text only shows that saving is in progress. The activity closes in
                // onFinish only when the save worked.
                onBindEvent(name_type, Id);
                save_store_industry.setText("行业类型保存中...");
            }
        }
    }

    private void onBindEvent(String name_type, String Id) {
        // Posts field=ShopType, val=the subtype name and extraInfo=the subtype id.
        // EncryptLib.setHeader is applied to this client before the request is sent.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("field", "ShopType");
        params.put("val", name_type);
        params.put("extraInfo", Id);
        EncryptLib.setHeader(client);
        String url = HttpUrl.HttpUrl + "account?method=modify";
        // Captures the button text before onClick replaces it with the in-progress text, so
        // onFinish can restore it when the save fails.
        final CharSequence label = save_store_industry.getText();
        client.post(url, params, new AsyncHttpResponseHandler() {
            // Per-request flag: only onSuccess sets it, and onFinish reads it.
            private boolean saved = false;

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String responseBody) {
                try {
                    JSONObject jsonData = new JSONObject(responseBody);
                    // Success needs both Status and ErrCode equal to 0. Any other reply is
                    // reported as a failure in onFinish.
                    if (jsonData.getInt("Status") == 0) {
                        if (jsonData.getInt("ErrCode") == 0) {
                            MyToastUtils.showShort("行业添加成功！");
                            saved = true;
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body leaves saved false, so onFinish shows the failure toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Runs after success and after failure alike; the screen closes only when the
                // save worked.
                if (saved) {
                    BusinessTypeActivity.this.finish();
                } else {
                    MyToastUtils.showShort("行业保存失败，请重试");
                    save_store_industry.setText(label);
                }
            }
        });
    }

    private void getTypeDetail() {
        AsyncHttpClient client = new AsyncHttpClient();
        EncryptLib.setHeader(client);
        String url = AppConfig.BasePath.webapi_host + "v2/mobile/accounts/shoptypelist";
        // Only a reply with Status 0 and ErrCode 0 fills the grid. A failed request or bad JSON
        // leaves list_type null, so the tabs do nothing, and nothing retries the load.
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    JSONObject jsonData = new JSONObject(responseBody);
                    if (jsonData.getInt("Status") == 0) {
                        if (jsonData.getInt("ErrCode") == 0) {
                            JSONArray jsonArray = jsonData.getJSONArray("Data");
                            gettype(jsonArray);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one map from the Data array. For example, [{IndustryName:"零售类",
     * SubIndustryInfos:[{IndustryId:"7", IndustryName:"X"}]}] gives {"零售类": [IndustryType id "7",
     * name "X"]}.
     */
    private void gettype(JSONArray jsonArray) {
        list_type = new ArrayList<Map<String, List<IndustryType>>>();
        HashMap<String, List<IndustryType>> hashMap = new HashMap<String, List<IndustryType>>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                List<IndustryType> lists = new ArrayList<IndustryType>();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray jsonArray1 = jsonObject.getJSONArray("SubIndustryInfos");
                for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
                    JSONObject object1 = jsonArray1.getJSONObject(i1);
                    IndustryType industryType = new IndustryType();
                    industryType.setTypeId(object1.getString("IndustryId"));
                    industryType.setTypeName(object1.getString("IndustryName"));
                    lists.add(industryType);
                }
                // If two top categories share a name, the later one replaces the earlier entry.
                hashMap.put(jsonObject.getString("IndustryName"), lists);
            }
            // A JSONException in the loop skips this line and the rest of the block, so list_type
            // stays an empty list, which onClick treats as no data.
            list_type.add(hashMap);
            // The grid opens on the retail category while the tab backgrounds stay as the layout
            // sets them.
            Sorces = list_type.get(0).get("零售类");
            adapters = new IndustryListAdapters(getApplicationContext());
            gridview_industry.setAdapter(adapters);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //适配器
    public class IndustryListAdapters extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Position drawn as selected; -1 means no position is selected.
         */
        private int clickTemp = -1;

        public IndustryListAdapters(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // getCount and getItem read the activity's Sorces on each call rather than holding a
            // copy, which is why every tab switch pairs a new Sorces with a new adapter.
            return Sorces.size();
        }

        @Override
        public Object getItem(int position) {
            return Sorces.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (getCount() == 0)
                return null;
            // A new row stores its holder in the view's tag, and a recycled row takes it back from
            // there.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_industry_list, null);
                holder = new ViewHolder();
                holder.text_type_name = (TextView) convertView
                        .findViewById(R.id.text_type_name);
                convertView.setTag(holder);

                holder.image_industry = (ImageView) convertView
                        .findViewById(R.id.image_industry);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                holder.text_type_name.setText(Sorces.get(position).getTypeName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The selected row shows image_industry on the graw background; every other row hides
            // the image. Both branches set the background, so a recycled view cannot keep a stale
            // highlight.
            if (clickTemp == position) {
                holder.image_industry.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(R.drawable.graw);
            } else {
                holder.image_industry.setVisibility(View.GONE);
                convertView.setBackgroundResource(R.drawable.wright_back);
            }

            return convertView;
        }

        /**
         * Changes only the stored index; callers call notifyDataSetChanged afterward to redraw.
         */
        public void setSeclection(int position) {
            clickTemp = position;
        }

        public void setSeclection_two() {
            clickTemp = -1;
        }
    }

    //抽取内部类
    public static class ViewHolder {
        private TextView text_type_name;
        private ImageView image_industry;

    }
}
