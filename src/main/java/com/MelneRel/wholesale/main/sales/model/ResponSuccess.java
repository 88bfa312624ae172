package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

/** Answer to registering the device serial number; the app reads nothing of it. */
public class ResponSuccess extends BaseModel {
}
