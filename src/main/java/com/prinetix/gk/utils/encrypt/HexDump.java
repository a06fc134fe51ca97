package com.prinetix.gk.utils.encrypt;

/**
 * HexDump
 * <p/>
 * <pre>Summary: HexDump is used to format a byte[] into a hex string or a pretty hex dump.
 *   Example: String ret = HexDump.toHexString(new byte[8]);
 *      String ret = "0000000000000000"
 *</pre>
 */
public class HexDump {
    private static final int BYTES_PER_ROW = 16; // 16 BYTES per row
    private static final int GAP_INDEX_FIRST = 3; // extra space after this index
    private static final int GAP_INDEX_SECOND = 7; // extra space after this index
    private static final int GAP_INDEX_THIRD = 11; // extra space after this index
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', // 0x00----0x04
            '5', '6', '7', '8', '9', // 0x05----0x09
            'A', 'B', 'C', 'D', 'E', 'F', // 0x0A----0x0F
    };

    /**
     * toHexString Convert byte[] to HexString.
     *
     * @param array
     *            the byte[] to be converted
     * @return Returns the HexString which is converted .
     */
    public static String toHexString(byte[] array) {
        String ret;
        if (array == null || array.length == 0) {
            ret = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < array.length; i++) {
                sb.append(HEX_DIGITS[(array[i] >> 4) & 0x0F]).append(
                        HEX_DIGITS[array[i] & 0x0F]);
            }
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * fromHexString Convert HexString to byte[].
     *
     * @param hexStr
     *            the HexString to be converted
     * @return Returns the byte[] which is converted .
     */
    public static byte[] fromHexString(String hexStr) {
        byte[] bytes = null;
        if (hexStr != null) {
            char[] chars = hexStr.toCharArray();
            bytes = new byte[chars.length / 2];

            for (int i = 0; i < bytes.length; i++) {
                int high = Character.digit(chars[i * 2], 16) << 4;
                int low = Character.digit(chars[i * 2 + 1], 16);
                int ret = (high | low);
                if (ret > 127) {
                    ret -= 256;
                }
                bytes[i] = (byte) ret;
            }
        }
        return bytes;
    }

    /**
     * hexDump Convert the byte[] to pretty HexDump.
     *
     * @param array
     *            the original byte[] to be formated
     * @return Returns the formated HexDump string .
     */
    public static String toHexDump(byte[] array) {
        String ret;
        if (array == null) {
            ret = "";
        } else {
            ret = hexDump(array, 0, array.length);
        }
        return ret;
    }

    /**
     * hexDump Convert the byte[] to pretty HexDump.
     *
     * @param array
     *            the original byte[] to be formated
     * @param offset
     *            start position of the byte[]
     * @param length
     *            length which need to format
     * @return Returns the formated HexDump string .
     */
    public static String hexDump(byte[] array, int offset, int length) {
        String ret;
        if (array == null || array.length == 0) {
            ret = "";
        } else {
            if (offset >= array.length) {
                offset = array.length - 1;
            }
            if (length > (array.length - offset)) {
                length = array.length - offset;
            }
            StringBuffer sb = new StringBuffer();
            byte cDat[] = new byte[18];
            char cHex[] = new char[4];
            char aHex[] = new char[8];

            int rHex = length >> 4; // 16bits
            int rexLen = length & 0x0F;// byte[] length Mod 16

            int j = 0, k = 0;
            for (int i = 0; i < rHex; i++) {
                j = i * BYTES_PER_ROW;
                aHex[0] = HEX_DIGITS[(j >> 12) & 0x0F];
                aHex[1] = HEX_DIGITS[(j >> 8) & 0x0F];
                aHex[2] = HEX_DIGITS[(j >> 4) & 0x0F];
                aHex[3] = HEX_DIGITS[j & 0x0F];
                sb.append(new String(aHex, 0, 4) + ": ");
                for (k = 0; k < BYTES_PER_ROW; k++) {
                    cDat[k] = array[i * BYTES_PER_ROW + offset + k];
                    cHex[0] = HEX_DIGITS[(cDat[k] >> 4) & 0x0F];
                    cHex[1] = HEX_DIGITS[cDat[k] & 0x0F];
                    sb.append(cHex[0]);
                    sb.append(cHex[1]);
                    sb.append(' ');
                    if (k == GAP_INDEX_FIRST || k == GAP_INDEX_SECOND
                            || k == GAP_INDEX_THIRD) {
                        sb.append(' ');
                    }
                    if (cDat[k] < 0x20 || cDat[k] > 0x7E) {
                        cDat[k] = '.';
                    }
                }
                sb.append(" ; " + new String(cDat, 0, k) + "\n");
            }
            if (rexLen > 0) {
                j = rHex *BYTES_PER_ROW;
                aHex[0] = HEX_DIGITS[(j >> 12) & 0x0F];
                aHex[1] = HEX_DIGITS[(j >> 8) & 0x0F];
                aHex[2] = HEX_DIGITS[(j >> 4) & 0x0F];
                aHex[3] = HEX_DIGITS[j & 0x0F];
                sb.append(new String(aHex, 0, 4) + ": ");
                for (k = 0; k < rexLen; k++) {
                    cDat[k] = array[rHex * BYTES_PER_ROW + offset + k];
                    cHex[0] = HEX_DIGITS[(cDat[k] >> 4) & 0x0F];
                    cHex[1] = HEX_DIGITS[cDat[k] & 0x0F];
                    sb.append(cHex[0]);
                    sb.append(cHex[1]);
                    sb.append(' ');
                    if (k == GAP_INDEX_FIRST || k == GAP_INDEX_SECOND
                            || k == GAP_INDEX_THIRD) {
                        sb.append(' ');
                    }
                    if (cDat[k] < 0x20 || cDat[k] > 0x7E) {
                        cDat[k] = '.';
                    }
                }
                // pad the last row up to a full row
                for (; k < BYTES_PER_ROW; k++) {
                    cDat[k] = ' ';
                    sb.append("   ");
                    if (k == GAP_INDEX_FIRST || k == GAP_INDEX_SECOND
                            || k == GAP_INDEX_THIRD) {
                        sb.append(" ");
                    }
                }
                sb.append(" ; " + new String(cDat, 0, k) + "\n");
            }
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * main Print the hex dump of a 64 KB test array.
     *
     * @param args
     *            the command input params
     */
    public static void main(String[] args) {
        byte[] src = new byte[65536];
        for (int i = 0; i < src.length; i++) {
            src[i] = (byte) i;
        }
        System.out.println(HexDump.hexDump(src, 0, src.length));

    }

}
