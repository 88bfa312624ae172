// Part of the replacement server (see ShopServer): each area of the app installs its paths and data here.
package com.MelneRel.wholesale.server;

class Areas {
    static void install() {
        MemberArea.install();
        SupplierArea.install();
        GoodsArea.install();
        AccountArea.install();
        StaffArea.install();
        SalesArea.install();
    }
}
