package com.loopeer.android.apps.umeng.analyticsupdate;

public final class R {
    public static final class color {
        public static final int tb_munion_item_force=0x7f0b003b;
    }
    public static final class drawable {
        public static final int tb_munion_icon=0x7f020089;
        public static final int tb_munion_item_selector=0x7f02008a;
        public static final int umeng_common_gradient_green=0x7f02008b;
        public static final int umeng_common_gradient_orange=0x7f02008c;
        public static final int umeng_common_gradient_red=0x7f02008d;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200e6;
        public static final int umeng_update_btn_check_off_holo_light=0x7f0200e7;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200e8;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200e9;
        public static final int umeng_update_btn_check_on_holo_light=0x7f0200ea;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200eb;
        public static final int umeng_update_button_cancel_bg_focused=0x7f0200ec;
        public static final int umeng_update_button_cancel_bg_normal=0x7f0200ed;
        public static final int umeng_update_button_cancel_bg_selector=0x7f0200ee;
        public static final int umeng_update_button_cancel_bg_tap=0x7f0200ef;
        public static final int umeng_update_button_check_selector=0x7f0200f0;
        public static final int umeng_update_button_close_bg_selector=0x7f0200f1;
        public static final int umeng_update_button_ok_bg_focused=0x7f0200f2;
        public static final int umeng_update_button_ok_bg_normal=0x7f0200f3;
        public static final int umeng_update_button_ok_bg_selector=0x7f0200f4;
        public static final int umeng_update_button_ok_bg_tap=0x7f0200f5;
        public static final int umeng_update_close_bg_normal=0x7f0200f6;
        public static final int umeng_update_close_bg_tap=0x7f0200f7;
        public static final int umeng_update_dialog_bg=0x7f0200f8;
        public static final int umeng_update_title_bg=0x7f0200f9;
        public static final int umeng_update_wifi_disable=0x7f0200fa;
    }
    public static final class id {
        public static final int ad_image=0x7f0c0111;
        public static final int loading=0x7f0c0115;
        public static final int progress_frame=0x7f0c0113;
        public static final int promoter_frame=0x7f0c0112;
        public static final int status_msg=0x7f0c0114;
        public static final int umeng_common_icon_view=0x7f0c0116;
        public static final int umeng_common_notification=0x7f0c011a;
        public static final int umeng_common_notification_controller=0x7f0c0117;
        public static final int umeng_common_progress_bar=0x7f0c011d;
        public static final int umeng_common_progress_text=0x7f0c011c;
        public static final int umeng_common_rich_notification_cancel=0x7f0c0119;
        public static final int umeng_common_rich_notification_continue=0x7f0c0118;
        public static final int umeng_common_title=0x7f0c011b;
        public static final int umeng_update_content=0x7f0c0123;
        public static final int umeng_update_frame=0x7f0c0120;
        public static final int umeng_update_id_cancel=0x7f0c0126;
        public static final int umeng_update_id_check=0x7f0c0124;
        public static final int umeng_update_id_close=0x7f0c0122;
        public static final int umeng_update_id_ignore=0x7f0c0127;
        public static final int umeng_update_id_ok=0x7f0c0125;
        public static final int umeng_update_wifi_indicator=0x7f0c0121;
    }
    public static final class layout {
        public static final int tb_munion_aditem=0x7f030053;
        public static final int tb_munion_adview=0x7f030054;
        public static final int umeng_common_download_notification=0x7f030055;
        public static final int umeng_update_dialog=0x7f030057;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f060013;
        public static final int UMBreak_Network=0x7f060014;
        public static final int UMDialog_InstallAPK=0x7f060015;
        public static final int UMGprsCondition=0x7f060016;
        public static final int UMIgnore=0x7f060017;
        public static final int UMNewVersion=0x7f060018;
        public static final int UMNotNow=0x7f060019;
        public static final int UMTargetSize=0x7f06001a;
        public static final int UMToast_IsUpdating=0x7f06001b;
        public static final int UMUpdateCheck=0x7f06002e;
        public static final int UMUpdateContent=0x7f06001c;
        public static final int UMUpdateNow=0x7f06001d;
        public static final int UMUpdateSize=0x7f06001e;
        public static final int UMUpdateTitle=0x7f06001f;
        public static final int tb_munion_tip_download_prefix=0x7f060086;
        public static final int umeng_common_action_cancel=0x7f060020;
        public static final int umeng_common_action_continue=0x7f060021;
        public static final int umeng_common_action_info_exist=0x7f060022;
        public static final int umeng_common_action_pause=0x7f060023;
        public static final int umeng_common_download_failed=0x7f060024;
        public static final int umeng_common_download_finish=0x7f060025;
        public static final int umeng_common_download_notification_prefix=0x7f060026;
        public static final int umeng_common_icon=0x7f060088;
        public static final int umeng_common_info_interrupt=0x7f060027;
        public static final int umeng_common_network_break_alert=0x7f060028;
        public static final int umeng_common_patch_finish=0x7f060029;
        public static final int umeng_common_pause_notification_prefix=0x7f06002a;
        public static final int umeng_common_silent_download_finish=0x7f06002b;
        public static final int umeng_common_start_download_notification=0x7f06002c;
        public static final int umeng_common_start_patch_notification=0x7f06002d;
    }
}
