/*
 * Rebuilds a fixed 1125-byte array at run time by trial, using a truncated SHA-1 hash as its only
 * check. sha1_32 reduces any byte array to the first 32 bits of its SHA-1 digest, and
 * recoverSeedBytes calls it after every single-byte guess. The array starts as all zeros and is
 * filled strictly from index 0 upward. Each hash covers the whole array, so a target can only
 * match when every earlier position already holds its expected value and every later one is still
 * zero. No fields are kept, so calls share no state and each call repeats the full search.
 */
package com.melvoro.aibanclient.utils.face_unity;

import java.security.MessageDigest;

/**
 * Holds only static methods and no fields. Nothing needs to be constructed or initialised before
 * use, and a result never depends on earlier calls or on other threads.
 */
public class authpack {
    // First four bytes of the SHA-1 digest as a big-endian int, or 0 if hashing fails.
    public static int sha1_32(byte[] in) {
        // The try covers both the algorithm lookup and the hashing. An exception from either step
        // is caught by the empty handler below and turned into the fallback return of 0.
        try {
            // A new MessageDigest is requested on every call instead of being kept in a field.
            // MessageDigest objects carry internal state between update calls, so a fresh one per
            // call keeps concurrent callers from mixing their data, at the cost of one provider
            // lookup per hash. The name is resolved against the installed security providers; if
            // none supplies it, getInstance throws and the method falls through to return 0.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // digest hashes the whole array in one pass and resets the object afterwards. SHA-1
            // output is always 20 bytes, so indices 0 to 3 below are always present. For the
            // 1125-byte array used by recoverSeedBytes, the padded message is 1125 + 1 + 8 = 1134
            // bytes, which rounds up to 1152, or 18 blocks of 64 bytes. Every call therefore does
            // 18 compression rounds, whatever the array holds.
            byte[] digest = md.digest(in);

            // Each byte is masked with 0xFF before shifting, so a negative Java byte counts as
            // 0..255. Without the mask, a digest byte of -1 would widen to the int -1 and set
            // every higher bit. The four shifted values occupy separate bit ranges, so adding them
            // gives the same result as OR. Example: digest bytes 0x12, 0x34, 0x56, 0x78 give
            // 0x12345678 = 305419896. A first byte of 0x80 or more sets the int's sign bit, which
            // is why many targets in recoverSeedBytes are negative.
            return ((digest[0] & 0xFF) << 24) + ((digest[1] & 0xFF) << 16) + ((digest[2] & 0xFF) << 8)
                    + ((digest[3] & 0xFF) << 0);
        } catch (Exception e) {
        }
        // Reached only after an exception, because the try block returns on success. A real digest
        // whose first four bytes are all zero also yields 0, so the return value alone does not
        // tell the two cases apart. When hashing fails, every comparison in recoverSeedBytes
        // against a non-zero target is false, so those loops run to their upper bounds.
        return 0;
    }

