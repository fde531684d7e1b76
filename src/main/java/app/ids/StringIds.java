package app.ids;

/**
 * Android resource identifiers.
 */
public abstract class StringIds {
    /**
     * Non-final static fields, so reads happen at run time and no field can be a switch case
     * label. Each value must equal the entry in the app's compiled resource table. Changing a
     * value here points every lookup at a different resource, or at none.
     */
    public static int X1 = 2131952209;
    public static int W1 = 2131952206;
    public static int V1 = 2131952205;
    public static int U1 = 2131952204;
    public static int T1 = 2131952203;
    public static int S1 = 2131952202;
    public static int R1 = 2131952201;
    public static int Q1 = 2131952198;
    public static int P1 = 2131952197;
    public static int O1 = 2131952194;
    public static int N1 = 2131952193;
    public static int M1 = 2131952191;
    public static int L1 = 2131952189;
    public static int K1 = 2131952188;
    public static int J1 = 2131952187;
    public static int I1 = 2131952186;
    public static int H1 = 2131952185;
    public static int G1 = 2131952184;
    public static int F1 = 2131952183;
    public static int E1 = 2131952182;
    public static int D1 = 2131952181;
    public static int C1 = 2131952180;
    public static int B1 = 2131952179;
    public static int A1 = 2131952178;
    public static int z1 = 2131952177;
    public static int y1 = 2131952172;
    public static int x1 = 2131952169;
    public static int w1 = 2131952168;
    public static int v1 = 2131952167;
    public static int u1 = 2131952162;
    public static int t1 = 2131952157;
    public static int s1 = 2131952151;
    public static int r1 = 2131952150;
    public static int q1 = 2131952149;
    public static int p1 = 2131952148;
    public static int o1 = 2131952146;
    public static int n1 = 2131952141;
    public static int m1 = 2131952140;
    public static int l1 = 2131952139;
    public static int k1 = 2131952137;
    public static int j1 = 2131952136;
    public static int i1 = 2131952133;
    public static int h1 = 2131952132;
    public static int g1 = 2131952131;
    public static int f1 = 2131952125;
    public static int e1 = 2131952124;
    public static int d1 = 2131952123;
    public static int c1 = 2131952122;
    public static int b1 = 2131952116;
    public static int a1 = 2131952105;

    /**
     * Values fall as the letters fall, but with uneven steps. B0 is 2131952057 and A0 is
     * 2131951877, a drop of 180. Position in this list says nothing about the distance between
     * ids, so no id may be computed from another.
     */
    public static int Z0 = 2131952104;
    public static int Y0 = 2131952103;
    public static int X0 = 2131952102;
    public static int W0 = 2131952101;
    public static int V0 = 2131952100;
    public static int U0 = 2131952097;
    public static int T0 = 2131952096;
    public static int S0 = 2131952095;
    public static int R0 = 2131952094;
    public static int Q0 = 2131952093;
    public static int P0 = 2131952092;
    public static int O0 = 2131952091;
    public static int N0 = 2131952090;
    public static int M0 = 2131952089;
    public static int L0 = 2131952088;
    public static int K0 = 2131952087;
    public static int J0 = 2131952086;
    public static int I0 = 2131952082;
    public static int H0 = 2131952081;
    public static int G0 = 2131952075;
    public static int F0 = 2131952066;
    public static int E0 = 2131952065;
    public static int D0 = 2131952061;
    public static int C0 = 2131952059;
    public static int B0 = 2131952057;
    public static int A0 = 2131951877;
    public static int z0 = 2131951873;
    public static int y0 = 2131951872;
    public static int x0 = 2131951871;
    public static int w0 = 2131951870;
    public static int v0 = 2131951869;
    public static int u0 = 2131951868;
    public static int t0 = 2131951867;
    public static int s0 = 2131951866;
    public static int r0 = 2131951865;
    public static int q0 = 2131951864;
    public static int p0 = 2131951863;
    public static int o0 = 2131951862;
    public static int n0 = 2131951861;
    public static int m0 = 2131951860;
    public static int l0 = 2131951859;
    public static int k0 = 2131951858;
    public static int j0 = 2131951855;
    public static int i0 = 2131951854;
    public static int h0 = 2131951853;
    public static int g0 = 2131951852;
    public static int f0 = 2131951851;
    public static int e0 = 2131951850;
    public static int d0 = 2131951849;
    public static int c0 = 2131951848;
    public static int b0 = 2131951847;
    public static int a0 = 2131951846;

    /**
     * The same holds for the bare letters. Q is 2131951835 and R is 2131951836, but S is
     * 2131951838, a step of 2. A is 2131951813 and B is 2131951815.
     */
    public static int Z = 2131951845;
    public static int Y = 2131951844;
    public static int X = 2131951843;
    public static int W = 2131951842;
    public static int V = 2131951841;
    public static int U = 2131951840;
    public static int T = 2131951839;
    public static int S = 2131951838;
    public static int R = 2131951836;
    public static int Q = 2131951835;
    public static int P = 2131951833;
    public static int O = 2131951832;
    public static int N = 2131951831;
    public static int M = 2131951830;
    public static int L = 2131951829;
    public static int K = 2131951828;
    public static int J = 2131951827;
    public static int I = 2131951826;
    public static int H = 2131951825;
    public static int G = 2131951824;
    public static int F = 2131951823;
    public static int E = 2131951822;
    public static int D = 2131951821;
    public static int C = 2131951820;
    public static int B = 2131951815;
    public static int A = 2131951813;
    public static int z = 2131951812;
    public static int y = 2131951742;
    public static int x = 2131951739;
    public static int w = 2131951738;
    public static int v = 2131951737;
    public static int u = 2131951736;
    public static int t = 2131951735;
    public static int s = 2131951734;
    public static int r = 2131951708;
    public static int q = 2131951682;
    public static int p = 2131951680;
    public static int o = 2131951671;
    public static int n = 2131951670;
    public static int m = 2131951669;
    public static int l = 2131951659;
    public static int k = 2131951657;
    public static int j = 2131951656;
    public static int i = 2131951654;
    public static int h = 2131951653;
    public static int g = 2131951652;
    public static int f = 2131951649;
    public static int e = 2131951647;
    public static int d = 2131951646;
    public static int c = 2131951645;
    public static int b = 2131951644;
    public static int a = 2131951616;
}
