package w;

/**
 * Resource ids (attr, color, dimen, drawable, id, integer, layout, string, style, styleable) as int
 * constants only. The private constructors here and in every nested class prevent instantiation.
 */
public final class R {
    private R() {}

    public static final class attr {
        public static final int a = 2130968624;
        public static final int b;
        public static final int c = 2130969023;
        public static final int d = 2130969119;
        public static final int e = 2130969121;
        public static final int f = 2130969122;
        public static final int g = 2130969123;
        public static final int h = 2130969124;
        public static final int i = 2130969125;
        public static final int j = 2130969126;
        public static final int k = 2130969128;
        public static final int l = 2130969129;
        public static final int m = 2130969130;
        public static final int n = 2130969949;

        static {
            // Because b is assigned in a static block, it is not a compile-time constant and
            // cannot be a switch case label.
            b = 2130969014;
        }

        private attr() {}
    }

    public static final class color {
        public static final int a = 2131099829;
        public static final int b = 2131099830;
        public static final int c = 2131101163;
        public static final int d = 2131101164;

        private color() {}
    }

    public static final class dimen {
        public static final int a = 2131165302;
        public static final int b = 2131165303;
        public static final int c = 2131165304;
        public static final int d = 2131165305;
        public static final int e = 2131165306;
        public static final int f = 2131165307;
        public static final int g = 2131165308;
        public static final int h;
        public static final int i = 2131166005;
        public static final int j = 2131166006;
        public static final int k = 2131166007;
        public static final int l = 2131166008;
        public static final int m = 2131166009;
        public static final int n = 2131166010;
        public static final int o = 2131166011;
        public static final int p = 2131166012;
        public static final int q = 2131166013;
        public static final int r = 2131166014;
        public static final int s = 2131166015;
        public static final int t = 2131166016;
        public static final int u = 2131166017;
        public static final int v = 2131166018;
        public static final int w = 2131166019;

        static {
            // Likewise, h is not a compile-time constant.
            h = 2131165312;
        }

        private dimen() {}
    }

    public static final class drawable {
        public static final int a = 2131231071;
        public static final int b = 2131231072;
        public static final int c = 2131231073;
        public static final int d = 2131231074;
        public static final int e = 2131231075;
        public static final int f = 2131231076;
        public static final int g = 2131231077;
        public static final int h = 2131231078;
        public static final int i = 2131231079;
        public static final int j = 2131231080;
        public static final int k = 2131231081;
        public static final int l = 2131231082;

        private drawable() {}
    }

    public static final class id {
        public static final int A = 2131296319;
        public static final int B = 2131296320;
        public static final int C = 2131296321;
        public static final int D = 2131296322;
        public static final int E = 2131296323;
        public static final int F = 2131296324;
        public static final int G = 2131296325;
        public static final int H = 2131296338;
        public static final int I = 2131296340;
        public static final int J = 2131296341;
        public static final int K = 2131296350;
        public static final int L = 2131296352;
        public static final int M = 2131296388;
        public static final int N = 2131296402;
        public static final int O = 2131296453;
        public static final int P = 2131296518;
        public static final int Q = 2131296598;
        public static final int R = 2131296626;
        public static final int S = 2131296627;
        public static final int T = 2131296647;
        public static final int U = 2131296662;
        public static final int V = 2131296675;
        public static final int W = 2131296676;
        public static final int X = 2131296823;
        public static final int Y = 2131296825;
        public static final int Z = 2131296826;
        public static final int a = 2131296293;
        public static final int a0 = 2131296827;
        public static final int b = 2131296294;
        public static final int b0 = 2131296876;
        public static final int c = 2131296295;
        public static final int c0 = 2131296877;
        public static final int d = 2131296296;
        public static final int d0 = 2131296986;
        public static final int e = 2131296297;
        public static final int e0 = 2131296987;
        public static final int f = 2131296298;
        public static final int f0 = 2131296988;
        public static final int g = 2131296299;
        public static final int g0 = 2131296989;
        public static final int h = 2131296300;
        public static final int h0 = 2131296993;
        public static final int i = 2131296301;
        public static final int i0 = 2131296995;
        public static final int j = 2131296302;
        public static final int j0 = 2131296996;
        public static final int k = 2131296303;
        public static final int k0 = 2131296997;
        public static final int l = 2131296304;
        public static final int l0 = 2131297000;
        public static final int m = 2131296305;
        public static final int m0 = 2131297001;
        public static final int n = 2131296306;
        public static final int n0 = 2131297043;
        public static final int o = 2131296307;
        public static final int o0 = 2131297044;
        public static final int p = 2131296308;
        public static final int q = 2131296309;
        public static final int r = 2131296310;
        public static final int s = 2131296311;
        public static final int t = 2131296312;
        public static final int u = 2131296313;
        public static final int v = 2131296314;
        public static final int w = 2131296315;
        public static final int x = 2131296316;
        public static final int y = 2131296317;
        public static final int z = 2131296318;

