/*
 * Supplies the ENABLE value used by LabelCommand.addTear, and turns LabelCommand's Vector<Byte>
 * into the byte array sent to the printer.
 */
package com.MelneRel.wholesale.main.goods.printlabel;

import java.util.Vector;

/**
 * TSPL 标签指令的辅助
 */
public class LabelUtils {

    public enum ENABLE {
        ON("ON");

        final String value;

        ENABLE(String value) {
            this.value = value;
        }
    }

    /**
     * Copies the elements in order into a new array of the same size. An empty vector gives an
     * empty array.
     */
    public static byte[] ByteTo_byte(Vector<Byte> vector) {
        byte[] bytes = new byte[vector.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = vector.get(i);
        }
        return bytes;
    }
}
