/*
 * Hex helpers for the device frames: frames travel as lower-case hex text (the parsers search for
 * "c5ccca"), are turned into bytes just before sending, and carry a one-byte XOR check.
 */
package com.callatix.smasterFitment.utl;

public class NetworkUtils {

    /**
     * "a5aa" gives {0xa5, 0xaa}; upper and lower case digits are both read.
     */
    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(toHex(b & 0xff));
        }
        return sb.toString();
    }

    /**
     * XOR of all bytes of the hex text as two hex digits: "5201" gives "53".
     */
    public static String getXORCheck(String hex) {
        int check = 0;
        for (byte b : hexStringToBytes(hex)) {
            check ^= b & 0xff;
        }
        return toHex(check);
    }

    /**
     * Index of the first frame tail "c5ccca" that starts on a byte boundary, or -1 while none has
     * arrived; the same digits spread over two payload bytes are skipped.
     */
    public static int indexOfFrameTail(String hex) {
        int index = hex.indexOf("c5ccca");
        while (index > 0 && index % 2 != 0) {
            index = hex.indexOf("c5ccca", index + 1);
        }
        return index;
    }

    /**
     * Each byte of the hex text becomes one character: "41" gives "A".
     */
    public static String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        for (byte b : hexStringToBytes(hex)) {
            sb.append((char) (b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Eight binary digits to two hex digits: "00000011" gives "03".
     */
    public static String binaryString2hexString(String binary) {
        return toHex(Integer.parseInt(binary, 2));
    }

    public static String toHex(int value) {
        return String.format("%02x", value);
    }
}
