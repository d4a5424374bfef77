/*
 * Holds only public static constants and no behaviour: named int values written as hex literals,
 * and int arrays of eight- and ten-digit numbers. The ints are compile-time constants, so javac
 * copies each value into every class that reads it, while each array is one object built when the
 * class initialises and then shared by every reader. No member refers to another, so any pairing
 * of an ATTR_INDEX value with a STYLEABLE array is made by the code that reads them. Many ints
 * share one value and many arrays share entries, so neither a value nor an entry identifies a
 * single field.
 */
package app.styles;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one; an
 * instance holds no state because every field is static, and no subclass can be written.
 */
public final class StyleableIds {
    /**
     * A static final int set from a literal is a constant expression, so a reader of ATTR_INDEX_A0
     * gets the number 3 compiled into its own class file; after changing any value here, every
     * class that uses it must be recompiled or it keeps the old number.
     */
    public static final int ATTR_INDEX_A0 = 0x00000003;

    /**
     * 0x19 is 25, and B8, J7 and f0 hold the same 25; because these are constant expressions, a
     * switch that lists two of them as case labels fails to compile with a duplicate label.
     */
    public static final int ATTR_INDEX_A1 = 0x00000019;

    /**
     * 0x17 is 23, shared with H7, T0, d0 and z8, so comparing a number against this field cannot
     * tell which of those five names it came from.
     */
    public static final int ATTR_INDEX_A2 = 0x00000017;

    /**
     * A3 equals D2, D4, H and G5, which are all 1, so code keyed on the number treats these names
     * as one and the same.
     */
    public static final int ATTR_INDEX_A3 = 0x00000001;

    public static final int ATTR_INDEX_A4 = 0x00000009;

    /**
     * A4 is 9 while A6 is 6, so the letter-then-digit names do not sort in value order and a
     * neighbour's value cannot be used to find a field.
     */
    public static final int ATTR_INDEX_A6 = 0x00000006;

    /**
     * 0x10 is 16; A7 through K7 step by one from 16 up to K7 = 0x1a = 26, while M7 starts over at
     * 0, so sharing a suffix does not put two names in one running sequence.
     */
    public static final int ATTR_INDEX_A7 = 0x00000010;

    /**
     * 0x18 is 24; the 26 capital 8-suffixed names climb by one from A8 = 24 to Z8 = 0x31 = 49, and
     * a9 = 0x32 = 50 continues that count, yet a8 itself is 0.
     */
    public static final int ATTR_INDEX_A8 = 0x00000018;

    /**
     * The capital 0-suffixed names step by one from A0 = 3 to S0 = 0x15 = 21, then T0 jumps to
     * 0x17 = 23 and X0 falls back to 3, so the next value cannot be had by adding one.
     */
    public static final int ATTR_INDEX_B0 = 0x00000004;

    /**
     * 0x1a is 26, the same as C8, K7 and g0, so these four names are interchangeable wherever only
     * the number matters.
     */
    public static final int ATTR_INDEX_B1 = 0x0000001a;

    /**
     * The capital 3-suffixed names run from A3 = 1 to F3 = 6, then H3 restarts at 0 and climbs to
     * X3 = 0x10 = 16, with Y3 at 0x13 = 19.
     */
    public static final int ATTR_INDEX_B3 = 0x00000002;

    /**
     * The capital 6-suffixed names restart twice: A6 to D6 hold 6 to 9, G6 to K6 hold 2 to 6, and
     * O6 to X6 hold 0 to 9, so K6 and U6 both equal A6.
     */
    public static final int ATTR_INDEX_B6 = 0x00000007;

    /**
     * 0x11 is 17, the same number as O0, s1 and t8, since the hex digits read as sixteen plus one.
     */
    public static final int ATTR_INDEX_B7 = 0x00000011;

    public static final int ATTR_INDEX_B8 = 0x00000019;

    /**
     * C0 is 5, sitting in the A0-to-S0 run where each capital letter adds one: A0 = 3, B0 = 4, C0
     * = 5.
     */
    public static final int ATTR_INDEX_C0 = 0x00000005;

    /**
     * 0x1b is 27, equal to D8, so a lookup from the number 27 back to a name is ambiguous.
     */
    public static final int ATTR_INDEX_C1 = 0x0000001b;

    /**
     * C2 is 0, like many names here; 0 is a valid position in any non-empty Java array, but
     * reading STYLEABLE_d[0] or STYLEABLE_z[0] throws ArrayIndexOutOfBoundsException because both
     * have length zero.
     */
    public static final int ATTR_INDEX_C2 = 0x00000000;

    public static final int ATTR_INDEX_C3 = 0x00000003;

    /**
     * C4 and C2 are both 0, so two names with the same letter can share a value even though their
     * suffixes differ.
     */
    public static final int ATTR_INDEX_C4 = 0x00000000;

    /**
     * C6 is 8, one more than B6 = 7 and one less than D6 = 9, closing the A6-to-D6 run of 6 to 9.
     */
    public static final int ATTR_INDEX_C6 = 0x00000008;

    public static final int ATTR_INDEX_C7 = 0x00000012;

    public static final int ATTR_INDEX_C8 = 0x0000001a;

    public static final int ATTR_INDEX_D0 = 0x00000006;

    /**
     * 0x1c is 28, shared with E8, so D1 and E8 cannot both be case labels in one switch.
     */
    public static final int ATTR_INDEX_D1 = 0x0000001c;

    public static final int ATTR_INDEX_D2 = 0x00000001;

    public static final int ATTR_INDEX_D3 = 0x00000004;

    /**
     * D4 and D2 are both 1, another pair with one letter and one value.
     */
    public static final int ATTR_INDEX_D4 = 0x00000001;

    public static final int ATTR_INDEX_D6 = 0x00000009;

    public static final int ATTR_INDEX_D7 = 0x00000013;

    /**
     * 0x1b is 27 again, matching C1; the capital 8 run and the capital 1 run overlap, so each
     * value from 25 to 41 appears under two names, one in each run.
     */
    public static final int ATTR_INDEX_D8 = 0x0000001b;

    public static final int ATTR_INDEX_E0 = 0x00000007;

    /**
     * 0x1d is 29, the same as F8, another point where the 1-suffixed and 8-suffixed runs meet.
     */
    public static final int ATTR_INDEX_E1 = 0x0000001d;

    public static final int ATTR_INDEX_E3 = 0x00000005;

    public static final int ATTR_INDEX_E4 = 0x00000002;

    public static final int ATTR_INDEX_E7 = 0x00000014;

    public static final int ATTR_INDEX_E8 = 0x0000001c;

    /**
     * F0 is 8, where the formula A0 = 3 plus the letter's distance from A gives 3 + 5 = 8.
     */
    public static final int ATTR_INDEX_F0 = 0x00000008;

    public static final int ATTR_INDEX_F1 = 0x0000001e;

    public static final int ATTR_INDEX_F3 = 0x00000006;

    public static final int ATTR_INDEX_F4 = 0x00000003;

    /**
     * F5 is 0, and the 5-suffixed names restart at 0 several times: F5, L5, a5, d5, h5, l5 and q5
     * are all 0, so L5 = 0 while J5 = 4.
     */
    public static final int ATTR_INDEX_F5 = 0x00000000;

    public static final int ATTR_INDEX_F7 = 0x00000015;

    public static final int ATTR_INDEX_F8 = 0x0000001d;

    /**
     * The single capital letters G through Z count up from G = 0 to Z = 0x13 = 19, one step per
     * letter, making them the one run of twenty consecutive values here.
     */
    public static final int ATTR_INDEX_G = 0x00000000;

    public static final int ATTR_INDEX_G0 = 0x00000009;

    /**
     * 0x1f is 31, shared with H8, since G1 sits one letter before H1 in the capital 1-suffixed run
     * that starts at A1 = 25.
     */
    public static final int ATTR_INDEX_G1 = 0x0000001f;

    public static final int ATTR_INDEX_G4 = 0x00000004;

    public static final int ATTR_INDEX_G5 = 0x00000001;

    public static final int ATTR_INDEX_G6 = 0x00000002;

    public static final int ATTR_INDEX_G7 = 0x00000016;

    public static final int ATTR_INDEX_G8 = 0x0000001e;

    public static final int ATTR_INDEX_H = 0x00000001;

