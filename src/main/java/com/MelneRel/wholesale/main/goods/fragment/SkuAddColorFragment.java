/*
 * Lets the user pick colour and size values for a product and builds the resulting list of SKU
 * items from those picks. On creation the presenter is asked for the attribute list; the JSON it
 * returns is stored and handed through a Handler to getSku, which splits the values into colour
 * and size lists, restores earlier selections and wires up the two grids. Every grid tap runs
 * setSku, which rebuilds skuItemsList as the cross product of the selected colours and sizes.
 * Adding a value through the dialog makes the presenter fetch the list again, which re-runs
 * getSku. The confirm button writes the working lists back to the SkuInstances and Attributes
 * singletons only after the user has tapped a grid item.
 */
package com.MelneRel.wholesale.main.goods.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.goods.activity.SkuAddActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuDetailAddColorActivity;
import com.MelneRel.wholesale.main.goods.adapter.SkuColorAdapter;
import com.MelneRel.wholesale.main.goods.model.Attributes;
import com.MelneRel.wholesale.main.goods.model.ExtendObject;
import com.MelneRel.wholesale.main.goods.model.SkuInstances;
import com.MelneRel.wholesale.main.goods.model.SkuItems;
import com.MelneRel.wholesale.main.goods.model.SkuObject;
import com.MelneRel.wholesale.main.goods.mvp.SkuPresenter;
import com.MelneRel.wholesale.main.goods.mvp.SkuView;
import com.MelneRel.wholesale.main.goods.widget.InputDiscountDialog;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.widget.view.MyGridView;
import com.blankj.utilcode.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the SkuView callback target for SkuPresenter, so the presenter's results arrive through
 * successColor and successListcolor.
 */
public class SkuAddColorFragment extends Fragment implements SkuView {