        private id() {}
    }

    public static final class integer {
        public static final int a = 2131361859;

        private integer() {}
    }

    public static final class layout {
        public static final int a = 2131492919;
        public static final int b = 2131493022;
        public static final int c = 2131493023;
        public static final int d = 2131493030;
        public static final int e = 2131493031;
        public static final int f = 2131493035;
        public static final int g = 2131493036;

        private layout() {}
    }

    public static final class string {
        public static final int a = 2131886459;

        private string() {}
    }

    public static final class style {
        public static final int a = 2131952098;
        public static final int b = 2131952099;
        public static final int c = 2131952101;
        public static final int d = 2131952104;
        public static final int e = 2131952106;
        public static final int f = 2131952469;
        public static final int g = 2131952470;

        private style() {}
    }

    public static final class styleable {
        /**
         * A equals 9 and belongs after z as the last index of q, not with C through N, even though
         * L is also 9.
         */
        public static final int A = 9;
        /**
         * C through N run 0 to 11, one per entry of the twelve-entry array B.
         */
        public static final int C = 0;
        public static final int D = 1;
        public static final int E = 2;
        public static final int F = 3;
        public static final int G = 4;
        public static final int H = 5;
        public static final int I = 6;
        public static final int J = 7;
        public static final int K = 8;
        public static final int L = 9;
        public static final int M = 10;
        public static final int N = 11;
        /**
         * P and Q are 0 and 1, one per entry of O.
         */
        public static final int P = 0;
        public static final int Q = 1;
        /**
         * b through f run 0 to 4, one per entry of the five-entry array a, in order. Keep them in
         * step if a changes length or order.
         */
        public static final int b = 0;
        public static final int c = 1;
        public static final int d = 2;
        public static final int e = 3;
        public static final int f = 4;
        public static final int h;
        /**
         * j through p run 0 to 6 across the seven entries of i.
         */
        public static final int j = 0;
        public static final int k = 1;
        public static final int l = 2;
        public static final int m = 3;
        public static final int n = 4;
        public static final int o = 5;
        public static final int p = 6;
        /**
         * r through z run 0 to 8, and A supplies 9, covering the ten entries of q.
         */
        public static final int r = 0;
        public static final int s = 1;
        public static final int t = 2;
        public static final int u = 3;
        public static final int v = 4;
        public static final int w = 5;
        public static final int x = 6;
        public static final int y = 7;
        public static final int z = 8;
        public static final int[] a;
        public static final int[] g;
        public static final int[] i;
        public static final int[] q;
        public static final int[] B;
        public static final int[] O;

        static {
            // h is 0, matching the single entry of g.
            h = 0;
            // Some array values repeat attr fields: a contains attr.a, and g holds attr.c. i holds
            // attr.e through attr.j plus one value with no field. q ends with attr.d, k, l, m and n.
            // Changing a value in one place needs the same change in the other.
            a = new int[]{16843173, 16843551, 16844359, 2130968624, 2130969230};
            g = new int[]{2130969023};
            i = new int[]{2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127};
            q = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969119, 2130969128, 2130969129,
                    2130969130, 2130969949};
            B = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                    16844049, 16844050, 16844051};
            O = new int[]{16843173, 16844052};
        }

        private styleable() {}
    }
}