    /**
     * 0xa is 10; H0 follows G0 = 9 in the capital 0 run, and H0 shares 10 with Q, R3, l1, n2, o8,
     * p4, u7, V5, W4 and W7.
     */
    public static final int ATTR_INDEX_H0 = 0x0000000a;

    /**
     * 0x20 is 32, the same as I8, so H1 and I8 are one number under two names.
     */
    public static final int ATTR_INDEX_H1 = 0x00000020;

    public static final int ATTR_INDEX_H3 = 0x00000000;

    public static final int ATTR_INDEX_H4 = 0x00000005;

    public static final int ATTR_INDEX_H5 = 0x00000002;

    public static final int ATTR_INDEX_H6 = 0x00000003;

    public static final int ATTR_INDEX_H7 = 0x00000017;

    public static final int ATTR_INDEX_H8 = 0x0000001f;

    public static final int ATTR_INDEX_I = 0x00000002;

    public static final int ATTR_INDEX_I0 = 0x0000000b;

    public static final int ATTR_INDEX_I1 = 0x00000021;

    public static final int ATTR_INDEX_I3 = 0x00000001;

    public static final int ATTR_INDEX_I4 = 0x00000006;

    public static final int ATTR_INDEX_I5 = 0x00000003;

    public static final int ATTR_INDEX_I6 = 0x00000004;

    public static final int ATTR_INDEX_I7 = 0x00000018;

    public static final int ATTR_INDEX_I8 = 0x00000020;

    /**
     * J is 3, matching its place in the G = 0 run: J is three letters after G.
     */
    public static final int ATTR_INDEX_J = 0x00000003;

    public static final int ATTR_INDEX_J0 = 0x0000000c;

    public static final int ATTR_INDEX_J1 = 0x00000022;

    public static final int ATTR_INDEX_J3 = 0x00000002;

    public static final int ATTR_INDEX_J4 = 0x00000007;

    public static final int ATTR_INDEX_J5 = 0x00000004;

    public static final int ATTR_INDEX_J6 = 0x00000005;

    public static final int ATTR_INDEX_J7 = 0x00000019;

    public static final int ATTR_INDEX_J8 = 0x00000021;

    /**
     * K is 4 by the same rule, four letters after G.
     */
    public static final int ATTR_INDEX_K = 0x00000004;

    public static final int ATTR_INDEX_K0 = 0x0000000d;

    public static final int ATTR_INDEX_K1 = 0x00000023;

    public static final int ATTR_INDEX_K3 = 0x00000003;

    public static final int ATTR_INDEX_K4 = 0x0000000b;

    public static final int ATTR_INDEX_K6 = 0x00000006;

    public static final int ATTR_INDEX_K7 = 0x0000001a;

    public static final int ATTR_INDEX_K8 = 0x00000022;

    public static final int ATTR_INDEX_L = 0x00000005;

    public static final int ATTR_INDEX_L0 = 0x0000000e;

    public static final int ATTR_INDEX_L1 = 0x00000024;

    public static final int ATTR_INDEX_L3 = 0x00000004;

    public static final int ATTR_INDEX_L4 = 0x0000000c;

    /**
     * L5 is 0 even though J5 is 4 two letters earlier; the capital 5-suffixed names from L5 to Z5
     * then count up to Z5 = 0xe = 14.
     */
    public static final int ATTR_INDEX_L5 = 0x00000000;

    public static final int ATTR_INDEX_L8 = 0x00000023;

    public static final int ATTR_INDEX_M = 0x00000006;

    public static final int ATTR_INDEX_M0 = 0x0000000f;

    public static final int ATTR_INDEX_M1 = 0x00000025;

    public static final int ATTR_INDEX_M3 = 0x00000005;

    /**
     * M5 is 1, one step into the L5 run, so M5 equals H, G5, D2 and many other names worth 1.
     */
    public static final int ATTR_INDEX_M5 = 0x00000001;

    /**
     * M7 is 0, restarting the capital 7-suffixed names after K7 = 26; from here they climb to W7 =
     * 0xa = 10, then X7 is 0xc = 12 and Y7 is 0xe = 14.
     */
    public static final int ATTR_INDEX_M7 = 0x00000000;

    public static final int ATTR_INDEX_M8 = 0x00000024;

    public static final int ATTR_INDEX_N = 0x00000007;

    public static final int ATTR_INDEX_N0 = 0x00000010;

    /**
     * 0x27 is 39 while M1 is 0x25 = 37, so no capital 1-suffixed name holds 38; that number is
     * held by O8 instead.
     */
    public static final int ATTR_INDEX_N1 = 0x00000027;

    public static final int ATTR_INDEX_N3 = 0x00000006;

    /**
     * N4 is 0 after L4 = 0xc = 12, so the capital 4-suffixed names restart here and run up to W4 =
     * 0xa = 10.
     */
    public static final int ATTR_INDEX_N4 = 0x00000000;

    public static final int ATTR_INDEX_N5 = 0x00000002;

    public static final int ATTR_INDEX_N7 = 0x00000001;

    public static final int ATTR_INDEX_N8 = 0x00000025;

    public static final int ATTR_INDEX_O = 0x00000008;

    public static final int ATTR_INDEX_O0 = 0x00000011;

    public static final int ATTR_INDEX_O1 = 0x00000028;

    public static final int ATTR_INDEX_O3 = 0x00000007;

    public static final int ATTR_INDEX_O4 = 0x00000001;

    public static final int ATTR_INDEX_O5 = 0x00000003;

    /**
     * O6 is 0, starting the O6-to-X6 run of 0 to 9 described at A6.
     */
    public static final int ATTR_INDEX_O6 = 0x00000000;

    public static final int ATTR_INDEX_O7 = 0x00000002;

    public static final int ATTR_INDEX_O8 = 0x00000026;

    public static final int ATTR_INDEX_P = 0x00000009;

    public static final int ATTR_INDEX_P0 = 0x00000012;

    public static final int ATTR_INDEX_P1 = 0x00000029;

    public static final int ATTR_INDEX_P3 = 0x00000008;

    public static final int ATTR_INDEX_P4 = 0x00000002;

    public static final int ATTR_INDEX_P5 = 0x00000004;

    public static final int ATTR_INDEX_P6 = 0x00000001;

    public static final int ATTR_INDEX_P7 = 0x00000003;

    public static final int ATTR_INDEX_P8 = 0x00000027;

    /**
     * 0xa is 10, and Q is ten letters after G, in step with the single-letter run.
     */
    public static final int ATTR_INDEX_Q = 0x0000000a;

    public static final int ATTR_INDEX_Q0 = 0x00000013;

    public static final int ATTR_INDEX_Q3 = 0x00000009;

    public static final int ATTR_INDEX_Q4 = 0x00000003;

    public static final int ATTR_INDEX_Q5 = 0x00000005;

    public static final int ATTR_INDEX_Q6 = 0x00000002;

    public static final int ATTR_INDEX_Q7 = 0x00000004;

    public static final int ATTR_INDEX_Q8 = 0x00000028;

    public static final int ATTR_INDEX_R = 0x0000000b;

    public static final int ATTR_INDEX_R0 = 0x00000014;

    /**
     * R2 is 0, shared with C2, V2 and d2, so the 2-suffixed capitals do not form one sequence.
     */
    public static final int ATTR_INDEX_R2 = 0x00000000;

    public static final int ATTR_INDEX_R3 = 0x0000000a;

    public static final int ATTR_INDEX_R4 = 0x00000004;

    /**
     * R5 is 6 because R is six letters after L in the L5 run; the same count gives Z5 = 14.
     */
    public static final int ATTR_INDEX_R5 = 0x00000006;

    public static final int ATTR_INDEX_R6 = 0x00000003;

    public static final int ATTR_INDEX_R7 = 0x00000005;

    public static final int ATTR_INDEX_R8 = 0x00000029;

    public static final int ATTR_INDEX_S = 0x0000000c;

    public static final int ATTR_INDEX_S0 = 0x00000015;

    /**
     * S1 is 0 although R1 does not exist and P1 is 0x29 = 41; S1 to U1 hold 0 to 2, and W1, X1 and
     * Z1 restart at 0, 1 and 0.
     */
    public static final int ATTR_INDEX_S1 = 0x00000000;

    public static final int ATTR_INDEX_S2 = 0x00000001;

    public static final int ATTR_INDEX_S3 = 0x0000000b;

