/*
 * Debt record model whose only field, id, is filled from the server response.
 */
package com.MelneRel.wholesale.main.query.model;

import com.MelneRel.wholesale.basic.BaseModel;

/** The debt left by an order: its id (repaid by debtIds). */
public class UnpaidDetail extends BaseModel {
    private String id;
    public String getId() { return id; }
}

