package app.ids;

/**
 * Android resource identifiers.
 */
public abstract class ResourceIds2 {
    /**
     * Fields are static but not final, so javac does not inline them as compile-time constants.
     * Callers read the current value at run time, and no field can serve as a switch case label.
     * Each value has to equal the entry in the app's compiled resource table, because the platform
     * looks resources up by this exact number. Values are not evenly spaced within a letter
     * family: A0 is 2131624103 and B0 is 2131624107. So never derive one id from a neighbour by
     * adding an offset. Name order is not value order either: z is 2131623989 while z0 is
     * 2131624101.
     */
    public static int C0 = 2131624108;
    public static int C1 = 2131624322;
    public static int C = 2131624051;
    public static int B0 = 2131624107;
    public static int B1 = 2131624321;
    public static int B = 2131624050;
    public static int A0 = 2131624103;
    public static int A1 = 2131624320;
    public static int A = 2131624049;
    public static int z0 = 2131624101;
    public static int z1 = 2131624319;
    public static int z = 2131623989;
    public static int y0 = 2131624100;
    public static int y1 = 2131624318;
    public static int y = 2131623988;
    public static int x0 = 2131624099;
    public static int x1 = 2131624317;
    public static int x = 2131623987;
    public static int w0 = 2131624098;
    public static int w1 = 2131624316;
    public static int w = 2131623986;
    public static int v0 = 2131624097;
    public static int v1 = 2131624315;
    public static int v = 2131623985;
    public static int u0 = 2131624096;
    public static int u1 = 2131624314;
    public static int u = 2131623984;
    public static int t0 = 2131624095;
    public static int t1 = 2131624313;
    public static int t = 2131623983;
    public static int s0 = 2131624094;
    public static int s1 = 2131624312;
    public static int s = 2131623982;
    public static int r0 = 2131624093;
    public static int r1 = 2131624311;
    public static int r = 2131623981;
    public static int q0 = 2131624092;
    public static int q1 = 2131624310;
    public static int q = 2131623980;
    public static int p0 = 2131624091;
    public static int p1 = 2131624309;
    public static int p = 2131623979;
    public static int o0 = 2131624090;
    public static int o1 = 2131624308;
    public static int o = 2131623978;
    public static int n0 = 2131624089;
    public static int n1 = 2131624307;
    public static int n = 2131623977;
    public static int m0 = 2131624088;
    public static int m1 = 2131624306;
    public static int m = 2131623976;
    public static int l0 = 2131624087;
    public static int l1 = 2131624305;
    public static int l = 2131623975;
    public static int k0 = 2131624086;
    public static int k1 = 2131624304;
    public static int k = 2131623974;
    public static int j0 = 2131624085;
    public static int j1 = 2131624303;
    public static int j = 2131623973;
    public static int i0 = 2131624084;
    public static int i1 = 2131624302;
    public static int i = 2131623972;
    public static int h0 = 2131624083;
    public static int h1 = 2131624301;
    public static int h = 2131623971;
    public static int g0 = 2131624082;
    public static int g1 = 2131624300;
    public static int g = 2131623970;
    public static int f0 = 2131624081;
    public static int f1 = 2131624299;
    public static int f = 2131623969;
    public static int e0 = 2131624080;
    public static int e1 = 2131624298;
    public static int e = 2131623968;
    public static int d0 = 2131624079;
    public static int d1 = 2131624297;
    public static int d = 2131623967;
    public static int c0 = 2131624078;
    public static int c1 = 2131624296;
    public static int c = 2131623966;
    public static int b0 = 2131624077;
    public static int b1 = 2131624295;
    public static int b = 2131623965;
    public static int a0 = 2131624076;
    public static int a1 = 2131624294;

    /**
     * The bare letters in this group step unevenly too. K is 2131624059, L is 2131624060 and M is
     * 2131624062, so look each id up by name rather than by position.
     */
    public static int W0 = 2131624128;
    public static int W = 2131624072;
    public static int V0 = 2131624127;
    public static int V = 2131624071;
    public static int U0 = 2131624126;
    public static int U = 2131624070;
    public static int T0 = 2131624125;
    public static int T = 2131624069;
    public static int S0 = 2131624124;
    public static int S = 2131624068;
    public static int R0 = 2131624123;
    public static int R = 2131624067;
    public static int Q0 = 2131624122;
    public static int Q = 2131624066;
    public static int P0 = 2131624121;
    public static int P = 2131624065;
    public static int O0 = 2131624120;
    public static int O = 2131624064;
    public static int N0 = 2131624119;
    public static int N = 2131624063;
    public static int M0 = 2131624118;
    public static int M1 = 2131624332;
    public static int M = 2131624062;
    public static int L0 = 2131624117;
    public static int L1 = 2131624331;
    public static int L = 2131624060;
    public static int K0 = 2131624116;
    public static int K1 = 2131624330;
    public static int K = 2131624059;
    public static int J0 = 2131624115;
    public static int J1 = 2131624329;
    public static int J = 2131624058;
    public static int I0 = 2131624114;
    public static int I1 = 2131624328;
    public static int I = 2131624057;
    public static int H0 = 2131624113;
    public static int H1 = 2131624327;
    public static int H = 2131624056;
    public static int G0 = 2131624112;
    public static int G1 = 2131624326;
    public static int G = 2131624055;
    public static int F0 = 2131624111;
    public static int F1 = 2131624325;
    public static int F = 2131624054;
    public static int E0 = 2131624110;
    public static int E1 = 2131624324;
    public static int E = 2131624053;
    public static int D0 = 2131624109;
    public static int D1 = 2131624323;
    public static int D = 2131624052;

    /**
     * Source order here is X, Z, Y, with values 2131624073, 2131624075 and 2131624074. The order
     * of the fields carries no meaning and can be rearranged without effect.
     */
    public static int X0 = 2131624286;
    public static int X = 2131624073;
    public static int Z0 = 2131624293;
    public static int Z = 2131624075;
    public static int Y0 = 2131624292;
    public static int Y = 2131624074;
    public static int a = 2131623964;
}