    public static final int ATTR_INDEX_S4 = 0x00000006;

    public static final int ATTR_INDEX_S5 = 0x00000007;

    public static final int ATTR_INDEX_S6 = 0x00000004;

    /**
     * S7 is 6, the same as S4, so two names with letter S hold one value.
     */
    public static final int ATTR_INDEX_S7 = 0x00000006;

    public static final int ATTR_INDEX_S8 = 0x0000002a;

    public static final int ATTR_INDEX_T = 0x0000000d;

    public static final int ATTR_INDEX_T0 = 0x00000017;

    public static final int ATTR_INDEX_T1 = 0x00000001;

    public static final int ATTR_INDEX_T3 = 0x0000000c;

    public static final int ATTR_INDEX_T4 = 0x00000007;

    public static final int ATTR_INDEX_T5 = 0x00000008;

    public static final int ATTR_INDEX_T6 = 0x00000005;

    public static final int ATTR_INDEX_T7 = 0x00000007;

    public static final int ATTR_INDEX_T8 = 0x0000002b;

    /**
     * 0xe is 14, the same as Z5, V3, L0, p1, r2, q8 and y7.
     */
    public static final int ATTR_INDEX_U = 0x0000000e;

    public static final int ATTR_INDEX_U1 = 0x00000002;

    public static final int ATTR_INDEX_U3 = 0x0000000d;

    public static final int ATTR_INDEX_U4 = 0x00000008;

    public static final int ATTR_INDEX_U5 = 0x00000009;

    public static final int ATTR_INDEX_U6 = 0x00000006;

    public static final int ATTR_INDEX_U7 = 0x00000008;

    public static final int ATTR_INDEX_U8 = 0x0000002c;

    public static final int ATTR_INDEX_V = 0x0000000f;

    public static final int ATTR_INDEX_V2 = 0x00000000;

    public static final int ATTR_INDEX_V3 = 0x0000000e;

    public static final int ATTR_INDEX_V4 = 0x00000009;

    public static final int ATTR_INDEX_V5 = 0x0000000a;

    public static final int ATTR_INDEX_V6 = 0x00000007;

    public static final int ATTR_INDEX_V7 = 0x00000009;

    public static final int ATTR_INDEX_V8 = 0x0000002d;

    /**
     * 0x10 is 16, matching W's distance of sixteen letters from G.
     */
    public static final int ATTR_INDEX_W = 0x00000010;

    public static final int ATTR_INDEX_W1 = 0x00000000;

    public static final int ATTR_INDEX_W3 = 0x0000000f;

    public static final int ATTR_INDEX_W4 = 0x0000000a;

    public static final int ATTR_INDEX_W5 = 0x0000000b;

    public static final int ATTR_INDEX_W6 = 0x00000008;

    public static final int ATTR_INDEX_W7 = 0x0000000a;

    public static final int ATTR_INDEX_W8 = 0x0000002e;

    public static final int ATTR_INDEX_X = 0x00000011;

    public static final int ATTR_INDEX_X0 = 0x00000003;

    public static final int ATTR_INDEX_X1 = 0x00000001;

    public static final int ATTR_INDEX_X3 = 0x00000010;

    public static final int ATTR_INDEX_X5 = 0x0000000c;

    public static final int ATTR_INDEX_X6 = 0x00000009;

    public static final int ATTR_INDEX_X7 = 0x0000000c;

    public static final int ATTR_INDEX_X8 = 0x0000002f;

    /**
     * 0x12 is 18, equal to P0, C7, t1, v2 and u8.
     */
    public static final int ATTR_INDEX_Y = 0x00000012;

    public static final int ATTR_INDEX_Y3 = 0x00000013;

    public static final int ATTR_INDEX_Y5 = 0x0000000d;

    public static final int ATTR_INDEX_Y7 = 0x0000000e;

    public static final int ATTR_INDEX_Y8 = 0x00000030;

    /**
     * 0x13 is 19 and ends the single-capital run; Q0, D7, u1, w2 and v8 also hold 19.
     */
    public static final int ATTR_INDEX_Z = 0x00000013;

    /**
     * Z0 and Z1 are both 0, so the suffix does not separate these two names by value.
     */
    public static final int ATTR_INDEX_Z0 = 0x00000000;

    public static final int ATTR_INDEX_Z1 = 0x00000000;

    public static final int ATTR_INDEX_Z3 = 0x00000014;

    public static final int ATTR_INDEX_Z5 = 0x0000000e;

    public static final int ATTR_INDEX_Z8 = 0x00000031;

    /**
     * 0x14 is 20, the same as R0; the lowercase 0-suffixed run a0 to g0 repeats the capital 0
     * run's numbers, so b0 equals S0 at 21 and d0 equals T0 at 23.
     */
    public static final int ATTR_INDEX_a0 = 0x00000014;

    public static final int ATTR_INDEX_a2 = 0x00000001;

    /**
     * a3 is 0, and a3 to c3 hold 0 to 2, as do s3 to u3, while z3 is 0 again.
     */
    public static final int ATTR_INDEX_a3 = 0x00000000;

    public static final int ATTR_INDEX_a4 = 0x00000015;

    public static final int ATTR_INDEX_a5 = 0x00000000;

    public static final int ATTR_INDEX_a6 = 0x0000000f;

    /**
     * a8 is 0 even though Z8 just before it in the capital run is 49; the lowercase 8 names from
     * c8 = 0 then climb to z8 = 0x17 = 23.
     */
    public static final int ATTR_INDEX_a8 = 0x00000000;

    /**
     * 0x32 is 50, continuing from Z8 = 49; from a9 the lowercase 9-suffixed names climb by one to
     * l9 = 0x3d = 61.
     */
    public static final int ATTR_INDEX_a9 = 0x00000032;

    public static final int ATTR_INDEX_b0 = 0x00000015;

    public static final int ATTR_INDEX_b2 = 0x00000002;

    public static final int ATTR_INDEX_b3 = 0x00000001;

    public static final int ATTR_INDEX_b5 = 0x00000001;

    public static final int ATTR_INDEX_b9 = 0x00000033;

    /**
     * 0x16 is 22, the value that falls between S0 = 21 and T0 = 23 in the capital 0 run.
     */
    public static final int ATTR_INDEX_c0 = 0x00000016;

    public static final int ATTR_INDEX_c1 = 0x00000000;

    public static final int ATTR_INDEX_c3 = 0x00000002;

    public static final int ATTR_INDEX_c4 = 0x00000000;

    public static final int ATTR_INDEX_c8 = 0x00000000;

    public static final int ATTR_INDEX_c9 = 0x00000034;

    public static final int ATTR_INDEX_d0 = 0x00000017;

    public static final int ATTR_INDEX_d1 = 0x00000001;

    /**
     * d2 begins a run that climbs by one through each later lowercase letter to z2 = 0x16 = 22, so
     * for these names the value is the letter's distance from d.
     */
    public static final int ATTR_INDEX_d2 = 0x00000000;

    public static final int ATTR_INDEX_d4 = 0x00000001;

    public static final int ATTR_INDEX_d5 = 0x00000000;

    public static final int ATTR_INDEX_d8 = 0x00000001;

    /**
     * 0x35 is 53; d9 is three letters after a9 = 50.
     */
    public static final int ATTR_INDEX_d9 = 0x00000035;

    public static final int ATTR_INDEX_e0 = 0x00000018;

    /**
     * d1 is 1 and e1 is 3, so no lowercase 1-suffixed name holds 2; from e1 the run climbs by one
     * to z1 = 0x18 = 24.
     */
    public static final int ATTR_INDEX_e1 = 0x00000003;

    public static final int ATTR_INDEX_e2 = 0x00000001;

    public static final int ATTR_INDEX_e4 = 0x00000002;

    public static final int ATTR_INDEX_e5 = 0x00000001;

    public static final int ATTR_INDEX_e8 = 0x00000002;

    public static final int ATTR_INDEX_e9 = 0x00000036;

    public static final int ATTR_INDEX_f0 = 0x00000019;

    public static final int ATTR_INDEX_f1 = 0x00000004;

    public static final int ATTR_INDEX_f2 = 0x00000002;

    public static final int ATTR_INDEX_f4 = 0x00000003;

    public static final int ATTR_INDEX_f8 = 0x00000003;

    public static final int ATTR_INDEX_f9 = 0x00000037;

