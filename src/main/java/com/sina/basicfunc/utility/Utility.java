/*
 * Static helpers for Android intent checks, two-digit parsing and bit-level byte work. The bit
 * helpers share one numbering: bit n lives in byte n/8 at shift 7 - n%8, so bit 0 is the top bit
 * of the first byte. outByte8InBits prints bytes in that same order, which lets it mark a bit
 * index under its output.
 */
package com.sina.basicfunc.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.List;

public class Utility
{
    // 把两个字节的数字转换为一个十进制整数，如"50"变为50
    public final static int _2CharNum2Int(String num)
    {
        // Empty input or input longer than two characters gives 0; a two-character string is read
        // digit by digit, e.g. "50" gives 5*10+0 = 50, and a non-digit throws
        // NumberFormatException.
        int i=0;
        if (num.length()!=0)
        {
            if (num.length()==1)
            {
                i = Integer.parseInt(num);
            }else if (num.length()==2)
            {
                String d = new String(new char[]{num.charAt(0)});
                String u = new String(new char[]{num.charAt(1)});
                int dd = Integer.parseInt(d);
                int uu = Integer.parseInt(u);
                i = dd*10 + uu;
            }   
        }
        return i;
    }
    // check said activity is available or not
    public static final boolean isActivityAvailable(Context c, Intent intent) 
    {
        final PackageManager packageManager = c.getPackageManager();
        // True only when the package manager resolves at least one activity for the intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        return list.size() > 0;
    }


    // byte[4], 假设是小端的正数，转换为java可看的数字 小->大 big_endian 大端
    public static int makeJavaIntFromCStream(int input)
    {
        // Reverses the four bytes, e.g. 0x11223344 becomes 0x44332211; the mask after >> 24 drops
        // the sign bits that the arithmetic shift copies in.
        int r = 0;
        
        r |= (input >> 24) & ((1<<8)-1); // 0xff000000 -> 0x000000ff
        r |= (input >>  8) & ((1<<16)-(1<<8)); // 0x00ff0000 -> 0x0000ff00
        r |= (input <<  8) & ((1<<24)-(1<<16)); // 0x0000ff00 -> 0x00ff0000
        r |= (input << 24) & ~((1<<24)-1); // 0x000000ff -> 0xff000000
        
        return r;
    }
    public static void outByte8InBits(byte[] b, int addr)
    {
        for(int i=0; i<b.length; i++)
        {
            int bb = b[i]; String s = Integer.toBinaryString(bb & 0xff);
            // Pads each byte's binary text to eight digits, e.g. 5 prints as 00000101.
            if (s.length()<8)
            {
                for(int j=0; j<8-s.length(); j++)
                {
                    System.out.print("0");
                }
            }
            System.out.print(s); System.out.print(" ");
        }
        System.out.println();
        if (addr!=-1)
        {
            for(int i=0; i<addr; i++)
            {
                // One dash per bit before addr, plus a space at each byte boundary, so the caret
                // lands under bit addr of the line above.
                if (i/8>0 && i%8==0) System.out.print(" ");
                System.out.print("-");
            }
            if (addr/8>0 && addr%8==0) System.out.print(" ");
            System.out.println("^ "+addr);
        }
    }
    public static byte[] copyBit(byte[] s, int sidx, byte[] d, int didx)
    {
        // Only ORs in a 1, so a 0 source bit leaves the target unchanged; the target bit must
        // already be clear for a 0 to copy. For sidx 10, the source is byte 1 at shift 5.
        byte sbyte = s[sidx/8];
        int sbyteidx = sidx%8;
        int bit = (sbyte >> (7-sbyteidx)) & 1;
        d[didx/8] |= (bit << (7-didx%8));
        return d;
    }
    public static final void encodeAndDecode(byte[] input, byte[] key, BufferedOutputStream bos) throws IOException
    {
        // Each 8-byte block yields exactly eight output bytes, a short final block included.
        for (int j=0; j<input.length; j+=8)         // each block(byte[8])
        {
            byte r = 0;
            // Key entries are read back to front: output bit i takes block bit 63 - key[63 - i],
            // so key needs 64 entries in 0..63; key[63] = 63 sends block bit 0 to output bit 0.
            for(int i=0; i<64; i++)                 // each bit of block
            {
                // key gives the source bit index for each output bit
                int sidx = 63-key[63-i];
                
                int bit = 0;
                {
                    int tmpIdx = j + sidx/8;
                    // Bits past the end of input read as 0, which pads the last block with zero
                    // bits.
                    if (tmpIdx <= input.length-1)
                    {
                        byte sbyte = input[tmpIdx];
                        int sbyteidx = sidx%8;
                        bit = (sbyte >> (7-sbyteidx)) & 1;
                    }
                }

                // Output bits fill r from the top bit down; r is written and reset after every
                // eighth bit.
                r |= (byte) (bit << (7-i%8));

                if (i%8==7)
                {
                    bos.write(r);
                    r = 0;
                }

            }
        }
    }
}
