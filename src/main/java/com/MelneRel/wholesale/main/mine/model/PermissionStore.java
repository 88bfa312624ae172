/*
 * Holds one int bit mask per permission, each set in the constructor and read or replaced through
 * its getter and setter, with getPermission handing out one lazily created shared instance. Every
 * mask except suppliers is a distinct single bit, so masks can be OR-ed without overlap:
 * search_sales 0x0010 | SalesView 0x0008 gives 0x0018, and 0x0018 & 0x0010 is non-zero while
 * 0x0018 & StockIn 0x10000 is 0. Calling a setter on the shared instance changes the value that
 * every later getPermission caller sees.
 */
package com.MelneRel.wholesale.main.mine.model;

public class PermissionStore {

    /**
     * Shared instance, null until the first getPermission call creates it.
     */
    private static PermissionStore _instances;

    /**
     * The constructor assigns every mask field, so the order of declaration here carries no
     * meaning; deleteUser starts at 2, which is bit 0x0002.
     */
    private int deleteUser;
    private int search_sales;
    private int PurchasePriceView;
    private int SalesView;
    private int EditGoods;
    private int StockOut;
    private int StockIn;
    private int AmountModification;
    private int AddUpdateVip;
    private int StoreAndTimes;
    private int SuppilerManage;
    private int system_setting;
    private int expendManger;
    private int GoodsPan;
    private int addGoods;
    private int store_single;
    private int prity;
    private int phone_view;
    private int AnalysisProfitView;
    private int AnalysisViewBase;

    public int getSMS() {
        return SMS;
    }

    public void setSMS(int SMS) {
        this.SMS = SMS;
    }

    /**
     * Declared apart from the other masks but set the same way, to 0x800000 in the constructor.
     */
    private int SMS;

    public int getMobileShowCase() {
        return MobileShowCase;
    }

    public void setMobileShowCase(int mobileShowCase) {
        MobileShowCase = mobileShowCase;
    }

    private int MobileShowCase;
    /**
     * Holds 0x2000 after construction and is a separate value from addGoods, which holds 0x0100.
     */
    private int gddGoods;

    public int getDeleteUser() {
        return deleteUser;
    }

    public void setDeleteUser(int deleteUser) {
        this.deleteUser = deleteUser;
    }

    public int getSearch_sales() {
        return search_sales;
    }

    public int getSalesView() {
        return SalesView;
    }

    public void setSalesView(int salesView) {
        SalesView = salesView;
    }

    public int getEditGoods() {
        return EditGoods;
    }

    public void setEditGoods(int editGoods) {
        EditGoods = editGoods;
    }

    public int getStockOut() {
        return StockOut;
    }

    public void setStockOut(int stockOut) {
        StockOut = stockOut;
    }

    public int getStockIn() {
        return StockIn;
    }

    public void setStockIn(int stockIn) {
        StockIn = stockIn;
    }

    public int getAmountModification() {
        return AmountModification;
    }

    public void setAmountModification(int amountModification) {
        AmountModification = amountModification;
    }

    public int getAddUpdateVip() {
        return AddUpdateVip;
    }

    public void setAddUpdateVip(int addUpdateVip) {
        AddUpdateVip = addUpdateVip;
    }

    public int getPurchasePriceView() {
        return PurchasePriceView;
    }

    public void setPurchasePriceView(int purchasePriceView) {
        PurchasePriceView = purchasePriceView;
    }

    public int getStoreAndTimes() {
        return StoreAndTimes;
    }

    public void setStoreAndTimes(int storeAndTimes) {
        StoreAndTimes = storeAndTimes;
    }

    public int getSuppilerManage() {
        return SuppilerManage;
    }

    public void setSuppilerManage(int suppilerManage) {
        SuppilerManage = suppilerManage;
    }

    public void setSearch_sales(int search_sales) {
        this.search_sales = search_sales;
    }

    public int getExpendManger() {
        return expendManger;
    }

    public void setExpendManger(int expendManger) {
        this.expendManger = expendManger;
    }

    public int getGoodsPan() {
        return GoodsPan;
    }

    public void setGoodsPan(int goodsPan) {
        GoodsPan = goodsPan;
    }

    public int getStore_single() {
        return store_single;
    }

    public void setStore_single(int store_single) {
        this.store_single = store_single;
    }

    public int getAddGoods() {
        return addGoods;
    }

    public void setAddGoods(int addGoods) {
        this.addGoods = addGoods;
    }

    public int getPrity() {
        return prity;
    }

    public void setPrity(int prity) {
        this.prity = prity;
    }

    public int getSystem_setting() {
        return system_setting;
    }

    public void setSystem_setting(int system_setting) {
        this.system_setting = system_setting;
    }

    public int getPhone_view() {
        return phone_view;
    }

    public void setPhone_view(int phone_view) {
        this.phone_view = phone_view;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call; the
     * constructor is public, so other code can still build separate instances, each starting with
     * the default masks.
     */
    public static PermissionStore getPermission() {
        if (_instances == null) {
            _instances = new PermissionStore();
        }
        return _instances;
    }

    /**
     * Bits left free below the highest one used are 0x0400, 0x100000, 0x200000, 0x2000000 and
     * 0x4000000, so a new mask placed on one of these will not overlap an existing one.
     */
    public PermissionStore() {
        deleteUser = 2;
        search_sales = 0x0010;
        system_setting = 0x0020;
        prity = 0x0040;
        expendManger = 0x0080;
        addGoods = 0x0100;
        store_single = 0x0001;
        GoodsPan = 0x0004;
        phone_view = 0x0200;
        // Zero sets no bit, so OR-ing it into a combined mask changes nothing and AND-ing any mask
        // with it gives 0.
        suppliers = 0x0000;
        SalesView = 0X0008;
        gddGoods = 0x2000;
        EditGoods = 0X4000;
        StockOut = 0X8000;
        StockIn = 0X10000;
        AmountModification = 0X20000;
        AddUpdateVip = 0X40000;
        StoreAndTimes = 0X80000;
        PurchasePriceView = 0X400000;
        SuppilerManage = 0X8000000;
        AnalysisProfitView = 0X1000;
        AnalysisViewBase = 0X0800;
        SMS=0X800000;
        MobileShowCase=0x1000000;
    }

    /**
     * Returns 0 unless setSuppliers has replaced the default.
     */
    public int getSuppliers() {
        return suppliers;
    }

    public void setSuppliers(int suppliers) {
        this.suppliers = suppliers;
    }

    private int suppliers;

    public int getGddGoods() {
        return gddGoods;
    }

    public void setGddGoods(int gddGoods) {
        this.gddGoods = gddGoods;
    }

    public int getAnalysisProfitView() {
        return AnalysisProfitView;
    }

    public void setAnalysisProfitView(int analysisProfitView) {
        AnalysisProfitView = analysisProfitView;
    }

    public int getAnalysisViewBase() {
        return AnalysisViewBase;
    }

    public void setAnalysisViewBase(int analysisViewBase) {
        AnalysisViewBase = analysisViewBase;
    }
}
