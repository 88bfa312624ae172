package com.MelneRel.wholesale.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StringFormatUtilsTest {

    @Test
    public void moneyGoesBetweenYuanAndFen() {
        assertEquals(Long.valueOf(1235), StringFormatUtils.ItemOut(new BigDecimal("12.345")));
        assertEquals(Long.valueOf(10), StringFormatUtils.ItemOut(0.1));
        assertEquals(12.34, StringFormatUtils.unloadPrice(1234), 0);
        assertEquals("¥12.30", StringFormatUtils.formatPrice2(12.3));
        assertEquals("2.5", StringFormatUtils.formatDouble(2.50));
        assertEquals(0, StringFormatUtils.formatDecimal2Double(""), 0);
    }

    @Test
    public void amountInCapitalFigures() {
        assertEquals("壹佰零伍元伍角", StringFormatUtils.digitUppercase("105.5"));
        assertEquals("壹万元整", StringFormatUtils.digitUppercase("10000"));
        assertEquals("零元整", StringFormatUtils.digitUppercase("0"));
    }
}
