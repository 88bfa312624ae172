/*
 * Holds the login response as Gson fills it from JSON, with field names matching the wire keys as
 * they stand: the outer object carries one Data payload of account, user and configuration values.
 * The only logic sits in the rank configuration, which keeps the raw RankItems value untouched,
 * turns it into a typed list on first request, and returns that cached list on every later call.
 */
package com.MelneRel.wholesale.main.login.model;

import com.MelneRel.wholesale.basic.BaseModel;
import com.MelneRel.wholesale.network.model.BaseResp;
import com.MelneRel.wholesale.utils.GsonUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Member extends BaseResp {

    /**
     * Named with a capital D so it matches the Data key of the response; it stays null when the
     * response has no such key.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Flat holder for the logged-in account and user fields. Every accessor is a plain get or set
     * with no checks, so a missing key leaves an int at 0 and a string at null.
     */
    public static class DataBean extends BaseModel {

        private int AccId;
        private String AccFullVersionName;
        private String AccName;
        private int ShowAccId;
        private String ManageName;
        private String AccLogoUrl;
        private int ParentId;
        private String PrefixName;
        private int AgentId;
        /**
         * The JSON key Status is mapped onto the Java field StatusX, so the field can be renamed
         * freely, but changing the annotation value breaks the mapping.
         */
        @SerializedName("Status")
        private int StatusX;
        private int BbsUid;
        private String Token;
        private int LoginTimes;
        private int LgUserId;
        private String LgAccount;
        private String LgUserName;
        private int LgUserRole;
        private int LgUserPower;
        private String ConfigIntegral;
        private int ConfigVersion;
        private String ConfigVersionDesc;
        private int BranchUser;
        private int BranchMaster;
        private int IsShowStoreTimeIntegral;
        private int IsSpecialForNewVersion;
        /**
         * Unlike the other Is flags, which are ints, this one is a boolean, so its getter takes
         * the is prefix and becomes isIsShowNewAccountAdvanceCoupon.
         */
        private boolean IsShowNewAccountAdvanceCoupon;
        private UserRankCfgBean UserRankCfg;

        public String getAccFullVersionName() {
            return AccFullVersionName;
        }

        public void setAccFullVersionName(String accFullVersionName) {
            AccFullVersionName = accFullVersionName;
        }

        public int getStatusX() {
            return StatusX;
        }

        public void setStatusX(int StatusX) {
            this.StatusX = StatusX;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public int getAccId() {
            return AccId;
        }

        public void setAccId(int AccId) {
            this.AccId = AccId;
        }

        public int getShowAccId() {
            return ShowAccId;
        }

        public void setShowAccId(int ShowAccId) {
            this.ShowAccId = ShowAccId;
        }

        public String getAccName() {
            return AccName;
        }

        public void setAccName(String AccName) {
            this.AccName = AccName;
        }

        public String getManageName() {
            return ManageName;
        }

        public void setManageName(String ManageName) {
            this.ManageName = ManageName;
        }

        public String getAccLogoUrl() {
            return AccLogoUrl;
        }

        public void setAccLogoUrl(String AccLogoUrl) {
            this.AccLogoUrl = AccLogoUrl;
        }

        public int getParentId() {
            return ParentId;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }

        public String getPrefixName() {
            return PrefixName;
        }

        public void setPrefixName(String PrefixName) {
            this.PrefixName = PrefixName;
        }

        public int getAgentId() {
            return AgentId;
        }

        public void setAgentId(int AgentId) {
            this.AgentId = AgentId;
        }

        public int getBbsUid() {
            return BbsUid;
        }

        public void setBbsUid(int BbsUid) {
            this.BbsUid = BbsUid;
        }

        public int getLoginTimes() {
            return LoginTimes;
        }

        public void setLoginTimes(int LoginTimes) {
            this.LoginTimes = LoginTimes;
        }

        public int getLgUserId() {
            return LgUserId;
        }

        public void setLgUserId(int LgUserId) {
            this.LgUserId = LgUserId;
        }

        public String getLgAccount() {
            return LgAccount;
        }

        public void setLgAccount(String LgAccount) {
            this.LgAccount = LgAccount;
        }

        public String getLgUserName() {
            return LgUserName;
        }

        public void setLgUserName(String LgUserName) {
            this.LgUserName = LgUserName;
        }

        public int getLgUserRole() {
            return LgUserRole;
        }

        public void setLgUserRole(int LgUserRole) {
            this.LgUserRole = LgUserRole;
        }

        public int getLgUserPower() {
            return LgUserPower;
        }

        public void setLgUserPower(int LgUserPower) {
            this.LgUserPower = LgUserPower;
        }

        public String getConfigIntegral() {
            return ConfigIntegral;
        }

        public void setConfigIntegral(String ConfigIntegral) {
            this.ConfigIntegral = ConfigIntegral;
        }

        public int getConfigVersion() {
            return ConfigVersion;
        }

        public void setConfigVersion(int ConfigVersion) {
            this.ConfigVersion = ConfigVersion;
        }

        public String getConfigVersionDesc() {
            return ConfigVersionDesc;
        }

        public void setConfigVersionDesc(String ConfigVersionDesc) {
            this.ConfigVersionDesc = ConfigVersionDesc;
        }

        public int getBranchUser() {
            return BranchUser;
        }

        public void setBranchUser(int BranchUser) {
            this.BranchUser = BranchUser;
        }

        public int getBranchMaster() {
            return BranchMaster;
        }

        public void setBranchMaster(int BranchMaster) {
            this.BranchMaster = BranchMaster;
        }

        public int getIsShowStoreTimeIntegral() {
            return IsShowStoreTimeIntegral;
        }

        public void setIsShowStoreTimeIntegral(int IsShowStoreTimeIntegral) {
            this.IsShowStoreTimeIntegral = IsShowStoreTimeIntegral;
        }

        public int getIsSpecialForNewVersion() {
            return IsSpecialForNewVersion;
        }

        public void setIsSpecialForNewVersion(int IsSpecialForNewVersion) {
            this.IsSpecialForNewVersion = IsSpecialForNewVersion;
        }

        public boolean isIsShowNewAccountAdvanceCoupon() {
            return IsShowNewAccountAdvanceCoupon;
        }

        public void setIsShowNewAccountAdvanceCoupon(boolean IsShowNewAccountAdvanceCoupon) {
            this.IsShowNewAccountAdvanceCoupon = IsShowNewAccountAdvanceCoupon;
        }

        public UserRankCfgBean getUserRankCfg() {
            return UserRankCfg;
        }

        public void setUserRankCfg(UserRankCfgBean UserRankCfg) {
            this.UserRankCfg = UserRankCfg;
        }

        /**
         * RankItems : [{"rankID":101,"rankName":"V1","rankLv":1,"integralLow":0,"integralHigh":2000,"Discount":0},{"rankID":102,"rankName":"V2","rankLv":2,"integralLow":2000,"integralHigh":5000,"Discount":1},{"rankID":103,"rankName":"V3","rankLv":3,"integralLow":5000,"integralHigh":0,"Discount":0.98}]
         */

        public static class UserRankCfgBean extends BaseModel {
            /**
             * Raw value as deserialized, kept as Object so any JSON shape is accepted;
             * getRankItemsList reads it again when it builds the list.
             */
            private Object RankItems;
            /**
             * Lazily built typed view of RankItems; null means it is not built yet, and once built
             * it is never rebuilt from the raw value on its own.
             */
            private List<RankItems> rankItems;

            public Object getRankItems() {
                return RankItems;
            }

            /**
             * Replacing the raw value does not clear the cached list, so once getRankItemsList has
             * run, a new value shows up only after setRankItemsList(null).
             */
            public void setRankItems(Object rankItems) {
                this.RankItems = rankItems;
            }

            /**
             * Serializes the raw value back to JSON text, reads that text as a JSONObject, then
             * walks its keys and decodes each value that is itself an object into a RankItems. For
             * example, a raw map {a:{rankID:101}, b:{rankID:102}, c:5} yields two items, and c is
             * skipped because its value is a number. The keys themselves are dropped and only the
             * values are kept, in the order jo.keys() returns them.
             */
            public List<RankItems> getRankItemsList() {
                if (rankItems == null) {
                    // The list is created before parsing starts, so even a failed parse caches a
                    // non-null list, and later calls return it without trying again.
                    rankItems = new ArrayList<>();
                    try {
                        // If the JSON text of the raw value is not an object, for instance an
                        // array, the JSONObject constructor throws and the catch below leaves the
                        // list empty.
                        JSONObject jo = new JSONObject(GsonUtils.toJson(getRankItems()));
                        for (Iterator<String> iterator = jo.keys(); iterator.hasNext(); ) {
                            String jsonKey = iterator.next();
                            if (jo.get(jsonKey) instanceof JSONObject) {
                                // The nested object is taken out again as text and decoded by
                                // GsonUtils into RankItems, matching keys such as rankID and
                                // Discount to fields with the same names.
                                rankItems.add(GsonUtils.fromJson(jo.getString(jsonKey), RankItems.class));
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed, so the caller gets whatever items were
                        // added before the failure.
                        e.printStackTrace();
                    }
                }
                return rankItems;
            }

            /**
             * Sets the cache directly; passing null makes the next getRankItemsList call rebuild
             * the list from the raw value.
             */
            public void setRankItemsList(List<RankItems> rankItems) {
                this.rankItems = rankItems;
            }

            /**
             * One rank tier. Its field names mirror the JSON keys, including the capitalized
             * Discount, which is read as a double, while the integral bounds are ints.
             */
            public static class RankItems {
                /**
                 * rankID : 101
                 * rankName : V1
                 * rankLv : 1
                 * integralLow : 0
                 * integralHigh : 2000
                 * Discount : 0
                 */

                private int rankID;
                private String rankName;
                private int rankLv;
                private int integralLow;
                private int integralHigh;
                private double Discount;

                public int getRankID() {
                    return rankID;
                }

                public void setRankID(int rankID) {
                    this.rankID = rankID;
                }

                public String getRankName() {
                    return rankName;
                }

                public void setRankName(String rankName) {
                    this.rankName = rankName;
                }

                public int getRankLv() {
                    return rankLv;
                }

                public void setRankLv(int rankLv) {
                    this.rankLv = rankLv;
                }

                public int getIntegralLow() {
                    return integralLow;
                }

                public void setIntegralLow(int integralLow) {
                    this.integralLow = integralLow;
                }

                public int getIntegralHigh() {
                    return integralHigh;
                }

                public void setIntegralHigh(int integralHigh) {
                    this.integralHigh = integralHigh;
                }

                public double getDiscount() {
                    return Discount;
                }

                public void setDiscount(double Discount) {
                    this.Discount = Discount;
                }
            }
        }

        /**
         * These two fields belong to DataBean even though they come after the nested class. They
         * map to the lowercase keys accountAvatar and endtime, and endtime stays a plain string
         * because nothing here parses it as a date.
         */
        private String accountAvatar;
        private String endtime;

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getAccountAvatar() {
            return accountAvatar;
        }

        public void setAccountAvatar(String accountAvatar) {
            this.accountAvatar = accountAvatar;
        }

    }
}
