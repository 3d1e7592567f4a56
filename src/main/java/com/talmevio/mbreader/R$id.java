/*
 * Holds a fixed table of Android resource id numbers, one public static final int per name, each
 * shaped as 0x7f0b followed by a four-hex-digit entry number. Java code passes these numbers to
 * platform calls that find a view or compare an id, so each name is the link between a resource
 * and the code that uses it. Every initializer is a constant expression, so javac copies the
 * number into each class that reads it, and such a class keeps the old number until it is rebuilt.
 * The fields keep no mutable state and call nothing, so no call order applies.
 */
package com.talmevio.mbreader;

/**
 * Asks the compiler and IDE to report no warnings for this class; a tool that does not recognise
 * the token "all" must ignore it, so the annotation never changes behaviour.
 */
@SuppressWarnings("all")
public final class R$id {
    /**
     * Entry 0x0118 is 280. FL_1, IV_keyword and tv1 take 0x0118, 0x0119 and 0x011a, and the FL_2,
     * FL_3 and FL_4 triples continue in steps of three up to tv4 at 0x0123. The numbers run in
     * groups of three while the names are scattered across the file by sort order.
     */
    public static final int FL_1=0x7f0b0118;
    public static final int FL_2=0x7f0b011b;
    public static final int FL_3=0x7f0b011e;
    public static final int FL_4=0x7f0b0121;
    /**
     * Fields are ordered by name in ASCII order, with capitals before lower case, not by value:
     * GV_content holds entry 0x010b (267), lower than the FL_ entries just above it. Inserting a
     * name keeps that order but says nothing about its number.
     */
    public static final int GV_content=0x7f0b010b;
    /**
     * HorizontalScrollView01 (0x02b7, 695) and horizontalScrolView_list_id (0x02b8, 696) have
     * adjacent numbers but are unrelated constants. Code must use the exact spelling of whichever
     * it means, or it will not compile.
     */
    public static final int HorizontalScrollView01=0x7f0b02b7;
    public static final int IB_setting=0x7f0b0140;
    /**
     * Entry 0x0015 is 21. The full value is 0x7f0b0015, and like every value in this class it is a
     * positive int because the top byte 0x7f leaves the sign bit clear.
     */
    public static final int IB_share=0x7f0b0015;
    public static final int IV_bookname=0x7f0b011f;
    public static final int IV_find=0x7f0b014f;
    /**
     * IV_gundongtiao_collection (0x0046, 70), IV_gundongtiao_download (0x008b, 139) and
     * IV_gundongtiao_my (0x0040, 64) share a prefix but not a number range. Code must not step
     * from one to another by adding to the value.
     */
    public static final int IV_gundongtiao_collection=0x7f0b0046;
    public static final int IV_gundongtiao_download=0x7f0b008b;
    public static final int IV_gundongtiao_my=0x7f0b0040;
    public static final int IV_isbn=0x7f0b0122;
    public static final int IV_keyword=0x7f0b0119;
    public static final int IV_shujia=0x7f0b014c;
    public static final int IV_shujia_point=0x7f0b014d;
    public static final int IV_tiaoxingma=0x7f0b0148;
    public static final int IV_writer=0x7f0b011c;
    /**
     * Iv_ differs from IV_ only in case, so Java treats it as a separate prefix. It sorts after
     * every IV_ name because 'v' (0x76) comes after 'V' (0x56) in ASCII.
     */
    public static final int Iv_gun_tuijian=0x7f0b0109;
    public static final int LL_1=0x7f0b0145;
    /**
     * LV_content (0x0012, 18) and lv_content (0x00ae, 174) differ only in case but hold different
     * numbers. Passing one where the other was meant looks up a different item, and findViewById
     * returns null if no view in the searched tree carries that number.
     */
    public static final int LV_content=0x7f0b0012;
    public static final int ListView02=0x7f0b0117;
    public static final int RL_1=0x7f0b0101;
    /**
     * RL_item (0x008d, 141) and rl_item (0x006b, 107) are another pair that differ only in case.
     * Each one names its own entry, so the two cannot stand in for each other.
     */
    public static final int RL_item=0x7f0b008d;
    /**
     * currCom, TV_currCom and ibcurrCom hold 0x0149, 0x014a and 0x014b (329, 330, 331). The
     * numbers are consecutive, but the names sit far apart in the file because sorting puts
     * capitals and lower case in separate runs.
     */
    public static final int TV_currCom=0x7f0b014a;
    public static final int TV_his_listen=0x7f0b003e;
    public static final int TV_his_read=0x7f0b003d;
    public static final int TV_memo=0x7f0b015d;
    public static final int TV_saomiaoshudan=0x7f0b003f;
    public static final int aaaa=0x7f0b0159;
    /**
     * Entry 0x02be (702) is the highest here. The full value is 0x7f0b0000 + 702 = 2131427328 +
     * 702 = 2131428030.
     */
    public static final int action_settings=0x7f0b02be;
    /**
     * actionbar1 (0x0092, 146) sorts beside the actionbar_ names but is numbered far from them.
     * Sharing a name prefix implies no numeric neighbourhood.
     */
    public static final int actionbar1=0x7f0b0092;
    public static final int actionbar_actions=0x7f0b000d;
    /**
     * actionbar_home and its related names fill entries 8 through 16 in the order home 0x0008,
     * logo 0x0009, bg 0x000a, btn 0x000b, is_back 0x000c, actions 0x000d, progress 0x000e, title
     * 0x000f, item 0x0010. This is not the alphabetical order in which they are listed.
     */
    public static final int actionbar_home=0x7f0b0008;
    public static final int actionbar_home_bg=0x7f0b000a;
    public static final int actionbar_home_btn=0x7f0b000b;
    public static final int actionbar_home_is_back=0x7f0b000c;
    public static final int actionbar_home_logo=0x7f0b0009;
    public static final int actionbar_item=0x7f0b0010;
    public static final int actionbar_progress=0x7f0b000e;
    public static final int actionbar_title=0x7f0b000f;
    public static final int ad=0x7f0b0229;
    public static final int ad_image=0x7f0b0182;
    public static final int adccc=0x7f0b022b;
    public static final int advert_header_img=0x7f0b00af;
    public static final int advert_pager=0x7f0b0102;
    public static final int adword=0x7f0b0230;
    /**
     * all is an ordinary Java identifier, not a keyword, so R$id.all compiles. Its number is
     * 0x010e (270).
     */
    public static final int all=0x7f0b010e;
    public static final int allFl=0x7f0b010c;
    public static final int author=0x7f0b00b9;
    public static final int auto_popup_radiogroup=0x7f0b01e5;
    public static final int auto_popup_text=0x7f0b01e4;
    public static final int banner=0x7f0b01d1;
    public static final int barcode_image_view=0x7f0b0050;
    public static final int bg=0x7f0b010d;
    public static final int binding=0x7f0b00c0;
    /**
     * bookBtn1 to bookBtn4 are consecutive at 0x00d0 to 0x00d3 (208 to 211), and bookTv1 to
     * bookTv8 are consecutive at 0x0151 to 0x0158 (337 to 344). A loop may index by offset from
     * the first value only while this stays true, so such a loop would break silently if any
     * number in the run changed.
     */
    public static final int bookBtn1=0x7f0b00d0;
    public static final int bookBtn2=0x7f0b00d1;
    public static final int bookBtn3=0x7f0b00d2;
    public static final int bookBtn4=0x7f0b00d3;
    public static final int bookTv1=0x7f0b0151;
    public static final int bookTv2=0x7f0b0152;
    public static final int bookTv3=0x7f0b0153;
    public static final int bookTv4=0x7f0b0154;
    public static final int bookTv5=0x7f0b0155;
    public static final int bookTv6=0x7f0b0156;
    public static final int bookTv7=0x7f0b0157;
    public static final int bookTv8=0x7f0b0158;
    public static final int book_announcer=0x7f0b0135;
    public static final int book_chapter_download_count=0x7f0b0090;
    public static final int book_chapter_total_count=0x7f0b008f;
    public static final int book_content=0x7f0b012e;
    public static final int book_introduce=0x7f0b015f;
    public static final int book_memo=0x7f0b0137;
    public static final int book_mess=0x7f0b0136;
    public static final int book_name=0x7f0b008e;
    public static final int book_owner=0x7f0b0134;
    public static final int book_pop=0x7f0b00cf;
    public static final int book_pop_top=0x7f0b00d5;
    public static final int book_writer=0x7f0b015e;
    public static final int book_zhangjie=0x7f0b012d;
    /**
     * bookcover_n and bookname_n alternate: bookcover_1 0x00ec (236), bookname_1 0x00ed,
     * bookcover_2 0x00ee, bookname_2 0x00ef, bookcover_3 0x00f0, bookname_3 0x00f1 (241). Both
     * runs step by two, not by one.
     */
    public static final int bookcover_1=0x7f0b00ec;
    public static final int bookcover_2=0x7f0b00ee;
    public static final int bookcover_3=0x7f0b00f0;
    /**
     * bookname (0x00d6), book_name (0x008e), tv_bookname (0x0019) and IV_bookname (0x011f) are
     * four separate constants. An underscore or a prefix changes which entry a call reaches.
     */
    public static final int bookname=0x7f0b00d6;
    public static final int bookname_1=0x7f0b00ed;
    public static final int bookname_2=0x7f0b00ef;
    public static final int bookname_3=0x7f0b00f1;
    public static final int bookshelf_my=0x7f0b003b;
    public static final int bookshelf_mycollection=0x7f0b0042;
    public static final int bookshelf_mydownload=0x7f0b0087;
    public static final int bottomLL=0x7f0b0150;
    public static final int boyTv=0x7f0b00e5;
    public static final int boyTv1=0x7f0b00fa;
    public static final int boyTv_tuijian=0x7f0b0106;
    public static final int btn_add_shuqian=0x7f0b00d7;
    /**
     * In this pair the _true entry 0x01e6 (486) is one below the _false entry 0x01e7 (487). The
     * delta, rich_notification and wifi_only pairs follow the same pattern: 0x0210 and 0x0211,
     * 0x0214 and 0x0215, 0x020c and 0x020d.
     */
    public static final int btn_auto_popup_false=0x7f0b01e7;
    public static final int btn_auto_popup_true=0x7f0b01e6;
    public static final int btn_back=0x7f0b0014;
    public static final int btn_cancel=0x7f0b00dc;
    public static final int btn_custom=0x7f0b01f9;
    public static final int btn_default=0x7f0b01f8;
    /**
     * btn_delete (0x0113, 275) and btn_delete_all (0x0086, 134) are unrelated numbers. A switch
     * over clicked ids needs a separate case label for each of them.
     */
    public static final int btn_delete=0x7f0b0113;
    public static final int btn_delete_all=0x7f0b0086;
    public static final int btn_delta_false=0x7f0b0211;
    public static final int btn_delta_true=0x7f0b0210;
    public static final int btn_download_all=0x7f0b005f;
    public static final int btn_rich_notification_false=0x7f0b0215;
    public static final int btn_rich_notification_true=0x7f0b0214;
    public static final int btn_search=0x7f0b0162;
    public static final int btn_style_dialog=0x7f0b0218;
    public static final int btn_style_notification=0x7f0b0219;
    public static final int btn_vip=0x7f0b00db;
    public static final int btn_wifi_only_false=0x7f0b020d;
    public static final int btn_wifi_only_true=0x7f0b020c;
    /**
     * Each value is a compile-time constant, so it may serve as a case label in a switch. Two
     * labels with the same value in one switch are a compile error, and a label compiled against
     * an old number keeps matching that number until the class is rebuilt.
     */
    public static final int button1=0x7f0b0242;
    public static final int cateFra=0x7f0b00e2;
    public static final int checkBox1=0x7f0b007c;
    public static final int checkBox_next=0x7f0b01a9;
    public static final int checkBox_os_sound=0x7f0b0073;
    public static final int check_update_layout=0x7f0b01eb;
    public static final int classIv_gun=0x7f0b00e9;
    public static final int classRl=0x7f0b00e3;
    public static final int classVp=0x7f0b00ea;
    public static final int code_space_text1=0x7f0b01ef;
    public static final int code_space_text2=0x7f0b01f1;
    public static final int content=0x7f0b01d0;
    public static final int content_frame=0x7f0b0094;
    public static final int contents_supplement_text_view=0x7f0b0057;
    public static final int contents_text_view=0x7f0b0056;
    public static final int currCom=0x7f0b0149;
    /**
     * Entry 0x0000 is the lowest possible entry, and its full value is 127 × 16777216 + 11 × 65536
     * = 2131427328. decode, decode_failed, decode_succeeded, launch_product_query, quit,
     * restart_preview, return_scan_result and screen take entries 0 to 7 in that order.
     */
    public static final int decode=0x7f0b0000;
    public static final int decode_failed=0x7f0b0001;
    public static final int decode_succeeded=0x7f0b0002;
    public static final int delta_radiogroup=0x7f0b020f;
    public static final int delta_text=0x7f0b020e;
    public static final int dialog_listener_check=0x7f0b021a;
    public static final int dialog_listener_code=0x7f0b021b;
    public static final int divider=0x7f0b0283;
    public static final int diy_update_layout=0x7f0b01f6;
    public static final int dlCon=0x7f0b028f;
    public static final int download_listener_check=0x7f0b021c;
    public static final int download_listener_code=0x7f0b021d;
    public static final int drawer_layout=0x7f0b0093;
    /**
     * email, password, checkBox1 and sign_in_button are consecutive at 0x007a to 0x007d (122 to
     * 125). They are listed apart from one another only because of name sorting.
     */
    public static final int email=0x7f0b007a;
    public static final int expressId=0x7f0b0147;
    public static final int father1=0x7f0b024d;
    public static final int father2=0x7f0b024f;
    public static final int flsh=0x7f0b0116;
    public static final int footer=0x7f0b022a;
    public static final int format_text_view=0x7f0b0051;
    public static final int fragment_book=0x7f0b009c;
    public static final int fragment_isbn=0x7f0b009f;
    public static final int fragment_media=0x7f0b009d;
    /**
     * tv_fs1 and fsTv1 alternate: tv_fs1 0x007e (126), fsTv1 0x007f, tv_fs2 0x0080, fsTv2 0x0081,
     * and so on up to fsTv4 at 0x0085 (133). Each fsTvN is exactly one above its tv_fsN.
     */
    public static final int fsTv1=0x7f0b007f;
    public static final int fsTv2=0x7f0b0081;
    public static final int fsTv3=0x7f0b0083;
    public static final int fsTv4=0x7f0b0085;
    public static final int gf_loading=0x7f0b013c;
    public static final int girlTv=0x7f0b00e6;
    public static final int girlTv1=0x7f0b00fb;
    public static final int girlTv_tuijian=0x7f0b0107;
    public static final int gunIv=0x7f0b00cd;
    public static final int header=0x7f0b0228;
    public static final int help_id=0x7f0b004e;
    public static final int horizontalScrolView_list_id=0x7f0b02b8;
    public static final int iamge=0x7f0b015c;
    public static final int ib_collection=0x7f0b0078;
    /**
     * ll_fonts_1 (0x01ac, 428) comes just before ib_font_0 to ib_font_3 (0x01ad to 0x01b0).
     * ll_fonts_2 (0x01b1, 433) then sits between ib_font_3 and ib_font_4, so the eight ib_font_
     * values are not one unbroken run: ib_font_4 to ib_font_7 are 0x01b2 to 0x01b5 (437).
     */
    public static final int ib_font_0=0x7f0b01ad;
    public static final int ib_font_1=0x7f0b01ae;
    public static final int ib_font_2=0x7f0b01af;
    public static final int ib_font_3=0x7f0b01b0;
    public static final int ib_font_4=0x7f0b01b2;
    public static final int ib_font_5=0x7f0b01b3;
    public static final int ib_font_6=0x7f0b01b4;
    public static final int ib_font_7=0x7f0b01b5;
    public static final int ib_huaijiu=0x7f0b00b3;
    public static final int ib_huyan=0x7f0b00b2;
    public static final int ib_jianyue=0x7f0b018e;
    public static final int ib_jingcou=0x7f0b018d;
    public static final int ib_jingzhi=0x7f0b00b8;
    public static final int ib_langmanzi=0x7f0b00b7;
    public static final int ib_more=0x7f0b006a;
    public static final int ib_next=0x7f0b0069;
    public static final int ib_nvsheng=0x7f0b00b4;
    public static final int ib_pause=0x7f0b0068;
    public static final int ib_play_mode=0x7f0b0077;
    public static final int ib_prop=0x7f0b0067;
    public static final int ib_qingshuang=0x7f0b018f;
    public static final int ib_read_fangshi=0x7f0b0170;
    public static final int ib_shuxiang=0x7f0b00b5;
    public static final int ib_sound_play=0x7f0b0114;
    public static final int ib_stop=0x7f0b0066;
    public static final int ib_xingkonglan=0x7f0b00b6;
    public static final int ib_yangpizi=0x7f0b00b1;
    public static final int ibcurrCom=0x7f0b014b;
    public static final int im=0x7f0b0124;
    public static final int imChoose=0x7f0b012b;
    public static final int imChoose2=0x7f0b012c;
    /**
     * image (0x010f), imagev (0x022f), imageview (0x0221), imageview2 (0x0227) and image_small
     * (0x00a7) are distinct entries. Changing a suffix reaches a different item, not a variant of
     * the same one.
     */
    public static final int image=0x7f0b010f;
    public static final int imageBtn2=0x7f0b0194;
    public static final int imageBtn4_1=0x7f0b01a1;
    public static final int imageBtn4_2=0x7f0b019f;
    public static final int image_small=0x7f0b00a7;
    public static final int imagev=0x7f0b022f;
    public static final int imageview=0x7f0b0221;
    public static final int imageview2=0x7f0b0227;
    public static final int isbn13=0x7f0b00c1;
    public static final int iv_about=0x7f0b0175;
    public static final int iv_book_conver=0x7f0b0017;
    public static final int iv_book_conver_center=0x7f0b002c;
    public static final int iv_book_conver_left=0x7f0b0029;
    public static final int iv_book_conver_right=0x7f0b002f;
    public static final int iv_clear=0x7f0b017d;
    public static final int iv_comment=0x7f0b0178;
    public static final int iv_discuss=0x7f0b0036;
    public static final int iv_discuss_1=0x7f0b003a;
    public static final int iv_download=0x7f0b0168;
    public static final int iv_exit=0x7f0b0180;
    public static final int iv_feedback=0x7f0b0171;
    public static final int iv_fentiao_2=0x7f0b0110;
    public static final int iv_gundongtiao=0x7f0b00a3;
    public static final int iv_help=0x7f0b017a;
    public static final int iv_jianjie=0x7f0b0032;
    public static final int iv_large_image=0x7f0b01ab;
    public static final int iv_left_logo=0x7f0b006c;
    public static final int iv_listen_book=0x7f0b0039;
    public static final int iv_local=0x7f0b0165;
    public static final int iv_mulu=0x7f0b0035;
    public static final int iv_mulu_1=0x7f0b0038;
    public static final int iv_read_fangshi=0x7f0b016e;
    public static final int iv_sound_logo=0x7f0b0074;
    public static final int iv_start=0x7f0b00a5;
    public static final int iv_update=0x7f0b016a;
    public static final int iv_update_icon=0x7f0b0111;
    public static final int iv_zhixiang=0x7f0b0191;
    public static final int launch_product_query=0x7f0b0003;
    public static final int lay_icon=0x7f0b013b;
    public static final int left_drawer=0x7f0b0095;
    public static final int link_root=0x7f0b0241;
    public static final int list=0x7f0b022c;
    public static final int list1=0x7f0b0248;
    public static final int list2=0x7f0b024a;
    public static final int list3=0x7f0b024c;
    public static final int list_1=0x7f0b024e;
    public static final int list_2=0x7f0b0250;
    /**
     * ll (0x0126) and LL_1 (0x0145) are separate constants, just as ll_1 (0x0018) is separate from
     * both. The underscore and the case each matter.
     */
    public static final int ll=0x7f0b0126;
    public static final int ll_1=0x7f0b0018;
    public static final int ll_beijing_1=0x7f0b00b0;
    public static final int ll_bg=0x7f0b00da;
    public static final int ll_body=0x7f0b0141;
    public static final int ll_class_tab=0x7f0b00e4;
    public static final int ll_collection=0x7f0b0043;
    public static final int ll_fonts_1=0x7f0b01ac;
    public static final int ll_fonts_2=0x7f0b01b1;
    public static final int ll_gundong=0x7f0b00cc;
    public static final int ll_my=0x7f0b003c;
    public static final int ll_rank_tab=0x7f0b00f8;
    public static final int ll_seekbar1=0x7f0b01a6;
    public static final int ll_seekbar2=0x7f0b01a7;
    public static final int ll_tab=0x7f0b00c9;
    public static final int ll_three_btns=0x7f0b0037;
    public static final int ll_title_bar=0x7f0b0088;
    public static final int ll_xxx=0x7f0b0193;
    public static final int ll_xxxx=0x7f0b0196;
    public static final int ll_ziti=0x7f0b0189;
    public static final int loading=0x7f0b0186;
    public static final int loading_text=0x7f0b013a;
    public static final int loading_view=0x7f0b0139;
    public static final int logo=0x7f0b0252;
    public static final int lv_content=0x7f0b00ae;
    public static final int main11=0x7f0b0115;
    public static final int markEdit4=0x7f0b019e;
    public static final int mbutton_back=0x7f0b004a;
    public static final int mediaTv=0x7f0b00e8;
    public static final int mediaTv1=0x7f0b00fd;
    public static final int messIv=0x7f0b0143;
    public static final int messRl=0x7f0b0142;
    public static final int messTv=0x7f0b0144;
    public static final int meta_text_view=0x7f0b0055;
    public static final int meta_text_view_label=0x7f0b0054;
    public static final int mresult_button_back=0x7f0b009a;
    public static final int mresult_textview_title=0x7f0b009b;
    public static final int mtextview_title=0x7f0b004b;
    public static final int muluLL=0x7f0b0131;
    public static final int muluTv=0x7f0b00ca;
    public static final int name1=0x7f0b0127;
    public static final int name2=0x7f0b0128;
    public static final int new_fragment=0x7f0b01cb;
    public static final int newtip=0x7f0b0226;
    public static final int newtip_area=0x7f0b0222;
    public static final int newtip_iv=0x7f0b0223;
    public static final int newtip_tv=0x7f0b0224;
    public static final int num=0x7f0b0133;
    public static final int num1=0x7f0b0129;
    public static final int num2=0x7f0b012a;
    public static final int onecode_id=0x7f0b004d;
    public static final int order_button=0x7f0b0098;
    public static final int order_msg=0x7f0b0097;
    public static final int pages=0x7f0b00be;
    public static final int parent=0x7f0b021e;
    public static final int password=0x7f0b007b;
    public static final int pb_pending=0x7f0b006f;
    public static final int preview_view=0x7f0b0048;
    public static final int price=0x7f0b00bf;
    public static final int progressBar=0x7f0b0011;
    public static final int progressBar_footer=0x7f0b0059;
    public static final int progress_frame=0x7f0b0184;
    public static final int progress_head=0x7f0b013d;
    public static final int progressbar=0x7f0b022d;
    public static final int promoter_frame=0x7f0b0183;
    public static final int promoter_left=0x7f0b0231;
    public static final int promoter_main=0x7f0b022e;
    public static final int promoter_right=0x7f0b0232;
    public static final int pubdate=0x7f0b00bd;
    public static final int publishTv=0x7f0b00e7;
    public static final int publishTv_tuijian=0x7f0b0108;
    public static final int publisher=0x7f0b00ba;
    public static final int qrcode_id=0x7f0b004c;
    public static final int quanbenTv=0x7f0b00fc;
    public static final int quit=0x7f0b0004;
    /**
     * radiogroup is 0x01a3, radiobutton_girl 0x01a4 and radiobutton_boy 0x01a5. This group is
     * numbered right after the group's container, while names sort boy before girl.
     */
    public static final int radiobutton_boy=0x7f0b01a5;
    public static final int radiobutton_fangzhen=0x7f0b019a;
    public static final int radiobutton_girl=0x7f0b01a4;
    public static final int radiobutton_huadong=0x7f0b019b;
    public static final int radiogroup=0x7f0b01a3;
    public static final int radiogroup_22=0x7f0b0199;
    public static final int rankIv_gun=0x7f0b00fe;
    public static final int rankRl=0x7f0b00f7;
    public static final int rankVp=0x7f0b00ff;
    public static final int readlayout=0x7f0b015a;
    public static final int realtabcontent=0x7f0b01cc;
    public static final int red_biankuang=0x7f0b0112;
    public static final int relativeLayout3=0x7f0b013f;
    public static final int resizeLayout=0x7f0b013e;
    public static final int restart_preview=0x7f0b0005;
    public static final int result_view=0x7f0b004f;
    public static final int return_scan_result=0x7f0b0006;
    public static final int rich_notification_radiogroup=0x7f0b0213;
    public static final int rich_notification_text=0x7f0b0212;
    public static final int rl_about=0x7f0b0174;
    public static final int rl_bg=0x7f0b00eb;
    public static final int rl_book_center=0x7f0b002b;
    public static final int rl_book_left=0x7f0b0028;
    public static final int rl_book_right=0x7f0b002e;
    public static final int rl_bottom=0x7f0b00c8;
    public static final int rl_clear=0x7f0b017c;
    public static final int rl_comment=0x7f0b0177;
    public static final int rl_content=0x7f0b00a0;
    public static final int rl_exit=0x7f0b017f;
    public static final int rl_feedback=0x7f0b0173;
    public static final int rl_goin=0x7f0b00f2;
    public static final int rl_help=0x7f0b0179;
    public static final int rl_image=0x7f0b00a6;
    public static final int rl_item=0x7f0b006b;
    public static final int rl_loading=0x7f0b0024;
    public static final int rl_local=0x7f0b0164;
    public static final int rl_main=0x7f0b00dd;
    public static final int rl_mydownload=0x7f0b0167;
    public static final int rl_new=0x7f0b00c5;
    public static final int rl_nodata=0x7f0b009e;
    public static final int rl_paiban=0x7f0b018c;
    public static final int rl_pop=0x7f0b0060;
    public static final int rl_pop_bg=0x7f0b0071;
    public static final int rl_progressBar=0x7f0b00ad;
    public static final int rl_read_fangshi=0x7f0b016d;
    public static final int rl_sound=0x7f0b0072;
    public static final int rl_threepart=0x7f0b0025;
    public static final int rl_tuijian=0x7f0b0104;
    public static final int rl_two_btns=0x7f0b0034;
    public static final int rl_update=0x7f0b0169;
    public static final int rl_zhanwei=0x7f0b0100;
    public static final int rl_zuijinliulan=0x7f0b00c2;
    public static final int rlayout1=0x7f0b0220;
    public static final int rlayout2=0x7f0b0225;
    public static final int rootId=0x7f0b01ce;
    public static final int root_container=0x7f0b0091;
    public static final int screen=0x7f0b0007;
    public static final int scrollview=0x7f0b0016;
    public static final int search_allnet=0x7f0b0161;
    public static final int seekBar1=0x7f0b018a;
    public static final int seekBar2=0x7f0b0197;
    public static final int seekBar4=0x7f0b01a0;
    public static final int seekBar_progress=0x7f0b0065;
    public static final int seekBar_sound=0x7f0b0075;
    public static final int seekBar_sound_v=0x7f0b01a8;
    public static final int send_ms_button=0x7f0b0099;
    public static final int serach_btn=0x7f0b014e;
    public static final int show_name=0x7f0b0096;
    public static final int shuqianTv=0x7f0b00cb;
    public static final int sign_in_button=0x7f0b007d;
    public static final int simple_fragment=0x7f0b01ca;
    /**
     * The specify_handler_ run is numbered grey 0x0243, blue 0x0244, brown 0x0245, default 0x0246.
     * As elsewhere, the listing order is alphabetical and the numbering order is not.
     */
    public static final int specify_handler_blue=0x7f0b0244;
    public static final int specify_handler_brown=0x7f0b0245;
    public static final int specify_handler_default=0x7f0b0246;
    public static final int specify_handler_grey=0x7f0b0243;
    public static final int speech=0x7f0b0146;
    public static final int status_msg=0x7f0b0185;
    public static final int status_view=0x7f0b0058;
    public static final int style_radiogroup=0x7f0b0217;
    public static final int style_text=0x7f0b0216;
    /**
     * From 0x0247 (583) the numbers go tab1, list1, tab2, list2, tab3, list3 (0x024c), then
     * father1, list_1, father2, list_2 (0x0250). list1 and list_1 are different constants four
     * entries apart.
     */
    public static final int tab1=0x7f0b0247;
    public static final int tab2=0x7f0b0249;
    public static final int tab3=0x7f0b024b;
    public static final int textView=0x7f0b021f;
    public static final int text_speak=0x7f0b00d4;
    public static final int time_text_view=0x7f0b0053;
    public static final int title=0x7f0b00bb;
    public static final int title_name=0x7f0b0013;
    public static final int tool1=0x7f0b0187;
    public static final int tool2=0x7f0b0192;
    public static final int tool4=0x7f0b019d;
    public static final int tool5=0x7f0b01a2;
    public static final int toolpopimage=0x7f0b01aa;
    public static final int top_title=0x7f0b0253;
    public static final int translator=0x7f0b00bc;
    public static final int tuijianTv=0x7f0b00f9;
    public static final int tuijianVp=0x7f0b010a;
    /**
     * tv (0x0132, 306), tv1 (0x011a) and tv_1 (0x001a, 26) are three unrelated entries. tv1
     * belongs to the FL_1 triple, so it is the one that sits next to IV_keyword.
     */
    public static final int tv=0x7f0b0132;
    public static final int tv1=0x7f0b011a;
    public static final int tv2=0x7f0b011d;
    public static final int tv3=0x7f0b0120;
    public static final int tv4=0x7f0b0123;
    public static final int tv_1=0x7f0b001a;
    public static final int tv_1111=0x7f0b0026;
    public static final int tv_about=0x7f0b0176;
    public static final int tv_addbookshelf=0x7f0b0022;
    public static final int tv_beijing_hint=0x7f0b0190;
    public static final int tv_book_chapter_count=0x7f0b001f;
    public static final int tv_book_lastupdate=0x7f0b0021;
    public static final int tv_book_source=0x7f0b0020;
    public static final int tv_book_words=0x7f0b001e;
    public static final int tv_bookcontent=0x7f0b0033;
    public static final int tv_bookhits=0x7f0b001d;
    public static final int tv_bookname=0x7f0b0019;
    public static final int tv_bookname_center=0x7f0b002d;
    public static final int tv_bookname_left=0x7f0b002a;
    public static final int tv_bookname_right=0x7f0b0030;
    public static final int tv_bookonwer=0x7f0b001b;
    public static final int tv_bookstatus=0x7f0b001c;
    public static final int tv_btn_cancel=0x7f0b00e0;
    public static final int tv_btn_confirm=0x7f0b00e1;
    public static final int tv_btn_read=0x7f0b0160;
    public static final int tv_chapter=0x7f0b0062;
    public static final int tv_chapter_name=0x7f0b006d;
    public static final int tv_chapter_title=0x7f0b0061;
    public static final int tv_class=0x7f0b00f4;
    public static final int tv_clear=0x7f0b017e;
    public static final int tv_collection=0x7f0b0079;
    public static final int tv_comment=0x7f0b005c;
    public static final int tv_content=0x7f0b00df;
    public static final int tv_daxiao_hint=0x7f0b0188;
    public static final int tv_down_nums=0x7f0b00aa;
    public static final int tv_download=0x7f0b00ab;
    public static final int tv_downloading=0x7f0b008a;
    public static final int tv_exit=0x7f0b0181;
    public static final int tv_fanye_hint=0x7f0b0198;
    public static final int tv_feedback=0x7f0b0172;
    public static final int tv_file_size=0x7f0b00a9;
    public static final int tv_font_hint=0x7f0b019c;
    public static final int tv_fs1=0x7f0b007e;
    public static final int tv_fs2=0x7f0b0080;
    public static final int tv_fs3=0x7f0b0082;
    public static final int tv_fs4=0x7f0b0084;
    public static final int tv_help=0x7f0b017b;
    public static final int tv_hints=0x7f0b00ac;
    public static final int tv_jianjie=0x7f0b0031;
    public static final int tv_jingxuan_tuijian=0x7f0b0105;
    public static final int tv_liangdu_hint=0x7f0b0195;
    public static final int tv_local=0x7f0b0166;
    public static final int tv_more_comment=0x7f0b005a;
    public static final int tv_my=0x7f0b00d8;
    public static final int tv_mycollection=0x7f0b00d9;
    public static final int tv_mycollection_book_card=0x7f0b0044;
    public static final int tv_mycollection_media_card=0x7f0b0045;
    public static final int tv_mydownload=0x7f0b0089;
    public static final int tv_name=0x7f0b00a8;
    public static final int tv_no_data=0x7f0b005b;
    public static final int tv_paiban_hint=0x7f0b018b;
    public static final int tv_play_mode=0x7f0b0076;
    public static final int tv_rank=0x7f0b00f5;
    public static final int tv_read=0x7f0b0138;
    public static final int tv_read_fangshi=0x7f0b016f;
    public static final int tv_readbook=0x7f0b0023;
    public static final int tv_right_download=0x7f0b006e;
    public static final int tv_search_book=0x7f0b00a1;
    public static final int tv_search_media=0x7f0b00a2;
    public static final int tv_shuqian_delete=0x7f0b0130;
    public static final int tv_time=0x7f0b005e;
    public static final int tv_time_bottom=0x7f0b012f;
    /**
     * tv_time_start is 0x0063 (99) and tv_time_end 0x0064 (100). The start value is the lower one,
     * although end sorts first by name.
     */
    public static final int tv_time_end=0x7f0b0064;
    public static final int tv_time_start=0x7f0b0063;
    public static final int tv_tingdan_delete=0x7f0b0070;
    public static final int tv_title=0x7f0b00de;
    public static final int tv_title_name=0x7f0b00f3;
    public static final int tv_tuijian=0x7f0b00f6;
    public static final int tv_up=0x7f0b0125;
    public static final int tv_update=0x7f0b016b;
    public static final int tv_update_card=0x7f0b00c7;
    public static final int tv_update_hints=0x7f0b00c6;
    public static final int tv_yonghu=0x7f0b005d;
    public static final int tv_zuijin_card=0x7f0b00c4;
    public static final int tv_zuijin_hints=0x7f0b00c3;
    public static final int type_text_view=0x7f0b0052;
    /**
     * From here a long run of names shares one prefix. Their values fall between 0x01b6 (438) and
     * 0x02b9 (697), mixed with other entries such as tab1 at 0x0247, so the prefix marks no
     * separate number block.
     */
    public static final int umeng_banner_promotion=0x7f0b01cf;
    public static final int umeng_common_icon_view=0x7f0b01b6;
    public static final int umeng_common_notification=0x7f0b01ba;
    public static final int umeng_common_notification_controller=0x7f0b01b7;
    public static final int umeng_common_progress_bar=0x7f0b01bd;
    public static final int umeng_common_progress_text=0x7f0b01bc;
    public static final int umeng_common_rich_notification_cancel=0x7f0b01b9;
    public static final int umeng_common_rich_notification_continue=0x7f0b01b8;
    public static final int umeng_common_title=0x7f0b01bb;
    public static final int umeng_example_analytics_duration=0x7f0b01c5;
    public static final int umeng_example_analytics_ekv=0x7f0b01c1;
    public static final int umeng_example_analytics_event=0x7f0b01c0;
    public static final int umeng_example_analytics_event_begin=0x7f0b01c2;
    public static final int umeng_example_analytics_event_end=0x7f0b01c3;
    public static final int umeng_example_analytics_flush=0x7f0b01c9;
    public static final int umeng_example_analytics_fragment_stack=0x7f0b01c7;
    public static final int umeng_example_analytics_fragment_tabs=0x7f0b01c8;
    public static final int umeng_example_analytics_game_bonus=0x7f0b01db;
    public static final int umeng_example_analytics_game_buy=0x7f0b01d9;
    public static final int umeng_example_analytics_game_fail=0x7f0b01d5;
    public static final int umeng_example_analytics_game_finish=0x7f0b01d6;
    public static final int umeng_example_analytics_game_flush=0x7f0b01dc;
    public static final int umeng_example_analytics_game_pay=0x7f0b01d7;
    public static final int umeng_example_analytics_game_paynbuy=0x7f0b01d8;
    public static final int umeng_example_analytics_game_start=0x7f0b01d4;
    public static final int umeng_example_analytics_game_use=0x7f0b01da;
    public static final int umeng_example_analytics_js_analytic=0x7f0b01c6;
    public static final int umeng_example_analytics_make_crash=0x7f0b01bf;
    public static final int umeng_example_analytics_online_config=0x7f0b01be;
    public static final int umeng_example_analytics_social=0x7f0b01c4;
    public static final int umeng_example_fb_home_btn_simple=0x7f0b01d2;
    public static final int umeng_example_home_btn_analytics=0x7f0b01dd;
    public static final int umeng_example_home_btn_fb=0x7f0b01e0;
    public static final int umeng_example_home_btn_plus=0x7f0b01e1;
    public static final int umeng_example_home_btn_update=0x7f0b01df;
    public static final int umeng_example_home_btn_xp=0x7f0b01de;
    public static final int umeng_example_tab_text=0x7f0b01e3;
    public static final int umeng_example_update_btn_auto_update=0x7f0b0206;
    public static final int umeng_example_update_btn_check_update=0x7f0b01e2;
    public static final int umeng_example_update_btn_default=0x7f0b0209;
    public static final int umeng_example_update_btn_download_file=0x7f0b01ff;
    public static final int umeng_example_update_btn_force_update=0x7f0b0207;
    public static final int umeng_example_update_btn_ignore_update=0x7f0b0204;
    public static final int umeng_example_update_btn_is_ignore=0x7f0b01fe;
    public static final int umeng_example_update_btn_show_dialog=0x7f0b01fb;
    public static final int umeng_example_update_btn_show_notification=0x7f0b01fc;
    public static final int umeng_example_update_btn_show_ui=0x7f0b0200;
    public static final int umeng_example_update_btn_silent_update=0x7f0b0208;
    public static final int umeng_example_update_btn_start_download=0x7f0b0202;
    public static final int umeng_example_update_btn_start_install=0x7f0b0203;
    public static final int umeng_example_update_check_update=0x7f0b0205;
    public static final int umeng_example_xp_container_tips=0x7f0b023d;
    public static final int umeng_example_xp_home_btn_banner=0x7f0b0233;
    public static final int umeng_example_xp_home_btn_banner_ufp=0x7f0b0236;
    public static final int umeng_example_xp_home_btn_container=0x7f0b023c;
    public static final int umeng_example_xp_home_btn_container_with_header=0x7f0b023e;
    public static final int umeng_example_xp_home_btn_custom=0x7f0b0240;
    public static final int umeng_example_xp_home_btn_handler=0x7f0b0234;
    public static final int umeng_example_xp_home_btn_handler_icons=0x7f0b0238;
    public static final int umeng_example_xp_home_btn_handler_ufp=0x7f0b0237;
    public static final int umeng_example_xp_home_btn_push_ad=0x7f0b023f;
    public static final int umeng_example_xp_home_btn_tab=0x7f0b023b;
    public static final int umeng_example_xp_home_btn_textlink=0x7f0b023a;
    public static final int umeng_example_xp_home_btn_wap=0x7f0b0235;
    public static final int umeng_example_xp_home_btn_wap_ufp=0x7f0b0239;
    public static final int umeng_fb_back=0x7f0b0254;
    public static final int umeng_fb_contact_content=0x7f0b0255;
    public static final int umeng_fb_contact_header=0x7f0b0251;
    public static final int umeng_fb_contact_info=0x7f0b0256;
    public static final int umeng_fb_contact_update_at=0x7f0b025a;
    public static final int umeng_fb_conversation_contact_entry=0x7f0b0261;
    public static final int umeng_fb_conversation_header=0x7f0b025b;
    public static final int umeng_fb_conversation_list_wrapper=0x7f0b025c;
    public static final int umeng_fb_conversation_umeng_logo=0x7f0b0263;
    public static final int umeng_fb_golist=0x7f0b01d3;
    public static final int umeng_fb_info=0x7f0b0259;
    public static final int umeng_fb_list_reply_header=0x7f0b0264;
    public static final int umeng_fb_phone=0x7f0b0262;
    public static final int umeng_fb_reply_content=0x7f0b0260;
    public static final int umeng_fb_reply_content_wrapper=0x7f0b0257;
    public static final int umeng_fb_reply_content_wrapper1=0x7f0b025e;
    public static final int umeng_fb_reply_date=0x7f0b0265;
    public static final int umeng_fb_reply_list=0x7f0b025d;
    public static final int umeng_fb_save=0x7f0b0258;
    public static final int umeng_fb_send=0x7f0b025f;
    public static final int umeng_update_content=0x7f0b0269;
    public static final int umeng_update_frame=0x7f0b0266;
    public static final int umeng_update_id_cancel=0x7f0b026c;
    public static final int umeng_update_id_check=0x7f0b026a;
    public static final int umeng_update_id_close=0x7f0b0268;
    public static final int umeng_update_id_ignore=0x7f0b026d;
    public static final int umeng_update_id_ok=0x7f0b026b;
    public static final int umeng_update_wifi_indicator=0x7f0b0267;
    /**
     * The capital S in this name sorts before the lowercase names that follow it ('S' is 0x53, 'a'
     * is 0x61), so it leads its prefix group although it holds 0x028d, which is higher than
     * several later entries.
     */
    public static final int umeng_xp_ScrollView=0x7f0b028d;
    public static final int umeng_xp_actionBar=0x7f0b027a;
    public static final int umeng_xp_ad_action_btn=0x7f0b0296;
    public static final int umeng_xp_appIcon0=0x7f0b0276;
    public static final int umeng_xp_appname=0x7f0b028b;
    public static final int umeng_xp_back=0x7f0b0281;
    public static final int umeng_xp_banner=0x7f0b0288;
    public static final int umeng_xp_banner_bg=0x7f0b0275;
    public static final int umeng_xp_banner_more_txt=0x7f0b0298;
    public static final int umeng_xp_bottom=0x7f0b0280;
    public static final int umeng_xp_button=0x7f0b02a0;
    public static final int umeng_xp_cancel=0x7f0b027b;
    public static final int umeng_xp_content=0x7f0b0297;
    public static final int umeng_xp_content0=0x7f0b0287;
    public static final int umeng_xp_des=0x7f0b0295;
    public static final int umeng_xp_des0=0x7f0b028e;
    public static final int umeng_xp_descript=0x7f0b02a2;
    public static final int umeng_xp_detail0=0x7f0b0289;
    public static final int umeng_xp_dev=0x7f0b028c;
    public static final int umeng_xp_display_first=0x7f0b0274;
    public static final int umeng_xp_display_second=0x7f0b0278;
    public static final int umeng_xp_display_switch=0x7f0b0273;
    /**
     * dlCon (0x028f) is unrelated to this constant (0x029b). Sharing a trailing name does not
     * share a number.
     */
    public static final int umeng_xp_dlCon=0x7f0b029b;
    public static final int umeng_xp_download=0x7f0b028a;
    public static final int umeng_xp_download_popup_title=0x7f0b029f;
    public static final int umeng_xp_flipper=0x7f0b0277;
    public static final int umeng_xp_float_dialog_close=0x7f0b02a6;
    public static final int umeng_xp_float_dialog_content=0x7f0b02a5;
    public static final int umeng_xp_float_dialog_root=0x7f0b02a4;
    public static final int umeng_xp_gallery=0x7f0b02aa;
    public static final int umeng_xp_gallery_entity=0x7f0b02af;
    public static final int umeng_xp_gallery_errorpage=0x7f0b02b2;
    public static final int umeng_xp_gallery_page_pointer=0x7f0b02ab;
    public static final int umeng_xp_gallery_pointer=0x7f0b02b0;
    public static final int umeng_xp_gallery_progress=0x7f0b02b1;
    public static final int umeng_xp_handler_grid_item_icon=0x7f0b02ac;
    public static final int umeng_xp_handler_grid_item_tv=0x7f0b02ad;
    public static final int umeng_xp_icon=0x7f0b0292;
    public static final int umeng_xp_icon_area=0x7f0b0291;
    public static final int umeng_xp_imagev=0x7f0b02a3;
    public static final int umeng_xp_large_gallery_item_imv=0x7f0b02b3;
    public static final int umeng_xp_large_gallery_item_progressbar=0x7f0b02b4;
    public static final int umeng_xp_list=0x7f0b02a8;
    public static final int umeng_xp_loading=0x7f0b027e;
    public static final int umeng_xp_loading_progress=0x7f0b027f;
    public static final int umeng_xp_loading_view=0x7f0b027d;
    public static final int umeng_xp_message=0x7f0b029a;
    public static final int umeng_xp_more=0x7f0b0282;
    public static final int umeng_xp_name=0x7f0b0294;
    public static final int umeng_xp_name0=0x7f0b0285;
    public static final int umeng_xp_new_tip=0x7f0b0293;
    public static final int umeng_xp_ok=0x7f0b029e;
    public static final int umeng_xp_open_type=0x7f0b02ae;
    public static final int umeng_xp_panelHeight=0x7f0b0299;
    public static final int umeng_xp_pb=0x7f0b0290;
    public static final int umeng_xp_photo=0x7f0b029c;
    public static final int umeng_xp_recom=0x7f0b02b6;
    public static final int umeng_xp_rootId=0x7f0b02a7;
    public static final int umeng_xp_scroll_view_item_id=0x7f0b02b5;
    public static final int umeng_xp_size=0x7f0b029d;
    public static final int umeng_xp_size0=0x7f0b0286;
    public static final int umeng_xp_template_content=0x7f0b02a9;
    public static final int umeng_xp_title=0x7f0b02a1;
    public static final int umeng_xp_titleContainer=0x7f0b0284;
    public static final int umeng_xp_web_main=0x7f0b0279;
    public static final int umeng_xp_webview=0x7f0b02b9;
    public static final int update_custom_layout=0x7f0b01fd;
    public static final int update_default_layout=0x7f0b01fa;
    public static final int update_listener_check=0x7f0b01ea;
    public static final int update_listener_code=0x7f0b01e9;
    public static final int update_listener_layout=0x7f0b01e8;
    public static final int update_plan_radiogroup=0x7f0b01f7;
    public static final int update_process_code_layout=0x7f0b01f2;
    public static final int update_process_text5=0x7f0b01ed;
    public static final int update_result_code=0x7f0b01f0;
    public static final int update_result_end_text=0x7f0b01f5;
    public static final int update_return_code1=0x7f0b01ee;
    public static final int update_return_layout=0x7f0b01ec;
    public static final int update_show_ui_code=0x7f0b01f4;
    public static final int update_tip_text=0x7f0b0201;
    public static final int update_toast_code=0x7f0b01f3;
    public static final int ut_gridView=0x7f0b0272;
    public static final int ut_image1=0x7f0b026f;
    public static final int ut_image2=0x7f0b0270;
    public static final int ut_image3=0x7f0b0271;
    public static final int ut_loadpic=0x7f0b026e;
    public static final int version=0x7f0b016c;
    public static final int viewGroup=0x7f0b0103;
    public static final int viewPager=0x7f0b00ce;
    public static final int viewPager_collection=0x7f0b0047;
    public static final int viewPager_download=0x7f0b008c;
    public static final int viewPager_my=0x7f0b0041;
    public static final int viewPager_search=0x7f0b00a4;
    public static final int viewfinder_view=0x7f0b0049;
    public static final int vp_otherlike=0x7f0b0027;
    public static final int waitDialog=0x7f0b015b;
    /**
     * webView (0x027c, 636), webview (0x01cd, 461), webView0 (0x0163, 355) and webView01 (0x02ba,
     * 698) differ only in case or suffix. Each resolves to its own entry, so a lookup with the
     * wrong one yields a different view or none.
     */
    public static final int webView=0x7f0b027c;
    public static final int webView0=0x7f0b0163;
    public static final int webView01=0x7f0b02ba;
    public static final int webview=0x7f0b01cd;
    public static final int wifi_only_radiogroup=0x7f0b020b;
    public static final int wifi_only_text=0x7f0b020a;
    /**
     * The xlistview_footer_ entries are content 0x02bb (699), progressbar 0x02bc (700) and
     * hint_textview 0x02bd (701). Only action_settings at 0x02be is higher.
     */
    public static final int xlistview_footer_content=0x7f0b02bb;
    public static final int xlistview_footer_hint_textview=0x7f0b02bd;
    /**
     * Last by name, not by value. The table holds 703 constants, and the span from 0x0000 to
     * 0x02be has exactly 703 entries. A constant added by hand without a matching resource entry
     * would make lookups return null.
     */
    public static final int xlistview_footer_progressbar=0x7f0b02bc;
}
