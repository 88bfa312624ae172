/*
 * Reads the selected large category and its small categories from the shared Delete_goods_Type
 * holder and lists the small ones. It opens GoodsClassDeleteActivity either for one small category
 * (extras "min", "id", "Mid") or for the large one (extras "max", "id", "number"). This screen
 * closes itself after opening the next one, so going back from the delete page does not return
 * here.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.goods.adapter.GoodsClassDeleteAdapter;
import com.MelneRel.wholesale.main.goods.model.Delete_goods_Type;
import com.MelneRel.wholesale.main.goods.model.keyMap;
import com.MelneRel.wholesale.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑分类：当前大分类及其小分类，点删除进入删除（或移动）页面
 */
public class GoodsClassEditActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.tvMaxName)
    TextView tvMaxName;
    @BindView(R.id.lvMin)
    ListView lvMin;

    private List<keyMap> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_class_edit);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("编辑分类");
        datas = Delete_goods_Type.Delete_goods_Type().getDatas();
        // A null list is replaced by an empty one so the adapter, the click handler and the
        // small-category count all work on zero items.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        tvMaxName.setText(Delete_goods_Type.Delete_goods_Type().getgMaxname());
    }

    @Override
    protected void bindData() {
        // Each entry becomes a map with "name" and "id" strings, the shape GoodsClassDeleteAdapter
        // receives; for example a key of 12 with value "Drinks" becomes {name=Drinks, id=12}.
        List<HashMap<String, String>> list = new ArrayList<>();
        for (keyMap data : datas) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", data.getValues());
            map.put("id", String.valueOf(data.getNnkey()));
            list.add(map);
        }
        lvMin.setAdapter(new GoodsClassDeleteAdapter(mContext, list));
        lvMin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, GoodsClassDeleteActivity.class);
                // The position indexes datas directly, which works because the adapter's list was
                // built from datas in the same order.
                intent.putExtra("min", datas.get(position).getValues());
                intent.putExtra("id", String.valueOf(datas.get(position).getNnkey()));
                intent.putExtra("Mid", Delete_goods_Type.Delete_goods_Type().getgMaxId());
                startActivity(intent);
                finish();
            }
        });
    }

    @OnClick({R.id.btnTopLeft, R.id.tvDeleteMax})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.tvDeleteMax:
                Intent intent = new Intent(mContext, GoodsClassDeleteActivity.class);
                intent.putExtra("max", Delete_goods_Type.Delete_goods_Type().getgMaxname());
                intent.putExtra("id", Delete_goods_Type.Delete_goods_Type().getgMaxId());
                // The count of small categories goes as a string; for example three go as "3", and
                // zero goes as "0" when datas was null.
                intent.putExtra("number", String.valueOf(datas.size()));
                startActivity(intent);
                finish();
                break;
        }
    }
}
