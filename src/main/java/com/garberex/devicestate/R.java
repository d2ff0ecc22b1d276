package com.garberex.devicestate;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int application=0x7f020000;
        public static final int back=0x7f020001;
        public static final int hardware=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int information=0x7f020004;
        public static final int running=0x7f020005;
        public static final int sensor=0x7f020006;
        public static final int sensor_compass=0x7f020007;
        public static final int sensor_gravity=0x7f020008;
        public static final int sensor_humidity=0x7f020009;
        public static final int sensor_light=0x7f02000a;
        public static final int sensor_orientation=0x7f02000b;
        public static final int sensor_pressure=0x7f02000c;
        public static final int sensor_proximity=0x7f02000d;
        public static final int sensor_step=0x7f02000e;
        public static final int sensor_temperature=0x7f02000f;
        public static final int sensor_unknown=0x7f020010;
        public static final int showme=0x7f020011;
        public static final int shredder=0x7f020012;
        public static final int telephony=0x7f020013;
        public static final int telephony_callstate=0x7f020014;
        public static final int telephony_data=0x7f020015;
        public static final int telephony_location=0x7f020016;
        public static final int telephony_name=0x7f020017;
        public static final int telephony_number=0x7f020018;
        public static final int telephony_question=0x7f020019;
        public static final int telephony_simstate=0x7f02001a;
        public static final int warning=0x7f02001b;
    }
    public static final class id {
        public static final int action_about=0x7f08000d;
        public static final int action_back=0x7f08000b;
        public static final int action_exit=0x7f08000e;
        public static final int action_extraInfo=0x7f08000a;
        public static final int action_more=0x7f08000c;
        public static final int editText1=0x7f080003;
        public static final int imageView1=0x7f080006;
        public static final int imageView2=0x7f080007;
        public static final int listView1=0x7f080000;
        public static final int progressBar1=0x7f080001;
        public static final int text1=0x7f080005;
        public static final int text2=0x7f080008;
        public static final int text3=0x7f080009;
        public static final int textView1=0x7f080002;
        public static final int textView2=0x7f080004;
    }
    public static final class layout {
        public static final int activity_application=0x7f030000;
        public static final int activity_build=0x7f030001;
        public static final int activity_location=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_mime_type=0x7f030004;
        public static final int activity_sensor=0x7f030005;
        public static final int activity_task=0x7f030006;
        public static final int activity_telephony=0x7f030007;
        public static final int list_layout=0x7f030008;
    }
    public static final class menu {
        public static final int application=0x7f070000;
        public static final int build=0x7f070001;
        public static final int location=0x7f070002;
        public static final int main=0x7f070003;
        public static final int mime_type=0x7f070004;
        public static final int sensor=0x7f070005;
        public static final int task=0x7f070006;
        public static final int telephony=0x7f070007;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050008;
        public static final int title_activity_application=0x7f050005;
        public static final int title_activity_build=0x7f050009;
        public static final int title_activity_location=0x7f050004;
        public static final int title_activity_mime_type=0x7f050006;
        public static final int title_activity_sensor=0x7f050002;
        public static final int title_activity_shredder=0x7f050007;
        public static final int title_activity_task=0x7f05000a;
        public static final int title_activity_telephony=0x7f050003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int Theme=0x7f060002;
        public static final int windowAnimation=0x7f060003;
    }
}
