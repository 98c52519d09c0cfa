package com.garneto.flybirdfree_G;

public final class R {
    public static final class anim {
        public static final int alpha_paid_in=0x7f040000;
        public static final int alpha_paid_out=0x7f040001;
        public static final int bottomtoup=0x7f040002;
        public static final int fade_out=0x7f040003;
        public static final int interpolate=0x7f040004;
        public static final int intro=0x7f040005;
        public static final int slide_down=0x7f040006;
        public static final int slide_up=0x7f040007;
        public static final int uptotop=0x7f040008;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int ci_01=0x7f020000;
        public static final int ci_02=0x7f020001;
        public static final int ci_03=0x7f020002;
        public static final int ci_04=0x7f020003;
        public static final int ci_05=0x7f020004;
        public static final int ci_06=0x7f020005;
        public static final int ci_07=0x7f020006;
        public static final int ci_08=0x7f020007;
        public static final int ci_09=0x7f020008;
        public static final int ci_10=0x7f020009;
        public static final int ci_bg=0x7f02000a;
        public static final int flybird=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int intro_bg=0x7f02000d;
        public static final int intro_logo=0x7f02000e;
    }
    public static final class id {
        public static final int webView=0x7f080000;
    }
    public static final class layout {
        public static final int admobview=0x7f030000;
        public static final int main=0x7f030001;
        public static final int moregame=0x7f030002;
    }
    public static final class raw {
        public static final int zen=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int hello=0x7f070000;
    }
    public static final class xml {
        public static final int puzzle1=0x7f050000;
        public static final int puzzle10=0x7f050001;
        public static final int puzzle100=0x7f050002;
        public static final int puzzle11=0x7f050003;
        public static final int puzzle12=0x7f050004;
        public static final int puzzle13=0x7f050005;
        public static final int puzzle14=0x7f050006;
        public static final int puzzle15=0x7f050007;
        public static final int puzzle16=0x7f050008;
        public static final int puzzle17=0x7f050009;
        public static final int puzzle18=0x7f05000a;
        public static final int puzzle19=0x7f05000b;
        public static final int puzzle2=0x7f05000c;
        public static final int puzzle20=0x7f05000d;
        public static final int puzzle21=0x7f05000e;
        public static final int puzzle22=0x7f05000f;
        public static final int puzzle23=0x7f050010;
        public static final int puzzle24=0x7f050011;
        public static final int puzzle25=0x7f050012;
        public static final int puzzle26=0x7f050013;
        public static final int puzzle27=0x7f050014;
        public static final int puzzle28=0x7f050015;
        public static final int puzzle29=0x7f050016;
        public static final int puzzle3=0x7f050017;
        public static final int puzzle30=0x7f050018;
        public static final int puzzle31=0x7f050019;
        public static final int puzzle32=0x7f05001a;
        public static final int puzzle33=0x7f05001b;
        public static final int puzzle34=0x7f05001c;
        public static final int puzzle35=0x7f05001d;
        public static final int puzzle36=0x7f05001e;
        public static final int puzzle37=0x7f05001f;
        public static final int puzzle38=0x7f050020;
        public static final int puzzle39=0x7f050021;
        public static final int puzzle4=0x7f050022;
        public static final int puzzle40=0x7f050023;
        public static final int puzzle41=0x7f050024;
        public static final int puzzle42=0x7f050025;
        public static final int puzzle43=0x7f050026;
        public static final int puzzle44=0x7f050027;
        public static final int puzzle45=0x7f050028;
        public static final int puzzle46=0x7f050029;
        public static final int puzzle47=0x7f05002a;
        public static final int puzzle48=0x7f05002b;
        public static final int puzzle49=0x7f05002c;
        public static final int puzzle5=0x7f05002d;
        public static final int puzzle50=0x7f05002e;
        public static final int puzzle51=0x7f05002f;
        public static final int puzzle52=0x7f050030;
        public static final int puzzle53=0x7f050031;
        public static final int puzzle54=0x7f050032;
        public static final int puzzle55=0x7f050033;
        public static final int puzzle56=0x7f050034;
        public static final int puzzle57=0x7f050035;
        public static final int puzzle58=0x7f050036;
        public static final int puzzle59=0x7f050037;
        public static final int puzzle6=0x7f050038;
        public static final int puzzle60=0x7f050039;
        public static final int puzzle61=0x7f05003a;
        public static final int puzzle62=0x7f05003b;
        public static final int puzzle63=0x7f05003c;
        public static final int puzzle64=0x7f05003d;
        public static final int puzzle65=0x7f05003e;
        public static final int puzzle66=0x7f05003f;
        public static final int puzzle67=0x7f050040;
        public static final int puzzle68=0x7f050041;
        public static final int puzzle69=0x7f050042;
        public static final int puzzle7=0x7f050043;
        public static final int puzzle70=0x7f050044;
        public static final int puzzle71=0x7f050045;
        public static final int puzzle72=0x7f050046;
        public static final int puzzle73=0x7f050047;
        public static final int puzzle74=0x7f050048;
        public static final int puzzle75=0x7f050049;
        public static final int puzzle76=0x7f05004a;
        public static final int puzzle77=0x7f05004b;
        public static final int puzzle78=0x7f05004c;
        public static final int puzzle79=0x7f05004d;
        public static final int puzzle8=0x7f05004e;
        public static final int puzzle80=0x7f05004f;
        public static final int puzzle81=0x7f050050;
        public static final int puzzle82=0x7f050051;
        public static final int puzzle83=0x7f050052;
        public static final int puzzle84=0x7f050053;
        public static final int puzzle85=0x7f050054;
        public static final int puzzle86=0x7f050055;
        public static final int puzzle87=0x7f050056;
        public static final int puzzle88=0x7f050057;
        public static final int puzzle89=0x7f050058;
        public static final int puzzle9=0x7f050059;
        public static final int puzzle90=0x7f05005a;
        public static final int puzzle91=0x7f05005b;
        public static final int puzzle92=0x7f05005c;
        public static final int puzzle93=0x7f05005d;
        public static final int puzzle94=0x7f05005e;
        public static final int puzzle95=0x7f05005f;
        public static final int puzzle96=0x7f050060;
        public static final int puzzle97=0x7f050061;
        public static final int puzzle98=0x7f050062;
        public static final int puzzle99=0x7f050063;
    }
}
