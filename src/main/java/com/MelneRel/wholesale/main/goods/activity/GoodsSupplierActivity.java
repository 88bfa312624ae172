/*
 * Shows and edits the suppliers attached to a goods item, in a mode chosen by the integer "from"
 * in the launch bundle. Modes 1 and 4 work on a list passed in the bundle and report deletions
 * through EventBus events. Modes 2 and 5 load the list from the server for a gid and show it
 * read-only. Modes 3 and 6 load from the server, delete on the server, and then notify the edit
 * screens. Suppliers chosen elsewhere arrive through onMessageEvent, which either appends them or
 * reloads the list.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.goods.fragment.GoodsAddFragment;
import com.MelneRel.wholesale.main.photo.model.Bimp;
import com.MelneRel.wholesale.main.supplier.adapter.SupplierAdapter;
import com.MelneRel.wholesale.main.supplier.model.SupplierResp;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.CancelPop;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsSupplierActivity extends BaseActivity {


    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;

    @BindView(R.id.refreshSupplier)
    SmartRefreshLayout refreshSupplier;

    @BindView(R.id.rvSupplier)
    RecyclerView rvSupplier;

    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    @BindView(R.id.llAdd)
    LinearLayout llAdd;


    private SupplierAdapter supplierAdapter;
    private List<SupplierResp.ItemsBean> supplierList;//供应商列表
    /**
     * Sent as goodsId when deleting and passed to getGoodsSupplier; it stays null in modes 1 and 4
     * and whenever the bundle lacks it.
     */
    private String gid;
    /**
     * Mode flag checked against the values 1 to 6; it stays 0 if reading the bundle throws, and
     * then adding does nothing while a confirmed delete only closes the popup.
     */
    private int from;

    /**
     * One-based page number for getGoodsSupplier, which requests 20 items per page.
     */
    private int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_supplier);
        ButterKnife.bind(this);
        // Registration is needed for onMessageEvent to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);

        AllApplication.getInstance().addActivity(this);
        Bimp.tempSelectBitmap.clear();

        // initVariables must run first because bindData reads from and attaches the adapter
        // created there.
        initVariables();
        bindData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initVariables() {

        txtTopTitleCenterName.setText("供应商列表");
        txtTitleRightName.setVisibility(View.GONE);

        supplierList = new ArrayList<>();
        // The adapter is built on the same list instance, so every change to supplierList must be
        // followed by notifyDataSetChanged.
        supplierAdapter = new SupplierAdapter(supplierList, false);

        page = 1;


        try {
            // Any failure inside this block, such as a missing bundle or a bad cast, is caught and
            // printed, leaving the fields at their defaults.
            from = getData().getInt("from");
            if (from == 1 || from == 4) {
                // In these modes the list comes only from the bundle; bindData skips the initial
                // server fetch for them.
                supplierList.addAll((List<SupplierResp.ItemsBean>) getData().getSerializable("supplierList"));
                supplierAdapter.notifyDataSetChanged();
                rlEmpty.setVisibility(EmptyUtils.isEmpty(supplierList) ? View.VISIBLE : View.GONE);
            } else if (from == 2 || from == 5) {
                // Read-only modes hide the add button, and the long-press handler also refuses to
                // delete in these modes.
                llAdd.setVisibility(View.GONE);
                gid = getData().getString("gid");
            } else if (from == 3 || from == 6) {
                gid = getData().getString("gid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void bindData() {


        refreshSupplier.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getGoodsSupplier(false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Page is bumped before the request and rolled back if it fails.
                page++;
                getGoodsSupplier(true);
            }
        });

        rvSupplier.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvSupplier.setAdapter(supplierAdapter);

        supplierAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Returning false in modes 2 and 5 leaves the long press unconsumed and shows no
                // popup.
                boolean result = false;
                if (from != 2 && from != 5) {
                    result = true;
                    final CancelPop cancelPop = new CancelPop(mContext);
                    cancelPop.showPop("确定删除？", new CancelPop.OnClickListener() {
                        @Override
                        public void onCancelClick() {
                            cancelPop.dismiss();
                        }


                        @Override
                        public void onConfirmClick() {

                            if (from == 1) {
                                // The event carries the item read before remove, so the receiver
                                // gets the supplier that was actually deleted.
                                EventBus.getDefault().post(new GoodsAddFragment.MessageEvent("DeleteSupplier", supplierList.get(position)));
                                supplierList.remove(position);
                                supplierAdapter.notifyDataSetChanged();
                                rlEmpty.setVisibility(EmptyUtils.isEmpty(supplierList) ? View.VISIBLE : View.GONE);
                            } else if (from == 4) {
                                EventBus.getDefault().post(new SkuAddActivity.MessageEvent("DeleteSupplier", supplierList.get(position)));
                                supplierList.remove(position);
                                supplierAdapter.notifyDataSetChanged();
                                rlEmpty.setVisibility(EmptyUtils.isEmpty(supplierList) ? View.VISIBLE : View.GONE);
                            } else if (from == 3 || from == 6) {

                                // In server modes the row is removed only after the server
                                // confirms, inside delGoodsSupplier.
                                delGoodsSupplier(supplierList.get(position).getSupplierId(), position);

                            }


                            cancelPop.dismiss();
                        }

                    });


                }

                return result;
            }
        });


        // Modes 1 and 4 already have their data; every other mode fetches page 1 right away.
        if (from != 1 && from != 4) {
            getGoodsSupplier(false);
        }
    }

    @OnClick({R.id.btnTopLeft, R.id.llAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.llAdd:
                // Modes 1 and 4 pass only from; modes 3 and 6 also pass gid. Any other mode
                // ignores the click.
                if (from == 1 || from == 4) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("from", from);
                    intent2Activity(GoodsSupplierSelectActivity.class, bundle);
                } else if (from == 3 || from == 6) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", from);
                    bundle.putString("gid", gid);
                    intent2Activity(GoodsSupplierSelectActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * 获取供应商列表
     */
    private void getGoodsSupplier(final boolean isLoadMore) {

        if (!isLoadMore) {
            // Refresh loads always restart at page 1, so the reset in onRefresh is repeated here
            // for callers such as onMessageEvent.
            page = 1;
        }

        OkGoUtils.getGoodsSupplier(this, page, 20, gid, new ApiRespCallBack<ApiResp<SupplierResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SupplierResp>> response) {

                if (!isLoadMore) {
                    // The list is cleared only once a response succeeds, so a failed refresh keeps
                    // the rows already shown.
                    supplierList.clear();
                }

                // Each level of the response is checked, so a missing body, data or item list adds
                // nothing instead of throwing.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                    supplierList.addAll(response.body().getData().getItems());
                }


            }

            @Override
            public void onError(Response<ApiResp<SupplierResp>> response) {
                super.onError(response);
                // Example: a load-more of page 3 fails, page drops back to 2, and the next
                // load-more asks for page 3 again.
                if (isLoadMore) page--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isLoadMore) {
                    refreshSupplier.finishRefresh();
                } else {
                    refreshSupplier.finishLoadmore();
                }

                supplierAdapter.notifyDataSetChanged();
                rlEmpty.setVisibility(EmptyUtils.isEmpty(supplierList) ? View.VISIBLE : View.GONE);

            }
        });
    }

    /**
     * 删除商品供应商
     */
    private void delGoodsSupplier(String supplierId, final int position) {


        // The request takes a list of ids, but only the one long-pressed supplier is sent.
        List<String> supplierIds = new ArrayList<>();
        supplierIds.add(supplierId);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("goodsId", gid);
        paramMap.put("supplierIds", supplierIds);
        OkGoUtils.delGoodsSupplier(this, paramMap, new ApiRespCallBack<ApiResp>(true) {
            @Override
            public void onSuccess(Response<ApiResp> response) {

                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {

                    // The data is cast to Boolean; only true removes the row and notifies the edit
                    // screen.
                    if ((Boolean) response.body().getData()) {
                        supplierList.remove(position);
                        supplierAdapter.notifyDataSetChanged();

                        // Mode 3 tells GoodsEditActivity and mode 6 tells SkuEditActivity, using
                        // the same SelectSupplier type.
                        if (from == 3) {
                            EventBus.getDefault().post(new GoodsEditActivity.MessageEvent("SelectSupplier"));
                        } else if (from == 6) {
                            EventBus.getDefault().post(new SkuEditActivity.MessageEvent("SelectSupplier"));
                        }

                    }
                }


            }

        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        // SelectSupplier appends the supplier unless its supplierId is already in the list. For
        // example, ids [A, B] plus A stays unchanged, while plus C gives [A, B, C].
        if (event.type.equals("SelectSupplier")) {
            SupplierResp.ItemsBean supplier = event.supplier;
            boolean isSame = false;
            for (int i = 0; i < supplierList.size(); i++) {
                if (supplier.getSupplierId().equals(supplierList.get(i).getSupplierId())) {
                    isSame = true;
                }
            }
            if (!isSame) {
                supplierList.add(supplier);
                supplierAdapter.notifyDataSetChanged();
                rlEmpty.setVisibility(EmptyUtils.isEmpty(supplierList) ? View.VISIBLE : View.GONE);
            }

        } else if (event.type.equals("UpdateSupplier")) {

            // UpdateSupplier discards the current rows and reloads page 1 from the server.
            getGoodsSupplier(false);

        }

    }

    /**
     * 供应商列表更新事件
     */
    public static class MessageEvent {

        public String type;//更新类型:SelectSupplier-添加选中的供应商 UpdateSupplier-重新加载列表
        /**
         * Set only by the two-argument constructor; it is null for events built with type alone,
         * such as UpdateSupplier.
         */
        public SupplierResp.ItemsBean supplier;


        public MessageEvent(String type) {
            this.type = type;
        }

        public MessageEvent(String type, SupplierResp.ItemsBean supplier) {
            this.type = type;
            this.supplier = supplier;
        }
    }



}
