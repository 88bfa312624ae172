/*
 * Carries a flow id and a member number as plain strings on top of BaseModel, with one getter and
 * one setter for each.
 */
package com.MelneRel.wholesale.main.member.model;

import com.MelneRel.wholesale.basic.BaseModel;

public class MemberCard extends BaseModel {

    private String flowId;
    private String memberNo;

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }
}
