/*
 * Builds a screen for adding goods categories: either a new big category with its small
 * categories, or more small categories under the big category already held by the
 * `classification_goods` singleton. Typed names collect as maps in `list_number`, which the inner
 * adapter shows as editable rows and keeps in sync as rows are edited or deleted. On submit, big
 * mode first creates the big category through `OkGoUtils`, stores its name and id in the
 * singleton, then runs the same small-category upload. The upload checks for local duplicates
 * first, and if the server returns existing names those rows are marked instead of leaving the
 * screen.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.goods.model.AddGoodsTypeBean;
import com.MelneRel.wholesale.main.goods.model.MinClassModel;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.network.callback.RespBeanCallBack;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.session.Session;
import com.MelneRel.wholesale.session.SessionHandleInterface;
import com.MelneRel.wholesale.session.SessionMethod;
import com.MelneRel.wholesale.session.SessionResult;
import com.MelneRel.wholesale.session.SessionUrl;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 商品分类：
 * 添加商品小分类
 *
 */
public class GoodsClassAddActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout btnTopLeft;
    private TextView txtTitleName;
    private TextView txtTopTitleCenterName;
    private TextView txtTitleRightName;
    private TextView big_type;
    RelativeLayout rela_big;
    RelativeLayout rela_small;
    MyListView list_small_ca;
    /**
     * Each entry has three string keys: "name" is the category text, "flage" controls the row's
     * delete icon, and "have" is "1" when the name was found to be a duplicate, locally or by the
     * server, else "0"; the adapter and both duplicate checks edit these maps in place.
     */
    List<Map<String, String>> list_number;
    AddClassificationAdater adater;
    EditText small_type;
    TextView button_send;
    ImageView delete_cagroy;
    Intent intents;
    EditText big_type_big;
    /**
     * Holds the batch-add response array; the handler reads null as a clean save and a non-null
     * array as names that already exist.
     */
    JSONArray jsonObject = null;
    TextView txt_cagroy;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_class_add);
        context = this;
        AllApplication.getInstance().addActivity(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        intents = getIntent();
        list_number = new ArrayList<>();
        big_type_big = (EditText) findViewById(R.id.big_type_big);
        btnTopLeft = (LinearLayout) findViewById(R.id.btnTopLeft);
        rela_big = (RelativeLayout) findViewById(R.id.rela_big);
        rela_small = (RelativeLayout) findViewById(R.id.rela_small);
        txtTitleRightName = (TextView) findViewById(R.id.txtTitleRightName);
        txtTitleName = (TextView) findViewById(R.id.txtTitleName);
        txtTopTitleCenterName = (TextView) findViewById(R.id.txtTopTitleCenterName);
        list_small_ca = (MyListView) findViewById(R.id.list_small_ca);
        txtTitleRightName.setVisibility(View.GONE);
        big_type = (TextView) findViewById(R.id.big_type_small);
        small_type = (EditText) findViewById(R.id.small_type_small);
        button_send = (TextView) findViewById(R.id.button_send_small);
        txt_cagroy = (TextView) findViewById(R.id.txt_cagroy);
        delete_cagroy = (ImageView) findViewById(R.id.delete_cagroy);
        txtTitleName.setText("返回");
        // The "big" extra switches the screen into big-category mode; `onClick` later reads
        // `rela_big`'s visibility to choose which upload path to run.
        if (getIntent().hasExtra("big")) {
            txtTopTitleCenterName.setText("新增分类");
            rela_big.setVisibility(View.VISIBLE);
            big_type.setVisibility(View.GONE);
            findViewById(R.id.view).setVisibility(View.VISIBLE);
        } else {
            rela_big.setVisibility(View.GONE);
            big_type.setVisibility(View.VISIBLE);
            txtTopTitleCenterName.setText("新增小分类");
            findViewById(R.id.view).setVisibility(View.GONE);
            // Small-only mode shows the singleton's current big-category name, so that singleton
            // must be filled before this screen opens.
            big_type.setText(classification_goods.instance().getMaxName().toString());
        }
        button_send.setOnClickListener(this);
        txtTitleName.setOnClickListener(this);
        txt_cagroy.setOnClickListener(this);
        delete_cagroy.setOnClickListener(this);
        btnTopLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.button_send_small == v.getId()) {
            String name = small_type.getText().toString();
            // Text still in the input box is appended as a new entry before submitting, so the
            // user need not tap add first.
            if (!small_type.getText().toString().equals("")) {
                small_type.setText("");
                Map<String, String> map = new HashMap<>();
                map.put("name", name);
                map.put("flage", "0");
                map.put("have", "0");
                list_number.add(map);
                if (adater == null) {
                    adater = new AddClassificationAdater(context);
                    list_small_ca.setAdapter(adater);
                } else {
                    adater.notifyDataSetChanged();
                }
            }
            // Names are taken in list order, including any edits made inside rows, and sent even
            // when the list is empty.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < list_number.size(); i++) {
                list.add(list_number.get(i).get("name"));
            }
            if (rela_big.getVisibility() == View.VISIBLE) {
                AddBigClass(list);
            } else {
                sendMinClass(list);
            }
        } else if (v.getId() == R.id.delete_cagroy) { // 删除小分类
            rela_small.setVisibility(View.GONE);
            small_type.setText("");
        } else if (v.getId() == R.id.txt_cagroy) {// 添加小分类
            findViewById(R.id.image_bottom).setVisibility(View.VISIBLE);
            // The first tap only reveals the input row; later taps add the typed name as an entry.
            if (rela_small.getVisibility() == View.GONE) {
                rela_small.setVisibility(View.VISIBLE);
            } else {
                String name = small_type.getText().toString();
                if (name.equals("")) {
                    MyToastUtils.showShort("请输入商品小分类");
                    // An empty name adds nothing and hides the input row's delete icon.
                    delete_cagroy.setVisibility(View.GONE);
                } else {
                    delete_cagroy.setVisibility(View.VISIBLE);
                    small_type.setText("");
                    list_small_ca.setVisibility(View.VISIBLE);
                    Map<String, String> map = new HashMap<>();
                    map.put("flage", "0");
                    map.put("name", name);
                    map.put("have", "0");
                    list_number.add(map);
                    if (adater == null) {
                        adater = new AddClassificationAdater(context);
                        list_small_ca.setAdapter(adater);
                    } else {
                        adater.notifyDataSetChanged();
                    }
                    // Focus returns to the input box so the next name can be typed straight away.
                    small_type.setEnabled(true);
                    small_type.setFocusable(true);
                    small_type.setFocusableInTouchMode(true);
                    small_type.requestFocus();
                }
            }

        } else if (v.getId() == R.id.btnTopLeft) {
            this.finish();
        }
    }

    /**
     * 添加商品小分类
     */
    private void sendMinClass(List<String> list) {
        // Every pair (i, j>i) is compared, so a name occurring k times is added k(k-1)/2 times;
        // for [A, B, A, A], A is added three times, which is harmless because copy_list is only
        // used for matching.
        List<String> copy_list = new ArrayList<>();
        for (int i = 0; i < list.size() - 1; i++) {
            String temp = list.get(i); //循环的时候主要temp的不断改变
            for (int j = i + 1; j < list.size(); j++) {
                if (temp.equals(list.get(j))) {
                    copy_list.add(temp);
                }
            }
        }
        // Any local duplicate blocks the upload; every entry whose name is in copy_list gets
        // "have" = "1" and the adapter redraws it in orange.
        if (copy_list != null && copy_list.size() > 0) {
            MyToastUtils.showShort("存在重复的商品分类，请修改后提交");
            for (int i = 0; i < list_number.size(); i++) {
                for (int j = 0; j < copy_list.size(); j++) {
                    if (list_number.get(i).get("name").equals(copy_list.get(j))) {
                        list_number.get(i).put("have", "1");
                    }
                }
            }
            adater.notifyDataSetChanged();
        } else {
            MinClassModel minClassModel = new MinClassModel();
            // The singleton's max id must be a numeric string, or `Integer.parseInt` throws a
            // `NumberFormatException` before any request is made.
            minClassModel.setGoodsMaxId(Integer.parseInt(classification_goods.instance().getMaxId()));
            minClassModel.setGoodsName(classification_goods.instance().getMaxName());
            minClassModel.setMinClassList(list);
            Session session = new Session(SessionUrl._HOST_ + "/api/goods?method=batchAddMinClassName&maxGoodsId=" + classification_goods.instance().getMaxId() + "&maxGoodsName=name", SessionMethod.Post);
            session.setContent(minClassModel).send(new SessionHandleInterface<JSONArray>() {

                @Override
                public void ReviceJSON(SessionResult<JSONArray> session) {
                    // Only a successful result posts message 1; the response array is kept in
                    // `jsonObject` for the handler to inspect.
                    if (session.isSuccess) {
                        mHandler.sendEmptyMessage(1);
                        jsonObject = session.JSON;
                    }
                }
            });
        }
    }

    /**
     * Created while the activity is being constructed, so it is bound to the main thread's looper
     * and can safely touch views and the adapter.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null array means the server reported no existing names, so the user goes
                    // on to the selection screen and this one closes.
                    if (jsonObject == null) {
                        startActivity(new Intent().setClass(getApplicationContext(), GoodsClassSelectActivity.class));
                        GoodsClassAddActivity.this.finish();
                    } else {
                        getJson(jsonObject);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void getJson(JSONArray jsonArray) {
        try {
            // Each response object's "ExistName" is matched against every entry; matches are
            // flagged so the list shows which names the server already has.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject existObject = jsonArray.getJSONObject(i);
                for (int j = 0; j < list_number.size(); j++) {
                    if (list_number.get(j).get("name").equals(existObject.get("ExistName"))) {
                        list_number.get(j).put("have", "1");
                        list_number.get(j).put("name", existObject.getString("ExistName"));
                    }
                }
            }
            adater.notifyDataSetChanged();
            MyToastUtils.showShort("存在重复的分类名称");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 添加商品大分类
     */
    private void AddBigClass(final List<String> list) {
        final String bType = big_type_big.getText().toString();
        // An empty big-category name stops here; no request is sent, and neither are the small
        // categories.
        if (bType.equals("")) {
            MyToastUtils.showShort("亲，商品大分类不能为空哦！");
        } else {
            OkGoUtils.addGoodsClass(this, bType, new RespBeanCallBack<AddGoodsTypeBean>(AddGoodsTypeBean.class) {
                @Override
                protected void onStatesSuccess(AddGoodsTypeBean result) {
                    // The new big category's name and id must be stored before `sendMinClass`,
                    // because that method reads them from the singleton to build its request.
                    classification_goods.instance().setMaxName(bType);
                    classification_goods.instance().setMaxId(result.getData());
                    sendMinClass(list);
                    super.onStatesSuccess(result);
                }
            });
        }
    }

    /**
     * Shows each `list_number` entry as an editable row with a delete icon, writing edits and
     * deletions straight back into the shared list.
     */
    public class AddClassificationAdater extends BaseAdapter {
        private LayoutInflater mInflater;
        private boolean programmaticalTextChange = false;

        private KeyEvent UnknownKey = new KeyEvent(0, 0);

        public AddClassificationAdater(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list_number.size();
        }

        @Override
        public Object getItem(int position) {
            return list_number.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // With no entries it returns null instead of a row.
            if (getCount() != 0) {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_goods_class_add, null);
                    holder = new ViewHolder();
                    holder.textView = (EditText) convertView.findViewById(R.id.edit_cassfication);
                    holder.delete_cagroy = (ImageView) convertView.findViewById(R.id.delete_cagroy);
                    convertView.setTag(holder);
                    // The `EditText`'s tag holds the row's current position; the touch listener
                    // and text watcher read it instead of capturing a fixed position.
                    holder.textView.setTag(position);
                    holder.textView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            if (event.getAction() == event.ACTION_UP) { //按下抬起
                                // On finger lift the tapped row's position is recorded in `index`.
                                index = (Integer) view.getTag();
                            }
                            return false;
                        }
                    });

                    class MyTextWatcher implements TextWatcher {
                        private ViewHolder mHolder;

                        public MyTextWatcher(ViewHolder holder) {
                            mHolder = holder;
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // An emptied field is ignored, so the entry keeps its last non-empty
                            // name.
                            if (s == null || "".equals(s.toString())) {
                            } else {
                                int position = (Integer) mHolder.textView.getTag();
                                list_number.get(position).put("name", s.toString());
                            }

                        }
                    }
                    holder.textView.addTextChangedListener(new MyTextWatcher(holder));

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    // A recycled row is re-tagged before `setText` below, so the watcher the row
                    // already has writes into the entry now shown.
                    holder.textView.setTag(position);
                }
                // Both "0" and "1" show the delete icon; any other value leaves whatever
                // visibility the recycled row had.
                if (list_number.get(position).get("flage").equals("0")) {
                    holder.delete_cagroy.setVisibility(View.VISIBLE);
                }
                // 重新编辑
                else if (list_number.get(position).get("flage").equals("1")) {
                    holder.delete_cagroy.setVisibility(View.VISIBLE);
                }
                // `setText` triggers the row's watcher, which writes the same name back into this
                // entry, leaving the data unchanged.
                holder.textView.setText(list_number.get(position).get("name"));

                // Flagged duplicates are drawn in orange (255, 106, 60), all others in black.
                if (list_number.get(position).get("have").equals("1")) {
                    holder.textView.setTextColor(Color.rgb(255, 106, 60));
                } else {
                    holder.textView.setTextColor(Color.rgb(0, 0, 0));
                }
                // The delete listener is bound again on every call, so its captured position
                // matches the row's current entry.
                addListener(convertView, position);
                view = convertView;
            }
            return view;
        }

        private Integer index = -1;

        class ViewHolder {
            private EditText textView;
            private ImageView delete_cagroy;
        }

        public void addListener(View view, final int position) {
            ImageView img_delete = (ImageView) view.findViewById(R.id.delete_cagroy);
            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the entry by its bind-time position; `notifyDataSetChanged` below
                    // rebinds every row so later positions shift correctly.
                    list_number.remove(position);

                    List<String> copy_list = new ArrayList<>();


                    if (list_number != null && list_number.size() > 0) {

                        // Re-runs the same pairwise duplicate scan over the remaining names, e.g.
                        // deleting one of two equal names leaves copy_list empty.
                        for (int i = 0; i < list_number.size() - 1; i++) {
                            String temp = list_number.get(i).get("name"); //循环的时候主要temp的不断改变
                            for (int j = i + 1; j < list_number.size(); j++) {
                                if (temp.equals(list_number.get(j).get("name"))) {
                                    copy_list.add(temp);
                                }
                            }
                        }


                        if (copy_list != null && copy_list.size() > 0) {

                            // When duplicates remain, every flag is first reset to "0" and then
                            // set to "1" for names still repeated.
                            for (int i = 0; i < list_number.size(); i++) {
                                list_number.get(i).put("have", "0");
                                for (int j = 0; j < copy_list.size(); j++) {
                                    if (list_number.get(i).get("name").equals(copy_list.get(j))) {
                                        list_number.get(i).put("have", "1");
                                    }
                                }
                            }

                        }

                    }

                    notifyDataSetChanged();
                }
            });
        }
    }
}
