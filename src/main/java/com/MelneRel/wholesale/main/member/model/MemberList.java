/*
 * Wraps one response of member results: a total count, a current count and the MemberDetail items,
 * each read and written through plain accessors.
 */
package com.MelneRel.wholesale.main.member.model;

import com.MelneRel.wholesale.network.model.BaseBean;

import java.util.List;

public class MemberList extends BaseBean {

    private int memberTotalCount;
    private int memberCurrentCount;
    /**
     * Returned as stored, not copied; null until set.
     */
    private List<MemberDetail> memberItems;

    public int getMemberTotalCount() {
        return memberTotalCount;
    }

    public void setMemberTotalCount(int memberTotalCount) {
        this.memberTotalCount = memberTotalCount;
    }

    public int getMemberCurrentCount() {
        return memberCurrentCount;
    }

    public void setMemberCurrentCount(int memberCurrentCount) {
        this.memberCurrentCount = memberCurrentCount;
    }

    public List<MemberDetail> getMemberItems() {
        return memberItems;
    }

    public void setMemberItems(List<MemberDetail> memberItems) {
        this.memberItems = memberItems;
    }

}
