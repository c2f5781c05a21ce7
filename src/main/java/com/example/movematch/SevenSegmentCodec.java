/*
 * Converts between digits 0 to 9 and seven-character strings of '0' and '1'. The two switches hold
 * the same ten pairs, so decodeDigit(encodeDigit(d)) returns d for every digit from 0 to 9.
 */
package com.example.movematch;

public class SevenSegmentCodec {

    public static int decodeDigit(String code) {
        // Any string that is not one of the ten codes, such as "0000000", matches no case and
        // returns -1; a null code makes the String switch throw NullPointerException.
        int digit = -1;
        switch (code) {
            case "0010010":
                digit = 1;
                break;
            case "0011010":
                digit = 7;
                break;
            case "0111111":
                digit = 0;
                break;
            case "1011011":
                digit = 3;
                break;
            case "1011101":
                digit = 2;
                break;
            case "1101011":
                digit = 5;
                break;
            case "1101111":
                digit = 6;
                break;
            case "1110010":
                digit = 4;
                break;
            case "1111011":
                digit = 9;
                break;
            case "1111111":
                digit = 8;
                break;
        }
        return digit;
    }

    public static String encodeDigit(int digit) {
        String code = null;
        // Only 0 through 9 pass, and anything else returns null.
        if (digit > -1 & digit < 10) {
            // Every digit that passes the range check has a case, so in-range input never yields
            // null; for example 8 returns "1111111", which decodeDigit maps back to 8.
            switch (digit) {
                case 0:
                    code = "0111111";
                    break;
                case 1:
                    code = "0010010";
                    break;
                case 2:
                    code = "1011101";
                    break;
                case 3:
                    code = "1011011";
                    break;
                case 4:
                    code = "1110010";
                    break;
                case 5:
                    code = "1101011";
                    break;
                case 6:
                    code = "1101111";
                    break;
                case 7:
                    code = "0011010";
                    break;
                case 8:
                    code = "1111111";
                    break;
                case 9:
                    code = "1111011";
                    break;
            }
        }
        return code;
    }
}
