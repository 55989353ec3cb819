/*
 * Static, stateless byte helpers: hex text conversion, little-endian number packing, and CRC16 and
 * CRC32 checksums.
 */
package com.hf.racebtsdk.Utils;

import java.nio.ByteBuffer;

public class ByteUtil {
    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Two uppercase hex digits per byte, no separators; null or empty gives "", and {0x0A,
     * (byte)0xFF} gives "0AFF".
     */
    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (!isEmpty(bytes)) {
            for (int i = 0; i < bytes.length; i++) {
                sb.append(String.format("%02X", bytes[i]));
            }
        }
        return sb.toString();
    }

    /**
     * Consumes two characters per step by advancing i inside the loop, so the length must be even
     * (an odd length reads past the end and throws) and each pair must be hex, e.g. "0AFF" gives
     * {0x0A, (byte)0xFF}.
     */
    public static byte[] hexStr2Byte(String hexStr) {
        ByteBuffer pattern_bout = ByteBuffer.allocate(hexStr.length() / 2);
        for (int i = 0; i < hexStr.length(); i++) {
            String tmp = "" + hexStr.charAt(i) + hexStr.charAt(++i);
            pattern_bout.put((byte) Integer.parseInt(tmp, 16));
        }
        return pattern_bout.array();
    }

    /**
     * Reads the first eight bytes as a little-endian bit pattern, so arr needs at least eight
     * elements.
     */
    public static double bytes2Double(byte[] arr) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value |= ((long) (arr[i] & 0xff)) << (8 * i);
        }
        return Double.longBitsToDouble(value);
    }

    /**
     * Little-endian: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}; fromLong and fromShort use the
     * same order.
     */
    public static byte[] fromInt(int data) {
        // 定义一个byte数组
        byte[] buffer = new byte[4];
        for (int i = 0; i < 4; i++) {
            buffer[i] = (byte) ((data >>> (i * 8)) & 0xff);
        }
        return buffer;
    }

    public static byte[] fromLong(long data) {
        byte[] buf = new byte[8];
        for (int i = 0; i < 8; i++) {
            buf[i] = (byte) ((data >>> (i * 8)) & 0xFF);
        }
        return buf;
    }

    /**
     * Covers only the first length bytes, starting at 0xFFFF; the final mask turns the signed
     * short into 0 to 65535.
     */
    public static int crc16_compute(byte[] input, int length) {
        short crc = (short) 0xFFFF; /* initial value */
        for (int i = 0; i < length; i++) {
            crc = (short) ((short) ((crc << 8) & 0xFF00) | ((crc >> 8) & 0xFF));
            crc ^= input[i] & 0xFF;
            crc ^= (crc & 0xFF) >> 4;
            crc ^= (crc << 8) << 4;
            crc ^= ((crc & 0xFF) << 4) << 1;
        }
        return crc & 0xFFFF;
    }

    private static final int CRC32_TABLE_SIZE = 256;

    /**
     * Rebuilds the 256-entry table on every call; the running crc comes from the caller, and only
     * the low eight bits of crc xor each byte pick the entry, so byte sign extension is masked
     * off.
     */
    public static long crc32_update(long crc, byte[] buf, int size) {
        final long[] crc32_table = new long[CRC32_TABLE_SIZE];
        for (int i = 0; i < CRC32_TABLE_SIZE; i++) {
            crc32_table[i] = crc32_for_byte(i);
        }
        for (int i = 0; i < size; i++) {
            crc = crc32_table[(int) ((crc ^ buf[i]) & 0xff)] ^ (crc >> 8);
            // int literal widens to all ones: no bits are cleared
            crc &= 0xFFFFFFFF;
        }
        return crc;
    }

    private static long crc32_for_byte(long r) {
        for (int j = 0; j < 8; j++) {
            r = ((r & 1) > 0 ? 0 : 0xEDB88320L) ^ (r >> 1);
        }
        return r ^ 0xFF000000L;
    }

    public static byte[] fromShort(short data) {
        byte[] arrayOfByte = new byte[2];
        arrayOfByte[0] = (byte) data;
        arrayOfByte[1] = (byte) (data >>> 8);
        return arrayOfByte;
    }

    public static int ubyteToInt(byte value) {
        return (value & 0xFF);
    }
}
