/*
 * A single shared holder, created lazily, for a mall store string and a mall URL, both starting
 * empty. HybridUtils clears and restores the store around opening web pages.
 */
package com.MelneRel.wholesale.bridge;

public class NewMallObject {

    private String MallStore = "";

    private String MallUrl = "";

    private static NewMallObject _instances;

    public String getMallStore() {
        return MallStore;
    }

    public void setMallStore(String mallStore) {
        this.MallStore = mallStore;
    }

    public String getMallUrl() {
        return MallUrl;
    }

    public void setMallUrl(String mallurl) {
        this.MallUrl = mallurl;
    }

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static NewMallObject onlinemall() {
        if (_instances == null) {
            _instances = new NewMallObject();
        }
        return _instances;
    }
}
