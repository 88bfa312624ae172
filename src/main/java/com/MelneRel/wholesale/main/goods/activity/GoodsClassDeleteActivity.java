/*
 * Deletes one goods category, either a large one or a small one, after the user chooses to move
 * its goods into another category or to delete them directly. The intent extras set the mode. init
 * then builds the list of other categories from ClassFication. The checkbox listeners and the
 * popup list set curId, which is the chosen target. After the user confirms, deleteClass posts
 * deleteMax or deleteMin with a type code. Network callbacks pass their results to mHandler by
 * message number, and that handler updates the views on the thread that built it. A successful
 * delete starts a two-second Timer that opens GoodsClassSelectActivity.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity_v2;
import com.MelneRel.wholesale.main.goods.adapter.GoodsClassDeleteAdapter;
import com.MelneRel.wholesale.main.goods.model.CategoryGoodsNm;
import com.MelneRel.wholesale.main.goods.model.ClassFication;
import com.MelneRel.wholesale.main.goods.model.keyMap;
import com.MelneRel.wholesale.session.Session;
import com.MelneRel.wholesale.session.SessionHandleInterface;
import com.MelneRel.wholesale.session.SessionMethod;
import com.MelneRel.wholesale.session.SessionResult;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.HttpUrl;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.widget.popup.CancelPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名：GoodsClassDeleteActivity
 * 描述： 删除分类
 */

public class GoodsClassDeleteActivity extends BaseActivity_v2 {