    @BindView(R.id.gvColor)
    MyGridView gvColor;
    @BindView(R.id.gvSize)
    MyGridView gvSize;
    @BindView(R.id.tvColorSize)
    TextView tvColorSize;
    @BindView(R.id.tvAddColor)
    TextView tvAddColor;
    @BindView(R.id.tvAddSize)
    TextView tvAddSize;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.btnSure)
    Button btnSure;
    @BindView(R.id.rlAddColor)
    RelativeLayout rlAddColor;
    @BindView(R.id.rlAddSize)
    RelativeLayout rlAddSize;
    private View view;
    private Context context;
    /**
     * Stays false until a colour or size cell is tapped; it decides both where selections are
     * restored from and whether confirming saves anything.
     */
    private boolean isClick;
    /**
     * Latest attribute array from the presenter, kept here so the Handler can pass it to getSku.
     */
    private JSONArray jsonObjectSku;
    private SkuPresenter skuPresenter;
    /**
     * Working SKU list: it starts as clones of the stored items and is rebuilt by every setSku
     * call.
     */
    private List<SkuItems> skuItemsList;
    /**
     * colorList and sizeList hold every value from the server, each with a select flag of 0 or 1;
     * the two select lists hold only the values flagged 1 during the latest setSku.
     */
    private List<ExtendObject> colorList,sizeList,colorSelectList,sizeSelectList;
    /**
     * Value ids of the selected colours and sizes, refilled by setSku; they are saved to
     * Attributes on confirm and reused to restore selections after a refetch.
     */
    private List<Integer> colorIdList,sizeIdList;
    /**
     * Attribute ids kept as strings from the last getSku, passed to addSku so a new value is added
     * under the right attribute; they stay null until a colour or size attribute has been seen.
     */
    private String attrabutedIdcolor,attrabutedIdSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fm_add_sku_color, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        init();
        return view;
    }

    /**
     * The attribute request is sent first; the lists are created right after it, before getSku can
     * use them.
     */
    private void init() {
        skuPresenter = new SkuPresenter(this);
        skuPresenter.getcolor();
        skuItemsList = new ArrayList<>();
        colorList = new ArrayList<>();//颜色
        sizeList = new ArrayList<>();//尺码
        colorIdList = new ArrayList<>();
        sizeIdList = new ArrayList<>();
        colorSelectList = new ArrayList<>();
        sizeSelectList = new ArrayList<>();
        // Each stored item is cloned so that edits here leave the singleton's list untouched until
        // the user confirms.
        if (EmptyUtils.isNotEmpty(SkuInstances.instance().getObject())) {
            for (int i = 0; i < SkuInstances.instance().getObject().size(); i++) {
                skuItemsList.add(SkuInstances.instance().getObject().get(i).clone());
            }
        }
    }

    /**
     * Routes clicks from both add buttons and from the confirm button, which ButterKnife binds to
     * this method.
     */
    @OnClick({R.id.tvAddColor, R.id.tvAddSize, R.id.btnSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAddColor://添加颜色
                    addSku("颜色",attrabutedIdcolor);
                break;
            case R.id.tvAddSize://添加尺码
                    addSku("尺码",attrabutedIdSize);

                break;
            case R.id.btnSure://确定
                // An empty working list stops the confirm with a toast and keeps the screen open.
                if (EmptyUtils.isEmpty(skuItemsList)) {
                    MyToastUtils.showShort("请选择规格");
                    return;
                }
                // Without a tap, the stored SKUs and selections are kept as they were, even though
                // setSku may have rebuilt the working list.
                if (isClick==true) {
                    SkuInstances.instance().setObject(skuItemsList);
                    Attributes.Attributes().setListColor(colorIdList);
                    Attributes.Attributes().setListSize(sizeIdList);
                }
                // The activity is finished first, then both listening activities are told through
                // EventBus to clear their SKU state.
                getActivity().finish();
                EventBus.getDefault().post(new SkuAddActivity.MessageEvent("clearSku"));
                EventBus.getDefault().post(new SkuDetailAddColorActivity.MessageEvent("clearSku"));
                break;
        }
    }





    //通过SKU属性名称分类颜色和尺码
    private void getSku(JSONArray  jsonObjectSku) {
        // Both lists are cleared so that a refetch after adding a value replaces the old entries
        // instead of adding to them.
        colorList.clear();
        sizeList.clear();

        for (int i=0;i<jsonObjectSku.length();i++){
            JSONObject jsonObject= null;
            try {
                jsonObject = jsonObjectSku.getJSONObject(i);

            // Each element is one attribute with a values array; every value becomes an
            // ExtendObject that carries its parent attribute's id and name and starts unselected.
            JSONArray jsonArray=jsonObject.getJSONArray("values");
                for (int j=0;j<jsonArray.length();j++){
                    JSONObject valueObject  = jsonArray.getJSONObject(j);
                    ExtendObject object=new ExtendObject();
                    object.setGaName(jsonObject.getString("attributeName"));
                    object.setGaVName(valueObject.getString("valueName"));
                    object.setGaVid(valueObject.getInt("valueId"));
                    object.setGaId(jsonObject.getInt("attributeId"));
                    object.setSelect(0);
                    // Grouping is by the exact attribute name, 颜色 for colour and 尺码 for size;
                    // values of any other attribute are dropped.
                    if (jsonObject.getString("attributeName").equals("颜色")) {
                        colorList.add(object);
                        attrabutedIdcolor=jsonObject.getString("attributeId");
                    } else if (jsonObject.getString("attributeName").equals("尺码")) {
                        sizeList.add(object);
                        attrabutedIdSize=jsonObject.getString("attributeId");
                    }

            }
            } catch (JSONException e) {
                // A malformed attribute stops only its own loop: values read before the error are
                // kept and the next attribute is still parsed.
                e.printStackTrace();
            }


        }
        //无颜色或尺码时隐藏对应区域，否则恢复已选中状态
        if (colorList != null && colorList.size() >= 1) {
            rlAddColor.setVisibility(View.VISIBLE);
            // After a tap (for example, when a new value was just added and the list fetched
            // again), the live ids keep the current picks; before any tap, the ids saved by an
            // earlier confirm are used.
            List<Integer> list = isClick ? colorIdList : Attributes.Attributes().getListColor();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < colorList.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j) == colorList.get(i).getGaVid()) {
                            colorList.get(i).setSelect(1);
                        }
                    }
                }
            }
        } else {
            rlAddColor.setVisibility(View.GONE);
        }
        if (sizeList != null && sizeList.size() >= 1) {
            rlAddSize.setVisibility(View.VISIBLE);
            List<Integer> list = isClick ? sizeIdList : Attributes.Attributes().getListSize();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < sizeList.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j) == sizeList.get(i).getGaVid()) {
                            sizeList.get(i).setSelect(1);
                        }
                    }
                }
            }
        } else {
            rlAddSize.setVisibility(View.GONE);
        }
        //初始化规格
        setSku(isClick ? 1 : 0);
        // New adapters are built over the same list objects on every getSku, so later toggles only
        // need notifyDataSetChanged.
        final SkuColorAdapter colorAdapter = new SkuColorAdapter(context, colorList);
        gvColor.setAdapter(colorAdapter);
        final SkuColorAdapter sizeAdapter = new SkuColorAdapter(context, sizeList);
        gvSize.setAdapter(sizeAdapter);
        gvColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Marks that the user changed the selection, which allows confirm to save it.
                isClick=true;
                // A value id of 0 cannot be toggled, but setSku still runs so the count stays in
                // step.
                if (colorList.get(position).getGaVid()!=0) {
                    if (colorList.get(position).getSelect() == 1) {//从选中到取消
                        colorList.get(position).setSelect(0);
                    } else {
                        colorList.get(position).setSelect(1);
                    }
                    colorAdapter.notifyDataSetChanged();
                }
                setSku(1);
            }
        });
        gvSize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                isClick=true;
                if (sizeList.get(position).getGaVid()!=0) {
                if (sizeList.get(position).getSelect() == 1) {//从选中到取消
                    sizeList.get(position).setSelect(0);
                } else {
                    sizeList.get(position).setSelect(1);
                }
                sizeAdapter.notifyDataSetChanged();
                }
                setSku(1);
            }
        });
        // The content stays hidden until the first attribute list has been handled.
        scrollview.setVisibility(View.VISIBLE);


    }

    //设置选中规格
    private void  setSku(int flag){
        // The SKU list and the id lists are rebuilt from the select flags on every call, so
        // nothing from an earlier pass carries over.
        skuItemsList.clear();
        colorSelectList.clear();
        sizeSelectList.clear();
        colorIdList.clear();
        sizeIdList.clear();
        for (int i=0;i<colorList.size();i++){
            if (colorList.get(i).getSelect()==1){
                colorSelectList.add(colorList.get(i));
                colorIdList.add(colorList.get(i).getGaVid());
            }
        }
        for (int i=0;i<sizeList.size();i++){
            if (sizeList.get(i).getSelect()==1){
                sizeSelectList.add(sizeList.get(i));
                sizeIdList.add(sizeList.get(i).getGaVid());
            }
        }
        // Three cases: sizes only give one item per size, colours and sizes give one item per
        // pair, and colours only give one item per colour. With nothing selected, the list stays
        // empty.
        if (colorSelectList.size()<1){
            if (sizeSelectList.size()>0) {
                for (int i=0;i<sizeSelectList.size();i++){

                    SkuObject skuSize = new SkuObject();
                    List<SkuObject> skuList = new ArrayList<>();
                    SkuItems skuItems = new SkuItems();
                    skuSize.setGaName(sizeSelectList.get(i).getGaName());
                    skuSize.setGaVName(sizeSelectList.get(i).getGaVName());
                    skuSize.setGaVid(sizeSelectList.get(i).getGaVid());
                    skuSize.setGaId(sizeSelectList.get(i).getGaId());
                    skuList.add(skuSize);
                    skuItems.setAttributes(skuList);
                    // Price, cost, discount and barcode are copied from the singleton's defaults,
                    // and quantity starts at 0.0 for every new item.
                    skuItems.setGsDiscount(SkuInstances.instance().getGsDiscount());
                    skuItems.setGsQuantity(0.0);
                    skuItems.setGsPrice(SkuInstances.instance().getGsPrice());
                    skuItems.setGsCostPrice(SkuInstances.instance().getGsCostPrice());
                    skuItems.setGsBarcode(SkuInstances.instance().getGsBarcode());
                    // In the single-attribute cases timesId joins the value id and the attribute
                    // id as text: value 12 of attribute 3 gives "123".
                    skuItems.setTimesId(sizeSelectList.get(i).getGaVid() + "" + sizeSelectList.get(i).getGaId());
                    skuItemsList.add(skuItems);
                }

            }
        }else {
            if (sizeSelectList.size()>0) {
                for (int k=0;k<colorSelectList.size();k++){
                    for (int i=0;i<sizeSelectList.size();i++){
                        SkuObject skuColor = new SkuObject();
                        SkuObject skuSize = new SkuObject();
                        List<SkuObject> skuList = new ArrayList<>();
                        SkuItems skuItems = new SkuItems();
                        skuColor.setGaName(colorSelectList.get(k).getGaName());
                        skuColor.setGaVName(colorSelectList.get(k).getGaVName());
                        skuColor.setGaVid(colorSelectList.get(k).getGaVid());
                        skuColor.setGaId(colorSelectList.get(k).getGaId());
                        skuList.add(skuColor);
                        skuSize.setGaName(sizeSelectList.get(i).getGaName());
                        skuSize.setGaVName(sizeSelectList.get(i).getGaVName());
                        skuSize.setGaVid(sizeSelectList.get(i).getGaVid());
                        skuSize.setGaId(sizeSelectList.get(i).getGaId());
                        skuList.add(skuSize);
                        skuItems.setAttributes(skuList);
                        skuItems.setGsDiscount(SkuInstances.instance().getGsDiscount());
                        skuItems.setGsQuantity(0.0);
                        skuItems.setGsPrice(SkuInstances.instance().getGsPrice());
                        skuItems.setGsCostPrice(SkuInstances.instance().getGsCostPrice());
                        skuItems.setGsBarcode(SkuInstances.instance().getGsBarcode());
                        // Here timesId joins the colour value id and the size value id: colour 12
                        // with size 5 gives "125".
                        skuItems.setTimesId(colorSelectList.get(k).getGaVid() + "" + sizeSelectList.get(i).getGaVid());
                        skuItemsList.add(skuItems);
                    }
                }

            }else {
                for (int k=0;k<colorSelectList.size();k++){
                    SkuObject skuColor = new SkuObject();
                    List<SkuObject> skuList = new ArrayList<>();
                    SkuItems skuItems = new SkuItems();
                    skuColor.setGaName(colorSelectList.get(k).getGaName());
                    skuColor.setGaVName(colorSelectList.get(k).getGaVName());
                    skuColor.setGaVid(colorSelectList.get(k).getGaVid());
                    skuColor.setGaId(colorSelectList.get(k).getGaId());
                    skuList.add(skuColor);
                    skuItems.setAttributes(skuList);
                    skuItems.setGsDiscount(SkuInstances.instance().getGsDiscount());
                    skuItems.setGsQuantity(0.0);
                    skuItems.setGsPrice(SkuInstances.instance().getGsPrice());
                    skuItems.setGsCostPrice(SkuInstances.instance().getGsCostPrice());
                    skuItems.setGsBarcode(SkuInstances.instance().getGsBarcode());
                    skuItems.setTimesId(colorSelectList.get(k).getGaVid() + "" + colorSelectList.get(k).getGaId());
                    skuItemsList.add(skuItems);
                }

            }
        }
        // The summary shows the stored count only on the first pass, and otherwise the size of the
        // rebuilt list; it is hidden when that list is empty.
        if (flag==0&&EmptyUtils.isNotEmpty(SkuInstances.instance().getObject())) {
            tvColorSize.setVisibility(View.VISIBLE);
            tvColorSize.setText("已添加" + SkuInstances.instance().getObject().size() + "种规格");
        } else {
            if (EmptyUtils.isNotEmpty(skuItemsList)) {
                tvColorSize.setVisibility(View.VISIBLE);
                tvColorSize.setText("已添加" + skuItemsList.size() + "种规格");
            } else {
                tvColorSize.setVisibility(View.GONE);
                tvColorSize.setText("");
            }
        }
    }
    //添加颜色尺码
    private void addSku(String message, final String attid) {
        // The dialog's confirm button sends the typed name with the attribute id; its cancel
        // button only dismisses it.
        final InputDiscountDialog inputDialog = new InputDiscountDialog(context, R.style.CustomProgressDialog);
        inputDialog.setcontent(message, "请输入" + message, 20);
        inputDialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messages = inputDialog.dialog_content.getText().toString().trim();
                // The trimmed text is sent even when it is empty. On success, successColor fetches
                // the whole list again, and getSku rebuilds colorList and sizeList from it.
                skuPresenter.addColor(messages, attid);
                inputDialog.dismiss();
            }
        });
        inputDialog.show();
    }

    @Override
    public void successColor( ) {
        // A successful add triggers a full refetch rather than inserting the new value locally.
        skuPresenter.getcolor();
    }
    @Override
    public void successListcolor(JSONArray jsonObject) {
        // The array is stored first and then handed to the Handler, so getSku reads it on the
        // thread that owns the Handler.
        jsonObjectSku=jsonObject;
        mHandlers.sendEmptyMessage(0);
    }
    /**
     * Created with the no-argument constructor while the fragment is built, so it uses that
     * thread's looper, and getSku then runs where the views may be touched. Message 0 is its only
     * case.
     */
    Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://成功
                    getSku(jsonObjectSku);
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
