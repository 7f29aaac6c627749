/*
 * Computes an 8-bit CRC behind the java.util.zip.Checksum interface, folding in one byte per table
 * lookup. The 256-entry table is built once when the class loads, and all instances share it. Only
 * the running value is per instance: it starts at 0, and reset returns it to 0.
 */
package com.calrezo.hmapisdkv1.smartlink.esptochsdk.util;

import java.util.zip.Checksum;

public class CRC8 implements Checksum {

    /**
     * Each entry i is the CRC of the single byte i. For example, entry 1 works out to 0x5E, so one
     * update(1) from a fresh state gives getValue() == 0x5E.
     */
    private static final short[] crcTable;
    private static final short CRC_INITIAL = 0;
    private static final short CRC_POLYNOM = (short) 0x8C;

    private final short init;
    private short value;

    public CRC8() {
        init = CRC_INITIAL;
        value = CRC_INITIAL;
    }

    @Override
    public long getValue() {
        // The shift in update leaves stale bits above the low byte of value, so only this mask
        // yields the 8-bit checksum.
        return value & 0xFF;
    }

    @Override
    public void reset() {
        value = init;
    }

    public void update(int bval) {
        update(new byte[]{(byte) bval}, 0, 1);
    }

    public void update(byte[] buf) {
        update(buf, 0, buf.length);
    }

    public void update(byte[] buf, int off, int len) {
        int tmp;
        for (int i = 0; i < len; i++) {
            // Masking turns the sign-extended byte into a table index from 0 to 255.
            tmp = (buf[off + i] ^ value) & 0xFF;
            value = (short) ((value << 8) ^ crcTable[tmp]);
        }
    }

    static {
        // Calculate the CRC8 table
        crcTable = new short[256];
        // Each index is shifted right eight times, and 0x8C is XORed in whenever the bit dropped
        // off is 1.
        for (int i = 0; i < 256; i++) {
            int temp = i;
            for (int j = 0; j < 8; j++) {
                if ((temp & 0x1) != 0) {
                    temp = (temp >>> 1) ^ CRC_POLYNOM;
                } else {
                    temp >>>= 1;
                }
            }
            crcTable[i] = (short) temp;
        }
    }
}