    public static final int ATTR_INDEX_g0 = 0x0000001a;

    public static final int ATTR_INDEX_g1 = 0x00000005;

    public static final int ATTR_INDEX_g2 = 0x00000003;

    public static final int ATTR_INDEX_g7 = 0x00000000;

    public static final int ATTR_INDEX_g8 = 0x00000004;

    public static final int ATTR_INDEX_g9 = 0x00000038;

    public static final int ATTR_INDEX_h1 = 0x00000006;

    public static final int ATTR_INDEX_h2 = 0x00000004;

    public static final int ATTR_INDEX_h4 = 0x00000001;

    public static final int ATTR_INDEX_h5 = 0x00000000;

    public static final int ATTR_INDEX_h7 = 0x00000001;

    public static final int ATTR_INDEX_h8 = 0x00000005;

    public static final int ATTR_INDEX_h9 = 0x00000039;

    /**
     * i0 is 1, not 0, and the lowercase 0-suffixed names from i0 climb to q0 = 9, then t0, u0 and
     * v0 restart at 0, 1 and 2.
     */
    public static final int ATTR_INDEX_i0 = 0x00000001;

    public static final int ATTR_INDEX_i1 = 0x00000007;

    public static final int ATTR_INDEX_i2 = 0x00000005;

    public static final int ATTR_INDEX_i4 = 0x00000002;

    public static final int ATTR_INDEX_i5 = 0x00000001;

    public static final int ATTR_INDEX_i7 = 0x00000002;

    public static final int ATTR_INDEX_i8 = 0x00000006;

    public static final int ATTR_INDEX_i9 = 0x0000003a;

    public static final int ATTR_INDEX_j0 = 0x00000002;

    public static final int ATTR_INDEX_j1 = 0x00000008;

    public static final int ATTR_INDEX_j2 = 0x00000006;

    public static final int ATTR_INDEX_j4 = 0x00000003;

    public static final int ATTR_INDEX_j5 = 0x00000002;

    /**
     * j6 is 0, like n6, q6 and u6; from u6 the lowercase 6 names count up to z6 = 5.
     */
    public static final int ATTR_INDEX_j6 = 0x00000000;

    public static final int ATTR_INDEX_j8 = 0x00000007;

    public static final int ATTR_INDEX_j9 = 0x0000003b;

    public static final int ATTR_INDEX_k0 = 0x00000003;

    public static final int ATTR_INDEX_k1 = 0x00000009;

    public static final int ATTR_INDEX_k2 = 0x00000007;

    public static final int ATTR_INDEX_k4 = 0x00000004;

    public static final int ATTR_INDEX_k7 = 0x00000000;

    public static final int ATTR_INDEX_k8 = 0x00000008;

    public static final int ATTR_INDEX_k9 = 0x0000003c;

    /**
     * The single lowercase letters l through t hold 0 to 8, one step per letter.
     */
    public static final int ATTR_INDEX_l = 0x00000000;

    public static final int ATTR_INDEX_l0 = 0x00000004;

    public static final int ATTR_INDEX_l1 = 0x0000000a;

    public static final int ATTR_INDEX_l2 = 0x00000008;

    public static final int ATTR_INDEX_l4 = 0x00000005;

    public static final int ATTR_INDEX_l5 = 0x00000000;

    public static final int ATTR_INDEX_l7 = 0x00000001;

    public static final int ATTR_INDEX_l8 = 0x00000009;

    public static final int ATTR_INDEX_l9 = 0x0000003d;

    public static final int ATTR_INDEX_m = 0x00000001;

    public static final int ATTR_INDEX_m0 = 0x00000005;

    public static final int ATTR_INDEX_m1 = 0x0000000b;

    public static final int ATTR_INDEX_m2 = 0x00000009;

    public static final int ATTR_INDEX_m4 = 0x00000007;

    public static final int ATTR_INDEX_m5 = 0x00000001;

    public static final int ATTR_INDEX_m7 = 0x00000002;

    public static final int ATTR_INDEX_m8 = 0x0000000a;

    /**
     * 0x40 is 64 while l9 is 0x3d = 61, so no name in the lowercase 9 run holds 62 or 63; from m9
     * the run climbs again to v9 = 0x49 = 73.
     */
    public static final int ATTR_INDEX_m9 = 0x00000040;

    public static final int ATTR_INDEX_n = 0x00000002;

    public static final int ATTR_INDEX_n0 = 0x00000006;

    public static final int ATTR_INDEX_n1 = 0x0000000c;

    public static final int ATTR_INDEX_n2 = 0x0000000a;

    public static final int ATTR_INDEX_n4 = 0x00000008;

    public static final int ATTR_INDEX_n5 = 0x00000002;

    public static final int ATTR_INDEX_n6 = 0x00000000;

    public static final int ATTR_INDEX_n7 = 0x00000003;

    public static final int ATTR_INDEX_n8 = 0x0000000b;

    public static final int ATTR_INDEX_n9 = 0x00000041;

    public static final int ATTR_INDEX_o = 0x00000003;

    public static final int ATTR_INDEX_o0 = 0x00000007;

    public static final int ATTR_INDEX_o1 = 0x0000000d;

    public static final int ATTR_INDEX_o2 = 0x0000000b;

    public static final int ATTR_INDEX_o4 = 0x00000009;

    public static final int ATTR_INDEX_o7 = 0x00000004;

    public static final int ATTR_INDEX_o8 = 0x0000000c;

    public static final int ATTR_INDEX_o9 = 0x00000042;

    public static final int ATTR_INDEX_p = 0x00000004;

    public static final int ATTR_INDEX_p0 = 0x00000008;

    public static final int ATTR_INDEX_p1 = 0x0000000e;

    public static final int ATTR_INDEX_p2 = 0x0000000c;

    public static final int ATTR_INDEX_p4 = 0x0000000a;

    public static final int ATTR_INDEX_p7 = 0x00000005;

    public static final int ATTR_INDEX_p8 = 0x0000000d;

    public static final int ATTR_INDEX_p9 = 0x00000043;

    public static final int ATTR_INDEX_q = 0x00000005;

    public static final int ATTR_INDEX_q0 = 0x00000009;

    /**
     * 0xf is 15, the same as M0, V, W3, s2, r8 and z7.
     */
    public static final int ATTR_INDEX_q1 = 0x0000000f;

    public static final int ATTR_INDEX_q2 = 0x0000000d;

    public static final int ATTR_INDEX_q5 = 0x00000000;

    public static final int ATTR_INDEX_q6 = 0x00000000;

    public static final int ATTR_INDEX_q7 = 0x00000006;

    public static final int ATTR_INDEX_q8 = 0x0000000e;

    public static final int ATTR_INDEX_q9 = 0x00000044;

    public static final int ATTR_INDEX_r = 0x00000006;

    public static final int ATTR_INDEX_r1 = 0x00000010;

    public static final int ATTR_INDEX_r2 = 0x0000000e;

    public static final int ATTR_INDEX_r4 = 0x00000000;

    public static final int ATTR_INDEX_r5 = 0x00000001;

    public static final int ATTR_INDEX_r7 = 0x00000007;

    public static final int ATTR_INDEX_r8 = 0x0000000f;

    public static final int ATTR_INDEX_r9 = 0x00000045;

    public static final int ATTR_INDEX_s = 0x00000007;

    public static final int ATTR_INDEX_s1 = 0x00000011;

    public static final int ATTR_INDEX_s2 = 0x0000000f;

    public static final int ATTR_INDEX_s3 = 0x00000000;

    public static final int ATTR_INDEX_s4 = 0x00000001;

    public static final int ATTR_INDEX_s5 = 0x00000002;

    public static final int ATTR_INDEX_s7 = 0x00000008;

    public static final int ATTR_INDEX_s8 = 0x00000010;

    public static final int ATTR_INDEX_s9 = 0x00000046;

    public static final int ATTR_INDEX_t = 0x00000008;

    public static final int ATTR_INDEX_t0 = 0x00000000;

    public static final int ATTR_INDEX_t1 = 0x00000012;

    /**
     * 0x10 is 16, placed by the d2 rule: t is sixteen letters after d.
     */
    public static final int ATTR_INDEX_t2 = 0x00000010;

    public static final int ATTR_INDEX_t3 = 0x00000001;

    public static final int ATTR_INDEX_t4 = 0x00000002;

