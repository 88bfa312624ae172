/*
 * Describes one member: identity, contact data, rank and group, balance, debt, points, sales and
 * stored-value totals, birthday parts and origin shop. Apart from equals, every method only reads
 * or writes one field. equals compares memberId alone, so two objects for the same member match
 * even when their other fields differ. MemberList holds these objects as its items. Fields left
 * unset keep Java defaults: null for objects and for the boxed sales amount, 0 or false for
 * primitives.
 */
package com.MelneRel.wholesale.main.member.model;

import com.MelneRel.wholesale.network.model.BaseBean;

import java.util.List;

public class MemberDetail extends BaseBean {

    /**
     * The only field equals compares; may be null.
     */
    private String memberId;
    private String memberNo;
    private String memberName;
    /**
     * Boxed, so it is null until set, and unboxing it then throws NullPointerException.
     */
    private Long memberSalesMoney;
    /**
     * Balance and debt are doubles while memberSalesMoney is a Long, so the money values here are
     * not all held in one numeric type.
     */
    private double memberBalance;
    /**
     * Current points are an int, while the total in memberTotalIntegral is a double.
     */
    private int memberIntegral;
    private double memberDebt;
    private int memberTimeCardCount;
    private String memberPhone;
    private int memberGender;
    /**
     * Held as a string rather than a boolean, so callers compare text.
     */
    private String memberIsNeedPwd;
    private String memberBrith;
    private String memberAddress;
    private String memberRemark;
    private String memberQQ;
    private String memberOtherPhone;
    private String memberWeChat;
    private String memberEmail;
    private int memberRankId;
    private String rankName;
    private int memberGroupId;
    private String memberGroupName;
    private String memberLastBuyTime;
    private String memberPortrait;
    private int memberAge;
    private boolean memberIsThisStore;
    /**
     * The getter and setter hand over the list itself rather than a copy; it is null until set.
     */
    private List<String> memberFunctionIcons;
    private int accId;
    private String memberFrom;
    private double memberSalesNum;
    private int memberSalesTimes;
    private double memberTotalIntegral;
    private String memberOriginShopName;//来源店铺


    public String getMemberIsNeedPwd() {
        return memberIsNeedPwd;
    }

    public void setMemberIsNeedPwd(String memberIsNeedPwd) {
        this.memberIsNeedPwd = memberIsNeedPwd;
    }

    /**
     * Stored-value amount and count, set separately from the sales figures.
     */
    private double memberStoreMoney;
    private int memberStoreTimes;

    public double getMemberStoreMoney() {
        return memberStoreMoney;
    }

    public void setMemberStoreMoney(double memberStoreMoney) {
        this.memberStoreMoney = memberStoreMoney;
    }

    public int getMemberStoreTimes() {
        return memberStoreTimes;
    }

    public void setMemberStoreTimes(int memberStoreTimes) {
        this.memberStoreTimes = memberStoreTimes;
    }

    public String getMemberFrom() {
        return memberFrom;
    }

    public void setMemberFrom(String memberFrom) {
        this.memberFrom = memberFrom;
    }

    /**
     * Leaves every field at its default, memberId included.
     */
    public MemberDetail() {}