    // Rebuilds the data byte by byte: each position is tried over a small range until the
    // hash of the whole array so far matches the expected value.
    public static byte[] recoverSeedBytes() {
        // The array length fixes how much data every hash covers. All 1125 bytes are hashed on
        // each try, including positions not yet filled, which Java initialises to zero. Those zero
        // tails are part of what each target was computed over, so changing the length would
        // change every hash the loops compare. The array is new on each call, so each caller gets
        // its own copy, and changing it does not affect later calls.
        byte[] seed = new byte[1125];

        // Tries -128 through -120, nine candidates; as unsigned bytes, that is 0x80 through 0x88.
        // The loop leaves on the first candidate whose full-array hash matches. If none matches,
        // it ends with seed[0] holding -120, the last value written. Later targets would then be
        // checked against a different prefix and would not match either.
        for (int b0 = -128; b0 < -119; b0++) {
            // The loop counter is an int, so it is cast on each store. For this range the cast
            // keeps the value as it is, because -128..-120 already lies within byte range.
            seed[0] = (byte) b0;
            // The target is negative, so the first byte of the expected digest is 0x80 or higher.
            // At this point only seed[0] differs from the all-zero array, so this hash depends on
            // that one byte alone.
            if (sha1_32(seed) == -64986067) break;
        }
        // Twelve candidates, -94 through -83. By now seed[0] holds whatever the previous loop left
        // there. This hash therefore covers that byte, the current guess and 1123 trailing zeros.
        for (int b1 = -94; b1 < -82; b1++) {
            seed[1] = (byte) b1;
            if (sha1_32(seed) == -869113142) break;
        }
        // Nine candidates, 102 through 110, all positive. Unsigned, these are 0x66 through 0x6E,
        // so masking would not change them.
        for (int b2 = 102; b2 < 111; b2++) {
            seed[2] = (byte) b2;
            if (sha1_32(seed) == -1963355041) break;
        }
        // Fourteen candidates, 0 through 13. The first try writes 0 over a slot that already holds
        // 0, so it hashes exactly the same bytes as the final hash of the loop before. That first
        // try can match only if the expected value here is 0.
        for (int b3 = 0; b3 < 14; b3++) {
            seed[3] = (byte) b3;
            if (sha1_32(seed) == -1552141512) break;
        }
        // Five candidates, 121 through 125. A short range means at most five 18-block hashes are
        // spent on this position before it falls back to 125.
        for (int b4 = 121; b4 < 126; b4++) {
            seed[4] = (byte) b4;
            // break exits only this one for loop. Control then goes on to the next position, and
            // seed[4] keeps the matching value for every later hash.
            if (sha1_32(seed) == 780477085) break;
        }
        // Twenty candidates, 70 through 89. In the worst case this position costs 20 full-array
        // hashes. Total run time is the sum over all positions of the tries each one takes before
        // it matches.
        for (int b5 = 70; b5 < 90; b5++) {
            seed[5] = (byte) b5;
            if (sha1_32(seed) == 796637078) break;
        }
        for (int b6 = 84; b6 < 109; b6++) {
            seed[6] = (byte) b6;
            if (sha1_32(seed) == -1515085520) break;
        }
        // Fifteen candidates, -7 through 7, spanning zero. The try at 0 leaves the array
        // byte-for-byte as it was before this loop began, the same situation as the zero-based
        // loop at seed[3].
        for (int b7 = -7; b7 < 8; b7++) {
            seed[7] = (byte) b7;
            if (sha1_32(seed) == 725754370) break;
        }
        for (int b8 = -5; b8 < 14; b8++) {
            seed[8] = (byte) b8;
            if (sha1_32(seed) == 1886300078) break;
        }
        // Seventeen candidates, 111 through 127. The exclusive bound of 128 is the highest that
        // stays inside byte range. A counter of 128 would wrap to -128 under the cast, but the
        // loop stops before reaching it.
        for (int b9 = 111; b9 < 128; b9++) {
            // For a counter of 127 the cast gives 127. That is the largest value this position can
            // hold and, with no match, the value it would be left with.
            seed[9] = (byte) b9;
            if (sha1_32(seed) == 1105229351) break;
        }
        for (int b10 = -37; b10 < -30; b10++) {
            seed[10] = (byte) b10;
            if (sha1_32(seed) == 1339639137) break;
        }
        for (int b11 = -14; b11 < -1; b11++) {
            seed[11] = (byte) b11;
            if (sha1_32(seed) == 1900832018) break;
        }
        for (int b12 = 19; b12 < 32; b12++) {
            seed[12] = (byte) b12;
            if (sha1_32(seed) == -672335495) break;
        }
        for (int b13 = -128; b13 < -113; b13++) {
            seed[13] = (byte) b13;
            if (sha1_32(seed) == -1274534889) break;
        }
        for (int b14 = -18; b14 < -6; b14++) {
            seed[14] = (byte) b14;
            if (sha1_32(seed) == -2094125463) break;
        }
        // Four candidates, -4 through -1; unsigned, these are 0xFC through 0xFF. A fallback here
        // would leave -1 (0xFF) in seed[15].
        for (int b15 = -4; b15 < 0; b15++) {
            seed[15] = (byte) b15;
            if (sha1_32(seed) == -758021457) break;
        }
        for (int b16 = 118; b16 < 122; b16++) {
            seed[16] = (byte) b16;
            if (sha1_32(seed) == 1294506820) break;
        }
        for (int b17 = -40; b17 < -27; b17++) {
            seed[17] = (byte) b17;
            if (sha1_32(seed) == -100068119) break;
        }
        for (int b18 = -20; b18 < -14; b18++) {
            seed[18] = (byte) b18;
            if (sha1_32(seed) == 722540700) break;
        }
        for (int b19 = -27; b19 < -16; b19++) {
            seed[19] = (byte) b19;
            if (sha1_32(seed) == 685603968) break;
        }
        for (int b20 = 4; b20 < 13; b20++) {
            seed[20] = (byte) b20;
            if (sha1_32(seed) == 1059387418) break;
        }
        for (int b21 = 9; b21 < 29; b21++) {
            seed[21] = (byte) b21;
            if (sha1_32(seed) == -1741292817) break;
        }
        // Thirty candidates, 30 through 59, one of the wider searches. The order in which values
        // are tried does not change the result, because the loop stops at the first match and the
        // target is expected to match only the intended byte.
        for (int b22 = 30; b22 < 60; b22++) {
            seed[22] = (byte) b22;
            // The comparison uses only 32 of the digest's 160 bits. For a wrong candidate to stop
            // the loop, its 32-bit prefix would have to equal the target exactly.
            if (sha1_32(seed) == 39561673) break;
        }
        for (int b23 = 19; b23 < 41; b23++) {
            seed[23] = (byte) b23;
            if (sha1_32(seed) == 1315359453) break;
        }
        for (int b24 = 23; b24 < 32; b24++) {
            seed[24] = (byte) b24;
            if (sha1_32(seed) == 2036985156) break;
        }
        for (int b25 = -4; b25 < 23; b25++) {
            seed[25] = (byte) b25;
            if (sha1_32(seed) == -1544486672) break;
        }
        for (int b26 = 29; b26 < 37; b26++) {
            seed[26] = (byte) b26;
            if (sha1_32(seed) == 2098829069) break;
        }
        for (int b27 = -57; b27 < -47; b27++) {
            seed[27] = (byte) b27;
            if (sha1_32(seed) == 2099605739) break;
        }
        for (int b28 = -101; b28 < -87; b28++) {
            seed[28] = (byte) b28;
            if (sha1_32(seed) == 1431651757) break;
        }
        for (int b29 = 9; b29 < 28; b29++) {
            seed[29] = (byte) b29;
            if (sha1_32(seed) == -657980365) break;
        }
        // Sixteen candidates, -1 through 14. Unsigned, the first try is 0xFF, then 0x00 upward.
        // The try at 0 reproduces the array left by the previous loop.
        for (int b30 = -1; b30 < 15; b30++) {
            seed[30] = (byte) b30;
            if (sha1_32(seed) == 585745730) break;
        }
        for (int b31 = -14; b31 < 1; b31++) {
            seed[31] = (byte) b31;
            if (sha1_32(seed) == 16770776) break;
        }
        for (int b32 = 95; b32 < 120; b32++) {
            seed[32] = (byte) b32;
            if (sha1_32(seed) == -1149874343) break;
        }
        for (int b33 = 108; b33 < 128; b33++) {
            seed[33] = (byte) b33;
            if (sha1_32(seed) == 525167770) break;
        }
        for (int b34 = -30; b34 < -15; b34++) {
            seed[34] = (byte) b34;
            if (sha1_32(seed) == -1011381684) break;
        }
        for (int b35 = 10; b35 < 20; b35++) {
            seed[35] = (byte) b35;
            if (sha1_32(seed) == 814552852) break;
        }
        for (int b36 = 17; b36 < 40; b36++) {
            seed[36] = (byte) b36;
            if (sha1_32(seed) == -868775944) break;
        }
        for (int b37 = 31; b37 < 44; b37++) {
            seed[37] = (byte) b37;
            if (sha1_32(seed) == -130031108) break;
        }
        for (int b38 = 5; b38 < 24; b38++) {
            seed[38] = (byte) b38;
            if (sha1_32(seed) == -395834226) break;
        }
        for (int b39 = 72; b39 < 92; b39++) {
            seed[39] = (byte) b39;
            if (sha1_32(seed) == 1652419815) break;
        }
        for (int b40 = 52; b40 < 60; b40++) {
            seed[40] = (byte) b40;
            if (sha1_32(seed) == 234523372) break;
        }
        for (int b41 = -27; b41 < -6; b41++) {
            seed[41] = (byte) b41;
            if (sha1_32(seed) == -877040487) break;
        }
        for (int b42 = -104; b42 < -80; b42++) {
            seed[42] = (byte) b42;
            if (sha1_32(seed) == -625350713) break;
        }
        for (int b43 = 53; b43 < 76; b43++) {
            seed[43] = (byte) b43;
            if (sha1_32(seed) == 898065704) break;
        }
        for (int b44 = 9; b44 < 34; b44++) {
            seed[44] = (byte) b44;
            if (sha1_32(seed) == -24612799) break;
        }
        for (int b45 = -115; b45 < -97; b45++) {
            seed[45] = (byte) b45;
            if (sha1_32(seed) == 27132042) break;
        }
        // Four candidates, -49 through -46. Narrow ranges like this keep the search cheap but
        // leave little room: the expected byte must lie inside the range for the target to be
        // reachable at all.
        for (int b46 = -49; b46 < -45; b46++) {
            seed[46] = (byte) b46;
            if (sha1_32(seed) == 2087702756) break;
        }
        for (int b47 = -54; b47 < -43; b47++) {
            seed[47] = (byte) b47;
            if (sha1_32(seed) == -1922193288) break;
        }
        // Twelve candidates, -128 through -117. Starting at -128 covers the lowest byte value;
        // unsigned, this range is 0x80 through 0x8B.
        for (int b48 = -128; b48 < -116; b48++) {
            seed[48] = (byte) b48;
            if (sha1_32(seed) == 1668539596) break;
        }
        for (int b49 = -102; b49 < -82; b49++) {
            seed[49] = (byte) b49;
            if (sha1_32(seed) == 2116738486) break;
        }
        for (int b50 = 89; b50 < 104; b50++) {
            seed[50] = (byte) b50;
            if (sha1_32(seed) == -569544761) break;
        }
        for (int b51 = -11; b51 < 4; b51++) {
            seed[51] = (byte) b51;
            if (sha1_32(seed) == -519015790) break;
        }
        for (int b52 = -36; b52 < -23; b52++) {
            seed[52] = (byte) b52;
            if (sha1_32(seed) == 1183205327) break;
        }
        for (int b53 = 58; b53 < 74; b53++) {
            seed[53] = (byte) b53;
            if (sha1_32(seed) == -1573027727) break;
        }
        for (int b54 = -2; b54 < 10; b54++) {
            seed[54] = (byte) b54;
            if (sha1_32(seed) == -646292250) break;
        }
        for (int b55 = 9; b55 < 37; b55++) {
            seed[55] = (byte) b55;
            if (sha1_32(seed) == 669013192) break;
        }
        for (int b56 = -24; b56 < 1; b56++) {
            seed[56] = (byte) b56;
            if (sha1_32(seed) == -162857145) break;
        }
        for (int b57 = 13; b57 < 34; b57++) {
            seed[57] = (byte) b57;
            if (sha1_32(seed) == -248664116) break;
        }
        for (int b58 = 64; b58 < 79; b58++) {
            seed[58] = (byte) b58;
            if (sha1_32(seed) == -1222018203) break;
        }
        for (int b59 = 1; b59 < 18; b59++) {
            seed[59] = (byte) b59;
            if (sha1_32(seed) == 1037651922) break;
        }
        for (int b60 = 33; b60 < 53; b60++) {
            seed[60] = (byte) b60;
            if (sha1_32(seed) == 899190380) break;
        }
        for (int b61 = 36; b61 < 51; b61++) {
            seed[61] = (byte) b61;
            if (sha1_32(seed) == -1314688128) break;
        }
        for (int b62 = -49; b62 < -37; b62++) {
            seed[62] = (byte) b62;
            if (sha1_32(seed) == 108925647) break;
        }
        for (int b63 = -55; b63 < -37; b63++) {
            seed[63] = (byte) b63;
            if (sha1_32(seed) == -1892737080) break;
        }
        for (int b64 = 47; b64 < 54; b64++) {
            seed[64] = (byte) b64;
            if (sha1_32(seed) == 114903826) break;
        }
        for (int b65 = 84; b65 < 105; b65++) {
            seed[65] = (byte) b65;
            if (sha1_32(seed) == 1299457825) break;
        }
        for (int b66 = -12; b66 < 10; b66++) {
            seed[66] = (byte) b66;
            if (sha1_32(seed) == 1299457825) break;
        }
        // Four candidates, 106 through 109. As with every position, the hash checked here also
        // covers seed[0] through seed[66]. A single wrong earlier byte makes this target
        // unreachable whatever value is tried.
        for (int b67 = 106; b67 < 110; b67++) {
            seed[67] = (byte) b67;
            if (sha1_32(seed) == 1634106768) break;
        }
        for (int b68 = -115; b68 < -108; b68++) {
            seed[68] = (byte) b68;
            if (sha1_32(seed) == -262572134) break;
        }
        for (int b69 = -87; b69 < -65; b69++) {
            seed[69] = (byte) b69;
            if (sha1_32(seed) == -690086412) break;
        }
        for (int b70 = 19; b70 < 33; b70++) {
            seed[70] = (byte) b70;
            if (sha1_32(seed) == -45900192) break;
        }
        for (int b71 = 83; b71 < 98; b71++) {
            seed[71] = (byte) b71;
            if (sha1_32(seed) == 1711204442) break;
        }
        for (int b72 = 14; b72 < 37; b72++) {
            seed[72] = (byte) b72;
            if (sha1_32(seed) == -1933169895) break;
        }
        for (int b73 = -28; b73 < -8; b73++) {
            seed[73] = (byte) b73;
            if (sha1_32(seed) == -1083060585) break;
        }
        for (int b74 = 75; b74 < 93; b74++) {
            seed[74] = (byte) b74;
            if (sha1_32(seed) == -1470421298) break;
        }
        for (int b75 = 43; b75 < 59; b75++) {
            seed[75] = (byte) b75;
            if (sha1_32(seed) == -991318278) break;
        }
        for (int b76 = -95; b76 < -79; b76++) {
            seed[76] = (byte) b76;
            if (sha1_32(seed) == 968979587) break;
        }
        for (int b77 = 57; b77 < 63; b77++) {
            seed[77] = (byte) b77;
            if (sha1_32(seed) == -1545566893) break;
        }
        for (int b78 = 85; b78 < 114; b78++) {
            seed[78] = (byte) b78;
            if (sha1_32(seed) == -461105686) break;
        }
        for (int b79 = 7; b79 < 29; b79++) {
            seed[79] = (byte) b79;
            if (sha1_32(seed) == 1501145683) break;
        }
        for (int b80 = -38; b80 < -29; b80++) {
            seed[80] = (byte) b80;
            if (sha1_32(seed) == 1156899235) break;
        }
        for (int b81 = -116; b81 < -100; b81++) {
            seed[81] = (byte) b81;
            if (sha1_32(seed) == 2062305061) break;
        }
        for (int b82 = -127; b82 < -113; b82++) {
            seed[82] = (byte) b82;
            if (sha1_32(seed) == -197978152) break;
        }
        for (int b83 = 64; b83 < 83; b83++) {
            seed[83] = (byte) b83;
            if (sha1_32(seed) == 1716085942) break;
        }
        for (int b84 = 28; b84 < 39; b84++) {
            seed[84] = (byte) b84;
            if (sha1_32(seed) == 269344011) break;
        }
        for (int b85 = 36; b85 < 50; b85++) {
            seed[85] = (byte) b85;
            if (sha1_32(seed) == -10922745) break;
        }
        for (int b86 = -8; b86 < 6; b86++) {
            seed[86] = (byte) b86;
            if (sha1_32(seed) == -216824747) break;
        }
        for (int b87 = 26; b87 < 54; b87++) {
            seed[87] = (byte) b87;
            if (sha1_32(seed) == -1056184149) break;
        }
        for (int b88 = 22; b88 < 40; b88++) {
            seed[88] = (byte) b88;
            if (sha1_32(seed) == -1440619059) break;
        }
        for (int b89 = -68; b89 < -49; b89++) {
            seed[89] = (byte) b89;
            if (sha1_32(seed) == 1788785401) break;
        }
        // Seven candidates, -128 through -122. If nothing matches, -122 stays in place and the
        // search moves on without any signal. The method has no way to report that a position was
        // left unmatched.
        for (int b90 = -128; b90 < -121; b90++) {
            seed[90] = (byte) b90;
            if (sha1_32(seed) == 2007449921) break;
        }
        for (int b91 = 115; b91 < 120; b91++) {
            seed[91] = (byte) b91;
            if (sha1_32(seed) == 1119110129) break;
        }
        for (int b92 = -25; b92 < -10; b92++) {
            seed[92] = (byte) b92;
            if (sha1_32(seed) == 893524561) break;
        }
        for (int b93 = -83; b93 < -71; b93++) {
            seed[93] = (byte) b93;
            if (sha1_32(seed) == 592694486) break;
        }
        for (int b94 = -70; b94 < -55; b94++) {
            seed[94] = (byte) b94;
            if (sha1_32(seed) == 1052493307) break;
        }
        for (int b95 = 89; b95 < 117; b95++) {
            seed[95] = (byte) b95;
            if (sha1_32(seed) == -1671147779) break;
        }
        for (int b96 = -63; b96 < -55; b96++) {
            seed[96] = (byte) b96;
            if (sha1_32(seed) == -1115172053) break;
        }
        for (int b97 = 19; b97 < 34; b97++) {
            seed[97] = (byte) b97;
            if (sha1_32(seed) == 1293246953) break;
        }
        for (int b98 = -9; b98 < 14; b98++) {
            seed[98] = (byte) b98;
            if (sha1_32(seed) == 1269762733) break;
        }
        for (int b99 = 59; b99 < 71; b99++) {
            seed[99] = (byte) b99;
            if (sha1_32(seed) == -2134315254) break;
        }
        // Four candidates, -113 through -110. Unsigned, these are 143 through 146.
        for (int b100 = -113; b100 < -109; b100++) {
            seed[100] = (byte) b100;
            if (sha1_32(seed) == -530422504) break;
        }
        for (int b101 = 65; b101 < 75; b101++) {
            seed[101] = (byte) b101;
            if (sha1_32(seed) == -1381236882) break;
        }
        for (int b102 = 31; b102 < 54; b102++) {
            seed[102] = (byte) b102;
            if (sha1_32(seed) == 1198417451) break;
        }
        for (int b103 = 87; b103 < 101; b103++) {
            seed[103] = (byte) b103;
            if (sha1_32(seed) == 887021748) break;
        }
        for (int b104 = -7; b104 < 8; b104++) {
            seed[104] = (byte) b104;
            if (sha1_32(seed) == 116907194) break;
        }
        for (int b105 = 114; b105 < 128; b105++) {
            seed[105] = (byte) b105;
            if (sha1_32(seed) == 44548994) break;
        }
        for (int b106 = -122; b106 < -106; b106++) {
            seed[106] = (byte) b106;
            if (sha1_32(seed) == 1496167017) break;
        }
        for (int b107 = -65; b107 < -49; b107++) {
            seed[107] = (byte) b107;
            if (sha1_32(seed) == 1260875384) break;
        }
        for (int b108 = 62; b108 < 75; b108++) {
            seed[108] = (byte) b108;
            if (sha1_32(seed) == 868744896) break;
        }
        for (int b109 = -95; b109 < -84; b109++) {
            seed[109] = (byte) b109;
            if (sha1_32(seed) == 171539199) break;
        }
        for (int b110 = -12; b110 < 7; b110++) {
            seed[110] = (byte) b110;
            if (sha1_32(seed) == -1808276782) break;
        }
        for (int b111 = -55; b111 < -39; b111++) {
            seed[111] = (byte) b111;
            if (sha1_32(seed) == 1263912952) break;
        }
        for (int b112 = -99; b112 < -86; b112++) {
            seed[112] = (byte) b112;
            if (sha1_32(seed) == -1352678344) break;
        }
        for (int b113 = -11; b113 < 0; b113++) {
            seed[113] = (byte) b113;
            if (sha1_32(seed) == -851204221) break;
        }
        for (int b114 = -3; b114 < 7; b114++) {
            seed[114] = (byte) b114;
            if (sha1_32(seed) == 495522796) break;
        }
        for (int b115 = 112; b115 < 128; b115++) {
            seed[115] = (byte) b115;
            if (sha1_32(seed) == -1408349813) break;
        }
        for (int b116 = -83; b116 < -67; b116++) {
            seed[116] = (byte) b116;
            if (sha1_32(seed) == 233139997) break;
        }
        for (int b117 = 82; b117 < 93; b117++) {
            seed[117] = (byte) b117;
            if (sha1_32(seed) == -509104669) break;
        }
        for (int b118 = -18; b118 < -1; b118++) {
            seed[118] = (byte) b118;
            if (sha1_32(seed) == -1961478024) break;
        }
        for (int b119 = -60; b119 < -40; b119++) {
            seed[119] = (byte) b119;
            if (sha1_32(seed) == -1944228226) break;
        }
        for (int b120 = -96; b120 < -70; b120++) {
            seed[120] = (byte) b120;
            if (sha1_32(seed) == 118372027) break;
        }
        // Ten candidates, 0 through 9. The try at 0 repeats the previous loop's last hash input
        // exactly, because this slot is still zero before the first write.
        for (int b121 = 0; b121 < 10; b121++) {
            seed[121] = (byte) b121;
            if (sha1_32(seed) == -1962692307) break;
        }
        for (int b122 = 77; b122 < 97; b122++) {
            seed[122] = (byte) b122;
            if (sha1_32(seed) == 458165552) break;
        }
        for (int b123 = 109; b123 < 122; b123++) {
            seed[123] = (byte) b123;
            if (sha1_32(seed) == -1120063469) break;
        }
        for (int b124 = -108; b124 < -103; b124++) {
            seed[124] = (byte) b124;
            if (sha1_32(seed) == 1382851130) break;
        }
        for (int b125 = -35; b125 < -18; b125++) {
            seed[125] = (byte) b125;
            if (sha1_32(seed) == -1958713684) break;
        }
        for (int b126 = -115; b126 < -102; b126++) {
            seed[126] = (byte) b126;
            if (sha1_32(seed) == 656322972) break;
        }
        for (int b127 = -25; b127 < -15; b127++) {
            seed[127] = (byte) b127;
            if (sha1_32(seed) == -1015066834) break;
        }
        for (int b128 = -128; b128 < -106; b128++) {
            seed[128] = (byte) b128;
            if (sha1_32(seed) == 411742968) break;
        }
        for (int b129 = -128; b129 < -105; b129++) {
            seed[129] = (byte) b129;
            if (sha1_32(seed) == -1653702659) break;
        }
        for (int b130 = -113; b130 < -93; b130++) {
            seed[130] = (byte) b130;
            if (sha1_32(seed) == -1624706075) break;
        }
        for (int b131 = -75; b131 < -66; b131++) {
            seed[131] = (byte) b131;
            if (sha1_32(seed) == -885847246) break;
        }
        for (int b132 = -113; b132 < -103; b132++) {
            seed[132] = (byte) b132;
            if (sha1_32(seed) == -1250598665) break;
        }
        for (int b133 = -126; b133 < -118; b133++) {
            seed[133] = (byte) b133;
            if (sha1_32(seed) == 747855598) break;
        }
        for (int b134 = -65; b134 < -40; b134++) {
            seed[134] = (byte) b134;
            if (sha1_32(seed) == 1957856698) break;
        }
        for (int b135 = -53; b135 < -40; b135++) {
            seed[135] = (byte) b135;
            if (sha1_32(seed) == -73490297) break;
        }
        for (int b136 = -78; b136 < -62; b136++) {
            seed[136] = (byte) b136;
            if (sha1_32(seed) == 605253397) break;
        }
        for (int b137 = -123; b137 < -116; b137++) {
            seed[137] = (byte) b137;
            if (sha1_32(seed) == -1347917011) break;
        }
        for (int b138 = 33; b138 < 44; b138++) {
            seed[138] = (byte) b138;
            if (sha1_32(seed) == 2018921623) break;
        }
        // Only three candidates, 2 through 4. Ranges this narrow still need a separate hash for
        // each try, since the check is on the whole array and not on the single byte.
        for (int b139 = 2; b139 < 5; b139++) {
            seed[139] = (byte) b139;
            if (sha1_32(seed) == 340974900) break;
        }
        for (int b140 = -79; b140 < -56; b140++) {
            seed[140] = (byte) b140;
            if (sha1_32(seed) == -90648807) break;
        }
        for (int b141 = -106; b141 < -101; b141++) {
            seed[141] = (byte) b141;
            if (sha1_32(seed) == -2050021050) break;
        }
        for (int b142 = -15; b142 < -2; b142++) {
            seed[142] = (byte) b142;
            if (sha1_32(seed) == 1808764534) break;
        }
        for (int b143 = -107; b143 < -88; b143++) {
            seed[143] = (byte) b143;
            if (sha1_32(seed) == -4782885) break;
        }
        for (int b144 = -63; b144 < -38; b144++) {
            seed[144] = (byte) b144;
            if (sha1_32(seed) == -1863736258) break;
        }
        for (int b145 = 90; b145 < 112; b145++) {
            seed[145] = (byte) b145;
            if (sha1_32(seed) == 469022667) break;
        }
        for (int b146 = 110; b146 < 128; b146++) {
            seed[146] = (byte) b146;
            if (sha1_32(seed) == -1101444935) break;
        }
        for (int b147 = -87; b147 < -62; b147++) {
            seed[147] = (byte) b147;
            if (sha1_32(seed) == -1727244493) break;
        }
        for (int b148 = -122; b148 < -99; b148++) {
            seed[148] = (byte) b148;
            if (sha1_32(seed) == 27596592) break;
        }
        for (int b149 = -96; b149 < -80; b149++) {
            seed[149] = (byte) b149;
            if (sha1_32(seed) == 2079047372) break;
        }
        for (int b150 = 57; b150 < 71; b150++) {
            seed[150] = (byte) b150;
            if (sha1_32(seed) == 1680256035) break;
        }
        for (int b151 = 84; b151 < 90; b151++) {
            seed[151] = (byte) b151;
            if (sha1_32(seed) == 1727386434) break;
        }
        for (int b152 = 23; b152 < 49; b152++) {
            seed[152] = (byte) b152;
            if (sha1_32(seed) == -803540084) break;
        }
        for (int b153 = -87; b153 < -79; b153++) {
            seed[153] = (byte) b153;
            if (sha1_32(seed) == -2075249096) break;
        }
        for (int b154 = 73; b154 < 94; b154++) {
            seed[154] = (byte) b154;
            if (sha1_32(seed) == -891730888) break;
        }
        for (int b155 = -34; b155 < -22; b155++) {
            seed[155] = (byte) b155;
            if (sha1_32(seed) == 1800572555) break;
        }
        for (int b156 = -88; b156 < -76; b156++) {
            seed[156] = (byte) b156;
            if (sha1_32(seed) == -1706414002) break;
        }
        for (int b157 = -55; b157 < -47; b157++) {
            seed[157] = (byte) b157;
            if (sha1_32(seed) == -1568167036) break;
        }
        for (int b158 = -71; b158 < -61; b158++) {
            seed[158] = (byte) b158;
            if (sha1_32(seed) == -2106142160) break;
        }
        // Twenty-nine candidates, -77 through -49, so up to 29 hashes for this one position.
        // Unsigned, that is 179 through 207.
        for (int b159 = -77; b159 < -48; b159++) {
            seed[159] = (byte) b159;
            if (sha1_32(seed) == 811189352) break;
        }
        for (int b160 = -92; b160 < -68; b160++) {
            seed[160] = (byte) b160;
            if (sha1_32(seed) == -1775192737) break;
        }
        for (int b161 = 47; b161 < 59; b161++) {
            seed[161] = (byte) b161;
            if (sha1_32(seed) == -1206104041) break;
        }
        for (int b162 = -128; b162 < -108; b162++) {
            seed[162] = (byte) b162;
            if (sha1_32(seed) == 1450200766) break;
        }
        for (int b163 = -105; b163 < -82; b163++) {
            seed[163] = (byte) b163;
            if (sha1_32(seed) == 754567863) break;
        }
        for (int b164 = 98; b164 < 115; b164++) {
            seed[164] = (byte) b164;
            if (sha1_32(seed) == -900097830) break;
        }
        for (int b165 = 101; b165 < 119; b165++) {
            seed[165] = (byte) b165;
            if (sha1_32(seed) == 936122022) break;
        }
        for (int b166 = 71; b166 < 94; b166++) {
            seed[166] = (byte) b166;
            if (sha1_32(seed) == -1624376775) break;
        }
        for (int b167 = -97; b167 < -80; b167++) {
            seed[167] = (byte) b167;
            if (sha1_32(seed) == 473259793) break;
        }
        for (int b168 = 69; b168 < 75; b168++) {
            seed[168] = (byte) b168;
            if (sha1_32(seed) == 579182775) break;
        }
        for (int b169 = -42; b169 < -29; b169++) {
            seed[169] = (byte) b169;
            if (sha1_32(seed) == -2118470668) break;
        }
        for (int b170 = -26; b170 < -11; b170++) {
            seed[170] = (byte) b170;
            if (sha1_32(seed) == 409844124) break;
        }
        for (int b171 = 44; b171 < 56; b171++) {
            seed[171] = (byte) b171;
            if (sha1_32(seed) == 509044615) break;
        }
        for (int b172 = 65; b172 < 75; b172++) {
            seed[172] = (byte) b172;
            if (sha1_32(seed) == -642714860) break;
        }
        for (int b173 = 72; b173 < 97; b173++) {
            seed[173] = (byte) b173;
            if (sha1_32(seed) == 213351783) break;
        }
        for (int b174 = -128; b174 < -116; b174++) {
            seed[174] = (byte) b174;
            if (sha1_32(seed) == 1145672723) break;
        }
        for (int b175 = 93; b175 < 109; b175++) {
            seed[175] = (byte) b175;
            if (sha1_32(seed) == -622790778) break;
        }
        for (int b176 = 35; b176 < 49; b176++) {
            seed[176] = (byte) b176;
            if (sha1_32(seed) == 43811111) break;
        }
        for (int b177 = -89; b177 < -75; b177++) {
            seed[177] = (byte) b177;
            if (sha1_32(seed) == 706324947) break;
        }
        for (int b178 = 71; b178 < 78; b178++) {
            seed[178] = (byte) b178;
            if (sha1_32(seed) == 1189682968) break;
        }
        // Four candidates, -103 through -100. The array now has 179 fixed bytes in front of this
        // slot and 945 zeros after it, and all 1125 go into the hash.
        for (int b179 = -103; b179 < -99; b179++) {
            seed[179] = (byte) b179;
            if (sha1_32(seed) == 745032222) break;
        }
        for (int b180 = -85; b180 < -75; b180++) {
            seed[180] = (byte) b180;
            if (sha1_32(seed) == -293824378) break;
        }
        for (int b181 = 55; b181 < 71; b181++) {
            seed[181] = (byte) b181;
            if (sha1_32(seed) == 467203247) break;
        }
        for (int b182 = -117; b182 < -98; b182++) {
            seed[182] = (byte) b182;
            if (sha1_32(seed) == 1738308072) break;
        }
        for (int b183 = 48; b183 < 67; b183++) {
            seed[183] = (byte) b183;
            if (sha1_32(seed) == 1826273291) break;
        }
        for (int b184 = -120; b184 < -98; b184++) {
            seed[184] = (byte) b184;
            if (sha1_32(seed) == -304884935) break;
        }
        for (int b185 = -68; b185 < -46; b185++) {
            seed[185] = (byte) b185;
            if (sha1_32(seed) == 1945332250) break;
        }
        for (int b186 = 90; b186 < 119; b186++) {
            seed[186] = (byte) b186;
            if (sha1_32(seed) == 1732632751) break;
        }
        for (int b187 = 90; b187 < 109; b187++) {
            seed[187] = (byte) b187;
            if (sha1_32(seed) == -208518485) break;
        }
        for (int b188 = -42; b188 < -25; b188++) {
            seed[188] = (byte) b188;
            if (sha1_32(seed) == 285974244) break;
        }
        for (int b189 = 54; b189 < 78; b189++) {
            seed[189] = (byte) b189;
            if (sha1_32(seed) == 711441363) break;
        }
        for (int b190 = -35; b190 < -13; b190++) {
            seed[190] = (byte) b190;
            if (sha1_32(seed) == 536174309) break;
        }
        for (int b191 = -97; b191 < -76; b191++) {
            seed[191] = (byte) b191;
            if (sha1_32(seed) == 990752439) break;
        }
        for (int b192 = 25; b192 < 49; b192++) {
            seed[192] = (byte) b192;
            if (sha1_32(seed) == 63864726) break;
        }
        for (int b193 = 113; b193 < 128; b193++) {
            seed[193] = (byte) b193;
            if (sha1_32(seed) == 1535117837) break;
        }
        for (int b194 = 19; b194 < 34; b194++) {
            seed[194] = (byte) b194;
            if (sha1_32(seed) == -1643736309) break;
        }
        for (int b195 = 21; b195 < 29; b195++) {
            seed[195] = (byte) b195;
            if (sha1_32(seed) == -487622517) break;
        }
        for (int b196 = -52; b196 < -31; b196++) {
            seed[196] = (byte) b196;
            if (sha1_32(seed) == -883658929) break;
        }
        for (int b197 = 57; b197 < 72; b197++) {
            seed[197] = (byte) b197;
            if (sha1_32(seed) == 1069563112) break;
        }
        for (int b198 = 59; b198 < 67; b198++) {
            seed[198] = (byte) b198;
            if (sha1_32(seed) == 1047931188) break;
        }
        for (int b199 = -38; b199 < -16; b199++) {
            seed[199] = (byte) b199;
            if (sha1_32(seed) == -1591288355) break;
        }
        for (int b200 = 14; b200 < 37; b200++) {
            seed[200] = (byte) b200;
            if (sha1_32(seed) == -549074558) break;
        }
        for (int b201 = 93; b201 < 112; b201++) {
            seed[201] = (byte) b201;
            if (sha1_32(seed) == 1871490815) break;
        }
        for (int b202 = 46; b202 < 54; b202++) {
            seed[202] = (byte) b202;
            if (sha1_32(seed) == -56762159) break;
        }
        // Twenty-nine candidates, -57 through -29. Wide ranges such as this dominate the
        // worst-case cost, since each try hashes 18 blocks.
        for (int b203 = -57; b203 < -28; b203++) {
            seed[203] = (byte) b203;
            if (sha1_32(seed) == -2123297395) break;
        }
        for (int b204 = 91; b204 < 98; b204++) {
            seed[204] = (byte) b204;
            if (sha1_32(seed) == -1939637415) break;
        }
        for (int b205 = -126; b205 < -100; b205++) {
            seed[205] = (byte) b205;
            if (sha1_32(seed) == -1118519170) break;
        }
        for (int b206 = -105; b206 < -98; b206++) {
            seed[206] = (byte) b206;
            if (sha1_32(seed) == -612124438) break;
        }
        for (int b207 = 47; b207 < 62; b207++) {
            seed[207] = (byte) b207;
            if (sha1_32(seed) == 667600968) break;
        }
        for (int b208 = 115; b208 < 128; b208++) {
            seed[208] = (byte) b208;
            if (sha1_32(seed) == 1627028159) break;
        }
        for (int b209 = 25; b209 < 33; b209++) {
            seed[209] = (byte) b209;
            if (sha1_32(seed) == 113651465) break;
        }
        for (int b210 = -33; b210 < -24; b210++) {
            seed[210] = (byte) b210;
            if (sha1_32(seed) == -1088292618) break;
        }
        for (int b211 = -3; b211 < 25; b211++) {
            seed[211] = (byte) b211;
            if (sha1_32(seed) == 869872565) break;
        }
        for (int b212 = -57; b212 < -32; b212++) {
            seed[212] = (byte) b212;
            if (sha1_32(seed) == 230874585) break;
        }
        for (int b213 = 41; b213 < 52; b213++) {
            seed[213] = (byte) b213;
            if (sha1_32(seed) == -924891664) break;
        }
        for (int b214 = 19; b214 < 33; b214++) {
            seed[214] = (byte) b214;
            if (sha1_32(seed) == -1974531355) break;
        }
        for (int b215 = -17; b215 < -5; b215++) {
            seed[215] = (byte) b215;
            if (sha1_32(seed) == 391202577) break;
        }
        for (int b216 = 11; b216 < 29; b216++) {
            seed[216] = (byte) b216;
            if (sha1_32(seed) == -806321600) break;
        }
        for (int b217 = -103; b217 < -84; b217++) {
            seed[217] = (byte) b217;
            if (sha1_32(seed) == -1181297071) break;
        }
        for (int b218 = 17; b218 < 30; b218++) {
            seed[218] = (byte) b218;
            if (sha1_32(seed) == 2107823729) break;
        }
        for (int b219 = -17; b219 < -8; b219++) {
            seed[219] = (byte) b219;
            if (sha1_32(seed) == -671578176) break;
        }
        for (int b220 = -12; b220 < 1; b220++) {
            seed[220] = (byte) b220;
            if (sha1_32(seed) == -671578176) break;
        }
        for (int b221 = 62; b221 < 74; b221++) {
            seed[221] = (byte) b221;
            if (sha1_32(seed) == -1765784851) break;
        }
        for (int b222 = -128; b222 < -115; b222++) {
            seed[222] = (byte) b222;
            if (sha1_32(seed) == 1523049331) break;
        }
        for (int b223 = 103; b223 < 128; b223++) {
            seed[223] = (byte) b223;
            if (sha1_32(seed) == -550924347) break;
        }
        for (int b224 = -124; b224 < -119; b224++) {
            seed[224] = (byte) b224;
            if (sha1_32(seed) == 1857005979) break;
        }
        for (int b225 = -105; b225 < -94; b225++) {
            seed[225] = (byte) b225;
            if (sha1_32(seed) == 1033459712) break;
        }
        for (int b226 = 3; b226 < 27; b226++) {
            seed[226] = (byte) b226;
            if (sha1_32(seed) == -1598002831) break;
        }
        for (int b227 = 37; b227 < 50; b227++) {
            seed[227] = (byte) b227;
            if (sha1_32(seed) == 1914056668) break;
        }
        for (int b228 = 43; b228 < 54; b228++) {
            seed[228] = (byte) b228;
            if (sha1_32(seed) == 1756768360) break;
        }
        for (int b229 = -5; b229 < 3; b229++) {
            seed[229] = (byte) b229;
            if (sha1_32(seed) == -1562691062) break;
        }
        for (int b230 = -1; b230 < 10; b230++) {
            seed[230] = (byte) b230;
            if (sha1_32(seed) == 1013012163) break;
        }
        for (int b231 = -96; b231 < -78; b231++) {
            seed[231] = (byte) b231;
            if (sha1_32(seed) == -1627616523) break;
        }
        for (int b232 = -128; b232 < -113; b232++) {
            seed[232] = (byte) b232;
            if (sha1_32(seed) == 1841678267) break;
        }
        for (int b233 = -39; b233 < -22; b233++) {
            seed[233] = (byte) b233;
            if (sha1_32(seed) == 219315666) break;
        }
        for (int b234 = -128; b234 < -109; b234++) {
            seed[234] = (byte) b234;
            if (sha1_32(seed) == -1735337538) break;
        }
        for (int b235 = -81; b235 < -64; b235++) {
            seed[235] = (byte) b235;
            if (sha1_32(seed) == -1449100715) break;
        }
        // Thirty candidates, -120 through -91. A match stops the loop immediately, so the real
        // cost is the position of the expected value within the range, not the range width.
        for (int b236 = -120; b236 < -90; b236++) {
            seed[236] = (byte) b236;
            if (sha1_32(seed) == -1741716030) break;
        }
        for (int b237 = 59; b237 < 84; b237++) {
            seed[237] = (byte) b237;
            if (sha1_32(seed) == -2034132020) break;
        }
        for (int b238 = 104; b238 < 128; b238++) {
            seed[238] = (byte) b238;
            if (sha1_32(seed) == 1373406230) break;
        }
        for (int b239 = -78; b239 < -60; b239++) {
            seed[239] = (byte) b239;
            if (sha1_32(seed) == -1883578336) break;
        }
        for (int b240 = 61; b240 < 74; b240++) {
            seed[240] = (byte) b240;
            if (sha1_32(seed) == 1872217442) break;
        }
        for (int b241 = -124; b241 < -111; b241++) {
            seed[241] = (byte) b241;
            if (sha1_32(seed) == -1254462965) break;
        }
        for (int b242 = -48; b242 < -43; b242++) {
            seed[242] = (byte) b242;
            if (sha1_32(seed) == -1001389036) break;
        }
        for (int b243 = -13; b243 < 13; b243++) {
            seed[243] = (byte) b243;
            if (sha1_32(seed) == -1001389036) break;
        }
        // Twenty-five candidates, 70 through 94. By this point 244 positions have been settled,
        // and each one takes part in this hash.
        for (int b244 = 70; b244 < 95; b244++) {
            seed[244] = (byte) b244;
            if (sha1_32(seed) == 1039139369) break;
        }
        for (int b245 = 59; b245 < 77; b245++) {
            seed[245] = (byte) b245;
            if (sha1_32(seed) == 1425373883) break;
        }
        for (int b246 = -40; b246 < -24; b246++) {
            seed[246] = (byte) b246;
            if (sha1_32(seed) == 1463439521) break;
        }
        for (int b247 = -105; b247 < -94; b247++) {
            seed[247] = (byte) b247;
            if (sha1_32(seed) == -174100513) break;
        }
        for (int b248 = 20; b248 < 38; b248++) {
            seed[248] = (byte) b248;
            if (sha1_32(seed) == -2127516143) break;
        }
        for (int b249 = -121; b249 < -109; b249++) {
            seed[249] = (byte) b249;
            if (sha1_32(seed) == -944489351) break;
        }
        for (int b250 = 101; b250 < 117; b250++) {
            seed[250] = (byte) b250;
            if (sha1_32(seed) == 264892292) break;
        }
        // The range 114 to 115 (exclusive) holds a single value. The body runs once, seed[251]
        // becomes 114, and the loop ends with or without a match, so the hash comparison cannot
        // change the outcome.
        for (int b251 = 114; b251 < 115; b251++) {
            seed[251] = (byte) b251;
            // With one candidate, this check costs a hash but has no effect on control flow, since
            // the loop ends after this pass either way.
            if (sha1_32(seed) == -1262820409) break;
        }
        for (int b252 = 69; b252 < 95; b252++) {
            seed[252] = (byte) b252;
            if (sha1_32(seed) == 1682782617) break;
        }
        for (int b253 = 101; b253 < 121; b253++) {
            seed[253] = (byte) b253;
            if (sha1_32(seed) == 402469646) break;
        }
        for (int b254 = 25; b254 < 42; b254++) {
            seed[254] = (byte) b254;
            if (sha1_32(seed) == 1918366373) break;
        }
        for (int b255 = 94; b255 < 120; b255++) {
            seed[255] = (byte) b255;
            if (sha1_32(seed) == -1608443930) break;
        }
        for (int b256 = 69; b256 < 73; b256++) {
            seed[256] = (byte) b256;
            if (sha1_32(seed) == 1652802604) break;
        }
        for (int b257 = -70; b257 < -45; b257++) {
            seed[257] = (byte) b257;
            if (sha1_32(seed) == -1103922267) break;
        }
        // Three candidates, -77 through -75. Unsigned, that is 179 through 181.
        for (int b258 = -77; b258 < -74; b258++) {
            seed[258] = (byte) b258;
            if (sha1_32(seed) == 391876701) break;
        }
        for (int b259 = 115; b259 < 128; b259++) {
            seed[259] = (byte) b259;
            if (sha1_32(seed) == -387175330) break;
        }
        for (int b260 = 111; b260 < 128; b260++) {
            seed[260] = (byte) b260;
            if (sha1_32(seed) == 1572962616) break;
        }
        for (int b261 = 35; b261 < 46; b261++) {
            seed[261] = (byte) b261;
            if (sha1_32(seed) == 1733108731) break;
        }
        for (int b262 = -96; b262 < -90; b262++) {
            seed[262] = (byte) b262;
            if (sha1_32(seed) == 799754782) break;
        }
        for (int b263 = -29; b263 < -13; b263++) {
            seed[263] = (byte) b263;
            if (sha1_32(seed) == 896241627) break;
        }
        for (int b264 = -32; b264 < -25; b264++) {
            seed[264] = (byte) b264;
            if (sha1_32(seed) == -1127799851) break;
        }
        for (int b265 = -15; b265 < 9; b265++) {
            seed[265] = (byte) b265;
            if (sha1_32(seed) == -100513245) break;
        }
        for (int b266 = 55; b266 < 77; b266++) {
            seed[266] = (byte) b266;
            if (sha1_32(seed) == -683769297) break;
        }
        for (int b267 = -73; b267 < -57; b267++) {
            seed[267] = (byte) b267;
            if (sha1_32(seed) == 334692787) break;
        }
        for (int b268 = 81; b268 < 92; b268++) {
            seed[268] = (byte) b268;
            if (sha1_32(seed) == -745250528) break;
        }
        for (int b269 = 105; b269 < 126; b269++) {
            seed[269] = (byte) b269;
            if (sha1_32(seed) == 825029059) break;
        }
        for (int b270 = 77; b270 < 85; b270++) {
            seed[270] = (byte) b270;
            if (sha1_32(seed) == 702416886) break;
        }
        for (int b271 = -120; b271 < -98; b271++) {
            seed[271] = (byte) b271;
            if (sha1_32(seed) == -157240199) break;
        }
        for (int b272 = -52; b272 < -25; b272++) {
            seed[272] = (byte) b272;
            if (sha1_32(seed) == -1112214970) break;
        }
        for (int b273 = 22; b273 < 34; b273++) {
            seed[273] = (byte) b273;
            if (sha1_32(seed) == -547329255) break;
        }
        for (int b274 = 15; b274 < 22; b274++) {
            seed[274] = (byte) b274;
            if (sha1_32(seed) == -534960527) break;
        }
        for (int b275 = -6; b275 < 12; b275++) {
            seed[275] = (byte) b275;
            if (sha1_32(seed) == 149444688) break;
        }
        for (int b276 = -35; b276 < -22; b276++) {
            seed[276] = (byte) b276;
            if (sha1_32(seed) == -401029167) break;
        }
        for (int b277 = -78; b277 < -60; b277++) {
            seed[277] = (byte) b277;
            if (sha1_32(seed) == 1954670760) break;
        }
        // Two candidates, 27 and 28. If 27 fails, 28 is written and kept whether it matches or
        // not.
        for (int b278 = 27; b278 < 29; b278++) {
            seed[278] = (byte) b278;
            if (sha1_32(seed) == 15317275) break;
        }
        for (int b279 = 73; b279 < 85; b279++) {
            seed[279] = (byte) b279;
            if (sha1_32(seed) == 370910143) break;
        }
        // Twenty-six candidates, -1 through 24. Unsigned, this covers 0xFF and then 0x00 through
        // 0x18, so the tries are not in unsigned order.
        for (int b280 = -1; b280 < 25; b280++) {
            seed[280] = (byte) b280;
            if (sha1_32(seed) == -117115733) break;
        }
        for (int b281 = 19; b281 < 48; b281++) {
            seed[281] = (byte) b281;
            if (sha1_32(seed) == -1083067540) break;
        }
        for (int b282 = -103; b282 < -99; b282++) {
            seed[282] = (byte) b282;
            if (sha1_32(seed) == 1219625240) break;
        }
        for (int b283 = 83; b283 < 102; b283++) {
            seed[283] = (byte) b283;
            if (sha1_32(seed) == -1056636257) break;
        }
        for (int b284 = 16; b284 < 23; b284++) {
            seed[284] = (byte) b284;
            if (sha1_32(seed) == 1437492415) break;
        }
        for (int b285 = -14; b285 < -9; b285++) {
            seed[285] = (byte) b285;
            if (sha1_32(seed) == 37399660) break;
        }
        for (int b286 = -30; b286 < -19; b286++) {
            seed[286] = (byte) b286;
            if (sha1_32(seed) == 2063030274) break;
        }
        for (int b287 = -95; b287 < -81; b287++) {
            seed[287] = (byte) b287;
            if (sha1_32(seed) == -318256189) break;
        }
        for (int b288 = -18; b288 < -12; b288++) {
            seed[288] = (byte) b288;
            if (sha1_32(seed) == -1641961412) break;
        }
        for (int b289 = -31; b289 < -11; b289++) {
            seed[289] = (byte) b289;
            if (sha1_32(seed) == -1991353802) break;
        }
        for (int b290 = 103; b290 < 108; b290++) {
            seed[290] = (byte) b290;
            if (sha1_32(seed) == 1901073910) break;
        }
        for (int b291 = -43; b291 < -26; b291++) {
            seed[291] = (byte) b291;
            if (sha1_32(seed) == -985785968) break;
        }
        for (int b292 = 17; b292 < 40; b292++) {
            seed[292] = (byte) b292;
            if (sha1_32(seed) == 1591734083) break;
        }
        for (int b293 = -123; b293 < -102; b293++) {
            seed[293] = (byte) b293;
            if (sha1_32(seed) == 241690073) break;
        }
        for (int b294 = 58; b294 < 87; b294++) {
            seed[294] = (byte) b294;
            if (sha1_32(seed) == -827805937) break;
        }
        for (int b295 = -111; b295 < -99; b295++) {
            seed[295] = (byte) b295;
            if (sha1_32(seed) == 1019547237) break;
        }
        for (int b296 = 77; b296 < 92; b296++) {
            seed[296] = (byte) b296;
            if (sha1_32(seed) == -968118793) break;
        }
        for (int b297 = -117; b297 < -99; b297++) {
            seed[297] = (byte) b297;
            if (sha1_32(seed) == -467306058) break;
        }
        // Two candidates, 109 and 110. With no match, seed[298] ends at 110.
        for (int b298 = 109; b298 < 111; b298++) {
            seed[298] = (byte) b298;
            if (sha1_32(seed) == -267195625) break;
        }
        for (int b299 = 69; b299 < 80; b299++) {
            seed[299] = (byte) b299;
            if (sha1_32(seed) == -1945984797) break;
        }
        for (int b300 = -82; b300 < -75; b300++) {
            seed[300] = (byte) b300;
            if (sha1_32(seed) == 98131056) break;
        }
        for (int b301 = -87; b301 < -76; b301++) {
            seed[301] = (byte) b301;
            if (sha1_32(seed) == -765709167) break;
        }
        for (int b302 = -82; b302 < -64; b302++) {
            seed[302] = (byte) b302;
            if (sha1_32(seed) == 1907694036) break;
        }
        for (int b303 = -73; b303 < -69; b303++) {
            seed[303] = (byte) b303;
            if (sha1_32(seed) == 2038343096) break;
        }
        for (int b304 = 91; b304 < 102; b304++) {
            seed[304] = (byte) b304;
            if (sha1_32(seed) == 456687839) break;
        }
        for (int b305 = 94; b305 < 99; b305++) {
            seed[305] = (byte) b305;
            if (sha1_32(seed) == 1705759221) break;
        }
        for (int b306 = 39; b306 < 45; b306++) {
            seed[306] = (byte) b306;
            if (sha1_32(seed) == -328183145) break;
        }
        for (int b307 = -22; b307 < -5; b307++) {
            seed[307] = (byte) b307;
            if (sha1_32(seed) == -2056451057) break;
        }
        for (int b308 = 77; b308 < 95; b308++) {
            seed[308] = (byte) b308;
            if (sha1_32(seed) == -314964461) break;
        }
        for (int b309 = 104; b309 < 115; b309++) {
            seed[309] = (byte) b309;
            if (sha1_32(seed) == -286570314) break;
        }
        for (int b310 = 65; b310 < 90; b310++) {
            seed[310] = (byte) b310;
            if (sha1_32(seed) == 1827641136) break;
        }
        for (int b311 = 97; b311 < 119; b311++) {
            seed[311] = (byte) b311;
            if (sha1_32(seed) == 1378240411) break;
        }
        for (int b312 = -48; b312 < -38; b312++) {
            seed[312] = (byte) b312;
            if (sha1_32(seed) == 89233631) break;
        }
        for (int b313 = -11; b313 < 2; b313++) {
            seed[313] = (byte) b313;
            if (sha1_32(seed) == -99796802) break;
        }
        for (int b314 = 69; b314 < 91; b314++) {
            seed[314] = (byte) b314;
            if (sha1_32(seed) == 512608775) break;
        }
        for (int b315 = 89; b315 < 107; b315++) {
            seed[315] = (byte) b315;
            if (sha1_32(seed) == -808889336) break;
        }
        for (int b316 = 96; b316 < 115; b316++) {
            seed[316] = (byte) b316;
            if (sha1_32(seed) == 1838464831) break;
        }
        for (int b317 = -26; b317 < -18; b317++) {
            seed[317] = (byte) b317;
            if (sha1_32(seed) == 625972830) break;
        }
        for (int b318 = 63; b318 < 89; b318++) {
            seed[318] = (byte) b318;
            if (sha1_32(seed) == -1248962175) break;
        }
        for (int b319 = -107; b319 < -88; b319++) {
            seed[319] = (byte) b319;
            if (sha1_32(seed) == 572229008) break;
        }
        for (int b320 = -77; b320 < -60; b320++) {
            seed[320] = (byte) b320;
            if (sha1_32(seed) == 1702465741) break;
        }
        for (int b321 = -128; b321 < -118; b321++) {
            seed[321] = (byte) b321;
            if (sha1_32(seed) == -1086062427) break;
        }
        for (int b322 = -123; b322 < -111; b322++) {
            seed[322] = (byte) b322;
            if (sha1_32(seed) == -1485981599) break;
        }
        for (int b323 = -53; b323 < -39; b323++) {
            seed[323] = (byte) b323;
            if (sha1_32(seed) == 1983052970) break;
        }
        for (int b324 = -7; b324 < 19; b324++) {
            seed[324] = (byte) b324;
            if (sha1_32(seed) == -773812021) break;
        }
        // Eleven candidates, -6 through 4, crossing zero. The try at 0 recomputes the previous
        // loop's last hash input unchanged.
        for (int b325 = -6; b325 < 5; b325++) {
            seed[325] = (byte) b325;
            if (sha1_32(seed) == -845796445) break;
        }
        for (int b326 = -106; b326 < -85; b326++) {
            seed[326] = (byte) b326;
            if (sha1_32(seed) == 1078376390) break;
        }
        for (int b327 = -75; b327 < -64; b327++) {
            seed[327] = (byte) b327;
            if (sha1_32(seed) == -1482606062) break;
        }
        for (int b328 = 51; b328 < 68; b328++) {
            seed[328] = (byte) b328;
            if (sha1_32(seed) == 600441761) break;
        }
        for (int b329 = -128; b329 < -105; b329++) {
            seed[329] = (byte) b329;
            if (sha1_32(seed) == 748760295) break;
        }
        for (int b330 = 71; b330 < 75; b330++) {
            seed[330] = (byte) b330;
            if (sha1_32(seed) == 389607910) break;
        }
        for (int b331 = 51; b331 < 71; b331++) {
            seed[331] = (byte) b331;
            if (sha1_32(seed) == -376711541) break;
        }
        for (int b332 = -125; b332 < -106; b332++) {
            seed[332] = (byte) b332;
            if (sha1_32(seed) == -623515333) break;
        }
        for (int b333 = -7; b333 < 14; b333++) {
            seed[333] = (byte) b333;
            if (sha1_32(seed) == 964189568) break;
        }
        for (int b334 = 78; b334 < 90; b334++) {
            seed[334] = (byte) b334;
            if (sha1_32(seed) == 408647019) break;
        }
        for (int b335 = -53; b335 < -34; b335++) {
            seed[335] = (byte) b335;
            if (sha1_32(seed) == -1338679361) break;
        }
        for (int b336 = 15; b336 < 23; b336++) {
            seed[336] = (byte) b336;
            if (sha1_32(seed) == -228313667) break;
        }
        // Three candidates, -5 through -3; unsigned, 0xFB through 0xFD.
        for (int b337 = -5; b337 < -2; b337++) {
            seed[337] = (byte) b337;
            if (sha1_32(seed) == 1448674707) break;
        }
        for (int b338 = 20; b338 < 48; b338++) {
            seed[338] = (byte) b338;
            if (sha1_32(seed) == 974133172) break;
        }
        for (int b339 = -85; b339 < -73; b339++) {
            seed[339] = (byte) b339;
            if (sha1_32(seed) == -2101729023) break;
        }
        for (int b340 = 21; b340 < 28; b340++) {
            seed[340] = (byte) b340;
            if (sha1_32(seed) == 1171493089) break;
        }
        for (int b341 = -76; b341 < -56; b341++) {
            seed[341] = (byte) b341;
            if (sha1_32(seed) == -641093619) break;
        }
        for (int b342 = 81; b342 < 91; b342++) {
            seed[342] = (byte) b342;
            if (sha1_32(seed) == 1787237920) break;
        }
        for (int b343 = -128; b343 < -124; b343++) {
            seed[343] = (byte) b343;
            if (sha1_32(seed) == -219478348) break;
        }
        for (int b344 = -105; b344 < -98; b344++) {
            seed[344] = (byte) b344;
            if (sha1_32(seed) == -889496991) break;
        }
        for (int b345 = 95; b345 < 106; b345++) {
            seed[345] = (byte) b345;
            if (sha1_32(seed) == 283301511) break;
        }
        for (int b346 = 11; b346 < 22; b346++) {
            seed[346] = (byte) b346;
            if (sha1_32(seed) == -738937521) break;
        }
        for (int b347 = -75; b347 < -69; b347++) {
            seed[347] = (byte) b347;
            if (sha1_32(seed) == 64577438) break;
        }
        for (int b348 = 44; b348 < 48; b348++) {
            seed[348] = (byte) b348;
            if (sha1_32(seed) == -792212079) break;
        }
        for (int b349 = 62; b349 < 83; b349++) {
            seed[349] = (byte) b349;
            if (sha1_32(seed) == 1706534104) break;
        }
        for (int b350 = -103; b350 < -87; b350++) {
            seed[350] = (byte) b350;
            if (sha1_32(seed) == -1698304443) break;
        }
        for (int b351 = 92; b351 < 102; b351++) {
            seed[351] = (byte) b351;
            if (sha1_32(seed) == 1449072650) break;
        }
        for (int b352 = -12; b352 < -7; b352++) {
            seed[352] = (byte) b352;
            if (sha1_32(seed) == -1835022064) break;
        }
        for (int b353 = 73; b353 < 100; b353++) {
            seed[353] = (byte) b353;
            if (sha1_32(seed) == -1693194444) break;
        }
        for (int b354 = -67; b354 < -57; b354++) {
            seed[354] = (byte) b354;
            if (sha1_32(seed) == -759757548) break;
        }
        for (int b355 = -2; b355 < 17; b355++) {
            seed[355] = (byte) b355;
            if (sha1_32(seed) == -1127158718) break;
        }
        for (int b356 = 51; b356 < 72; b356++) {
            seed[356] = (byte) b356;
            if (sha1_32(seed) == 1716663887) break;
        }
        for (int b357 = 3; b357 < 28; b357++) {
            seed[357] = (byte) b357;
            if (sha1_32(seed) == -752364826) break;
        }
        for (int b358 = 28; b358 < 35; b358++) {
            seed[358] = (byte) b358;
            if (sha1_32(seed) == -1350217552) break;
        }
        for (int b359 = -52; b359 < -35; b359++) {
            seed[359] = (byte) b359;
            if (sha1_32(seed) == 986887154) break;
        }
        for (int b360 = 53; b360 < 78; b360++) {
            seed[360] = (byte) b360;
            if (sha1_32(seed) == 471246847) break;
        }
        for (int b361 = 77; b361 < 94; b361++) {
            seed[361] = (byte) b361;
            if (sha1_32(seed) == -273913519) break;
        }
        for (int b362 = 79; b362 < 105; b362++) {
            seed[362] = (byte) b362;
            if (sha1_32(seed) == -290213530) break;
        }
        // Two candidates, 91 and 92. The cost here is at most two hashes.
        for (int b363 = 91; b363 < 93; b363++) {
            seed[363] = (byte) b363;
            if (sha1_32(seed) == 1254010357) break;
        }
        for (int b364 = -24; b364 < -5; b364++) {
            seed[364] = (byte) b364;
            if (sha1_32(seed) == 2025653333) break;
        }
        for (int b365 = 94; b365 < 114; b365++) {
            seed[365] = (byte) b365;
            if (sha1_32(seed) == 1441600821) break;
        }
        // A single candidate, -119, since the bound is -118 exclusive. seed[366] is set to -119
        // unconditionally and the comparison decides nothing.
        for (int b366 = -119; b366 < -118; b366++) {
            seed[366] = (byte) b366;
            if (sha1_32(seed) == 1758867112) break;
        }
        for (int b367 = 90; b367 < 96; b367++) {
            seed[367] = (byte) b367;
            if (sha1_32(seed) == 457453392) break;
        }
        for (int b368 = 20; b368 < 38; b368++) {
            seed[368] = (byte) b368;
            if (sha1_32(seed) == 1628799603) break;
        }
        for (int b369 = -128; b369 < -111; b369++) {
            seed[369] = (byte) b369;
            if (sha1_32(seed) == -743500306) break;
        }
        for (int b370 = -116; b370 < -104; b370++) {
            seed[370] = (byte) b370;
            if (sha1_32(seed) == 729039413) break;
        }
        for (int b371 = -50; b371 < -27; b371++) {
            seed[371] = (byte) b371;
            if (sha1_32(seed) == -1922875951) break;
        }
        for (int b372 = 101; b372 < 116; b372++) {
            seed[372] = (byte) b372;
            if (sha1_32(seed) == 566455935) break;
        }
        for (int b373 = 102; b373 < 124; b373++) {
            seed[373] = (byte) b373;
            if (sha1_32(seed) == -541502914) break;
        }
        for (int b374 = 16; b374 < 32; b374++) {
            seed[374] = (byte) b374;
            if (sha1_32(seed) == 55685522) break;
        }
        for (int b375 = 68; b375 < 85; b375++) {
            seed[375] = (byte) b375;
            if (sha1_32(seed) == 551836871) break;
        }
        for (int b376 = -86; b376 < -73; b376++) {
            seed[376] = (byte) b376;
            if (sha1_32(seed) == -1708491727) break;
        }
        for (int b377 = 71; b377 < 94; b377++) {
            seed[377] = (byte) b377;
            if (sha1_32(seed) == 1241020550) break;
        }
        for (int b378 = -126; b378 < -111; b378++) {
            seed[378] = (byte) b378;
            if (sha1_32(seed) == 671673641) break;
        }
        for (int b379 = 56; b379 < 65; b379++) {
            seed[379] = (byte) b379;
            if (sha1_32(seed) == 1636568320) break;
        }
        for (int b380 = -3; b380 < 22; b380++) {
            seed[380] = (byte) b380;
            if (sha1_32(seed) == -1108286363) break;
        }
        for (int b381 = 49; b381 < 71; b381++) {
            seed[381] = (byte) b381;
            if (sha1_32(seed) == -555549876) break;
        }
        for (int b382 = -47; b382 < -27; b382++) {
            seed[382] = (byte) b382;
            if (sha1_32(seed) == -1638246556) break;
        }
        for (int b383 = -65; b383 < -60; b383++) {
            seed[383] = (byte) b383;
            if (sha1_32(seed) == 1224867319) break;
        }
        for (int b384 = -92; b384 < -69; b384++) {
            seed[384] = (byte) b384;
            if (sha1_32(seed) == 1261709711) break;
        }
        for (int b385 = -14; b385 < 4; b385++) {
            seed[385] = (byte) b385;
            if (sha1_32(seed) == 2081086941) break;
        }
        for (int b386 = 91; b386 < 109; b386++) {
            seed[386] = (byte) b386;
            if (sha1_32(seed) == 935498814) break;
        }
        for (int b387 = -99; b387 < -86; b387++) {
            seed[387] = (byte) b387;
            if (sha1_32(seed) == 473548608) break;
        }
        for (int b388 = 54; b388 < 68; b388++) {
            seed[388] = (byte) b388;
            if (sha1_32(seed) == 1103609131) break;
        }
        for (int b389 = -46; b389 < -16; b389++) {
            seed[389] = (byte) b389;
            if (sha1_32(seed) == 1857650069) break;
        }
        for (int b390 = 82; b390 < 93; b390++) {
            seed[390] = (byte) b390;
            if (sha1_32(seed) == 1391117046) break;
        }
        for (int b391 = -47; b391 < -44; b391++) {
            seed[391] = (byte) b391;
            if (sha1_32(seed) == -1839249174) break;
        }
        for (int b392 = -128; b392 < -122; b392++) {
            seed[392] = (byte) b392;
            if (sha1_32(seed) == 89976152) break;
        }
        for (int b393 = -124; b393 < -113; b393++) {
            seed[393] = (byte) b393;
            if (sha1_32(seed) == -696620895) break;
        }
        for (int b394 = 10; b394 < 27; b394++) {
            seed[394] = (byte) b394;
            if (sha1_32(seed) == -706760045) break;
        }
        for (int b395 = 105; b395 < 125; b395++) {
            seed[395] = (byte) b395;
            if (sha1_32(seed) == -1748775891) break;
        }
        for (int b396 = -25; b396 < -9; b396++) {
            seed[396] = (byte) b396;
            if (sha1_32(seed) == -2109972644) break;
        }
        for (int b397 = 66; b397 < 87; b397++) {
            seed[397] = (byte) b397;
            if (sha1_32(seed) == -1305417400) break;
        }
        for (int b398 = -40; b398 < -22; b398++) {
            seed[398] = (byte) b398;
            if (sha1_32(seed) == -1661412776) break;
        }
        for (int b399 = 105; b399 < 127; b399++) {
            seed[399] = (byte) b399;
            if (sha1_32(seed) == 1549735839) break;
        }
        for (int b400 = 14; b400 < 24; b400++) {
            seed[400] = (byte) b400;
            if (sha1_32(seed) == 37423852) break;
        }
        for (int b401 = -33; b401 < -11; b401++) {
            seed[401] = (byte) b401;
            if (sha1_32(seed) == -1240594633) break;
        }
        for (int b402 = -76; b402 < -55; b402++) {
            seed[402] = (byte) b402;
            if (sha1_32(seed) == -1005065964) break;
        }
        for (int b403 = 51; b403 < 59; b403++) {
            seed[403] = (byte) b403;
            if (sha1_32(seed) == 277901934) break;
        }
        for (int b404 = 52; b404 < 60; b404++) {
            seed[404] = (byte) b404;
            if (sha1_32(seed) == -1279055280) break;
        }
        // Two candidates, 114 and 115. The loop is the same shape as all the others; only the
        // bounds and target differ.
        for (int b405 = 114; b405 < 116; b405++) {
            seed[405] = (byte) b405;
            if (sha1_32(seed) == -1522193581) break;
        }
        for (int b406 = -90; b406 < -80; b406++) {
            seed[406] = (byte) b406;
            if (sha1_32(seed) == -628113593) break;
        }
        for (int b407 = -27; b407 < -17; b407++) {
            seed[407] = (byte) b407;
            if (sha1_32(seed) == -296491484) break;
        }
        for (int b408 = 109; b408 < 116; b408++) {
            seed[408] = (byte) b408;
            if (sha1_32(seed) == 1491696295) break;
        }
        // Three candidates, -128 through -126; unsigned, 0x80 through 0x82.
        for (int b409 = -128; b409 < -125; b409++) {
            seed[409] = (byte) b409;
            if (sha1_32(seed) == -764248444) break;
        }
        for (int b410 = -95; b410 < -84; b410++) {
            seed[410] = (byte) b410;
            if (sha1_32(seed) == -1114732986) break;
        }
        for (int b411 = 108; b411 < 128; b411++) {
            seed[411] = (byte) b411;
            if (sha1_32(seed) == -595069903) break;
        }
        for (int b412 = -120; b412 < -104; b412++) {
            seed[412] = (byte) b412;
            if (sha1_32(seed) == -1926981493) break;
        }
        for (int b413 = 43; b413 < 59; b413++) {
            seed[413] = (byte) b413;
            if (sha1_32(seed) == -448907103) break;
        }
        for (int b414 = 9; b414 < 20; b414++) {
            seed[414] = (byte) b414;
            if (sha1_32(seed) == -1971326111) break;
        }
        for (int b415 = -5; b415 < 11; b415++) {
            seed[415] = (byte) b415;
            if (sha1_32(seed) == 521066978) break;
        }
        for (int b416 = -128; b416 < -124; b416++) {
            seed[416] = (byte) b416;
            if (sha1_32(seed) == 1944873246) break;
        }
        for (int b417 = -27; b417 < -15; b417++) {
            seed[417] = (byte) b417;
            if (sha1_32(seed) == -2055513140) break;
        }
        for (int b418 = -81; b418 < -65; b418++) {
            seed[418] = (byte) b418;
            if (sha1_32(seed) == -1147305131) break;
        }
        for (int b419 = 99; b419 < 115; b419++) {
            seed[419] = (byte) b419;
            if (sha1_32(seed) == -503474256) break;
        }
        for (int b420 = 42; b420 < 69; b420++) {
            seed[420] = (byte) b420;
            if (sha1_32(seed) == 306622203) break;
        }
        for (int b421 = -95; b421 < -74; b421++) {
            seed[421] = (byte) b421;
            if (sha1_32(seed) == -921047351) break;
        }
        for (int b422 = 7; b422 < 29; b422++) {
            seed[422] = (byte) b422;
            if (sha1_32(seed) == -1342013316) break;
        }
        for (int b423 = -33; b423 < -5; b423++) {
            seed[423] = (byte) b423;
            if (sha1_32(seed) == 1862672675) break;
        }
        for (int b424 = -108; b424 < -97; b424++) {
            seed[424] = (byte) b424;
            if (sha1_32(seed) == -1176151037) break;
        }
        for (int b425 = -1; b425 < 12; b425++) {
            seed[425] = (byte) b425;
            if (sha1_32(seed) == 1377467954) break;
        }
        for (int b426 = -104; b426 < -84; b426++) {
            seed[426] = (byte) b426;
            if (sha1_32(seed) == 1791857059) break;
        }
        for (int b427 = -112; b427 < -88; b427++) {
            seed[427] = (byte) b427;
            if (sha1_32(seed) == 1413238933) break;
        }
        for (int b428 = -120; b428 < -102; b428++) {
            seed[428] = (byte) b428;
            if (sha1_32(seed) == -439583032) break;
        }
        for (int b429 = 54; b429 < 68; b429++) {
            seed[429] = (byte) b429;
            if (sha1_32(seed) == 1473486400) break;
        }
        // Eleven candidates, 71 through 81. Positions are independent only in their candidate
        // ranges. The hashes chain through the whole array, so this loop relies on positions 0 to
        // 429 being settled.
        for (int b430 = 71; b430 < 82; b430++) {
            seed[430] = (byte) b430;
            if (sha1_32(seed) == 1174083657) break;
        }
        for (int b431 = -128; b431 < -111; b431++) {
            seed[431] = (byte) b431;
            if (sha1_32(seed) == 1697156977) break;
        }
        for (int b432 = 110; b432 < 128; b432++) {
            seed[432] = (byte) b432;
            if (sha1_32(seed) == -1291106334) break;
        }
        for (int b433 = 54; b433 < 74; b433++) {
            seed[433] = (byte) b433;
            if (sha1_32(seed) == -1973803616) break;
        }
        for (int b434 = 63; b434 < 85; b434++) {
            seed[434] = (byte) b434;
            if (sha1_32(seed) == -834602805) break;
        }
        for (int b435 = -81; b435 < -69; b435++) {
            seed[435] = (byte) b435;
            if (sha1_32(seed) == -1346169812) break;
        }
        for (int b436 = -65; b436 < -49; b436++) {
            seed[436] = (byte) b436;
            if (sha1_32(seed) == -497275189) break;
        }
        for (int b437 = 38; b437 < 52; b437++) {
            seed[437] = (byte) b437;
            if (sha1_32(seed) == 684035574) break;
        }
        for (int b438 = 66; b438 < 83; b438++) {
            seed[438] = (byte) b438;
            if (sha1_32(seed) == 123137686) break;
        }
        for (int b439 = 111; b439 < 125; b439++) {
            seed[439] = (byte) b439;
            if (sha1_32(seed) == 260364542) break;
        }
        for (int b440 = 8; b440 < 20; b440++) {
            seed[440] = (byte) b440;
            if (sha1_32(seed) == -422757389) break;
        }
        for (int b441 = -14; b441 < -7; b441++) {
            seed[441] = (byte) b441;
            if (sha1_32(seed) == -653440882) break;
        }
        for (int b442 = -84; b442 < -67; b442++) {
            seed[442] = (byte) b442;
            if (sha1_32(seed) == -1957140051) break;
        }
        for (int b443 = 120; b443 < 128; b443++) {
            seed[443] = (byte) b443;
            if (sha1_32(seed) == -386487723) break;
        }
        for (int b444 = 74; b444 < 97; b444++) {
            seed[444] = (byte) b444;
            if (sha1_32(seed) == -186526636) break;
        }
        for (int b445 = -33; b445 < -18; b445++) {
            seed[445] = (byte) b445;
            if (sha1_32(seed) == -1883523992) break;
        }
        for (int b446 = -128; b446 < -116; b446++) {
            seed[446] = (byte) b446;
            if (sha1_32(seed) == -179477797) break;
        }
        for (int b447 = 36; b447 < 64; b447++) {
            seed[447] = (byte) b447;
            if (sha1_32(seed) == -586734805) break;
        }
        for (int b448 = 62; b448 < 90; b448++) {
            seed[448] = (byte) b448;
            if (sha1_32(seed) == 1546507474) break;
        }
        for (int b449 = -44; b449 < -32; b449++) {
            seed[449] = (byte) b449;
            if (sha1_32(seed) == 1482034023) break;
        }
        for (int b450 = 14; b450 < 38; b450++) {
            seed[450] = (byte) b450;
            if (sha1_32(seed) == -1460790266) break;
        }
        for (int b451 = 106; b451 < 123; b451++) {
            seed[451] = (byte) b451;
            if (sha1_32(seed) == 1494841249) break;
        }
        for (int b452 = -42; b452 < -37; b452++) {
            seed[452] = (byte) b452;
            if (sha1_32(seed) == 710870745) break;
        }
        for (int b453 = 93; b453 < 108; b453++) {
            seed[453] = (byte) b453;
            if (sha1_32(seed) == 549620328) break;
        }
        for (int b454 = 92; b454 < 112; b454++) {
            seed[454] = (byte) b454;
            if (sha1_32(seed) == 1131585398) break;
        }
        for (int b455 = -13; b455 < -5; b455++) {
            seed[455] = (byte) b455;
            if (sha1_32(seed) == 795034352) break;
        }
        for (int b456 = 6; b456 < 32; b456++) {
            seed[456] = (byte) b456;
            if (sha1_32(seed) == 1228225091) break;
        }
        for (int b457 = 51; b457 < 68; b457++) {
            seed[457] = (byte) b457;
            if (sha1_32(seed) == 86638915) break;
        }
        for (int b458 = -46; b458 < -30; b458++) {
            seed[458] = (byte) b458;
            if (sha1_32(seed) == 824172583) break;
        }
        for (int b459 = 82; b459 < 92; b459++) {
            seed[459] = (byte) b459;
            if (sha1_32(seed) == 207612010) break;
        }
        for (int b460 = 95; b460 < 124; b460++) {
            seed[460] = (byte) b460;
            if (sha1_32(seed) == -731109255) break;
        }
        for (int b461 = -36; b461 < -26; b461++) {
            seed[461] = (byte) b461;
            if (sha1_32(seed) == 2120232114) break;
        }
        for (int b462 = -68; b462 < -52; b462++) {
            seed[462] = (byte) b462;
            if (sha1_32(seed) == 1915780532) break;
        }
        for (int b463 = -59; b463 < -33; b463++) {
            seed[463] = (byte) b463;
            if (sha1_32(seed) == -17963912) break;
        }
        for (int b464 = 104; b464 < 112; b464++) {
            seed[464] = (byte) b464;
            if (sha1_32(seed) == 1591811967) break;
        }
        for (int b465 = 68; b465 < 81; b465++) {
            seed[465] = (byte) b465;
            if (sha1_32(seed) == -422483830) break;
        }
        for (int b466 = -105; b466 < -91; b466++) {
            seed[466] = (byte) b466;
            if (sha1_32(seed) == 1905059359) break;
        }
        for (int b467 = -17; b467 < 2; b467++) {
            seed[467] = (byte) b467;
            if (sha1_32(seed) == -1933426446) break;
        }
        for (int b468 = -50; b468 < -30; b468++) {
            seed[468] = (byte) b468;
            if (sha1_32(seed) == 580647048) break;
        }
        for (int b469 = -91; b469 < -83; b469++) {
            seed[469] = (byte) b469;
            if (sha1_32(seed) == 1042865758) break;
        }
        for (int b470 = 26; b470 < 33; b470++) {
            seed[470] = (byte) b470;
            if (sha1_32(seed) == 93957723) break;
        }
        for (int b471 = -32; b471 < -15; b471++) {
            seed[471] = (byte) b471;
            if (sha1_32(seed) == 1226137572) break;
        }
        for (int b472 = 52; b472 < 75; b472++) {
            seed[472] = (byte) b472;
            if (sha1_32(seed) == 741105482) break;
        }
        for (int b473 = -83; b473 < -62; b473++) {
            seed[473] = (byte) b473;
            if (sha1_32(seed) == -119233806) break;
        }
        for (int b474 = 85; b474 < 90; b474++) {
            seed[474] = (byte) b474;
            if (sha1_32(seed) == -601631362) break;
        }
        for (int b475 = -15; b475 < 3; b475++) {
            seed[475] = (byte) b475;
            if (sha1_32(seed) == 515417833) break;
        }
        for (int b476 = -55; b476 < -45; b476++) {
            seed[476] = (byte) b476;
            if (sha1_32(seed) == -486974171) break;
        }
        for (int b477 = -5; b477 < 15; b477++) {
            seed[477] = (byte) b477;
            if (sha1_32(seed) == 173195149) break;
        }
        for (int b478 = -116; b478 < -105; b478++) {
            seed[478] = (byte) b478;
            if (sha1_32(seed) == 865607158) break;
        }
        for (int b479 = -61; b479 < -42; b479++) {
            seed[479] = (byte) b479;
            if (sha1_32(seed) == 1037021754) break;
        }
        for (int b480 = 108; b480 < 123; b480++) {
            seed[480] = (byte) b480;
            if (sha1_32(seed) == 80689080) break;
        }
        for (int b481 = 74; b481 < 89; b481++) {
            seed[481] = (byte) b481;
            if (sha1_32(seed) == -465035412) break;
        }
        for (int b482 = -22; b482 < -16; b482++) {
            seed[482] = (byte) b482;
            if (sha1_32(seed) == -1265509457) break;
        }
        for (int b483 = -2; b483 < 27; b483++) {
            seed[483] = (byte) b483;
            if (sha1_32(seed) == -283431710) break;
        }
        for (int b484 = 59; b484 < 89; b484++) {
            seed[484] = (byte) b484;
            if (sha1_32(seed) == 975186108) break;
        }
        for (int b485 = 82; b485 < 106; b485++) {
            seed[485] = (byte) b485;
            if (sha1_32(seed) == 69979757) break;
        }
        for (int b486 = -3; b486 < 15; b486++) {
            seed[486] = (byte) b486;
            if (sha1_32(seed) == 615794776) break;
        }
        for (int b487 = 1; b487 < 10; b487++) {
            seed[487] = (byte) b487;
            if (sha1_32(seed) == 758211608) break;
        }
        for (int b488 = 1; b488 < 21; b488++) {
            seed[488] = (byte) b488;
            if (sha1_32(seed) == 327979905) break;
        }
        for (int b489 = 74; b489 < 88; b489++) {
            seed[489] = (byte) b489;
            if (sha1_32(seed) == -459615845) break;
        }
        // Two candidates, -2 and -1; unsigned, 0xFE and 0xFF. If neither matches, -1 is what
        // remains.
        for (int b490 = -2; b490 < 0; b490++) {
            seed[490] = (byte) b490;
            if (sha1_32(seed) == -1474302163) break;
        }
        for (int b491 = 114; b491 < 126; b491++) {
            seed[491] = (byte) b491;
            if (sha1_32(seed) == 932798801) break;
        }
        for (int b492 = -90; b492 < -63; b492++) {
            seed[492] = (byte) b492;
            if (sha1_32(seed) == 1194257742) break;
        }
        for (int b493 = 54; b493 < 79; b493++) {
            seed[493] = (byte) b493;
            if (sha1_32(seed) == -612553703) break;
        }
        for (int b494 = 90; b494 < 112; b494++) {
            seed[494] = (byte) b494;
            if (sha1_32(seed) == -1584661226) break;
        }
        for (int b495 = 44; b495 < 62; b495++) {
            seed[495] = (byte) b495;
            if (sha1_32(seed) == -1303183959) break;
        }
        for (int b496 = -99; b496 < -76; b496++) {
            seed[496] = (byte) b496;
            if (sha1_32(seed) == 280772199) break;
        }
        for (int b497 = 112; b497 < 122; b497++) {
            seed[497] = (byte) b497;
            if (sha1_32(seed) == -689376787) break;
        }
        for (int b498 = -70; b498 < -53; b498++) {
            seed[498] = (byte) b498;
            if (sha1_32(seed) == -34114302) break;
        }
        for (int b499 = 34; b499 < 43; b499++) {
            seed[499] = (byte) b499;
            if (sha1_32(seed) == 532577415) break;
        }
        for (int b500 = 96; b500 < 112; b500++) {
            seed[500] = (byte) b500;
            if (sha1_32(seed) == 1786809489) break;
        }
        for (int b501 = 81; b501 < 92; b501++) {
            seed[501] = (byte) b501;
            if (sha1_32(seed) == 536999046) break;
        }
        // Seven candidates, -128 through -122. The range sits at the bottom of the signed byte
        // scale.
        for (int b502 = -128; b502 < -121; b502++) {
            seed[502] = (byte) b502;
            if (sha1_32(seed) == -1319095004) break;
        }
        for (int b503 = -110; b503 < -91; b503++) {
            seed[503] = (byte) b503;
            if (sha1_32(seed) == 1769588902) break;
        }
        for (int b504 = 96; b504 < 108; b504++) {
            seed[504] = (byte) b504;
            if (sha1_32(seed) == -169603848) break;
        }
        for (int b505 = -4; b505 < 20; b505++) {
            seed[505] = (byte) b505;
            if (sha1_32(seed) == 1137803476) break;
        }
        for (int b506 = -1; b506 < 17; b506++) {
            seed[506] = (byte) b506;
            if (sha1_32(seed) == -955967986) break;
        }
        for (int b507 = -56; b507 < -35; b507++) {
            seed[507] = (byte) b507;
            if (sha1_32(seed) == -76590527) break;
        }
        for (int b508 = -95; b508 < -79; b508++) {
            seed[508] = (byte) b508;
            if (sha1_32(seed) == -183899466) break;
        }
        for (int b509 = -128; b509 < -111; b509++) {
            seed[509] = (byte) b509;
            if (sha1_32(seed) == 928869528) break;
        }
        // Thirty candidates, 61 through 90, one of the largest per-position searches.
        for (int b510 = 61; b510 < 91; b510++) {
            seed[510] = (byte) b510;
            if (sha1_32(seed) == -2037871807) break;
        }
        for (int b511 = 75; b511 < 94; b511++) {
            seed[511] = (byte) b511;
            if (sha1_32(seed) == -1597751435) break;
        }
        // Eight candidates, 63 through 70. This is index 512, so 512 bytes are fixed ahead of it
        // and 612 zeros still follow.
        for (int b512 = 63; b512 < 71; b512++) {
            seed[512] = (byte) b512;
            if (sha1_32(seed) == -389561680) break;
        }
        for (int b513 = -128; b513 < -112; b513++) {
            seed[513] = (byte) b513;
            if (sha1_32(seed) == 260955989) break;
        }
        for (int b514 = 74; b514 < 93; b514++) {
            seed[514] = (byte) b514;
            if (sha1_32(seed) == 1274161434) break;
        }
        for (int b515 = -45; b515 < -21; b515++) {
            seed[515] = (byte) b515;
            if (sha1_32(seed) == 1943887003) break;
        }
        for (int b516 = -122; b516 < -109; b516++) {
            seed[516] = (byte) b516;
            if (sha1_32(seed) == -444005669) break;
        }
        for (int b517 = 54; b517 < 72; b517++) {
            seed[517] = (byte) b517;
            if (sha1_32(seed) == 848279436) break;
        }
        for (int b518 = -83; b518 < -73; b518++) {
            seed[518] = (byte) b518;
            if (sha1_32(seed) == -1002937608) break;
        }
        for (int b519 = -57; b519 < -34; b519++) {
            seed[519] = (byte) b519;
            if (sha1_32(seed) == -1072514802) break;
        }
        for (int b520 = 62; b520 < 84; b520++) {
            seed[520] = (byte) b520;
            if (sha1_32(seed) == 521106410) break;
        }
        for (int b521 = 74; b521 < 93; b521++) {
            seed[521] = (byte) b521;
            if (sha1_32(seed) == 47709810) break;
        }
        for (int b522 = -115; b522 < -96; b522++) {
            seed[522] = (byte) b522;
            if (sha1_32(seed) == -549155625) break;
        }
        for (int b523 = -103; b523 < -82; b523++) {
            seed[523] = (byte) b523;
            if (sha1_32(seed) == 587967219) break;
        }
        for (int b524 = 66; b524 < 77; b524++) {
            seed[524] = (byte) b524;
            if (sha1_32(seed) == -1906980850) break;
        }
        for (int b525 = -125; b525 < -120; b525++) {
            seed[525] = (byte) b525;
            if (sha1_32(seed) == 198480107) break;
        }
        for (int b526 = 119; b526 < 128; b526++) {
            seed[526] = (byte) b526;
            if (sha1_32(seed) == -1525661549) break;
        }
        for (int b527 = -2; b527 < 27; b527++) {
            seed[527] = (byte) b527;
            if (sha1_32(seed) == -344444989) break;
        }
        for (int b528 = -59; b528 < -43; b528++) {
            seed[528] = (byte) b528;
            if (sha1_32(seed) == -1415219479) break;
        }
        for (int b529 = -117; b529 < -94; b529++) {
            seed[529] = (byte) b529;
            if (sha1_32(seed) == -2021273206) break;
        }
        for (int b530 = 85; b530 < 103; b530++) {
            seed[530] = (byte) b530;
            if (sha1_32(seed) == 1804507592) break;
        }
        for (int b531 = 34; b531 < 43; b531++) {
            seed[531] = (byte) b531;
            if (sha1_32(seed) == -1656935601) break;
        }
        for (int b532 = -52; b532 < -29; b532++) {
            seed[532] = (byte) b532;
            if (sha1_32(seed) == -1908509785) break;
        }
        for (int b533 = 12; b533 < 29; b533++) {
            seed[533] = (byte) b533;
            if (sha1_32(seed) == 2094915965) break;
        }
        for (int b534 = -89; b534 < -76; b534++) {
            seed[534] = (byte) b534;
            if (sha1_32(seed) == -217083525) break;
        }
        for (int b535 = 47; b535 < 61; b535++) {
            seed[535] = (byte) b535;
            if (sha1_32(seed) == -771066068) break;
        }
        // Eleven candidates, -8 through 2. The sixth try writes 0, matching the state before this
        // loop ran.
        for (int b536 = -8; b536 < 3; b536++) {
            seed[536] = (byte) b536;
            if (sha1_32(seed) == 2047299762) break;
        }
        for (int b537 = -114; b537 < -99; b537++) {
            seed[537] = (byte) b537;
            if (sha1_32(seed) == 82252373) break;
        }
        for (int b538 = 1; b538 < 8; b538++) {
            seed[538] = (byte) b538;
            if (sha1_32(seed) == -2079421274) break;
        }
        for (int b539 = -89; b539 < -74; b539++) {
            seed[539] = (byte) b539;
            if (sha1_32(seed) == -200753943) break;
        }
        for (int b540 = 107; b540 < 118; b540++) {
            seed[540] = (byte) b540;
            if (sha1_32(seed) == -672744792) break;
        }
        for (int b541 = -79; b541 < -69; b541++) {
            seed[541] = (byte) b541;
            if (sha1_32(seed) == -230287089) break;
        }
        for (int b542 = -81; b542 < -70; b542++) {
            seed[542] = (byte) b542;
            if (sha1_32(seed) == 481990225) break;
        }
        for (int b543 = -15; b543 < 0; b543++) {
            seed[543] = (byte) b543;
            if (sha1_32(seed) == -2081818190) break;
        }
        for (int b544 = 110; b544 < 123; b544++) {
            seed[544] = (byte) b544;
            if (sha1_32(seed) == -1301700183) break;
        }
        for (int b545 = 97; b545 < 107; b545++) {
            seed[545] = (byte) b545;
            if (sha1_32(seed) == 1625683215) break;
        }
        for (int b546 = -53; b546 < -35; b546++) {
            seed[546] = (byte) b546;
            if (sha1_32(seed) == 886319707) break;
        }
        for (int b547 = -17; b547 < 4; b547++) {
            seed[547] = (byte) b547;
            if (sha1_32(seed) == -694891884) break;
        }
        for (int b548 = -33; b548 < -13; b548++) {
            seed[548] = (byte) b548;
            if (sha1_32(seed) == -498495531) break;
        }
        for (int b549 = -117; b549 < -107; b549++) {
            seed[549] = (byte) b549;
            if (sha1_32(seed) == 876708107) break;
        }
        for (int b550 = -105; b550 < -88; b550++) {
            seed[550] = (byte) b550;
            if (sha1_32(seed) == -559588912) break;
        }
        for (int b551 = 76; b551 < 92; b551++) {
            seed[551] = (byte) b551;
            if (sha1_32(seed) == 478407169) break;
        }
        for (int b552 = -99; b552 < -80; b552++) {
            seed[552] = (byte) b552;
            if (sha1_32(seed) == 960638419) break;
        }
        for (int b553 = -75; b553 < -52; b553++) {
            seed[553] = (byte) b553;
            if (sha1_32(seed) == -1525393011) break;
        }
        for (int b554 = 57; b554 < 62; b554++) {
            seed[554] = (byte) b554;
            if (sha1_32(seed) == 960712594) break;
        }
        for (int b555 = 74; b555 < 100; b555++) {
            seed[555] = (byte) b555;
            if (sha1_32(seed) == -1252389779) break;
        }
        for (int b556 = 76; b556 < 95; b556++) {
            seed[556] = (byte) b556;
            if (sha1_32(seed) == 2080422987) break;
        }
        for (int b557 = -18; b557 < -6; b557++) {
            seed[557] = (byte) b557;
            if (sha1_32(seed) == -755516945) break;
        }
        for (int b558 = -22; b558 < -6; b558++) {
            seed[558] = (byte) b558;
            if (sha1_32(seed) == -1025183852) break;
        }
        for (int b559 = -66; b559 < -40; b559++) {
            seed[559] = (byte) b559;
            if (sha1_32(seed) == -788808123) break;
        }
        for (int b560 = 34; b560 < 45; b560++) {
            seed[560] = (byte) b560;
            if (sha1_32(seed) == -190714152) break;
        }
        for (int b561 = 15; b561 < 30; b561++) {
            seed[561] = (byte) b561;
            if (sha1_32(seed) == 1929291243) break;
        }
        for (int b562 = -72; b562 < -52; b562++) {
            seed[562] = (byte) b562;
            if (sha1_32(seed) == -630453042) break;
        }
        for (int b563 = -109; b563 < -104; b563++) {
            seed[563] = (byte) b563;
            if (sha1_32(seed) == -1387543105) break;
        }
        for (int b564 = 30; b564 < 54; b564++) {
            seed[564] = (byte) b564;
            if (sha1_32(seed) == 139117672) break;
        }
        for (int b565 = -28; b565 < -6; b565++) {
            seed[565] = (byte) b565;
            if (sha1_32(seed) == 1041044504) break;
        }
        for (int b566 = -56; b566 < -36; b566++) {
            seed[566] = (byte) b566;
            if (sha1_32(seed) == -398425800) break;
        }
        for (int b567 = 83; b567 < 95; b567++) {
            seed[567] = (byte) b567;
            if (sha1_32(seed) == 496754610) break;
        }
        for (int b568 = -124; b568 < -109; b568++) {
            seed[568] = (byte) b568;
            if (sha1_32(seed) == -1967148855) break;
        }
        for (int b569 = 112; b569 < 128; b569++) {
            seed[569] = (byte) b569;
            if (sha1_32(seed) == 1340934224) break;
        }
        for (int b570 = -16; b570 < 7; b570++) {
            seed[570] = (byte) b570;
            if (sha1_32(seed) == -567969054) break;
        }
        for (int b571 = -70; b571 < -63; b571++) {
            seed[571] = (byte) b571;
            if (sha1_32(seed) == 1863013537) break;
        }
        for (int b572 = -57; b572 < -43; b572++) {
            seed[572] = (byte) b572;
            if (sha1_32(seed) == -1280948163) break;
        }
        for (int b573 = -2; b573 < 22; b573++) {
            seed[573] = (byte) b573;
            if (sha1_32(seed) == 962302731) break;
        }
        for (int b574 = -12; b574 < 10; b574++) {
            seed[574] = (byte) b574;
            if (sha1_32(seed) == -932987799) break;
        }
        for (int b575 = -94; b575 < -86; b575++) {
            seed[575] = (byte) b575;
            if (sha1_32(seed) == 226695339) break;
        }
        for (int b576 = -104; b576 < -87; b576++) {
            seed[576] = (byte) b576;
            if (sha1_32(seed) == -1139882283) break;
        }
        for (int b577 = 14; b577 < 35; b577++) {
            seed[577] = (byte) b577;
            if (sha1_32(seed) == -1467181724) break;
        }
        for (int b578 = -94; b578 < -72; b578++) {
            seed[578] = (byte) b578;
            if (sha1_32(seed) == -1541968364) break;
        }
        for (int b579 = -113; b579 < -99; b579++) {
            seed[579] = (byte) b579;
            if (sha1_32(seed) == -1030405620) break;
        }
        for (int b580 = 51; b580 < 65; b580++) {
            seed[580] = (byte) b580;
            if (sha1_32(seed) == 21975095) break;
        }
        for (int b581 = 39; b581 < 61; b581++) {
            seed[581] = (byte) b581;
            if (sha1_32(seed) == 1478945718) break;
        }
        // Two candidates, -71 and -70. A narrow range like this gives the search almost no slack.
        for (int b582 = -71; b582 < -69; b582++) {
            seed[582] = (byte) b582;
            if (sha1_32(seed) == -1791574264) break;
        }
        for (int b583 = -7; b583 < -4; b583++) {
            seed[583] = (byte) b583;
            if (sha1_32(seed) == -138727118) break;
        }
        for (int b584 = -128; b584 < -113; b584++) {
            seed[584] = (byte) b584;
            if (sha1_32(seed) == -1655166741) break;
        }
        for (int b585 = -98; b585 < -93; b585++) {
            seed[585] = (byte) b585;
            if (sha1_32(seed) == -51649961) break;
        }
        for (int b586 = 76; b586 < 85; b586++) {
            seed[586] = (byte) b586;
            if (sha1_32(seed) == 806239631) break;
        }
        for (int b587 = -43; b587 < -31; b587++) {
            seed[587] = (byte) b587;
            if (sha1_32(seed) == 1813986316) break;
        }
        // Ten candidates, 118 through 127. The loop stops at 127 and never casts 128, so no
        // wraparound occurs.
        for (int b588 = 118; b588 < 128; b588++) {
            seed[588] = (byte) b588;
            if (sha1_32(seed) == -1985223024) break;
        }
        for (int b589 = 53; b589 < 78; b589++) {
            seed[589] = (byte) b589;
            if (sha1_32(seed) == 991425981) break;
        }
        // Two candidates, 90 and 91.
        for (int b590 = 90; b590 < 92; b590++) {
            seed[590] = (byte) b590;
            if (sha1_32(seed) == -2086688590) break;
        }
        for (int b591 = 55; b591 < 58; b591++) {
            seed[591] = (byte) b591;
            if (sha1_32(seed) == -1342466377) break;
        }
        for (int b592 = -56; b592 < -30; b592++) {
            seed[592] = (byte) b592;
            if (sha1_32(seed) == -2019555867) break;
        }
        for (int b593 = -45; b593 < -41; b593++) {
            seed[593] = (byte) b593;
            if (sha1_32(seed) == 1621436840) break;
        }
        for (int b594 = -19; b594 < 11; b594++) {
            seed[594] = (byte) b594;
            if (sha1_32(seed) == 1757126158) break;
        }
        for (int b595 = -111; b595 < -90; b595++) {
            seed[595] = (byte) b595;
            if (sha1_32(seed) == -1772764238) break;
        }
        for (int b596 = -30; b596 < -15; b596++) {
            seed[596] = (byte) b596;
            if (sha1_32(seed) == -1611346107) break;
        }
        for (int b597 = -114; b597 < -90; b597++) {
            seed[597] = (byte) b597;
            if (sha1_32(seed) == -844134132) break;
        }
        for (int b598 = 3; b598 < 32; b598++) {
            seed[598] = (byte) b598;
            if (sha1_32(seed) == -1005108986) break;
        }
        for (int b599 = -64; b599 < -42; b599++) {
            seed[599] = (byte) b599;
            if (sha1_32(seed) == -1383456200) break;
        }
        for (int b600 = 16; b600 < 34; b600++) {
            seed[600] = (byte) b600;
            if (sha1_32(seed) == -1218722163) break;
        }
        for (int b601 = 35; b601 < 50; b601++) {
            seed[601] = (byte) b601;
            if (sha1_32(seed) == -1851283905) break;
        }
        for (int b602 = 79; b602 < 84; b602++) {
            seed[602] = (byte) b602;
            if (sha1_32(seed) == -650470653) break;
        }
        for (int b603 = -55; b603 < -39; b603++) {
            seed[603] = (byte) b603;
            if (sha1_32(seed) == 1553637946) break;
        }
        for (int b604 = -15; b604 < 2; b604++) {
            seed[604] = (byte) b604;
            if (sha1_32(seed) == -745732908) break;
        }
        for (int b605 = 43; b605 < 60; b605++) {
            seed[605] = (byte) b605;
            if (sha1_32(seed) == -1119188491) break;
        }
        for (int b606 = 39; b606 < 54; b606++) {
            seed[606] = (byte) b606;
            if (sha1_32(seed) == 2132192243) break;
        }
        for (int b607 = -51; b607 < -24; b607++) {
            seed[607] = (byte) b607;
            if (sha1_32(seed) == -1707334678) break;
        }
        for (int b608 = -103; b608 < -93; b608++) {
            seed[608] = (byte) b608;
            if (sha1_32(seed) == -338133052) break;
        }
        for (int b609 = -19; b609 < -4; b609++) {
            seed[609] = (byte) b609;
            if (sha1_32(seed) == 2126139520) break;
        }
        for (int b610 = -128; b610 < -121; b610++) {
            seed[610] = (byte) b610;
            if (sha1_32(seed) == 1002263566) break;
        }
        for (int b611 = 27; b611 < 50; b611++) {
            seed[611] = (byte) b611;
            if (sha1_32(seed) == -1637545265) break;
        }
        for (int b612 = -99; b612 < -82; b612++) {
            seed[612] = (byte) b612;
            if (sha1_32(seed) == 1538496222) break;
        }
        for (int b613 = 109; b613 < 116; b613++) {
            seed[613] = (byte) b613;
            if (sha1_32(seed) == 2057836143) break;
        }
        for (int b614 = -106; b614 < -84; b614++) {
            seed[614] = (byte) b614;
            if (sha1_32(seed) == -944578174) break;
        }
        for (int b615 = 110; b615 < 128; b615++) {
            seed[615] = (byte) b615;
            if (sha1_32(seed) == -754355309) break;
        }
        for (int b616 = 84; b616 < 99; b616++) {
            seed[616] = (byte) b616;
            if (sha1_32(seed) == -2135529241) break;
        }
        for (int b617 = -64; b617 < -42; b617++) {
            seed[617] = (byte) b617;
            if (sha1_32(seed) == 595108351) break;
        }
        for (int b618 = 33; b618 < 55; b618++) {
            seed[618] = (byte) b618;
            if (sha1_32(seed) == -170682805) break;
        }
        for (int b619 = -128; b619 < -118; b619++) {
            seed[619] = (byte) b619;
            if (sha1_32(seed) == -1371814855) break;
        }
        for (int b620 = -128; b620 < -121; b620++) {
            seed[620] = (byte) b620;
            if (sha1_32(seed) == -286423857) break;
        }
        for (int b621 = 36; b621 < 60; b621++) {
            seed[621] = (byte) b621;
            if (sha1_32(seed) == 1381028583) break;
        }
        for (int b622 = -37; b622 < -14; b622++) {
            seed[622] = (byte) b622;
            if (sha1_32(seed) == -1630732150) break;
        }
        for (int b623 = -124; b623 < -114; b623++) {
            seed[623] = (byte) b623;
            if (sha1_32(seed) == -199584114) break;
        }
        // The range 127 to 128 (exclusive) holds one value, 127, the largest a byte can hold.
        // seed[624] is set to it regardless of the hash result.
        for (int b624 = 127; b624 < 128; b624++) {
            seed[624] = (byte) b624;
            if (sha1_32(seed) == -939978250) break;
        }
        // Three candidates, 46 through 48.
        for (int b625 = 46; b625 < 49; b625++) {
            seed[625] = (byte) b625;
            if (sha1_32(seed) == -887441703) break;
        }
        for (int b626 = 64; b626 < 82; b626++) {
            seed[626] = (byte) b626;
            if (sha1_32(seed) == 773409553) break;
        }
        for (int b627 = -73; b627 < -58; b627++) {
            seed[627] = (byte) b627;
            if (sha1_32(seed) == -1250867345) break;
        }
        for (int b628 = -117; b628 < -97; b628++) {
            seed[628] = (byte) b628;
            if (sha1_32(seed) == 1243186070) break;
        }
        for (int b629 = -63; b629 < -47; b629++) {
            seed[629] = (byte) b629;
            if (sha1_32(seed) == 511547349) break;
        }
        for (int b630 = -30; b630 < -3; b630++) {
            seed[630] = (byte) b630;
            if (sha1_32(seed) == 1871374470) break;
        }
        for (int b631 = -31; b631 < -19; b631++) {
            seed[631] = (byte) b631;
            if (sha1_32(seed) == 676503386) break;
        }
        for (int b632 = -87; b632 < -75; b632++) {
            seed[632] = (byte) b632;
            if (sha1_32(seed) == -830074834) break;
        }
        for (int b633 = -119; b633 < -96; b633++) {
            seed[633] = (byte) b633;
            if (sha1_32(seed) == 1035804518) break;
        }
        for (int b634 = 94; b634 < 110; b634++) {
            seed[634] = (byte) b634;
            if (sha1_32(seed) == 782072844) break;
        }
        for (int b635 = 36; b635 < 49; b635++) {
            seed[635] = (byte) b635;
            if (sha1_32(seed) == 719246452) break;
        }
        for (int b636 = -15; b636 < -2; b636++) {
            seed[636] = (byte) b636;
            if (sha1_32(seed) == 1391579982) break;
        }
        for (int b637 = -103; b637 < -95; b637++) {
            seed[637] = (byte) b637;
            if (sha1_32(seed) == -1155548810) break;
        }
        for (int b638 = -11; b638 < 1; b638++) {
            seed[638] = (byte) b638;
            if (sha1_32(seed) == 749842039) break;
        }
        for (int b639 = 116; b639 < 128; b639++) {
            seed[639] = (byte) b639;
            if (sha1_32(seed) == 739383826) break;
        }
        for (int b640 = -74; b640 < -69; b640++) {
            seed[640] = (byte) b640;
            if (sha1_32(seed) == 997360183) break;
        }
        for (int b641 = -109; b641 < -101; b641++) {
            seed[641] = (byte) b641;
            if (sha1_32(seed) == 1501971772) break;
        }
        for (int b642 = -124; b642 < -106; b642++) {
            seed[642] = (byte) b642;
            if (sha1_32(seed) == -2090818807) break;
        }
        for (int b643 = 117; b643 < 124; b643++) {
            seed[643] = (byte) b643;
            if (sha1_32(seed) == 1557822315) break;
        }
        for (int b644 = -35; b644 < -20; b644++) {
            seed[644] = (byte) b644;
            if (sha1_32(seed) == 1697890923) break;
        }
        for (int b645 = 45; b645 < 72; b645++) {
            seed[645] = (byte) b645;
            if (sha1_32(seed) == 304545651) break;
        }
        for (int b646 = 107; b646 < 117; b646++) {
            seed[646] = (byte) b646;
            if (sha1_32(seed) == -2089770896) break;
        }
        for (int b647 = -57; b647 < -39; b647++) {
            seed[647] = (byte) b647;
            if (sha1_32(seed) == -718364423) break;
        }
        for (int b648 = 94; b648 < 102; b648++) {
            seed[648] = (byte) b648;
            if (sha1_32(seed) == 528957659) break;
        }
        for (int b649 = -33; b649 < -16; b649++) {
            seed[649] = (byte) b649;
            if (sha1_32(seed) == -1403001566) break;
        }
        for (int b650 = -128; b650 < -104; b650++) {
            seed[650] = (byte) b650;
            if (sha1_32(seed) == 1625804967) break;
        }
        // Nine candidates, -128 through -120. Unsigned, these are 128 through 136.
        for (int b651 = -128; b651 < -119; b651++) {
            seed[651] = (byte) b651;
            if (sha1_32(seed) == -2025624558) break;
        }
        for (int b652 = -50; b652 < -40; b652++) {
            seed[652] = (byte) b652;
            if (sha1_32(seed) == 246014814) break;
        }
        for (int b653 = -88; b653 < -77; b653++) {
            seed[653] = (byte) b653;
            if (sha1_32(seed) == 22955141) break;
        }
        for (int b654 = -128; b654 < -104; b654++) {
            seed[654] = (byte) b654;
            if (sha1_32(seed) == 111468152) break;
        }
        for (int b655 = -52; b655 < -40; b655++) {
            seed[655] = (byte) b655;
            if (sha1_32(seed) == 1848046025) break;
        }
        for (int b656 = -68; b656 < -53; b656++) {
            seed[656] = (byte) b656;
            if (sha1_32(seed) == 802027492) break;
        }
        for (int b657 = 66; b657 < 82; b657++) {
            seed[657] = (byte) b657;
            if (sha1_32(seed) == 967432359) break;
        }
        for (int b658 = 109; b658 < 115; b658++) {
            seed[658] = (byte) b658;
            if (sha1_32(seed) == 2109546131) break;
        }
        for (int b659 = -117; b659 < -105; b659++) {
            seed[659] = (byte) b659;
            if (sha1_32(seed) == 1304818165) break;
        }
        for (int b660 = -100; b660 < -86; b660++) {
            seed[660] = (byte) b660;
            if (sha1_32(seed) == -36784286) break;
        }
        for (int b661 = -18; b661 < -1; b661++) {
            seed[661] = (byte) b661;
            if (sha1_32(seed) == 336370313) break;
        }
        for (int b662 = 27; b662 < 34; b662++) {
            seed[662] = (byte) b662;
            if (sha1_32(seed) == -1416154463) break;
        }
        for (int b663 = -27; b663 < -11; b663++) {
            seed[663] = (byte) b663;
            if (sha1_32(seed) == 1845274442) break;
        }
        for (int b664 = -119; b664 < -109; b664++) {
            seed[664] = (byte) b664;
            if (sha1_32(seed) == 1458323779) break;
        }
        for (int b665 = 84; b665 < 96; b665++) {
            seed[665] = (byte) b665;
            if (sha1_32(seed) == 5749796) break;
        }
        for (int b666 = 108; b666 < 121; b666++) {
            seed[666] = (byte) b666;
            if (sha1_32(seed) == -299876157) break;
        }
        for (int b667 = -28; b667 < -5; b667++) {
            seed[667] = (byte) b667;
            if (sha1_32(seed) == 340297412) break;
        }
        for (int b668 = 103; b668 < 125; b668++) {
            seed[668] = (byte) b668;
            if (sha1_32(seed) == 1290213680) break;
        }
        for (int b669 = -128; b669 < -114; b669++) {
            seed[669] = (byte) b669;
            if (sha1_32(seed) == -68685144) break;
        }
        for (int b670 = -37; b670 < -16; b670++) {
            seed[670] = (byte) b670;
            if (sha1_32(seed) == -2115402903) break;
        }
        for (int b671 = 51; b671 < 59; b671++) {
            seed[671] = (byte) b671;
            if (sha1_32(seed) == 949125718) break;
        }
        for (int b672 = -52; b672 < -45; b672++) {
            seed[672] = (byte) b672;
            if (sha1_32(seed) == 1193882571) break;
        }
        for (int b673 = 34; b673 < 47; b673++) {
            seed[673] = (byte) b673;
            if (sha1_32(seed) == -1567825291) break;
        }
        for (int b674 = 43; b674 < 65; b674++) {
            seed[674] = (byte) b674;
            if (sha1_32(seed) == -927156624) break;
        }
        for (int b675 = 4; b675 < 12; b675++) {
            seed[675] = (byte) b675;
            if (sha1_32(seed) == -1317250348) break;
        }
        for (int b676 = -29; b676 < -22; b676++) {
            seed[676] = (byte) b676;
            if (sha1_32(seed) == -1698553739) break;
        }
        for (int b677 = 43; b677 < 57; b677++) {
            seed[677] = (byte) b677;
            if (sha1_32(seed) == -269310283) break;
        }
        for (int b678 = -6; b678 < 16; b678++) {
            seed[678] = (byte) b678;
            if (sha1_32(seed) == 1403998814) break;
        }
        for (int b679 = 85; b679 < 100; b679++) {
            seed[679] = (byte) b679;
            if (sha1_32(seed) == 2109317234) break;
        }
        for (int b680 = -110; b680 < -93; b680++) {
            seed[680] = (byte) b680;
            if (sha1_32(seed) == -171783454) break;
        }
        for (int b681 = 77; b681 < 99; b681++) {
            seed[681] = (byte) b681;
            if (sha1_32(seed) == 2025472370) break;
        }
        for (int b682 = 37; b682 < 42; b682++) {
            seed[682] = (byte) b682;
            if (sha1_32(seed) == -838246192) break;
        }
        for (int b683 = -55; b683 < -50; b683++) {
            seed[683] = (byte) b683;
            if (sha1_32(seed) == 737125474) break;
        }
        for (int b684 = 99; b684 < 111; b684++) {
            seed[684] = (byte) b684;
            if (sha1_32(seed) == -90898052) break;
        }
        for (int b685 = 116; b685 < 123; b685++) {
            seed[685] = (byte) b685;
            if (sha1_32(seed) == 1868180168) break;
        }
        for (int b686 = 74; b686 < 89; b686++) {
            seed[686] = (byte) b686;
            if (sha1_32(seed) == -787175183) break;
        }
        for (int b687 = -4; b687 < 13; b687++) {
            seed[687] = (byte) b687;
            if (sha1_32(seed) == 586049732) break;
        }
        for (int b688 = 8; b688 < 20; b688++) {
            seed[688] = (byte) b688;
            if (sha1_32(seed) == -1552811981) break;
        }
        for (int b689 = -76; b689 < -63; b689++) {
            seed[689] = (byte) b689;
            if (sha1_32(seed) == 1944645898) break;
        }
        for (int b690 = -24; b690 < 0; b690++) {
            seed[690] = (byte) b690;
            if (sha1_32(seed) == 537613497) break;
        }
        for (int b691 = 19; b691 < 41; b691++) {
            seed[691] = (byte) b691;
            if (sha1_32(seed) == 487815854) break;
        }
        for (int b692 = -30; b692 < -16; b692++) {
            seed[692] = (byte) b692;
            if (sha1_32(seed) == -2138491063) break;
        }
        for (int b693 = -128; b693 < -112; b693++) {
            seed[693] = (byte) b693;
            if (sha1_32(seed) == -7500923) break;
        }
        // Twenty-eight candidates, -128 through -101. Unsigned, that is 128 through 155.
        for (int b694 = -128; b694 < -100; b694++) {
            seed[694] = (byte) b694;
            if (sha1_32(seed) == -1708208985) break;
        }
        for (int b695 = 20; b695 < 48; b695++) {
            seed[695] = (byte) b695;
            if (sha1_32(seed) == 25432794) break;
        }
        for (int b696 = -102; b696 < -88; b696++) {
            seed[696] = (byte) b696;
            if (sha1_32(seed) == 332001052) break;
        }
        for (int b697 = -28; b697 < -6; b697++) {
            seed[697] = (byte) b697;
            if (sha1_32(seed) == -662822029) break;
        }
        for (int b698 = -112; b698 < -83; b698++) {
            seed[698] = (byte) b698;
            if (sha1_32(seed) == -1108901868) break;
        }
        for (int b699 = -33; b699 < -11; b699++) {
            seed[699] = (byte) b699;
            if (sha1_32(seed) == -1128606966) break;
        }
        // Three candidates, 88 through 90. Index 700 sits well past the middle of the array, yet
        // each hash still covers all 1125 bytes, so late positions cost as much per try as early
        // ones.
        for (int b700 = 88; b700 < 91; b700++) {
            seed[700] = (byte) b700;
            if (sha1_32(seed) == -921385085) break;
        }
        for (int b701 = -128; b701 < -121; b701++) {
            seed[701] = (byte) b701;
            if (sha1_32(seed) == 26928907) break;
        }
        for (int b702 = -66; b702 < -56; b702++) {
            seed[702] = (byte) b702;
            if (sha1_32(seed) == -447078641) break;
        }
        for (int b703 = 112; b703 < 128; b703++) {
            seed[703] = (byte) b703;
            if (sha1_32(seed) == -1317243908) break;
        }
        for (int b704 = 60; b704 < 65; b704++) {
            seed[704] = (byte) b704;
            if (sha1_32(seed) == 1086302238) break;
        }
        for (int b705 = -12; b705 < -7; b705++) {
            seed[705] = (byte) b705;
            if (sha1_32(seed) == 1681032927) break;
        }
        for (int b706 = -28; b706 < -7; b706++) {
            seed[706] = (byte) b706;
            if (sha1_32(seed) == -1337712518) break;
        }
        for (int b707 = 89; b707 < 110; b707++) {
            seed[707] = (byte) b707;
            if (sha1_32(seed) == -927479884) break;
        }
        for (int b708 = -8; b708 < 21; b708++) {
            seed[708] = (byte) b708;
            if (sha1_32(seed) == -91897622) break;
        }
        for (int b709 = -75; b709 < -53; b709++) {
            seed[709] = (byte) b709;
            if (sha1_32(seed) == -1375013236) break;
        }
        for (int b710 = -126; b710 < -108; b710++) {
            seed[710] = (byte) b710;
            if (sha1_32(seed) == 39297837) break;
        }
        for (int b711 = 73; b711 < 79; b711++) {
            seed[711] = (byte) b711;
            if (sha1_32(seed) == 345822759) break;
        }
        for (int b712 = -92; b712 < -80; b712++) {
            seed[712] = (byte) b712;
            if (sha1_32(seed) == -1763333107) break;
        }
        for (int b713 = -96; b713 < -70; b713++) {
            seed[713] = (byte) b713;
            if (sha1_32(seed) == 1976561150) break;
        }
        for (int b714 = 44; b714 < 66; b714++) {
            seed[714] = (byte) b714;
            if (sha1_32(seed) == -1491170416) break;
        }
        for (int b715 = 112; b715 < 116; b715++) {
            seed[715] = (byte) b715;
            if (sha1_32(seed) == -1312124021) break;
        }
        for (int b716 = 27; b716 < 53; b716++) {
            seed[716] = (byte) b716;
            if (sha1_32(seed) == 1065048469) break;
        }
        for (int b717 = -60; b717 < -41; b717++) {
            seed[717] = (byte) b717;
            if (sha1_32(seed) == -1293166804) break;
        }
        for (int b718 = -118; b718 < -107; b718++) {
            seed[718] = (byte) b718;
            if (sha1_32(seed) == -1955679012) break;
        }
        for (int b719 = 75; b719 < 89; b719++) {
            seed[719] = (byte) b719;
            if (sha1_32(seed) == 259468056) break;
        }
        for (int b720 = 49; b720 < 73; b720++) {
            seed[720] = (byte) b720;
            if (sha1_32(seed) == -1651493196) break;
        }
        for (int b721 = -102; b721 < -79; b721++) {
            seed[721] = (byte) b721;
            if (sha1_32(seed) == -637143547) break;
        }
        for (int b722 = -108; b722 < -83; b722++) {
            seed[722] = (byte) b722;
            if (sha1_32(seed) == -1720463683) break;
        }
        for (int b723 = 89; b723 < 113; b723++) {
            seed[723] = (byte) b723;
            if (sha1_32(seed) == 1678232790) break;
        }
        for (int b724 = -116; b724 < -106; b724++) {
            seed[724] = (byte) b724;
            if (sha1_32(seed) == 1012100733) break;
        }
        for (int b725 = 14; b725 < 21; b725++) {
            seed[725] = (byte) b725;
            if (sha1_32(seed) == 1197974547) break;
        }
        for (int b726 = -58; b726 < -42; b726++) {
            seed[726] = (byte) b726;
            if (sha1_32(seed) == 1275569235) break;
        }
        for (int b727 = -33; b727 < -18; b727++) {
            seed[727] = (byte) b727;
            if (sha1_32(seed) == -1342315768) break;
        }
        for (int b728 = 33; b728 < 57; b728++) {
            seed[728] = (byte) b728;
            if (sha1_32(seed) == -1951354090) break;
        }
        for (int b729 = 107; b729 < 110; b729++) {
            seed[729] = (byte) b729;
            if (sha1_32(seed) == -456298111) break;
        }
        for (int b730 = -26; b730 < -6; b730++) {
            seed[730] = (byte) b730;
            if (sha1_32(seed) == -1065916831) break;
        }
        for (int b731 = 19; b731 < 39; b731++) {
            seed[731] = (byte) b731;
            if (sha1_32(seed) == 584628328) break;
        }
        for (int b732 = 43; b732 < 69; b732++) {
            seed[732] = (byte) b732;
            if (sha1_32(seed) == 174845910) break;
        }
        for (int b733 = -113; b733 < -100; b733++) {
            seed[733] = (byte) b733;
            if (sha1_32(seed) == -589766772) break;
        }
        for (int b734 = -50; b734 < -34; b734++) {
            seed[734] = (byte) b734;
            if (sha1_32(seed) == -1916963897) break;
        }
        for (int b735 = -74; b735 < -54; b735++) {
            seed[735] = (byte) b735;
            if (sha1_32(seed) == 1694536424) break;
        }
        for (int b736 = 23; b736 < 27; b736++) {
            seed[736] = (byte) b736;
            if (sha1_32(seed) == 215340717) break;
        }
        for (int b737 = -111; b737 < -94; b737++) {
            seed[737] = (byte) b737;
            if (sha1_32(seed) == -528269735) break;
        }
        for (int b738 = -116; b738 < -102; b738++) {
            seed[738] = (byte) b738;
            if (sha1_32(seed) == -1227341359) break;
        }
        for (int b739 = 1; b739 < 24; b739++) {
            seed[739] = (byte) b739;
            if (sha1_32(seed) == 876525103) break;
        }
        for (int b740 = 3; b740 < 24; b740++) {
            seed[740] = (byte) b740;
            if (sha1_32(seed) == 1449278086) break;
        }
        for (int b741 = 25; b741 < 45; b741++) {
            seed[741] = (byte) b741;
            if (sha1_32(seed) == -272895892) break;
        }
        for (int b742 = 88; b742 < 105; b742++) {
            seed[742] = (byte) b742;
            if (sha1_32(seed) == 1745237284) break;
        }
        for (int b743 = 49; b743 < 65; b743++) {
            seed[743] = (byte) b743;
            if (sha1_32(seed) == 56892310) break;
        }
        for (int b744 = -49; b744 < -39; b744++) {
            seed[744] = (byte) b744;
            if (sha1_32(seed) == -690054987) break;
        }
        for (int b745 = -19; b745 < 6; b745++) {
            seed[745] = (byte) b745;
            if (sha1_32(seed) == 1210131073) break;
        }
        for (int b746 = 68; b746 < 86; b746++) {
            seed[746] = (byte) b746;
            if (sha1_32(seed) == 1417147828) break;
        }
        for (int b747 = -121; b747 < -93; b747++) {
            seed[747] = (byte) b747;
            if (sha1_32(seed) == -1782810635) break;
        }
        for (int b748 = 39; b748 < 59; b748++) {
            seed[748] = (byte) b748;
            if (sha1_32(seed) == 1189504524) break;
        }
        for (int b749 = 17; b749 < 30; b749++) {
            seed[749] = (byte) b749;
            if (sha1_32(seed) == -493726158) break;
        }
        for (int b750 = 56; b750 < 82; b750++) {
            seed[750] = (byte) b750;
            if (sha1_32(seed) == -1096566851) break;
        }
        for (int b751 = 14; b751 < 36; b751++) {
            seed[751] = (byte) b751;
            if (sha1_32(seed) == 783514092) break;
        }
        for (int b752 = -117; b752 < -89; b752++) {
            seed[752] = (byte) b752;
            if (sha1_32(seed) == -366468823) break;
        }
        for (int b753 = 0; b753 < 18; b753++) {
            seed[753] = (byte) b753;
            if (sha1_32(seed) == 457254820) break;
        }
        for (int b754 = 3; b754 < 19; b754++) {
            seed[754] = (byte) b754;
            if (sha1_32(seed) == 620657313) break;
        }
        for (int b755 = 13; b755 < 28; b755++) {
            seed[755] = (byte) b755;
            if (sha1_32(seed) == 395514529) break;
        }
        for (int b756 = 69; b756 < 89; b756++) {
            seed[756] = (byte) b756;
            if (sha1_32(seed) == 1814985826) break;
        }
        for (int b757 = 49; b757 < 67; b757++) {
            seed[757] = (byte) b757;
            if (sha1_32(seed) == 1588444419) break;
        }
        for (int b758 = -50; b758 < -36; b758++) {
            seed[758] = (byte) b758;
            if (sha1_32(seed) == 488450151) break;
        }
        for (int b759 = 99; b759 < 115; b759++) {
            seed[759] = (byte) b759;
            if (sha1_32(seed) == 771721852) break;
        }
        for (int b760 = 37; b760 < 48; b760++) {
            seed[760] = (byte) b760;
            if (sha1_32(seed) == 1278168979) break;
        }
        for (int b761 = 50; b761 < 69; b761++) {
            seed[761] = (byte) b761;
            if (sha1_32(seed) == 12012729) break;
        }
        for (int b762 = 76; b762 < 92; b762++) {
            seed[762] = (byte) b762;
            if (sha1_32(seed) == 1264497112) break;
        }
        for (int b763 = -66; b763 < -50; b763++) {
            seed[763] = (byte) b763;
            if (sha1_32(seed) == 1843661158) break;
        }
        for (int b764 = -110; b764 < -97; b764++) {
            seed[764] = (byte) b764;
            if (sha1_32(seed) == -545499876) break;
        }
        for (int b765 = -86; b765 < -68; b765++) {
            seed[765] = (byte) b765;
            if (sha1_32(seed) == -1708931089) break;
        }
        for (int b766 = -107; b766 < -92; b766++) {
            seed[766] = (byte) b766;
            if (sha1_32(seed) == 1330537341) break;
        }
        for (int b767 = -31; b767 < -20; b767++) {
            seed[767] = (byte) b767;
            if (sha1_32(seed) == 1406633915) break;
        }
        for (int b768 = -9; b768 < 8; b768++) {
            seed[768] = (byte) b768;
            if (sha1_32(seed) == -720123146) break;
        }
        for (int b769 = -17; b769 < -4; b769++) {
            seed[769] = (byte) b769;
            if (sha1_32(seed) == 1445377774) break;
        }
        for (int b770 = 83; b770 < 107; b770++) {
            seed[770] = (byte) b770;
            if (sha1_32(seed) == 1169611638) break;
        }
        for (int b771 = 16; b771 < 33; b771++) {
            seed[771] = (byte) b771;
            if (sha1_32(seed) == -413982144) break;
        }
        for (int b772 = 98; b772 < 112; b772++) {
            seed[772] = (byte) b772;
            if (sha1_32(seed) == 1074000486) break;
        }
        // Fifteen candidates, 113 through 127. The upper bound 128 keeps the top try at 127.
        for (int b773 = 113; b773 < 128; b773++) {
            seed[773] = (byte) b773;
            if (sha1_32(seed) == 1734822) break;
        }
        for (int b774 = 114; b774 < 128; b774++) {
            seed[774] = (byte) b774;
            if (sha1_32(seed) == 665768628) break;
        }
        for (int b775 = -100; b775 < -81; b775++) {
            seed[775] = (byte) b775;
            if (sha1_32(seed) == 578545947) break;
        }
        for (int b776 = -12; b776 < 5; b776++) {
            seed[776] = (byte) b776;
            if (sha1_32(seed) == 127301933) break;
        }
        for (int b777 = -34; b777 < -6; b777++) {
            seed[777] = (byte) b777;
            if (sha1_32(seed) == 1955370352) break;
        }
        for (int b778 = -19; b778 < -5; b778++) {
            seed[778] = (byte) b778;
            if (sha1_32(seed) == 429752156) break;
        }
        for (int b779 = 75; b779 < 89; b779++) {
            seed[779] = (byte) b779;
            if (sha1_32(seed) == 908777250) break;
        }
        for (int b780 = -128; b780 < -118; b780++) {
            seed[780] = (byte) b780;
            if (sha1_32(seed) == 1953195190) break;
        }
        for (int b781 = -108; b781 < -86; b781++) {
            seed[781] = (byte) b781;
            if (sha1_32(seed) == 1710022631) break;
        }
        for (int b782 = -47; b782 < -19; b782++) {
            seed[782] = (byte) b782;
            if (sha1_32(seed) == -455459168) break;
        }
        for (int b783 = 33; b783 < 55; b783++) {
            seed[783] = (byte) b783;
            if (sha1_32(seed) == 1087378497) break;
        }
        for (int b784 = -21; b784 < -6; b784++) {
            seed[784] = (byte) b784;
            if (sha1_32(seed) == -2025885758) break;
        }
        for (int b785 = 44; b785 < 60; b785++) {
            seed[785] = (byte) b785;
            if (sha1_32(seed) == -811297486) break;
        }
        for (int b786 = -33; b786 < -28; b786++) {
            seed[786] = (byte) b786;
            if (sha1_32(seed) == 794411719) break;
        }
        for (int b787 = -63; b787 < -44; b787++) {
            seed[787] = (byte) b787;
            if (sha1_32(seed) == -2136961004) break;
        }
        for (int b788 = 26; b788 < 50; b788++) {
            seed[788] = (byte) b788;
            if (sha1_32(seed) == -739209330) break;
        }
        for (int b789 = -33; b789 < -20; b789++) {
            seed[789] = (byte) b789;
            if (sha1_32(seed) == -134524757) break;
        }
        for (int b790 = 39; b790 < 63; b790++) {
            seed[790] = (byte) b790;
            if (sha1_32(seed) == 1022398533) break;
        }
        for (int b791 = 6; b791 < 24; b791++) {
            seed[791] = (byte) b791;
            if (sha1_32(seed) == -1672728016) break;
        }
        for (int b792 = 101; b792 < 106; b792++) {
            seed[792] = (byte) b792;
            if (sha1_32(seed) == 785403606) break;
        }
        for (int b793 = 62; b793 < 75; b793++) {
            seed[793] = (byte) b793;
            if (sha1_32(seed) == 1106172942) break;
        }
        for (int b794 = 97; b794 < 112; b794++) {
            seed[794] = (byte) b794;
            if (sha1_32(seed) == 302380397) break;
        }
        for (int b795 = 111; b795 < 128; b795++) {
            seed[795] = (byte) b795;
            if (sha1_32(seed) == 1687583880) break;
        }
        for (int b796 = 33; b796 < 49; b796++) {
            seed[796] = (byte) b796;
            if (sha1_32(seed) == -489593465) break;
        }
        for (int b797 = 60; b797 < 79; b797++) {
            seed[797] = (byte) b797;
            if (sha1_32(seed) == -1052599548) break;
        }
        for (int b798 = 83; b798 < 107; b798++) {
            seed[798] = (byte) b798;
            if (sha1_32(seed) == 2118159658) break;
        }
        for (int b799 = -97; b799 < -90; b799++) {
            seed[799] = (byte) b799;
            if (sha1_32(seed) == 561493782) break;
        }
        for (int b800 = -57; b800 < -35; b800++) {
            seed[800] = (byte) b800;
            if (sha1_32(seed) == -1849993653) break;
        }
        for (int b801 = -62; b801 < -40; b801++) {
            seed[801] = (byte) b801;
            if (sha1_32(seed) == 866671369) break;
        }
        for (int b802 = 21; b802 < 44; b802++) {
            seed[802] = (byte) b802;
            if (sha1_32(seed) == 2105752027) break;
        }
        for (int b803 = 74; b803 < 93; b803++) {
            seed[803] = (byte) b803;
            if (sha1_32(seed) == 1677287167) break;
        }
        for (int b804 = 89; b804 < 113; b804++) {
            seed[804] = (byte) b804;
            if (sha1_32(seed) == 1180768551) break;
        }
        for (int b805 = -60; b805 < -38; b805++) {
            seed[805] = (byte) b805;
            if (sha1_32(seed) == 9469398) break;
        }
        for (int b806 = 76; b806 < 91; b806++) {
            seed[806] = (byte) b806;
            if (sha1_32(seed) == 449925552) break;
        }
        for (int b807 = 76; b807 < 101; b807++) {
            seed[807] = (byte) b807;
            if (sha1_32(seed) == -747082617) break;
        }
        for (int b808 = 35; b808 < 48; b808++) {
            seed[808] = (byte) b808;
            if (sha1_32(seed) == 543295818) break;
        }
        for (int b809 = -76; b809 < -64; b809++) {
            seed[809] = (byte) b809;
            if (sha1_32(seed) == -342309736) break;
        }
        for (int b810 = 37; b810 < 51; b810++) {
            seed[810] = (byte) b810;
            if (sha1_32(seed) == -1869817236) break;
        }
        for (int b811 = 52; b811 < 77; b811++) {
            seed[811] = (byte) b811;
            if (sha1_32(seed) == -1478567797) break;
        }
        for (int b812 = -67; b812 < -56; b812++) {
            seed[812] = (byte) b812;
            if (sha1_32(seed) == 73798165) break;
        }
        for (int b813 = -107; b813 < -101; b813++) {
            seed[813] = (byte) b813;
            if (sha1_32(seed) == -1690849293) break;
        }
        for (int b814 = 18; b814 < 32; b814++) {
            seed[814] = (byte) b814;
            if (sha1_32(seed) == -926286577) break;
        }
        // Three candidates, -128 through -126.
        for (int b815 = -128; b815 < -125; b815++) {
            seed[815] = (byte) b815;
            if (sha1_32(seed) == -1428178635) break;
        }
        for (int b816 = 106; b816 < 115; b816++) {
            seed[816] = (byte) b816;
            if (sha1_32(seed) == 1478245713) break;
        }
        for (int b817 = 105; b817 < 119; b817++) {
            seed[817] = (byte) b817;
            if (sha1_32(seed) == -591460181) break;
        }
        for (int b818 = -87; b818 < -67; b818++) {
            seed[818] = (byte) b818;
            if (sha1_32(seed) == -50497809) break;
        }
        for (int b819 = -80; b819 < -61; b819++) {
            seed[819] = (byte) b819;
            if (sha1_32(seed) == -1514012000) break;
        }
        for (int b820 = -86; b820 < -72; b820++) {
            seed[820] = (byte) b820;
            if (sha1_32(seed) == -1559789750) break;
        }
        for (int b821 = 85; b821 < 106; b821++) {
            seed[821] = (byte) b821;
            if (sha1_32(seed) == -410501553) break;
        }
        for (int b822 = -106; b822 < -90; b822++) {
            seed[822] = (byte) b822;
            if (sha1_32(seed) == 1665325227) break;
        }
        for (int b823 = 77; b823 < 92; b823++) {
            seed[823] = (byte) b823;
            if (sha1_32(seed) == -1886216808) break;
        }
        for (int b824 = -96; b824 < -68; b824++) {
            seed[824] = (byte) b824;
            if (sha1_32(seed) == 1713652266) break;
        }
        for (int b825 = 38; b825 < 47; b825++) {
            seed[825] = (byte) b825;
            if (sha1_32(seed) == 727609726) break;
        }
        for (int b826 = -63; b826 < -52; b826++) {
            seed[826] = (byte) b826;
            if (sha1_32(seed) == 1890810889) break;
        }
        for (int b827 = -73; b827 < -51; b827++) {
            seed[827] = (byte) b827;
            if (sha1_32(seed) == 2047457496) break;
        }
        for (int b828 = -105; b828 < -84; b828++) {
            seed[828] = (byte) b828;
            if (sha1_32(seed) == -1351943339) break;
        }
        for (int b829 = 68; b829 < 87; b829++) {
            seed[829] = (byte) b829;
            if (sha1_32(seed) == 1516061859) break;
        }
        for (int b830 = -100; b830 < -84; b830++) {
            seed[830] = (byte) b830;
            if (sha1_32(seed) == -293923860) break;
        }
        for (int b831 = 98; b831 < 114; b831++) {
            seed[831] = (byte) b831;
            if (sha1_32(seed) == 1341652776) break;
        }
        for (int b832 = 12; b832 < 26; b832++) {
            seed[832] = (byte) b832;
            if (sha1_32(seed) == 1229401627) break;
        }
        for (int b833 = -122; b833 < -105; b833++) {
            seed[833] = (byte) b833;
            if (sha1_32(seed) == -1491534252) break;
        }
        for (int b834 = 60; b834 < 73; b834++) {
            seed[834] = (byte) b834;
            if (sha1_32(seed) == 1558813861) break;
        }
        for (int b835 = -34; b835 < -11; b835++) {
            seed[835] = (byte) b835;
            if (sha1_32(seed) == 33081656) break;
        }
        for (int b836 = 11; b836 < 19; b836++) {
            seed[836] = (byte) b836;
            if (sha1_32(seed) == -687081973) break;
        }
        for (int b837 = -117; b837 < -95; b837++) {
            seed[837] = (byte) b837;
            if (sha1_32(seed) == -1148279567) break;
        }
        for (int b838 = -95; b838 < -75; b838++) {
            seed[838] = (byte) b838;
            if (sha1_32(seed) == 1260681866) break;
        }
        for (int b839 = 84; b839 < 109; b839++) {
            seed[839] = (byte) b839;
            if (sha1_32(seed) == -1139066206) break;
        }
        for (int b840 = 83; b840 < 100; b840++) {
            seed[840] = (byte) b840;
            if (sha1_32(seed) == 1464207392) break;
        }
        for (int b841 = -12; b841 < -3; b841++) {
            seed[841] = (byte) b841;
            if (sha1_32(seed) == 332194897) break;
        }
        for (int b842 = -43; b842 < -20; b842++) {
            seed[842] = (byte) b842;
            if (sha1_32(seed) == -1138920671) break;
        }
        for (int b843 = -82; b843 < -62; b843++) {
            seed[843] = (byte) b843;
            if (sha1_32(seed) == -1523031728) break;
        }
        for (int b844 = -32; b844 < -24; b844++) {
            seed[844] = (byte) b844;
            if (sha1_32(seed) == 272600554) break;
        }
        for (int b845 = -81; b845 < -52; b845++) {
            seed[845] = (byte) b845;
            if (sha1_32(seed) == 1837545301) break;
        }
        for (int b846 = 14; b846 < 30; b846++) {
            seed[846] = (byte) b846;
            if (sha1_32(seed) == 871874628) break;
        }
        for (int b847 = -122; b847 < -104; b847++) {
            seed[847] = (byte) b847;
            if (sha1_32(seed) == -715279228) break;
        }
        for (int b848 = 61; b848 < 81; b848++) {
            seed[848] = (byte) b848;
            if (sha1_32(seed) == -1560487162) break;
        }
        for (int b849 = 76; b849 < 86; b849++) {
            seed[849] = (byte) b849;
            if (sha1_32(seed) == 698914921) break;
        }
        for (int b850 = 35; b850 < 56; b850++) {
            seed[850] = (byte) b850;
            if (sha1_32(seed) == -1635216466) break;
        }
        for (int b851 = 58; b851 < 85; b851++) {
            seed[851] = (byte) b851;
            if (sha1_32(seed) == -1312403897) break;
        }
        for (int b852 = -104; b852 < -91; b852++) {
            seed[852] = (byte) b852;
            if (sha1_32(seed) == 37474462) break;
        }
        // Three candidates, -93 through -91. Unsigned, these are 163 through 165.
        for (int b853 = -93; b853 < -90; b853++) {
            seed[853] = (byte) b853;
            if (sha1_32(seed) == -377257198) break;
        }
        for (int b854 = 56; b854 < 83; b854++) {
            seed[854] = (byte) b854;
            if (sha1_32(seed) == -384576409) break;
        }
        for (int b855 = 26; b855 < 44; b855++) {
            seed[855] = (byte) b855;
            if (sha1_32(seed) == -10903036) break;
        }
        for (int b856 = -101; b856 < -87; b856++) {
            seed[856] = (byte) b856;
            if (sha1_32(seed) == -1917272011) break;
        }
        for (int b857 = -108; b857 < -98; b857++) {
            seed[857] = (byte) b857;
            if (sha1_32(seed) == -1545160772) break;
        }
        for (int b858 = -53; b858 < -34; b858++) {
            seed[858] = (byte) b858;
            if (sha1_32(seed) == -1447303647) break;
        }
        for (int b859 = -15; b859 < 7; b859++) {
            seed[859] = (byte) b859;
            if (sha1_32(seed) == 286517264) break;
        }
        for (int b860 = 103; b860 < 119; b860++) {
            seed[860] = (byte) b860;
            if (sha1_32(seed) == -1659614131) break;
        }
        // Five candidates, 123 through 127.
        for (int b861 = 123; b861 < 128; b861++) {
            seed[861] = (byte) b861;
            if (sha1_32(seed) == -1870244628) break;
        }
        for (int b862 = 50; b862 < 61; b862++) {
            seed[862] = (byte) b862;
            if (sha1_32(seed) == 1412564290) break;
        }
        for (int b863 = 24; b863 < 40; b863++) {
            seed[863] = (byte) b863;
            if (sha1_32(seed) == -90251506) break;
        }
        for (int b864 = 102; b864 < 123; b864++) {
            seed[864] = (byte) b864;
            if (sha1_32(seed) == 2101982234) break;
        }
        for (int b865 = -102; b865 < -83; b865++) {
            seed[865] = (byte) b865;
            if (sha1_32(seed) == 1613772504) break;
        }
        for (int b866 = -9; b866 < -2; b866++) {
            seed[866] = (byte) b866;
            if (sha1_32(seed) == -766750177) break;
        }
        for (int b867 = -115; b867 < -100; b867++) {
            seed[867] = (byte) b867;
            if (sha1_32(seed) == -407215095) break;
        }
        for (int b868 = 109; b868 < 122; b868++) {
            seed[868] = (byte) b868;
            if (sha1_32(seed) == 217946100) break;
        }
        for (int b869 = 105; b869 < 109; b869++) {
            seed[869] = (byte) b869;
            if (sha1_32(seed) == 618866483) break;
        }
        for (int b870 = -50; b870 < -45; b870++) {
            seed[870] = (byte) b870;
            if (sha1_32(seed) == -996787527) break;
        }
        for (int b871 = -74; b871 < -59; b871++) {
            seed[871] = (byte) b871;
            if (sha1_32(seed) == -1491730218) break;
        }
        for (int b872 = -50; b872 < -37; b872++) {
            seed[872] = (byte) b872;
            if (sha1_32(seed) == -129883693) break;
        }
        for (int b873 = -16; b873 < -3; b873++) {
            seed[873] = (byte) b873;
            if (sha1_32(seed) == 960558867) break;
        }
        // Sixteen candidates, -12 through 3, crossing zero. The thirteenth try writes 0 and leaves
        // the array as the previous loop left it.
        for (int b874 = -12; b874 < 4; b874++) {
            seed[874] = (byte) b874;
            if (sha1_32(seed) == -1080220301) break;
        }
        for (int b875 = 114; b875 < 128; b875++) {
            seed[875] = (byte) b875;
            if (sha1_32(seed) == 1072307952) break;
        }
        for (int b876 = -98; b876 < -83; b876++) {
            seed[876] = (byte) b876;
            if (sha1_32(seed) == -641733611) break;
        }
        for (int b877 = -117; b877 < -94; b877++) {
            seed[877] = (byte) b877;
            if (sha1_32(seed) == -52839994) break;
        }
        for (int b878 = -32; b878 < -20; b878++) {
            seed[878] = (byte) b878;
            if (sha1_32(seed) == 594324209) break;
        }
        for (int b879 = -118; b879 < -105; b879++) {
            seed[879] = (byte) b879;
            if (sha1_32(seed) == -661542368) break;
        }
        for (int b880 = 94; b880 < 100; b880++) {
            seed[880] = (byte) b880;
            if (sha1_32(seed) == 1231928123) break;
        }
        for (int b881 = -95; b881 < -72; b881++) {
            seed[881] = (byte) b881;
            if (sha1_32(seed) == 2110502221) break;
        }
        for (int b882 = -108; b882 < -93; b882++) {
            seed[882] = (byte) b882;
            if (sha1_32(seed) == 874509253) break;
        }
        for (int b883 = -15; b883 < -4; b883++) {
            seed[883] = (byte) b883;
            if (sha1_32(seed) == 1663892695) break;
        }
        for (int b884 = 14; b884 < 34; b884++) {
            seed[884] = (byte) b884;
            if (sha1_32(seed) == 188007599) break;
        }
        for (int b885 = -15; b885 < -2; b885++) {
            seed[885] = (byte) b885;
            if (sha1_32(seed) == -895446975) break;
        }
        for (int b886 = 29; b886 < 50; b886++) {
            seed[886] = (byte) b886;
            if (sha1_32(seed) == 866436243) break;
        }
        for (int b887 = -103; b887 < -92; b887++) {
            seed[887] = (byte) b887;
            if (sha1_32(seed) == 1362486495) break;
        }
        for (int b888 = -122; b888 < -101; b888++) {
            seed[888] = (byte) b888;
            if (sha1_32(seed) == -1357977378) break;
        }
        for (int b889 = -49; b889 < -36; b889++) {
            seed[889] = (byte) b889;
            if (sha1_32(seed) == 1855989020) break;
        }
        for (int b890 = 84; b890 < 91; b890++) {
            seed[890] = (byte) b890;
            if (sha1_32(seed) == -1585312601) break;
        }
        for (int b891 = -10; b891 < 1; b891++) {
            seed[891] = (byte) b891;
            if (sha1_32(seed) == 1243304469) break;
        }
        // Five candidates, 123 through 127. With no match, 127 stays.
        for (int b892 = 123; b892 < 128; b892++) {
            seed[892] = (byte) b892;
            if (sha1_32(seed) == 975140985) break;
        }
        for (int b893 = -107; b893 < -80; b893++) {
            seed[893] = (byte) b893;
            if (sha1_32(seed) == 1387226806) break;
        }
        for (int b894 = 5; b894 < 10; b894++) {
            seed[894] = (byte) b894;
            if (sha1_32(seed) == -919216566) break;
        }
        for (int b895 = 89; b895 < 112; b895++) {
            seed[895] = (byte) b895;
            if (sha1_32(seed) == 290935816) break;
        }
        for (int b896 = 16; b896 < 30; b896++) {
            seed[896] = (byte) b896;
            if (sha1_32(seed) == 855172702) break;
        }
        for (int b897 = -30; b897 < -18; b897++) {
            seed[897] = (byte) b897;
            if (sha1_32(seed) == 340597563) break;
        }
        for (int b898 = -21; b898 < -16; b898++) {
            seed[898] = (byte) b898;
            if (sha1_32(seed) == 5021828) break;
        }
        for (int b899 = 85; b899 < 107; b899++) {
            seed[899] = (byte) b899;
            if (sha1_32(seed) == 2069653558) break;
        }
        for (int b900 = -91; b900 < -74; b900++) {
            seed[900] = (byte) b900;
            if (sha1_32(seed) == -696999444) break;
        }
        for (int b901 = -88; b901 < -69; b901++) {
            seed[901] = (byte) b901;
            if (sha1_32(seed) == -1925114257) break;
        }
        for (int b902 = -102; b902 < -80; b902++) {
            seed[902] = (byte) b902;
            if (sha1_32(seed) == -1603308453) break;
        }
        for (int b903 = 93; b903 < 116; b903++) {
            seed[903] = (byte) b903;
            if (sha1_32(seed) == 673512141) break;
        }
        for (int b904 = -128; b904 < -111; b904++) {
            seed[904] = (byte) b904;
            if (sha1_32(seed) == -2038913055) break;
        }
        for (int b905 = -17; b905 < -5; b905++) {
            seed[905] = (byte) b905;
            if (sha1_32(seed) == 2064246452) break;
        }
        for (int b906 = -69; b906 < -50; b906++) {
            seed[906] = (byte) b906;
            if (sha1_32(seed) == -367085991) break;
        }
        for (int b907 = -66; b907 < -58; b907++) {
            seed[907] = (byte) b907;
            if (sha1_32(seed) == 1219586242) break;
        }
        for (int b908 = -17; b908 < 6; b908++) {
            seed[908] = (byte) b908;
            if (sha1_32(seed) == -1008423178) break;
        }
        for (int b909 = -118; b909 < -110; b909++) {
            seed[909] = (byte) b909;
            if (sha1_32(seed) == 665137131) break;
        }
        for (int b910 = -111; b910 < -105; b910++) {
            seed[910] = (byte) b910;
            if (sha1_32(seed) == 1650904209) break;
        }
        for (int b911 = 62; b911 < 77; b911++) {
            seed[911] = (byte) b911;
            if (sha1_32(seed) == -1123357265) break;
        }
        for (int b912 = -1; b912 < 13; b912++) {
            seed[912] = (byte) b912;
            if (sha1_32(seed) == 1760504804) break;
        }
        for (int b913 = 64; b913 < 89; b913++) {
            seed[913] = (byte) b913;
            if (sha1_32(seed) == 1237858653) break;
        }
        for (int b914 = 89; b914 < 109; b914++) {
            seed[914] = (byte) b914;
            if (sha1_32(seed) == 844335932) break;
        }
        for (int b915 = -99; b915 < -90; b915++) {
            seed[915] = (byte) b915;
            if (sha1_32(seed) == 1100872755) break;
        }
        for (int b916 = -6; b916 < 13; b916++) {
            seed[916] = (byte) b916;
            if (sha1_32(seed) == -710020988) break;
        }
        for (int b917 = -94; b917 < -77; b917++) {
            seed[917] = (byte) b917;
            if (sha1_32(seed) == -372472651) break;
        }
        for (int b918 = -58; b918 < -44; b918++) {
            seed[918] = (byte) b918;
            if (sha1_32(seed) == -1398704139) break;
        }
        for (int b919 = -112; b919 < -86; b919++) {
            seed[919] = (byte) b919;
            if (sha1_32(seed) == 26201823) break;
        }
        for (int b920 = 43; b920 < 68; b920++) {
            seed[920] = (byte) b920;
            if (sha1_32(seed) == 79619410) break;
        }
        for (int b921 = -91; b921 < -80; b921++) {
            seed[921] = (byte) b921;
            if (sha1_32(seed) == -433903217) break;
        }
        for (int b922 = 51; b922 < 76; b922++) {
            seed[922] = (byte) b922;
            if (sha1_32(seed) == 845804201) break;
        }
        for (int b923 = 21; b923 < 30; b923++) {
            seed[923] = (byte) b923;
            if (sha1_32(seed) == 1814097230) break;
        }
        for (int b924 = 73; b924 < 89; b924++) {
            seed[924] = (byte) b924;
            if (sha1_32(seed) == 97196076) break;
        }
        for (int b925 = 24; b925 < 40; b925++) {
            seed[925] = (byte) b925;
            if (sha1_32(seed) == -500257668) break;
        }
        for (int b926 = -97; b926 < -87; b926++) {
            seed[926] = (byte) b926;
            if (sha1_32(seed) == -282172194) break;
        }
        for (int b927 = 67; b927 < 85; b927++) {
            seed[927] = (byte) b927;
            if (sha1_32(seed) == -1566457961) break;
        }
        for (int b928 = -78; b928 < -51; b928++) {
            seed[928] = (byte) b928;
            if (sha1_32(seed) == 1158191408) break;
        }
        for (int b929 = 107; b929 < 128; b929++) {
            seed[929] = (byte) b929;
            if (sha1_32(seed) == -810103080) break;
        }
        // Fourteen candidates, 114 through 127.
        for (int b930 = 114; b930 < 128; b930++) {
            seed[930] = (byte) b930;
            if (sha1_32(seed) == -1674109164) break;
        }
        for (int b931 = -37; b931 < -27; b931++) {
            seed[931] = (byte) b931;
            if (sha1_32(seed) == 788623293) break;
        }
        for (int b932 = -126; b932 < -117; b932++) {
            seed[932] = (byte) b932;
            if (sha1_32(seed) == 1542111458) break;
        }
        for (int b933 = -86; b933 < -79; b933++) {
            seed[933] = (byte) b933;
            if (sha1_32(seed) == 109579115) break;
        }
        for (int b934 = -128; b934 < -107; b934++) {
            seed[934] = (byte) b934;
            if (sha1_32(seed) == -419182145) break;
        }
        for (int b935 = 21; b935 < 37; b935++) {
            seed[935] = (byte) b935;
            if (sha1_32(seed) == 2051463345) break;
        }
        for (int b936 = -61; b936 < -45; b936++) {
            seed[936] = (byte) b936;
            if (sha1_32(seed) == -1098741244) break;
        }
        for (int b937 = -69; b937 < -54; b937++) {
            seed[937] = (byte) b937;
            if (sha1_32(seed) == 1153779327) break;
        }
        for (int b938 = 33; b938 < 51; b938++) {
            seed[938] = (byte) b938;
            if (sha1_32(seed) == -2129397368) break;
        }
        for (int b939 = -17; b939 < -2; b939++) {
            seed[939] = (byte) b939;
            if (sha1_32(seed) == 504439490) break;
        }
        for (int b940 = 102; b940 < 123; b940++) {
            seed[940] = (byte) b940;
            if (sha1_32(seed) == -1258549354) break;
        }
        for (int b941 = -11; b941 < -5; b941++) {
            seed[941] = (byte) b941;
            if (sha1_32(seed) == 920185793) break;
        }
        for (int b942 = 45; b942 < 59; b942++) {
            seed[942] = (byte) b942;
            if (sha1_32(seed) == -1466268498) break;
        }
        for (int b943 = 18; b943 < 25; b943++) {
            seed[943] = (byte) b943;
            if (sha1_32(seed) == -1871290246) break;
        }
        for (int b944 = -70; b944 < -48; b944++) {
            seed[944] = (byte) b944;
            if (sha1_32(seed) == -1468325029) break;
        }
        for (int b945 = -50; b945 < -46; b945++) {
            seed[945] = (byte) b945;
            if (sha1_32(seed) == -811955614) break;
        }
        for (int b946 = 70; b946 < 83; b946++) {
            seed[946] = (byte) b946;
            if (sha1_32(seed) == 1483915248) break;
        }
        for (int b947 = 32; b947 < 46; b947++) {
            seed[947] = (byte) b947;
            if (sha1_32(seed) == -1637812173) break;
        }
        for (int b948 = -66; b948 < -62; b948++) {
            seed[948] = (byte) b948;
            if (sha1_32(seed) == 561295714) break;
        }
        for (int b949 = -66; b949 < -55; b949++) {
            seed[949] = (byte) b949;
            if (sha1_32(seed) == -2019709335) break;
        }
        for (int b950 = 86; b950 < 92; b950++) {
            seed[950] = (byte) b950;
            if (sha1_32(seed) == 1743473143) break;
        }
        for (int b951 = -3; b951 < 12; b951++) {
            seed[951] = (byte) b951;
            if (sha1_32(seed) == 1326575732) break;
        }
        for (int b952 = 0; b952 < 19; b952++) {
            seed[952] = (byte) b952;
            if (sha1_32(seed) == -691386321) break;
        }
        for (int b953 = -76; b953 < -50; b953++) {
            seed[953] = (byte) b953;
            if (sha1_32(seed) == -994086545) break;
        }
        for (int b954 = 69; b954 < 93; b954++) {
            seed[954] = (byte) b954;
            if (sha1_32(seed) == -1287952498) break;
        }
        for (int b955 = 92; b955 < 109; b955++) {
            seed[955] = (byte) b955;
            if (sha1_32(seed) == -1947648405) break;
        }
        for (int b956 = -128; b956 < -125; b956++) {
            seed[956] = (byte) b956;
            if (sha1_32(seed) == 274352937) break;
        }
        // Two candidates, -15 and -14.
        for (int b957 = -15; b957 < -13; b957++) {
            seed[957] = (byte) b957;
            if (sha1_32(seed) == -289637827) break;
        }
        for (int b958 = 36; b958 < 56; b958++) {
            seed[958] = (byte) b958;
            if (sha1_32(seed) == -283183112) break;
        }
        for (int b959 = 46; b959 < 68; b959++) {
            seed[959] = (byte) b959;
            if (sha1_32(seed) == -834473793) break;
        }
        for (int b960 = 109; b960 < 126; b960++) {
            seed[960] = (byte) b960;
            if (sha1_32(seed) == -1407347637) break;
        }
        for (int b961 = -87; b961 < -64; b961++) {
            seed[961] = (byte) b961;
            if (sha1_32(seed) == 714128000) break;
        }
        for (int b962 = 0; b962 < 5; b962++) {
            seed[962] = (byte) b962;
            if (sha1_32(seed) == -463251162) break;
        }
        for (int b963 = -42; b963 < -31; b963++) {
            seed[963] = (byte) b963;
            if (sha1_32(seed) == -1715318267) break;
        }
        for (int b964 = -94; b964 < -82; b964++) {
            seed[964] = (byte) b964;
            if (sha1_32(seed) == 799369618) break;
        }
        for (int b965 = 114; b965 < 128; b965++) {
            seed[965] = (byte) b965;
            if (sha1_32(seed) == -1684259110) break;
        }
        for (int b966 = 118; b966 < 123; b966++) {
            seed[966] = (byte) b966;
            if (sha1_32(seed) == -1017398589) break;
        }
        for (int b967 = -40; b967 < -31; b967++) {
            seed[967] = (byte) b967;
            if (sha1_32(seed) == 1747334191) break;
        }
        for (int b968 = 0; b968 < 12; b968++) {
            seed[968] = (byte) b968;
            if (sha1_32(seed) == -999358556) break;
        }
        for (int b969 = -19; b969 < -14; b969++) {
            seed[969] = (byte) b969;
            if (sha1_32(seed) == -510744901) break;
        }
        for (int b970 = -83; b970 < -73; b970++) {
            seed[970] = (byte) b970;
            if (sha1_32(seed) == 1084078899) break;
        }
        for (int b971 = 7; b971 < 21; b971++) {
            seed[971] = (byte) b971;
            if (sha1_32(seed) == 1498293046) break;
        }
        for (int b972 = -1; b972 < 11; b972++) {
            seed[972] = (byte) b972;
            if (sha1_32(seed) == -1942622125) break;
        }
        for (int b973 = -37; b973 < -21; b973++) {
            seed[973] = (byte) b973;
            if (sha1_32(seed) == 469244735) break;
        }
        for (int b974 = 65; b974 < 78; b974++) {
            seed[974] = (byte) b974;
            if (sha1_32(seed) == -1814911136) break;
        }
        // Four candidates, 124 through 127.
        for (int b975 = 124; b975 < 128; b975++) {
            seed[975] = (byte) b975;
            if (sha1_32(seed) == -1390191796) break;
        }
        for (int b976 = -128; b976 < -117; b976++) {
            seed[976] = (byte) b976;
            if (sha1_32(seed) == -36895786) break;
        }
        for (int b977 = -17; b977 < 6; b977++) {
            seed[977] = (byte) b977;
            if (sha1_32(seed) == 1726869304) break;
        }
        for (int b978 = 102; b978 < 116; b978++) {
            seed[978] = (byte) b978;
            if (sha1_32(seed) == 645050650) break;
        }
        for (int b979 = 34; b979 < 56; b979++) {
            seed[979] = (byte) b979;
            if (sha1_32(seed) == -998241154) break;
        }
        for (int b980 = -105; b980 < -93; b980++) {
            seed[980] = (byte) b980;
            if (sha1_32(seed) == 1206421080) break;
        }
        for (int b981 = -109; b981 < -90; b981++) {
            seed[981] = (byte) b981;
            if (sha1_32(seed) == 384710773) break;
        }
        for (int b982 = -117; b982 < -112; b982++) {
            seed[982] = (byte) b982;
            if (sha1_32(seed) == -381740431) break;
        }
        for (int b983 = 2; b983 < 14; b983++) {
            seed[983] = (byte) b983;
            if (sha1_32(seed) == -1643294949) break;
        }
        for (int b984 = 6; b984 < 14; b984++) {
            seed[984] = (byte) b984;
            if (sha1_32(seed) == 444390005) break;
        }
        for (int b985 = -7; b985 < 7; b985++) {
            seed[985] = (byte) b985;
            if (sha1_32(seed) == 1478937040) break;
        }
        for (int b986 = -25; b986 < -17; b986++) {
            seed[986] = (byte) b986;
            if (sha1_32(seed) == -1338840232) break;
        }
        // Three candidates, -1 through 1. The middle try writes 0, the value the slot held before
        // the loop.
        for (int b987 = -1; b987 < 2; b987++) {
            seed[987] = (byte) b987;
            if (sha1_32(seed) == -445751434) break;
        }
        // A single candidate, -99, because the bound is -98 exclusive. The body runs once and
        // seed[988] becomes -99 unconditionally.
        for (int b988 = -99; b988 < -98; b988++) {
            seed[988] = (byte) b988;
            // With one candidate, this comparison cannot alter the result; it only spends one more
            // 18-block hash.
            if (sha1_32(seed) == 36691163) break;
        }
        for (int b989 = -113; b989 < -94; b989++) {
            seed[989] = (byte) b989;
            if (sha1_32(seed) == -1394018214) break;
        }
        for (int b990 = -74; b990 < -68; b990++) {
            seed[990] = (byte) b990;
            if (sha1_32(seed) == 268503398) break;
        }
        for (int b991 = 63; b991 < 76; b991++) {
            seed[991] = (byte) b991;
            if (sha1_32(seed) == -645986093) break;
        }
        for (int b992 = -74; b992 < -57; b992++) {
            seed[992] = (byte) b992;
            if (sha1_32(seed) == -1626864171) break;
        }
        for (int b993 = 60; b993 < 82; b993++) {
            seed[993] = (byte) b993;
            if (sha1_32(seed) == 352218915) break;
        }
        for (int b994 = -93; b994 < -69; b994++) {
            seed[994] = (byte) b994;
            if (sha1_32(seed) == -1984335430) break;
        }
        for (int b995 = -69; b995 < -42; b995++) {
            seed[995] = (byte) b995;
            if (sha1_32(seed) == 2004150301) break;
        }
        for (int b996 = 74; b996 < 81; b996++) {
            seed[996] = (byte) b996;
            if (sha1_32(seed) == -423044961) break;
        }
        for (int b997 = 32; b997 < 45; b997++) {
            seed[997] = (byte) b997;
            if (sha1_32(seed) == 903328289) break;
        }
        for (int b998 = -28; b998 < -12; b998++) {
            seed[998] = (byte) b998;
            if (sha1_32(seed) == -1951158651) break;
        }
        // Thirty candidates, -111 through -82. Unsigned, this spans 145 through 174.
        for (int b999 = -111; b999 < -81; b999++) {
            seed[999] = (byte) b999;
            if (sha1_32(seed) == -1417352435) break;
        }
        // Ten candidates, -64 through -55. This is index 1000, so only 124 zero bytes remain after
        // it in the hashed array.
        for (int b1000 = -64; b1000 < -54; b1000++) {
            seed[1000] = (byte) b1000;
            if (sha1_32(seed) == 1964879124) break;
        }
        for (int b1001 = -35; b1001 < -11; b1001++) {
            seed[1001] = (byte) b1001;
            if (sha1_32(seed) == 945856168) break;
        }
        for (int b1002 = -23; b1002 < -7; b1002++) {
            seed[1002] = (byte) b1002;
            if (sha1_32(seed) == -1744596989) break;
        }
        for (int b1003 = 2; b1003 < 11; b1003++) {
            seed[1003] = (byte) b1003;
            if (sha1_32(seed) == -1020669233) break;
        }
        for (int b1004 = -93; b1004 < -86; b1004++) {
            seed[1004] = (byte) b1004;
            if (sha1_32(seed) == 1404501161) break;
        }
        for (int b1005 = -1; b1005 < 18; b1005++) {
            seed[1005] = (byte) b1005;
            if (sha1_32(seed) == -527874145) break;
        }
        for (int b1006 = -128; b1006 < -116; b1006++) {
            seed[1006] = (byte) b1006;
            if (sha1_32(seed) == 997257356) break;
        }
        for (int b1007 = -98; b1007 < -88; b1007++) {
            seed[1007] = (byte) b1007;
            if (sha1_32(seed) == 1653342631) break;
        }
        for (int b1008 = 75; b1008 < 87; b1008++) {
            seed[1008] = (byte) b1008;
            if (sha1_32(seed) == -199475581) break;
        }
        for (int b1009 = 39; b1009 < 55; b1009++) {
            seed[1009] = (byte) b1009;
            if (sha1_32(seed) == -901257208) break;
        }
        for (int b1010 = 122; b1010 < 127; b1010++) {
            seed[1010] = (byte) b1010;
            if (sha1_32(seed) == -2035960183) break;
        }
        for (int b1011 = 95; b1011 < 114; b1011++) {
            seed[1011] = (byte) b1011;
            if (sha1_32(seed) == 1598881029) break;
        }
        for (int b1012 = -115; b1012 < -94; b1012++) {
            seed[1012] = (byte) b1012;
            if (sha1_32(seed) == 488771694) break;
        }
        for (int b1013 = -12; b1013 < 5; b1013++) {
            seed[1013] = (byte) b1013;
            if (sha1_32(seed) == 1846264869) break;
        }
        for (int b1014 = -122; b1014 < -117; b1014++) {
            seed[1014] = (byte) b1014;
            if (sha1_32(seed) == 1878763489) break;
        }
        // Thirty-one candidates, 18 through 48. The worst case here is 31 full-array hashes.
        for (int b1015 = 18; b1015 < 49; b1015++) {
            seed[1015] = (byte) b1015;
            if (sha1_32(seed) == 977487804) break;
        }
        for (int b1016 = -108; b1016 < -97; b1016++) {
            seed[1016] = (byte) b1016;
            if (sha1_32(seed) == -159088904) break;
        }
        for (int b1017 = 47; b1017 < 53; b1017++) {
            seed[1017] = (byte) b1017;
            if (sha1_32(seed) == -1432700368) break;
        }
        for (int b1018 = -89; b1018 < -73; b1018++) {
            seed[1018] = (byte) b1018;
            if (sha1_32(seed) == -2142725489) break;
        }
        for (int b1019 = 16; b1019 < 28; b1019++) {
            seed[1019] = (byte) b1019;
            if (sha1_32(seed) == 2130565190) break;
        }
        for (int b1020 = 76; b1020 < 100; b1020++) {
            seed[1020] = (byte) b1020;
            if (sha1_32(seed) == -853025982) break;
        }
        for (int b1021 = -101; b1021 < -85; b1021++) {
            seed[1021] = (byte) b1021;
            if (sha1_32(seed) == -1255768342) break;
        }
        for (int b1022 = 62; b1022 < 80; b1022++) {
            seed[1022] = (byte) b1022;
            if (sha1_32(seed) == -114031389) break;
        }
        for (int b1023 = -40; b1023 < -19; b1023++) {
            seed[1023] = (byte) b1023;
            if (sha1_32(seed) == -308468810) break;
        }
        // Twenty-one candidates, -67 through -47. This is index 1024, and 100 trailing zeros
        // remain in the hashed input.
        for (int b1024 = -67; b1024 < -46; b1024++) {
            seed[1024] = (byte) b1024;
            if (sha1_32(seed) == 694977807) break;
        }
        for (int b1025 = -89; b1025 < -68; b1025++) {
            seed[1025] = (byte) b1025;
            if (sha1_32(seed) == 212244528) break;
        }
        for (int b1026 = -12; b1026 < -4; b1026++) {
            seed[1026] = (byte) b1026;
            if (sha1_32(seed) == 1519146624) break;
        }
        for (int b1027 = 114; b1027 < 117; b1027++) {
            seed[1027] = (byte) b1027;
            if (sha1_32(seed) == -1686103175) break;
        }
        for (int b1028 = 65; b1028 < 79; b1028++) {
            seed[1028] = (byte) b1028;
            if (sha1_32(seed) == 1142164670) break;
        }
        for (int b1029 = -32; b1029 < -23; b1029++) {
            seed[1029] = (byte) b1029;
            if (sha1_32(seed) == -1124475610) break;
        }
        for (int b1030 = 78; b1030 < 107; b1030++) {
            seed[1030] = (byte) b1030;
            if (sha1_32(seed) == 1237190983) break;
        }
        for (int b1031 = -77; b1031 < -55; b1031++) {
            seed[1031] = (byte) b1031;
            if (sha1_32(seed) == 1322076450) break;
        }
        for (int b1032 = 108; b1032 < 120; b1032++) {
            seed[1032] = (byte) b1032;
            if (sha1_32(seed) == 204312192) break;
        }
        // A single candidate, 98, since the bound is 99 exclusive. seed[1033] is set to 98 whether
        // or not the hash matches.
        for (int b1033 = 98; b1033 < 99; b1033++) {
            seed[1033] = (byte) b1033;
            if (sha1_32(seed) == -48973068) break;
        }
        for (int b1034 = 104; b1034 < 128; b1034++) {
            seed[1034] = (byte) b1034;
            if (sha1_32(seed) == -1978063331) break;
        }
        for (int b1035 = 39; b1035 < 59; b1035++) {
            seed[1035] = (byte) b1035;
            if (sha1_32(seed) == -378631010) break;
        }
        for (int b1036 = -33; b1036 < -20; b1036++) {
            seed[1036] = (byte) b1036;
            if (sha1_32(seed) == -1930496848) break;
        }
        for (int b1037 = -115; b1037 < -103; b1037++) {
            seed[1037] = (byte) b1037;
            if (sha1_32(seed) == -375027298) break;
        }
        for (int b1038 = -112; b1038 < -100; b1038++) {
            seed[1038] = (byte) b1038;
            if (sha1_32(seed) == 1119152285) break;
        }
        for (int b1039 = -109; b1039 < -97; b1039++) {
            seed[1039] = (byte) b1039;
            if (sha1_32(seed) == -1529365316) break;
        }
        for (int b1040 = 2; b1040 < 19; b1040++) {
            seed[1040] = (byte) b1040;
            if (sha1_32(seed) == 1040381783) break;
        }
        for (int b1041 = 12; b1041 < 23; b1041++) {
            seed[1041] = (byte) b1041;
            if (sha1_32(seed) == -574373440) break;
        }
        for (int b1042 = -128; b1042 < -112; b1042++) {
            seed[1042] = (byte) b1042;
            if (sha1_32(seed) == 63450659) break;
        }
        for (int b1043 = -45; b1043 < -30; b1043++) {
            seed[1043] = (byte) b1043;
            if (sha1_32(seed) == 419554452) break;
        }
        for (int b1044 = -128; b1044 < -111; b1044++) {
            seed[1044] = (byte) b1044;
            if (sha1_32(seed) == -652153433) break;
        }
        for (int b1045 = 74; b1045 < 81; b1045++) {
            seed[1045] = (byte) b1045;
            if (sha1_32(seed) == 1901587190) break;
        }
        for (int b1046 = 78; b1046 < 89; b1046++) {
            seed[1046] = (byte) b1046;
            if (sha1_32(seed) == 1132254593) break;
        }
        for (int b1047 = 21; b1047 < 42; b1047++) {
            seed[1047] = (byte) b1047;
            if (sha1_32(seed) == -1105634941) break;
        }
        for (int b1048 = 14; b1048 < 24; b1048++) {
            seed[1048] = (byte) b1048;
            if (sha1_32(seed) == -2066753541) break;
        }
        for (int b1049 = 77; b1049 < 92; b1049++) {
            seed[1049] = (byte) b1049;
            if (sha1_32(seed) == -24628217) break;
        }
        for (int b1050 = 3; b1050 < 23; b1050++) {
            seed[1050] = (byte) b1050;
            if (sha1_32(seed) == -1222011612) break;
        }
        for (int b1051 = -115; b1051 < -95; b1051++) {
            seed[1051] = (byte) b1051;
            if (sha1_32(seed) == -754340128) break;
        }
        for (int b1052 = 44; b1052 < 53; b1052++) {
            seed[1052] = (byte) b1052;
            if (sha1_32(seed) == 1234249648) break;
        }
        for (int b1053 = 117; b1053 < 124; b1053++) {
            seed[1053] = (byte) b1053;
            if (sha1_32(seed) == 786102541) break;
        }
        for (int b1054 = -91; b1054 < -83; b1054++) {
            seed[1054] = (byte) b1054;
            if (sha1_32(seed) == 2108303041) break;
        }
        for (int b1055 = 81; b1055 < 102; b1055++) {
            seed[1055] = (byte) b1055;
            if (sha1_32(seed) == -1738974014) break;
        }
        for (int b1056 = 60; b1056 < 80; b1056++) {
            seed[1056] = (byte) b1056;
            if (sha1_32(seed) == -471226836) break;
        }
        for (int b1057 = -96; b1057 < -82; b1057++) {
            seed[1057] = (byte) b1057;
            if (sha1_32(seed) == 637901290) break;
        }
        for (int b1058 = 118; b1058 < 128; b1058++) {
            seed[1058] = (byte) b1058;
            if (sha1_32(seed) == -941034209) break;
        }
        for (int b1059 = 87; b1059 < 106; b1059++) {
            seed[1059] = (byte) b1059;
            if (sha1_32(seed) == -1278428509) break;
        }
        for (int b1060 = 54; b1060 < 83; b1060++) {
            seed[1060] = (byte) b1060;
            if (sha1_32(seed) == 1685650113) break;
        }
        for (int b1061 = -43; b1061 < -24; b1061++) {
            seed[1061] = (byte) b1061;
            if (sha1_32(seed) == 2028317790) break;
        }
        for (int b1062 = -67; b1062 < -51; b1062++) {
            seed[1062] = (byte) b1062;
            if (sha1_32(seed) == -2023874944) break;
        }
        for (int b1063 = -108; b1063 < -99; b1063++) {
            seed[1063] = (byte) b1063;
            if (sha1_32(seed) == 1990739678) break;
        }
        for (int b1064 = -122; b1064 < -93; b1064++) {
            seed[1064] = (byte) b1064;
            if (sha1_32(seed) == 2059950541) break;
        }
        for (int b1065 = 79; b1065 < 94; b1065++) {
            seed[1065] = (byte) b1065;
            if (sha1_32(seed) == -350461231) break;
        }
        for (int b1066 = -106; b1066 < -90; b1066++) {
            seed[1066] = (byte) b1066;
            if (sha1_32(seed) == -1020511717) break;
        }
        for (int b1067 = -14; b1067 < 6; b1067++) {
            seed[1067] = (byte) b1067;
            if (sha1_32(seed) == -1054807266) break;
        }
        for (int b1068 = 53; b1068 < 78; b1068++) {
            seed[1068] = (byte) b1068;
            if (sha1_32(seed) == -457116934) break;
        }
        for (int b1069 = -42; b1069 < -25; b1069++) {
            seed[1069] = (byte) b1069;
            if (sha1_32(seed) == 1962314876) break;
        }
        for (int b1070 = 53; b1070 < 58; b1070++) {
            seed[1070] = (byte) b1070;
            if (sha1_32(seed) == -1305653395) break;
        }
        for (int b1071 = 9; b1071 < 13; b1071++) {
            seed[1071] = (byte) b1071;
            if (sha1_32(seed) == 83033063) break;
        }
        for (int b1072 = -100; b1072 < -83; b1072++) {
            seed[1072] = (byte) b1072;
            if (sha1_32(seed) == 1434571676) break;
        }
        for (int b1073 = -25; b1073 < -1; b1073++) {
            seed[1073] = (byte) b1073;
            if (sha1_32(seed) == -345910768) break;
        }
        for (int b1074 = 64; b1074 < 83; b1074++) {
            seed[1074] = (byte) b1074;
            if (sha1_32(seed) == -1958533234) break;
        }
        for (int b1075 = -29; b1075 < -14; b1075++) {
            seed[1075] = (byte) b1075;
            if (sha1_32(seed) == 790017478) break;
        }
        for (int b1076 = 41; b1076 < 52; b1076++) {
            seed[1076] = (byte) b1076;
            if (sha1_32(seed) == 1484165594) break;
        }
        for (int b1077 = 2; b1077 < 19; b1077++) {
            seed[1077] = (byte) b1077;
            if (sha1_32(seed) == -1462755639) break;
        }
        for (int b1078 = -26; b1078 < 2; b1078++) {
            seed[1078] = (byte) b1078;
            if (sha1_32(seed) == -1671009375) break;
        }
        for (int b1079 = 56; b1079 < 69; b1079++) {
            seed[1079] = (byte) b1079;
            if (sha1_32(seed) == -567067981) break;
        }
        for (int b1080 = 30; b1080 < 40; b1080++) {
            seed[1080] = (byte) b1080;
            if (sha1_32(seed) == -1372498680) break;
        }
        for (int b1081 = -102; b1081 < -86; b1081++) {
            seed[1081] = (byte) b1081;
            if (sha1_32(seed) == -2124980960) break;
        }
        for (int b1082 = 86; b1082 < 107; b1082++) {
            seed[1082] = (byte) b1082;
            if (sha1_32(seed) == 1824406291) break;
        }
        for (int b1083 = -125; b1083 < -114; b1083++) {
            seed[1083] = (byte) b1083;
            if (sha1_32(seed) == -1057063896) break;
        }
        for (int b1084 = 94; b1084 < 105; b1084++) {
            seed[1084] = (byte) b1084;
            if (sha1_32(seed) == 2047554649) break;
        }
        for (int b1085 = -91; b1085 < -75; b1085++) {
            seed[1085] = (byte) b1085;
            if (sha1_32(seed) == 1352436029) break;
        }
        for (int b1086 = 95; b1086 < 111; b1086++) {
            seed[1086] = (byte) b1086;
            if (sha1_32(seed) == 194768933) break;
        }
        for (int b1087 = 35; b1087 < 42; b1087++) {
            seed[1087] = (byte) b1087;
            if (sha1_32(seed) == 1358328281) break;
        }
        for (int b1088 = 77; b1088 < 102; b1088++) {
            seed[1088] = (byte) b1088;
            if (sha1_32(seed) == -69254501) break;
        }
        for (int b1089 = -23; b1089 < -9; b1089++) {
            seed[1089] = (byte) b1089;
            if (sha1_32(seed) == 1808637138) break;
        }
        for (int b1090 = 80; b1090 < 87; b1090++) {
            seed[1090] = (byte) b1090;
            if (sha1_32(seed) == 1707275973) break;
        }
        for (int b1091 = 100; b1091 < 113; b1091++) {
            seed[1091] = (byte) b1091;
            if (sha1_32(seed) == 1585416978) break;
        }
        for (int b1092 = -74; b1092 < -68; b1092++) {
            seed[1092] = (byte) b1092;
            if (sha1_32(seed) == -255712673) break;
        }
        for (int b1093 = 25; b1093 < 39; b1093++) {
            seed[1093] = (byte) b1093;
            if (sha1_32(seed) == -310261179) break;
        }
        for (int b1094 = -124; b1094 < -112; b1094++) {
            seed[1094] = (byte) b1094;
            if (sha1_32(seed) == 2018368289) break;
        }
        for (int b1095 = -34; b1095 < -11; b1095++) {
            seed[1095] = (byte) b1095;
            if (sha1_32(seed) == -306491868) break;
        }
        for (int b1096 = -44; b1096 < -30; b1096++) {
            seed[1096] = (byte) b1096;
            if (sha1_32(seed) == 1865043825) break;
        }
        for (int b1097 = 11; b1097 < 26; b1097++) {
            seed[1097] = (byte) b1097;
            if (sha1_32(seed) == 1937127234) break;
        }
        for (int b1098 = 102; b1098 < 118; b1098++) {
            seed[1098] = (byte) b1098;
            if (sha1_32(seed) == 1284028465) break;
        }
        for (int b1099 = 74; b1099 < 81; b1099++) {
            seed[1099] = (byte) b1099;
            if (sha1_32(seed) == 1245896240) break;
        }
        for (int b1100 = -73; b1100 < -59; b1100++) {
            seed[1100] = (byte) b1100;
            if (sha1_32(seed) == -1481098222) break;
        }
        for (int b1101 = -106; b1101 < -86; b1101++) {
            seed[1101] = (byte) b1101;
            if (sha1_32(seed) == 1395672959) break;
        }
        for (int b1102 = -41; b1102 < -35; b1102++) {
            seed[1102] = (byte) b1102;
            if (sha1_32(seed) == -759670670) break;
        }
        for (int b1103 = -26; b1103 < -11; b1103++) {
            seed[1103] = (byte) b1103;
            if (sha1_32(seed) == 39085734) break;
        }
        for (int b1104 = -12; b1104 < 5; b1104++) {
            seed[1104] = (byte) b1104;
            if (sha1_32(seed) == -1078590323) break;
        }
        for (int b1105 = -71; b1105 < -53; b1105++) {
            seed[1105] = (byte) b1105;
            if (sha1_32(seed) == 1356445705) break;
        }
        for (int b1106 = 40; b1106 < 61; b1106++) {
            seed[1106] = (byte) b1106;
            if (sha1_32(seed) == -2052143843) break;
        }
        for (int b1107 = -128; b1107 < -107; b1107++) {
            seed[1107] = (byte) b1107;
            if (sha1_32(seed) == 1736353789) break;
        }
        // Two candidates, -85 and -84. Unsigned, these are 171 and 172.
        for (int b1108 = -85; b1108 < -83; b1108++) {
            seed[1108] = (byte) b1108;
            if (sha1_32(seed) == -1944727849) break;
        }
        for (int b1109 = -45; b1109 < -38; b1109++) {
            seed[1109] = (byte) b1109;
            if (sha1_32(seed) == 475174482) break;
        }
        for (int b1110 = -36; b1110 < -14; b1110++) {
            seed[1110] = (byte) b1110;
            if (sha1_32(seed) == -466667822) break;
        }
        for (int b1111 = 43; b1111 < 66; b1111++) {
            seed[1111] = (byte) b1111;
            if (sha1_32(seed) == -162885830) break;
        }
        for (int b1112 = 82; b1112 < 91; b1112++) {
            seed[1112] = (byte) b1112;
            if (sha1_32(seed) == 690949206) break;
        }
        for (int b1113 = -107; b1113 < -89; b1113++) {
            seed[1113] = (byte) b1113;
            if (sha1_32(seed) == -663188156) break;
        }
        for (int b1114 = 94; b1114 < 104; b1114++) {
            seed[1114] = (byte) b1114;
            if (sha1_32(seed) == -1710147185) break;
        }
        for (int b1115 = 70; b1115 < 83; b1115++) {
            seed[1115] = (byte) b1115;
            if (sha1_32(seed) == 1775291423) break;
        }
        for (int b1116 = 71; b1116 < 79; b1116++) {
            seed[1116] = (byte) b1116;
            if (sha1_32(seed) == -94194161) break;
        }
        for (int b1117 = -43; b1117 < -19; b1117++) {
            seed[1117] = (byte) b1117;
            if (sha1_32(seed) == -898237953) break;
        }
        for (int b1118 = -44; b1118 < -29; b1118++) {
            seed[1118] = (byte) b1118;
            if (sha1_32(seed) == 1269996240) break;
        }
        for (int b1119 = -83; b1119 < -54; b1119++) {
            seed[1119] = (byte) b1119;
            if (sha1_32(seed) == -1726686800) break;
        }
        for (int b1120 = -39; b1120 < -27; b1120++) {
            seed[1120] = (byte) b1120;
            if (sha1_32(seed) == -284878635) break;
        }
        for (int b1121 = -105; b1121 < -84; b1121++) {
            seed[1121] = (byte) b1121;
            if (sha1_32(seed) == 730464223) break;
        }
        for (int b1122 = 80; b1122 < 101; b1122++) {
            seed[1122] = (byte) b1122;
            if (sha1_32(seed) == 966996787) break;
        }
        for (int b1123 = 35; b1123 < 55; b1123++) {
            seed[1123] = (byte) b1123;
            if (sha1_32(seed) == 1409618630) break;
        }
        // Sixteen candidates, -62 through -47. This is the last index, so no zero tail is left:
        // when this check matches, the target equals sha1_32 of the exact array returned below. If
        // it does not match, seed[1124] ends at -47.
        for (int b1124 = -62; b1124 < -46; b1124++) {
            seed[1124] = (byte) b1124;
            if (sha1_32(seed) == -21573910) break;
        }
        // Returns the array filled above. Positions whose loop found no match hold that loop's
        // last candidate, and nothing in the method reports whether that happened. Each call
        // allocates and rebuilds a new array, so repeated calls pay the full search cost again.
        return seed;
    }
}