    public static final int ATTR_INDEX_t5 = 0x00000003;

    public static final int ATTR_INDEX_t7 = 0x00000009;

    public static final int ATTR_INDEX_t8 = 0x00000011;

    public static final int ATTR_INDEX_t9 = 0x00000047;

    public static final int ATTR_INDEX_u0 = 0x00000001;

    public static final int ATTR_INDEX_u1 = 0x00000013;

    public static final int ATTR_INDEX_u2 = 0x00000011;

    public static final int ATTR_INDEX_u3 = 0x00000002;

    public static final int ATTR_INDEX_u4 = 0x00000003;

    public static final int ATTR_INDEX_u5 = 0x00000004;

    public static final int ATTR_INDEX_u6 = 0x00000000;

    public static final int ATTR_INDEX_u7 = 0x0000000a;

    public static final int ATTR_INDEX_u8 = 0x00000012;

    public static final int ATTR_INDEX_u9 = 0x00000048;

    public static final int ATTR_INDEX_v0 = 0x00000002;

    public static final int ATTR_INDEX_v1 = 0x00000014;

    public static final int ATTR_INDEX_v2 = 0x00000012;

    public static final int ATTR_INDEX_v4 = 0x00000004;

    public static final int ATTR_INDEX_v6 = 0x00000001;

    public static final int ATTR_INDEX_v7 = 0x0000000b;

    public static final int ATTR_INDEX_v8 = 0x00000013;

    /**
     * 0x49 is 73, the largest value among these ints; every value lies in 0 to 73.
     */
    public static final int ATTR_INDEX_v9 = 0x00000049;

    /**
     * w is 0, so the single lowercase letters restart after t = 8 and give w, x and y the values
     * 0, 1 and 2.
     */
    public static final int ATTR_INDEX_w = 0x00000000;

    public static final int ATTR_INDEX_w1 = 0x00000015;

    public static final int ATTR_INDEX_w2 = 0x00000013;

    public static final int ATTR_INDEX_w4 = 0x00000005;

    public static final int ATTR_INDEX_w6 = 0x00000002;

    public static final int ATTR_INDEX_w7 = 0x0000000c;

    public static final int ATTR_INDEX_w8 = 0x00000014;

    public static final int ATTR_INDEX_x = 0x00000001;

    public static final int ATTR_INDEX_x0 = 0x00000000;

    public static final int ATTR_INDEX_x1 = 0x00000016;

    public static final int ATTR_INDEX_x2 = 0x00000014;

    public static final int ATTR_INDEX_x4 = 0x00000006;

    public static final int ATTR_INDEX_x6 = 0x00000003;

    public static final int ATTR_INDEX_x7 = 0x0000000d;

    public static final int ATTR_INDEX_x8 = 0x00000015;

    /**
     * x9 is 0, restarting the lowercase 9 names after v9 = 73 so that x9, y9 and z9 hold 0, 1 and
     * 2.
     */
    public static final int ATTR_INDEX_x9 = 0x00000000;

    public static final int ATTR_INDEX_y = 0x00000002;

    public static final int ATTR_INDEX_y0 = 0x00000001;

    public static final int ATTR_INDEX_y1 = 0x00000017;

    public static final int ATTR_INDEX_y2 = 0x00000015;

    public static final int ATTR_INDEX_y4 = 0x00000007;

    public static final int ATTR_INDEX_y6 = 0x00000004;

    public static final int ATTR_INDEX_y7 = 0x0000000e;

    public static final int ATTR_INDEX_y8 = 0x00000016;

    public static final int ATTR_INDEX_y9 = 0x00000001;

    public static final int ATTR_INDEX_z0 = 0x00000002;

    public static final int ATTR_INDEX_z1 = 0x00000018;

    public static final int ATTR_INDEX_z2 = 0x00000016;

    public static final int ATTR_INDEX_z3 = 0x00000000;

    public static final int ATTR_INDEX_z4 = 0x00000008;

    public static final int ATTR_INDEX_z6 = 0x00000005;

    public static final int ATTR_INDEX_z7 = 0x0000000f;

    public static final int ATTR_INDEX_z8 = 0x00000017;

    /**
     * z9 is 2, the last of the int constants; the fields that follow are arrays, which behave
     * differently.
     */
    public static final int ATTR_INDEX_z9 = 0x00000002;

    /**
     * An array field is not a constant expression: readers load this one object at run time, and
     * final fixes only the reference, so any code can overwrite an element, for example
     * STYLEABLE_a[0] = 5, and every reader then sees the change. This array has 29 entries in
     * ascending order, so valid positions run from 0 to 28.
     */
    public static final int[] STYLEABLE_a = { 2130968658, 2130968666, 2130968667, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968998, 2130969041, 2130969042, 2130969076, 2130969245, 2130969253, 2130969259, 2130969260, 2130969264, 2130969288, 2130969313, 2130969445, 2130969613, 2130969679, 2130969701, 2130969702, 2130969862, 2130969866, 2130970014, 2130970028 };

    /**
     * The lone entry, 16842931, also opens L2, q3 and c6, so position 0 of all four arrays holds
     * the same number.
     */
    public static final int[] STYLEABLE_b = { 16842931 };

    /**
     * 16843071 also appears in W0, G2, H2, J2, B9 and b8, but at a different position in each.
     */
    public static final int[] STYLEABLE_c = { 16843071 };

    /**
     * Length is zero, so a for-each loop over it does nothing and any index, even 0, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_d = {  };

    /**
     * Five of its six entries, all but 2130968849, also occur in STYLEABLE_a, though at other
     * positions: 2130970028 is the last entry in both, at 5 here and 28 there.
     */
    public static final int[] STYLEABLE_e = { 2130968658, 2130968666, 2130968849, 2130969245, 2130969866, 2130970028 };

    public static final int[] STYLEABLE_f = { 2130969121, 2130969295 };

    public static final int[] STYLEABLE_g = { 16842994, 2130968736, 2130968739, 2130969433, 2130969434, 2130969608, 2130969798, 2130969806 };

    /**
     * Holds the same six numbers in the same order as STYLEABLE_a7, but each initializer builds
     * its own object, so h == a7 is false and a write to one does not show in the other, while
     * Arrays.equals(h, a7) is true.
     */
    public static final int[] STYLEABLE_h = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

    public static final int[] STYLEABLE_i = { 16842960, 16843161 };

    /**
     * 16843161 is the first entry here, the second in STYLEABLE_i and the only one in
     * STYLEABLE_b7.
     */
    public static final int[] STYLEABLE_j = { 16843161, 16843849, 16843850, 16843851 };

    public static final int[] STYLEABLE_k = { 16842964, 16843919, 16844096, 2130969076, 2130969122, 2130969422, 2130969423, 2130969424, 2130969852 };

    public static final int[] STYLEABLE_u = { 2130969843, 2130969844, 2130969848, 2130969849 };

    public static final int[] STYLEABLE_v = { 2130969418, 2130969419, 2130969420 };

    /**
     * Also has length zero, like STYLEABLE_d, yet the two are separate objects, so STYLEABLE_d ==
     * STYLEABLE_z is false.
     */
    public static final int[] STYLEABLE_z = {  };

    public static final int[] STYLEABLE_A = { 16843033, 2130969830, 2130970011, 2130970012 };

    public static final int[] STYLEABLE_B = { 16843074, 2130970005, 2130970006, 2130970007 };

