/*
 * Reads one card as two little-endian ints, face then suite, 8 bytes; it writes no XML itself.
 */
package com.valsavio.android.raptor.game.blackjack2;

import java.io.IOException;

import okio.BufferedSource;

class Card
{
    public int face;
    public int suite;

    public Card()
    {
    }

    public static int sizeOf()
    {
        return 8;
    }

    public void read(BufferedSource source) throws IOException
    {
        face = source.readIntLe();
        suite = source.readIntLe();
    }
}
