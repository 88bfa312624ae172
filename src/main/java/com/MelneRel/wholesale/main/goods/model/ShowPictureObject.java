/*
 * The one shared instance lets one screen store a list and another read it back. The getter
 * returns the very list reference that was set, so changes made by either side are seen by both.
 * It is null until setShowList is called.
 */
package com.MelneRel.wholesale.main.goods.model;

import java.util.List;

/**
 * 详情页与看图页共用的图片地址列表
 */
public class ShowPictureObject {
    private static ShowPictureObject _instances;
    private List<String> showList;

    public static ShowPictureObject _instances() {
        if (_instances == null) {
            _instances = new ShowPictureObject();
        }
        return _instances;
    }

    public List<String> getShowList() {
        return showList;
    }

    public void setShowList(List<String> showList) {
        this.showList = showList;
    }
}
