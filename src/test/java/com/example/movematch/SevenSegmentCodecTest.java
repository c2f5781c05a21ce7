/*
 * Checks that SevenSegmentCodec's encodeDigit and decodeDigit invert each other for 0 to 9, and
 * that unmatched patterns decode to -1 while digits outside 0 to 9 encode to null.
 */
package com.example.movematch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SevenSegmentCodecTest {

    @Test
    public void digitsRoundTripAndAnythingElseIsNoDigit() {
        for (int digit = 0; digit < 10; digit++) {
            assertEquals(digit, SevenSegmentCodec.decodeDigit(SevenSegmentCodec.encodeDigit(digit)));
        }
        assertEquals("1111111", SevenSegmentCodec.encodeDigit(8));
        // A seven-character pattern matching no digit still yields -1.
        assertEquals(-1, SevenSegmentCodec.decodeDigit("0111010"));
        // Six characters also gives -1, not an exception.
        assertEquals(-1, SevenSegmentCodec.decodeDigit("111111"));
        assertNull(SevenSegmentCodec.encodeDigit(-1));
        assertNull(SevenSegmentCodec.encodeDigit(10));
    }
}