    /**
     * Builds an object that equals any other detail with the same memberId. It can therefore
     * locate that member through equals-based calls such as contains or indexOf.
     */
    public MemberDetail(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * Returns null when the amount was never set.
     */
    public Long getMemberSalesMoney() {
        return memberSalesMoney;
    }

    public void setMemberSalesMoney(Long memberSalesMoney) {
        this.memberSalesMoney = memberSalesMoney;
    }

    public double getMemberBalance() {
        return memberBalance;
    }

    public void setMemberBalance(double memberBalance) {
        this.memberBalance = memberBalance;
    }

    public int getMemberIntegral() {
        return memberIntegral;
    }

    public void setMemberIntegral(int memberIntegral) {
        this.memberIntegral = memberIntegral;
    }

    public double getMemberDebt() {
        return memberDebt;
    }

    public void setMemberDebt(double memberDebt) {
        this.memberDebt = memberDebt;
    }

    public int getMemberTimeCardCount() {
        return memberTimeCardCount;
    }

    public void setMemberTimeCardCount(int memberTimeCardCount) {
        this.memberTimeCardCount = memberTimeCardCount;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public int getMemberGender() {
        return memberGender;
    }

    public void setMemberGender(int memberGender) {
        this.memberGender = memberGender;
    }

    public String getMemberBrith() {
        return memberBrith;
    }

    public void setMemberBrith(String memberBrith) {
        this.memberBrith = memberBrith;
    }

    public String getMemberAddress() {
        return memberAddress;
    }

    public void setMemberAddress(String memberAddress) {
        this.memberAddress = memberAddress;
    }

    public String getMemberRemark() {
        return memberRemark;
    }

    public void setMemberRemark(String memberRemark) {
        this.memberRemark = memberRemark;
    }

    public String getMemberQQ() {
        return memberQQ;
    }

    public void setMemberQQ(String memberQQ) {
        this.memberQQ = memberQQ;
    }

    public String getMemberOtherPhone() {
        return memberOtherPhone;
    }

    public void setMemberOtherPhone(String memberOtherPhone) {
        this.memberOtherPhone = memberOtherPhone;
    }

    public String getMemberWeChat() {
        return memberWeChat;
    }

    public void setMemberWeChat(String memberWeChat) {
        this.memberWeChat = memberWeChat;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
    }

    public int getMemberRankId() {
        return memberRankId;
    }

    public void setMemberRankId(int memberRankId) {
        this.memberRankId = memberRankId;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public int getMemberGroupId() {
        return memberGroupId;
    }

    public void setMemberGroupId(int memberGroupId) {
        this.memberGroupId = memberGroupId;
    }

    public String getMemberGroupName() {
        return memberGroupName;
    }

    public void setMemberGroupName(String memberGroupName) {
        this.memberGroupName = memberGroupName;
    }

    public String getMemberLastBuyTime() {
        return memberLastBuyTime;
    }

    public void setMemberLastBuyTime(String memberLastBuyTime) {
        this.memberLastBuyTime = memberLastBuyTime;
    }

    public String getMemberPortrait() {
        return memberPortrait;
    }

    public void setMemberPortrait(String memberPortrait) {
        this.memberPortrait = memberPortrait;
    }

    public int getMemberAge() {
        return memberAge;
    }

    public void setMemberAge(int memberAge) {
        this.memberAge = memberAge;
    }

    public boolean isMemberIsThisStore() {
        return memberIsThisStore;
    }

    public void setMemberIsThisStore(boolean memberIsThisStore) {
        this.memberIsThisStore = memberIsThisStore;
    }

    public List<String> getMemberFunctionIcons() {
        return memberFunctionIcons;
    }

    public void setMemberFunctionIcons(List<String> memberFunctionIcons) {
        this.memberFunctionIcons = memberFunctionIcons;
    }

    /**
     * The accessor names use AccID while the field is named accId.
     */
    public int getAccID() {
        return accId;
    }

    public void setAccID(int accId) {
        this.accId = accId;
    }

    public double getMemberSalesNum() {
        return memberSalesNum;
    }

    public void setMemberSalesNum(double memberSalesNum) {
        this.memberSalesNum = memberSalesNum;
    }

    public int getMemberSalesTimes() {
        return memberSalesTimes;
    }

    public void setMemberSalesTimes(int memberSalesTimes) {
        this.memberSalesTimes = memberSalesTimes;
    }

    public double getMemberTotalIntegral() {
        return memberTotalIntegral;
    }

    public void setMemberTotalIntegral(double memberTotalIntegral) {
        this.memberTotalIntegral = memberTotalIntegral;
    }

    public int getMemberIsLunar() {
        return memberIsLunar;
    }

    public void setMemberIsLunar(int memberIsLunar) {
        this.memberIsLunar = memberIsLunar;
    }

    public int getMemberbdYear() {
        return memberbdYear;
    }

    public void setMemberbdYear(int memberbdYear) {
        this.memberbdYear = memberbdYear;
    }

    public int getMemberbdMonth() {
        return memberbdMonth;
    }

    public void setMemberbdMonth(int memberbdMonth) {
        this.memberbdMonth = memberbdMonth;
    }

    public int getMemberbdDay() {
        return memberbdDay;
    }

    public void setMemberbdDay(int memberbdDay) {
        this.memberbdDay = memberbdDay;
    }

    /**
     * An int flag rather than a boolean; 0 when unset.
     */
    private int memberIsLunar;
    /**
     * The birthday is split into three ints, held apart from the memberBrith string; each is 0
     * when unset.
     */
    private int memberbdYear, memberbdMonth, memberbdDay;

    public String getMemberOriginShopName() {
        return memberOriginShopName;
    }

    public void setMemberOriginShopName(String memberOriginShopName) {
        this.memberOriginShopName = memberOriginShopName;
    }

    public int getMemberBirthdayId() {
        return memberBirthdayId;
    }

    public void setMemberBirthdayId(int memberBirthdayId) {
        this.memberBirthdayId = memberBirthdayId;
    }

    /**
     * 0 when never set.
     */
    private int memberBirthdayId;

    @Override
    public boolean equals(Object o) {

        // The same reference is equal at once, without comparing ids.
        if (this == o) return true;
        // Also rejects null, because instanceof is false for null; instances of subclasses of
        // MemberDetail can still match.
        if (!(o instanceof MemberDetail)) return false;

        MemberDetail that = (MemberDetail) o;

        // Two null ids count as equal. For example, two objects built with the no-argument
        // constructor equal each other.
        return memberId != null ? memberId.equals(that.memberId) : that.memberId == null;

    }
}
