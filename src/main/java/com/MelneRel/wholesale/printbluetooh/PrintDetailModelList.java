package com.MelneRel.wholesale.printbluetooh;

import com.MelneRel.wholesale.basic.BaseModel;

/**
 * Print details handed to the template print ("PrintData"); the receipt itself comes from the
 * template JSON, so nothing of it is read.
 */
public class PrintDetailModelList extends BaseModel {
}