    public static final int[] STYLEABLE_C = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };

    /**
     * Has 22 entries, and its last four, from 2130969202 to 2130969974, are also the last four of
     * STYLEABLE_L7.
     */
    public static final int[] STYLEABLE_D = { 16842804, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130969054, 2130969055, 2130969056, 2130969057, 2130969059, 2130969060, 2130969061, 2130969062, 2130969080, 2130969160, 2130969202, 2130969212, 2130969342, 2130969426, 2130969917, 2130969974 };

    /**
     * Has more than a hundred entries, so positions in it run far past the largest int constant's
     * value of 73.
     */
    public static final int[] STYLEABLE_E = { 16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617, 2130968621, 2130968622, 2130968623, 2130968624, 2130968649, 2130968707, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968741, 2130968742, 2130968795, 2130968806, 2130968862, 2130968863, 2130968864, 2130968867, 2130968868, 2130968869, 2130968874, 2130968900, 2130968902, 2130968930, 2130968963, 2130969031, 2130969036, 2130969037, 2130969044, 2130969049, 2130969067, 2130969068, 2130969072, 2130969073, 2130969075, 2130969259, 2130969278, 2130969429, 2130969430, 2130969431, 2130969432, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969644, 2130969645, 2130969646, 2130969678, 2130969680, 2130969709, 2130969711, 2130969712, 2130969713, 2130969740, 2130969745, 2130969747, 2130969748, 2130969817, 2130969818, 2130969879, 2130969941, 2130969943, 2130969944, 2130969945, 2130969947, 2130969948, 2130969949, 2130969950, 2130969962, 2130969963, 2130970031, 2130970032, 2130970035, 2130970036, 2130970087, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106, 2130970107, 2130970108, 2130970109, 2130970110, 2130970111 };

    /**
     * Holds 27 entries, all ten-digit numbers of the 213 kind and none of the eight-digit 168 kind
     * that lead many other arrays.
     */
    public static final int[] STYLEABLE_F = { 2130968647, 2130968659, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130969261, 2130969262, 2130969341, 2130969537, 2130969541, 2130969621, 2130969623, 2130970084, 2130970085 };

    public static final int[] STYLEABLE_h0 = { 16843065, 2130969250, 2130969289, 2130969294, 2130969552, 2130969789, 2130969791, 2130970044, 2130970047, 2130970054 };

    public static final int[] STYLEABLE_r0 = { 2130968619, 2130968668, 2130969076, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969254, 2130969546, 2130969612, 2130969636, 2130969638, 2130969639, 2130969723 };

    public static final int[] STYLEABLE_s0 = { 16843072, 2130968938, 2130969307, 2130969752, 2130969760 };

    public static final int[] STYLEABLE_w0 = { 16843039, 16843040, 16843840, 2130968668, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968699, 2130968700, 2130968701, 2130968702, 2130969222, 2130969477, 2130969478, 2130969479, 2130969636, 2130969638, 2130969639, 2130969643, 2130969752, 2130969760, 2130969785 };

    /**
     * A single entry, so only position 0 is valid.
     */
    public static final int[] STYLEABLE_U0 = { 2130968628 };

    public static final int[] STYLEABLE_V0 = { 2130969708, 2130969783 };

    /**
     * Its ten-digit entries skip 2130968956 and 2130968959, which STYLEABLE_E6 includes, so the
     * two arrays' positions differ after 2130968955.
     */
    public static final int[] STYLEABLE_W0 = { 16843071, 16843072, 2130968758, 2130968763, 2130968764, 2130968769, 2130968771, 2130968776, 2130968954, 2130968955, 2130968957, 2130968958, 2130968960 };

    /**
     * Its eleven entries are consecutive, so position i holds 2130968778 plus i; position 10 holds
     * 2130968788.
     */
    public static final int[] STYLEABLE_Y0 = { 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788 };

    public static final int[] STYLEABLE_a1 = { 16843016, 2130968792, 2130968793, 2130968794 };

    /**
     * 16842804 opens this array and also C, D, k5, r6, s6, w9 and B9.
     */
    public static final int[] STYLEABLE_b1 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968798, 2130968799, 2130968803, 2130968804, 2130968807, 2130968808, 2130968809, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968822, 2130968823, 2130968824, 2130968826, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130969094, 2130969251, 2130969265, 2130969270, 2130969726, 2130969752, 2130969760, 2130969794, 2130969964, 2130969980 };

    /**
     * Shares its last entry 2130969809 and also 2130969749 with STYLEABLE_b4, which has only four
     * entries.
     */
    public static final int[] STYLEABLE_Q1 = { 2130968797, 2130968818, 2130968819, 2130968820, 2130969749, 2130969807, 2130969809 };

    public static final int[] STYLEABLE_R1 = { 2130969290, 2130969292, 2130969293 };

    /**
     * The single entry of STYLEABLE_i6, 2130969515, appears in Y1 rather than here, even though Y1
     * also begins with 2130968839, one more than this array's first entry.
     */
    public static final int[] STYLEABLE_V1 = { 2130968838, 2130968841 };

    public static final int[] STYLEABLE_Y1 = { 2130968839, 2130969515, 2130969750 };

    public static final int[] STYLEABLE_c2 = { 2130968853, 2130968854, 2130968855, 2130968961, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969140, 2130969214, 2130969540, 2130969734, 2130969736, 2130969853, 2130970014, 2130970016, 2130970017, 2130970024, 2130970027, 2130970030 };

    public static final int[] STYLEABLE_B2 = { 2130969356, 2130969357 };

    public static final int[] STYLEABLE_E2 = { 16843173, 16843551, 16844359, 2130968629, 2130969337 };

    /**
     * Shares 16843015, 2130968733 and 2130968744 with STYLEABLE_M4, but M4 has extra entries
     * between them, so matching positions do not match values.
     */
    public static final int[] STYLEABLE_F2 = { 16843015, 2130968733, 2130968744, 2130968745 };

    /**
     * Shares a long run of entries with H2, J2 and o3, but the positions do not line up: J2 has
     * 16843189 and 16843190 right after 16843072, which this array lacks, so each later entry sits
     * two places further on in J2.
     */
    public static final int[] STYLEABLE_G2 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968637, 2130968688, 2130968689, 2130968690, 2130968790, 2130968943, 2130968944, 2130969053, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969239, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969416, 2130969421, 2130969602, 2130969603, 2130969652, 2130969664, 2130969671, 2130969703, 2130969704, 2130969705, 2130970057, 2130970059, 2130970061, 2130970092 };

    /**
     * Holds 2130969417, which G2 lacks, between 2130969416 and 2130969421.
     */
    public static final int[] STYLEABLE_H2 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968688, 2130968689, 2130968690, 2130968790, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968940, 2130968943, 2130968944, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969239, 2130969350, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969416, 2130969417, 2130969421 };

    public static final int[] STYLEABLE_I2 = { 2130968946, 2130969669 };

    /**
     * Leaves out 2130969376 and 2130969399, which G2 holds, so within the long run its positions
     * drift further from G2's after each gap.
     */
    public static final int[] STYLEABLE_J2 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968637, 2130968688, 2130968689, 2130968690, 2130968790, 2130968939, 2130968943, 2130968944, 2130969029, 2130969053, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969239, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969400, 2130969401, 2130969402, 2130969403, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969416, 2130969421, 2130969602, 2130969603, 2130969652, 2130969664, 2130969671, 2130969705, 2130969841, 2130970059, 2130970061 };

    public static final int[] STYLEABLE_K2 = { 2130969336, 2130969851 };

    public static final int[] STYLEABLE_L2 = { 16842931, 2130969353, 2130969354, 2130969355, 2130969404, 2130969414, 2130969415 };

    /**
     * Eleven entries; 2130968998 sits between its 2130968997 and 2130968999 in value but is absent
     * here, though STYLEABLE_a holds it.
     */
    public static final int[] STYLEABLE_M2 = { 2130968646, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968999, 2130969000, 2130969001, 2130969548 };

    public static final int[] STYLEABLE_N2 = { 2130968644, 2130968645, 2130968687, 2130968861, 2130969058, 2130969221, 2130969816, 2130969986 };

    public static final int[] STYLEABLE_O2 = { 2130969076 };

    public static final int[] STYLEABLE_P2 = { 2130968852, 2130969076, 2130969133, 2130969134, 2130969251, 2130969794, 2130969799 };

    /**
     * STYLEABLE_U2 holds only this array's first entry, so U2[0] equals Q2[0] while Q2 has one
     * more position.
     */
    public static final int[] STYLEABLE_Q2 = { 2130968691, 2130968692 };

    /**
     * Seventeen entries, including 2130968668 and 2130968669, the same pair that follows the first
     * entry of STYLEABLE_G9.
     */
    public static final int[] STYLEABLE_T2 = { 16842766, 2130968668, 2130968669, 2130968706, 2130969076, 2130969094, 2130969148, 2130969149, 2130969251, 2130969263, 2130969539, 2130969699, 2130969726, 2130969752, 2130969760, 2130969794, 2130970078 };

    public static final int[] STYLEABLE_U2 = { 2130968691 };

    public static final int[] STYLEABLE_W2 = { 2130969324, 2130969427 };

    /**
     * Eight consecutive entries, so position i holds 2130969203 plus i; position 7 holds
     * 2130969210.
     */
    public static final int[] STYLEABLE_X2 = { 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210 };

    public static final int[] STYLEABLE_Y2 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969201, 2130969211, 2130969212, 2130969213, 2130970066 };

    public static final int[] STYLEABLE_Z2 = { 16843017, 16843264, 2130969216 };

    /**
     * STYLEABLE_e3 holds this array minus its middle entry 16842960, so e3[1] equals d3[2].
     */
    public static final int[] STYLEABLE_d3 = { 16842755, 16842960, 16842961 };

    public static final int[] STYLEABLE_e3 = { 16842755, 16842961 };

    public static final int[] STYLEABLE_f3 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

    /**
     * 16843173 also opens STYLEABLE_E2 and appears in STYLEABLE_E5.
     */
    public static final int[] STYLEABLE_g3 = { 16843173, 16844052 };

    public static final int[] STYLEABLE_h3 = { 2130968631, 2130968703, 2130968727, 2130968962, 2130968985, 2130969279, 2130969280, 2130969281, 2130969282, 2130969634, 2130969728, 2130969729, 2130969731, 2130970094 };

    /**
     * Seven of its eight entries also appear in STYLEABLE_w0; only 2130969641 is absent there.
     */
    public static final int[] STYLEABLE_i3 = { 2130969477, 2130969478, 2130969479, 2130969636, 2130969638, 2130969639, 2130969641, 2130969643 };

    /**
     * Nineteen entries; it keeps 16843552 and 16843553, which k3 and m3 lack, and ends at
     * 2130970061 without their last five entries.
     */
    public static final int[] STYLEABLE_j3 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968991, 2130969220, 2130969602, 2130969604, 2130970057, 2130970059, 2130970061 };

    /**
     * Has 21 entries in ascending order; it matches STYLEABLE_m3 for the first sixteen, then its
     * last five run from 2130970096 to 2130970100 while m3's run from 2130970095 to 2130970099, so
     * position 16 holds 2130970096 here but 2130970095 there.
     */
    public static final int[] STYLEABLE_k3 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968991, 2130969220, 2130969602, 2130969604, 2130970059, 2130970061, 2130970096, 2130970097, 2130970098, 2130970099, 2130970100 };

    public static final int[] STYLEABLE_l3 = { 2130968991, 2130969053, 2130969220, 2130969334, 2130969604, 2130969652, 2130969658, 2130969659, 2130969660, 2130969661, 2130969810, 2130970059 };

    public static final int[] STYLEABLE_m3 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968991, 2130969220, 2130969602, 2130969604, 2130970059, 2130970061, 2130970095, 2130970096, 2130970097, 2130970098, 2130970099 };

    public static final int[] STYLEABLE_n3 = { 2130969220, 2130969604, 2130969605, 2130969606, 2130969624, 2130969626, 2130969627, 2130970063, 2130970064, 2130970065, 2130970089, 2130970090, 2130970091 };

    /**
     * Between 2130969391 and 2130969393 it holds no 2130969392, an entry G2 and h6 include.
     */
    public static final int[] STYLEABLE_o3 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968688, 2130968689, 2130968690, 2130968790, 2130968943, 2130968944, 2130969239, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969416, 2130969421, 2130969538, 2130969543, 2130969551, 2130969555 };

    public static final int[] STYLEABLE_p3 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969042, 2130969047, 2130969544, 2130969792 };

    public static final int[] STYLEABLE_q3 = { 16842931, 16842996, 16842997, 16843137 };

    public static final int[] STYLEABLE_r3 = { 2130969287, 2130969291, 2130970053 };

    public static final int[] STYLEABLE_v3 = { 16843436, 16843437 };

    /**
     * Its first four entries are consecutive, 2130968661 to 2130968664, and the fifth jumps to
     * 2130968668.
     */
    public static final int[] STYLEABLE_w3 = { 2130968661, 2130968662, 2130968663, 2130968664, 2130968668 };

    /**
     * Six consecutive entries, so position i holds 2130969487 plus i.
     */
    public static final int[] STYLEABLE_x3 = { 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492 };

    public static final int[] STYLEABLE_y3 = { 16843296, 16843916, 2130969066, 2130969802, 2130969803, 2130969804, 2130969805 };

    /**
     * Twenty-two entries; the four after the first, 16843191 to 16843194, also open STYLEABLE_q4.
     */
    public static final int[] STYLEABLE_G3 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968668, 2130968669, 2130968971, 2130969076, 2130969264, 2130969266, 2130969267, 2130969268, 2130969271, 2130969272, 2130969726, 2130969752, 2130969760, 2130969854, 2130969855, 2130970029 };

    public static final int[] STYLEABLE_b4 = { 16842766, 2130968796, 2130969749, 2130969809 };

    public static final int[] STYLEABLE_g4 = { 16843277, 2130968668, 2130969015, 2130969016, 2130969017, 2130969018, 2130969619, 2130969710, 2130970117, 2130970118, 2130970119 };

    public static final int[] STYLEABLE_q4 = { 16843191, 16843192, 16843193, 16843194, 2130969305, 2130969317, 2130969318, 2130969325, 2130969326, 2130969331 };

    /**
     * Ends with 2130969854 and 2130969855, the pair that STYLEABLE_E6 and STYLEABLE_r6 also carry.
     */
    public static final int[] STYLEABLE_B4 = { 16843237, 2130968766, 2130968798, 2130968800, 2130968801, 2130968802, 2130968803, 2130969726, 2130969752, 2130969760, 2130969845, 2130969854, 2130969855 };

    public static final int[] STYLEABLE_M4 = { 16843015, 2130968733, 2130968735, 2130968737, 2130968738, 2130968744, 2130968789, 2130968805, 2130969099, 2130969114, 2130970080 };

    public static final int[] STYLEABLE_X4 = { 2130969846, 2130969847 };

    public static final int[] STYLEABLE_Y4 = { 2130969043, 2130969045, 2130969046, 2130969048, 2130969343 };

    /**
     * STYLEABLE_e7's only entry, 2130970080, is this array's second and M4's last.
     */
    public static final int[] STYLEABLE_Z4 = { 2130968744, 2130970080 };

    /**
     * Holds exactly 2130969752 and 2130969760, a pair that also appears together in s0, w0, b1,
     * T2, G3, B4, b6, c6, E6, F6, N6 and b8.
     */
    public static final int[] STYLEABLE_c5 = { 2130969752, 2130969760 };

    public static final int[] STYLEABLE_f5 = { 2130969990, 2130969991, 2130969992, 2130969993, 2130970048, 2130970049, 2130970050 };

    /**
     * Differs from STYLEABLE_k5 only at position 0, with 16843958 here and 16842804 there.
     */
    public static final int[] STYLEABLE_g5 = { 16843958, 16844159, 2130969426 };

    public static final int[] STYLEABLE_k5 = { 16842804, 16844159, 2130969426 };

    public static final int[] STYLEABLE_o5 = { 2130968668, 2130968840, 2130969335 };

    public static final int[] STYLEABLE_p5 = { 2130969446, 2130969448, 2130969612, 2130969863, 2130970015 };

    /**
     * STYLEABLE_w5 holds the first five entries of this array but has 16843233 where this one ends
     * with 16843232.
     */
    public static final int[] STYLEABLE_v5 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };

    public static final int[] STYLEABLE_w5 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968630, 2130968947, 2130969271, 2130969272, 2130969622, 2130969790, 2130970038 };

    public static final int[] STYLEABLE_x5 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969698, 2130969856 };

    /**
     * Six consecutive entries, so position i holds 2130969556 plus i.
     */
    public static final int[] STYLEABLE_y5 = { 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561 };

    public static final int[] STYLEABLE_z5 = { 2130968634, 2130968637, 2130969053, 2130969601, 2130969603, 2130969652, 2130969703, 2130969704, 2130969705, 2130970059 };

    public static final int[] STYLEABLE_A5 = { 2130969625, 2130969628 };

    public static final int[] STYLEABLE_B5 = { 2130968641, 2130968987, 2130969350, 2130969562, 2130969602, 2130969795 };

    public static final int[] STYLEABLE_C5 = { 2130969019, 2130969351 };

    public static final int[] STYLEABLE_D5 = { 2130969914, 2130969915, 2130969916 };

    public static final int[] STYLEABLE_E5 = { 16843093, 16843097, 16843173, 2130969476, 2130969752 };

    public static final int[] STYLEABLE_K5 = { 2130968615, 2130968668, 2130969076, 2130969303, 2130969304, 2130969309, 2130969310, 2130969314, 2130969315, 2130969316, 2130969328, 2130969329, 2130969330, 2130969331, 2130969340, 2130969545 };

    /**
     * Shares 2130969636, 2130969641 and 2130969643 with STYLEABLE_i3, while STYLEABLE_l6 holds
     * 2130969635 and 2130969642, the values between them.
     */
    public static final int[] STYLEABLE_b6 = { 2130969242, 2130969312, 2130969547, 2130969636, 2130969641, 2130969643, 2130969752, 2130969760 };

    public static final int[] STYLEABLE_c6 = { 16842931, 16842964, 16842973, 16843039, 2130968709, 2130969045, 2130969046, 2130969064, 2130969076, 2130969242, 2130969304, 2130969306, 2130969308, 2130969309, 2130969310, 2130969311, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969327, 2130969329, 2130969331, 2130969332, 2130969545, 2130969752, 2130969760, 2130969857, 2130969858, 2130969859, 2130969860, 2130970039 };

    public static final int[] STYLEABLE_d6 = { 2130968837, 2130969912 };

    public static final int[] STYLEABLE_e6 = { 2130968648, 2130969050, 2130969051, 2130969052, 2130969425, 2130969534, 2130969542, 2130969607, 2130969617, 2130969630, 2130969727, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130970040, 2130970041, 2130970042 };

    public static final int[] STYLEABLE_f6 = { 16843126, 16843465, 2130969633 };

    public static final int[] STYLEABLE_g6 = { 2130969842 };

    public static final int[] STYLEABLE_h6 = { 16842972, 16843551, 2130969392, 2130969602, 2130970092 };

    public static final int[] STYLEABLE_i6 = { 2130969515 };

    public static final int[] STYLEABLE_k6 = { 2130969553, 2130970083 };

    public static final int[] STYLEABLE_l6 = { 2130969635, 2130969642 };

    /**
     * 16842948 opens this array as it opens G2, H2, J2 and o3, and it is STYLEABLE_H9's only
     * entry.
     */
    public static final int[] STYLEABLE_m6 = { 16842948, 16842987, 16842993, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969352, 2130969725, 2130969815, 2130969831 };

    public static final int[] STYLEABLE_o6 = { 2130969297 };

    public static final int[] STYLEABLE_p6 = { 2130968698 };

    public static final int[] STYLEABLE_r6 = { 16842804, 16843087, 16843088, 2130968668, 2130969020, 2130969023, 2130969076, 2130969215, 2130969252, 2130969612, 2130969854, 2130969855, 2130970013 };

    public static final int[] STYLEABLE_s6 = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968635, 2130968636, 2130968650, 2130968657, 2130968668, 2130968842, 2130968936, 2130969022, 2130969223, 2130969242, 2130969252, 2130969273, 2130969349, 2130969706, 2130969707, 2130969737, 2130969738, 2130969739, 2130969861, 2130969870, 2130970079, 2130970093 };

    /**
     * Ten entries with a gap: 2130968966 to 2130968970 and then 2130968972 to 2130968976, so
     * position 5 holds 2130968972, not 2130968966 plus 5.
     */
    public static final int[] STYLEABLE_t6 = { 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976 };

    /**
     * Seven consecutive entries from 2130968954 to 2130968960 come first, then four entries shared
     * with other arrays.
     */
    public static final int[] STYLEABLE_E6 = { 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130969752, 2130969760, 2130969854, 2130969855 };

    public static final int[] STYLEABLE_F6 = { 16843039, 16843040, 16843840, 2130968668, 2130968693, 2130968965, 2130969752, 2130969760 };

    /**
     * Thirty entries; its last, 2130970053, is also the last of STYLEABLE_r3.
     */
    public static final int[] STYLEABLE_L6 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969240, 2130969241, 2130969338, 2130969339, 2130969554, 2130969987, 2130969988, 2130969989, 2130969994, 2130969995, 2130969996, 2130970000, 2130970001, 2130970002, 2130970003, 2130970004, 2130970008, 2130970009, 2130970010, 2130970044, 2130970045, 2130970046, 2130970051, 2130970052, 2130970053 };

    public static final int[] STYLEABLE_M6 = { 2130969812, 2130969813, 2130969814 };

    public static final int[] STYLEABLE_N6 = { 16843039, 2130968613, 2130968638, 2130968665, 2130968668, 2130968669, 2130969076, 2130969535, 2130969752, 2130969760 };

    public static final int[] STYLEABLE_Y6 = { 16842930, 16843126, 16843131, 16843362, 2130969679 };

    public static final int[] STYLEABLE_Z6 = { 16842960, 2130968945 };

    /**
     * Same contents as STYLEABLE_h but a distinct object; see the note there.
     */
    public static final int[] STYLEABLE_a7 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

    public static final int[] STYLEABLE_b7 = { 16843161 };

    public static final int[] STYLEABLE_c7 = { 2130969024 };

    public static final int[] STYLEABLE_d7 = { 16843044, 16843045, 16843074, 2130969797, 2130969824, 2130969875, 2130969876, 2130969880, 2130969997, 2130969998, 2130969999, 2130970043, 2130970055, 2130970056 };

    public static final int[] STYLEABLE_e7 = { 2130970080 };

    public static final int[] STYLEABLE_f7 = { 16842754, 16842994, 16843087 };

    /**
     * Twenty-seven ascending entries that skip 2130969905 and 2130969908, so position 22 holds
     * 2130969906 rather than 2130969883 plus 22.
     */
    public static final int[] STYLEABLE_j7 = { 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969906, 2130969907, 2130969909, 2130969910, 2130969911 };

    /**
     * Starts with 16842901 and 16842904 among its first four entries, values that are also
     * STYLEABLE_b1's second and third.
     */
    public static final int[] STYLEABLE_L7 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969202, 2130969212, 2130969917, 2130969974 };

    public static final int[] STYLEABLE_Z7 = { 2130969969 };

    public static final int[] STYLEABLE_b8 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968988, 2130968989, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969100, 2130969107, 2130969108, 2130969111, 2130969112, 2130969113, 2130969116, 2130969117, 2130969123, 2130969246, 2130969247, 2130969248, 2130969249, 2130969255, 2130969256, 2130969257, 2130969258, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969666, 2130969667, 2130969668, 2130969695, 2130969696, 2130969697, 2130969752, 2130969760, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969867, 2130969868, 2130969869 };

    public static final int[] STYLEABLE_w9 = { 16842804, 2130969092, 2130969093 };

    /**
     * Thirty entries, six of them the consecutive run 2130968948 to 2130968953 also found in
     * STYLEABLE_a.
     */
    public static final int[] STYLEABLE_A9 = { 16842927, 16843072, 2130968734, 2130968850, 2130968851, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130969445, 2130969447, 2130969536, 2130969545, 2130969610, 2130969611, 2130969679, 2130969862, 2130969864, 2130969865, 2130970014, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970025, 2130970026 };

    public static final int[] STYLEABLE_B9 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968668, 2130969793 };

    /**
     * Holds j3's first ten entries minus 16843551, then 16843770, 16843840 and 2130970057, giving
     * twelve entries.
     */
    public static final int[] STYLEABLE_C9 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970057 };

    public static final int[] STYLEABLE_D9 = { 16842960, 2130968656, 2130968941, 2130968942, 2130969070, 2130969351, 2130969599, 2130969652, 2130969832, 2130970058, 2130970060 };

    public static final int[] STYLEABLE_E9 = { 2130968945, 2130969719, 2130969720, 2130969721, 2130969722 };

    public static final int[] STYLEABLE_F9 = { 16842752, 16842970, 2130969637, 2130969640, 2130969985 };

    public static final int[] STYLEABLE_G9 = { 16842964, 2130968668, 2130968669 };

    /**
     * A single entry, 16842948, also the first entry of several longer arrays.
     */
    public static final int[] STYLEABLE_H9 = { 16842948 };

    /**
     * Its second entry, 16842994, also opens STYLEABLE_g and sits second in STYLEABLE_f7.
     */
    public static final int[] STYLEABLE_I9 = { 16842960, 16842994, 16842995 };


}
