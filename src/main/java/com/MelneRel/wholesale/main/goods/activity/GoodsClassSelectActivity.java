/*
 * Lets the user pick a goods category as a major class plus an optional subclass, and hands the
 * choice back through the classification_goods singleton rather than through an activity result.
 * getSource fetches the class tree over HTTP into Sources, and its onFinish callback selects the
 * first major class, fills the left list and parses that class's subclass map into datas for the
 * right list. Tapping a major class re-parses its subclass map; tapping a subclass stores both
 * levels and closes the screen. The add and edit screens are started with request code CLASS, and
 * any return with that code reloads the whole tree.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.common.AppConfig;
import com.MelneRel.wholesale.main.goods.model.ClassFication;
import com.MelneRel.wholesale.main.goods.model.Delete_goods_Type;
import com.MelneRel.wholesale.main.goods.model.EncryptLib;
import com.MelneRel.wholesale.main.goods.model.Sales_Tiaoma;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.main.goods.model.keyMap;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsClassSelectActivity extends BaseActivity {

    /**
     * Major classes in server order, each a JSONObject read for MaxID, MaxName and MinClassList;
     * null until a fetch succeeds with both codes 0, and a failed reload keeps the previous list.
     */
    private List<JSONObject> Sources;
    private CustomListAdapters_code adater;
    /**
     * Subclasses of the currently selected major class, rebuilt from its MinClassList; the
     * subclass adapter reads this field live, so it must be set before that adapter is attached.
     */
    private List<keyMap> datas;
    /**
     * Current selection, mirrored into classification_goods each time it changes.
     */
    private String maxId, maxName, minId, minName;
    /**
     * Request code shared by the add and edit screens; onActivityResult matches on it to trigger a
     * reload.
     */
    private static final int CLASS = 10001;
    /**
     * Set to 1 when the server answered, so onFinish can tell an empty class tree apart from a
     * request that never succeeded.
     */
    private int internet=0;

    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.listView_xiaofenlei)
    ListView listView_two;
    @BindView(R.id.listView_dafenglei)
    ListView listView_one;
    @BindView(R.id.view_category)
    View view_category;
    @BindView(R.id.linear_category)
    LinearLayout linear_category;
    @BindView(R.id.number_category)
    TextView number_category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_class_select);
        ButterKnife.bind(this);
        AllApplication.getInstance().addActivity(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        // The shared highlight index may still hold a row from an earlier visit, so it is reset
        // before the first load highlights row 0.
        Sales_Tiaoma.saomainto().setI(0);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("商品分类");
        txtTitleRightName.setText("新增");
        // The request is asynchronous; both lists stay without adapters until onFinish runs.
        getSource();
    }

    @Override
    protected void bindData() {
        listView_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Storing the tapped row as the shared index is what moves the highlight once the
                // adapter redraws.
                Sales_Tiaoma.saomainto().setI(position);
                try {
                    maxId = Sources.get(position).getString("MaxID");
                    maxName = Sources.get(position).getString("MaxName");
                    // Choosing a new major class drops any earlier subclass, so a later confirm
                    // via rela_right carries only the major level.
                    minId = null;
                    minName = null;

                    classification_goods.instance().setMaxId(maxId);
                    classification_goods.instance().setMaxName(maxName);
                    classification_goods.instance().setMinId(minId);
                    classification_goods.instance().setMinName(minName);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Forces the major list to rebind so every row rereads the shared index and swaps
                // its background.
                adater.notifyDataSetChanged();
                try {
                    String minclsss = Sources.get(position).getString("MinClassList");
                    // a length of 4 means the literal "null": no subclasses
                    if (minclsss.length() == 4) {
                        if (datas != null) {
                            datas.clear();
                            CustomListAdapters adaters = new CustomListAdapters(GoodsClassSelectActivity.this);
                            listView_two.setAdapter(adaters);
                        }
                        // The subclass list is rebuilt only when one already exists; otherwise the
                        // right list is left as it was and only the label changes.
                        number_category.setText("目前没有小分类");
                    } else {

                        JSONObject min = new JSONObject(minclsss);
                        // A new list is built for each tap, so the list previously handed to
                        // ClassFication is replaced rather than refilled.
                        datas = new ArrayList<>();
                        Iterator keys = min.keys();

                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            // Only string values are kept; a nested object or number under a key
                            // is skipped and not counted in the total shown below.
                            if (min.get(key) instanceof String) {
                                keyMap hashObj = new keyMap();
                                // Keys must be decimal integers because they become the subclass
                                // id; for example {"7":"Tea","12":"Coffee"} yields two entries
                                // with ids 7 and 12, in the order keys() returns them.
                                hashObj.setNnkey(Integer.parseInt(key));
                                hashObj.setValues(min.get(key).toString());
                                datas.add(hashObj);
                            }
                        }
                        number_category.setText("共" + datas.size() + "种小分类");
                        CustomListAdapters adaters = new CustomListAdapters(GoodsClassSelectActivity.this);
                        listView_two.setAdapter(adaters);
                        ClassFication._instances().setMindatas(datas);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        listView_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is rebuilt from the parsed integer, so a key sent as "007" comes back as
                // "7".
                minId = String.valueOf(datas.get(position).getNnkey());
                minName = datas.get(position).getValues();
                classification_goods.instance().setMaxId(maxId);
                classification_goods.instance().setMaxName(maxName);
                classification_goods.instance().setMinId(minId);
                classification_goods.instance().setMinName(minName);
                // No result is set; the caller gets the choice from classification_goods.
                finish();
            }
        });
    }

    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName, R.id.rela_right, R.id.more_operation, R.id.delete_view, R.id.small_classification, R.id.edit_category})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.txtTitleRightName:
                intent = new Intent();
                // Only the add button in the title bar passes this extra; the small_classification
                // path opens the same screen without it.
                intent.putExtra("big", "mid");
                intent.setClass(GoodsClassSelectActivity.this, GoodsClassAddActivity.class);
                startActivityForResult(intent,CLASS);
                break;
            case R.id.rela_right:
                // Confirms the current major class with no subclass; before any load has finished,
                // maxId and maxName are still null.
                classification_goods.instance().setMaxId(maxId);
                classification_goods.instance().setMaxName(maxName);
                classification_goods.instance().setMinId(null);
                classification_goods.instance().setMinName(null);
                finish();
                break;
            case R.id.more_operation:
                // Both lists are disabled while the overlay menu is open, so taps behind the
                // semi-transparent layer (alpha 150 of 255) cannot change the selection.
                listView_one.setEnabled(false);
                listView_two.setEnabled(false);
                view_category.setVisibility(View.VISIBLE);
                view_category.getBackground().setAlpha(150);
                linear_category.setVisibility(View.VISIBLE);
                break;
            case R.id.delete_view:
                listView_one.setEnabled(true);
                listView_two.setEnabled(true);
                view_category.setVisibility(View.GONE);
                linear_category.setVisibility(View.GONE);
                break;
            case R.id.small_classification:
                // The toast appears only when there are neither subclasses nor major classes; if
                // either list has entries, the add screen opens and the overlay closes.
                if ((datas == null || datas.equals("null") || datas.size() == 0) && (Sources == null || Sources.size() <= 0)) {
                    MyToastUtils.showShort("您还没有任何大分类");
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(GoodsClassSelectActivity.this, GoodsClassAddActivity.class);
                    startActivityForResult(intent2,CLASS);
                    listView_one.setEnabled(true);
                    listView_two.setEnabled(true);
                    view_category.setVisibility(View.GONE);
                    linear_category.setVisibility(View.GONE);
                }
                break;
            case R.id.edit_category:
                if ((datas == null || datas.equals("null") || datas.size() == 0) && (Sources == null || Sources.size() <= 0)) {
                    MyToastUtils.showShort("您还没有任何大分类");
                } else {
                    // The edit screen reads the current subclass list and major class from the
                    // Delete_goods_Type singleton, so these must be set before it starts.
                    Delete_goods_Type.Delete_goods_Type().setDatas(datas);
                    Delete_goods_Type.Delete_goods_Type().setgMaxname(maxName);
                    Delete_goods_Type.Delete_goods_Type().setgMaxId(maxId);
                    intent2ActivityForResult(GoodsClassEditActivity.class,CLASS);
                    listView_one.setEnabled(true);
                    listView_two.setEnabled(true);
                    view_category.setVisibility(View.GONE);
                    linear_category.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Each call builds a new client and lets EncryptLib add the request headers before the GET is
     * sent.
     */
    private void getSource() {
        AsyncHttpClient client = new AsyncHttpClient();
        EncryptLib.setHeader(client);
        client.get(AppConfig.BasePath.webapi_host + "v1/mobile/goods/goodsclass", null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                // Reaching onSuccess means the server replied, even when the body later turns out
                // to hold no classes.
                internet=1;
                try {
                    JSONObject jsonData = new JSONObject(s);
                    // Sources is replaced only when both Status and ErrCode are 0; any other reply
                    // leaves the earlier list in place for onFinish.
                    if (jsonData.getInt("Status") == 0) {
                        if (jsonData.getInt("ErrCode") == 0) {

                            JSONObject myJsonArray = jsonData.getJSONObject("Data").getJSONObject("ClassList");
                            Sources = new ArrayList<JSONObject>();
                            Iterator keys = myJsonArray.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                // Only object values under ClassList become major classes; any
                                // other value type is skipped.
                                if (myJsonArray.get(key) instanceof JSONObject) {
                                    JSONObject xxx = myJsonArray.getJSONObject(key);
                                    Sources.add(xxx);
                                }
                            }
                            ClassFication._instances().setMaxSources(Sources);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                // onFinish runs after either success or failure, so all list setup happens here
                // and works from whatever Sources holds at that point.
                if (Sources == null || Sources.size() < 1) {
                    if(internet==1){
                        // Cleared only in this branch, so the next fetch that fails before
                        // onSuccess gets the network message.
                        internet=0;
                        MyToastUtils.showShort("亲，您还没有添加任何分类哦！");
                    }else {
                        MyToastUtils.showShort("请检查您的网络");
                    }
                } else {

                    // A reload always returns the highlight and the selection to the first major
                    // class, whatever was selected before.
                    Sales_Tiaoma.saomainto().setI(0);
                    try {
                        // The first major class is selected by default, matching the highlight
                        // index reset to 0 above.
                        maxName = Sources.get(0).getString("MaxName");
                        maxId = Sources.get(0).getString("MaxID");

                        classification_goods.instance().setMaxName( Sources.get(0).getString("MaxName"));
                        classification_goods.instance().setMaxId(Sources.get(0).getString("MaxID"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A new adapter is built on every load because the adapter reads Sources
                    // directly and the list may have been replaced.
                    adater = new CustomListAdapters_code(GoodsClassSelectActivity.this);
                    listView_one.setAdapter(adater);
                    try {

                        String minclsss = Sources.get(0).getString("MinClassList");
                        // The literal "null" means no subclasses; anything else is parsed as a
                        // JSON object.
                        if (minclsss.equals("null")) {

                            number_category.setText("目前没有小分类");
                            // When the first class has no subclasses, ClassFication's subclass
                            // list is not updated here, unlike the parsing branch below.
                            if (datas != null && datas.size() >= 1) {
                                datas.clear();
                                CustomListAdapters adaters = new CustomListAdapters(GoodsClassSelectActivity.this);
                                listView_two.setAdapter(adaters);
                            }
                        } else {

                            JSONObject min = new JSONObject(minclsss);
                            datas = new ArrayList<>();
                            Iterator keys = min.keys();

                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                if (min.get(key) instanceof String) {
                                    keyMap hashObj = new keyMap();
                                    hashObj.setNnkey(Integer.parseInt(key));
                                    hashObj.setValues(min.get(key).toString());
                                    datas.add(hashObj);
                                }
                            }
                            // Stored before the count and adapter are set, so the shared copy
                            // matches what the right list shows.
                            ClassFication._instances().setMindatas(datas);

                            number_category.setText("共" + datas.size() + "种小分类");
                            CustomListAdapters adaters = new CustomListAdapters(GoodsClassSelectActivity.this);
                            listView_two.setAdapter(adaters);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Adapter for the left list, bound to the outer Sources field, so its size follows whatever
     * list that field currently points to.
     */
    public class CustomListAdapters_code extends BaseAdapter {

        private LayoutInflater mInflater;

        public CustomListAdapters_code(Context context) {
            mInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return Sources.size();

        }

        @Override
        public Object getItem(int position) {
            return Sources.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (getCount() == 0) {
                return null;
            } else {
                final ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_goods_class_delete, null);
                    viewHolder = new ViewHolder();
                    viewHolder.textView = (TextView) convertView.findViewById(R.id.txt_select);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // Recycled rows keep their old background, so each bind sets one of the two
                // drawables by comparing the row with the shared index; for example, with index 2,
                // only row 2 gets left_line.
                if(Sales_Tiaoma.saomainto().getI()==position){
                    convertView.setBackgroundResource(R.drawable.left_line);
                }else{
                    convertView.setBackgroundResource(R.drawable.right_line);
                }
                try {
                    String datass= Sources.get(position).getString("MaxName");
                    viewHolder.textView.setText(datass);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addListener(convertView,position);
                return convertView;
            }
        }
        public void addListener(View convertView,final int position){
        }
    }
    /**
     * Holds the row's text view on the view tag so that recycled rows skip the findViewById
     * lookup.
     */
    public static class ViewHolder {
        private TextView textView ;

    }


    /**
     * Adapter for the right list, bound to the outer datas field; it is only attached after datas
     * has been assigned or checked for null.
     */
    public  class CustomListAdapters extends BaseAdapter {

        private LayoutInflater mInflater;
        public CustomListAdapters(Context context) {
            mInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return datas.size();

        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (getCount() == 0) {
                return null;
            } else {
                ViewHolders viewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_select_small, null);
                    viewHolder = new ViewHolders();
                    viewHolder.image_right = (ImageView) convertView.findViewById(R.id.image_right);
                    viewHolder.textView = (TextView) convertView.findViewById(R.id.txt_select);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolders) convertView.getTag();
                }
                String datass = datas.get(position).getValues();
                // The arrow icon is set visible on every bind, so a recycled row never keeps a
                // hidden state.
                viewHolder.image_right.setVisibility(View.VISIBLE);
                viewHolder.textView.setText(datass);
                return convertView;
            }
        }

    }
    /**
     * Row cache for the subclass list, holding both the label and the arrow icon.
     */
    public static class ViewHolders {
        private TextView textView ;
        private ImageView image_right ;


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload happens whatever the result code, so cancelling out of the add or edit screen
        // still refetches the tree and resets the selection to the first class.
        switch(requestCode){
            case CLASS:
                getSource();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