    TextView textView, txt_update, txt_name, txt_class, view_cancle,txt_delete;
    CheckBox box_,check_select;
    Button top_sure;
    RelativeLayout rela_other,rela_up,rela_local,rela_success;
    /**
     * Candidate target categories for the move popup; each map holds a "name" and an "id", and the
     * category being deleted is left out.
     */
    List<HashMap<String, String>> list;
    /**
     * Small-category entries taken from ClassFication; a size of one or less switches both the
     * target list and the delete type to large categories.
     */
    List<keyMap> datas;
    /**
     * curId "0" means no move target is chosen; seeion_tostring holds the whole goods-count
     * response as JSON text.
     */
    String curId = "0",seeion_tostring;
    ListView listView;
    View parentView;
    /**
     * Recreated by every Init call; showList and txt_update assume Init has already run at least
     * once.
     */
    PopupWindow pop;
    LinearLayout ll_popup;
    Context context;
    /**
     * Set in the delete callback before message 1 is sent, so the toast shows the latest server
     * error.
     */
    String Error;


    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Message codes: 0 is a successful delete, 1 is a failed delete, 2 rebuilds the list
            // adapter, and 3 shows the goods count from getNumber.
            switch (msg.what) {
                case 0:
                    // curId is still "0" after a direct delete, because unchecking box_ resets it,
                    // so only the plain success text is shown.
                    if (curId.equals("0")) {
                        txt_delete.setText("删除成功");
                    } else {
                        txt_delete.setText("删除成功\n并已重新分类");
                    }
                    rela_success.setVisibility(View.VISIBLE);
                    // Runs for 2000 ms in 1000 ms ticks; onTick does nothing, so the only effect
                    // is the navigation in onFinish after two seconds.
                    Timer timer = new Timer(2000, 1000);
                    timer.start();
                    break;
                case 1:
                    MyToastUtils.showShort(Error);
                    break;
                case 2:
                    GoodsClassDeleteAdapter adapter = new GoodsClassDeleteAdapter(context, list);
                    listView.setAdapter(adapter);
                    break;
                case 3:
                    // Shows the small category name with the raw count text stored by getNumber's
                    // callback.
                    txt_class.setText(getIntent().getStringExtra("min") + " 该小分类下共有" + seeion_tostring + "种商品");
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }

    };

    @Override
    public void initWidget() {
        // parentView is kept because showList anchors the popup to it.
        parentView = getLayoutInflater().inflate(R.layout.act_goods_class_delete, null);
        setContentView(parentView);
        context = GoodsClassDeleteActivity.this;
        // init must run before lister, because lister registers listeners on the widgets that init
        // looks up.
        init();
        lister();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, is handled; returning true consumes it,
        // so the default back behaviour does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), GoodsClassEditActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        list = new ArrayList<>();
        textView = (TextView) findViewById(R.id.extended_title);
        box_ = (CheckBox) findViewById(R.id.box_);
        check_select = (CheckBox) findViewById(R.id.check_select);
        rela_up = (RelativeLayout) findViewById(R.id.rela_up);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_update = (TextView) findViewById(R.id.txt_update);
        txt_class = (TextView) findViewById(R.id.txt_class);
        view_cancle = (TextView) findViewById(R.id.view_cancle);
        top_sure = (Button) findViewById(R.id.top_sure);
        rela_other = (RelativeLayout) findViewById(R.id.rela_other);
        rela_local = (RelativeLayout) findViewById(R.id.rela_local);
        txt_delete = (TextView) findViewById(R.id.txt_delete);
        top_sure.setVisibility(View.VISIBLE);
        rela_success = (RelativeLayout) findViewById(R.id.rela_success);
        // Alpha 60 out of 255 makes the success overlay background mostly transparent.
        rela_success.getBackground().setAlpha(60);

        try {
            // A "max" extra selects large-category mode and a "min" extra selects small-category
            // mode; with neither extra, list stays empty and the titles are not set.
            if (getIntent().hasExtra("max")) {//大分类
                textView.setText("删除大分类");
                if (getIntent().hasExtra("number")) {
                    txt_class.setText(getIntent().getStringExtra("max") + "  该大分类下共有 " + getIntent().getStringExtra("number") + " 个小分类");
                } else {
                    txt_class.setText(getIntent().getStringExtra("max"));
                }
                List<JSONObject> jsonObjects = ClassFication._instances().getMaxSources();
                for (int i = 0; i < jsonObjects.size(); i++) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", jsonObjects.get(i).getString("MaxName"));
                    hashMap.put("id", jsonObjects.get(i).getString("MaxID"));
                    // The category being deleted is excluded by matching its name: deleting B from
                    // sources A, B, C leaves the targets A and C.
                    if (!getIntent().getStringExtra("max").equals(jsonObjects.get(i).getString("MaxName"))) {
                        list.add(hashMap);
                    }
                }
            } else if (getIntent().hasExtra("min")) {
                // Runs asynchronously; the count arrives later through message 3 and replaces the
                // class text.
                getNumber(getIntent().getStringExtra("Mid"), getIntent().getStringExtra("id"));
                textView.setText("删除小分类");
                datas = ClassFication._instances().getMindatas();
                if (datas != null) {
                    // If the small category is the only one left, the targets are all large
                    // categories with no exclusion, and confirming sends type 3 instead of 2.
                    if (datas.size() <= 1) {
                        List<JSONObject> jsonObjects = ClassFication._instances().getMaxSources();
                        for (int i = 0; i < jsonObjects.size(); i++) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("name", jsonObjects.get(i).getString("MaxName"));
                            hashMap.put("id", jsonObjects.get(i).getString("MaxID"));
                            list.add(hashMap);
                        }
                    } else {
                        for (int i = 0; i < datas.size(); i++) {
                            HashMap hashMap = new HashMap<>();
                            hashMap.put("name", datas.get(i).getValues());
                            hashMap.put("id", datas.get(i).getNnkey());
                            // Excludes the small category being deleted by comparing its display
                            // value with the "min" extra.
                            if (!getIntent().getStringExtra("min").equals(datas.get(i).getValues())) {
                                list.add(hashMap);
                            }
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void lister() {
        txt_update.setOnClickListener(this);
        view_cancle.setOnClickListener(this);
        top_sure.setOnClickListener(this);

        // Checking the move option builds a fresh popup and opens it. Unchecking it resets curId
        // to "0", so confirming again requires a new choice.
        box_.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    Init();
                    showList();
                    // Unchecking check_select here does not call back into this listener, because
                    // check_select's listener reacts only when it becomes checked.
                    check_select.setChecked(false);
                } else {
                    curId = "0";
                }

            }
        });
        // Checking direct delete unchecks box_; box_'s listener then resets curId to "0", and the
        // "move to" row is hidden.
        check_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    box_.setChecked(false);
                    rela_up.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.view_cancle:
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), GoodsClassEditActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rela_local:
                check_select.setChecked(true);
                box_.setChecked(false);
                rela_up.setVisibility(View.GONE);

                break;
            case R.id.rela_other:
                Init();
                showList();
                check_select.setChecked(false);
                box_.setChecked(true);
                break;
            case R.id.txt_update:
                // Reopens the popup built by the last Init call so a different target can be
                // chosen.
                showList();
                break;
            case R.id.top_sure:
                // Opens a confirmation dialog; nothing is sent until the user confirms.
                deletessMin();
                break;
            default:
                break;
        }
    }

    public void Init() {

        // A new popup and a new adapter over the current list are built on every call.
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.pop_class_delete, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.lin_capture);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that the focusable, outside-touchable popup is dismissed
        // by a touch outside it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        listView = (ListView) view.findViewById(R.id.list);
        GoodsClassDeleteAdapter adapter = new GoodsClassDeleteAdapter(context, list);
        listView.setAdapter(adapter);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        RelativeLayout capture_cancle = (RelativeLayout) view.findViewById(R.id.capture_cancle);
        // Cancel only closes the popup and leaves any earlier choice and the box_ state as they
        // are.
        capture_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the surrounding area before any target was picked (the "move to" row
                // still hidden) also cancels the move option, resetting curId.
                if (rela_up.getVisibility() != View.VISIBLE) {
                    curId = "0";
                    box_.setChecked(false);
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rela_up.setVisibility(View.VISIBLE);
                // position indexes list directly because the adapter was built from the same list;
                // the chosen id becomes the move target.
                curId = String.valueOf(list.get(position).get("id"));
                txt_name.setText("即将移至 " + list.get(position).get("name"));
                txt_update.setText("修改");
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    private void showList() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
        // The slide-in animation runs on the popup content, and the popup is then shown at the
        // bottom of the screen.
        ll_popup.startAnimation(animation);
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    private void deleteClass(String uid, int flage, int type, String newCatID) {
        DialogUtils.showLoading();
        String url;
        // flage 0 calls deleteMax and any other value calls deleteMin. For example, moving a large
        // category's goods sends deleteMax with type "2" and newCatID set to the chosen id.
        if (flage == 0) {
            url = "deleteMax";
        } else {
            url = "deleteMin";
        }
        Map<String, String> map = new HashMap<>();
        map.put("curCatID", uid);
        map.put("newCatID", newCatID);
        map.put("type", String.valueOf(type));
        new Session(HttpUrl.HttpUrl + "goodscategory?method=" + url, SessionMethod.Post).setContent((Object) map).send(new SessionHandleInterface() {

            @Override
            public void ReviceJSON(SessionResult session) {
                // Success posts message 0. Failure stores the error message first and then posts
                // message 1, so the handler reads the current Error.
                if (session.isSuccess) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    Error = session.getError().getMessage();
                    mHandler.sendEmptyMessage(1);
                }
                // The loading dialog is dismissed in both the success and failure cases.
                DialogUtils.dismissLoading();
            }
        });
    }

    private void getNumber(String MxId, String curId) {
        CategoryGoodsNm categoryGoodsNm = new CategoryGoodsNm();
        // The "Mid" extra is sent as curCatID and the small category's "id" extra as newCatID.
        categoryGoodsNm.setCurCatID(MxId);
        categoryGoodsNm.setNewCatID(curId);
        new Session(HttpUrl.HttpUrl + "goodscategory?method=getMinCategoryGoodsNum", SessionMethod.Post).setContent(categoryGoodsNm).send(new SessionHandleInterface() {
            @Override
            public void ReviceJSON(SessionResult session) {
                // The response is stored as it is, without checking isSuccess, and shown through
                // message 3.
                seeion_tostring = session.JSON.toString();
                mHandler.sendEmptyMessage(3);
            }
        });
    }

    private void deletessMin() {
        final CancelPop cancelPop = new CancelPop(this);
        cancelPop.showPop("您确定要删除分类吗？", new CancelPop.OnClickListener() {
            @Override
            public void onCancelClick() {
                cancelPop.dismiss();
            }

            @Override
            public void onConfirmClick() {
                // If neither option is checked, confirming only closes the dialog. Type codes: 1
                // is direct delete, 2 is move to a sibling category, and 3 is move a last small
                // category into a large one.
                if (box_.isChecked() || check_select.isChecked()) {
                    if (getIntent().hasExtra("max")) {
                        if (box_.isChecked()) {
                            //移动
                            if (curId.equals("0")) {
                                MyToastUtils.showShort("请选择需要移动的大分类");
                            } else {
                                deleteClass(getIntent().getStringExtra("id"), 0, 2, curId);
                            }

                        } else if (check_select.isChecked()) {
                            //直接
                            deleteClass(getIntent().getStringExtra("id"), 0, 1, curId);

                        }
                    } else {//小分类
                        if (box_.isChecked()) {
                            //移动
                            if (curId.equals("0")) {
                                MyToastUtils.showShort("请选择需要移动的分类");
                            } else if (datas != null && datas.size() <= 1) {
                                // Last small category moving into a large category: flage 1 and
                                // type 3, so deleteMin is called with the chosen large category
                                // id.
                                deleteClass(getIntent().getStringExtra("id"), 1, 3, curId);
                            } else {
                                deleteClass(getIntent().getStringExtra("id"), 1, 2, curId);
                            }

                        } else if (check_select.isChecked()) {
                            //直接
                            deleteClass(getIntent().getStringExtra("id"), 1, 1, curId);
                        }
                    }
                }
                // The dialog closes after every confirm, including when validation only showed a
                // toast.
                cancelPop.dismiss();
            }
        });
    }

    /**
     * Countdown that hides the success overlay when it ends, opens GoodsClassSelectActivity and
     * finishes this screen.
     */
    class Timer extends CountDownTimer {

        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            rela_success.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), GoodsClassSelectActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

    }
}
